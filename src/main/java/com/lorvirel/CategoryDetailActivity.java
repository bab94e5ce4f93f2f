/*
 * Shows the links of one category and sends reports about them. onCreate reads the extras, wires
 * the list to DataAdapter, and fetches the links once if a network is connected. The answer is
 * appended to the list that the adapter shares. DataAdapter calls onReport with the link and the
 * chosen reason, which is posted to the server; only a failed or refused report is shown, as an
 * alert.
 */
package com.lorvirel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.adapter.DataAdapter;
import com.lorvirel.commons.BaseActivity;
import com.lorvirel.commons.OnRecylcerReportItemClick;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One category's links, opened with the extras "cat_name" and "cat_id". Reports picked in a row
 * are sent to the server from here.
 */
public class CategoryDetailActivity extends BaseActivity implements OnRecylcerReportItemClick {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RecyclerView rvData;
    /**
     * The adapter holds this same list, so adding to it and calling notifyDataSetChanged is how
     * fetched rows reach the screen.
     */
    private ArrayList<DataResoponse> dataResoponses = new ArrayList<>();
    private DataAdapter dataAdapter;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        mTvTitle = findViewById(R.id.tvTitle);
        mIvBack = findViewById(R.id.ivBack);
        rvData = findViewById(R.id.rvData);
        mTvTitle.setText(getIntent().getStringExtra("cat_name"));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dataAdapter = new DataAdapter(this, dataResoponses, this);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(dataAdapter);
        // Without a network nothing is requested and the list stays empty, with no message. A
        // missing cat_id extra is sent as category=-1.
        if (isNetworkAvaliable())
            getLinkList(getIntent().getIntExtra("cat_id", -1));
    }

    private void getLinkList(int catId) {
        showProgressDialog();
        apiInterface.getLinkList(catId).enqueue(new Callback<ArrayList<DataResoponse>>() {
            @Override
            public void onResponse(Call<ArrayList<DataResoponse>> call, Response<ArrayList<DataResoponse>> response) {
                hideProgressDialog();
                try {
                    // Retrofit gives a null body for a non-2xx status, so a refused request, like
                    // an empty list, only closes the progress dialog.
                    if (response.body() != null && !response.body().isEmpty()) {
                        dataResoponses.addAll(response.body());
                        dataAdapter.notifyDataSetChanged();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DataResoponse>> call, Throwable t) {
                hideProgressDialog();
                // The Throwable's own message is shown, and no retry follows.
                Toast.makeText(CategoryDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onReport(DataResoponse dataResoponse, CharSequence reason) {
        apiInterface.reportLink(dataResoponse.getId(), reason.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful report shows nothing; any non-2xx status, such as 404, shows the
                // unexpected-error alert.
                if (!response.isSuccessful())
                    showAlertDialog(getString(R.string.alertUnexpectedError));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showAlertDialog(getString(R.string.alertUnexpectedError));
            }
        });
    }
}

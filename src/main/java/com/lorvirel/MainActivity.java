/*
 * Lists the server's categories and starts the posting screen. onCreate builds the API client,
 * hands the shared list and this activity to CategoryAdapter, and requests the categories if a
 * network is connected. The answer arrives on the main thread and is appended to that list before
 * the adapter is notified. A transport failure shows its message in a toast.
 */
package com.lorvirel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.adapter.CategoryAdapter;
import com.lorvirel.commons.BaseActivity;
import com.lorvirel.commons.OnRecyclerItemClick;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the server's categories, each opening its links, and a control that opens
 * PostLinkActivity. The list is fetched once, in onCreate.
 */
public class MainActivity extends BaseActivity implements OnRecyclerItemClick {
    private RecyclerView rvCategory;
    private TextView tvPostLink;
    /**
     * Shared by reference with CategoryAdapter and only ever appended to; the single fetch in
     * onCreate keeps rows from repeating.
     */
    private ArrayList<CategoryReponse> categoryReponses = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        rvCategory = findViewById(R.id.rvCategory);
        tvPostLink = findViewById(R.id.tvPostLink);
        categoryAdapter = new CategoryAdapter(this, categoryReponses, this);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        rvCategory.setAdapter(categoryAdapter);
        tvPostLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PostLinkActivity.class));
            }
        });
        if (isNetworkAvaliable())
            getCategoryList();
    }

    /**
     * Shows the non-cancelable progress dialog first, so every path of the callback must hide it;
     * onResponse and onFailure both do this before anything else.
     */
    private void getCategoryList() {
        showProgressDialog();
        apiInterface.getCategoryList().enqueue(new Callback<ArrayList<CategoryReponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryReponse>> call, Response<ArrayList<CategoryReponse>> response) {
                hideProgressDialog();
                try {
                    // A null body from a non-2xx status, or an empty list, leaves the screen as it
                    // was.
                    if (response.body() != null && !response.body().isEmpty()) {
                        categoryReponses.addAll(response.body());
                        categoryAdapter.notifyDataSetChanged();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CategoryReponse>> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

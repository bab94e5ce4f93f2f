/*
 * Lets a user submit a group link: it loads categories into a spinner, checks the form fields, and
 * posts the name, link and chosen category to the server through Retrofit. onCreate binds the
 * views and listeners, then starts the category request when the network is available. The
 * category list and catId are shared state. The category response fills the list and the spinner,
 * the spinner listener copies the selected entry's id into catId, and the post handler sends catId
 * once isValid passes. Both requests run asynchronously and keep a progress dialog up until their
 * callback fires.
 */
package com.lorvirel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.adapter.CustomAdapter;
import com.lorvirel.commons.BaseActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostLinkActivity extends BaseActivity {
    private EditText mEtGroupLink;
    private EditText mEtGroupName;
    private AdView mAdView;
    private TextView mTvTitle;
    private EditText mEtName;
    private ImageView mIvBack;
    private Spinner spCategory;
    private ArrayList<CategoryReponse> categoryReponses = new ArrayList<>();
    /**
     * Sentinel -1 means no category has been chosen. It can only change after the category list
     * has loaded and the spinner reports a selection, and isValid refuses to post while it is
     * still -1.
     */
    private Integer catId = -1;
    private TextView tvPost;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_link);
        // The service is created before any listener is attached, since both the post handler and
        // getCategoryList call through this field.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        mEtGroupLink = findViewById(R.id.etGroupLink);
        mEtGroupName = findViewById(R.id.etGroupName);
        mAdView = findViewById(R.id.adView);
        mTvTitle = findViewById(R.id.tvTitle);
        mEtName = findViewById(R.id.etName);
        mIvBack = findViewById(R.id.ivBack);
        spCategory = findViewById(R.id.spCategory);
        tvPost = findViewById(R.id.tvPost);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is valid here because the spinner's adapter is built from the same
                // response list that was appended to categoryReponses, in the same order.
                catId = categoryReponses.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    showProgressDialog();
                    apiInterface.postLink(mEtGroupName.getText().toString(), "publish", String.valueOf(catId), mEtGroupLink.getText().toString() + "||" + mEtName.getText().toString()).enqueue(new Callback<ArrayList<ResponseBody>>() {
                        @Override
                        public void onResponse(Call<ArrayList<ResponseBody>> call, Response<ArrayList<ResponseBody>> response) {
                            // The dialog is hidden before the body is inspected, so it closes
                            // whatever the outcome.
                            hideProgressDialog();
                            try {
                                // Only a non-null, non-empty array counts as success and clears
                                // the three fields. A null body or an empty array shows the
                                // generic error, and the fields keep their text.
                                if (response.body() != null && !response.body().isEmpty()) {
                                    mEtGroupLink.setText("");
                                    mEtGroupName.setText("");
                                    mEtName.setText("");
                                    showAlertDialog("Your link uploaded successfully.");

                                } else {
                                    showAlertDialog(getString(R.string.alertUnexpectedError));
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ArrayList<ResponseBody>> call, Throwable t) {
                            hideProgressDialog();
                            Log.e("TAG error", String.valueOf(t.getMessage()));
                            // A JSON object instead of an array is treated as a successful upload
                            if ("Expected BEGIN_ARRAY but was BEGIN_OBJECT at line 1 column 2 path $".equalsIgnoreCase(t.getMessage())) {
                                showAlertDialog("Your link uploaded successfully.");
                                mEtGroupLink.setText("");
                                mEtGroupName.setText("");
                                mEtName.setText("");
                            } else {
                                showAlertDialog(getString(R.string.alertUnexpectedError));
                            }
                        }
                    });
                }
            }
        });
        // Without a connection no categories load and catId stays -1, so every post attempt stops
        // in isValid with the generic error.
        if (isNetworkAvaliable())
            getCategoryList();

    }

    private boolean isValid() {
        if (mEtName.getText().toString().trim().equalsIgnoreCase("")) {
            showAlertDialog("Please enter  your name.");
            return false;
        }
        if (mEtGroupName.getText().toString().trim().equalsIgnoreCase("")) {
            showAlertDialog("Please enter group name.");
            return false;
        }
        if (mEtGroupLink.getText().toString().trim().equalsIgnoreCase("")) {
            showAlertDialog("Please enter group link.");
            return false;
        }
        if (!mEtGroupLink.getText().toString().contains("https://chat.whatsapp.com/")) {
            showAlertDialog("Please enter valid group link.");
            return false;
        }
        if (catId == -1) {
            showAlertDialog(getString(R.string.alertUnexpectedError));
            return false;
        }
        return true;
    }

    /**
     * Fetches categories and, on a non-empty result, appends them to categoryReponses and shows
     * the same list in the spinner through CustomAdapter. A null or empty body leaves the spinner
     * empty and catId at -1. A failed request shows its message in a short toast.
     */
    private void getCategoryList() {
        showProgressDialog();
        apiInterface.getCategoryList().enqueue(new Callback<ArrayList<CategoryReponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryReponse>> call, Response<ArrayList<CategoryReponse>> response) {
                hideProgressDialog();
                try {
                    if (response.body() != null && !response.body().isEmpty()) {
                        // The list is filled before the adapter is set, so any selection the
                        // spinner reports already has a matching entry for the listener to read by
                        // index.
                        categoryReponses.addAll(response.body());
                        CustomAdapter customAdapter = new CustomAdapter(PostLinkActivity.this, R.layout.item_spinner, R.id.title, response.body());
                        spCategory.setAdapter(customAdapter);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<CategoryReponse>> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(PostLinkActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}

/*
 * Declares the four Retrofit calls the screens make against the base URL that ApiClient sets: two
 * GET lists and two form-encoded POSTs. Each is run with enqueue, so its answer arrives on the
 * main thread.
 */
package com.lorvirel;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls.
 */
public interface ApiInterface {
    @GET("categories")
    Call<ArrayList<CategoryReponse>> getCategoryList();

    @FormUrlEncoded
    @POST("posts")
    Call<ArrayList<ResponseBody>> postLink(@Field("title") String title, @Field("status") String status, @Field("categories") String categories, @Field("content") String content);

    /**
     * The int becomes a query parameter, so category 2 requests /links?category=2.
     */
    @GET("links")
    Call<ArrayList<DataResoponse>> getLinkList(@Query("category") int category);

    @FormUrlEncoded
    @POST("reports")
    Call<ResponseBody> reportLink(@Field("link_id") Integer linkId, @Field("reason") String reason);
}

/*
 * Declares a generic Retrofit interface in which each call receives its address at call time
 * through @Url and returns the raw ResponseBody unparsed.
 */
package com.syvonix.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<ResponseBody> reqGet(@Url String url);

    @GET
    Call<ResponseBody> reqGet(@Url String url, @QueryMap Map<String,Object> params);

    @GET
    Call<ResponseBody> reqGet(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> reqPost(@Url String url);

    @POST
    Call<ResponseBody> reqPost(@Url String url, @QueryMap Map<String,Object> params);

    @POST
    Call<ResponseBody> reqPost(@Url String url, @Body RequestBody body);

    /**
     * Each map entry becomes one multipart part, named by its key.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFiles(@Url String url, @PartMap() Map<String, RequestBody> maps);
}

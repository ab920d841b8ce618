package app.api.service;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The url argument replaces the base URL on each call, and the body is sent as multipart.
     */
    @POST
    Call<String> post(@Url String url, @Body MultipartBody body);
}

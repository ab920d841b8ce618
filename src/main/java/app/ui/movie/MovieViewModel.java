/*
 * Holds the LiveData for the movie screen and fills it from three network calls: movie info, the
 * comment list and posting a comment. Each call builds a JSON object from its own fields plus
 * stored credentials and device details, XORs it with the ApiParams key, and posts it as the
 * multipart form field "json" through Retrofit. The response text is XORed back with the same key
 * and parsed. Every failure path still publishes a value, an empty list for movie info and
 * comments and null for a posted comment, so observers always hear back. setValue needs the main
 * thread, so these callbacks rely on being delivered there.
 */
package app.ui.movie;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.core.AppHub;
import app.helper.ApiClient;
import app.helper.JsonParser;
import app.base.BaseViewModel;
import app.util.AppUtils;

import ps.intro.GSHAREtv.model.CommentBaseResponce;
import ps.intro.GSHAREtv.model.CommentsItem;
import ps.intro.GSHAREtv.model.TMoviesDetails;

import retrofit2.Call;
import retrofit2.Response;

public class MovieViewModel<T> extends BaseViewModel<T> {

    /**
     * The activity shows only the first element of this list.
     */
    public MutableLiveData<List<TMoviesDetails>> moviesLiveData;
    public MutableLiveData<List<CommentsItem>> commentsLiveData;
    /**
     * The result of posting a comment, or null for any failure.
     */
    public MutableLiveData<CommentBaseResponce> commentLiveData;

    /**
     * Each LiveData starts without a value, so observers fire only after the first response or
     * failure.
     */
    public MovieViewModel() {
        this.moviesLiveData = new MutableLiveData<>();
        this.commentsLiveData = new MutableLiveData<>();
        this.commentLiveData = new MutableLiveData<>();
    }

    /**
     * fetch comments for movie
     */
    public void fetchComments(String mode,String type, int id) {
        // A fresh ApiParams supplies the group, the cipher key and the URL. The same instance
        // decodes the response, so encode and decode use one key.
        final ApiParams apiParams = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with the fields already
        // put.
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("for", type);
            jsonObject.put("movie_id", id);
            jsonObject.put("code", AppHub.AppPreferences.code().get());
            jsonObject.put("user", AppHub.AppPreferences.user().get());
            jsonObject.put("pass", AppHub.AppPreferences.pass().get());
            // Sent as the string "true", not a JSON boolean.
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(AppHub.context));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", apiParams.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());
            jsonObject.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole JSON text is XORed with the key, and the same function applied to the response
        // undoes it.
        builder.addFormDataPart("json", AppUtils.xorCipher(jsonObject.toString(), apiParams.getKey()));
        MultipartBody body = builder.build();

        retrofit2.Retrofit apiClient = ApiClient.getInstance();
        ApiService apiService = apiClient.create(ApiService.class);
        apiService.post(apiParams.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Publishing an empty list makes the activity clear the comments instead of
                // waiting.
                getCommentsLiveData().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // Retrofit gives a null body for unsuccessful HTTP statuses, which is treated like
                // a failure.
                if (response.body() == null) {
                    getCommentsLiveData().setValue(new ArrayList<>());
                    return;
                }

                // Decoded with the same key and trimmed, so a whitespace-only reply counts as
                // empty.
                String responseStr = AppUtils.xorCipher(response.body().toString(), apiParams.getKey()).trim();
                if (TextUtils.isEmpty(responseStr)) {
                    getCommentsLiveData().setValue(new ArrayList<>());
                    return;
                }
                JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                CommentBaseResponce commentsResponce = parser.parse(responseStr,CommentBaseResponce.class);
                // A null parse result and a missing comments field both fall back to an empty
                // list.
                if (commentsResponce == null || commentsResponce.getComments() == null)
                    getCommentsLiveData().setValue(new ArrayList<>());
                else
                    getCommentsLiveData().setValue(commentsResponce.getComments());

            }
        });
    }

    public MutableLiveData<CommentBaseResponce> getCommentLiveData() {
        return commentLiveData;
    }

    public MutableLiveData<List<CommentsItem>> getCommentsLiveData() {
        return commentsLiveData;
    }

    /**
     * fetch details of a movie
     */
    public void fetchMovieInfo(String mode, int id) {
        // This builds the same request as fetchComments but without the "for" field.
        final ApiParams apiParams = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("movie_id", id);
            jsonObject.put("code", AppHub.AppPreferences.code().get());
            jsonObject.put("user", AppHub.AppPreferences.user().get());
            jsonObject.put("pass", AppHub.AppPreferences.pass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(AppHub.context));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", apiParams.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());
            jsonObject.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.xorCipher(jsonObject.toString(), apiParams.getKey()));
        MultipartBody body = builder.build();

        retrofit2.Retrofit apiClient = ApiClient.getInstance();
        ApiService apiService = apiClient.create(ApiService.class);
        apiService.post(apiParams.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getMoviesLiveData().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getMoviesLiveData().setValue(new ArrayList<>());
                    return;
                }

                String responseStr = AppUtils.xorCipher(response.body().toString(), apiParams.getKey()).trim();
                if (TextUtils.isEmpty(responseStr)) {
                    getMoviesLiveData().setValue(new ArrayList<>());
                    return;
                }
                try {
                    // parseList can throw IOException, which falls back to an empty list, the same
                    // signal as a failure.
                    getMoviesLiveData().setValue(JsonParser.parseList(responseStr, TMoviesDetails.class));
                } catch (IOException e) {
                    e.printStackTrace();
                    getMoviesLiveData().setValue(new ArrayList<>());
                }
            }
        });
    }

    public MutableLiveData<List<TMoviesDetails>> getMoviesLiveData() {
        return moviesLiveData;
    }

    /**
     * post a comment with a rating for a movie
     */
    public void postComment(String name, String comment, String mode, String type, int id, int rating) {
        // The caller passes the rating already truncated to int and the comment already trimmed.
        final ApiParams apiParams = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("for", type);
            jsonObject.put("movie_id", id);
            jsonObject.put("name", name);
            // The text is Base64-encoded with a "base64:" prefix. Base64.DEFAULT adds a trailing
            // newline, so "Hi" becomes "base64:SGk=" followed by a newline.
            jsonObject.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(), Base64.DEFAULT));
            jsonObject.put("ratingPoints", rating);
            jsonObject.put("code", AppHub.AppPreferences.code().get());
            jsonObject.put("user", AppHub.AppPreferences.user().get());
            jsonObject.put("pass", AppHub.AppPreferences.pass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(AppHub.context));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", apiParams.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());
            jsonObject.put("app_ver", AppHub.appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.xorCipher(jsonObject.toString(), apiParams.getKey()));
        MultipartBody body = builder.build();

        retrofit2.Retrofit apiClient = ApiClient.getInstance();
        ApiService apiService = apiClient.create(ApiService.class);
        apiService.post(apiParams.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Null tells the activity to dismiss its progress dialog and show nothing.
                getCommentLiveData().setValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getCommentLiveData().setValue(null);
                    return;
                }

                String responseStr = AppUtils.xorCipher(response.body().toString(), apiParams.getKey()).trim();
                if (TextUtils.isEmpty(responseStr)) {
                    getCommentLiveData().setValue(null);
                    return;
                }
                JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                // A null parse result is published as is and handled the same as a failure.
                getCommentLiveData().setValue(parser.parse(responseStr,CommentBaseResponce.class));

            }
        });
    }
}

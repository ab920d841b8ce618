/*
 * Loads series details and comments and posts new comments through one API endpoint, publishing
 * each kind of result on its own LiveData for SeriesDetailActivity to observe. Each request is a
 * JSON object holding the mode, the series id and the stored account and device fields. It is
 * XOR-encoded with the key from ApiParams and sent as the "json" part of a multipart form.
 * Responses are decoded with the same key, parsed with JsonParser and published. Failures become
 * null, or an empty list for comments, so each observer has one value to react to.
 */
package app.ui.series;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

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
import ps.intro.GSHAREtv.model.TSeriesResponse;

import retrofit2.Response;

/**
 * T is only passed through to BaseViewModel; nothing in this class uses it.
 */
public class SeriesViewModel<T> extends BaseViewModel<T> {
    /**
     * Each LiveData is written only by its fetch or post method and read through its getter.
     */
    public MutableLiveData<TSeriesResponse> seriesLiveData= new MutableLiveData<>();
    public MutableLiveData<List<CommentsItem>> commentsLiveData = new MutableLiveData<>();
    public MutableLiveData<CommentBaseResponce> commentResponseLiveData = new MutableLiveData<>();

    /**
     * The activity calls this with "comment_get" and "series"; both values go into the request
     * unchanged.
     */
    public void fetchComments(String mode, String mediaType, int seriesId) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        // If put throws JSONException, the stack trace is printed and the request is still sent
        // with the fields added before the failure.
        try {
            json.put("mode", mode);
            json.put("for", mediaType);
            json.put("series_id", seriesId);
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            // remember_me is sent as the string "true", not as a JSON boolean.
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole JSON text is encoded with the ApiParams key. The callback decodes the response
        // with the key from this same params instance.
        builder.addFormDataPart("json", AppUtils.xorCipher(json.toString(), params.getKey()));
        MultipartBody body = builder.build();

        // enqueue runs the call asynchronously. The callbacks publish with setValue, which
        // LiveData accepts only on the main thread.
        ApiClient.getInstance().create(ApiService.class).post(params.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
                // A failure publishes an empty list rather than null, so the activity's comments
                // observer can clear and refill the list without a null check.
                getComments().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                super.onResponse(call, response);

                if (response.body() == null) {
                    getComments().setValue(new ArrayList<>());
                } else {
                    // The decoded text is trimmed, so a response that decodes to whitespace only
                    // counts as empty.
                    String jsonString = AppUtils.xorCipher(response.body().toString(), params.getKey()).trim();
                    if (!TextUtils.isEmpty(jsonString)) {
                        JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                        CommentBaseResponce commentResponce = parser.parse(jsonString, CommentBaseResponce.class);
                        // A null parse result and a missing comments array both lead to an empty
                        // list.
                        if (commentResponce != null && commentResponce.getComments() != null) {
                            getComments().setValue(commentResponce.getComments());

                        } else {
                            getComments().setValue(new ArrayList<>());
                        }
                    } else {
                        getComments().setValue(new ArrayList<>());
                    }
                }
            }
        });

    }

    public MutableLiveData<CommentBaseResponce> getCommentResponse() {
        return commentResponseLiveData;
    }

    public MutableLiveData<List<CommentsItem>> getComments() {
        return commentsLiveData;
    }

    /**
     * Unlike fetchComments, this request sends no "for" field.
     */
    public void fetchSeriesDetails(String mode, int seriesId) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("series_id", seriesId);
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.xorCipher(json.toString(), params.getKey()));
        MultipartBody body = builder.build();

        ApiClient.getInstance().create(ApiService.class).post(params.getUrl(),body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
                // Observers read null as failure; the activity hides the spinner and shows a
                // no-data toast.
                getSeriesDetails().setValue(null);
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getSeriesDetails().setValue(null);
                } else {
                    String jsonString = AppUtils.xorCipher(response.body().toString(), params.getKey()).trim();
                    if (TextUtils.isEmpty(jsonString)) {
                        getSeriesDetails().setValue(null);
                    } else {
                        JsonParser<TSeriesResponse> parser = new JsonParser<>();
                        // A null parse result is published as it is, so the activity handles it
                        // like any other failure.
                        TSeriesResponse seriesResponse = parser.parse(jsonString, TSeriesResponse.class);
                        seriesLiveData.setValue(seriesResponse);
                    }
                }
            }
        });
    }

    public MutableLiveData<TSeriesResponse> getSeriesDetails() {
        return seriesLiveData;
    }

    /**
     * The activity calls this with the stored user name, the trimmed comment text, "comment_add",
     * "series", the series id and the whole-star rating.
     */
    public void postComment(String name, String comment, String mode, String mediaType, int seriesId, int rating) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("for", mediaType);
            json.put("series_id", seriesId);
            json.put("name", name);
            // The comment is Base64-encoded and given a "base64:" prefix inside the JSON, before
            // the whole payload is XOR-encoded. With Base64.DEFAULT the output ends in a newline,
            // so "Hi" becomes "base64:SGk=" followed by a line break.
            json.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(), Base64.DEFAULT));
            json.put("ratingPoints", rating);
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.xorCipher(json.toString(), params.getKey()));
        MultipartBody body = builder.build();

        ApiClient.getInstance().create(ApiService.class).post(params.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
                // A null value makes the activity only dismiss its progress dialog, with no toast.
                getCommentResponse().setValue(null);
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getCommentResponse().setValue(null);
                } else {
                    String jsonString = AppUtils.xorCipher(response.body().toString(), params.getKey()).trim();
                    if (TextUtils.isEmpty(jsonString)) {
                        getCommentResponse().setValue(null);
                    } else {
                        JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                        CommentBaseResponce commentResponce = parser.parse(jsonString, CommentBaseResponce.class);
                        // A null parse result is also published and gets the same handling as a
                        // failure.
                        commentResponseLiveData.setValue(commentResponce);
                    }
                }
            }
        });

    }
}

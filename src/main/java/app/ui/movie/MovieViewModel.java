package app.ui.movie;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import d.q.r;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import m.z;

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

import q.d_2;
import q.t;

public class MovieViewModel<T> extends BaseViewModel<T> {

    public r<List<TMoviesDetails>> moviesLiveData;
    public r<List<CommentsItem>> commentsLiveData;
    public r<CommentBaseResponce> commentLiveData;

    public MovieViewModel() {
        this.moviesLiveData = new r<>();
        this.commentsLiveData = new r<>();
        this.commentLiveData = new r<>();
    }

    /**
     * fetch comments for movie
     */
    public void fetchComments(String mode,String type, int id) {
        final ApiParams apiParams = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("for", type);
            jsonObject.put("movie_id", id);
            jsonObject.put("code", AppHub.AppPreferences.code().getValue());
            jsonObject.put("user", AppHub.AppPreferences.activationUser().getValue());
            jsonObject.put("pass", AppHub.AppPreferences.activationPassword().getValue());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(AppHub.AppContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", apiParams.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());
            jsonObject.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(jsonObject.toString(), apiParams.getKey()));
        z body = builder.d();

        ApiClient apiClient = ApiClient.getInstance();
        ApiService apiService = apiClient.create(ApiService.class);
        apiService.post(apiParams.getEndpoint(), body).J(new ApiCallback<String>() {
            @Override
            public void onFailure(d_2<String> call, Throwable t) {
                super.onFailure(call, t);
                getCommentsLiveData().n(new ArrayList<>());
            }

            @Override
            public void onResponse(d_2<String> call, t<String> response) {
                super.onResponse(call, response);
                if (response.a() == null) {
                    getCommentsLiveData().n(new ArrayList<>());
                    return;
                }

                String responseStr = AppUtils.xorCipher(response.a().toString(), apiParams.getKey()).trim();
                if (TextUtils.isEmpty(responseStr)) {
                    getCommentsLiveData().n(new ArrayList<>());
                    return;
                }
                JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                CommentBaseResponce commentsResponce = parser.fromJson(responseStr,CommentBaseResponce.class);
                if (commentsResponce == null || commentsResponce.getComments() == null)
                    getCommentsLiveData().n(new ArrayList<>());
                else
                    getCommentsLiveData().n(commentsResponce.getComments());

            }
        });
    }

    public r<CommentBaseResponce> getCommentLiveData() {
        return commentLiveData;
    }

    public r<List<CommentsItem>> getCommentsLiveData() {
        return commentsLiveData;
    }

    /**
     * fetch details of a movie
     */
    public void fetchMovieInfo(String mode, int id) {
        final ApiParams apiParams = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("movie_id", id);
            jsonObject.put("code", AppHub.AppPreferences.code().getValue());
            jsonObject.put("user", AppHub.AppPreferences.activationUser().getValue());
            jsonObject.put("pass", AppHub.AppPreferences.activationPassword().getValue());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(AppHub.AppContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", apiParams.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());
            jsonObject.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(jsonObject.toString(), apiParams.getKey()));
        z body = builder.d();

        ApiClient apiClient = ApiClient.getInstance();
        ApiService apiService = apiClient.create(ApiService.class);
        apiService.post(apiParams.getEndpoint(), body).J(new ApiCallback<String>() {
            @Override
            public void onFailure(d_2<String> call, Throwable t) {
                super.onFailure(call, t);
                getMoviesLiveData().n(new ArrayList<>());
            }

            @Override
            public void onResponse(d_2<String> call, t<String> response) {
                super.onResponse(call, response);
                if (response.a() == null) {
                    getMoviesLiveData().n(new ArrayList<>());
                    return;
                }

                String responseStr = AppUtils.xorCipher(response.a().toString(), apiParams.getKey()).trim();
                if (TextUtils.isEmpty(responseStr)) {
                    getMoviesLiveData().n(new ArrayList<>());
                    return;
                }
                try {
                    getMoviesLiveData().n(JsonParser.parseList(responseStr, TMoviesDetails.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public r<List<TMoviesDetails>> getMoviesLiveData() {
        return moviesLiveData;
    }

    /**
     * post a comment with a rating for a movie
     */
    public void postComment(String name, String comment, String mode, String type, int id, int rating) {
        final ApiParams apiParams = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("for", type);
            jsonObject.put("movie_id", id);
            jsonObject.put("name", name);
            jsonObject.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(), 0));
            jsonObject.put("ratingPoints", rating);
            jsonObject.put("code", AppHub.AppPreferences.code().getValue());
            jsonObject.put("user", AppHub.AppPreferences.activationUser().getValue());
            jsonObject.put("pass", AppHub.AppPreferences.activationPassword().getValue());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(AppHub.AppContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", apiParams.getGroup());
            jsonObject.put("mac", AppUtils.getDefaultMacAddress());
            jsonObject.put("app_ver", AppHub.appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(jsonObject.toString(), apiParams.getKey()));
        z body = builder.d();

        ApiClient apiClient = ApiClient.getInstance();
        ApiService apiService = apiClient.create(ApiService.class);
        apiService.post(apiParams.getEndpoint(), body).J(new ApiCallback<String>() {
            @Override
            public void onFailure(d_2<String> call, Throwable t) {
                super.onFailure(call, t);
                getCommentLiveData().n(null);
            }

            @Override
            public void onResponse(d_2<String> call, t<String> response) {
                super.onResponse(call, response);
                if (response.a() == null) {
                    getCommentLiveData().n(null);
                    return;
                }

                String responseStr = AppUtils.xorCipher(response.a().toString(), apiParams.getKey()).trim();
                if (TextUtils.isEmpty(responseStr)) {
                    getCommentLiveData().n(null);
                    return;
                }
                JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                getCommentLiveData().n(parser.fromJson(responseStr,CommentBaseResponce.class));

            }
        });
    }
}

package app.ui.series;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import d.q.r;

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
import ps.intro.GSHAREtv.model.TSeriesResponse;

import q.t;

public class SeriesViewModel<T> extends BaseViewModel<T> {
    public r<TSeriesResponse> seriesLiveData= new r<>();
    public r<List<CommentsItem>> commentsLiveData = new r<>();
    public r<CommentBaseResponce> commentResponseLiveData = new r<>();

    public void fetchComments(String mode, String mediaType, int seriesId) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("for", mediaType);
            json.put("series_id", seriesId);
            json.put("code", AppHub.prefs.code().get());
            json.put("user", AppHub.prefs.user().get());
            json.put("pass", AppHub.prefs.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(json.toString(), params.getKey()));
        z body = builder.d();

        ApiClient.getClient().b(ApiService.class).post(params.getUrl(), body).J(new ApiCallback<String>() {
            @Override
            public void a(q.d_2<String> call, Throwable throwable) {
                super.a(call, throwable);
                getComments().n(new ArrayList<>());
            }

            @Override
            public void b(q.d_2<String> call, t<String> response) {
                super.b(call, response);

                if (response.a() == null) {
                    getComments().n(new ArrayList<>());
                } else {
                    String jsonString = AppUtils.xorCipher(response.a().toString(), params.getKey()).trim();
                    if (!TextUtils.isEmpty(jsonString)) {
                        JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                        CommentBaseResponce commentResponce = parser.parse(jsonString, CommentBaseResponce.class);
                        if (commentResponce != null && commentResponce.getComments() != null) {
                            getComments().n(commentResponce.getComments());

                        } else {
                            getComments().n(new ArrayList<>());
                        }
                    } else {
                        getComments().n(new ArrayList<>());
                    }
                }
            }
        });

    }

    public r<CommentBaseResponce> getCommentResponse() {
        return commentResponseLiveData;
    }

    public r<List<CommentsItem>> getComments() {
        return commentsLiveData;
    }

    public void fetchSeriesDetails(String mode, int seriesId) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("series_id", seriesId);
            json.put("code", AppHub.prefs.code().get());
            json.put("user", AppHub.prefs.user().get());
            json.put("pass", AppHub.prefs.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(json.toString(), params.getKey()));
        z body = builder.d();

        ApiClient.getClient().b(ApiService.class).post(params.getUrl(),body).J(new ApiCallback<String>() {
            @Override
            public void a(q.d_2<String> call, Throwable throwable) {
                super.a(call, throwable);
                getSeriesDetails().n(null);
            }

            @Override
            public void b(q.d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getSeriesDetails().n(null);
                } else {
                    String jsonString = AppUtils.xorCipher(response.a().toString(), params.getKey()).trim();
                    if (TextUtils.isEmpty(jsonString)) {
                        getSeriesDetails().n(null);
                    } else {
                        JsonParser<TSeriesResponse> parser = new JsonParser<>();
                        TSeriesResponse TSeriesResponse = parser.parse(jsonString, TSeriesResponse.class);
                        seriesLiveData.n(TSeriesResponse);
                    }
                }
            }
        });
    }

    public r<TSeriesResponse> getSeriesDetails() {
        return seriesLiveData;
    }

    public void postComment(String name, String comment, String mode, String mediaType, int seriesId, int rating) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("for", mediaType);
            json.put("series_id", seriesId);
            json.put("name", name);
            json.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(), 0));
            json.put("ratingPoints", rating);
            json.put("code", AppHub.prefs.code().get());
            json.put("user", AppHub.prefs.user().get());
            json.put("pass", AppHub.prefs.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(json.toString(), params.getKey()));
        z body = builder.d();

        ApiClient.getClient().b(ApiService.class).post(params.getUrl(), body).J(new ApiCallback<String>() {
            @Override
            public void a(q.d_2<String> call, Throwable throwable) {
                super.a(call, throwable);
                getCommentResponse().n(null);
            }

            @Override
            public void b(q.d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getCommentResponse().n(null);
                } else {
                    String jsonString = AppUtils.xorCipher(response.a().toString(), params.getKey()).trim();
                    if (TextUtils.isEmpty(jsonString)) {
                        getCommentResponse().n(null);
                    } else {
                        JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                        CommentBaseResponce commentResponce = parser.parse(jsonString, CommentBaseResponce.class);
                        commentResponseLiveData.n(commentResponce);
                    }
                }
            }
        });

    }
}

package app.live.views;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import d.q.r;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import m.z;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.core.api.ApiCallback;
import app.client.core.api.ApiParams;
import app.client.core.api.service.ApiService;
import app.client.core.config.AppHub;
import app.client.core.network.ApiClient;
import app.client.core.network.JsonParser;
import app.base.BaseViewModel;
import app.util.AppUtils;

import ps.intro.GSHAREtv.model.TCategoryChannels;
import ps.intro.GSHAREtv.model.TChannel;

import q.d_2;
import q.t;

public class ChannelListViewModel<T> extends BaseViewModel<T> {

    public r<List<TCategoryChannels>> categories = new r<>();
    public r<List<TChannel>> channels = new r<>();

    public void loadCategories(String cacheKey, String apiPart, boolean useCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("mode", apiPart);
            jsonRequest.put("code", AppHub.preferences.getCode().getValue());
            jsonRequest.put("user", AppHub.preferences.getUser().getValue());
            jsonRequest.put("pass", AppHub.preferences.getPass().getValue());
            jsonRequest.put("remember_me", "true");
            jsonRequest.put("sn", AppUtils.getSerialNumber(AppHub.context));
            jsonRequest.put("model", Build.MODEL);
            jsonRequest.put("group", params.getGroup());
            jsonRequest.put("mac", AppUtils.getDefaultMacAddress());
            jsonRequest.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // serve the stored response, parsed off the main thread
        if (AppUtils.hasCachedValue(cacheKey, useCache)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TCategoryChannels> list =
                            JsonParser.parseList(AppUtils.getStoredValue(cacheKey), TCategoryChannels.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getCategories().n(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            return;
        }

        z.a builder;
        z requestBody;
        builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(jsonRequest.toString(), params.getKey()));
        requestBody = builder.d();
        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
        d_2<String> call = apiService.postJson(params.getUrl(), requestBody);
        call.J(new ApiCallback<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getCategories().n(new ArrayList<>());
            }

            @Override
            public void b(d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() != null) {
                    String result = AppUtils.xorCipher(response.a().toString(), params.getKey()).trim();
                    if (!TextUtils.isEmpty(result)) {
                        AppUtils.putCachedValue(cacheKey, result);
                        try {
                            getCategories().n(JsonParser.parseList(result, TCategoryChannels.class));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getCategories().n(new ArrayList<>());
                    }
                } else {
                    getCategories().n(new ArrayList<>());
                }
            }
        });
    }

    public void loadChannels(String cacheKey, String apiPart, boolean useCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("mode", apiPart);
            jsonRequest.put("code", AppHub.preferences.getCode().getValue());
            jsonRequest.put("user", AppHub.preferences.getUser().getValue());
            jsonRequest.put("pass", AppHub.preferences.getPass().getValue());
            jsonRequest.put("remember_me", "true");
            jsonRequest.put("sn", AppUtils.getSerialNumber(AppHub.context));
            jsonRequest.put("model", Build.MODEL);
            jsonRequest.put("group", params.getGroup());
            jsonRequest.put("mac", AppUtils.getDefaultMacAddress());
            jsonRequest.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.hasCachedValue(cacheKey, useCache)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TChannel> list =
                            JsonParser.parseList(AppUtils.getStoredValue(cacheKey), TChannel.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getChannels().n(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        z.a builder;
        z requestBody;
        builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(jsonRequest.toString(), params.getKey()));
        requestBody = builder.d();
        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
        d_2<String> call = apiService.postJson(params.getUrl(), requestBody);
        call.J(new ApiCallback<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getChannels().n(new ArrayList<>());
            }

            @Override
            public void b(d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() != null) {
                    String result = AppUtils.xorCipher(response.a().toString(), params.getKey()).trim();
                    if (!TextUtils.isEmpty(result)) {
                        AppUtils.putCachedValue(cacheKey, result);
                        try {
                            getChannels().n(JsonParser.parseList(result, TChannel.class));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getChannels().n(new ArrayList<>());
                    }
                } else {
                    getChannels().n(new ArrayList<>());
                }
            }
        });
    }

    public r<List<TCategoryChannels>> getCategories() {
        return categories;
    }

    public r<List<TChannel>> getChannels() {
        return channels;
    }
}

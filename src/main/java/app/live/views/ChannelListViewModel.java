/*
 * Loads channel categories and channels for the live screen and publishes each result through
 * LiveData that views observe. Both load methods take the same path. They build a JSON request
 * from stored login preferences and device data. They then either parse a cached response on a
 * background thread or post the request as a multipart form through Retrofit. Request and response
 * text both pass through AppUtils.xorCipher with the key from ApiParams. Each handled failure sets
 * an empty list, so observers still receive a value.
 */
package app.live.views;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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

import ps.intro.GSHAREtv.model.TCategoryChannels;
import ps.intro.GSHAREtv.model.TChannel;

import retrofit2.Call;
import retrofit2.Response;

public class ChannelListViewModel<T> extends BaseViewModel<T> {

    /**
     * Holds the result of the latest category load; each load replaces the whole list.
     */
    public MutableLiveData<List<TCategoryChannels>> categories = new MutableLiveData<>();
    public MutableLiveData<List<TChannel>> channels = new MutableLiveData<>();

    /**
     * cacheKey names the stored response, apiPart is sent as the request mode, and useCache is
     * passed to hasCachedValue to allow the cached path.
     */
    public void loadCategories(String cacheKey, String apiPart, boolean useCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("mode", apiPart);
            jsonRequest.put("code", AppHub.AppPreferences.code().get());
            jsonRequest.put("user", AppHub.AppPreferences.user().get());
            jsonRequest.put("pass", AppHub.AppPreferences.pass().get());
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
            // AsyncTask.execute runs the parse on a background executor, so large cached JSON does
            // not block the UI thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TCategoryChannels> list =
                            JsonParser.parseList(AppUtils.getStoredValue(cacheKey), TCategoryChannels.class);
                        // setValue must run on the main thread, hence the post to the main looper.
                        // The error branch below is still on the background thread, so it uses
                        // postValue instead.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getCategories().setValue(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        getCategories().postValue(new ArrayList<>());
                    }
                }
            });

            // Returning here skips the network request entirely, so the cached data is not
            // refreshed during this call.
            return;
        }

        MultipartBody.Builder builder;
        MultipartBody requestBody;
        builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole JSON request travels as a single form field named json.
        builder.addFormDataPart("json", AppUtils.xorCipher(jsonRequest.toString(), params.getKey()));
        requestBody = builder.build();
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        Call<String> call = apiService.post(params.getUrl(), requestBody);
        // Retrofit on Android delivers these callbacks on the main thread, which is why setValue
        // is called directly.
        call.enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getCategories().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() != null) {
                    // The body goes back through xorCipher with the same key and is then trimmed.
                    // A whitespace-only reply therefore counts as empty and yields an empty list.
                    String result = AppUtils.xorCipher(response.body().toString(), params.getKey()).trim();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            getCategories().setValue(JsonParser.parseList(result, TCategoryChannels.class));
                            // The response is cached only after it parses, so a reply that fails
                            // to parse never replaces the stored copy. Observers receive the new
                            // list before it is written to the cache.
                            AppUtils.putCachedValue(cacheKey, result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            getCategories().setValue(new ArrayList<>());
                        }
                    } else {
                        getCategories().setValue(new ArrayList<>());
                    }
                } else {
                    getCategories().setValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Follows loadCategories step for step, with TChannel as the parsed type and the channels
     * LiveData as the target.
     */
    public void loadChannels(String cacheKey, String apiPart, boolean useCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("mode", apiPart);
            jsonRequest.put("code", AppHub.AppPreferences.code().get());
            jsonRequest.put("user", AppHub.AppPreferences.user().get());
            jsonRequest.put("pass", AppHub.AppPreferences.pass().get());
            jsonRequest.put("remember_me", "true");
            jsonRequest.put("sn", AppUtils.getSerialNumber(AppHub.context));
            jsonRequest.put("model", Build.MODEL);
            jsonRequest.put("group", params.getGroup());
            jsonRequest.put("mac", AppUtils.getDefaultMacAddress());
            jsonRequest.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same cache shortcut: parse off the main thread, then deliver the list on it.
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
                                getChannels().setValue(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        getChannels().postValue(new ArrayList<>());
                    }
                }
            });
            return;
        }
        MultipartBody.Builder builder;
        MultipartBody requestBody;
        builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.xorCipher(jsonRequest.toString(), params.getKey()));
        requestBody = builder.build();
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        Call<String> call = apiService.post(params.getUrl(), requestBody);
        call.enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getChannels().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() != null) {
                    String result = AppUtils.xorCipher(response.body().toString(), params.getKey()).trim();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            getChannels().setValue(JsonParser.parseList(result, TChannel.class));
                            // Uses the same order as for categories: publish first, then cache.
                            AppUtils.putCachedValue(cacheKey, result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            getChannels().setValue(new ArrayList<>());
                        }
                    } else {
                        getChannels().setValue(new ArrayList<>());
                    }
                } else {
                    getChannels().setValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * The load methods also write through these getters, so observers and writers share a single
     * LiveData instance.
     */
    public MutableLiveData<List<TCategoryChannels>> getCategories() {
        return categories;
    }

    public MutableLiveData<List<TChannel>> getChannels() {
        return channels;
    }
}

/*
 * Requests the home data from the server and hands it on: trends, movies and series go out through
 * three LiveData lists, while fetchCategory and fetchChannels only fill the cache. Each method
 * builds the same JSON of mode, stored code, user and pass and device details, passes its text
 * through xorCipher with the ApiParams key, and posts it as the multipart field json to the
 * ApiParams URL. Replies are decoded with the same key and trimmed. The load methods use the
 * request JSON text as cache key; the fetch methods use the key the caller gives.
 */
package app.home.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.core.AppHub;
import app.helper.ApiClient;
import app.helper.JsonParser;
import app.base.BaseViewModel;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;
import ps.intro.GSHAREtv.model.TTrend;

import retrofit2.Call;
import retrofit2.Response;

/**
 * T is only passed on to BaseViewModel; nothing in this class uses it, and HomeFragment obtains
 * the model through the raw class, so it appears there as HomeViewModel<?>.
 */
public class HomeViewModel<T> extends BaseViewModel<T> {
    /**
     * Each list is set on the main thread from a response callback or a Handler post, or posted
     * with postValue from a worker thread when a cached copy fails to parse.
     */
    public MutableLiveData<List<TTrend>> trendsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> moviesLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> seriesLiveData = new MutableLiveData<>();

    /**
     * When hasCachedValue gives true for key and useCache, the method returns with no request;
     * otherwise the decoded reply is stored under key. The JSON is built before that check but
     * only used for the request.
     */
    public void fetchCategory(final String key, String mode, boolean useCache) {
        ApiParams param = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", param.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Skip the request when the cached copy may be used
        if (AppUtils.hasCachedValue(key, useCache)) { return; }

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorCipher(json.toString(), param.getKey()))
                .build();
        // The request is enqueued, so the method returns before any reply, and nothing tells the
        // caller when the cache has been written.
        ApiClient.getInstance().create(ApiService.class)
                .post(param.getUrl(), body)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        // A missing body, or one that decodes to an empty string, leaves the cache
                        // as it was; network errors go only to ApiCallback's onFailure.
                        if (response.body() == null) return;
                        String storedData = AppUtils.xorCipher(response.body().toString(),
                                param.getKey()).trim();
                        if (TextUtils.isEmpty(storedData)){

                            return;
                        }
                        // The decoded, trimmed text is stored, not the raw reply.
                        AppUtils.putCachedValue(key, storedData);
                    }
                });
    }

    /**
     * Same request and caching as fetchCategory; only the mode and key differ between callers,
     * such as channels under LIVE_CHANNEL from HomeFragment.
     */
    public void fetchChannels(final String key, String mode, boolean useCache) {
        ApiParams param = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", param.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Skip the request when the cached copy may be used
        if (AppUtils.hasCachedValue(key, useCache)) { return; }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorCipher(json.toString(), param.getKey()))
                .build();
        ApiClient.getInstance().create(ApiService.class)
                .post(param.getUrl(), body)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        if (response.body() == null) return;
                        String storedData = AppUtils.xorCipher(response.body().toString(),
                                param.getKey()).trim();
                        if (TextUtils.isEmpty(storedData)){
                            return;
                        }
                        AppUtils.putCachedValue(key, storedData);
                    }
                });
    }

    /**
     * id goes out as catid; the home row sends mode movies_latest with an empty id. The request
     * JSON text is the cache key, so the read below and the write after a reply use the same
     * string; since it includes stored credentials, device details, group and app version, a
     * change in any of them misses the old entry.
     */
    public void loadMovies(String mode, String id, boolean useCache) {
        ApiParams param = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("catid", id);
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", param.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serve the cached response, parsed off the main thread
        if (AppUtils.hasCachedValue(json.toString(), useCache)){
            // AsyncTask.execute runs on the shared serial executor, so cached rows from the three
            // load methods are parsed one after another.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getStoredValue reads the same key that hasCachedValue checked; a parse
                        // failure logs and yields an empty list.
                        List<TMovies> list = JsonParser.parseList(AppUtils.getStoredValue(json.toString()), TMovies.class);
                        // setValue must be called on the main thread, hence the Handler; the catch
                        // below uses postValue, which may be called from this worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                moviesLiveData.setValue(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        moviesLiveData.postValue(new ArrayList<>());
                    }
                }
            });
            // Returning here means a cache hit never also sends a request.
            return;
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorCipher(json.toString(), param.getKey()))
                .build();
        // Network path: the reply is decoded, parsed into TMovies and published, and a successful
        // parse also rewrites the cache entry so a later cached read sees it.
        ApiClient.getInstance().create(ApiService.class)
                .post(param.getUrl(), body)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                        // Each failure path delivers an empty list rather than nothing, so the
                        // row's observer still runs and hides its loading state.
                        moviesLiveData.setValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        if (response.body() == null) {
                            moviesLiveData.setValue(new ArrayList<>());
                            return;
                        }
                        String storedData = AppUtils.xorCipher(response.body().toString(),
                                param.getKey()).trim();
                        if (TextUtils.isEmpty(storedData)){
                            moviesLiveData.setValue(new ArrayList<>());
                            return;
                        }
                        try {
                            // The list is published first and the text cached only if parsing
                            // succeeded, so text that fails to parse is never stored under this
                            // key.
                            moviesLiveData.setValue(JsonParser.parseList(storedData, TMovies.class));
                            AppUtils.putCachedValue(json.toString(), storedData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            moviesLiveData.setValue(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * Same flow as loadMovies with TSeries and seriesLiveData; the home row sends mode
     * series_latest with an empty id.
     */
    public void loadSeries(String mode, String id, boolean useCache) {
        ApiParams param = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("catid", id);
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", param.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serve the cached response, parsed off the main thread
        if (AppUtils.hasCachedValue(json.toString(), useCache)){
            // The cached copy parses into TSeries; the threading is the same as in loadMovies.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TSeries> list = JsonParser.parseList(AppUtils.getStoredValue(json.toString()), TSeries.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                seriesLiveData.setValue(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        seriesLiveData.postValue(new ArrayList<>());
                    }
                }
            });
            return;
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorCipher(json.toString(), param.getKey()))
                .build();
        ApiClient.getInstance().create(ApiService.class)
                .post(param.getUrl(), body)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                        seriesLiveData.setValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        if (response.body() == null) {
                            seriesLiveData.setValue(new ArrayList<>());
                            return;
                        }
                        String storedData = AppUtils.xorCipher(
                                response.body().toString(),
                                param.getKey()).trim();
                        if (TextUtils.isEmpty(storedData)){
                            seriesLiveData.setValue(new ArrayList<>());
                            return;
                        }
                        try {
                            // Publish then cache, as in loadMovies, so only parsable text is
                            // stored.
                            seriesLiveData.setValue(JsonParser.parseList(storedData, TSeries.class));
                            AppUtils.putCachedValue(json.toString(), storedData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            seriesLiveData.setValue(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * Same flow with mode fixed to trends and no catid, so the cache key changes only when stored
     * credentials, device details, group or app version change.
     */
    public void loadTrends(boolean useCache) {
        ApiParams param = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", "trends");
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", param.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serve the cached response, parsed off the main thread
        if (AppUtils.hasCachedValue(json.toString(), useCache)){
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A cached trends list is delivered unfiltered; the HomeFragment observer
                        // drops trends without an id.
                        List<TTrend> list = JsonParser.parseList(AppUtils.getStoredValue(json.toString()), TTrend.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                trendsLiveData.setValue(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        trendsLiveData.postValue(new ArrayList<>());
                    }
                }
            });
            return;
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorCipher(json.toString(), param.getKey()))
                .build();
        ApiClient.getInstance().create(ApiService.class)
                .post(param.getUrl(), body)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                        trendsLiveData.setValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        if (response.body() == null) {
                            trendsLiveData.setValue(new ArrayList<>());
                            return;
                        }
                        String storedData = AppUtils.xorCipher(response.body().toString(),
                                param.getKey()).trim();
                        if (TextUtils.isEmpty(storedData)){
                            trendsLiveData.setValue(new ArrayList<>());
                            return;
                        }
                        try {
                            trendsLiveData.setValue(JsonParser.parseList(storedData, TTrend.class));
                            AppUtils.putCachedValue(json.toString(), storedData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            trendsLiveData.setValue(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * The getters return the fields themselves, so observers and the load methods share one
     * LiveData per list.
     */
    public MutableLiveData<List<TMovies>> getMoviesLiveData() {
        return moviesLiveData;
    }

    public MutableLiveData<List<TSeries>> getSeriesLiveData() {
        return seriesLiveData;
    }

    public MutableLiveData<List<TTrend>> getTrendsLiveData() {
        return trendsLiveData;
    }
}

/*
 * Loads VOD categories, movies and series for the category screens and publishes each result
 * through its own LiveData. All three load methods follow the same path: build a JSON request from
 * the given mode and id plus stored login and device details, then either parse a cached string on
 * a background thread or post the request through Retrofit and parse the reply. Replies are passed
 * through AppUtils.xorCipher with the ApiParams key before parsing, and a parsed reply is written
 * to the cache under the caller's key. Failures the code handles publish an empty list, so
 * observers get a value either way.
 */
package app.ui.category;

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

import ps.intro.GSHAREtv.model.TCategoryMovies;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;

import retrofit2.Call;
import retrofit2.Response;

public class VodViewModel<T> extends BaseViewModel<T> {
    /**
     * Each load method writes only to its own field: loadCategories to categoriesData, loadMovies
     * to moviesData, loadSeries to seriesData. A new result replaces the previous list rather than
     * adding to it.
     */
    public MutableLiveData<List<TCategoryMovies>> categoriesData = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> moviesData = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> seriesData = new MutableLiveData<>();


    /**
     * Fetches the categories below the given parent for a mode. Whether the cached copy under
     * cacheKey is used instead of the network is left to AppUtils.hasCachedValue, which also
     * receives cacheFind. The method returns at once and the list arrives later in categoriesData.
     */
    public void loadCategories(final String cacheKey, String mode, int parent, boolean cacheFind) {
        final ApiParams api = new ApiParams();
        final JSONObject param = new JSONObject();
        // The request carries the mode and parent id, the code, user and password saved in
        // preferences, and device details: serial number, model, MAC address, group and app
        // version.
        try {
            param.put("mode", mode);
            param.put("parent", parent);
            param.put("code",  AppHub.AppPreferences.code().get());
            param.put("user",  AppHub.AppPreferences.user().get());
            param.put("pass",  AppHub.AppPreferences.pass().get());
            param.put("remember_me", "true");
            param.put("sn", AppUtils.getSerialNumber(AppHub.context));
            param.put("model", Build.MODEL);
            param.put("group", api.getGroup());
            param.put("mac", AppUtils.getDefaultMacAddress());
            param.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.hasCachedValue(cacheKey,cacheFind)) {
            // Cache path: parsing the stored string runs off the main thread, and the result is
            // handed to the main looper because LiveData.setValue must be called on the main
            // thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<TCategoryMovies> list = JsonParser.parseList(AppUtils.getStoredValue(cacheKey), TCategoryMovies.class);
                        new Handler(Looper.getMainLooper()) // to main thread
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCategoriesData().setValue(list);
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // postValue is used here because this catch runs on the background thread;
                        // a cache entry that fails to parse yields an empty list.
                        getCategoriesData().postValue(new ArrayList<>());
                    } // background thread

                }
            });
        } else {
            // Network path: the JSON text, run through xorCipher with the ApiParams key, is sent
            // as the single form field "json" of a multipart body posted to the ApiParams URL.
            MultipartBody.Builder b = new MultipartBody.Builder();
            b.setType(MultipartBody.FORM);
            b.addFormDataPart("json", AppUtils.xorCipher(param.toString(), api.getKey()));
            MultipartBody requestBody = b.build();

            ApiService apiService = ApiClient.getInstance().create(ApiService.class);
            // enqueue makes the call asynchronous; in each callback the ApiCallback superclass
            // handler runs first, before the list is set.
            apiService.post(api.getUrl(), requestBody).enqueue(new ApiCallback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    // A failed call publishes an empty list instead of leaving the previous value
                    // in place.
                    getCategoriesData().setValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response.body() == null) {
                        getCategoriesData().setValue(new ArrayList<>());
                    } else {
                        // The reply goes through the same xorCipher call and key as the request,
                        // and is trimmed so a body of only whitespace counts as empty.
                        String data = AppUtils.xorCipher(response.body().toString(), api.getKey());
                        String cleanData = data.trim();

                        if (!TextUtils.isEmpty(cleanData)) {
                            try {
                                getCategoriesData().setValue(JsonParser.parseList(cleanData, TCategoryMovies.class));
                                // The cache is written only after parsing succeeds, so a reply
                                // that makes parseList throw IOException is not stored.
                                AppUtils.putCachedValue(cacheKey, cleanData);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getCategoriesData().setValue(new ArrayList<>());
                            }

                        } else
                            getCategoriesData().setValue(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Fetches the movies of category catId with the same flow as loadCategories, parsing TMovies
     * and publishing to moviesData.
     */
    public void loadMovies(final String cacheKey, String mode, String forMode, int catId, boolean cacheFind) {
        final ApiParams api = new ApiParams();
        final JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            // The "for" key is sent only when forMode is non-null; with null the request has no
            // "for" entry at all.
            if(forMode!=null)
                param.put("for", forMode);
            param.put("catid", catId);
            param.put("code",  AppHub.AppPreferences.code().get());
            param.put("user",  AppHub.AppPreferences.user().get());
            param.put("pass",  AppHub.AppPreferences.pass().get());
            param.put("remember_me", "true");
            param.put("sn", AppUtils.getSerialNumber(AppHub.context));
            param.put("model", Build.MODEL);
            param.put("group", api.getGroup());
            param.put("mac", AppUtils.getDefaultMacAddress());
            param.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A cache hit skips the network entirely, so the list shows whatever is stored under this
        // key.
        if (AppUtils.hasCachedValue(cacheKey,cacheFind)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<TMovies> list = JsonParser.parseList(AppUtils.getStoredValue(cacheKey), TMovies.class);
                        new Handler(Looper.getMainLooper()) // to main thread
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getMoviesData().setValue(list);
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMoviesData().postValue(new ArrayList<>());
                    } // background thread

                }
            });
        } else {
            MultipartBody.Builder b = new MultipartBody.Builder();
            b.setType(MultipartBody.FORM);
            b.addFormDataPart("json", AppUtils.xorCipher(param.toString(), api.getKey()));
            MultipartBody requestBody = b.build();

            ApiService apiService = ApiClient.getInstance().create(ApiService.class);
            apiService.post(api.getUrl(), requestBody).enqueue(new ApiCallback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    // Network failures and null bodies both end in an empty movie list.
                    getMoviesData().setValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response.body() == null) {
                        getMoviesData().setValue(new ArrayList<>());
                    } else {
                        String data = AppUtils.xorCipher(response.body().toString(), api.getKey());
                        String cleanData = data.trim();

                        if (!TextUtils.isEmpty(cleanData)) {
                            try {
                                getMoviesData().setValue(JsonParser.parseList(cleanData, TMovies.class));
                                // Stores the trimmed, deciphered text rather than the raw body, so
                                // the cache path can parse it without calling xorCipher.
                                AppUtils.putCachedValue(cacheKey, cleanData);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getMoviesData().setValue(new ArrayList<>());
                            }

                        } else
                            getMoviesData().setValue(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Fetches the series of category catId with the same request fields as loadMovies, including
     * the optional "for" key, and publishes TSeries items to seriesData.
     */
    public void loadSeries(final String cacheKey, String mode, String forMode, int catId, boolean cacheFind) {
        final ApiParams api = new ApiParams();
        final JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            if(forMode!=null)
                param.put("for", forMode);
            param.put("catid", catId);
            param.put("code",  AppHub.AppPreferences.code().get());
            param.put("user",  AppHub.AppPreferences.user().get());
            param.put("pass",  AppHub.AppPreferences.pass().get());
            param.put("remember_me", "true");
            param.put("sn", AppUtils.getSerialNumber(AppHub.context));
            param.put("model", Build.MODEL);
            param.put("group", api.getGroup());
            param.put("mac", AppUtils.getDefaultMacAddress());
            param.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.hasCachedValue(cacheKey,cacheFind)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<TSeries> list = JsonParser.parseList(AppUtils.getStoredValue(cacheKey), TSeries.class);
                        new Handler(Looper.getMainLooper()) // to main thread
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getSeriesData().setValue(list);
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                        getSeriesData().postValue(new ArrayList<>());
                    } // background thread

                }
            });
        } else {
            MultipartBody.Builder b = new MultipartBody.Builder();
            b.setType(MultipartBody.FORM);
            b.addFormDataPart("json", AppUtils.xorCipher(param.toString(), api.getKey()));
            MultipartBody requestBody = b.build();

            ApiService apiService = ApiClient.getInstance().create(ApiService.class);
            apiService.post(api.getUrl(), requestBody).enqueue(new ApiCallback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    getSeriesData().setValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response.body() == null) {
                        getSeriesData().setValue(new ArrayList<>());
                    } else {
                        String data = AppUtils.xorCipher(response.body().toString(), api.getKey());
                        String cleanData = data.trim();

                        // As in the other loads, an empty or whitespace-only reply gives an empty
                        // list without touching the cache.
                        if (!TextUtils.isEmpty(cleanData)) {
                            try {
                                getSeriesData().setValue(JsonParser.parseList(cleanData, TSeries.class));
                                AppUtils.putCachedValue(cacheKey, cleanData);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getSeriesData().setValue(new ArrayList<>());
                            }

                        } else
                            getSeriesData().setValue(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * The getters return the same LiveData instances held in the public fields, so observing
     * either reaches the same updates.
     */
    public MutableLiveData<List<TMovies>> getMoviesData() {
        return moviesData;
    }

    public MutableLiveData<List<TSeries>> getSeriesData() {
        return seriesData;
    }

    public MutableLiveData<List<TCategoryMovies>> getCategoriesData() {
        return categoriesData;
    }
}

package app.ui.category;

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

import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.core.AppHub;
import app.network.ApiClient;
import app.network.JsonParser;

import app.base.BaseViewModel;
import app.util.AppUtils;

import ps.intro.GSHAREtv.model.TCategoryMovies;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;

import q.t;

public class VodViewModel<T> extends BaseViewModel<T> {
    public r<List<TCategoryMovies>> categoriesData = new r<>();
    public r<List<TMovies>> moviesData = new r<>();
    public r<List<TSeries>> seriesData = new r<>();


    public void loadCategories(final String cacheKey, String mode, int parent, boolean cacheFind) {
        final ApiParams api = new ApiParams();
        final JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            param.put("parent", parent);
            param.put("code",  AppHub.AppPreferences.getCode().c());
            param.put("user",  AppHub.AppPreferences.getUser().c());
            param.put("pass",  AppHub.AppPreferences.getPass().c());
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
                        final List<TCategoryMovies> list = JsonParser.parseList(AppUtils.getStoredValue(cacheKey), TCategoryMovies.class);
                        new Handler(Looper.getMainLooper()) // to main thread
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCategoriesData().n(list);
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } // background thread

                }
            });
        } else {
            z.a b = new z.a();
            b.e(z.h);
            b.a("json", AppUtils.xorCipher(param.toString(), api.getKey()));
            z requestBody = b.d();

            ApiService apiService = ApiClient.getInstance().b(ApiService.class);
            apiService.post(api.getUrl(), requestBody).J(new ApiCallback<String>() {
                @Override
                public void a(q.d_2<String> call, Throwable t) {
                    super.a(call, t);
                    getCategoriesData().n(new ArrayList<>());
                }

                @Override
                public void b(q.d_2<String> call, t<String> response) {
                    super.b(call, response);
                    if (response.a() == null) {
                        getCategoriesData().n(new ArrayList<>());
                    } else {
                        String data = AppUtils.xorCipher(response.a().toString(), api.getKey());
                        String cleanData = data.trim();

                        if (!TextUtils.isEmpty(cleanData)) {
                            AppUtils.putCachedValue(cacheKey, cleanData);
                            try {
                                getCategoriesData().n(JsonParser.parseList(cleanData, TCategoryMovies.class));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else
                            getCategoriesData().n(new ArrayList<>());
                    }
                }
            });
        }
    }

    public void loadMovies(final String cacheKey, String mode, String forMode, int catId, boolean cacheFind) {
        final ApiParams api = new ApiParams();
        final JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            if(forMode!=null)
                param.put("for", forMode);
            param.put("catid", catId);
            param.put("code",  AppHub.AppPreferences.getCode().c());
            param.put("user",  AppHub.AppPreferences.getUser().c());
            param.put("pass",  AppHub.AppPreferences.getPass().c());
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
                        final List<TMovies> list = JsonParser.parseList(AppUtils.getStoredValue(cacheKey), TMovies.class);
                        new Handler(Looper.getMainLooper()) // to main thread
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getMoviesData().n(list);
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } // background thread

                }
            });
        } else {
            z.a b = new z.a();
            b.e(z.h);
            b.a("json", AppUtils.xorCipher(param.toString(), api.getKey()));
            z requestBody = b.d();

            ApiService apiService = ApiClient.getInstance().b(ApiService.class);
            apiService.post(api.getUrl(), requestBody).J(new ApiCallback<String>() {
                @Override
                public void a(q.d_2<String> call, Throwable t) {
                    super.a(call, t);
                    getMoviesData().n(new ArrayList<>());
                }

                @Override
                public void b(q.d_2<String> call, t<String> response) {
                    super.b(call, response);
                    if (response.a() == null) {
                        getMoviesData().n(new ArrayList<>());
                    } else {
                        String data = AppUtils.xorCipher(response.a().toString(), api.getKey());
                        String cleanData = data.trim();

                        if (!TextUtils.isEmpty(cleanData)) {
                            AppUtils.putCachedValue(cacheKey, cleanData);
                            try {
                                getMoviesData().n(JsonParser.parseList(cleanData, TMovies.class));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else
                            getMoviesData().n(new ArrayList<>());
                    }
                }
            });
        }
    }

    public void loadSeries(final String cacheKey, String mode, String forMode, int catId, boolean cacheFind) {
        final ApiParams api = new ApiParams();
        final JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            if(forMode!=null)
                param.put("for", forMode);
            param.put("catid", catId);
            param.put("code",  AppHub.AppPreferences.getCode().c());
            param.put("user",  AppHub.AppPreferences.getUser().c());
            param.put("pass",  AppHub.AppPreferences.getPass().c());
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
                                        getSeriesData().n(list);
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } // background thread

                }
            });
        } else {
            z.a b = new z.a();
            b.e(z.h);
            b.a("json", AppUtils.xorCipher(param.toString(), api.getKey()));
            z requestBody = b.d();

            ApiService apiService = ApiClient.getInstance().b(ApiService.class);
            apiService.post(api.getUrl(), requestBody).J(new ApiCallback<String>() {
                @Override
                public void a(q.d_2<String> call, Throwable t) {
                    super.a(call, t);
                    getSeriesData().n(new ArrayList<>());
                }

                @Override
                public void b(q.d_2<String> call, t<String> response) {
                    super.b(call, response);
                    if (response.a() == null) {
                        getSeriesData().n(new ArrayList<>());
                    } else {
                        String data = AppUtils.xorCipher(response.a().toString(), api.getKey());
                        String cleanData = data.trim();

                        if (!TextUtils.isEmpty(cleanData)) {
                            AppUtils.putCachedValue(cacheKey, cleanData);
                            try {
                                getSeriesData().n(JsonParser.parseList(cleanData, TSeries.class));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else
                            getSeriesData().n(new ArrayList<>());
                    }
                }
            });
        }
    }

    public r<List<TMovies>> getMoviesData() {
        return moviesData;
    }

    public r<List<TSeries>> getSeriesData() {
        return seriesData;
    }

    public r<List<TCategoryMovies>> getCategoriesData() {
        return categoriesData;
    }
}

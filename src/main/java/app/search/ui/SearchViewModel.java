package app.search.ui;

import android.os.Build;
import android.text.TextUtils;

import d.q.r;

import java.util.ArrayList;
import java.util.List;

import m.z;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseViewModel;

import app.util.AppUtils;

import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.core.AppHub;
import app.net.ApiClient;
import app.net.JsonParser;

import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;
import ps.intro.GSHAREtv.model.daoModel.SearchResoponse;

import q.d_2;
import q.t;

public class SearchViewModel<T> extends BaseViewModel<T> {
    public r<List<TChannel>> liveChannels = new r<>();
    public r<List<TMovies>> movies = new r<>();
    public r<List<TSeries>> seriesList = new r<>();


    public void search(final String query) {


        ApiParams apiParams = new ApiParams();
        JSONObject json = new JSONObject();
        try {

            json.put("mode", "search");
            json.put("search", query);
            json.put("code", AppHub.prefs.code().c());
            json.put("user", AppHub.prefs.user().c());
            json.put("pass", AppHub.prefs.pass().c());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", apiParams.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.xorCipher(json.toString(), apiParams.getKey()));
        z body = builder.d();

        ApiService apiService = ApiClient.getRetrofit().b(ApiService.class);


        apiService.post(apiParams.getUrl(), body).J(new ApiCallback<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getMovies().n(new ArrayList<>());

            }

            @Override
            public void b(d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getMovies().n(new ArrayList<>());
                    getLiveChannels().n(new ArrayList<>());
                    getSeriesList().n(new ArrayList<>());
                    return;
                }
                String plainJson = AppUtils.xorCipher(response.a().toString(), apiParams.getKey()).trim();
                if (!TextUtils.isEmpty(plainJson)) {
                    JsonParser<SearchResoponse> searchResponseParser = new JsonParser<>();
                    try {
                        SearchResoponse searchResoponse = searchResponseParser.parse(plainJson, SearchResoponse.class);
                        if (searchResoponse == null) {
                            getMovies().n(new ArrayList<>());
                            getLiveChannels().n(new ArrayList<>());
                            getSeriesList().n(new ArrayList<>());
                            return;
                        }
                        getMovies().n(searchResoponse.getMovies());
                        getLiveChannels().n(searchResoponse.getLive());
                        getSeriesList().n(searchResoponse.getSeries());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    getMovies().n(new ArrayList<>());
                }

            }
        });
    }

    public r<List<TChannel>> getLiveChannels() {
        return liveChannels;
    }

    public r<List<TMovies>> getMovies() {
        return movies;
    }

    public r<List<TSeries>> getSeriesList() {
        return seriesList;
    }
}

/*
 * Sends a search request and publishes the results as three LiveData lists. search builds a JSON
 * object holding the query, the stored credentials and device details, ciphers it with the key
 * from ApiParams, and posts it as the multipart form field "json". The reply body goes through the
 * same cipher function, is parsed into SearchResoponse, and its lists are set on the LiveData. A
 * failure, null body, empty text or null parse result sets empty lists instead.
 */
package app.search.ui;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseViewModel;

import app.util.AppUtils;

import app.api.ApiCallback;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.core.AppHub;
import app.helper.ApiClient;
import app.helper.JsonParser;

import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;
import ps.intro.GSHAREtv.model.daoModel.SearchResoponse;

import retrofit2.Call;
import retrofit2.Response;

public class SearchViewModel<T> extends BaseViewModel<T> {
    /**
     * Each list is replaced whole by a search reply, and the getters below return these same
     * instances.
     */
    public MutableLiveData<List<TChannel>> liveChannels = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> movies = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> seriesList = new MutableLiveData<>();


    /**
     * The query is sent exactly as given; SearchFragment passes it already Base64-prefixed.
     */
    public void search(final String query) {


        // This one ApiParams instance supplies the group, the key and the URL, and the callback
        // reuses the same key on the reply.
        ApiParams apiParams = new ApiParams();
        JSONObject json = new JSONObject();
        // A JSONException is only printed, and whatever fields were added before it are still
        // sent.
        try {

            json.put("mode", "search");
            json.put("search", query);
            json.put("code", AppHub.AppPreferences.code().get());
            json.put("user", AppHub.AppPreferences.user().get());
            json.put("pass", AppHub.AppPreferences.pass().get());
            // Sent as the string "true", not as a JSON boolean.
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerialNumber(AppHub.context));
            json.put("model", Build.MODEL);
            json.put("group", apiParams.getGroup());
            json.put("mac", AppUtils.getDefaultMacAddress());
            json.put("app_ver", AppHub.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole serialized JSON string is passed through xorCipher with the key, and the
        // result becomes the form field value.
        builder.addFormDataPart("json", AppUtils.xorCipher(json.toString(), apiParams.getKey()));
        MultipartBody body = builder.build();

        ApiService apiService = ApiClient.getInstance().create(ApiService.class);


        // The request runs asynchronously, and the callback delivers results to the three LiveData
        // fields.
        apiService.post(apiParams.getUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Empty lists rather than null, so SearchFragment's observers take their empty
                // branch, hide the spinner and show no_data.
                getMovies().setValue(new ArrayList<>());
                getLiveChannels().setValue(new ArrayList<>());
                getSeriesList().setValue(new ArrayList<>());

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getMovies().setValue(new ArrayList<>());
                    getLiveChannels().setValue(new ArrayList<>());
                    getSeriesList().setValue(new ArrayList<>());
                    return;
                }
                // The body is converted to a string, ciphered with the same key and trimmed, so a
                // whitespace-only result counts as empty.
                String plainJson = AppUtils.xorCipher(response.body().toString(), apiParams.getKey()).trim();
                if (!TextUtils.isEmpty(plainJson)) {
                    JsonParser<SearchResoponse> searchResponseParser = new JsonParser<>();
                    try {
                        SearchResoponse searchResoponse = searchResponseParser.parse(plainJson, SearchResoponse.class);
                        if (searchResoponse == null) {
                            getMovies().setValue(new ArrayList<>());
                            getLiveChannels().setValue(new ArrayList<>());
                            getSeriesList().setValue(new ArrayList<>());
                            return;
                        }
                        // The parsed lists are set as they are and may be null; SearchFragment
                        // handles null the same way as empty.
                        getMovies().setValue(searchResoponse.getMovies());
                        getLiveChannels().setValue(searchResoponse.getLive());
                        getSeriesList().setValue(searchResoponse.getSeries());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    getMovies().setValue(new ArrayList<>());
                    getLiveChannels().setValue(new ArrayList<>());
                    getSeriesList().setValue(new ArrayList<>());
                }

            }
        });
    }

    public MutableLiveData<List<TChannel>> getLiveChannels() {
        return liveChannels;
    }

    public MutableLiveData<List<TMovies>> getMovies() {
        return movies;
    }

    public MutableLiveData<List<TSeries>> getSeriesList() {
        return seriesList;
    }
}

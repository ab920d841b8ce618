package app.helper;

import android.os.Handler;
import android.os.Looper;

import app.api.ApiParams;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Built on the first call and reused afterwards. The base URL is read from ApiParams only at
     * that moment.
     */
    public static Retrofit getInstance() {
        if (retrofit == null) {
            // The scalars converter lets calls declared as Call<String> get the raw reply body.
            retrofit = new Retrofit.Builder()
                    .baseUrl(new ApiParams().getUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // callbacks on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

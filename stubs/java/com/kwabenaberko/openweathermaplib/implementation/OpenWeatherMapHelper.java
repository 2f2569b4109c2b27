// Stand-in for OpenWeatherMapLib's client (library not on Maven Central): asks the weather server at -Dweather.api.url.
package com.kwabenaberko.openweathermaplib.implementation;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.kwabenaberko.openweathermaplib.implementation.callback.CurrentWeatherCallback;
import com.kwabenaberko.openweathermaplib.model.currentweather.CurrentWeather;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OpenWeatherMapHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String apiKey;
    private String units;

    public OpenWeatherMapHelper(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void getCurrentWeatherByGeoCoordinates(double latitude, double longitude, CurrentWeatherCallback callback) {
        // The base URL is read from the weather.api.url system property, falling back to the
        // public OpenWeatherMap endpoint; the library itself always calls that endpoint and has no
        // such override.
        HttpUrl url = HttpUrl.get(System.getProperty("weather.api.url", "https://api.openweathermap.org/data/2.5/"))
                .newBuilder()
                .addPathSegment("weather")
                .addQueryParameter("lat", String.valueOf(latitude))
                .addQueryParameter("lon", String.valueOf(longitude))
                .addQueryParameter("units", units)
                .addQueryParameter("appid", apiKey)
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    CurrentWeather weather = GSON.fromJson(response.body().charStream(), CurrentWeather.class);
                    main.post(() -> callback.onSuccess(weather));
                } catch (Exception e) {
                    main.post(() -> callback.onFailure(e));
                }
            }
        });
    }
}

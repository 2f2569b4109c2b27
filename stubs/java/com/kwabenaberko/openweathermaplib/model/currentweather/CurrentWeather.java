// Stand-in for OpenWeatherMapLib's model (library not on Maven Central): the current-weather fields the app reads.
package com.kwabenaberko.openweathermaplib.model.currentweather;

import java.util.List;

public class CurrentWeather {
    public List<Weather> weather;
    public String name;
    public Main main;
    public Wind wind;

    public static class Weather {
        public String main;
    }

    public static class Main {
        public double temp;
        public int humidity;
    }

    public static class Wind {
        public double speed;
    }
}

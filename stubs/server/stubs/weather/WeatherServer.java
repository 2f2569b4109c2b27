// Stand-in for the OpenWeatherMap current-weather server (not to be had here): answers by the nearest place in stubs/data/weather.json.
package stubs.weather;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class WeatherServer {
    private final int port;
    private final JsonArray places;
    private HttpServer server;

    /** Port 0 takes a free port; the places come from -Dweather.data (default stubs/data/weather.json). */
    public WeatherServer(int port) throws IOException {
        this.port = port;
        try (Reader reader = Files.newBufferedReader(Path.of(System.getProperty("weather.data", "stubs/data/weather.json")))) {
            this.places = JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    public WeatherServer() throws IOException {
        this(0);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/weather", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL for the client's weather.api.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The appid key is never read, so a request with any key or none gets weather, whereas
        // OpenWeatherMap answers 401 to a missing or invalid key.
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status;
        String body;
        try {
            // Values are stored metric; the units parameter is not applied.
            body = nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))).toString();
            status = 200;
        } catch (NullPointerException | NumberFormatException e) {
            body = "{\"cod\":\"400\",\"message\":\"lat and lon are required numbers\"}";
            status = 400;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Nearest by equirectangular distance, which is close enough over a country.
    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            JsonObject coord = place.getAsJsonObject("coord");
            double dLat = coord.get("lat").getAsDouble() - lat;
            double dLon = (coord.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.url());
    }
}

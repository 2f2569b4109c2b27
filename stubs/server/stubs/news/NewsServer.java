// Stand-in for the news API server (the real one can't be had): serves stubs/data/news.json over NewsApi's POST endpoints.
package stubs.news;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class NewsServer {

    static final int PAGE_SIZE = 100;
    static final int TRENDING_SIZE = 10;
    private static final DateTimeFormatter PUBLISHED =
            DateTimeFormatter.ofPattern("EEE MMM d yyyy HH:mm:ss 'GMT'xx", Locale.US);

    static class Category { String name; }
    static class Source { String name; String type; }
    static class Article {
        String urlToImage, published, source, category, title, url;
        int timesRead;
        String sourceLogo, description;
        transient long time;
    }
    static class Data { List<Category> categories; List<Source> sources; List<Article> articles; }
    static class Filter { List<String> sources; List<String> categories; }
    static class ArticleUrl { String url; }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Data data;
    private volatile boolean failing;

    public NewsServer(int port) throws IOException {
        this(port, "stubs/data/news.json");
    }

    public NewsServer(int port, String dataPath) throws IOException {
        data = gson.fromJson(Files.readString(Path.of(dataPath)), Data.class);
        for (Article a : data.articles) {
            a.time = OffsetDateTime.parse(a.published.replace(" (Coordinated Universal Time)", ""), PUBLISHED)
                    .toInstant().toEpochMilli();
        }
        data.articles.sort(Comparator.comparingLong((Article a) -> a.time).reversed());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    /** Test hook: while true every request answers 500. */
    public void setFailing(boolean failing) { this.failing = failing; }

    /** Test hook: the server no longer has this source (nor its articles). */
    public synchronized void removeSource(String name) {
        data.sources.removeIf(s -> s.name.equals(name));
        data.articles.removeIf(a -> name.equals(a.source));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (failing) { send(ex, 500, null); return; }
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, null); return; }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            switch (ex.getRequestURI().getPath()) {
                case "/get-trending-news":
                    send(ex, 200, articles(body(ex, Filter.class), null).stream()
                            .sorted(Comparator.comparingInt((Article a) -> a.timesRead).reversed())
                            .limit(TRENDING_SIZE).collect(Collectors.toList()));
                    break;
                case "/news-by-categoryV2": {
                    String category = q.get("category");
                    send(ex, 200, page(articles(body(ex, Filter.class), category), page));
                    break;
                }
                case "/all-newsV2":
                    send(ex, 200, page(articles(body(ex, Filter.class), null), page));
                    break;
                case "/news-by-q": {
                    String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                    send(ex, 200, page(select(a -> contains(a.title, text) || contains(a.description, text)), page));
                    break;
                }
                case "/add-read-counts": {
                    String url = body(ex, ArticleUrl.class).url;
                    data.articles.stream().filter(a -> a.url.equals(url)).forEach(a -> a.timesRead++);
                    send(ex, 200, null);
                    break;
                }
                case "/categories":
                    send(ex, 200, data.categories);
                    break;
                case "/sources":
                    send(ex, 200, data.sources);
                    break;
                case "/contact-us": {
                    JsonObject form = body(ex, JsonObject.class);
                    boolean ok = form != null && filled(form, "reason") && filled(form, "email") && filled(form, "text");
                    send(ex, ok ? 200 : 400, null);
                    break;
                }
                default:
                    send(ex, 404, null);
            }
        }
    }

    // An empty sources list (a fresh install has no enabled sources yet) counts as all sources, and
    // empty or null categories as all categories. A given category replaces the body's categories.
    private List<Article> articles(Filter f, String category) {
        return select(a -> (f.sources == null || f.sources.isEmpty() || f.sources.contains(a.source))
                && (category != null ? category.equals(a.category)
                    : f.categories == null || f.categories.isEmpty() || f.categories.contains(a.category)));
    }

    private List<Article> select(Predicate<Article> p) {
        return data.articles.stream().filter(p).collect(Collectors.toList());
    }

    private static List<Article> page(List<Article> list, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from < 0 || from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static boolean contains(String s, String text) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(text);
    }

    private static boolean filled(JsonObject form, String key) {
        return form.has(key) && !form.get(key).isJsonNull() && !form.get(key).getAsString().isBlank();
    }

    private <T> T body(HttpExchange ex, Class<T> type) throws IOException {
        return gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), type);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void send(HttpExchange ex, int code, Object body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        NewsServer server = new NewsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081,
                args.length > 1 ? args[1] : "stubs/data/news.json");
        server.start();
        System.out.println("News server at " + server.url());
        Thread.currentThread().join();
    }
}

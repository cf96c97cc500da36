/*
 * Stand-in for the app's web API (admin/app_api.php), which can't be had here. It answers every
 * method name that the app sends in the "data" form field, and the one GET, from the small data
 * file stubs/server/data.json: pages of page_size items from page 1 (an empty HD_PICS past the
 * end), latest by date, popular by download count, by category or colour id, search on name or
 * tag, and download_image adds one to a wallpaper's count (kept in memory). It also serves the
 * placeholder images that the answers name, under /images/. The method names listed in the
 * "stub.fail" setting (comma-separated) are answered with status 500, as a failing server does.
 * Start: mvn -q test-compile exec:java   (port: -Dstub.port=8089, folder: -Dstub.dir=stubs/server)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class StubApiServer {
    private final File dir;
    private final JsonObject data;
    private final int pageSize;

    StubApiServer(File dir) throws IOException {
        this.dir = dir;
        data = new Gson().fromJson(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        pageSize = data.get("page_size").getAsInt();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        start(port);
        System.out.println("Stub API server on http://localhost:" + port + "/");
    }

    /**
     * Starts the server on port, or leaves the one already listening there.
     */
    public static void start(int port) throws IOException {
        StubApiServer api = new StubApiServer(new File(System.getProperty("stub.dir", "stubs/server")));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/admin/app_api.php", api::api);
        server.createContext("/images/", api::image);
        server.start();
    }

    private void api(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        JsonElement answer;
        if (exchange.getRequestMethod().equals("GET")) {
            JsonArray list = new JsonArray();
            list.add(homeScreen(base));
            answer = list;
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String value = body.startsWith("data=") ? URLDecoder.decode(body.substring(5), "UTF-8") : "{}";
            JsonObject request = new Gson().fromJson(value, JsonObject.class);
            if (Arrays.asList(System.getProperty("stub.fail", "").split(",")).contains(text(request, "method_name"))) {
                send(exchange, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer = answer(request, base);
        }
        if (answer == null) {
            send(exchange, 400, "text/plain", "unknown method".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonElement answer(JsonObject request, String base) {
        String method = text(request, "method_name");
        int page = request.has("page") ? request.get("page").getAsInt() : 1;
        String id = text(request, "cat_id");
        JsonObject reply = new JsonObject();
        switch (method) {
            case "home_screen":
                reply.add("HD_PICS", homeScreen(base));
                return reply;
            case "home_all_wallpapers":
                return hdPics(wallpapers(base, w -> true, "image_date"));
            case "get_all_latest":
                return hdPics(page(wallpapers(base, w -> true, "image_date"), page));
            case "get_all_popular":
                return hdPics(page(wallpapers(base, w -> true, "download_count"), page));
            case "get_category_all_images":
                return hdPics(page(wallpapers(base, w -> text(w, "cat_id").equals(id), "image_date"), page));
            case "get_color_all_images":
                return hdPics(page(wallpapers(base, w -> text(w, "color_id").equals(id), "image_date"), page));
            case "get_category_gallery":
                return hdPics(gallery(wallpapers(base, w -> text(w, "cat_id").equals(id), "image_date")));
            case "get_color_gallery":
                return hdPics(gallery(wallpapers(base, w -> text(w, "color_id").equals(id), "image_date")));
            case "get_all_category":
                return hdPics(page(groups("categories", "cid", "cat_id", base), page));
            case "get_all_color":
                return hdPics(page(groups("colors", "color_id", "color_id", base), page));
            case "get_searchlist":
                String word = text(request, "search_text").trim().toLowerCase(Locale.ROOT);
                return hdPics(page(wallpapers(base, w -> !word.isEmpty() && (text(w, "pics_name").toLowerCase(Locale.ROOT).contains(word)
                        || w.get("pics_tags").toString().toLowerCase(Locale.ROOT).contains("\"" + word + "\"")), "image_date"), page));
            case "download_image":
                for (JsonElement e : data.getAsJsonArray("wallpapers")) {
                    JsonObject w = e.getAsJsonObject();
                    if (text(w, "id").equals(text(request, "wallpaper_id"))) {
                        w.addProperty("download_count", w.get("download_count").getAsInt() + 1);
                        JsonObject count = new JsonObject();
                        count.addProperty("download_count", w.get("download_count").getAsString());
                        reply.add("HD_PICS", count);
                        return reply;
                    }
                }
                return null;
            case "get_appinfo_list":
                JsonArray apps = new JsonArray();
                apps.add(data.get("app"));
                reply.add("HD_PICS", apps);
                return reply;
            default:
                return null;
        }
    }

    private JsonObject homeScreen(String base) {
        JsonObject banner = new JsonObject();
        banner.addProperty("app_home_search_banner", base + text(data, "banner"));
        banner.addProperty("app_home_search_banner_thumb", base + text(data, "banner"));
        JsonArray banners = new JsonArray();
        banners.add(banner);
        int limit = data.get("home_limit").getAsInt();
        JsonObject home = new JsonObject();
        home.add("home_search_banner", banners);
        home.add("latest_wallpaper", array(wallpapers(base, w -> true, "image_date"), 0, limit));
        home.add("popular_wallpaper", array(wallpapers(base, w -> true, "download_count"), 0, limit));
        return home;
    }

    /**
     * The wallpapers that keep passes, newest or most downloaded first, as the app reads them.
     */
    private List<JsonObject> wallpapers(String base, Predicate<JsonObject> keep, String order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("wallpapers")) {
            JsonObject w = e.getAsJsonObject();
            if (!keep.test(w)) {
                continue;
            }
            JsonObject out = w.deepCopy();
            JsonObject color = find("colors", "color_id", text(w, "color_id"));
            out.addProperty("download_count", w.get("download_count").getAsString());
            out.addProperty("pics_colors", text(color, "color_code"));
            out.addProperty("pics_colors_name", text(color, "color_name"));
            out.addProperty("category_name", text(find("categories", "cid", text(w, "cat_id")), "category_name"));
            out.addProperty("created_date", text(w, "image_date"));
            out.addProperty("wallpaper_image", base + text(w, "image"));
            out.addProperty("wallpaper_image_thumb", base + text(w, "image"));
            list.add(out);
        }
        list.sort(Comparator.comparing((JsonObject w) -> order.equals("download_count")
                ? String.format("%012d", Integer.parseInt(text(w, order))) : text(w, order)).reversed());
        return list;
    }

    private List<JsonObject> groups(String table, String key, String wallpaperKey, String base) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            String id = text(group, key);
            group.addProperty("item_count", String.valueOf(wallpapers(base, w -> text(w, wallpaperKey).equals(id), "image_date").size()));
            if (group.has("category_image")) {
                group.addProperty("category_image_thumb", base + "category/" + text(group, "category_image"));
            }
            list.add(group);
        }
        return list;
    }

    private List<JsonObject> gallery(List<JsonObject> wallpapers) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : wallpapers.subList(0, Math.min(4, wallpapers.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("image", text(w, "image"));
            item.addProperty("wallpaper_image_thumb", text(w, "wallpaper_image_thumb"));
            list.add(item);
        }
        return list;
    }

    private List<JsonObject> page(List<JsonObject> list, int page) {
        int from = Math.max(page - 1, 0) * pageSize;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + pageSize, list.size()));
    }

    private JsonObject find(String table, String key, String id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (text(e.getAsJsonObject(), key).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonArray array(List<JsonObject> list, int from, int to) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list.subList(from, Math.min(to, list.size()))) {
            array.add(o);
        }
        return array;
    }

    private static JsonObject hdPics(List<JsonObject> list) {
        JsonObject reply = new JsonObject();
        reply.add("HD_PICS", array(list, 0, list.size()));
        return reply;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(new File(dir, "images"), exchange.getRequestURI().getPath().substring("/images/".length()));
        if (file.getCanonicalPath().startsWith(new File(dir, "images").getCanonicalPath()) && file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

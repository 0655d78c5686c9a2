// Replacement for the app's API and asset servers (apps-list.example, api.example,
// media-api.example, assets.example), which these machines cannot reach. It answers the app's
// requests from the small catalogue in stubs/apiserver/catalogue.json and serves the files in
// stubs/apiserver/files. The app keeps its URLs: the JVM's http.proxyHost/http.proxyPort point
// them at this server on 127.0.0.1, which sees the absolute URL of each request.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    public static final String ASSETS = "http://assets.example/";
    public final File folder;
    public final JSONObject catalogue;
    public HttpServer server;

    public ApiServer(File folder) throws IOException, JSONException {
        this.folder = folder;
        this.catalogue = new JSONObject(new String(Files.readAllBytes(new File(folder, "catalogue.json").toPath()), StandardCharsets.UTF_8));
    }

    // The server on the port that http.proxyPort names, serving stubs/apiserver of the project.
    public static ApiServer startOnProxyPort() throws IOException, JSONException {
        ApiServer apiServer = new ApiServer(new File(System.getProperty("user.dir"), "stubs/apiserver"));
        apiServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
        return apiServer;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String path = uri.getPath();
            if ("assets.example".equals(host)) {
                File file = new File(folder, "files/" + new File(path).getName());
                if (file.isFile()) {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/mpeg", Files.readAllBytes(file.toPath()));
                    return;
                }
            } else if ("apps-list.example".equals(host) && path.equals("/apps.php")) {
                sendJson(exchange, moreApps().toString());
                return;
            } else if ("api.example".equals(host) && path.equals("/Get_Main_Category")) {
                sendJson(exchange, new JSONObject().put("flag", true).put("data", catalogue.getJSONArray("languages")).toString());
                return;
            } else if ("media-api.example".equals(host) && path.startsWith("/Get_Category/")) {
                sendJson(exchange, new JSONObject().put("data", categories(path.substring("/Get_Category/".length()))).toString());
                return;
            } else if ("media-api.example".equals(host) && path.equals("/Get_Data") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                sendJson(exchange, new JSONObject().put("data", songs(form.get("category_id"), form.get("sub_category_id"))).toString());
                return;
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public JSONArray moreApps() throws JSONException {
        JSONArray apps = new JSONArray();
        JSONArray all = catalogue.getJSONArray("more_apps");
        for (int i = 0; i < all.length(); i++) {
            JSONObject app = all.getJSONObject(i);
            apps.put(new JSONObject().put("apps_name", app.getString("name"))
                    .put("app_icon", ASSETS + app.getString("icon"))
                    .put("app_links", app.getString("link")));
        }
        return apps;
    }

    // The categories of one language.
    public JSONArray categories(String language) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray all = catalogue.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = all.getJSONObject(i);
            if (String.valueOf(category.getInt("language")).equals(language)) {
                result.put(new JSONObject().put("id", category.getInt("id")).put("name", category.getString("name"))
                        .put("icon", category.getString("icon")).put("color_code", category.getString("color_code")));
            }
        }
        return result;
    }

    // The songs of a language and category; category 0 is the language's first one, all songs.
    public JSONArray songs(String language, String category) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray all = catalogue.getJSONArray("songs");
        for (int i = 0; i < all.length(); i++) {
            JSONObject song = all.getJSONObject(i);
            boolean inCategory = "0".equals(category) || String.valueOf(song.getInt("category")).equals(category);
            if (String.valueOf(song.getInt("language")).equals(language) && inCategory) {
                File audio = new File(folder, "files/" + song.getString("audio"));
                result.put(new JSONObject().put("name", song.getString("name")).put("lyrics", song.getString("lyrics"))
                        .put("audio", ASSETS + song.getString("audio")).put("music_partner", song.getString("music_partner"))
                        .put("audio_size", audio.length()));
            }
        }
        return result;
    }

    public static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    public void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Stand-in for the ad service (a server that can't be had here), on this machine's loopback.
 * getad.php answers {"success":1,"data":[...]} with the apps that its data lists for the posted
 * adtype, or {"success":0} for an adtype the data lacks; updatedownloadcount.php and updatecount.php
 * answer {"success":1}. Every post is kept, so a test can read what was sent. Any other path serves
 * the file of that name beside the data (the icons it names). Its port is the one in the base URL
 * that libMakSekure's stand-in hands the app (MAKSEKURE_ADS_SERVICE).
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdService {
    /** What was posted, in order: the endpoint under "path", then the form fields. */
    public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<>());
    private final String baseUrl = System.getenv("MAKSEKURE_ADS_SERVICE");
    private final JSONObject data;
    private final File folder;
    private final HttpServer server;

    /** data: adtype -> array of {app_name, package_name, app_icon}; icons are files in folder. */
    public AdService(JSONObject data, File folder) throws IOException {
        this.data = data;
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdService fromFile(File dataFile) throws IOException, JSONException {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        return new AdService(new JSONObject(json), dataFile.getAbsoluteFile().getParentFile());
    }

    public void stop() {
        server.stop(0);
    }

    /** The posts made to one endpoint, such as "updatecount.php". */
    public List<Map<String, String>> postsTo(String endpoint) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (posts) {
            for (Map<String, String> post : posts) {
                if (endpoint.equals(post.get("path"))) {
                    found.add(post);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("path", path);
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            posts.add(form);
            body = answer(path, form).getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(folder, path);
            if (path.isEmpty() || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> form) {
        try {
            if (!path.equals("getad.php")) {
                return new JSONObject().put("success", 1).toString();
            }
            JSONArray apps = data.optJSONArray(String.valueOf(form.get("adtype")));
            if (apps == null) {
                return new JSONObject().put("success", 0).toString();
            }
            JSONArray answer = new JSONArray();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
                app.put("app_icon", baseUrl + app.getString("app_icon"));
                answer.put(app);
            }
            return new JSONObject().put("success", 1).put("data", answer).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

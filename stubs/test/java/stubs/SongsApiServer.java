// Stand-in for the songs API (songs-api.example), which this machine cannot reach: a small HTTP
// server on 127.0.0.1 over a folder of <category id>/<name>.mp3 and <category id>/lyrics/<name>.txt.
// POST /getvideostatusfortest.php with package and password lists the songs of that category;
// GET serves the files.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SongsApiServer {
    private final HttpServer server;

    public SongsApiServer(File folder, int port, String password) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST") && path.equals("/getvideostatusfortest.php")) {
                Map<String, String> form = new HashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                if (!password.equals(form.get("password"))) {
                    send(exchange, 403, "wrong password".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String category = form.getOrDefault("package", "");
                File[] songs = new File(folder, category).listFiles((dir, name) -> name.endsWith(".mp3"));
                JSONArray posts = new JSONArray();
                try {
                    if (songs != null && !category.contains("..")) {
                        Arrays.sort(songs);
                        for (File song : songs) {
                            posts.put(new JSONObject().put("file_name", url() + "/" + category + "/" + song.getName())
                                    .put("filesize", String.valueOf(song.length())));
                        }
                    }
                    String json = new JSONObject().put("data", new JSONObject().put("posts", posts)).toString();
                    send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                File file = new File(folder, path);
                if (exchange.getRequestMethod().equals("GET") && !path.contains("..") && file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public SongsApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }
}

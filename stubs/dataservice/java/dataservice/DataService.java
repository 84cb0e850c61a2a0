// Stand-in for the app's data service (dataservice.svc) and its picture host, which can't be had
// here. A JDK HttpServer on 127.0.0.1 that answers by path, whatever the host: proxyHttp() points
// the JVM's HTTP at it, so the app's own addresses stay as written. Lists come from a JSON data
// file that holds each list's rows under its endpoint's name; pictures come from the folder
// "pictures" beside that file.
package dataservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DataService {

    public static final String DEFAULT_DATA = "stubs/dataservice/data.json";
    private static final String SERVICE = "/dataservice.svc/";
    /** Each list's endpoint and the key that its answer holds the rows under. */
    private static final Map<String, String> LISTS = Map.of(
            "getreasonslist", "getreasonsResult",
            "getfood_detailList", "getfood_detailListResult",
            "gethome_remediesList", "gethome_remediesResult",
            "getyogaList", "getyogaListResult");
    private static final List<String> PICTURE_PATHS = List.of("/food_img/", "/h_img/", "/yoga_img/");

    private final JsonObject data;
    private final File pictures;
    private final HttpServer server;
    /** How many requests the service has been sent. */
    public final AtomicInteger requests = new AtomicInteger();

    public DataService(String dataFile) throws IOException {
        File file = new File(dataFile).getAbsoluteFile();
        data = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        pictures = new File(file.getParentFile(), "pictures");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sends the JVM's plain HTTP through this server. */
    public void proxyHttp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith(SERVICE) && LISTS.containsKey(name) && data.has(name)) {
            answerList(exchange, LISTS.get(name), data.get(name));
        } else if (path.equals(SERVICE + "gettopyoga") && data.has("getyogaList")) {
            answerList(exchange, "gettopyogaResult", topYoga(data.getAsJsonArray("getyogaList")));
        } else if (PICTURE_PATHS.contains(path.substring(0, path.length() - name.length()))
                && new File(pictures, name).isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(pictures, name).toPath()));
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("error", "No such resource: " + path);
            send(exchange, 404, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The five poses with the highest likes_count, highest first. */
    private static JsonArray topYoga(JsonArray poses) {
        List<JsonElement> sorted = new ArrayList<>(poses.asList());
        sorted.sort((a, b) -> Integer.compare(likes(b), likes(a)));
        JsonArray top = new JsonArray();
        sorted.stream().limit(5).forEach(top::add);
        return top;
    }

    private static int likes(JsonElement pose) {
        return Integer.parseInt(pose.getAsJsonObject().get("likes_count").getAsString());
    }

    private static void answerList(HttpExchange exchange, String key, JsonElement rows) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add(key, rows);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

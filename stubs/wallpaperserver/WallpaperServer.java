package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wallpaper server the app talks to, which can't be had here; on the JDK alone.
 * Under /api_folder/ it answers
 *   POST diamond.php, form field "category": {"result":[{"data":{"link":...,"thumbnail":...}}]},
 *        the rows of DATA_DIR/wallpapers.tsv (category, link, thumbnail) with that category, in
 *        file order;
 *   GET  images/NAME: the bytes of DATA_DIR/images/NAME;
 * and 404 to anything else. Each request is printed and kept in requests().
 *
 * Run: java -cp target/classes wallpaperserver.WallpaperServer PORT [DATA_DIR]
 * (DATA_DIR defaults to stubs/wallpaperserver/data).
 */
public class WallpaperServer {

    private final HttpServer server;
    private final Path data;
    private final List<String> requests = new ArrayList<>();

    public WallpaperServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api_folder/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/wallpaperserver/data");
        new WallpaperServer(Integer.parseInt(args[0]), data).start();
    }

    public void start() {
        server.start();
        System.out.println("Wallpaper server on http://127.0.0.1:" + port() + "/api_folder/");
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What was asked so far, one "METHOD path body" line a request. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String name = exchange.getRequestURI().getPath().substring("/api_folder/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String request = method + " " + exchange.getRequestURI().getPath() + " " + body;
        System.out.println(request);
        synchronized (this) {
            requests.add(request);
        }

        if (method.equals("POST") && name.equals("diamond.php")) {
            send(exchange, 200, "application/json", list(formField(body, "category")));
        } else if (method.equals("GET") && isImage(name)) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(data.resolve(name)));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Whether name is images/FILE with FILE in the data's images folder. */
    private boolean isImage(String name) {
        Path file = data.resolve(name).normalize();
        return name.startsWith("images/") && file.startsWith(data.resolve("images").normalize())
                && Files.isRegularFile(file);
    }

    private byte[] list(String category) throws IOException {
        StringBuilder json = new StringBuilder("{\"result\":[");
        String separator = "";
        for (String line : Files.readAllLines(data.resolve("wallpapers.tsv"), StandardCharsets.UTF_8)) {
            String[] row = line.split("\t");
            if (row.length == 3 && row[0].equals(category)) {
                json.append(separator).append("{\"data\":{\"link\":").append(quote(row[1]))
                        .append(",\"thumbnail\":").append(quote(row[2])).append("}}");
                separator = ",";
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String formField(String body, String field) {
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8).equals(field)) {
                return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app's web API, which can't be had here: the ad settings (Api_Settings.php) and the
// sponsor apps (Api_Sponser.php) of each pkg_name, read from stubs/api/<pkg_name>/<endpoint>.json, and
// the privacy page and placeholder logos in stubs/api/ (/<name>.html, /<name>.png). Run: java stubs/server/ApiServer.java PORT [DATA_DIR]
package server;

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

public class ApiServer {
    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, dataDir);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, Path dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = null;
        String type = "application/json";
        if (path.matches("/\\w+\\.(png|html)")) {
            file = dataDir.resolve(path.substring(1));
            type = path.endsWith(".png") ? "image/png" : "text/html";
        } else if (path.matches("/Api_\\w+\\.php")) {
            String pkg = queryValue(exchange.getRequestURI().getRawQuery(), "pkg_name");
            if (pkg != null && pkg.matches("[\\w.]+")) {
                file = dataDir.resolve(pkg).resolve(path.substring(1, path.length() - 4) + ".json");
            }
        }
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file);
        if (type.equals("application/json")) {
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            body = new String(body, StandardCharsets.UTF_8).replace("{server}", host).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String queryValue(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/api");
        HttpServer server = start(port, dataDir);
        System.out.println("API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}

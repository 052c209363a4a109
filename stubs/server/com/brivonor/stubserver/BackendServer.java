// Working replacement for the app's backend server (not this project's, and not reachable here).
// It serves, on 127.0.0.1, the two calls the app makes, answering from the data file
// stubs/server/backend-data.json:
//   POST <base>FindServerForWhatsDirect  {"UniqueId": ...}        -> the server config
//   POST <base>MoreAPP  {"data": {"isNewApp", "appurl", "deviceType"}} -> {"Moreapp": [...]},
//        leaving out the app that asks
// and GET <base>icon.png, the placeholder icon the data file's apps name. A request without its
// id or data is refused with 400.
// Run: java -cp <class path with Gson> com.brivonor.stubserver.BackendServer <port> [data file]
package com.brivonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BackendServer {
    public static final String BASE_PATH = "/user/";

    private final HttpServer server;
    private final JsonObject data;
    private final Path icon;

    public BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        icon = dataFile.resolveSibling("icon.png");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3001;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/backend-data.json");
        BackendServer server = new BackendServer(port, dataFile);
        server.start();
        System.out.println("Backend replacement listening on " + server.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's server setting takes, ending in "/user/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        try {
            if (call.equals("icon.png") && exchange.getRequestMethod().equals("GET")) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            } else if (call.equals("FindServerForWhatsDirect")) {
                findServer(exchange);
            } else if (call.equals("MoreAPP")) {
                moreApps(exchange);
            } else {
                send(exchange, 404, "text/plain", ("No call " + call).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", ("Bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void findServer(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        if (!request.has("UniqueId") || request.get("UniqueId").getAsString().isEmpty()) {
            throw new IllegalArgumentException("UniqueId missing");
        }
        sendJson(exchange, data.get("FindServerForWhatsDirect"));
    }

    private void moreApps(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange).getAsJsonObject("data");
        if (request == null || !request.has("appurl")) {
            throw new IllegalArgumentException("data.appurl missing");
        }
        String asking = packageOf(request.get("appurl").getAsString());
        JsonArray apps = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("MoreAPP")) {
            JsonObject app = element.getAsJsonObject().deepCopy();
            if (!packageOf(app.get("appurl").getAsString()).equals(asking)) {
                app.addProperty("appicon", baseUrl() + app.get("appicon").getAsString());
                apps.add(app);
            }
        }
        JsonObject response = new JsonObject();
        response.add("Moreapp", apps);
        sendJson(exchange, response);
    }

    private static String packageOf(String storeUrl) {
        return storeUrl.substring(storeUrl.lastIndexOf('=') + 1);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app's backend, which is its maker's server and can't be had here. It serves only
// what the app calls, for the users, tokens and safe zones of a data file, and prints each request
// it handles. Run it on its own with: java stubs/backend/server/Backend.java PORT stubs/backend/users.txt
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class Backend {
    /** Each handled request as "METHOD /path user form", in the order handled. */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /** By user: the notifications posted, and whether safe-zone scanning is on. */
    private final Map<String, List<Map<String, String>>> notifications = new HashMap<>();
    private final Map<String, Boolean> scanning = new HashMap<>();
    private final Map<String, String> usersByToken = new HashMap<>();
    private final Map<String, List<String>> zonesByUser = new HashMap<>();
    private final HttpServer server;

    public Backend(Path dataFile, int port) throws IOException {
        String user = null;
        for (String line : Files.readAllLines(dataFile)) {
            String[] word = line.trim().split("\\s+");
            if (word[0].equals("user")) {
                user = word[1];
                usersByToken.put(word[2], user);
                zonesByUser.put(user, new ArrayList<>());
            } else if (word[0].equals("zone")) {
                zonesByUser.get(user).add("{\"zoneName\":\"" + word[1] + "\"" + (word.length < 4 ? "" : ",\"latitude\":"
                        + Double.parseDouble(word[2]) + ",\"longitude\":" + Double.parseDouble(word[3])) + "}");
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String user = auth != null && auth.startsWith("Bearer ") ? usersByToken.get(auth.substring(7)) : null;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new LinkedHashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        String request = method + " " + path + " " + user + " " + form;
        System.out.println("backend: " + request);
        int status = 200;
        String answer;
        synchronized (this) {
            if (user == null) {
                status = 401;
                answer = "{\"message\":\"Unauthorized\"}";
            } else if (method.equals("GET") && path.equals("/user/getsafezone")) {
                answer = "[" + String.join(",", zonesByUser.get(user)) + "]";
            } else if (method.equals("GET") && path.matches("/user/safezonest(op|art)scantime")) {
                scanning.put(user, path.contains("start"));
                answer = "{\"scanning\":" + scanning.get(user) + "}";
            } else if (method.equals("POST") && path.equals("/user/addsafezonenotification")) {
                notifications.computeIfAbsent(user, u -> new ArrayList<>()).add(form);
                answer = "{\"lat\":\"" + form.get("lat") + "\",\"lng\":\"" + form.get("lng") + "\",\"state\":\"" + form.get("action") + "\"}";
            } else {
                status = 404;
                answer = "{\"message\":\"Not found\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        requests.add(request);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Path.of(args[1]), Integer.parseInt(args[0]));
        System.out.println("backend: serving " + backend.url());
    }
}

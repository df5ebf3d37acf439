/*
 * The host's part: the servers the app names, which cannot be had, as one small HTTP server on
 * this machine (the hosts file of -Djdk.net.hosts.file points their names here, at the ports their
 * URLs give):
 * - auth.example:8010, the speech service's licence server: it refuses every device.
 */
package com.caltadex.philips.vtr5260.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Servers {
    private static boolean started;

    private Servers() {
    }

    /** Starts the servers once for the whole run. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            serve(8010, "/AuthHandler.ashx", exchange -> answer(exchange, 403,
                    "{\"code\":70629,\"msg\":\"the licence server refuses this device\"}"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    private static void serve(int port, String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(path, handler);
        server.start();
    }

    /** The query's parameters, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

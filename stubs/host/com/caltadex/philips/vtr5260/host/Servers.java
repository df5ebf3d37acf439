/*
 * The host's part: the servers the app names, which cannot be had, as one small HTTP server on
 * this machine (the hosts file of -Djdk.net.hosts.file points their names here, at the ports their
 * URLs give):
 * - auth.example:8010, the speech service's licence server: it refuses every device.
 * - translate.example:80, the translation and speech server: getTransRes hands the text to
 *   Debian's apertium for the language pairs installed (an error Code for a pair it lacks), getTTS
 *   to espeak-ng and lame, answering the MP3 in base64; {"Code":0,"Msg":…} as TranPresenter reads it.
 * - service.example:8008, the statistics server: it keeps each location report it gets (reports).
 * - update-server.example:6688, over TLS (on 127.0.0.2, with the key the build makes in
 *   target/update-server.p12, which the host's JVM trusts), and api.vendor.example:6688 (the about
 *   pages, plain HTTP): the files it is given in the folder FILES, under the URL's path, e.g.
 *   FILES/panorama/RMan/Philips_Record_update.txt.
 */
package com.caltadex.philips.vtr5260.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Servers {
    /** What the update server serves. */
    public static final File FILES = new File("target/update-server");
    /** The statistics server's reports, oldest first: each a request's parameters. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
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
            serve(80, "/Translate/Handler.ashx", Servers::translate);
            serve(8008, "/StaticsticsHandler.ashx", exchange -> {
                reports.add(query(exchange));
                answer(exchange, 200, "{\"code\":0}");
            });
            HttpHandler files = exchange -> {
                File file = new File(FILES, exchange.getRequestURI().getPath());
                if (!file.isFile() || !file.getCanonicalPath().startsWith(FILES.getCanonicalPath())) {
                    answer(exchange, 404, "{}");
                    return;
                }
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            };
            serve(6688, "/", files);
            HttpsServer update = HttpsServer.create(new InetSocketAddress("127.0.0.2", 6688), 0);
            update.setHttpsConfigurator(new HttpsConfigurator(tls()));
            update.createContext("/", files);
            update.start();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** TLS with the key pair of the keystore that the JVM's trust store names. */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** The app's language codes (tran_lang_value, Tool.getTranValue): apertium's code, espeak-ng's voice. */
    private static final Map<String, String[]> LANGUAGES = Map.of(
            "cmn-Hans-CN", new String[]{"zho", "cmn"},
            "yue-Hant-HK", new String[]{"yue", "yue"},
            "en-US", new String[]{"eng", "en-us"},
            "es-ES", new String[]{"spa", "es"},
            "fr-FR", new String[]{"fra", "fr"});

    private static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String[] from = LANGUAGES.get(q.getOrDefault("sLang", ""));
        String[] to = LANGUAGES.get(q.getOrDefault("aLang", ""));
        String text = q.getOrDefault("text", "");
        try {
            if ("getTransRes".equals(q.get("action"))) {
                String pair = from == null || to == null ? null : from[0] + "-" + to[0];
                if (pair == null || !pairs().contains(pair)) {
                    answer(exchange, 200, reply(3, "no translation from " + q.get("sLang") + " to " + q.get("aLang")));
                } else {
                    answer(exchange, 200, reply(0, run(text, "apertium", "-u", pair).trim()));
                }
            } else if ("getTTS".equals(q.get("action")) && from != null && !text.isEmpty()) {
                Path wav = Files.createTempFile("tts", ".wav");
                Path mp3 = Files.createTempFile("tts", ".mp3");
                try {
                    run(text, "espeak-ng", "-v", from[1], "-w", wav.toString(), "--stdin");
                    run(null, "lame", "--quiet", wav.toString(), mp3.toString());
                    answer(exchange, 200, reply(0, Base64.getEncoder().encodeToString(Files.readAllBytes(mp3))));
                } finally {
                    Files.deleteIfExists(wav);
                    Files.deleteIfExists(mp3);
                }
            } else {
                answer(exchange, 200, reply(1, "unknown request"));
            }
        } catch (IOException e) {
            answer(exchange, 200, reply(2, e.getMessage()));
        }
    }

    private static Set<String> pairs;

    /** The language pairs apertium has installed, asked once. */
    private static synchronized Set<String> pairs() throws IOException {
        if (pairs == null) {
            pairs = run(null, "apertium", "-l").lines().map(String::trim).collect(Collectors.toSet());
        }
        return pairs;
    }

    private static String reply(int code, String msg) {
        try {
            return new JSONObject().put("Code", code).put("Msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a command with input on its standard input; its standard output, or an IOException when it fails. */
    public static String run(String input, String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = process.getOutputStream()) {
            if (input != null) {
                in.write(input.getBytes(StandardCharsets.UTF_8));
            }
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException(command[0] + " failed");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return out;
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

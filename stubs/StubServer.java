/*
 * Stand-in for the maker's privacy server and analytics receiver, which can't be had here: one
 * small HTTPS server on 127.0.0.1:443. The JVM's jdk.net.hosts.file (stubs/hosts) points the
 * config's host names at it. stubs/start makes its certificate and starts it.
 *
 * Privacy, GET /api/v3/privacy/?inner_id=..&country=..: the policy parameters for the asking app,
 * shown on start only for a country in the EU, with the texts of the data file.
 * Analytics, POST /receiver/api/v2/events: records the event.
 * Every request is appended to the log file as one line: host, method, path and query, body.
 *
 * Run: java stubs/StubServer.java TEXTS KEYSTORE LOG
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final Set<String> EU = Set.of("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU",
            "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    static Path log;

    public static void main(String[] args) throws Exception {
        Properties texts = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
            texts.load(reader);
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        log = Path.of(args[2]);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/v3/privacy/", exchange -> {
            record(exchange, "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String docs = "https://" + exchange.getRequestHeaders().getFirst("Host") + "/docs/" + query.get("inner_id") + "/";
            StringBuilder json = new StringBuilder("{\"show_on_start\":" + EU.contains(query.get("country")));
            json.append(field("privacy_url", docs + "privacy"))
                    .append(field("eula_url", docs + "eula"))
                    .append(field("tos_url", docs + "tos"));
            for (String key : texts.stringPropertyNames()) {
                json.append(field(key, texts.getProperty(key)));
            }
            reply(exchange, json.append('}').toString());
        });
        server.createContext("/receiver/api/v2/events", exchange -> {
            record(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, "{\"status\":\"ok\"}");
        });
        server.start();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    static String field(String key, String value) {
        return ",\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static synchronized void record(HttpExchange exchange, String body) throws IOException {
        String line = exchange.getRequestHeaders().getFirst("Host") + " " + exchange.getRequestMethod() + " "
                + exchange.getRequestURI() + " " + body.replace('\n', ' ') + "\n";
        Files.writeString(log, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

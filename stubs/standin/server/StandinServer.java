/*
 * Stand-in for the servers the app calls (Patron REST API, the ccidist-ws e-paper server, the assets
 * host, the consent servers and collectors, the AboHub / Piano sign-in and purchase backends): one
 * HTTPS server on one port that dispatches on the Host header. The hosts file and the key store made
 * by buildtools/standin-hosts.sh point the app's host names at it.
 *
 * Start: java -cp <classes>:<gson.jar> standin.server.StandinServer [port] [keystore.p12] [data dir]
 * (defaults: 443, target/standin/standin.p12, stubs/standin-data; key store password "standin").
 * In a Robolectric JVM pass an SSLContext made with Conscrypt (see sslContext()).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    /** Every host name the app's code names and this server answers for. */
    public static final List<String> HOSTS = List.of(
            // Patron REST API (BuildConfig.BASE_URL_PATRON, AppModule's AppBuildInfo)
            "patron.publisher.example", "patron.example",
            // e-paper server ccidist-ws (BuildConfig.BASE_URL_EPAPER, AppModule's CoreBaseUtils)
            "digital.publisher.example", "epaper.example",
            // assets host (BuildConfig.BASE_URL_ASSETS): interstitials, images, downloads
            "assets.publisher.example",
            // web pages (BuildConfig.BASE_URL_WEBCARDS, coral talk): only what the API links to
            "www.publisher.example",
            // sign-in and purchase: AboHub, Piano API, Piano ID
            "abohub.publisher.example", "abohub.example", "api.piano.io", "buy.tinypass.com",
            // consent servers and collectors
            "vendors.privacymanager.io", "geo.privacymanager.io", "gdpr-wrapper.privacymanager.io",
            "gdpr-mobile-dau-prod.privacymanager.io", "events.example", "collector.example",
            "subject-data.privacymanager.io", "asset-prod.launch.selmemex.com");

    /** One handler per group of hosts. */
    interface Host {
        void handle(Request request) throws IOException;
    }

    private final HttpsServer server;
    private final ExecutorService executor;
    final Store store;
    private final Map<String, Host> hosts = new HashMap<>();

    private StandinServer(int port, SSLContext sslContext, Data data) throws IOException {
        store = new Store();
        Patron patron = new Patron(data, store);
        Epaper epaper = new Epaper(data);
        patron.epaper = epaper;
        Assets assets = new Assets(data);
        Consent consent = new Consent(data, store);
        Accounts accounts = new Accounts(store);
        for (String h : List.of("patron.publisher.example", "patron.example")) hosts.put(h, patron);
        for (String h : List.of("digital.publisher.example", "epaper.example")) hosts.put(h, epaper);
        for (String h : List.of("assets.publisher.example", "www.publisher.example", "asset-prod.launch.selmemex.com")) hosts.put(h, assets);
        for (String h : List.of("abohub.publisher.example", "abohub.example", "api.piano.io", "buy.tinypass.com")) hosts.put(h, accounts);
        for (String h : List.of("vendors.privacymanager.io", "geo.privacymanager.io", "gdpr-wrapper.privacymanager.io",
                "gdpr-mobile-dau-prod.privacymanager.io", "events.example", "collector.example",
                "subject-data.privacymanager.io")) hosts.put(h, consent);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
    }

    private void dispatch(HttpExchange exchange) {
        Request request = new Request(exchange);
        try {
            Host host = hosts.get(request.host);
            if (host == null) request.text(404, "unknown host " + request.host);
            else host.handle(request);
        } catch (Exception e) {
            try {
                request.text(500, String.valueOf(e));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            exchange.close();
        }
    }

    /** A running server. */
    public static final class Handle {
        private final StandinServer server;

        private Handle(StandinServer server) {
            this.server = server;
        }

        public int port() {
            return server.server.getAddress().getPort();
        }

        /** What was posted to the named store (e.g. "datalake/article", "consent/audit", "consent/dau"). */
        public List<JsonElement> uploads(String kind) {
            return server.store.uploads(kind);
        }

        public void stop() {
            server.server.stop(0);
            server.executor.shutdownNow();
        }
    }

    public static Handle start(int port, SSLContext sslContext) throws IOException {
        return start(port, sslContext, Data.defaultDirectory());
    }

    public static Handle start(int port, SSLContext sslContext, Path dataDirectory) throws IOException {
        return new Handle(new StandinServer(port, sslContext, new Data(dataDirectory)));
    }

    /**
     * The server's SSLContext from the PKCS12 key store. When Conscrypt is installed as a security
     * provider (as Robolectric does), the JDK's own TLS no longer initialises: the context then comes
     * from a new Conscrypt provider, found by reflection so the server also runs without Conscrypt.
     */
    public static SSLContext sslContext(Path keyStore, char[] password) throws Exception {
        Provider provider = null;
        if (Security.getProvider("Conscrypt") != null) {
            provider = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        }
        return sslContext(keyStore, password, provider);
    }

    public static SSLContext sslContext(Path keyStore, char[] password, Provider provider) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = provider == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", provider);
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        Path keyStore = Paths.get(args.length > 1 ? args[1] : "target/standin/standin.p12");
        Path data = args.length > 2 ? Paths.get(args[2]) : Data.defaultDirectory();
        Handle handle = start(port, sslContext(keyStore, "standin".toCharArray()), data);
        System.out.println("stand-in servers listening on port " + handle.port() + " for " + String.join(", ", HOSTS));
        Thread.currentThread().join();
    }

    /* ---------------------------------------------------------------------------------------- */

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request and its answer. */
    static final class Request {
        final HttpExchange exchange;
        final String method;
        final String host;
        /** Decoded path, e.g. "/api/v1/section/meinung/podcast". */
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        private byte[] body;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String h = exchange.getRequestHeaders().getFirst("Host");
            if (h == null) h = "";
            int colon = h.lastIndexOf(':');
            host = (colon > 0 ? h.substring(0, colon) : h).toLowerCase(Locale.ROOT);
            path = decode(exchange.getRequestURI().getRawPath());
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.putIfAbsent(k, v);
                }
            }
        }

        static String decode(String s) {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int intQuery(String name, int fallback) {
            try {
                String v = query(name);
                return v == null ? fallback : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        byte[] body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = in.readAllBytes();
                }
            }
            return body;
        }

        /** The request body as JSON, or null when it is not JSON. */
        JsonElement json() throws IOException {
            try {
                JsonElement e = JsonParser.parseString(new String(body(), StandardCharsets.UTF_8));
                return e.isJsonNull() ? null : e;
            } catch (RuntimeException e) {
                return null;
            }
        }

        void json(int status, Object value) throws IOException {
            String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
            send(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
        }

        void text(int status, String text) throws IOException {
            send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
        }

        void empty(int status) throws IOException {
            exchange.sendResponseHeaders(status, -1);
        }

        void send(int status, String contentType, byte[] bytes, Map<String, String> headers) throws IOException {
            if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
            if (headers != null) headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            boolean head = method.equals("HEAD");
            exchange.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
            if (!head && bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
    }

    /** What clients posted, kept while the server runs. */
    static final class Store {
        private final Map<String, List<JsonElement>> uploads = new HashMap<>();

        synchronized void add(String kind, JsonElement body) {
            uploads.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
        }

        synchronized List<JsonElement> uploads(String kind) {
            return Collections.unmodifiableList(new ArrayList<>(uploads.getOrDefault(kind, List.of())));
        }
    }
}

/*
 * Stands in for every server the code names (DESIGN.md, "Servers and native engines"): one HTTPS
 * server on 127.0.0.1:443, and plain HTTP on 127.0.0.1:80 for the http:// URLs, answering by host
 * and path. The hosts file (stubs/host/hosts, -Djdk.net.hosts.file) sends those names here; the
 * key and certificate come from the trust store of the run (-Djavax.net.ssl.trustStore, made by
 * stubs/host/keystore.sh for the same names). Each host's routes are in a class of their own,
 * installed by Routes. A route whose path ends in "/" also answers the paths below it. Plain HTTP
 * is also served on 8081, the port of the update download's URL. A host (or host and path
 * prefix) set down with setDown drops its connections unanswered, as a server that fails does.
 */
package standin;

import com.google.gson.JsonObject;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** One route: the answer to a request. */
    public interface Route {
        Reply handle(Request request) throws IOException;
    }

    /** A request as the routes see it. */
    public static final class Request {
        public final String method;
        /** The host asked for, without port, lower case. */
        public final String host;
        public final String path;
        /** The query parameters, decoded (the first value of each name). */
        public final Map<String, String> query;
        public final byte[] body;
        private final Headers headers;

        Request(String method, String host, String path, Map<String, String> query, byte[] body, Headers headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        public String query(String name) {
            return query.get(name);
        }

        /** The first value of a request header, or null. */
        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    /** An answer: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Sent in chunks, with no Content-Length. */
        public final boolean streamed;

        public Reply(int status, String contentType, byte[] body) {
            this(status, contentType, body, false);
        }

        private Reply(int status, String contentType, byte[] body, boolean streamed) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.streamed = streamed;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** {"error": message}. */
        public static Reply error(int status, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("error", message);
            return json(status, json.toString());
        }

        public static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply streamed(int status, String contentType, byte[] body) {
            return new Reply(status, contentType, body, true);
        }
    }

    /** Set while a server of this JVM holds the ports (it may be of another Robolectric sandbox). */
    private static final String RUNNING = "standin.server.running";
    private static final int HTTPS_PORT = 443;
    private static final int HTTP_PORT = 80;
    private static final int DOWNLOAD_PORT = 8081;
    private static final long BIND_WAIT_MS = 60000;

    /** host -> path -> route */
    private final Map<String, Map<String, Route>> routes = new ConcurrentHashMap<>();
    private HttpsServer https;
    private HttpServer http;
    private HttpServer downloadHttp;

    private StandInServer() {
    }

    /**
     * Starts the server with every route (Routes.install), once per JVM; later calls return at
     * once. Waits while another process holds the ports.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        StandInServer server = new StandInServer();
        Routes.install(server);
        server.bind();
        System.setProperty(RUNNING, "true");
    }

    /**
     * State of the routes that outlives a Robolectric sandbox: each sandbox loads this class anew,
     * while the server of the first one answers for all. Kept in the JVM's system properties.
     */
    @SuppressWarnings("unchecked")
    public static <T> T shared(String name, Supplier<T> initial) {
        return (T) System.getProperties().computeIfAbsent(RUNNING + "." + name, k -> initial.get());
    }

    /** The data file name, in data/ beside the hosts file of the run (-Djdk.net.hosts.file). */
    static Path dataFile(String name) {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts == null) {
            throw new IllegalStateException("no -Djdk.net.hosts.file: the stand-ins' data lies beside it, in data/");
        }
        return Paths.get(hosts).toAbsolutePath().resolveSibling("data").resolve(name);
    }

    /** Takes a host, or a host and path prefix ("host/path"), down or up again. */
    public static void setDown(String hostPath, boolean down) {
        Set<String> set = shared("down", ConcurrentHashMap::newKeySet);
        if (down) {
            set.add(hostPath);
        } else {
            set.remove(hostPath);
        }
    }

    /** Adds a route for requests to host whose path is path. */
    public void route(String host, String path, Route route) {
        routes.computeIfAbsent(host.toLowerCase(Locale.ROOT), h -> new ConcurrentHashMap<>()).put(path, route);
    }

    private void bind() throws IOException {
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        });
        long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
        while (true) {
            try {
                https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 50);
                http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 50);
                downloadHttp = HttpServer.create(new InetSocketAddress(loopback, DOWNLOAD_PORT), 50);
                break;
            } catch (BindException e) {
                for (HttpServer s : new HttpServer[]{https, http}) {
                    if (s != null) {
                        s.stop(0);
                    }
                }
                https = null;
                http = null;
                if (System.currentTimeMillis() > deadline) {
                    throw new IOException("ports " + HTTPS_PORT + ", " + HTTP_PORT + " and " + DOWNLOAD_PORT + " stay taken", e);
                }
                sleep(200);
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::dispatch);
        http.createContext("/", this::dispatch);
        downloadHttp.createContext("/", this::dispatch);
        https.setExecutor(executor);
        http.setExecutor(executor);
        downloadHttp.setExecutor(executor);
        https.start();
        http.start();
        downloadHttp.start();
    }

    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "");
        if (path == null) {
            throw new IOException("no -Djavax.net.ssl.trustStore: the server's key is in it");
        }
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("the key in " + path + " can't be used", e);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            for (String down : shared("down", ConcurrentHashMap::<String>newKeySet)) {
                if ((request.host + request.path).startsWith(down)) {
                    exchange.close();
                    return;
                }
            }
            Map<String, Route> hostRoutes = routes.getOrDefault(request.host, Collections.emptyMap());
            Route route = hostRoutes.get(request.path);
            for (int i = request.path.lastIndexOf('/'); route == null && i >= 0; i = request.path.lastIndexOf('/', i - 1)) {
                route = hostRoutes.get(request.path.substring(0, i + 1));
            }
            if (route == null) {
                reply = Reply.error(404, "no route for " + request.host + request.path);
            } else {
                reply = route.handle(request);
            }
        } catch (RuntimeException | IOException e) {
            reply = Reply.error(500, e.getClass().getSimpleName());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.streamed ? 0 : reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "";
        }
        int colon = host.lastIndexOf(':');
        if (colon >= 0 && host.indexOf(']') < colon) {
            host = host.substring(0, colon);
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        return new Request(exchange.getRequestMethod(), host.toLowerCase(Locale.ROOT),
                exchange.getRequestURI().getPath(), parseQuery(exchange.getRequestURI().getRawQuery()),
                body, exchange.getRequestHeaders());
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.putIfAbsent(name, value);
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void sleep(long ms) throws IOException {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while waiting for the ports", e);
        }
    }
}

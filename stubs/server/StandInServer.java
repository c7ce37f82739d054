package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own server (api., login., pay. and www.scoreapp.example), which can't be
 * had: a small HTTP (port 80) and HTTPS (port 443) server on the JDK. Every host and both schemes
 * reach the same paths. A path answers through the handler registered for it, else from its data
 * file: stubs/server/data/&lt;part&gt;/&lt;path&gt; (".json" added when the path has no extension).
 * Each part registers its handlers in its own class server.&lt;Part&gt;Paths (see PARTS), with a
 * static register(StandInServer). State kept between calls is in {@link State}.
 * <p>
 * It binds a loopback address of its own per project folder (127.x.y.z) and writes the hosts file
 * named by -Djdk.net.hosts.file, so that the app's host names reach it and parallel runs from other
 * folders never collide. Its certificate (standin-key.p12) is trusted through
 * -Djavax.net.ssl.trustStore=stubs/server/standin-trust.p12.
 */
public final class StandInServer {
    /** The parts whose server.&lt;Part&gt;Paths class registers handlers, when it exists. */
    static final String[] PARTS = {"Account", "App", "Start", "Core", "User", "Home", "Match", "Recommend", "Widgets"};
    static final String[] HOSTS = {"api.scoreapp.example", "login.scoreapp.example", "pay.scoreapp.example",
            "www.scoreapp.example", "rc.scoreapp.example", "scoreapp.example"};

    private static StandInServer running;

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    public final State state = new State(this);
    final File base;
    final File data;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final AtomicInteger served = new AtomicInteger();

    private StandInServer(File base) {
        this.base = base;
        this.data = new File(base, "stubs/server/data");
    }

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            File base = new File(System.getProperty("basedir", System.getProperty("user.dir"))).getAbsoluteFile();
            StandInServer server = new StandInServer(base);
            String address = address(base);
            server.writeHosts(address);
            for (String part : PARTS) {
                try {
                    Class.forName("server." + part + "Paths").getMethod("register", StandInServer.class).invoke(null, server);
                } catch (ClassNotFoundException absent) {
                    // that part adds no handler
                }
            }
            server.listen(InetAddress.getByAddress(bytes(address)));
            running = server;
        }
        return running;
    }

    public static StandInServer get() {
        return running;
    }

    /** The loopback address of this project folder: 127.x.y.z from the hash of its path. */
    static String address(File base) {
        int h = base.getPath().hashCode() & 0x7fffffff;
        return "127." + (10 + h % 240) + "." + ((h >> 8) & 255) + "." + (1 + (h >> 16) % 254);
    }

    private static byte[] bytes(String address) {
        String[] p = address.split("\\.");
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) Integer.parseInt(p[i]);
        }
        return b;
    }

    private void writeHosts(String address) throws IOException {
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile != null) {
            StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n");
            for (String host : HOSTS) {
                hosts.append(address).append(' ').append(host).append('\n');
            }
            new File(hostsFile).getAbsoluteFile().getParentFile().mkdirs();
            Files.write(new File(hostsFile).toPath(), hosts.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void listen(InetAddress address) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(base, "stubs/server/standin-key.p12"))) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS now, before Robolectric puts Conscrypt first among the security providers.
        tls.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : Arrays.asList(http, https)) {
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
    }

    /** Registers the handler of a path (the path alone, without query); a path ending in / also answers the paths below it that have no handler of their own. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The data file of a path, or null. */
    public File dataFile(String path) {
        String[] parts = data.list();
        if (parts != null) {
            Arrays.sort(parts);
            for (String part : parts) {
                File file = new File(data, part + path);
                if (!file.isFile()) {
                    file = new File(data, part + path + ".json");
                }
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    /** The data file of a path as JSON, to change before answering; null when there is none. */
    public JsonObject json(String path) throws IOException {
        File file = dataFile(path);
        return file == null ? null : json(file);
    }

    public JsonObject json(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Requests being answered now, and answered so far (tests wait on these). */
    public int inFlight() {
        return inFlight.get();
    }

    public int served() {
        return served.get();
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            Call call = new Call(this, exchange);
            Handler handler = handlers.get(call.path);
            for (String prefix = call.path; handler == null && prefix.lastIndexOf('/') > 0; ) {
                prefix = prefix.substring(0, prefix.lastIndexOf('/'));
                handler = handlers.get(prefix + "/");
            }
            Reply reply;
            try {
                if (handler != null) {
                    // One handler at a time: the parts keep their state in plain maps.
                    synchronized (state) {
                        reply = handler.handle(call);
                    }
                } else {
                    File file = dataFile(call.path);
                    reply = file == null ? Reply.notFound() : Reply.file(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.error("9999", String.valueOf(e));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            served.incrementAndGet();
            inFlight.decrementAndGet();
            exchange.close();
        }
    }
}

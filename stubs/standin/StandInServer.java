/*
 * Stands in for the app's servers (catalogue archives and JSON, images, the ad-free code and
 * report endpoints), which cannot be reached here. One HTTPS server on 127.0.0.1, ports 443 and
 * 8443; the JVM that runs the app resolves the app's hosts to it with -Djdk.net.hosts.file and
 * trusts its certificate through -Djavax.net.ssl.trustStore (README, "Stand-in servers").
 *
 * GET and HEAD serve <dir>/root/<host>/<path> (a path ending in / serves that folder's "index"),
 * 404 otherwise. POST .../themes-app-user-report stores each part of the multipart report as a
 * file under <dir>/received/reports/<n>/; GET .../check-user-code refuses every code; POST
 * .../writeAdCode records the request under <dir>/received/ad-code-requests/ and answers that
 * nothing is paid. <dir> is what the build makes (target/server): root/ and the key store
 * server.p12.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    public static final String PASSWORD = "stand-in";
    public static final int[] PORTS = {443, 8443};

    private static final Pattern FILE_NAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");
    private static final Pattern FIELD_NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");

    // What AdFreeCodeHandler reads as no grant: no hours, no splash or premium, no end date.
    private static final String REFUSED = "{\"freeHours\":0,\"delSplashAd\":false,\"premium\":false,\"validUntil\":0}";

    private final File root;
    private final File received;
    private final List<HttpsServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private int reports;

    private StandInServer(File dir) throws IOException {
        this.root = new File(dir, "root").getCanonicalFile();
        this.received = new File(dir, "received");
    }

    /** Starts serving dir (target/server, made by the build) on 127.0.0.1 ports 443 and 8443. */
    public static StandInServer start(File dir) throws IOException {
        StandInServer s = new StandInServer(dir);
        SSLContext ssl = sslContext(new File(dir, "server.p12"));
        try {
            for (int port : PORTS) {
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.setExecutor(s.executor);
                server.createContext("/", s::handle);
                server.start();
                s.servers.add(server);
            }
        } catch (IOException e) {
            s.stop();
            throw e;
        }
        return s;
    }

    public void stop() {
        for (HttpsServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    /** Start command: java -cp target/classes standin.StandInServer target/server */
    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "target/server"));
        System.out.println("Stand-in servers on 127.0.0.1:443 and :8443");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext(File keyStore) throws IOException {
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException("Key store " + keyStore, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("POST") && path.endsWith("/themes-app-user-report")) {
                storeReport(ex);
            } else if (method.equals("POST") && path.endsWith("/writeAdCode")) {
                writeAdCode(ex);
            } else if (method.equals("GET") && path.endsWith("/check-user-code")) {
                send(ex, 200, "application/json", REFUSED.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                serveFile(ex, path);
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        File file = new File(root, host + (path.endsWith("/") ? path + "index" : path)).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        if (ex.getRequestMethod().equals("HEAD")) {
            // The JDK server leaves the length of a HEAD answer to the handler.
            ex.getResponseHeaders().set("Content-Length", Long.toString(file.length()));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "json": return "application/json";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "webp": return "image/webp";
            case "zip": return "application/zip";
            default: return "application/octet-stream";
        }
    }

    // The report is multipart (OkHttp's MultipartBody): each part is saved under its file name,
    // or its field name when it has none.
    private void storeReport(HttpExchange ex) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!b.find()) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        File dir;
        synchronized (this) {
            File all = new File(received, "reports");
            String[] old = all.list();
            reports = Math.max(reports, old == null ? 0 : old.length) + 1;
            dir = new File(all, String.format(Locale.ROOT, "%04d", reports));
        }
        dir.mkdirs();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            byte[] crlf2 = {'\r', '\n', '\r', '\n'};
            int headersEnd = indexOf(body, crlf2, start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            // The part's bytes end before the CRLF that precedes the next delimiter.
            int from = headersEnd + 4;
            int to = next - 2;
            Matcher file = FILE_NAME.matcher(headers);
            Matcher field = FIELD_NAME.matcher(headers);
            String fileName = file.find() ? file.group(1) : field.find() ? field.group(1) : "part";
            Files.write(new File(dir, safeName(fileName)).toPath(), Arrays.copyOfRange(body, from, Math.max(from, to)));
            at = next;
        }
        // The app counts a report as received only when the reply is exactly "ok".
        send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    // PaymentFragment's purchase request: kept once per e-mail; "email_exists" for a repeat,
    // otherwise "unpaid" (RequestSender reads only "error" as a failure).
    private void writeAdCode(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Matcher email = Pattern.compile("\"email\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(body, StandardCharsets.UTF_8));
        if (!email.find() || email.group(1).isEmpty()) {
            send(ex, 200, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File dir = new File(received, "ad-code-requests");
        dir.mkdirs();
        File request = new File(dir, safeName(email.group(1)) + ".json");
        String answer;
        synchronized (this) {
            if (request.exists()) {
                answer = "email_exists";
            } else {
                Files.write(request.toPath(), body);
                answer = "unpaid";
            }
        }
        send(ex, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String safeName(String name) {
        String s = name.replaceAll("[^A-Za-z0-9._@-]", "_");
        return s.isEmpty() || s.startsWith(".") ? "_" + s : s;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

// Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver) answering /appapi.php/<Controller>/<action>
// with {"code","msg","data"}, serving uploads and H5 pages, and printing SMS codes on the console.
package backend;

import backend.State.Activity;
import backend.State.Article;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs one loopback HttpServer whose single context sends every request to handle on a cached
 * thread pool. Paths under /uploads/ are served from state.uploads, with a generated solid-colour
 * PNG for missing seed_ names. Paths under /h5/ render an item page. Every other request has its
 * query plus urlencoded or multipart body parsed into params and files, then goes to the Route
 * registered for the path after /appapi.php/. Route calls hold the State monitor, so endpoints run
 * one at a time. API replies are HTTP 200 JSON, and failures show only in code and msg.
 */
public class Backend extends Routes {
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private Backend(State state, int port) throws IOException {
        super(state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the stand-in on the port (0 = a free one), seeded from the file in system property backend.seed. */
    public static Backend start(int port) {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")), UTF_8)) {
            return new Backend(new Gson().fromJson(in, State.class), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    @Override
    public String base() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in: " + b.base());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // The app sends //appapi.php/..., which java.net.URI would read as an authority: use the raw target.
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
            if (path.startsWith("/uploads/")) {
                byte[] b;
                synchronized (state) { b = state.uploads.get(path.substring(9)); }
                if (b == null && path.startsWith("/uploads/seed_")) b = placeholder(path);
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b == null ? new byte[0] : b);
                return;
            }
            if (path.startsWith("/h5/")) {
                String html = h5(path.split("/"));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? htmlPage("页面不存在", "页面不存在") : html).getBytes(UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, Part> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.join(",", ex.getRequestHeaders().getOrDefault("Content-Type", List.of()));
            Matcher boundary = Pattern.compile("multipart/form-data.*boundary=\"?([^\";,]+)").matcher(type);
            if (boundary.find()) multipart(body, boundary.group(1), p, files);
            else form(new String(body, UTF_8), p);
            Route route = routes.get(path.startsWith("/appapi.php/") ? path.substring(12) : "");
            Map<String, Object> out;
            try {
                if (route == null) throw new Fail(404, "接口不存在：" + path);
                Object data;
                synchronized (state) { data = route.run(new Req(p, files)); }
                out = m("code", 0, "msg", "成功", "data", data);
            } catch (Fail e) {
                out = m("code", e.code, "msg", e.getMessage(), "data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = m("code", 500, "msg", "服务器内部错误", "data", null);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, Part> files) {
        byte[] open = ("--" + boundary).getBytes(ISO_8859_1), next = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        for (int i = indexOf(b, open, 0); i >= 0; ) {
            int head = i + open.length, start = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), head), end;
            if (start < 0 || (end = indexOf(b, next, start + 4)) < 0) return;
            String headers = new String(b, head, start - head, UTF_8);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            byte[] data = Arrays.copyOfRange(b, start + 4, end);
            if (name != null && file != null) files.put(name, new Part(file, data));
            else if (name != null) p.put(name, new String(data, UTF_8));
            i = end + 2;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] part, int from) {
        outer:
        for (int i = from; i <= b.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (b[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The page behind an h5 URL: /h5/{notice|news|party|activity}/{id}, titled with the item's title. */
    private String h5(String[] path) {
        if (path.length < 4) return null;
        synchronized (state) {
            List<? extends State.Id> list = switch (path[2]) {
                case "notice" -> state.notices;
                case "news" -> state.news;
                case "party" -> state.party_news;
                case "activity" -> state.activities;
                default -> List.of();
            };
            State.Id item = State.find(list, path[3]);
            if (item instanceof Article a) return htmlPage(a.title, "<h3>" + a.title + "</h3><p>" + a.create_time + "</p>" + a.content);
            if (item instanceof Activity a) return htmlPage(a.title, "<h3>" + a.title + "</h3><p>时间：" + a.start_time + " 至 " + a.end_time + "</p><p>地点："
                    + a.address + "</p><p>名额：" + a.joined.size() + "/" + a.number + "</p>" + a.content);
            return null;
        }
    }

    private static String htmlPage(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body>" + body + "</body></html>";
    }

    /** A solid-colour PNG for the seed's image names (seed_*), the colour taken from the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 320; x++) for (int y = 0; y < 180; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

// Stand-in for the app's server: a small HTTP server on loopback speaking the app's protocol
// (GET /api?v=<HexCodec(query)>, replies HexCodec-encoded JSON) plus the two IP-country look-ups
// (/ipinfo/json, /ip-api/json/), answered from a small table of address ranges in config.json.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.free.base.util.HexCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class AppServer {

    private final HttpServer http;
    private final File dir;
    private final JSONObject config;
    private final Accounts accounts;

    private AppServer(HttpServer http, File dir, JSONObject config) {
        this.http = http;
        this.dir = dir;
        this.config = config;
        this.accounts = new Accounts(config);
    }

    /** Starts on the loopback address; port 0 takes any free port. */
    public static AppServer start(int port) {
        try {
            File dir = new File(System.getProperty("stubs.server.dir", "stubs/server"));
            JSONObject config = JSON.parseObject(read(new File(dir, "config.json")), Feature.OrderedField);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            AppServer server = new AppServer(http, dir, config);
            http.createContext("/api", guarded(server::api));
            http.createContext("/ipinfo/json", guarded(server::ipInfo));
            http.createContext("/ip-api/json", guarded(server::ipApi));
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("App server stand-in on http://127.0.0.1:" + server.port() + "/api");
        new CountDownLatch(1).await();
    }

    private void api(HttpExchange ex) throws IOException {
        String v = parseQuery(ex.getRequestURI().getRawQuery()).get("v");
        if (v == null) {
            reply(ex, 400, "text/plain", "missing v");
            return;
        }
        Map<String, String> q = parseQuery(HexCodec.decodeHex(v));
        String json;
        if ("param".equals(q.get("m"))) {
            File ads = new File(dir, "ads_config.json");
            json = ads.isFile() ? read(ads).trim() : "{\"ads\":[]}";
        } else {
            json = accounts.handle(q).toJSONString();
        }
        reply(ex, 200, "text/plain", HexCodec.encodeHex(json));
    }

    private void ipInfo(HttpExchange ex) throws IOException {
        String ip = remoteIp(ex);
        JSONObject r = new JSONObject(true);
        r.put("ip", ip);
        r.put("hostname", "localhost");
        r.put("city", "");
        r.put("region", "");
        r.put("country", countryOf(ip));
        r.put("loc", "");
        r.put("org", "");
        r.put("timezone", "");
        reply(ex, 200, "application/json", r.toJSONString());
    }

    private void ipApi(HttpExchange ex) throws IOException {
        String ip = remoteIp(ex);
        String country = countryOf(ip);
        JSONObject r = new JSONObject(true);
        r.put("status", "success");
        r.put("country", new Locale("", country).getDisplayCountry(Locale.ENGLISH));
        r.put("countryCode", country);
        r.put("region", "");
        r.put("regionName", "");
        r.put("city", "");
        r.put("timezone", "");
        r.put("isp", "");
        r.put("query", ip);
        reply(ex, 200, "application/json", r.toJSONString());
    }

    /** The country of the first range in the config's table holding the address, else the default. */
    private String countryOf(String ip) {
        JSONObject ranges = config.getJSONObject("ip_countries");
        for (String cidr : ranges.keySet()) {
            if (inRange(ip, cidr)) {
                return ranges.getString(cidr);
            }
        }
        return config.getString("default_country");
    }

    private static boolean inRange(String ip, String cidr) {
        try {
            String[] parts = cidr.split("/");
            byte[] a = InetAddress.getByName(ip).getAddress();
            byte[] net = InetAddress.getByName(parts[0]).getAddress();
            int bits = parts.length > 1 ? Integer.parseInt(parts[1]) : net.length * 8;
            if (a.length != net.length) {
                return false;
            }
            for (int i = 0; i < bits; i++) {
                int mask = 0x80 >> (i % 8);
                if ((a[i / 8] & mask) != (net[i / 8] & mask)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The caller's address; the IPv6 loopback counts as 127.0.0.1. */
    private static String remoteIp(HttpExchange ex) {
        InetAddress a = ex.getRemoteAddress().getAddress();
        return a.isLoopbackAddress() && a.getAddress().length == 16 ? "127.0.0.1" : a.getHostAddress();
    }

    /** Splits "k=v&k=v" without URL-decoding; the first of a repeated key wins. */
    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1));
                } else if (!pair.isEmpty()) {
                    map.putIfAbsent(pair, "");
                }
            }
        }
        return map;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers 500 with the message when a handler fails, and always closes the exchange. */
    private static HttpHandler guarded(HttpHandler handler) {
        return ex -> {
            try {
                handler.handle(ex);
            } catch (Exception e) {
                try {
                    reply(ex, 500, "text/plain", String.valueOf(e));
                } catch (IOException ignored) {
                    // The headers were already sent.
                }
            } finally {
                ex.close();
            }
        };
    }
}

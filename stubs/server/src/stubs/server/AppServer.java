// Stand-in for the app's server: a small HTTP server on loopback speaking the app's protocol
// (GET /api?v=<HexCodec(query)>, replies HexCodec-encoded JSON) plus the two IP-country look-ups
// (/ipinfo/json, /ip-api/json/), answered from a small table of address ranges in config.json.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.free.base.util.HexCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class AppServer {

    private static final File DIR = new File("stubs/server");

    private final HttpServer http;
    private final JSONObject config;
    private final Accounts accounts;

    private AppServer(HttpServer http, JSONObject config) {
        this.http = http;
        this.config = config;
        this.accounts = new Accounts(config);
    }

    /** Starts on the loopback address. */
    public static AppServer start(int port) {
        try {
            JSONObject config = JSON.parseObject(read(new File(DIR, "config.json")), Feature.OrderedField);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            AppServer server = new AppServer(http, config);
            http.createContext("/api", server::api);
            http.createContext("/ipinfo/json", server::ipInfo);
            http.createContext("/ip-api/json", server::ipApi);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("App server stand-in on http://127.0.0.1:" + server.http.getAddress().getPort() + "/api");
        new CountDownLatch(1).await();
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> q = parseQuery(HexCodec.decodeHex(parseQuery(ex.getRequestURI().getRawQuery()).get("v")));
        String json = "param".equals(q.get("m")) ? read(new File(DIR, "ads_config.json"))
                : accounts.handle(q).toJSONString();
        reply(ex, HexCodec.encodeHex(json));
    }

    /** ipinfo.io's reply: the caller's country code. */
    private void ipInfo(HttpExchange ex) throws IOException {
        // ipinfo.io's own reply also carries the caller's IP, city, region, location and more;
        // this one holds only the country code, which comes from the config's address table, not
        // from a real geolocation look-up.
        JSONObject r = new JSONObject();
        r.put("country", countryOf(ex));
        reply(ex, r.toJSONString());
    }

    /** ip-api.com's reply: the caller's country code. */
    private void ipApi(HttpExchange ex) throws IOException {
        // ip-api.com's own reply also has status, the country name, region, city, coordinates and
        // other fields; this one holds only countryCode, so any other field is absent here.
        JSONObject r = new JSONObject();
        r.put("countryCode", countryOf(ex));
        reply(ex, r.toJSONString());
    }

    /** The country of the first range in the config's table holding the caller's address, else the default. */
    private String countryOf(HttpExchange ex) {
        byte[] ip = ex.getRemoteAddress().getAddress().getAddress();
        JSONObject ranges = config.getJSONObject("ip_countries");
        for (String cidr : ranges.keySet()) {
            if (inRange(ip, cidr)) {
                return ranges.getString(cidr);
            }
        }
        return config.getString("default_country");
    }

    /** Whether the IPv4 address lies in the "a.b.c.d/bits" range. */
    private static boolean inRange(byte[] ip, String cidr) {
        String[] parts = cidr.split("[./]");
        for (int i = 0; i < Integer.parseInt(parts[4]); i++) {
            int mask = 0x80 >> (i % 8);
            if ((ip[i / 8] & mask) != (Integer.parseInt(parts[i / 8]) & mask)) {
                return false;
            }
        }
        return true;
    }

    /** Splits "k=v&k=v" without URL-decoding. */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// A stand-in for the tracking service that the app's tracking client (app.track, where the replaced
// tracking SDK stood) uploads its points to, which can't be had here: a small server on 127.0.0.1
// that keeps, in memory, the points it receives per service id, terminal id and track id, each track
// in the order of its fixes' time. The app reaches it when the system property jlridecar.tracker
// holds url() (see base.App): each point is POSTed to
// /service/{serviceId}/terminal/{terminalId}/track/{trackId}/point as JSON {lat, lon, time}; the
// answer is {code: 0, count: the track's points so far}, or code 1 with a message for a point
// without its position.
package hosts.track;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrackServer {
    private static final Pattern POINT = Pattern.compile("/service/(\\d+)/terminal/(\\d+)/track/(\\d+)/point");

    /** A point as the tracker took it: latitude, longitude, the fix's time (ms). */
    public static final class Point {
        public final double lat;
        public final double lon;
        public final long time;

        Point(double lat, double lon, long time) {
            this.lat = lat;
            this.lon = lon;
            this.time = time;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, List<Point>> tracks = new HashMap<>();

    public TrackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public TrackServer start() {
        server.start();
        return this;
    }

    /** The value for the jlridecar.tracker property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The points of the track in the order of their fixes' time (empty: none). */
    public synchronized List<Point> points(long serviceId, long terminalId, long trackId) {
        return new ArrayList<>(tracks.getOrDefault(serviceId + "/" + terminalId + "/" + trackId, new ArrayList<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Matcher path = POINT.matcher(exchange.getRequestURI().getPath());
        if (!"POST".equals(exchange.getRequestMethod()) || !path.matches()) {
            send(exchange, 404, "{}");
            return;
        }
        JsonObject point;
        try (InputStream in = exchange.getRequestBody()) {
            point = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (JsonParseException e) {
            point = null;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (point == null || !point.has("lat") || !point.has("lon")) {
            answer.put("code", 1);
            answer.put("msg", "point without lat/lon");
        } else {
            List<Point> track = tracks.computeIfAbsent(path.group(1) + "/" + path.group(2) + "/" + path.group(3), key -> new ArrayList<>());
            track.add(new Point(point.get("lat").getAsDouble(), point.get("lon").getAsDouble(),
                    point.has("time") ? point.get("time").getAsLong() : 0L));
            // points may arrive out of order (the app sends them on several threads): a track is in fix-time order
            track.sort(Comparator.comparingLong(p -> p.time));
            answer.put("code", 0);
            answer.put("count", track.size());
        }
        send(exchange, 200, gson.toJson(answer));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

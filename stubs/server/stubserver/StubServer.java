package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather and geocoding services, which cannot be reached from here: a small
 * JDK-only HTTP server on the loopback address over a data file of places and their three-hour
 * rows (stubs/places.txt), answering in the JSON shapes of the real services.
 * <pre>
 * GET /data/2.5/forecast?lat=..&amp;lon=..&amp;appid=..&amp;units=metric
 *     the rows of the place nearest to lat/lon; 401 without appid (or, when the server was started
 *     with a key, with another one); 400 when lat or lon is missing or not a number
 * GET /geocoding/v5/mapbox.places/{query}.json?access_token=..&amp;limit=..
 *     the places whose names contain the query, ignoring case, at most limit; 401 without a token
 * </pre>
 * Run alone: java stubs/server/stubserver/StubServer.java PORT DATA_FILE [WEATHER_KEY]
 */
public class StubServer {

    static class Place {
        String name, country;
        double lat, lon;
        final List<String[]> rows = new ArrayList<>();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), args.length > 2 ? args[2] : null);
        System.out.println("stub server on port " + server.getAddress().getPort());
    }

    /**
     * Port 0 takes a free port. A null weatherKey accepts any appid that is not empty.
     */
    public static HttpServer start(int port, Path dataFile, final String weatherKey) throws IOException {
        final List<Place> places = read(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/forecast", exchange -> forecast(exchange, places, weatherKey));
        server.createContext("/geocoding/v5/mapbox.places/", exchange -> geocode(exchange, places));
        server.start();
        return server;
    }

    static List<Place> read(Path dataFile) throws IOException {
        List<Place> places = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            if (fields[0].equals("place")) {
                Place place = new Place();
                place.name = fields[1];
                place.country = fields[2];
                place.lat = Double.parseDouble(fields[3]);
                place.lon = Double.parseDouble(fields[4]);
                places.add(place);
            } else {
                places.get(places.size() - 1).rows.add(fields);
            }
        }
        return places;
    }

    static void forecast(HttpExchange exchange, List<Place> places, String weatherKey) throws IOException {
        Map<String, String> query = query(exchange);
        String appid = query.getOrDefault("appid", "");
        if (appid.isEmpty() || (weatherKey != null && !weatherKey.equals(appid))) {
            send(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            send(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        Place nearest = null;
        for (Place place : places) {
            if (nearest == null || distance(place, lat, lon) < distance(nearest, lat, lon)) {
                nearest = place;
            }
        }
        StringBuilder list = new StringBuilder();
        for (String[] row : nearest.rows) {
            long dt = LocalDateTime.parse(row[0].replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC);
            list.append(list.length() == 0 ? "" : ",").append(String.format(Locale.US,
                    "{\"dt\":%d,\"main\":{\"temp\":%s,\"humidity\":%s,\"pressure\":%s},\"weather\":[{\"main\":%s,\"icon\":%s}],"
                            + "\"wind\":{\"speed\":%s,\"deg\":%s},\"dt_txt\":%s}",
                    dt, row[1], row[2], row[3], quote(row[6]), quote(row[7]), row[4], row[5], quote(row[0])));
        }
        send(exchange, 200, String.format(Locale.US, "{\"cod\":\"200\",\"message\":0,\"cnt\":%d,\"list\":[%s],"
                        + "\"city\":{\"name\":%s,\"coord\":{\"lat\":%s,\"lon\":%s},\"country\":%s}}",
                nearest.rows.size(), list, quote(nearest.name), nearest.lat, nearest.lon, quote(nearest.country)));
    }

    static void geocode(HttpExchange exchange, List<Place> places) throws IOException {
        Map<String, String> query = query(exchange);
        if (query.getOrDefault("access_token", "").isEmpty()) {
            send(exchange, 401, "{\"message\":\"Not Authorized - No Token\"}");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String text = path.substring("/geocoding/v5/mapbox.places/".length()).replaceFirst("\\.json$", "").toLowerCase(Locale.ROOT);
        int limit = Integer.parseInt(query.getOrDefault("limit", "5"));
        StringBuilder features = new StringBuilder();
        int found = 0;
        for (int i = 0; i < places.size() && found < limit; i++) {
            Place place = places.get(i);
            if (!place.name.toLowerCase(Locale.ROOT).contains(text)) {
                continue;
            }
            String center = String.format(Locale.US, "[%s,%s]", place.lon, place.lat);
            features.append(found++ == 0 ? "" : ",").append(String.format(Locale.US,
                    "{\"id\":\"place.%d\",\"type\":\"Feature\",\"place_type\":[\"place\"],\"relevance\":1,\"properties\":{},"
                            + "\"text\":%s,\"place_name\":%s,\"center\":%s,\"geometry\":{\"type\":\"Point\",\"coordinates\":%s}}",
                    i + 1, quote(place.name), quote(place.name + ", " + place.country), center, center));
        }
        send(exchange, 200, String.format("{\"type\":\"FeatureCollection\",\"query\":[%s],\"features\":[%s],"
                + "\"attribution\":\"sample data\"}", quote(text), features));
    }

    static double distance(Place place, double lat, double lon) {
        return (place.lat - lat) * (place.lat - lat) + (place.lon - lon) * (place.lon - lon);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

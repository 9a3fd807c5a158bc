// Stand-in for the app's backend server (the calls of GuessService and UploadService): a small
// server on the JDK's HttpServer, answering in the {"status", "data"} envelope the app reads.
// The app keeps its base URLs and reaches it as an HTTP proxy (http.proxyHost / http.proxyPort).
// Standalone: java -cp gson.jar stubs/backend/BackendServer.java [port] [upload dir]
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    private static final int GRID = 28;
    private static BackendServer local;

    private final HttpServer server;
    private final File dir;
    private final Map<String, List<double[][]>> templates = new LinkedHashMap<>();
    private final Map<String, JsonObject> outlines = new LinkedHashMap<>(); // name -> Lottie path of its first template
    private final List<String[]> uploads = new ArrayList<>(); // {name, url}, oldest first
    private final Map<String, long[]> scores = new LinkedHashMap<>(); // uid -> {level, finished, costTime}
    private final AtomicInteger ids = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("backend").toFile();
        BackendServer s = new BackendServer(port, dir);
        System.out.println("Backend on 127.0.0.1:" + s.port() + ", uploads in " + dir
                + "; start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
    }

    /**
     * Starts one server per class loader on a free loopback port and points http.proxyHost and
     * http.proxyPort at it, so the app's clients (OkHttp follows them) reach it. For tests.
     */
    public static synchronized BackendServer startLocal() throws IOException {
        if (local == null) {
            local = new BackendServer(0, Files.createTempDirectory("backend").toFile());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(local.port()));
        return local;
    }

    public BackendServer(int port, File dir) throws IOException {
        this.dir = dir;
        drawTemplates();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> query = query(uri.getRawQuery());
        try {
            switch (uri.getPath()) {
                case "/easydrawing/v1/predict":
                    answer(ex, predict(JsonParser.parseString(body(ex)).getAsJsonObject()));
                    break;
                case "/easydrawing/v1/sketch/example":
                    example(ex, query.get("name"));
                    break;
                case "/easydrawing/v1/sketch":
                    answer(ex, gallery(query.get("name"), Integer.parseInt(query.get("limit")),
                            Integer.parseInt(query.get("offset"))));
                    break;
                case "/easydrawing/v1/gameEnd":
                    gameEnd(ex, JsonParser.parseString(body(ex)).getAsJsonObject());
                    answer(ex, JsonNull.INSTANCE);
                    break;
                case "/easydrawing/v1/leaderboard":
                    answer(ex, leaderboard(uid(ex)));
                    break;
                case "/upload":
                    answer(ex, upload(ex));
                    break;
                default:
                    File file = new File(dir, uri.getPath().replaceFirst("^/files/", "")).getCanonicalFile();
                    if (uri.getPath().startsWith("/files/") && file.isFile()
                            && file.getPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        send(ex, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
                    } else {
                        send(ex, 404, "application/json", envelope(404, "No such call: " + uri.getPath(), JsonNull.INSTANCE));
                    }
            }
        } catch (RuntimeException e) {
            send(ex, 200, "application/json", envelope(1, "Bad request: " + e, JsonNull.INSTANCE));
        }
    }

    // ---- predict: the posted 28x28 alpha map (img[x][y]) against the drawn shape templates

    /**
     * Each shape is drawn on the 28x28 grid as the app would send it; a variant list lets one name
     * take several forms (a line in any of four directions).
     */
    private void drawTemplates() {
        double[][] circle = new double[48][];
        for (int i = 0; i < circle.length; i++) {
            double a = 2 * Math.PI * i / circle.length;
            circle[i] = new double[]{0.5 + 0.5 * Math.cos(a), 0.5 + 0.5 * Math.sin(a)};
        }
        double[][] star = new double[10][];
        for (int i = 0; i < star.length; i++) {
            double a = -Math.PI / 2 + Math.PI * i / 5, r = i % 2 == 0 ? 0.5 : 0.2;
            star[i] = new double[]{0.5 + r * Math.cos(a), 0.5 + r * Math.sin(a)};
        }
        template("circle", true, circle);
        template("square", true, new double[][]{{0, 0}, {1, 0}, {1, 1}, {0, 1}});
        template("triangle", true, new double[][]{{0.5, 0}, {1, 1}, {0, 1}});
        template("diamond", true, new double[][]{{0.5, 0}, {1, 0.5}, {0.5, 1}, {0, 0.5}});
        template("star", true, star);
        template("zigzag", false, new double[][]{{0, 0.3}, {0.25, 0.7}, {0.5, 0.3}, {0.75, 0.7}, {1, 0.3}});
        template("line", false, new double[][]{{0, 0.5}, {1, 0.5}});
        template("line", false, new double[][]{{0.5, 0}, {0.5, 1}});
        template("line", false, new double[][]{{0, 0}, {1, 1}});
        template("line", false, new double[][]{{0, 1}, {1, 0}});
    }

    /**
     * Draws the outline through the unit-box vertices onto the grid (2 cells margin) and keeps the
     * cells it passes.
     */
    private void template(String name, boolean closed, double[][] vertices) {
        Set<String> cells = new LinkedHashSet<>();
        int segments = closed ? vertices.length : vertices.length - 1;
        for (int i = 0; i < segments; i++) {
            double[] a = vertices[i], b = vertices[(i + 1) % vertices.length];
            for (double t = 0; t <= 1; t += 0.01) {
                int x = (int) Math.min(GRID - 3, 2 + (a[0] + (b[0] - a[0]) * t) * (GRID - 4));
                int y = (int) Math.min(GRID - 3, 2 + (a[1] + (b[1] - a[1]) * t) * (GRID - 4));
                cells.add(x + "," + y);
            }
        }
        List<double[]> points = new ArrayList<>();
        for (String cell : cells) {
            String[] xy = cell.split(",");
            points.add(new double[]{Integer.parseInt(xy[0]) + 0.5, Integer.parseInt(xy[1]) + 0.5});
        }
        templates.computeIfAbsent(name, k -> new ArrayList<>()).add(normalize(points));
        if (!outlines.containsKey(name)) {
            JsonArray corners = new JsonArray(), tangents = new JsonArray();
            for (double[] vertex : vertices) {
                JsonArray corner = new JsonArray();
                corner.add(20 + vertex[0] * 160);
                corner.add(20 + vertex[1] * 160);
                corners.add(corner);
                tangents.add(JsonParser.parseString("[0,0]"));
            }
            JsonObject path = new JsonObject();
            path.addProperty("c", closed);
            path.add("v", corners);
            path.add("i", tangents);
            path.add("o", tangents);
            outlines.put(name, path);
        }
    }

    /**
     * Names ranked by how close the drawing lies to each template (mean distance both ways, after
     * both are centred and scaled to their bounds); the best three, best first.
     */
    private JsonObject predict(JsonObject body) {
        JsonArray img = body.getAsJsonArray("img");
        List<double[]> ink = new ArrayList<>();
        for (int x = 0; x < img.size(); x++) {
            JsonArray column = img.get(x).getAsJsonArray();
            for (int y = 0; y < column.size(); y++) {
                if (column.get(y).getAsInt() > 64) {
                    ink.add(new double[]{x + 0.5, y + 0.5});
                }
            }
        }
        JsonArray prediction = new JsonArray();
        if (!ink.isEmpty()) {
            double[][] drawing = normalize(ink);
            Map<String, Double> distances = new HashMap<>();
            for (Map.Entry<String, List<double[][]>> entry : templates.entrySet()) {
                double best = Double.MAX_VALUE;
                for (double[][] variant : entry.getValue()) {
                    best = Math.min(best, (meanDistance(drawing, variant) + meanDistance(variant, drawing)) / 2);
                }
                distances.put(entry.getKey(), best);
            }
            List<String> names = new ArrayList<>(distances.keySet());
            names.sort(Comparator.comparing(distances::get));
            for (String name : names.subList(0, Math.min(3, names.size()))) {
                JsonObject guess = new JsonObject();
                guess.addProperty("name", name);
                prediction.add(guess);
            }
        }
        JsonObject data = new JsonObject();
        data.add("prediction", prediction);
        return data;
    }

    private static double[][] normalize(List<double[]> points) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] p : points) {
            minX = Math.min(minX, p[0]);
            maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]);
            maxY = Math.max(maxY, p[1]);
        }
        double size = Math.max(1, Math.max(maxX - minX, maxY - minY));
        double[][] out = new double[points.size()][];
        for (int i = 0; i < out.length; i++) {
            double[] p = points.get(i);
            out[i] = new double[]{(p[0] - (minX + maxX) / 2) / size, (p[1] - (minY + maxY) / 2) / size};
        }
        return out;
    }

    private static double meanDistance(double[][] from, double[][] to) {
        double sum = 0;
        for (double[] a : from) {
            double best = Double.MAX_VALUE;
            for (double[] b : to) {
                best = Math.min(best, Math.hypot(a[0] - b[0], a[1] - b[1]));
            }
            sum += best;
        }
        return sum / from.length;
    }

    // ---- sketch example: the name's template outline as a Lottie shape on a 200x200 canvas

    /**
     * The first template drawn for the name, stroked in its own shape layer named after it; a
     * name without a template gets a failed status, as from a server with no example.
     */
    private void example(HttpExchange ex, String name) throws IOException {
        JsonObject outline = outlines.get(name);
        if (outline == null) {
            send(ex, 200, "application/json", envelope(404, "No example for " + name, JsonNull.INSTANCE));
            return;
        }
        String lottie = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":200,\"h\":200,\"ddd\":0,\"assets\":[],"
                + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":4,\"sr\":1,\"ao\":0,\"ip\":0,\"op\":60,\"st\":0,\"bm\":0,"
                + "\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[0,0,0]},"
                + "\"a\":{\"a\":0,\"k\":[0,0,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},"
                + "\"shapes\":[{\"ty\":\"sh\",\"nm\":\"outline\",\"ks\":{\"a\":0,\"k\":" + outline + "}},"
                + "{\"ty\":\"st\",\"nm\":\"stroke\",\"c\":{\"a\":0,\"k\":[0.2,0.2,0.2,1]},\"o\":{\"a\":0,\"k\":100},"
                + "\"w\":{\"a\":0,\"k\":6},\"lc\":2,\"lj\":2}]}]}";
        JsonObject animation = JsonParser.parseString(lottie).getAsJsonObject();
        animation.addProperty("nm", name);
        animation.getAsJsonArray("layers").get(0).getAsJsonObject().addProperty("nm", name);
        JsonObject example = new JsonObject();
        example.addProperty("id", name);
        example.addProperty("name", name);
        example.add("animation", animation);
        JsonObject data = new JsonObject();
        data.add("example", example);
        answer(ex, data);
    }

    // ---- upload and the sketch gallery built from the uploads

    /**
     * Keeps the "file" part under the "path" folder and answers its URL; the file's name without
     * extension is the drawing's name.
     */
    private JsonElement upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = ex.getRequestBody().readAllBytes();
        String folder = "uploads", fileName = null;
        byte[] content = null;
        for (int start = indexOf(body, delimiter, 0); start >= 0; ) {
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start + delimiter.length + 2, next - 2);
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String headers = new String(part, 0, split, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(part, split + 4, part.length);
            if (headers.contains("name=\"path\"")) {
                folder = new String(value, StandardCharsets.UTF_8);
            } else if (headers.contains("filename=\"")) {
                int at = headers.indexOf("filename=\"") + 10;
                fileName = headers.substring(at, headers.indexOf('"', at));
                content = value;
            }
            start = next;
        }
        if (content == null) {
            throw new IllegalArgumentException("no file part");
        }
        String rel = safe(folder) + "/" + ids.incrementAndGet() + "_" + safe(fileName);
        File file = new File(dir, rel);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getAuthority() : ex.getRequestHeaders().getFirst("Host");
        String url = "http://" + host + "/files/" + rel;
        String name = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        synchronized (uploads) {
            uploads.add(new String[]{name, url});
        }
        return new JsonPrimitive(url);
    }

    /**
     * The drawings uploaded for the name, newest first, limit from offset, with the total.
     */
    private JsonObject gallery(String name, int limit, int offset) {
        List<String[]> matching = new ArrayList<>();
        synchronized (uploads) {
            for (int i = uploads.size() - 1; i >= 0; i--) {
                if (uploads.get(i)[0].equals(name)) {
                    matching.add(uploads.get(i));
                }
            }
        }
        JsonArray imageList = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(matching.size(), offset + limit); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("img", matching.get(i)[1]);
            imageList.add(item);
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("total", matching.size());
        JsonObject data = new JsonObject();
        data.add("imageList", imageList);
        data.add("paging", paging);
        return data;
    }

    // ---- game end results and the leaderboard ranked from them

    /**
     * Adds the game to the player's totals: passed rounds, time used, highest level. A player
     * without the "uid" cookie gets one.
     */
    private void gameEnd(HttpExchange ex, JsonObject result) {
        String uid = uid(ex);
        if (uid == null) {
            uid = String.valueOf(ids.incrementAndGet());
            ex.getResponseHeaders().add("Set-Cookie", "uid=" + uid + "; Path=/");
        }
        synchronized (scores) {
            long[] score = scores.computeIfAbsent(uid, k -> new long[3]);
            score[0] = Math.max(score[0], result.get("level").getAsLong());
            score[1] += result.get("round_pass").getAsLong();
            score[2] += result.get("total_duration").getAsLong();
        }
    }

    /**
     * Players by passed rounds, most first, then by time used, least first; myData is the asking
     * player's row, its position capped at 999.
     */
    private JsonObject leaderboard(String uid) {
        List<Map.Entry<String, long[]>> ranked;
        synchronized (scores) {
            ranked = new ArrayList<>(scores.entrySet());
        }
        ranked.sort(Comparator.comparingLong((Map.Entry<String, long[]> e) -> -e.getValue()[1])
                .thenComparingLong(e -> e.getValue()[2]));
        JsonArray otherData = new JsonArray();
        JsonObject data = new JsonObject();
        for (int i = 0; i < ranked.size(); i++) {
            long[] score = ranked.get(i).getValue();
            JsonObject row = new JsonObject();
            row.addProperty("name", "Player " + ranked.get(i).getKey());
            row.addProperty("avatar", "");
            row.addProperty("level", score[0]);
            row.addProperty("finishedCount", score[1]);
            row.addProperty("costTime", score[2]);
            row.addProperty("position", Math.min(i + 1, 999));
            if (i < 100) {
                otherData.add(row);
            }
            if (ranked.get(i).getKey().equals(uid)) {
                data.add("myData", row);
            }
        }
        data.add("otherData", otherData);
        return data;
    }

    // ---- plumbing

    private static String uid(HttpExchange ex) {
        for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String cookie : cookies.split(";")) {
                if (cookie.trim().startsWith("uid=")) {
                    return cookie.trim().substring(4);
                }
            }
        }
        return null;
    }

    private static String safe(String name) {
        return name.replaceAll("\\.\\.+", "_").replaceAll("[^A-Za-z0-9._/-]", "_").replaceAll("^/+", "");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static byte[] envelope(int code, String message, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject response = new JsonObject();
        response.add("status", status);
        response.add("data", data);
        return new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange ex, JsonElement data) throws IOException {
        send(ex, 200, "application/json", envelope(0, "ok", data));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

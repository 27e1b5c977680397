/*
 * Stand-in for the course server that ApiClient and SslKeyClient talk to (the real one can't be
 * had here). It serves their routes on loopback from stubs/data/courses.json and keeps, in memory,
 * the nonces it issues, course activations, each video's played time and the pinning-error
 * reports. The SSL key it hands out is encrypted with a key pair of its own, so the SDK, which
 * holds only the real server's public key, refuses it.
 */
package com.tellevel.sdk.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

public final class CourseServer {
    public static final Path DATA_DIR = Paths.get("stubs", "data");
    private static CourseServer shared;

    private final HttpServer server;
    private final String baseUrl;
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> pinningReports = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> resendRequests = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private volatile JsonObject data;
    private volatile boolean offline;

    private CourseServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        reset();
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The one server of this process, started on first use; it points tellevel.baseUrl at itself
     * before ApiClient reads it.
     */
    public static synchronized CourseServer shared() throws Exception {
        if (shared == null) {
            shared = new CourseServer();
            System.setProperty("tellevel.baseUrl", shared.baseUrl);
        }
        return shared;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String token() {
        return data.get("token").getAsString();
    }

    /** Reloads the data file and forgets every activation, report and played time. */
    public void reset() throws IOException {
        String text = new String(Files.readAllBytes(DATA_DIR.resolve("courses.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject();
        pinningReports.clear();
        resendRequests.clear();
        hits.clear();
        offline = false;
    }

    /** While offline, every request is dropped without an answer, as a lost network does. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** How many requests reached this path since the last reset. */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** A nonce as the nonce route issues it, for a request_jwt made outside the SDK. */
    public String issueNonce() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder nonce = new StringBuilder();
        for (byte b : bytes) {
            nonce.append(String.format("%02x", b));
        }
        nonces.add(nonce.toString());
        return nonce.toString();
    }

    public JsonObject course(String courseId) {
        for (JsonElement course : data.getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("courseId").getAsString().equals(courseId)) {
                return course.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject video(String videoId) {
        for (JsonElement course : data.getAsJsonArray("courses")) {
            JsonArray chapters = course.getAsJsonObject().getAsJsonArray("chapterVideos");
            for (JsonElement chapter : chapters == null ? new JsonArray() : chapters) {
                for (JsonElement video : chapter.getAsJsonObject().getAsJsonArray("videos")) {
                    if (video.getAsJsonObject().get("id").getAsString().equals(videoId)) {
                        return video.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    public List<Map<String, String>> pinningReports() {
        return pinningReports;
    }

    public List<Map<String, String>> resendRequests() {
        return resendRequests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            if (offline) {
                return;
            }
            route(exchange, exchange.getRequestURI().getPath());
        } catch (Exception e) {
            send(exchange, 500, message(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path) throws Exception {
        String[] parts = path.substring(1).split("/");
        if (path.equals("/student/auth/ssl-key/android")) {
            send(exchange, 200, sslKey());
            return;
        }
        if (path.startsWith("/images/") || path.startsWith("/video/files/")) {
            sendFile(exchange, parts[parts.length - 1]);
            return;
        }
        if (!("Bearer " + token()).equals(exchange.getRequestHeaders().getFirst("authorization"))) {
            send(exchange, 401, message("Unauthorized"));
            return;
        }
        if (path.startsWith("/student/nonce/")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("nonce", issueNonce());
            send(exchange, 200, answer);
            return;
        }
        if (!attested(exchange.getRequestHeaders().getFirst("request_jwt"))) {
            send(exchange, 403, message("Device attestation failed"));
            return;
        }
        Map<String, String> form = form(exchange);
        if (path.equals("/v2/student/enrolledCourses")) {
            send(exchange, 200, enrolledCourses());
        } else if (path.equals("/live/getClassRoomDetails")) {
            JsonObject found = find("classes", form.get("classRoomId"));
            send(exchange, found == null ? 404 : 200, found == null ? message("No such class") : pick(found, "meetingUrl"));
        } else if (path.startsWith("/live-stream/course/")) {
            send(exchange, 200, list("liveStreams", parts[2], "liveStreams"));
        } else if (path.startsWith("/live-stream/")) {
            JsonObject found = find("liveStreams", parts[1]);
            send(exchange, found == null ? 404 : 200, found == null ? message("No such stream") : pick(found, "liveStreamUrls"));
        } else if (path.startsWith("/live/getClassesInfo/")) {
            send(exchange, 200, list("classes", parts[2], "classes"));
        } else if (path.startsWith("/pdf/course/")) {
            send(exchange, 200, list("chapterPdfs", parts[2], "chapterPdfs"));
        } else if (path.startsWith("/video/course/")) {
            send(exchange, 200, list("chapterVideos", parts[2], "chapterVideos"));
        } else if (path.startsWith("/video/get-video-url/")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("url", "/files/lesson.mp4");
            boolean known = video(query(exchange).get("videoId")) != null;
            send(exchange, known ? 200 : 404, known ? answer : message("No such video"));
        } else if (parts.length == 3 && parts[0].equals("video") && parts[2].equals("usageInfo")) {
            usageInfo(exchange, parts[1], form);
        } else if (path.equals("/student/course-activation")) {
            activate(exchange, form);
        } else if (path.equals("/student/activation-code/resend")) {
            resendRequests.add(form);
            send(exchange, 200, message("Activation code sent"));
        } else if (path.equals("/student/auth/registerSslPinningError")) {
            pinningReports.add(form);
            send(exchange, 200, message("Reported"));
        } else {
            send(exchange, 404, message("Not found"));
        }
    }

    /** The server's key, encrypted with this stand-in's own private key. */
    private JsonObject sslKey() throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPrivate());
        byte[] key = cipher.doFinal("stand-in-server-key".getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("key", Base64.getEncoder().encodeToString(key));
        return answer;
    }

    /** True when the token's payload carries a nonce this server issued. */
    private boolean attested(String requestJwt) {
        try {
            String payload = new String(Base64.getUrlDecoder().decode(requestJwt.split("\\.")[1]), StandardCharsets.UTF_8);
            String nonce = JsonParser.parseString(payload).getAsJsonObject().get("nonce").getAsString();
            return nonces.contains(new String(Base64.getDecoder().decode(nonce), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private JsonObject enrolledCourses() {
        JsonArray courses = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject().deepCopy();
            for (String nested : new String[]{"activationCode", "chapterVideos", "chapterPdfs", "classes", "liveStreams"}) {
                course.remove(nested);
            }
            courses.add(course);
        }
        JsonObject answer = new JsonObject();
        answer.add("courses", courses);
        return answer;
    }

    /** The course's array field under the answer's name; videos get isAccessible from their played time. */
    private JsonObject list(String field, String courseId, String name) {
        JsonObject course = course(courseId);
        JsonArray items = course == null || !course.has(field) ? new JsonArray() : course.getAsJsonArray(field).deepCopy();
        if (field.equals("chapterVideos")) {
            for (JsonElement chapter : items) {
                for (JsonElement video : chapter.getAsJsonObject().getAsJsonArray("videos")) {
                    JsonObject v = video.getAsJsonObject();
                    v.addProperty("isAccessible", accessible(v));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(name, items);
        return answer;
    }

    private JsonObject find(String field, String id) {
        for (JsonElement course : data.getAsJsonArray("courses")) {
            JsonArray items = course.getAsJsonObject().getAsJsonArray(field);
            for (JsonElement item : items == null ? new JsonArray() : items) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private void usageInfo(HttpExchange exchange, String videoId, Map<String, String> form) throws IOException {
        JsonObject video = video(videoId);
        if (video == null) {
            send(exchange, 404, message("No such video"));
            return;
        }
        if (form.containsKey("durationPlayed")) {
            video.addProperty("durationPlayed", (int) Float.parseFloat(form.get("durationPlayed")));
        }
        JsonObject answer = pick(video, "totalPlayableDuration");
        answer.add("durationPlayed", video.get("durationPlayed"));
        answer.addProperty("isAccessible", accessible(video));
        send(exchange, 200, answer);
    }

    private static boolean accessible(JsonObject video) {
        return video.get("durationPlayed").getAsInt() < video.get("totalPlayableDuration").getAsInt();
    }

    private void activate(HttpExchange exchange, Map<String, String> form) throws IOException {
        for (JsonElement element : data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("activationCode").getAsString().equals(form.get("activationCode"))
                    && !course.get("isActivated").getAsBoolean()) {
                course.addProperty("isActivated", true);
                course.addProperty("deviceId", form.get("deviceId"));
                course.addProperty("deviceName", form.get("deviceName"));
                send(exchange, 200, message("Course activated"));
                return;
            }
        }
        send(exchange, 400, message("Invalid activation code"));
    }

    private static JsonObject pick(JsonObject from, String field) {
        JsonObject answer = new JsonObject();
        answer.add(field, from.get(field));
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, code, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = DATA_DIR.resolve(name).normalize();
        if (!file.startsWith(DATA_DIR) || !Files.isRegularFile(file)) {
            send(exchange, 404, message("No such file"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "video/mp4");
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

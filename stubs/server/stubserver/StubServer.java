package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine
 * with its state in memory, loaded from seed.json beside it, and the files of files/. Each call is
 * a form POST to /name answered with {"status":1, "data":...} or {"status":0, "msg":...};
 * GET /files/name serves a file. "$SERVER/" in the state stands for this server's address.
 */
public class StubServer {

    private static final File DIR = new File("stubs/server");
    /** The profile's fields, each required by update_profile. */
    private static final String[] PROFILE_FIELDS = {"name", "lname", "email", "phone"};

    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, byte[]> files = new HashMap<>();

    /** Starts the server on the port, or on a free one for 0. */
    public StubServer(int port) throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (File file : new File(DIR, "files").listFiles()) {
            files.put(file.getName(), Files.readAllBytes(file.toPath()));
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The state as it stands now, for a test to read what a call stored. */
    public synchronized JsonObject user(String id) {
        return find(state.getAsJsonArray("users"), "id", id).deepCopy();
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String server = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        byte[] body;
        synchronized (this) {
            if (path.startsWith("files/")) {
                body = files.get(path.substring("files/".length()));
            } else {
                Map<String, String> form = form(exchange.getRequestBody());
                body = answer(path, form, server).toString().replace("$SERVER/", server).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> form, String server) throws IOException {
        JsonArray users = state.getAsJsonArray("users");
        switch (path) {
            case "login": {
                JsonObject user = find(users, "email", form.get("email"));
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    return failure("Invalid email or password");
                }
                user.addProperty("fcm_key", form.get("fcm_key"));
                user.addProperty("device_id", form.get("device_id"));
                JsonObject data = new JsonObject();
                for (String key : new String[] {"id", "name", "lname", "email"}) data.add(key, user.get(key));
                return success(data);
            }
            case "forgot_password":
                return find(users, "email", form.get("email")) == null ? failure("Unknown email address") : success(null);
            case "news":
            case "document":
            case "events":
                return success(state.get(path));
        }

        JsonObject user = find(users, "id", form.get("user_id"));
        if (user == null) return failure("Not logged in");
        switch (path) {
            case "notifications":
            case "tutors":
            case "week_report":
                return success(user.get(path));
            case "respond_notification": {
                JsonObject notification = find(user.getAsJsonArray("notifications"), "id", form.get("id"));
                if (notification == null) return failure("Unknown notification");
                notification.addProperty("status", form.get("respond"));
                notification.addProperty("reason", form.get("reason"));
                return success(null);
            }
            case "profile": {
                JsonObject data = new JsonObject();
                for (String key : PROFILE_FIELDS) data.add(key, user.get(key));
                String image = user.get("profile_image").getAsString().replace("$SERVER/", server);
                data.addProperty("profile_image", URLEncoder.encode(image, "UTF-8"));
                return success(data);
            }
            case "update_profile": {
                for (String key : PROFILE_FIELDS) {
                    if (form.get(key).isEmpty()) return failure("All parameters required");
                }
                for (String key : PROFILE_FIELDS) user.addProperty(key, form.get(key));
                if (!form.get("profile_image").isEmpty()) {
                    String name = "profile_" + form.get("user_id") + ".jpg";
                    files.put(name, Base64.getMimeDecoder().decode(form.get("profile_image")));
                    user.addProperty("profile_image", "$SERVER/files/" + name);
                }
                return success(null);
            }
            case "install": {
                JsonObject data = new JsonObject();
                data.add("tutor_id", user.get("tutor_id"));
                data.add("student", user.get("students"));
                return success(data);
            }
            case "update_install": {
                JsonObject install = JsonParser.parseString(form.get("data")).getAsJsonObject();
                if (!install.get("tutor_id").getAsString().equals(user.get("tutor_id").getAsString())) {
                    return failure("Unknown tutor");
                }
                for (JsonElement edit : install.getAsJsonArray("student")) {
                    JsonObject student = find(user.getAsJsonArray("students"), "student_id", edit.getAsJsonObject().get("student_id").getAsString());
                    if (student == null) return failure("Unknown student");
                    for (Map.Entry<String, JsonElement> field : edit.getAsJsonObject().entrySet()) {
                        student.addProperty(field.getKey(), field.getValue().getAsString());
                    }
                }
                return success(null);
            }
            default:
                return failure("Unknown call " + path);
        }
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        if (data != null) answer.add("data", data);
        return answer;
    }

    private static JsonObject failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) body.write(buffer, 0, read);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return form;
    }
}

package com.veltemex.turtakonta.nestor.net;

import com.veltemex.turtakonta.nestor.common.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Blocking calls to the app's server, so callers run them on a worker thread. Each call posts a
 * form, keeps the server's JSON answer in its Common field and returns 1 when the server reports
 * success, 0 when it reports a failure, and -1 on a network or parse error. The server's address
 * is the system property "nestor.server".
 */
public class NetworkManager {

    public static final String SERVER_PROPERTY = "nestor.server";
    /**
     * Used when the property is unset. The path is appended directly, so any address set here
     * needs its trailing slash.
     */
    private static final String DEFAULT_SERVER = "http://localhost:8080/";

    private static NetworkManager s_instance = null;

    /**
     * Synchronized so two threads that call first can't create two managers. The answers live in
     * Common, not in this object.
     */
    public static synchronized NetworkManager getManager() {
        if (s_instance == null) {
            s_instance = new NetworkManager();
        }
        return s_instance;
    }

    /**
     * Undoes the URL encoding of an address the server sends encoded, such as profile_image.
     */
    public static String getDecodedURL(String url) {
        try {
            // Turns "%2F" into "/" and "+" into a space. A malformed escape such as a lone "%"
            // throws, and then the address comes back as received.
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    public int login(String email, String password, String fcmKey, String deviceId) {
        JSONObject json = post("login", "email", email, "password", password, "fcm_key", fcmKey, "device_id", deviceId);
        // A failed call leaves the previous answer in Common, so the field holds the last good
        // answer and is never cleared.
        if (json != null) Common.getInstance().loginJson = json;
        return status(json);
    }

    public int forgotPassword(String email) {
        JSONObject json = post("forgot_password", "email", email);
        if (json != null) Common.getInstance().forgotJson = json;
        return status(json);
    }

    public int news() {
        JSONObject json = post("news", "user_id", userId());
        if (json != null) Common.getInstance().newsJson = json;
        return status(json);
    }

    public int document() {
        JSONObject json = post("document", "user_id", userId());
        if (json != null) Common.getInstance().documentJson = json;
        return status(json);
    }

    public int events() {
        JSONObject json = post("events", "user_id", userId());
        if (json != null) Common.getInstance().eventJson = json;
        return status(json);
    }

    public int getNotifications() {
        JSONObject json = post("notifications", "user_id", userId());
        if (json != null) Common.getInstance().notificationJson = json;
        return status(json);
    }

    /**
     * respond is 1 to accept and 2 to decline, with the reason given for a decline.
     */
    public int respondNotifications(int respond, String reason, String id) {
        // The answer is not kept; only its status counts. A null reason is sent as an empty value.
        return status(post("respond_notification", "user_id", userId(), "id", id, "respond", String.valueOf(respond), "reason", reason));
    }

    public int profile() {
        JSONObject json = post("profile", "user_id", userId());
        if (json != null) Common.getInstance().profileJson = json;
        return status(json);
    }

    public int updateProfile(String userId, String name, String lname, String email, String phone, String base64Image) {
        // Takes the user id as a parameter, unlike the other calls, which read it from the login
        // answer.
        return status(post("update_profile", "user_id", userId, "name", name, "lname", lname, "email", email, "phone", phone, "profile_image", base64Image));
    }

    public int getInstall() {
        JSONObject json = post("install", "user_id", userId());
        if (json != null) Common.getInstance().installJson = json;
        return status(json);
    }

    /**
     * json is the tutor's students with their parents' details, day and location (pojo.OutParent).
     */
    public int updateInstall(String json) {
        return status(post("update_install", "user_id", userId(), "data", json));
    }

    public int getTutors() {
        JSONObject json = post("tutors", "user_id", userId());
        if (json != null) Common.getInstance().tutorJson = json;
        return status(json);
    }

    public int getWeekReport() {
        JSONObject json = post("week_report", "user_id", userId());
        if (json != null) Common.getInstance().weekReportJson = json;
        return status(json);
    }

    /**
     * The signed-in user, from the login answer; empty before a login.
     */
    private String userId() {
        JSONObject data = Common.getInstance().loginJson.optJSONObject("data");
        return data == null ? "" : data.optString("id");
    }

    private int status(JSONObject json) {
        if (json == null) return -1;
        // optInt also reads the string "1" as 1. A missing or non-numeric status counts as a
        // server failure (0); -1 is kept for no usable answer.
        return json.optInt("status") == 1 ? 1 : 0;
    }

    /**
     * Posts the name and value pairs as a form; a null value is sent empty. Returns the answer, or
     * null when the server can't be reached or doesn't answer with JSON.
     */
    private JSONObject post(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // params alternate name and value. An odd count reads past the end, and the exception
            // becomes a -1.
            for (int i = 0; i < params.length; i += 2) {
                if (i > 0) form.append('&');
                // Only values are encoded, so names must already be form-safe; "a b&c" is sent as
                // "a+b%26c".
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }

            // The property is read on every call, so changing it takes effect on the next request.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path).openConnection();
            // A connect after 10 s or a silent read after 30 s throws, and the call then reports
            // -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // With output enabled, HttpURLConnection sends a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            // This throws for an HTTP status of 400 or more, so an error page counts as a network
            // error even when its body is JSON.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, read);
            }
            in.close();
            // An answer that is not a JSON object, such as an array or HTML, throws here and
            // yields null.
            return new JSONObject(answer.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}

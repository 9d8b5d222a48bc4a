/*
 * Stands in for the navigation SDK's feedback service (feedback-api.example): the upload token for
 * a recorded file (get_token), the file store the token's URL names (a PUT of the file, kept in
 * memory), and the road report itself (submit). Requests are signed the way the SDK signs them
 * (RequestSigner): the fields sorted by name as k=v joined by '&', the key appended, HmacSHA1
 * under the key, upper-case hex; a request whose sign does not match is refused. A report is
 * placed at the last position it carries (pre_points); a road report without one, or a voice
 * report naming a file the store does not hold, is refused. Refusals are an HTTP error with
 * {"status": code, "message": "..."}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class FeedbackApi {
    static final String HOST = "feedback-api.example";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String UPLOAD_PATH = "/lbs_feedback/cos/upload";

    /** An upload the store expects: issued with a token, filled by the PUT. */
    private static final class Upload {
        final String token;
        final String fileName;
        final long length;

        Upload(String token, String fileName, long length) {
            this.token = token;
            this.fileName = fileName;
            this.length = length;
        }
    }

    /** object key -> upload */
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** file name -> the file as stored */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void install(StandInServer server) {
        FeedbackApi api = new FeedbackApi();
        server.route(HOST, "/lbs_feedback/cos/get_token", api::getToken);
        server.route(HOST, UPLOAD_PATH, api::upload);
        server.route(HOST, "/lbs_feedback/feedback/submit", api::submit);
    }

    private StandInServer.Reply getToken(StandInServer.Request request) {
        TreeMap<String, String> params = new TreeMap<>(request.query);
        String sign = params.remove("sign");
        if (!sign(params).equals(sign)) {
            return refuse(403, "invalid sign");
        }
        String fileName = params.get("file_name");
        long length;
        try {
            length = Long.parseLong(String.valueOf(params.get("length")));
        } catch (NumberFormatException e) {
            return refuse(400, "invalid length");
        }
        if (fileName == null || fileName.isEmpty() || length <= 0) {
            return refuse(400, "file_name and length are needed");
        }
        String key = Digests.sha256("object", params.get("reqid"), params.get("reqtime"), fileName).substring(0, 32);
        Upload upload = new Upload(Digests.randomHex(20), fileName, length);
        uploads.put(key, upload);
        JsonObject detail = new JsonObject();
        detail.addProperty("token", upload.token);
        detail.addProperty("url", "https://" + HOST + UPLOAD_PATH + "?key=" + key);
        JsonObject json = answer();
        json.add("detail", detail);
        return StandInServer.Reply.json(200, json.toString());
    }

    private StandInServer.Reply upload(StandInServer.Request request) {
        Upload upload = uploads.get(String.valueOf(request.query("key")));
        if (!"PUT".equals(request.method) || upload == null) {
            return refuse(404, "no such upload");
        }
        if (!upload.token.equals(request.header("Authorization"))) {
            return refuse(403, "invalid token");
        }
        if (request.body.length != upload.length) {
            return refuse(400, "length differs from the token's");
        }
        files.put(upload.fileName, request.body);
        uploads.remove(request.query("key"));
        return StandInServer.Reply.json(200, answer().toString());
    }

    private StandInServer.Reply submit(StandInServer.Request request) {
        JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        // Every field of one value is signed; empty strings are left out, except video_ids.
        TreeMap<String, String> params = new TreeMap<>();
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getValue().isJsonPrimitive() || field.getKey().equals("sign")) {
                continue;
            }
            String value = field.getValue().getAsString();
            if (!value.isEmpty() || field.getKey().equals("video_ids")) {
                params.put(field.getKey(), value);
            }
        }
        if (!body.has("sign") || !sign(params).equals(body.get("sign").getAsString())) {
            return refuse(403, "invalid sign");
        }
        int tag = body.get("tag").getAsInt();
        JsonArray points = body.has("pre_points") ? body.getAsJsonArray("pre_points") : new JsonArray();
        if (tag == 6 && !files.containsKey(String.valueOf(params.get("video_ids")))) {
            return refuse(400, "no uploaded file " + params.get("video_ids"));
        }
        if (tag != 6 && points.size() == 0) {
            return refuse(400, "no position to place the report at");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("id", Digests.sha256("report", params.get("imei"), params.get("reqid")).substring(0, 16));
        if (points.size() > 0) {
            // The last fix, on the road where it was bound to one.
            JsonObject last = points.get(points.size() - 1).getAsJsonObject();
            boolean bound = last.get("bind_lat").getAsDouble() != 0 || last.get("bind_lng").getAsDouble() != 0;
            detail.addProperty("lat", last.get(bound ? "bind_lat" : "lat").getAsDouble());
            detail.addProperty("lng", last.get(bound ? "bind_lng" : "lng").getAsDouble());
        }
        JsonObject json = answer();
        json.add("detail", detail);
        return StandInServer.Reply.json(200, json.toString());
    }

    /** The sign of params as the SDK makes it. */
    private static String sign(TreeMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
        }
        text.append(SIGN_KEY);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Digests.hex(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase(Locale.ROOT);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject answer() {
        JsonObject json = new JsonObject();
        json.addProperty("status", 0);
        json.addProperty("message", "success");
        return json;
    }

    private static StandInServer.Reply refuse(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("message", message);
        return StandInServer.Reply.json(status, json.toString());
    }
}

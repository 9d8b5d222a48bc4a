/*
 * Stands in for the report server of the location core's component loader (location.cover
 * AsyncReporter), POST analytics.example/tr?mllc: a packet is the ciphertext's length in two bytes
 * (high first), then the records, zlib-compressed and AES-encrypted (ECB, PKCS#5) under the key the
 * code names, as location.cover.Crypto makes it. A packet that reads whole is stored (its text:
 * the "LOC_CORE,..." header and the records after "COMP$", each ending in '$') and answered 200
 * with the number of records; anything else gets 400 and is not stored.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LocationReports {
    /** The key as the reporter names it. */
    private static final String KEY = "<ENCRYPTION_KEY>";

    private LocationReports() {
    }

    static void install(StandInServer server) {
        server.route("analytics.example", "/tr", LocationReports::post);
    }

    /** The texts of the packets stored so far, of this JVM. */
    public static List<String> batches() {
        return StandInServer.shared("locationReports", CopyOnWriteArrayList::new);
    }

    private static StandInServer.Reply post(StandInServer.Request request) {
        byte[] body = request.body;
        if (!request.method.equals("POST") || body.length < 3
                || ((body[0] & 0xff) << 8 | (body[1] & 0xff)) != body.length - 2) {
            return StandInServer.Reply.error(400, "not a report packet");
        }
        String text;
        try {
            byte[] key = Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            Inflater inflater = new Inflater();
            inflater.setInput(cipher.doFinal(body, 2, body.length - 2));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalArgumentException("truncated");
                }
                out.write(buffer, 0, n);
            }
            inflater.end();
            text = out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return StandInServer.Reply.error(400, "packet does not decode");
        }
        int start = text.indexOf("COMP$");
        if (!text.startsWith("LOC_CORE,") || start < 0) {
            return StandInServer.Reply.error(400, "no LOC_CORE header");
        }
        batches().add(text);
        String records = text.substring(start + 5);
        int count = records.isEmpty() ? 0 : records.split("\\$").length;
        return StandInServer.Reply.json(200, "{\"records\":" + count + "}");
    }
}

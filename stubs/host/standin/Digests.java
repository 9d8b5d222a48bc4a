/*
 * Helpers of the stand-in server's routes: values derived from what a request gave.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;

final class Digests {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Digests() {
    }

    /** SHA-256 of the parts (joined by '\n'), in hex. */
    static String sha256(String... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(String.join("\n", parts).getBytes(StandardCharsets.UTF_8));
            return hex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** n random bytes in hex. */
    static String randomHex(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    /** The bytes in lower-case hex. */
    static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }
}

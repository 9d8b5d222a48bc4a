package location.cover;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of report packets: AES (ECB, PKCS#5 padding) under a 128-bit key made of the key
 * text's UTF-8 bytes, cut or zero-padded to 16 bytes.
 */
final class Crypto {

    private Crypto() {
    }

    /**
     * Null for null input or a cipher failure.
     */
    static byte[] encrypt(byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] keyBytes = new byte[16];
            byte[] raw = key.getBytes(Charset.forName("UTF-8"));
            System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return cipher.doFinal(data);
        } catch (Throwable th) {
            return null;
        }
    }
}

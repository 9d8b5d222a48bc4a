/*
 * Decompresses a zlib-wrapped deflate byte array fully into memory. On any Exception or Error it
 * returns the bytes decoded so far.
 */
package com.tencent.map.format;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public class InflaterUtil {

    public static byte[] inflate(byte[] src) {
        InflaterInputStream inputStream;
        // A null src throws here, before the try, so it is not caught.
        inputStream = new InflaterInputStream(new ByteArrayInputStream(src));
        // Starts as an empty array, so input that is empty or fails at once returns a zero-length
        // array, not null.
        byte[] result = new byte[0];
        try {
            byte[] buffer = new byte[1024];
            int totalLen = 0;
            int num = 0;
            // For each chunk of up to 1024 bytes, a new array of the running total is allocated
            // and the old bytes copied in. Copying work therefore grows with the square of the
            // output size.
            while ((num = inputStream.read(buffer)) > 0) {
                totalLen += num;
                byte[] res = new byte[totalLen];
                System.arraycopy(result, 0, res, 0, result.length);
                System.arraycopy(buffer, 0, res, result.length, num);
                result = res;
            }
        } catch (Exception | Error e) {
            //返回已读取的部分
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return result;
    }
}

/*
 * Helpers for a simple binary format: strings with a one-byte or four-byte length prefix, and
 * Storable objects behind a presence byte, plus reading a whole stream into memory and closing
 * quietly. Each read method pairs with the matching write method, so the stream must be read in
 * the same order and with the same kind of prefix it was written with.
 */
package com.tencent.map.util;

import com.tencent.map.log.TLog;
import com.tencent.map.navi.utils.Storable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    private static final int BUF_SIZE = 4096;

    public static String readShortString(InputStream is) throws Exception {

        // read() returns 0..255, or -1 at end of stream; both 0 and -1 give an empty string.
        int size = is.read();
        if (size <= 0) {
            return "";
        } else {
            byte[] tmpBuf = new byte[size];
            // readFully throws EOFException if the stream ends before size bytes arrive.
            new DataInputStream(is).readFully(tmpBuf, 0, size);
            // Bytes are decoded with the platform default charset, the same one writeShortString
            // encodes with.
            return new String(tmpBuf);
        }
    }

    public static void writeShortString(OutputStream os, String s) throws Exception {
        if (s == null || s.length() == 0) {
            os.write(0);
        } else {
            byte[] byteArray = s.getBytes();
            int arrayLen = byteArray.length;
            // The length must fit in one byte; for example, a 300-byte string writes only a 0, so
            // the reader gets "" and the text is dropped.
            if (arrayLen > 255) {
                os.write(0);
                return;
            }

            os.write(arrayLen);
            os.write(byteArray);
        }
    }

    public static String readLongString(DataInputStream is) throws Exception {
        // A zero or negative length reads back as "", consuming only the four length bytes.
        int size = is.readInt();
        if (size <= 0) {
            return "";
        } else {
            byte[] tmpBuf = new byte[size];
            is.readFully(tmpBuf, 0, size);
            return new String(tmpBuf);
        }
    }

    public static void writeLongString(DataOutputStream os, String s) throws Exception {
        if (s == null || s.length() == 0) {
            os.writeInt(0);
        } else {
            byte[] byteArray = s.getBytes();
            os.writeInt(byteArray.length);
            os.write(byteArray);
            os.flush();
        }
    }

    /**
     * The caller supplies the instance to fill; it returns null when the presence byte is 0,
     * otherwise that same instance.
     */
    public static Storable fromStream(DataInputStream is, Storable s) throws Exception {
        byte presence = is.readByte();
        if (presence == 0) {
            return null;
        }
        s.fromStream(is);
        return s;
    }

    public static void toStream(DataOutputStream os, Storable s) throws Exception {
        if (s == null) {
            os.writeByte(0);
        } else {
            os.writeByte(1);
            s.toStream(os);
        }
    }

    /**
     * Reads in 4096-byte chunks until read() returns -1 and returns null on IOException; the input
     * stream is left open for the caller.
     */
    public static final byte[] toBytes(InputStream is) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[BUF_SIZE];
            int len = 0;
            while ((len = is.read(bytes, 0, bytes.length)) != -1) {
                bos.write(bytes, 0, len);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            TLog.e("StreamUtil", 1, e);
            return null;
        } finally {
            safeClose(bos);
        }
    }

    public static void safeClose(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                TLog.e("StreamUtil", 1, e);
            }
        }
    }
}

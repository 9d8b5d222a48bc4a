/*
 * Stand-in for the JCE runtime's JceOutputStream (the binary codec of com.qq.taf.jce, written here
 * from what the repo's structs call): writes tagged fields in the format JceStruct describes.
 * Integers take the smallest type that holds them (0 becomes a ZERO head), strings a 1-byte
 * length up to 255 bytes and a 4-byte length above.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;

public class JceOutputStream {
    private ByteBuffer buf = ByteBuffer.allocate(128);
    private String encoding = "UTF-8";

    /** Sets the charset strings are written in. */
    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        byte[] out = new byte[buf.position()];
        System.arraycopy(buf.array(), 0, out, 0, out.length);
        return out;
    }

    private void ensureRoom(int len) {
        if (buf.remaining() < len) {
            int size = Math.max(buf.capacity() * 2, buf.position() + len);
            ByteBuffer grown = ByteBuffer.allocate(size);
            grown.put(buf.array(), 0, buf.position());
            buf = grown;
        }
    }

    private void writeHeader(byte type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new JceEncodeException("tag " + tag + " does not fit in a byte");
        }
        if (tag < 15) {
            ensureRoom(1);
            buf.put((byte) ((tag << 4) | type));
        } else {
            ensureRoom(2);
            buf.put((byte) (0xF0 | type));
            buf.put((byte) tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHeader(JceStruct.ZERO, tag);
        } else {
            writeHeader(JceStruct.INT1, tag);
            ensureRoom(1);
            buf.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHeader(JceStruct.INT2, tag);
            ensureRoom(2);
            buf.putShort(n);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHeader(JceStruct.INT4, tag);
            ensureRoom(4);
            buf.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHeader(JceStruct.INT8, tag);
            ensureRoom(8);
            buf.putLong(n);
        }
    }

    public void write(float n, int tag) {
        writeHeader(JceStruct.FLOAT4, tag);
        ensureRoom(4);
        buf.putFloat(n);
    }

    public void write(double n, int tag) {
        writeHeader(JceStruct.FLOAT8, tag);
        ensureRoom(8);
        buf.putDouble(n);
    }

    public void write(char c, int tag) {
        write((byte) c, tag);
    }

    public void write(String s, int tag) {
        byte[] bytes;
        try {
            bytes = s.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new JceEncodeException("unsupported encoding " + encoding, e);
        }
        if (bytes.length > 255) {
            writeHeader(JceStruct.TEXT4, tag);
            ensureRoom(4 + bytes.length);
            buf.putInt(bytes.length);
        } else {
            writeHeader(JceStruct.TEXT1, tag);
            ensureRoom(1 + bytes.length);
            buf.put((byte) bytes.length);
        }
        buf.put(bytes);
    }

    public void write(byte[] bytes, int tag) {
        writeHeader(JceStruct.BYTES, tag);
        writeHeader(JceStruct.INT1, 0);
        write(bytes.length, 0);
        ensureRoom(bytes.length);
        buf.put(bytes);
    }

    public <T> void write(Collection<T> list, int tag) {
        writeHeader(JceStruct.LIST, tag);
        write(list.size(), 0);
        for (T o : list) {
            write(o, 0);
        }
    }

    public void write(JceStruct o, int tag) {
        writeHeader(JceStruct.STRUCT_OPEN, tag);
        o.writeTo(this);
        writeHeader(JceStruct.STRUCT_CLOSE, 0);
    }

    /**
     * Writes a value by its runtime type: boxed numbers, String, byte[], Collection and
     * JceStruct.
     */
    public void write(Object o, int tag) {
        if (o == null) {
            throw new JceEncodeException("null value for tag " + tag);
        } else if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof Character) {
            write(((Character) o).charValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else {
            throw new JceEncodeException("no way to write a value of " + o.getClass());
        }
    }
}

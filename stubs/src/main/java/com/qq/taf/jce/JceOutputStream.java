/*
 * Stand-in for the JCE runtime's JceOutputStream (the binary codec of com.qq.taf.jce, written here
 * from what the repo's structs call): writes tagged fields in the format JceStruct describes.
 * Integers take the smallest type that holds them (0 becomes a ZERO_TAG head), strings a 1-byte
 * length up to 255 bytes and a 4-byte length above.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private ByteBuffer bs;
    private String encoding = "UTF-8";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        bs = ByteBuffer.allocate(capacity);
    }

    /** Sets the charset strings are written in. */
    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, out, 0, out.length);
        return out;
    }

    private void reserve(int len) {
        if (bs.remaining() < len) {
            int size = Math.max(bs.capacity() * 2, bs.position() + len);
            ByteBuffer grown = ByteBuffer.allocate(size);
            grown.put(bs.array(), 0, bs.position());
            bs = grown;
        }
    }

    void writeHead(byte type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new JceEncodeException("tag is out of range: " + tag);
        }
        if (tag < 15) {
            reserve(1);
            bs.put((byte) ((tag << 4) | type));
        } else {
            reserve(2);
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            reserve(1);
            bs.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            reserve(2);
            bs.putShort(n);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            reserve(4);
            bs.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            reserve(8);
            bs.putLong(n);
        }
    }

    public void write(float n, int tag) {
        writeHead(JceStruct.FLOAT, tag);
        reserve(4);
        bs.putFloat(n);
    }

    public void write(double n, int tag) {
        writeHead(JceStruct.DOUBLE, tag);
        reserve(8);
        bs.putDouble(n);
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
            writeHead(JceStruct.STRING4, tag);
            reserve(4 + bytes.length);
            bs.putInt(bytes.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            reserve(1 + bytes.length);
            bs.put((byte) bytes.length);
        }
        bs.put(bytes);
    }

    public void write(byte[] bytes, int tag) {
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(bytes.length, 0);
        reserve(bytes.length);
        bs.put(bytes);
    }

    public <K, V> void write(Map<K, V> map, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(map.size(), 0);
        for (Map.Entry<K, V> e : map.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    public <T> void write(Collection<T> list, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(list.size(), 0);
        for (T o : list) {
            write(o, 0);
        }
    }

    public void write(JceStruct o, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /**
     * Writes a value by its runtime type: boxed numbers, String, byte[], other arrays (as lists),
     * Map, Collection and JceStruct.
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
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o.getClass().isArray()) {
            int n = Array.getLength(o);
            writeHead(JceStruct.LIST, tag);
            write(n, 0);
            for (int i = 0; i < n; i++) {
                write(Array.get(o, i), 0);
            }
        } else {
            throw new JceEncodeException("write object error: unsupported type " + o.getClass());
        }
    }
}

/*
 * Stand-in for the JCE runtime's JceInputStream (the binary codec of com.qq.taf.jce, written here
 * from what the repo's structs call): reads the tagged fields JceOutputStream writes.
 *
 * Each read(default, tag, required) looks for its tag from the current position, skipping fields
 * with a lower tag (unknown fields) and stopping without consuming at a higher tag or at the end
 * of the enclosing struct. A field that is not there gives the default, or throws a
 * JceDecodeException when it is required. Structs, lists and maps are read after a prototype: a
 * struct of the prototype's class, list elements like the prototype list's first element, map
 * keys and values like the prototype map's first entry.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private ByteBuffer bs;
    private String encoding = "UTF-8";

    /** A field head: its wire type and tag. */
    public static class HeadData {
        public byte type;
        public int tag;
    }

    public JceInputStream() {
        this(new byte[0]);
    }

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public JceInputStream(byte[] bs, int pos) {
        this.bs = ByteBuffer.wrap(bs);
        this.bs.position(pos);
    }

    /** Starts reading the given bytes from their beginning. */
    public void wrap(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    /** Sets the charset strings are read in. */
    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    private static int readHead(HeadData hd, ByteBuffer bb) {
        byte b = bb.get();
        hd.type = (byte) (b & 0x0F);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = bb.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead(HeadData hd) {
        readHead(hd, bs);
    }

    /** Reads the next head without moving on; returns its length in bytes. */
    private int peekHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    /**
     * Moves to the field with the given tag and consumes its head (left in the last head read).
     * Returns false, having consumed nothing more, when a higher tag, the end of the struct or the
     * end of the data comes first.
     */
    private boolean skipToTag(int tag, HeadData hd) {
        try {
            while (bs.hasRemaining()) {
                int len = peekHead(hd);
                if (hd.type == JceStruct.STRUCT_END || hd.tag > tag) {
                    return false;
                }
                bs.position(bs.position() + len);
                if (hd.tag == tag) {
                    return true;
                }
                skipField(hd.type);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("data ends inside a field before tag " + tag, e);
        }
        return false;
    }

    /** Skips the rest of the current struct, up to and including its end head. */
    public void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skip(int len) {
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("bad field length " + len);
        }
        bs.position(bs.position() + len);
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("simple list element type " + hd.type + " is not byte");
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid field type " + type);
        }
    }

    private static JceDecodeException missing(int tag) {
        return new JceDecodeException("require field not exist, tag: " + tag);
    }

    private static JceDecodeException mismatch(int tag, byte type, String wanted) {
        return new JceDecodeException("type mismatch at tag " + tag + ": wire type " + type + ", read as " + wanted);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public char read(char c, int tag, boolean isRequire) {
        return (char) read((byte) c, tag, isRequire);
    }

    public byte read(byte c, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return c;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            default:
                throw mismatch(tag, hd.type, "byte");
        }
    }

    public short read(short n, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            default:
                throw mismatch(tag, hd.type, "short");
        }
    }

    public int read(int n, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            default:
                throw mismatch(tag, hd.type, "int");
        }
    }

    public long read(long n, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            case JceStruct.LONG:
                return bs.getLong();
            default:
                throw mismatch(tag, hd.type, "long");
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            default:
                throw mismatch(tag, hd.type, "float");
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            case JceStruct.DOUBLE:
                return bs.getDouble();
            default:
                throw mismatch(tag, hd.type, "double");
        }
    }

    /** Reads a string field; an absent optional one gives null. */
    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    /** Reads a string field; an absent optional one gives s. */
    public String read(String s, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return s;
        }
        int len;
        switch (hd.type) {
            case JceStruct.STRING1:
                len = bs.get() & 0xFF;
                break;
            case JceStruct.STRING4:
                len = bs.getInt();
                break;
            default:
                throw mismatch(tag, hd.type, "string");
        }
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("bad string length " + len + " at tag " + tag);
        }
        byte[] bytes = new byte[len];
        bs.get(bytes);
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new JceDecodeException("unsupported encoding " + encoding, e);
        }
    }

    /** Reads a byte[] field (a simple list, or a list of bytes); an absent optional one gives l. */
    public byte[] read(byte[] l, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return l;
        }
        switch (hd.type) {
            case JceStruct.SIMPLE_LIST: {
                HeadData inner = new HeadData();
                readHead(inner);
                if (inner.type != JceStruct.BYTE) {
                    throw mismatch(tag, inner.type, "byte[] element");
                }
                int size = read(0, 0, true);
                if (size < 0 || size > bs.remaining()) {
                    throw new JceDecodeException("bad byte[] length " + size + " at tag " + tag);
                }
                byte[] out = new byte[size];
                bs.get(out);
                return out;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                if (size < 0) {
                    throw new JceDecodeException("bad list size " + size + " at tag " + tag);
                }
                byte[] out = new byte[size];
                for (int i = 0; i < size; i++) {
                    out[i] = read(out[0], 0, true);
                }
                return out;
            }
            default:
                throw mismatch(tag, hd.type, "byte[]");
        }
    }

    /**
     * Reads a struct field into a new instance of o's class (which needs a public no-argument
     * constructor); an absent optional one gives null.
     */
    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return null;
        }
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw mismatch(tag, hd.type, "struct");
        }
        JceStruct ref;
        try {
            ref = o.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + o.getClass().getName(), e);
        }
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /**
     * Reads a field shaped like the prototype o: a boxed number, String, byte[], JceStruct, List
     * (an ArrayList comes back), Map (a HashMap comes back) or array. An absent optional field
     * gives null for lists, maps, arrays and structs and o itself for the other types.
     */
    @SuppressWarnings("unchecked")
    public Object read(Object o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return read(((Byte) o).byteValue(), tag, isRequire);
        } else if (o instanceof Boolean) {
            return read(((Boolean) o).booleanValue(), tag, isRequire);
        } else if (o instanceof Short) {
            return read(((Short) o).shortValue(), tag, isRequire);
        } else if (o instanceof Integer) {
            return read(((Integer) o).intValue(), tag, isRequire);
        } else if (o instanceof Long) {
            return read(((Long) o).longValue(), tag, isRequire);
        } else if (o instanceof Float) {
            return read(((Float) o).floatValue(), tag, isRequire);
        } else if (o instanceof Double) {
            return read(((Double) o).doubleValue(), tag, isRequire);
        } else if (o instanceof Character) {
            return read(((Character) o).charValue(), tag, isRequire);
        } else if (o instanceof String) {
            return read((String) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) null, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof List) {
            return readList((List<Object>) o, tag, isRequire);
        } else if (o instanceof Map) {
            return readMap((Map<Object, Object>) o, tag, isRequire);
        } else if (o != null && o.getClass().isArray()) {
            return readArray(o, tag, isRequire);
        }
        throw new JceDecodeException("read object error: unsupported prototype "
                + (o == null ? "null" : o.getClass().getName()));
    }

    private int readSize(int tag, HeadData hd, String wanted, byte wantedType) {
        if (hd.type != wantedType) {
            throw mismatch(tag, hd.type, wanted);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("bad " + wanted + " size " + size + " at tag " + tag);
        }
        return size;
    }

    private ArrayList<Object> readList(List<Object> proto, int tag, boolean isRequire) {
        if (proto.isEmpty()) {
            throw new JceDecodeException("list prototype for tag " + tag + " has no element to read by");
        }
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return null;
        }
        int size = readSize(tag, hd, "list", JceStruct.LIST);
        Object element = proto.get(0);
        ArrayList<Object> out = new ArrayList<>(Math.min(size, 1024));
        for (int i = 0; i < size; i++) {
            out.add(read(element, 0, true));
        }
        return out;
    }

    private HashMap<Object, Object> readMap(Map<Object, Object> proto, int tag, boolean isRequire) {
        if (proto.isEmpty()) {
            throw new JceDecodeException("map prototype for tag " + tag + " has no entry to read by");
        }
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return null;
        }
        int size = readSize(tag, hd, "map", JceStruct.MAP);
        Map.Entry<Object, Object> entry = proto.entrySet().iterator().next();
        HashMap<Object, Object> out = new HashMap<>();
        for (int i = 0; i < size; i++) {
            Object k = read(entry.getKey(), 0, true);
            Object v = read(entry.getValue(), 1, true);
            out.put(k, v);
        }
        return out;
    }

    private Object readArray(Object proto, int tag, boolean isRequire) {
        if (Array.getLength(proto) == 0) {
            throw new JceDecodeException("array prototype for tag " + tag + " has no element to read by");
        }
        HeadData hd = new HeadData();
        if (!skipToTag(tag, hd)) {
            if (isRequire) {
                throw missing(tag);
            }
            return null;
        }
        int size = readSize(tag, hd, "array", JceStruct.LIST);
        Object element = Array.get(proto, 0);
        Object out = Array.newInstance(proto.getClass().getComponentType(), size);
        for (int i = 0; i < size; i++) {
            Array.set(out, i, read(element, 0, true));
        }
        return out;
    }
}

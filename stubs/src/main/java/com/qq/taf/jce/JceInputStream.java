/*
 * Stand-in for the JCE runtime's JceInputStream (the binary codec of com.qq.taf.jce, written here
 * from what the repo's structs call): reads the tagged fields JceOutputStream writes.
 *
 * Each read(default, tag, required) looks for its tag from the current position, skipping fields
 * with a lower tag (unknown fields) and stopping without consuming at a higher tag or at the end
 * of the enclosing struct. A field that is not there gives the default, or throws a
 * JceDecodeException when it is required. Structs and lists are read after a prototype: a
 * struct of the prototype's class, list elements like the prototype list's first element.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class JceInputStream {
    private ByteBuffer buf;
    private String encoding = "UTF-8";

    /** A field's header: its wire type and tag. */
    private static final class Header {
        byte type;
        int tag;
    }

    public JceInputStream() {
        this(new byte[0]);
    }

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    /** Starts reading the given bytes from their beginning. */
    public void wrap(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    /** Sets the charset strings are read in. */
    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    private static int readHeader(Header h, ByteBuffer from) {
        byte b = from.get();
        h.type = (byte) (b & 0x0F);
        h.tag = (b & 0xF0) >> 4;
        if (h.tag == 15) {
            h.tag = from.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHeader(Header h) {
        readHeader(h, buf);
    }

    /** Reads the next header without moving on; returns its length in bytes. */
    private int lookAhead(Header h) {
        return readHeader(h, buf.duplicate());
    }

    /**
     * Moves to the field with the given tag and consumes its header (left in h). Returns false,
     * having consumed nothing more, when a higher tag, the end of the struct or the end of the data
     * comes first.
     */
    private boolean seekTag(int tag, Header h) {
        try {
            while (buf.hasRemaining()) {
                int len = lookAhead(h);
                if (h.type == JceStruct.STRUCT_CLOSE || h.tag > tag) {
                    return false;
                }
                buf.position(buf.position() + len);
                if (h.tag == tag) {
                    return true;
                }
                skipValue(h.type);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("data ends inside a field before tag " + tag, e);
        }
        return false;
    }

    /** Skips the rest of the current struct, up to and including its closing header. */
    private void skipStruct() {
        Header h = new Header();
        do {
            readHeader(h);
            skipValue(h.type);
        } while (h.type != JceStruct.STRUCT_CLOSE);
    }

    private void advance(int len) {
        if (len < 0 || len > buf.remaining()) {
            throw new JceDecodeException("bad field length " + len);
        }
        buf.position(buf.position() + len);
    }

    private void skipNextField() {
        Header h = new Header();
        readHeader(h);
        skipValue(h.type);
    }

    private void skipValue(byte type) {
        switch (type) {
            case JceStruct.INT1:
                advance(1);
                break;
            case JceStruct.INT2:
                advance(2);
                break;
            case JceStruct.INT4:
            case JceStruct.FLOAT4:
                advance(4);
                break;
            case JceStruct.INT8:
            case JceStruct.FLOAT8:
                advance(8);
                break;
            case JceStruct.TEXT1:
                advance(buf.get() & 0xFF);
                break;
            case JceStruct.TEXT4:
                advance(buf.getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipNextField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipNextField();
                }
                break;
            }
            case JceStruct.BYTES: {
                Header h = new Header();
                readHeader(h);
                if (h.type != JceStruct.INT1) {
                    throw new JceDecodeException("byte run element type " + h.type + " is not a byte");
                }
                advance(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_OPEN:
                skipStruct();
                break;
            case JceStruct.STRUCT_CLOSE:
            case JceStruct.ZERO:
                break;
            default:
                throw new JceDecodeException("invalid field type " + type);
        }
    }

    private static JceDecodeException missing(int tag) {
        return new JceDecodeException("missing required field, tag " + tag);
    }

    private static JceDecodeException mismatch(int tag, byte type, String wanted) {
        return new JceDecodeException("type mismatch at tag " + tag + ": wire type " + type + ", read as " + wanted);
    }

    public boolean read(boolean fallback, int tag, boolean required) {
        return read((byte) (fallback ? 1 : 0), tag, required) != 0;
    }

    public char read(char fallback, int tag, boolean required) {
        return (char) read((byte) fallback, tag, required);
    }

    public byte read(byte fallback, int tag, boolean required) {
        return (byte) integer(fallback, tag, required, JceStruct.INT1, "byte");
    }

    public short read(short fallback, int tag, boolean required) {
        return (short) integer(fallback, tag, required, JceStruct.INT2, "short");
    }

    public int read(int fallback, int tag, boolean required) {
        return (int) integer(fallback, tag, required, JceStruct.INT4, "int");
    }

    public long read(long fallback, int tag, boolean required) {
        return integer(fallback, tag, required, JceStruct.INT8, "long");
    }

    public float read(float fallback, int tag, boolean required) {
        Header h = field(tag, required);
        if (h == null) {
            return fallback;
        }
        switch (h.type) {
            case JceStruct.ZERO:
                return 0;
            case JceStruct.FLOAT4:
                return buf.getFloat();
            default:
                throw mismatch(tag, h.type, "float");
        }
    }

    public double read(double fallback, int tag, boolean required) {
        Header h = field(tag, required);
        if (h == null) {
            return fallback;
        }
        switch (h.type) {
            case JceStruct.ZERO:
                return 0;
            case JceStruct.FLOAT4:
                return buf.getFloat();
            case JceStruct.FLOAT8:
                return buf.getDouble();
            default:
                throw mismatch(tag, h.type, "double");
        }
    }

    /** The header of field tag, positioned at its value; null when it is absent and not required. */
    private Header field(int tag, boolean required) {
        Header h = new Header();
        if (seekTag(tag, h)) {
            return h;
        }
        if (required) {
            throw missing(tag);
        }
        return null;
    }

    /** Reads the integer field tag, written as zero or in an integer type up to widest. */
    private long integer(long fallback, int tag, boolean required, byte widest, String wanted) {
        Header h = field(tag, required);
        if (h == null) {
            return fallback;
        }
        if (h.type == JceStruct.ZERO) {
            return 0;
        }
        if (h.type > widest) {
            throw mismatch(tag, h.type, wanted);
        }
        switch (h.type) {
            case JceStruct.INT1:
                return buf.get();
            case JceStruct.INT2:
                return buf.getShort();
            case JceStruct.INT4:
                return buf.getInt();
            default:
                return buf.getLong();
        }
    }

    /** Reads a string field; an absent optional one gives null. */
    public String readString(int tag, boolean required) {
        return read((String) null, tag, required);
    }

    /** Reads a string field; an absent optional one gives fallback. */
    public String read(String fallback, int tag, boolean required) {
        Header h = field(tag, required);
        if (h == null) {
            return fallback;
        }
        int len;
        switch (h.type) {
            case JceStruct.TEXT1:
                len = buf.get() & 0xFF;
                break;
            case JceStruct.TEXT4:
                len = buf.getInt();
                break;
            default:
                throw mismatch(tag, h.type, "string");
        }
        if (len < 0 || len > buf.remaining()) {
            throw new JceDecodeException("bad string length " + len + " at tag " + tag);
        }
        byte[] bytes = new byte[len];
        buf.get(bytes);
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new JceDecodeException("unsupported encoding " + encoding, e);
        }
    }

    /**
     * Reads a byte[] field (a byte run, or a list of bytes); an absent optional one gives
     * fallback.
     */
    public byte[] read(byte[] fallback, int tag, boolean required) {
        Header h = field(tag, required);
        if (h == null) {
            return fallback;
        }
        switch (h.type) {
            case JceStruct.BYTES: {
                Header inner = new Header();
                readHeader(inner);
                if (inner.type != JceStruct.INT1) {
                    throw mismatch(tag, inner.type, "byte[] element");
                }
                int size = read(0, 0, true);
                if (size < 0 || size > buf.remaining()) {
                    throw new JceDecodeException("bad byte[] length " + size + " at tag " + tag);
                }
                byte[] out = new byte[size];
                buf.get(out);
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
                throw mismatch(tag, h.type, "byte[]");
        }
    }

    /**
     * Reads a struct field into a new instance of the prototype's class (which needs a public
     * no-argument constructor); an absent optional one gives null.
     */
    public JceStruct read(JceStruct prototype, int tag, boolean required) {
        Header h = field(tag, required);
        if (h == null) {
            return null;
        }
        if (h.type != JceStruct.STRUCT_OPEN) {
            throw mismatch(tag, h.type, "struct");
        }
        JceStruct struct;
        try {
            struct = prototype.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + prototype.getClass().getName(), e);
        }
        struct.readFrom(this);
        skipStruct();
        return struct;
    }

    /**
     * Reads a field shaped like the prototype: a boxed number, String, byte[], JceStruct or List (an
     * ArrayList comes back). An absent optional field gives null for lists and structs and the
     * prototype itself for the other types.
     */
    @SuppressWarnings("unchecked")
    public Object read(Object prototype, int tag, boolean required) {
        if (prototype instanceof Byte) {
            return read(((Byte) prototype).byteValue(), tag, required);
        } else if (prototype instanceof Boolean) {
            return read(((Boolean) prototype).booleanValue(), tag, required);
        } else if (prototype instanceof Short) {
            return read(((Short) prototype).shortValue(), tag, required);
        } else if (prototype instanceof Integer) {
            return read(((Integer) prototype).intValue(), tag, required);
        } else if (prototype instanceof Long) {
            return read(((Long) prototype).longValue(), tag, required);
        } else if (prototype instanceof Float) {
            return read(((Float) prototype).floatValue(), tag, required);
        } else if (prototype instanceof Double) {
            return read(((Double) prototype).doubleValue(), tag, required);
        } else if (prototype instanceof Character) {
            return read(((Character) prototype).charValue(), tag, required);
        } else if (prototype instanceof String) {
            return read((String) prototype, tag, required);
        } else if (prototype instanceof byte[]) {
            return read((byte[]) null, tag, required);
        } else if (prototype instanceof JceStruct) {
            return read((JceStruct) prototype, tag, required);
        } else if (prototype instanceof List) {
            return readList((List<Object>) prototype, tag, required);
        }
        throw new JceDecodeException("no way to read a field shaped like "
                + (prototype == null ? "null" : prototype.getClass().getName()));
    }

    private ArrayList<Object> readList(List<Object> proto, int tag, boolean required) {
        if (proto.isEmpty()) {
            throw new JceDecodeException("list prototype for tag " + tag + " has no element to read by");
        }
        Header h = field(tag, required);
        if (h == null) {
            return null;
        }
        if (h.type != JceStruct.LIST) {
            throw mismatch(tag, h.type, "list");
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("bad list size " + size + " at tag " + tag);
        }
        Object element = proto.get(0);
        ArrayList<Object> out = new ArrayList<>(Math.min(size, 1024));
        for (int i = 0; i < size; i++) {
            out.add(read(element, 0, true));
        }
        return out;
    }
}

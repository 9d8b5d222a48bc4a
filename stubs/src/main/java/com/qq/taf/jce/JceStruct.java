/*
 * Stand-in for the JCE runtime's JceStruct (the binary codec of com.qq.taf.jce, written here from
 * what the repo's structs call): the base of every generated struct. A struct writes its fields
 * with writeTo and reads them back with readFrom; toByteArray encodes it on its own.
 *
 * Wire format: every field starts with a head byte, the tag in the high 4 bits and the type in the
 * low 4 bits (a tag of 15 or more is written as 0xF0|type followed by a tag byte), then the value,
 * big-endian. The type numbers are the constants below.
 */
package com.qq.taf.jce;

public abstract class JceStruct {
    static final byte INT1 = 0;
    static final byte INT2 = 1;
    static final byte INT4 = 2;
    static final byte INT8 = 3;
    static final byte FLOAT4 = 4;
    static final byte FLOAT8 = 5;
    /** String with a 1-byte length. */
    static final byte TEXT1 = 6;
    /** String with a 4-byte length. */
    static final byte TEXT4 = 7;
    /** Map: int size (tag 0), then key (tag 0) / value (tag 1) pairs; only skipped here. */
    static final byte MAP = 8;
    /** List: int size (tag 0), then the elements (tag 0). */
    static final byte LIST = 9;
    static final byte STRUCT_OPEN = 10;
    static final byte STRUCT_CLOSE = 11;
    /** A number whose value is 0; nothing follows the header. */
    static final byte ZERO = 12;
    /** byte[]: an INT1 header with tag 0, an int length (tag 0), then the raw bytes. */
    static final byte BYTES = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Appends the fields one per line, indented by level; generated structs override it. */
    public void display(StringBuilder sb, int level) {
    }

    /** Appends the field values on one line, separated by '|'; generated structs override it. */
    public void displaySimple(StringBuilder sb, int level) {
    }

    /** Encodes this struct's fields, strings in the given charset. */
    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}

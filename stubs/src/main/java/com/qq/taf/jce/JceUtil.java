/*
 * Stand-in for the JCE runtime's JceUtil (the binary codec of com.qq.taf.jce, written here from
 * what the repo's structs call): the field comparisons the generated equals methods use.
 */
package com.qq.taf.jce;

public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(boolean l, boolean r) {
        return l == r;
    }

    public static boolean equals(byte l, byte r) {
        return l == r;
    }

    public static boolean equals(char l, char r) {
        return l == r;
    }

    public static boolean equals(short l, short r) {
        return l == r;
    }

    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    /** Compared as Float.equals does, so NaN equals itself and a struct equals itself. */
    public static boolean equals(float l, float r) {
        return Float.compare(l, r) == 0;
    }

    public static boolean equals(double l, double r) {
        return Double.compare(l, r) == 0;
    }

    /** Null-safe equals; lists, maps and structs compare element by element through their equals. */
    public static boolean equals(Object l, Object r) {
        return l == null ? r == null : l.equals(r);
    }
}

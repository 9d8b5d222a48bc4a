/*
 * Stand-in for the JCE runtime's JceDisplayer (the binary codec of com.qq.taf.jce, written here
 * from what the repo's structs call): the text form the structs' display/displaySimple methods
 * build. display(value, name) appends "name: value" on its own line, indented one tab per level,
 * nested structs, lists and maps on the lines below; displaySimple(value, sep) appends the bare
 * value, followed by '|' when sep is true.
 */
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void ps(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    private JceDisplayer line(String fieldName, Object value) {
        ps(fieldName);
        sb.append(value).append('\n');
        return this;
    }

    private JceDisplayer simple(Object value, boolean bSep) {
        sb.append(value);
        if (bSep) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        return line(fieldName, b ? 'T' : 'F');
    }

    public JceDisplayer display(byte n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(char n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(short n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(int n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(long n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(float n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(double n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(String s, String fieldName) {
        return line(fieldName, s == null ? "null" : s);
    }

    public JceDisplayer display(byte[] v, String fieldName) {
        return line(fieldName, v == null ? "null" : hex(v));
    }

    public <T> JceDisplayer display(Collection<T> v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(v.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (T o : v) {
            inner.display(o, null);
        }
        ps(null);
        sb.append("]\n");
        return this;
    }

    public <K, V> JceDisplayer display(Map<K, V> m, String fieldName) {
        ps(fieldName);
        if (m == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(m.size()).append(", {\n");
        JceDisplayer entry = new JceDisplayer(sb, level + 1);
        JceDisplayer inner = new JceDisplayer(sb, level + 2);
        for (Map.Entry<K, V> e : m.entrySet()) {
            entry.ps(null);
            sb.append("(\n");
            inner.display(e.getKey(), null);
            inner.display(e.getValue(), null);
            entry.ps(null);
            sb.append(")\n");
        }
        ps(null);
        sb.append("}\n");
        return this;
    }

    public JceDisplayer display(JceStruct v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null\n");
            return this;
        }
        sb.append("{\n");
        v.display(sb, level + 1);
        ps(null);
        sb.append("}\n");
        return this;
    }

    /** Displays a value by its runtime type (boxed numbers, strings, arrays, lists, maps, structs). */
    public JceDisplayer display(Object o, String fieldName) {
        if (o == null) {
            return line(fieldName, "null");
        } else if (o instanceof Boolean) {
            return display(((Boolean) o).booleanValue(), fieldName);
        } else if (o instanceof byte[]) {
            return display((byte[]) o, fieldName);
        } else if (o instanceof String) {
            return display((String) o, fieldName);
        } else if (o instanceof Map) {
            return display((Map<?, ?>) o, fieldName);
        } else if (o instanceof Collection) {
            return display((Collection<?>) o, fieldName);
        } else if (o instanceof JceStruct) {
            return display((JceStruct) o, fieldName);
        } else if (o.getClass().isArray()) {
            ps(fieldName);
            int n = Array.getLength(o);
            sb.append(n).append(", [\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (int i = 0; i < n; i++) {
                inner.display(Array.get(o, i), null);
            }
            ps(null);
            sb.append("]\n");
            return this;
        }
        return line(fieldName, o);
    }

    public JceDisplayer displaySimple(boolean b, boolean bSep) {
        return simple(b ? 'T' : 'F', bSep);
    }

    public JceDisplayer displaySimple(byte n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(char n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(short n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(int n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(long n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(float n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(double n, boolean bSep) {
        return simple(n, bSep);
    }

    public JceDisplayer displaySimple(String s, boolean bSep) {
        return simple(s == null ? "null" : s, bSep);
    }

    public JceDisplayer displaySimple(byte[] v, boolean bSep) {
        return simple(v == null ? "null" : hex(v), bSep);
    }

    public <T> JceDisplayer displaySimple(Collection<T> v, boolean bSep) {
        if (v == null) {
            return simple("[]", bSep);
        }
        sb.append('[');
        int i = 0;
        for (T o : v) {
            displaySimple(o, ++i < v.size());
        }
        return simple("]", bSep);
    }

    public <K, V> JceDisplayer displaySimple(Map<K, V> m, boolean bSep) {
        if (m == null) {
            return simple("{}", bSep);
        }
        sb.append('{');
        int i = 0;
        for (Map.Entry<K, V> e : m.entrySet()) {
            displaySimple(e.getKey(), true);
            displaySimple(e.getValue(), ++i < m.size());
        }
        return simple("}", bSep);
    }

    public JceDisplayer displaySimple(JceStruct v, boolean bSep) {
        sb.append('{');
        if (v != null) {
            v.displaySimple(sb, level + 1);
        }
        return simple("}", bSep);
    }

    /** Displays a value by its runtime type on one line. */
    public JceDisplayer displaySimple(Object o, boolean bSep) {
        if (o == null) {
            return simple("null", bSep);
        } else if (o instanceof Boolean) {
            return displaySimple(((Boolean) o).booleanValue(), bSep);
        } else if (o instanceof byte[]) {
            return displaySimple((byte[]) o, bSep);
        } else if (o instanceof String) {
            return displaySimple((String) o, bSep);
        } else if (o instanceof Map) {
            return displaySimple((Map<?, ?>) o, bSep);
        } else if (o instanceof Collection) {
            return displaySimple((Collection<?>) o, bSep);
        } else if (o instanceof JceStruct) {
            return displaySimple((JceStruct) o, bSep);
        } else if (o.getClass().isArray()) {
            sb.append('[');
            int n = Array.getLength(o);
            for (int i = 0; i < n; i++) {
                displaySimple(Array.get(o, i), i + 1 < n);
            }
            return simple("]", bSep);
        }
        return simple(o, bSep);
    }

    private static String hex(byte[] v) {
        StringBuilder out = new StringBuilder(v.length * 2);
        for (byte b : v) {
            out.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return out.toString();
    }
}

/*
 * Stand-in for the JCE runtime's JceDisplayer (the binary codec of com.qq.taf.jce, written here
 * from what the repo's structs call): the text form the structs' display/displaySimple methods
 * build. display(value, name) appends "name: value" on its own line, indented one tab per level,
 * nested structs and lists on the lines below; displaySimple(value, separator) appends the bare
 * value, followed by '|' when separator is true.
 */
package com.qq.taf.jce;

import java.util.Collection;

public class JceDisplayer {
    private final StringBuilder out;
    private final int level;

    public JceDisplayer(StringBuilder out, int level) {
        this.out = out;
        this.level = level;
    }

    private void indent(String name) {
        for (int i = 0; i < level; i++) {
            out.append('\t');
        }
        if (name != null) {
            out.append(name).append(": ");
        }
    }

    private JceDisplayer line(String name, Object value) {
        indent(name);
        out.append(value).append('\n');
        return this;
    }

    private JceDisplayer simple(Object value, boolean separator) {
        out.append(value);
        if (separator) {
            out.append('|');
        }
        return this;
    }

    public JceDisplayer display(boolean b, String name) {
        return line(name, b ? 'T' : 'F');
    }

    public JceDisplayer display(byte n, String name) {
        return line(name, n);
    }

    public JceDisplayer display(char n, String name) {
        return line(name, n);
    }

    public JceDisplayer display(short n, String name) {
        return line(name, n);
    }

    public JceDisplayer display(int n, String name) {
        return line(name, n);
    }

    public JceDisplayer display(long n, String name) {
        return line(name, n);
    }

    public JceDisplayer display(float n, String name) {
        return line(name, n);
    }

    public JceDisplayer display(double n, String name) {
        return line(name, n);
    }

    public JceDisplayer display(String s, String name) {
        return line(name, s == null ? "null" : s);
    }

    public JceDisplayer display(byte[] v, String name) {
        return line(name, v == null ? "null" : hex(v));
    }

    public <T> JceDisplayer display(Collection<T> v, String name) {
        indent(name);
        if (v == null) {
            out.append("null\n");
            return this;
        }
        out.append(v.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(out, level + 1);
        for (T o : v) {
            inner.display(o, null);
        }
        indent(null);
        out.append("]\n");
        return this;
    }

    public JceDisplayer display(JceStruct v, String name) {
        indent(name);
        if (v == null) {
            out.append("null\n");
            return this;
        }
        out.append("{\n");
        v.display(out, level + 1);
        indent(null);
        out.append("}\n");
        return this;
    }

    /** Displays a value by its runtime type (boxed numbers, strings, byte[], lists, structs). */
    public JceDisplayer display(Object o, String name) {
        if (o == null) {
            return line(name, "null");
        } else if (o instanceof Boolean) {
            return display(((Boolean) o).booleanValue(), name);
        } else if (o instanceof byte[]) {
            return display((byte[]) o, name);
        } else if (o instanceof String) {
            return display((String) o, name);
        } else if (o instanceof Collection) {
            return display((Collection<?>) o, name);
        } else if (o instanceof JceStruct) {
            return display((JceStruct) o, name);
        }
        return line(name, o);
    }

    public JceDisplayer displaySimple(boolean b, boolean separator) {
        return simple(b ? 'T' : 'F', separator);
    }

    public JceDisplayer displaySimple(byte n, boolean separator) {
        return simple(n, separator);
    }

    public JceDisplayer displaySimple(char n, boolean separator) {
        return simple(n, separator);
    }

    public JceDisplayer displaySimple(short n, boolean separator) {
        return simple(n, separator);
    }

    public JceDisplayer displaySimple(int n, boolean separator) {
        return simple(n, separator);
    }

    public JceDisplayer displaySimple(long n, boolean separator) {
        return simple(n, separator);
    }

    public JceDisplayer displaySimple(float n, boolean separator) {
        return simple(n, separator);
    }

    public JceDisplayer displaySimple(double n, boolean separator) {
        return simple(n, separator);
    }

    public JceDisplayer displaySimple(String s, boolean separator) {
        return simple(s == null ? "null" : s, separator);
    }

    public JceDisplayer displaySimple(byte[] v, boolean separator) {
        return simple(v == null ? "null" : hex(v), separator);
    }

    public <T> JceDisplayer displaySimple(Collection<T> v, boolean separator) {
        if (v == null) {
            return simple("[]", separator);
        }
        out.append('[');
        int i = 0;
        for (T o : v) {
            displaySimple(o, ++i < v.size());
        }
        return simple("]", separator);
    }

    public JceDisplayer displaySimple(JceStruct v, boolean separator) {
        out.append('{');
        if (v != null) {
            v.displaySimple(out, level + 1);
        }
        return simple("}", separator);
    }

    /** Displays a value by its runtime type on one line. */
    public JceDisplayer displaySimple(Object o, boolean separator) {
        if (o == null) {
            return simple("null", separator);
        } else if (o instanceof Boolean) {
            return displaySimple(((Boolean) o).booleanValue(), separator);
        } else if (o instanceof byte[]) {
            return displaySimple((byte[]) o, separator);
        } else if (o instanceof String) {
            return displaySimple((String) o, separator);
        } else if (o instanceof Collection) {
            return displaySimple((Collection<?>) o, separator);
        } else if (o instanceof JceStruct) {
            return displaySimple((JceStruct) o, separator);
        }
        return simple(o, separator);
    }

    private static String hex(byte[] v) {
        StringBuilder text = new StringBuilder(v.length * 2);
        for (byte b : v) {
            text.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return text.toString();
    }
}

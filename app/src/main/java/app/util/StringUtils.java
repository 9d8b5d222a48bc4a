package app.util;

/**
 * <p> StringUtils Tool Class
 */
public class StringUtils {

    /**
     * 拼接: str1 + separator + str2
     *
     * @param builder   StringBuilder对象, 不能为空
     * @param str1      String对象
     * @param separator 分隔符
     * @param str2      String对象
     * @return the same builder
     */
    public static StringBuilder appendSeparated(StringBuilder builder, String str1, char separator, String str2) {
        // builder must not be null; a null str1 or str2 is appended as the text "null".
        builder.append(str1);
        builder.append(separator);
        builder.append(str2);
        return builder;
    }

    /**
     * @param str1 String对象, 可以为空
     * @param str2 String对象, 可以为空
     * @return String concatenation
     */
    public static String concat(String str1, String str2) {
        // A null operand becomes the text "null", e.g. concat(null, "a") gives "nulla".
        return str1 + str2;
    }
}

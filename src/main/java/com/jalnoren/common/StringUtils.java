package com.jalnoren.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String checks and conversions.
 */
public final class StringUtils {

    /**
     * Optional minus and digits only: no plus sign, decimals or spaces, and "" does not match.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?[0-9]+");

    /**
     * Exactly 11 digits, the first being 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");

    private StringUtils() {
    }

    /**
     * Parses value into the type of def (Integer, Long, Float, Double, Short or Byte); null, empty
     * or unparsable text gives def.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Number> T string2Num(String value, T def) {
        if (TextUtils.isEmpty(value) || def == null) {
            return def;
        }
        // Trimmed first, so " 42 " parses. "1.5" into an Integer or "3000000000" into an Integer
        // gives def. Float accepts "1e3".
        String s = value.trim();
        try {
            if (def instanceof Integer) {
                return (T) Integer.valueOf(s);
            } else if (def instanceof Long) {
                return (T) Long.valueOf(s);
            } else if (def instanceof Float) {
                return (T) Float.valueOf(s);
            } else if (def instanceof Double) {
                return (T) Double.valueOf(s);
            } else if (def instanceof Short) {
                return (T) Short.valueOf(s);
            } else if (def instanceof Byte) {
                // Any other Number type, such as BigDecimal, falls through and returns def.
                return (T) Byte.valueOf(s);
            }
        } catch (NumberFormatException e) {
            // falls back to def
        }
        return def;
    }

    public static boolean isNumeric(String value) {
        return value != null && NUMERIC.matcher(value).matches();
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String value) {
        return value != null && PHONE.matcher(value).matches();
    }

    /**
     * Converts value to the boxed type of the named primitive ("int", "long", "float", "double",
     * "short", "byte", "boolean", "char"); an unparsable number gives 0. Other names return the
     * string itself.
     */
    public static Object string2Type(String value, String primitiveTypeName) {
        if ("int".equals(primitiveTypeName)) {
            return string2Num(value, Integer.valueOf(0));
        } else if ("long".equals(primitiveTypeName)) {
            return string2Num(value, Long.valueOf(0));
        } else if ("float".equals(primitiveTypeName)) {
            return string2Num(value, Float.valueOf(0));
        } else if ("double".equals(primitiveTypeName)) {
            return string2Num(value, Double.valueOf(0));
        } else if ("short".equals(primitiveTypeName)) {
            return string2Num(value, Short.valueOf((short) 0));
        } else if ("byte".equals(primitiveTypeName)) {
            return string2Num(value, Byte.valueOf((byte) 0));
        } else if ("boolean".equals(primitiveTypeName)) {
            // Only "true", in any case, gives true; null gives false.
            return Boolean.valueOf(value);
        } else if ("char".equals(primitiveTypeName)) {
            // Only the first character is kept. null or "" gives '\0'.
            return Character.valueOf(TextUtils.isEmpty(value) ? '\0' : value.charAt(0));
        }
        // An unknown type name returns value unchanged, null included.
        return value;
    }
}

/*
 * Converts between strings and plain Java values. parseValue turns a string into a List, Map,
 * Boolean, Integer or Double, or returns the string itself, using toMap and toList to unwrap
 * org.json trees into nested HashMaps and ArrayLists. toJsonLiteral goes the other way and writes
 * a value as JSON text.
 */
package com.braratra.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonConverter {
    /**
     * Unwraps nested objects and arrays recursively, so containers in the result are plain maps
     * and lists; other values, including JSONObject.NULL, stay as get returns them.
     */
    private static Map toMap(JSONObject jsonobj) throws JSONException {

        Map map = new HashMap();

        Iterator<?> keys = jsonobj.keys();

        while (keys.hasNext()) {

            String key = (String) keys.next();

            Object value = jsonobj.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);

            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }

            map.put(key, value);

        }

        return map;
    }

    private static List toList(JSONArray array) throws JSONException {

        List list = new ArrayList();

        int l = array.length();

        for (int i = 0; i < l; i++) {

            Object value = array.get(i);

            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            list.add(value);

        }

        return list;
    }

    /**
     * Returns null for any type not listed, such as Long.
     */
    static String toJsonLiteral(Object value) {
        String result = null;

        if (value instanceof Boolean) {
            result = ((Boolean) value) ? "true" : "false";
        } else if (value instanceof Integer || value instanceof Float || value instanceof Double) {
            result = value.toString();
        } else if (value instanceof String) {
            // Escapes backslashes first, then double and single quotes, so the quotes added next
            // can't be closed early; for example a"b becomes "a\"b".
            result = value.toString().replace("\\", "\\\\").replaceAll("\"", "\\\\\\\"").replaceAll("'", "\\\\\\'");
            result = "\"" + result + "\"";
        } else if (value instanceof List) {
            result = (new JSONArray((List) value)).toString();
        } else if (value instanceof Map) {
            result = (new JSONObject((Map) value)).toString();
        }

        return result;
    }

    static Object parseValue(String value) {
        if (value.length() == 0) {
            return value;
        }

        // Only text whose first and last characters are matching brackets or braces is tried as
        // JSON. For example, [1,2] becomes a List of 1 and 2, and text that fails to parse yields
        // null.
        boolean isArray = value.length() >= 2 && value.charAt(0) == '[' && value.charAt(value.length() - 1) == ']';
        boolean isObject = value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}';

        // Check if it's a json string, if so, convert into native objects

        Object result = null;

        if (isArray || isObject) {
            try {
                if (isArray) {
                    JSONArray val = new JSONArray(value);
                    result = toList(val);
                } else {
                    JSONObject val = new JSONObject(value);
                    result = toMap(val);
                }
            } catch (Exception e) {
                result = null;
            }

            return result;
        }

        // Check if it's a boolean string, convert to boolean value

        if (value.equals("true")) {
            return true;
        } else if (value.equals("false")) {
            return false;
        }

        // Check if it's a number string, convert to number value

        boolean isNumber = true;

        // A string counts as numeric only when every character is a digit, '.' or ','; so -5 fails
        // this check and is returned as a string.
        for (int i = 0, j = value.length(); i < j; i++) {
            char c = value.charAt(i);

            if (!Character.isDigit(c) && c != '.' && c != ',') {
                isNumber = false;
                break;
            }
        }

        // Integer is tried first, then Double. For example, 42 gives an Integer, 3.5 a Double, the
        // overflowing 99999999999 a Double, and 1,5 stays a String.
        if (isNumber) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e1) {
                try {
                    result = Double.parseDouble(value);
                } catch (Exception e2) {
                    result = value;
                }
            }

            return result;
        }

        // Couldn't parse string into other type, treat as string

        return value;
    }
}

/*
 * Null-tolerant wrappers around org.json reads and parsing that turn checked JSONException into
 * unchecked RuntimeException. A missing key or an explicit JSON null gives null for scalars and
 * objects, but an empty array for arrays. Dates are parsed from ISO-style strings in UTC.
 */
package io.aida.carrot.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static String getString(JSONObject jsonObject, String key) {
        try {
            // isNull is true both for an absent key and for a JSON null, so both return null; a
            // present value of the wrong type still throws, wrapped in RuntimeException.
            return jsonObject.isNull(key) ? null : jsonObject.getString(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Double getDouble(JSONObject jsonObject, String key) {
        try {
            return jsonObject.isNull(key) ? null : jsonObject.getDouble(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getStringAt(JSONArray jsonArray, int pos) {
        try {
            // For arrays, isNull is also true for an index past the end, so an out-of-range pos
            // returns null instead of throwing.
            return jsonArray.isNull(pos) ? null : jsonArray.getString(pos);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Integer getIntegerAt(JSONArray jsonArray, int pos) {
        try {
            return jsonArray.isNull(pos) ? null : jsonArray.getInt(pos);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int pos) {
        try {
            return jsonArray.isNull(pos) ? null : jsonArray.getJSONObject(pos);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        try {
            return (jsonObject.isNull(key)) ? null : jsonObject.getJSONObject(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Integer getInteger(JSONObject jsonObject, String key) {
        try {
            return jsonObject.isNull(key) ? null : jsonObject.getInt(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Boolean getBoolean(JSONObject jsonObject, String key) {
        try {
            return jsonObject.isNull(key) ? null : jsonObject.getBoolean(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        try {
            // Returns an empty array rather than null, so callers can loop over the result without
            // a null check.
            return jsonObject.isNull(key) ? new JSONArray() : jsonObject.getJSONArray(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Expects text such as "2016-01-05T10:20:30.123+0000"; a missing or null key passes null to
     * parse, which fails and is rethrown as RuntimeException.
     */
    public static Date getDate(JSONObject jsonObject, String key){
        try {
            // A new formatter is built on every call because SimpleDateFormat keeps parse state
            // and must not be shared across threads.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            sf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sf.parse(getString(jsonObject, key));
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static JSONObject parseJsonObject(String input) {
        try {
            // Malformed JSON text surfaces as an unchecked RuntimeException wrapping the parse
            // error.
            return new JSONObject(input);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONArray parseJsonArray(String input) {
        try {
            return new JSONArray(input);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

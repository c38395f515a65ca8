/*
 * Static wrappers over the ZSONObject API for parsing text, converting objects to and from ZSON,
 * and reading, writing, testing and removing keys through typed getters. The short-named methods
 * parse, getValue, put and hasKey call the longer-named wrappers in this class, which call
 * ZSONObject directly, so changing one of those wrappers also changes its short form. Every
 * instance wrapper dereferences its ZSONObject argument, so a null object throws
 * NullPointerException.
 */
package util.json;

import ohos.utils.zson.ZSONArray;
import ohos.utils.zson.ZSONObject;

public class ZsonUtils {
    public static ZSONObject parse(String text) {
        return ZsonUtils.stringToZson(text);
    }

    public static Object getValue(ZSONObject zon, String key) {
        return ZsonUtils.getRaw(zon, key);
    }

    public static void put(ZSONObject zon, String key, Object value) {
        // Discards the previous value that putRaw returns; call putRaw when the replaced value is
        // needed.
        ZsonUtils.putRaw(zon, key, value);
    }

    public static boolean hasKey(ZSONObject zon, String key) {
        // Goes through containsKey, which takes any Object key; here the key is always a String.
        return ZsonUtils.containsKey(zon, key);
    }

    public static ZSONObject stringToZson(String text) {
        return ZSONObject.stringToZSON(text);
    }

    public static String toJsonString(Object object) {
        return ZSONObject.toZSONString(object);
    }

    public static ZSONObject fromObject(Object object) {
        return ZSONObject.classToZSON(object);
    }

    public static int size(ZSONObject configJSONObject) {
        return configJSONObject.size();
    }

    public static void clear(ZSONObject configJSONObject) {
        configJSONObject.clear();
    }

    public static boolean isEmpty(ZSONObject configJSONObject) {
        return configJSONObject.isEmpty();
    }

    public static boolean containsKey(ZSONObject configJSONObject, Object key) {
        return configJSONObject.containsKey(key);
    }

    public static boolean containsValue(ZSONObject configJSONObject, Object value) {
        return configJSONObject.containsValue(value);
    }

    public static Object getRaw(ZSONObject configJSONObject, Object key) {
        return configJSONObject.get(key);
    }

    public static Object putRaw(ZSONObject configJSONObject, String key, Object value) {
        // Returns the value put reports for the key, which the short put wrapper ignores.
        return configJSONObject.put(key, value);
    }

    public static ZSONObject getZsonObject(ZSONObject configJSONObject, String key) {
        return configJSONObject.getZSONObject(key);
    }

    public static ZSONArray getZsonArray(ZSONObject configJSONObject, String key) {
        return configJSONObject.getZSONArray(key);
    }

    public static boolean getBoolean(ZSONObject configJSONObject, String key) {
        // Uses the primitive accessor, so a boolean comes back rather than a nullable Boolean.
        return configJSONObject.getBooleanValue(key);
    }

    public static Object getObjectOfType(ZSONObject configJSONObject, String key, Class clazz) {
        // clazz is a raw Class, so the result is typed Object and callers must cast it themselves.
        return configJSONObject.getObject(key, clazz);
    }

    public static byte[] getBytes(ZSONObject configJSONObject, String key) {
        return configJSONObject.getBytes(key);
    }

    public static byte getByte(ZSONObject configJSONObject, String key) {
        return configJSONObject.getByteValue(key);
    }

    public static int getInt(ZSONObject configJSONObject, String key) {
        // The primitive accessor means the result is an int, never null; getLong, getFloat and
        // getDouble follow the same pattern.
        return configJSONObject.getIntValue(key);
    }

    public static long getLong(ZSONObject configJSONObject, String key) {
        return configJSONObject.getLongValue(key);
    }

    public static float getFloat(ZSONObject configJSONObject, String key) {
        return configJSONObject.getFloatValue(key);
    }

    public static double getDouble(ZSONObject configJSONObject, String key) {
        return configJSONObject.getDoubleValue(key);
    }

    public static String getString(ZSONObject configJSONObject, String key) {
        return configJSONObject.getString(key);
    }

    public static Object remove(ZSONObject configJSONObject, Object key) {
        // Returns the removed value, as reported by ZSONObject.remove.
        return configJSONObject.remove(key);
    }

    public static ZSONArray toZsonArray(ZSONObject configJSONObject, String[] propertyNames) {
        return configJSONObject.toZSONArray(propertyNames);
    }

    public static String[] keys(ZSONObject configJSONObject){
        // Copies the key set into a new String array; an empty object gives a zero-length array,
        // and later changes to the object do not affect it.
        return configJSONObject.keySet().toArray(new String[0]);
    }

    public static String toText(ZSONObject object){
        // Uses the object's own toString, unlike toJsonString, which serializes any object through
        // toZSONString.
        return object.toString();
    }
}

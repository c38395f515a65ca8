/*
 * Runs one skin object through ZsonUtils and back. Each getter must read its own kind of value,
 * keys must come back in text order, and toZsonArray must pick values by name. After put and
 * remove, the written text keeps the remaining keys in their first order with the new key last.
 * Parsing that text and writing it again must give the same string.
 */
package util.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ohos.utils.zson.ZSONObject;

import org.junit.Test;

/** The JSON helper: parse, read each kind of value, change it and write it back. */
public class ZsonUtilsTest {

    @Test
    public void readsEachKindChangesAndWritesBack() {
        ZSONObject skin = ZsonUtils.parse("{\"name\":\"Blue\",\"size\":12,\"stamp\":20240528093000,"
                + "\"scale\":1.5,\"dark\":true,\"author\":{\"name\":\"Ann\"},\"tags\":[\"a\",\"b\"]}");
        assertEquals("Blue", ZsonUtils.getString(skin, "name"));
        assertEquals(12, ZsonUtils.getInt(skin, "size"));
        // 20240528093000 is far beyond the int range, so it must come back whole as a long.
        assertEquals(20240528093000L, ZsonUtils.getLong(skin, "stamp"));
        assertEquals(1.5, ZsonUtils.getDouble(skin, "scale"), 0);
        assertTrue(ZsonUtils.getBoolean(skin, "dark"));
        assertEquals("Ann", ZsonUtils.getString(ZsonUtils.getZsonObject(skin, "author"), "name"));
        assertEquals("b", ZsonUtils.getZsonArray(skin, "tags").get(1));
        assertArrayEquals(new String[] {"name", "size", "stamp", "scale", "dark", "author", "tags"}, ZsonUtils.keys(skin));
        // Values follow the order of the names given. Here that is also text order, which gives
        // Blue then 12.
        assertEquals("[\"Blue\",12]", ZsonUtils.toZsonArray(skin, new String[] {"name", "size"}).toString());

        assertFalse(ZsonUtils.hasKey(skin, "version"));
        // A missing key gives null from getZsonObject rather than an exception.
        assertNull(ZsonUtils.getZsonObject(skin, "version"));
        ZsonUtils.put(skin, "version", "2");
        ZsonUtils.remove(skin, "stamp");
        ZsonUtils.remove(skin, "author");
        ZsonUtils.remove(skin, "tags");
        assertEquals("{\"name\":\"Blue\",\"size\":12,\"scale\":1.5,\"dark\":true,\"version\":\"2\"}", ZsonUtils.toText(skin));
        assertEquals(ZsonUtils.toText(skin), ZsonUtils.toJsonString(ZsonUtils.parse(ZsonUtils.toText(skin))));
    }
}

package ohos.utils.zson;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * Stand-in for the platform's JSON object, which no registry serves: a fastjson object under the
 * names that util.json.ZsonUtils calls. Keys keep the order of the text.
 */
public class ZSONObject extends JSONObject {

    public ZSONObject(Map<String, Object> map) {
        super(map);
    }

    public static ZSONObject stringToZSON(String text) {
        return new ZSONObject(JSON.parseObject(text, Feature.OrderedField));
    }

    public static String toZSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static ZSONObject classToZSON(Object object) {
        return new ZSONObject((JSONObject) JSON.toJSON(object));
    }

    public ZSONObject getZSONObject(String key) {
        JSONObject value = getJSONObject(key);
        return value == null ? null : new ZSONObject(value);
    }

    public ZSONArray getZSONArray(String key) {
        JSONArray value = getJSONArray(key);
        return value == null ? null : new ZSONArray(value);
    }

    /** The values under the given names, in their order. */
    public ZSONArray toZSONArray(String[] names) {
        ZSONArray values = new ZSONArray(new JSONArray());
        for (String name : names) {
            values.add(get(name));
        }
        return values;
    }
}

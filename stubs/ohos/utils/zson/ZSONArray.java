package ohos.utils.zson;

import java.util.List;

import com.alibaba.fastjson.JSONArray;

/**
 * Stand-in for the platform's JSON array, which no registry serves: a fastjson array over the same
 * list.
 */
public class ZSONArray extends JSONArray {

    public ZSONArray(List<Object> list) {
        super(list);
    }
}

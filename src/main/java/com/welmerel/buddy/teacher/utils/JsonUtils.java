/*
 * Wraps one lazily created, shared Gson instance. It converts objects to JSON text or to OkHttp
 * request bodies, reads a category list, and splits URL query strings. Every body is tagged as
 * UTF-8 JSON. JSONObject and JSONArray bodies use their own toString, and other objects go through
 * Gson.
 */
package com.welmerel.buddy.teacher.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    private static volatile Gson gson;

    /**
     * Double-checked locking on the volatile field means threads race at most once to build the
     * Gson. Every later call returns the same instance without locking.
     */
    private static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static RequestBody toRequestBody(JSONObject object){
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), object.toString());
    }
    /**
     * A String argument resolves to this overload, so it is sent verbatim as ready-made JSON
     * rather than being Gson-encoded into a quoted string literal.
     */
    public static RequestBody toRequestBody(String json){
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }
    public static RequestBody toRequestBody(JSONArray array){
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), array.toString());
    }
    public static RequestBody toRequestBody(Object object){
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), getGson().toJson(object));
    }

    public static String toJson(Object object){
        return getGson().toJson(object);
    }

    public static List<InitCategorysBean> fromJsonToCategoryList(String json){
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // InitCategorysBean objects rather than generic maps.
        return getGson().fromJson(json, new TypeToken<List<InitCategorysBean>>(){}.getType());
    }

    private static String mapToJson(Map map) {
        if(map.isEmpty()){//map无内容时返回空的JSON对象
            return "{}";
        }
        return getGson().toJson(map);
    }

    /**
     * Splits the text after the first "?" on "&" and then "="; "a?x=1&y=2" gives {x=1, y=2}. A
     * later duplicate key overwrites an earlier one, and a pair with no "=" or an empty value
     * gets the value "".
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        // Only the first "?" counts, and url must not be null. For "a?" the tail is empty and
        // splitting it yields one empty pair, so the map gets the entry "" -> "". For "k=a=b" the
        // split gives three parts and only "a" is kept.
        int params_index = url.indexOf("?");
        if (params_index >= 0) {
            String param_seq = url.substring(params_index + 1);
            System.out.println(param_seq);
            String[] param_pairs = param_seq.split("&");
            for (String pair : param_pairs) {
                String[] map = pair.split("=");
                params.put(map[0], map.length > 1 ? map[1] : "");
            }
        }
        return params;
    }
}

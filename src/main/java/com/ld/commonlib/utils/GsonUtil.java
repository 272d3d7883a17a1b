/*
 * Wraps one shared Gson instance for JSON parsing and serialization. HTML escaping is turned off,
 * so characters such as < and = stay literal in the output. The parse helpers catch exceptions and
 * return a fallback value instead of throwing, so callers test the result rather than catching.
 * jsonToList builds its element type at runtime through ParameterizedTypeImpl.
 */
package com.ld.commonlib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    public static Gson sGson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Returns null both when parsing fails and when Gson itself yields null, as it does for an
     * empty string, so callers cannot tell the two cases apart.
     */
    public static <T> T getDataInfo(String data, Class<T> tClass) {
        T dataInfo;
        try {
            dataInfo = sGson.fromJson(data, tClass);
        } catch (Exception e) {
            dataInfo = null;
        }
        return dataInfo;
    }
    public static <T> List<T> jsonToList(String jsonString, Class<T> clazz) {
        // Gson needs the full List<T> type to build elements of T. With List.class alone the
        // elements would come back as Gson's default map objects.
        ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(clazz);
        List<T> list;
        try {
            list = sGson.fromJson(jsonString, parameterizedType);
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    /**
     * The list starts empty, so a parse exception returns an empty list. Input that Gson reads as
     * null, such as an empty string, replaces it with null. Values use Gson's default mapping for
     * Object, so JSON numbers arrive as Double.
     */
    public static List<Map<String, Object>> listKeyMaps(String jsonString) {
        List<Map<String, Object>> keyMapslist = new ArrayList<>();
        try {
            keyMapslist = sGson.fromJson(jsonString,
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (Exception e) {
        }
        return keyMapslist;
    }

    /**
     * Parses the sample JSON through JsonStringToMap and serializes it back, discarding the
     * result. It then serializes an empty HashMap and prints it twice, which shows {} for both
     * toString and the JSON.
     */
    public static void main(String[] args) {
        mapToJson(JsonStringToMap("{" +
                "  \"head\": {" +
                "    \"PacketLen\": 0," +
                "    \"Cmdid\": 4097," +
                "    \"Seqid\": 1," +
                "    \"ServiceName\": \"IDIP_QUERY_ROLELIST_REQ\"," +
                "    \"SendTime\": 20150527," +
                "    \"Version\": 1," +
                "    \"Authenticate\": \"test\"," +
                "    \"Result\": 0," +
                "    \"RetErrMsg\": \"\"" +
                "  }," +
                "  \"body\": {" +
                "    \"AreaId\": 1," +
                "    \"OpenId\": \"dfsdfegewggfdsgdf\"" +
                "  }" +
                "}"));

        HashMap<String, String> map2 = new HashMap<>();
        String map2JsonString = mapToJson(map2);
        System.out.println(map2.toString());
        System.out.println(map2JsonString);
        System.out.println(map2.toString());
        System.out.println(map2JsonString);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> JsonStringToMap(String json) {
        Map<String, Object> map;
        try {
            // Parsing to Object makes Gson build its own map for a JSON object. A JSON array
            // yields a list, whose cast to Map throws and ends in the empty-map fallback.
            // Unparsable text comes back from getDataInfo as null and is returned as null.
            map = (Map<String, Object>) getDataInfo(json, Object.class);
        } catch (Exception e) {
            map = new HashMap<>();
        }

        return map;
    }

    /**
     * Unlike JsonStringToMap, this never returns null: a failed parse and a null result both end
     * as an empty HashMap. Values must be JSON strings or primitives that Gson reads as String; a
     * nested object makes parsing fail and so gives the empty map.
     */
    public static Map<String, String> jsonStringToMap(String jsonString) {
        Map<String, String> map = null;
        try {
            map = sGson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public static <T> String mapToJson(Map<String, T> map) {
        return sGson.toJson(map);
    }

    public static <T> String listToJson(List<T> list) {
        return sGson.toJson(list);
    }

    public static <T> String toJson(T t) {
        return sGson.toJson(t);
    }

    /**
     * List<clazz> 的泛型Type
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class<?> clazz;
        public ParameterizedTypeImpl(Class<?> clz) {
            clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // The single type argument is the element class, so Gson reads this type as List of
            // clazz.
            return new Type[]{clazz};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            // A null owner marks List as a top-level type rather than one nested in another class.
            return null;
        }
    }
}

/*
 * Strips entries whose value is null or the empty String from a map in place, deleting them
 * through the key-set iterator.
 */
package com.ld.projectcore.device.store;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapCleaner {

    /**
     * 清理Map中值为 null 或空字符串的项
     *
     * @param map 待清理的Map
     */
    public static void removeEmptyValues(Map map) {
        Set keys = map.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object value = map.get(key);
            removeIfEmpty(value, iterator);
        }
    }

    /**
     * Deleting through iterator.remove changes the key set without breaking the ongoing iteration.
     * Non-String values such as 0 or an empty list are kept.
     */
    private static void removeIfEmpty(Object value, Iterator iterator) {
        if (value instanceof String) {
            if (((String) value).equals("")) {
                iterator.remove();
            }
        } else {
            if (value == null) {
                iterator.remove();
            }
        }
    }
}

/*
 * Ten request operations, each taking a data map and a map callback and returning a boolean, plus
 * initialize.
 */
package com.veldavan.face.network;

import android.content.Context;

import java.util.Map;

public interface NetworkHandler {
    boolean upload(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean submit(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean check(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean cancel(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean fetch(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean dispatch(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean reverseDispatch(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean collect(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean query(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    boolean verify(Map<String, Object> data, APICallback<Map<String, Object>> callback);
    /**
     * This is the only method here with no callback and no return value; it takes a context along
     * with the data.
     */
    void initialize(Context context, Map<String, Object> data);
}

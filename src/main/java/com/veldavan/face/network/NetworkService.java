/*
 * Declares a request service that sends named API calls with parameters and headers, or uploads
 * raw bytes under a key, reporting back through an APICallback; nested interfaces type its
 * parameter-merge, result-transform and result-listener hooks.
 */
package com.veldavan.face.network;

import java.util.Map;

// Interface for all network service implements
public interface NetworkService {
    void setCombiner(Combiner combiner);
    void setTransformer(Transformer transformer);
    void setResultListener(ResultListener resultListener);
    void startRequest(String apiName, Map<String, Object> params, Map<String, String> headers, APICallback<Map<String, Object>> callback);
    void uploadBytes(String key, byte[] data, APICallback<Map<String, Object>> callback);
    interface Combiner {
        /**
         * Takes the original and the new parameter maps and returns a single map.
         */
        Map<String, Object> combine(Map<String, Object> orginParams, Map<String, Object> newParams);
    }
    interface Transformer {
        Map<String, Object> transform(Map<String, Object> resultParams);
    }
    interface ResultListener {
        void onResult(Map<String, Object>result);
    }
}

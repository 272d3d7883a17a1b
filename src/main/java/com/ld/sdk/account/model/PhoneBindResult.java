package com.ld.sdk.account.model;

/** Answer of a bind or unbind phone request. */
public class PhoneBindResult extends ApiResponse {

    public static PhoneBindResult parse(String json) {
        ApiResponse r = ApiResponse.parse(json, "bind");
        PhoneBindResult result = new PhoneBindResult();
        result.code = r.code;
        result.message = r.message;
        result.data = r.data;
        return result;
    }
}

// Stand-in for the third-party DDY cloud-phone SDK: order error codes.
package com.zalrezo.ddysdk.order.base.constants;

public enum DdyOrderErrorConstants {
    ORDER_NOT_FOUND("404");

    private final String value;

    DdyOrderErrorConstants(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}

/*
 * Shared string constants: success and error state codes, plus notification and KT markers.
 */
package com.ld.dianquan.utils;

public interface Constants {

    String STATE_SUCCESS = "0";
    String STATE_ERROR = "1";

    String NOTIFICATION = "notification";
    String KOTLIN_END = "KT";
}

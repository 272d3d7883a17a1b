/*
 * A single method that takes a context, biz id, biz type and data and returns a boolean.
 */
package com.veldavan.face.verify;

import android.content.Context;

import java.util.Map;

public interface IFlowCheck {
    boolean gotoNextFlow(Context context, String bizId, String bizType, Map<String, Object> data);
}

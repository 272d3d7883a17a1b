package com.vivo.push.callback;

/**
 * 成功结果为String、失败结果为Integer的ResultCallback
 */
public interface StringCallback extends ResultCallback<String, Integer>{

}

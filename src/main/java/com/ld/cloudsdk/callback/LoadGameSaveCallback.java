package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.entity.LoadGameSaveRes;

/**
 * Result of loadGameSave, delivered together with an error code and message.
 */
public interface LoadGameSaveCallback {

    void onLoadGameSave(long err,
                        String msg,
                        LoadGameSaveRes result);
}

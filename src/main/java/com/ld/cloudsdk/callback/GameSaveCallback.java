package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.entity.GameSaveRes;

/**
 * Result of saveGameSave; result is read together with err.
 */
public interface GameSaveCallback {

    void onGameSave(long err,
                    String msg,
                    GameSaveRes result);
}

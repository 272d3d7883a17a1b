/*
 * Single-method listener handed a GameInfoBean, a type with no fields.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.GameInfoBean;

public interface GameInfoListener {
    void listener(GameInfoBean info);
}

/*
 * Receives guide entries, each holding a title and a url.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.StrategyBean;

import java.util.List;

public interface StrategyListener {
    void callback(List<StrategyBean.StrategyListBean> list);
}

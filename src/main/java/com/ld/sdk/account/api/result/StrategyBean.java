/*
 * Guide entries, each a title and url, handed on through StrategyListener.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

/** Game guides. */
public class StrategyBean {
    public List<StrategyListBean> strategyList;

    public static class StrategyListBean {
        public String title;
        public String url;
    }
}

/*
 * Receives one list of gift package items, received or not.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;

import java.util.List;

public interface PackageCallback {
    void callback(List<ReceivedlistBean> list);
}

/*
 * Single-method callback handed a NetGatewayInfo; usable as a lambda.
 */
package com.ld.sdk.account.api.result;

import com.brinonex.net.NetGatewayInfo;

public interface NetGatewayListener {
    void callback(NetGatewayInfo info);
}

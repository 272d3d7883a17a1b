// Stand-in for the push gateway's keep-alive connection (a server that commands the app): it keeps the gateway and listeners and reports the connection state.
package com.brinonex;

import com.brinonex.net.NetGatewayInfo;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;

public class TcpManager {

    private static final TcpManager INSTANCE = new TcpManager();
    private NetGatewayInfo gateway;
    private PushMsgEventListener pushListener;
    private OnlineEventListener onlineListener;

    public static TcpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void connect(NetGatewayInfo gateway, PushMsgEventListener pushListener, OnlineEventListener onlineListener) {
        this.gateway = gateway;
        this.pushListener = pushListener;
        this.onlineListener = onlineListener;
    }

    public synchronized void closeTcp() {
        if (gateway != null && onlineListener != null) {
            onlineListener.onOnline(false);
        }
        gateway = null;
        pushListener = null;
        onlineListener = null;
    }
}

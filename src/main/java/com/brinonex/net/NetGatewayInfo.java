package com.brinonex.net;

/** Address and credentials of the push gateway that the account server hands out. */
public class NetGatewayInfo {
    public String ip;
    public int port;
    public String token;
    public String rsaPrivateKey;
}

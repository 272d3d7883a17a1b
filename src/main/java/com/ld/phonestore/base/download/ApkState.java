/*
 * Pairs a package name with a state string.
 */
package com.ld.phonestore.base.download;

public class ApkState {
    public String packetName;
    public String state;

    public ApkState(String packetName, String state) {
        this.packetName = packetName;
        this.state = state;
    }
}

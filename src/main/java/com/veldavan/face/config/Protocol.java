/*
 * Wraps one ProtocolContent, which stays null until assigned.
 */
package com.veldavan.face.config;

public class Protocol {
    public ProtocolContent protocolContent;
}

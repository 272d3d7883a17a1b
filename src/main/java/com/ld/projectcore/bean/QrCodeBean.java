/*
 * Response holding a single QR code string.
 */
package com.ld.projectcore.bean;

public class QrCodeBean {
    public String qrcode;
}

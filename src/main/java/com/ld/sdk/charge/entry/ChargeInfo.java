/*
 * Carries a charge's user, game, product, role, server, host and pay-way fields. It is
 * Serializable, so it can travel in an Intent or Bundle. dump logs a fixed subset of nine fields
 * under the tag "ld-pay" and returns that line.
 */
package com.ld.sdk.charge.entry;

import android.util.Log;

import java.io.Serializable;

/** One in-game charge as the game (or the cloud phone) hands it to the pay SDK. */
public class ChargeInfo implements Serializable {
    public String uid;
    public String username;
    public String token;
    public String gameId;
    public String originalGameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
    public String amount;
    public String orderId;
    public String orderCode;
    public String productId;
    public String productName;
    public String productDesc;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String payHost;
    public String payH5Host;
    public String payWay;
    public String callbackUrl;
    public String attach;
    public String deviceId;
    public String device_id;
    public String mobile;
    public String realName;
    public String idCard;
    /**
     * Boxed, so it can be null, unlike the primitive int and boolean fields, which default to 0
     * and false.
     */
    public Integer userCouponId;
    public int app_sdk_version;
    public boolean isYunGame;
    public boolean isYunPhonePay;
    public boolean isHideLdBitPay;

    /** Logs the charge and returns the same text. */
    public String dump() {
        // Null fields print as "null", e.g. "uid=null, gameId=..."; token, appSecret and the
        // identity fields are not part of the line.
        String text = "uid=" + uid + ", gameId=" + gameId + ", orderId=" + orderId + ", amount=" + amount
                + ", productId=" + productId + ", productName=" + productName + ", roleId=" + roleId
                + ", serverId=" + serverId + ", username=" + username;
        Log.d("ld-pay", text);
        return text;
    }
}

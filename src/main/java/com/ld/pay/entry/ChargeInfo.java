/*
 * Carries one payment request's parameters between Android components: readFromIntent builds an
 * instance from Intent extras, wrapNewIntent writes the same fields back into an intent, and dump
 * renders most fields as "key:value" lines. Both methods use the same extra keys, so a field
 * written by wrapNewIntent is read back under the same key. The order, couponsId and tradeType
 * fields are never put into or read from extras, so they do not survive an intent round trip.
 * Serializable also lets the whole object, with its nested OrderInfo and Coupons, be passed in one
 * piece.
 */
package com.ld.pay.entry;

import android.content.Intent;

import com.ld.pay.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargeInfo implements Serializable {
   /**
    * Fixed serial version; changing it makes previously serialized instances fail to deserialize
    * with InvalidClassException.
    */
   private static final long serialVersionUID = 5;
   public int alipayDays;
   public String amount;
   public String appSecret;
   /**
    * Compared with AUTO_PAY in isAutoPay; NON_AUTO_PAY (0) is the default both here and in
    * readFromIntent.
    */
   public int autopay = 0;
   /**
    * -1 is also the fallback readFromIntent uses when the payMethod extra is missing, so an unset
    * method looks the same either way.
    */
   public int payMethod = -1;
   /**
    * Defaults to true both here and when the extra is absent.
    */
   public boolean isJumpLDPayActivity = true;
   public String channel;
   /**
    * Integer codes sent under the chargeList key; wrapNewIntent replaces a null or empty list with
    * one holding 3 then 1 before writing it.
    */
   public ArrayList<Integer> chargeList;
   public String couponsId;
   public String gameId;
   public OrderInfo order;
   public String orderId;
   public String payHost;
   public String productDesc;
   public String productName;
   public String productId;
   public String roleId;
   public String roleName;
   public String serverId;
   public String serverName;
   public String signAmount;
   public String sunChannel;
   public String tradeType;
   public String uid;
   public String username;
   /**
    * Kept as a String; wrapNewIntent only writes it when it is non-null.
    */
   public String isLdCoinRecharge;

   public static final int AUTO_PAY = 1;
   public static final int NON_AUTO_PAY = 0;

   /**
    * Each TAG_ value equals the literal key used in readFromIntent and wrapNewIntent, so renaming
    * a key needs the same change in both methods and here.
    */
   public static final String TAG_GAME_ID = "gameId";
   public static final String TAG_CHANNEL = "channel";
   public static final String TAG_SUN_CHANNEL = "sunchannel";
   public static final String TAG_APP_SECRET = "appSecret";
   public static final String TAG_UID = "uid";
   public static final String TAG_USERNAME = "username";
   public static final String TAG_ORDER_ID = "orderId";
   public static final String TAG_AMOUNT = "amount";
   public static final String TAG_ROLE_ID = "roleId";
   public static final String TAG_ROLE_NAME = "roleName";
   public static final String TAG_PRODUCT_ID = "productId";
   public static final String TAG_PRODUCT_NAME = "productName";
   public static final String TAG_PRODUCT_DESC = "productDesc";
   public static final String TAG_SERVER_ID = "serverId";
   public static final String TAG_SERVER_NAME = "serverName";
   public static final String TAG_PAY_HOST = "payHost";
   public static final String TAG_CHARGE_LIST = "chargeList";
   public static final String TAG_AUTO_PAY = "autoPay";
   public static final String TAG_SIGN_AMOUNT = "sign_amount";
   public static final String TAG_ALIPAY_DAYS = "alipayDays";
   public static final String TAG_PAY_METHOD = "payMethod";
   public static final String TAG_CHARGE_LD_RECHARGE = "LdCoinRecharge";
   public static final String TAG_IS_JUMP_LDPAYACTIVITY = "isJumpLDPayActivity";
   public static final String TAG_CUSTOM_MONEY = "customMoney";

   /**
    * Reads every extra that wrapNewIntent writes. Missing String extras and a missing chargeList
    * become null, while the int and boolean fallbacks equal the field initializers, so an absent
    * extra leaves the same value a new ChargeInfo has.
    */
   public static ChargeInfo readFromIntent(Intent intent) {
      ChargeInfo info = new ChargeInfo();
      info.gameId = intent.getStringExtra("gameId");
      info.channel = intent.getStringExtra("channel");
      info.sunChannel = intent.getStringExtra("sunchannel");
      info.appSecret = intent.getStringExtra("appSecret");
      info.uid = intent.getStringExtra("uid");
      info.username = intent.getStringExtra("username");
      info.chargeList = intent.getIntegerArrayListExtra("chargeList");
      info.orderId = intent.getStringExtra("orderId");
      info.amount = intent.getStringExtra("amount");
      info.productId = intent.getStringExtra("productId");
      info.productDesc = intent.getStringExtra("productDesc");
      info.productName = intent.getStringExtra("productName");
      info.roleId = intent.getStringExtra("roleId");
      info.roleName = intent.getStringExtra("roleName");
      info.serverId = intent.getStringExtra("serverId");
      info.serverName = intent.getStringExtra("serverName");
      info.payHost = intent.getStringExtra("payHost");
      // The key is "autoPay" with a capital P, while the field is autopay.
      info.autopay = intent.getIntExtra("autoPay", 0);
      info.signAmount = intent.getStringExtra("sign_amount");
      info.alipayDays = intent.getIntExtra("alipayDays", 0);
      info.payMethod = intent.getIntExtra("payMethod", -1);
      info.isJumpLDPayActivity = intent.getBooleanExtra("isJumpLDPayActivity", true);
      info.isLdCoinRecharge = intent.getStringExtra("LdCoinRecharge");
      return info;
   }

   /**
    * Mutates and returns the given intent rather than a copy; returns null when either argument is
    * null, so callers must check the result.
    */
   public static Intent wrapNewIntent(ChargeInfo info, Intent intent) {
      if (info != null && intent != null) {
         String sunChannel = info.sunChannel;
         intent.putExtra("gameId", info.gameId);
         intent.putExtra("channel", info.channel);
         intent.putExtra("sunchannel", sunChannel);
         intent.putExtra("appSecret", info.appSecret);
         intent.putExtra("uid", info.uid);
         intent.putExtra("username", info.username);
         intent.putExtra("orderId", info.orderId);
         intent.putExtra("amount", info.amount);
         intent.putExtra("productId", info.productId);
         intent.putExtra("productDesc", info.productDesc);
         intent.putExtra("productName", info.productName);
         intent.putExtra("roleId", info.roleId);
         intent.putExtra("roleName", info.roleName);
         intent.putExtra("serverId", info.serverId);
         intent.putExtra("serverName", info.serverName);
         intent.putExtra("payHost", info.payHost);
         intent.putExtra("autoPay", info.autopay);
         intent.putExtra("sign_amount", info.signAmount);
         intent.putExtra("alipayDays", info.alipayDays);
         intent.putExtra("payMethod", info.payMethod);
         intent.putExtra("isJumpLDPayActivity", info.isJumpLDPayActivity);
         // Skipped when null, so a reused intent keeps whatever LdCoinRecharge extra it already
         // held.
         String isLdCoinRecharge = info.isLdCoinRecharge;
         if (isLdCoinRecharge != null) {
            intent.putExtra("LdCoinRecharge", isLdCoinRecharge);
         }

         // An empty or missing list is replaced on info itself, so the caller's ChargeInfo also
         // sees the new chargeList afterwards; whichever AppUtil.hasLdUtilsLib branch runs, the
         // list becomes [3, 1].
         ArrayList<Integer> chargeList = info.chargeList;
         if (chargeList == null || chargeList.size() == 0) {
            if (AppUtil.hasLdUtilsLib()) {
               info.chargeList = new ArrayList<Integer>() {
                  {
                     this.add(3);
                     this.add(1);
                  }
               };
            } else {
               info.chargeList = new ArrayList<Integer>() {
                  {
                     this.add(3);
                     this.add(1);
                  }
               };
            }
         }

         // Written last, so the defaulted list is what the receiver reads.
         intent.putIntegerArrayListExtra("chargeList", info.chargeList);
         return intent;
      } else {
         return null;
      }
   }

   /**
    * Omits payHost, chargeList and isLdCoinRecharge; null fields print as "null" because of string
    * concatenation.
    */
   public String dump() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("gameId:" + this.gameId + "\n");
      buffer.append("channel:" + this.channel + "\n");
      buffer.append("sunchannel:" + this.sunChannel + "\n");
      buffer.append("appSecret:" + this.appSecret + "\n");
      buffer.append("uid:" + this.uid + "\n");
      buffer.append("username:" + this.username + "\n");
      buffer.append("orderId:" + this.orderId + "\n");
      buffer.append("amount:" + this.amount + "\n");
      buffer.append("productId:" + this.productId + "\n");
      buffer.append("productDesc:" + this.productDesc + "\n");
      buffer.append("productName:" + this.productName + "\n");
      buffer.append("roleId:" + this.roleId + "\n");
      buffer.append("roleName:" + this.roleName + "\n");
      buffer.append("serverId:" + this.serverId + "\n");
      buffer.append("serverName:" + this.serverName + "\n");
      buffer.append("autoPay:" + this.autopay + "\n");
      buffer.append("sign_amount:" + this.signAmount + "\n");
      buffer.append("alipayDays:" + this.alipayDays + "\n");
      buffer.append("payMethod:" + this.payMethod + "\n");
      buffer.append("isJumpLDPayActivity:" + this.isJumpLDPayActivity + "\n");
      return buffer.toString();
   }

   /**
    * Needs both the auto-pay flag and a positive day count: autopay 1 with alipayDays 0 gives
    * false, and so does autopay 0 with alipayDays 30.
    */
   public boolean isAutoPay() {
      return this.autopay == 1 && this.alipayDays > 0;
   }

   /**
    * Plain serializable record of one coupon; OrderInfo.coupons holds a list of them.
    */
   public static class Coupons implements Serializable {
      public String condition;
      public String couponLogId;
      public String couponRight;
      public String deadline;
      public String desc;
      public boolean hasDeadline;
      public boolean isAvailable;
      public boolean isExpire;
      public boolean isSelect;
      public String name;
      public String number;
      public String realAmount;
      public int remainingAmount;
      public int type;
      public boolean userdetail;
   }

   /**
    * status starts at 1 and orderState at 0 until they are assigned.
    */
   public static class OrderInfo implements Serializable {
      public List<Coupons> coupons;
      public String billNo;
      public String subText;
      public String tipText;
      public int status = 1;
      public int orderState;
   }
}

package com.ld.sdk.account.entry.info;

import android.graphics.Bitmap;

/** A gift bag the account has received; icon is loaded from iconUrl by GiftBagAccountView. */
public class GiftBagInfo {
    public String name;
    public String code;
    public String content;
    public String iconUrl;
    public Bitmap icon;
}

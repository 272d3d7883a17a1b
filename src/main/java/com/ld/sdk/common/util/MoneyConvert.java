package com.ld.sdk.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;

/** Amounts of the SDK: prices come in fen (1/100 yuan). */
public class MoneyConvert {

    /** Fen to yuan, without trailing zeros: "1990" -> "19.9". */
    public static String ldRMBToRMB(String fen) {
        try {
            return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return fen;
        }
    }

    /** An amount in fen shown in yuan, the decimals smaller than the whole part. */
    public static CharSequence textZoom(String fen) {
        String yuan = ldRMBToRMB(fen);
        SpannableString text = new SpannableString(yuan);
        int dot = yuan.indexOf('.');
        if (dot >= 0) {
            text.setSpan(new RelativeSizeSpan(0.6f), dot, yuan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}

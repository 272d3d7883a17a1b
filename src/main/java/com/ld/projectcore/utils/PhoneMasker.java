package com.ld.projectcore.utils;

/**
 * Hides the middle of a phone number: "13812345678" shows as "138****5678"; shorter or no numbers stay as they are.
 */
public class PhoneMasker {

    public static String mask(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}

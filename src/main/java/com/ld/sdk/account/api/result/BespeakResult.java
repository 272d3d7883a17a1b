/*
 * Parses the bespeak answer with Gson and never returns null. Unparsable text, or text that parses
 * to null, yields a default result with code -1, empty info and a null list.
 */
package com.ld.sdk.account.api.result;

import com.google.gson.Gson;

import java.util.List;

/** Bespoken games and gifts of the user: code 0 is success. */
public class BespeakResult {
    /**
     * Gson keeps these initial values when the JSON lacks the key, so a missing code reads as
     * failure.
     */
    public int code = -1;
    public String info = "";
    public List<String> list;

    public static BespeakResult parse(String text) {
        try {
            BespeakResult result = new Gson().fromJson(text, BespeakResult.class);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BespeakResult();
    }
}

/*
 * Turns the text changes of an input field into delete and append events. The text is stored
 * before each change and compared by length with the text after it. Longer text sends the extra
 * tail as appended, and equal length with different content sends a delete followed by the last
 * character. Text shortened by exactly its last character sends a delete. cachedText keeps the
 * last non-empty text, so clearing the field sends one delete.
 */
package com.ld.yunphone.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ld.projectcore.utils.LogUtils;

public class TextChangeWatcher implements TextWatcher {

    public interface TextInputCallback {

        void onTextDeleted();

        void onTextAppended(String newCode);

    }

    /**
     * Snapshot taken in beforeTextChanged and compared against the result in afterTextChanged.
     */
    public String lastText = "";

    public String cachedText = "";

    private TextInputCallback callback;

    public TextChangeWatcher(TextInputCallback text) {
        this.callback = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LogUtils.log(" beforeTextChanged:" + s.toString());
        if (!TextUtils.isEmpty(s)) {
            lastText = s.toString();
        } else {
            lastText = "";
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.log(s + ": " + start + ": " + before);
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.log("changed: " + s.toString() + "<< before: " + lastText + ", cache:" + cachedText);
        if (TextUtils.isEmpty(s)) {
            // The delete fires only if non-empty text was seen before, so repeated empty states
            // send nothing.
            if (!TextUtils.isEmpty(cachedText)) {
                callback.onTextDeleted();
                cachedText = "";
            }
            return;
        }
        String now = s.toString();
        cachedText = now;
        LogUtils.log(" afterTextChanged:" + now + "[" + now.length() + "]" + "---" + lastText + "[" + lastText.length() + "]");
        if (now.length() > lastText.length()) {
            // Takes everything past the old length, without checking the prefix. Example: last
            // "ab" and now "abcd" sends "cd".
            String newCode = now.substring(lastText.length());
            LogUtils.log(" send : " + newCode);
            if (this.callback != null) {
                this.callback.onTextAppended(newCode);
            }
        } else if (now.length() == lastText.length()) {
            String newCode;
            if (this.callback != null && !now.equals(lastText)) {
                this.callback.onTextDeleted();
                LogUtils.log(" textEqual : notifyBack ");
            }
            if (!now.equals(lastText)) {
                // A replaced character becomes a delete plus an append: "ab" to "ac" sends delete,
                // then "c". Identical text leaves newCode empty, so nothing is appended.
                newCode = now.substring(now.length() - 1);
            } else {
                newCode = now.replace(lastText, "");
            }
            if (this.callback != null && !TextUtils.isEmpty(newCode)) {
                this.callback.onTextAppended(newCode);
                LogUtils.log(" send : " + newCode);
            }
        } else {
            try {
                LogUtils.log(" what : " + now + ", last :" + lastText);
                // Only removal of the last single character counts. "abc" to "ab" sends a delete,
                // while "abc" to "a" sends nothing.
                if (now.length() == lastText.length() - 1 && now.equals(lastText.substring(0, lastText.length() - 1))) {
                    this.callback.onTextDeleted();
                }
            } catch (Exception e) {
            }
        }
    }

}

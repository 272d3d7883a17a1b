/*
 * Validates the account forms by returning the message to show, or "" when the input passes, so
 * callers test with isEmpty. The checks build on each other: the phone check feeds the
 * phone-and-code check, which feeds the one with a password. checkLogin, passwordValidation and
 * nickNameValidation turn the message into a listener call or a toast and return a boolean.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.widget.Toast;

import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.utils.Utils;

/** Checks of the account forms: each returns "" when the input is fine, else the message. */
public class VerifyDesc {

    public static String phoneValidation(String phone) {
        if (Utils.isEmptyStr(phone)) {
            return "请输入手机号";
        }
        // Exactly 11 digits starting with 1; a 10-digit number or one starting with 2 fails.
        return phone.matches("1\\d{10}") ? "" : "手机号格式不正确";
    }

    public static String phoneAndCodeValidation(String phone, String code) {
        String desc = phoneValidation(phone);
        if (!desc.isEmpty()) {
            return desc;
        }
        return Utils.isEmptyStr(code) ? "请输入验证码" : "";
    }

    public static String phoneAndCodePasswordValidation(String phone, String password, String code) {
        String desc = phoneAndCodeValidation(phone, code);
        if (!desc.isEmpty()) {
            return desc;
        }
        // There is no confirm field here, so the password is passed as its own confirmation and
        // only its length can fail.
        return passwordDesc(password, password);
    }

    public static String accountRegister(String userName, String password, String confirm) {
        if (Utils.isEmptyStr(userName)) {
            return "请输入账号";
        }
        return passwordDesc(password, confirm);
    }

    public static String verifyIdCard(String card, String realName) {
        if (Utils.isEmptyStr(realName)) {
            return "请输入真实姓名";
        }
        // 18 characters: 17 digits, then a digit or X in either case. Only the format is checked.
        if (card == null || !card.matches("\\d{17}[\\dXx]")) {
            return "身份证号码格式不正确";
        }
        return "";
    }

    /** Login needs a way and, for a password login, the account and the password. */
    public static boolean checkLogin(LoginInfo info, LoginListener listener) {
        String desc = "";
        if (info == null || Utils.isEmptyStr(info.loginmode)) {
            desc = "参数错误！";
        } else if ("username".equals(info.loginmode) && (Utils.isEmptyStr(info.username) || Utils.isEmptyStr(info.password))) {
            desc = "请输入账号和密码";
        } else if ("phone".equals(info.loginmode)) {
            desc = phoneValidation(info.phone);
        }
        if (!desc.isEmpty()) {
            // A failure reaches the listener as 1004 with the message and null data.
            listener.callback(1004, desc, null);
            return false;
        }
        return true;
    }

    public static boolean passwordValidation(Context context, String password, String confirm) {
        return toast(context, passwordDesc(password, confirm));
    }

    public static boolean nickNameValidation(Context context, String nickName) {
        return toast(context, Utils.isEmptyStr(nickName) ? "请输入昵称" : "");
    }

    private static String passwordDesc(String password, String confirm) {
        // Length is checked before the match, so a short password reports its length even when the
        // two entries differ.
        if (password == null || password.length() < 6 || password.length() > 20) {
            return "密码长度为6-20位";
        }
        return password.equals(confirm) ? "" : "两次输入的密码不一致";
    }

    private static boolean toast(Context context, String desc) {
        // "" means the input is valid, so there is no toast and the result is true.
        if (desc.isEmpty()) {
            return true;
        }
        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
        return false;
    }
}

/*
 * Server reply to a login: a status code and message, an optional dialog title and popup type, a
 * refresh-token flag, and the account data in DataBean. DataBean holds identity and signature,
 * profile, binding and adult flags, third-party tokens and a face-auth demand. Session declares
 * fields of the same kinds and reuses ThirdAccount for its own list.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

/** Answer of the login requests. */
public class LoginResultInfo {

    public int code;
    public String message;
    public String msgTitle;
    public int popupsType;
    public boolean isRefreshToken;
    public DataBean data;

    public static class DataBean {
        public String uid;
        public String sign;
        /**
         * Declared as Object, so a reader must check its runtime type before using it as a number
         * or string.
         */
        public Object signExpireTime;
        public String username;
        public String token;
        public String realname;
        public String timestamp;
        public String cardID;
        public int isbindphone;
        public int isadult;
        public int isreg;
        public int firstlogin;
        public String nickname;
        public String portraiturl;
        public int ldbit;
        public String phone;
        public String msglist;
        public int viplevel;
        public int isbindwxqq;
        public String gametimes;
        public String createTime;
        public int ldYunVerify;
        public List<ThirdAccount> thirdAccountList;
        public boolean unsetPassword;
        public boolean mustBindPhone;
        public String thirdAccountAccessToken;
        public String thirdAccountOpenId;
        public String thirdAccountUnionId;
        public String thirdPlatformRefreshToken;
        public boolean requiredFaceAuth;

        /**
         * One linked third-party account; Session.thirdAccountList holds this same type.
         */
        public static class ThirdAccount {
            public String thirdAccountType;
            public String thirdAccountNickName;
            public String thirdAccountPortrait;
        }
    }
}

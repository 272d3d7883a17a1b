/*
 * Holds one user's login state as public fields: server identity and signature, profile, flags
 * taken from the login answer, local flags such as isLogin and autoLogin, entered passwords, and
 * the last error. The copy constructor duplicates every field one to one, and getSession never
 * returns null, falling back to a blank Session when AccountFileSystem has none stored under that
 * name.
 */
package com.ld.sdk.account.entry.info;

import android.content.Context;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.result.LoginResultInfo;

import java.util.List;

/**
 * Login session of the account SDK: filled from the login answer, kept by AccountMgr and stored by
 * AccountFileSystem.
 */
public class Session {

    public String sessionId;
    public String sign;
    /**
     * Object, matching LoginResultInfo.DataBean.signExpireTime, so its runtime type must be
     * checked before use.
     */
    public Object signExpireTime;
    public String userName;
    public String nickName;
    public String avatarUrl;
    public String mobile;
    public boolean hasPhone;
    public String loginInfo;
    public int loginWay;
    public String realName;
    public String timestamp;
    public String cardId;
    public boolean isAdult;
    public boolean isRegister;
    public boolean firstlogin;
    public String ldbit;
    public String vipLevel;
    public String notice;
    public int isbindwxqq;
    public String gametimes;
    public String createTime;
    public int ldYunVerify;
    public int popupsType;
    public String deviceId;
    public String sid;
    public List<LoginResultInfo.DataBean.ThirdAccount> thirdAccountList;
    public boolean unsetPassword;
    public boolean mustBindPhone;
    public String thirdAccountAccessToken;
    public String thirdAccountOpenId;
    public String thirdAccountUnionId;
    public String thirdPlatformRefreshToken;
    public boolean requiredFaceAuth;
    public int authstatus;
    public boolean isLogin;
    public boolean isRestoredLogin;
    public int autoLogin;
    public String password;
    public String newPassword;
    public boolean isForceVerifyCardId;
    public boolean isShowNotice;
    public String errorMessage;
    /**
     * Integer rather than int, so it stays null until an error type is set.
     */
    public Integer errorType;
    public String errorTitle;

    public Session() {
    }

    /**
     * Copies field by field; thirdAccountList and signExpireTime are shared references, so
     * changing the list through the copy changes the original too. A field added to the class must
     * be added here, or copies leave it at its default.
     */
    public Session(Session s) {
        sessionId = s.sessionId; sign = s.sign; signExpireTime = s.signExpireTime; userName = s.userName;
        nickName = s.nickName; avatarUrl = s.avatarUrl; mobile = s.mobile; hasPhone = s.hasPhone;
        loginInfo = s.loginInfo; loginWay = s.loginWay; realName = s.realName; timestamp = s.timestamp;
        cardId = s.cardId; isAdult = s.isAdult; isRegister = s.isRegister; firstlogin = s.firstlogin;
        ldbit = s.ldbit; vipLevel = s.vipLevel; notice = s.notice; isbindwxqq = s.isbindwxqq;
        gametimes = s.gametimes; createTime = s.createTime; ldYunVerify = s.ldYunVerify; popupsType = s.popupsType;
        deviceId = s.deviceId; sid = s.sid; thirdAccountList = s.thirdAccountList; unsetPassword = s.unsetPassword;
        mustBindPhone = s.mustBindPhone; thirdAccountAccessToken = s.thirdAccountAccessToken;
        thirdAccountOpenId = s.thirdAccountOpenId; thirdAccountUnionId = s.thirdAccountUnionId;
        thirdPlatformRefreshToken = s.thirdPlatformRefreshToken; requiredFaceAuth = s.requiredFaceAuth;
        authstatus = s.authstatus; isLogin = s.isLogin; isRestoredLogin = s.isRestoredLogin; autoLogin = s.autoLogin;
        password = s.password; newPassword = s.newPassword; isForceVerifyCardId = s.isForceVerifyCardId;
        isShowNotice = s.isShowNotice; errorMessage = s.errorMessage; errorType = s.errorType; errorTitle = s.errorTitle;
    }

    /** The stored session of that user name, or a new one. */
    public static Session getSession(Context context, String userName) {
        // Callers can read fields at once; an unsaved name yields a Session with all defaults
        // (null, false, 0).
        Session saved = AccountFileSystem.getInstance().getSession(context, userName);
        return saved != null ? saved : new Session();
    }
}

/*
 * Holds the signed-in user's id and token in memory, loaded once from SpUtil2 storage where they
 * are kept through AesUtil. They count as usable only while the last save is under 48 hours old.
 * getInstance builds the single shared object lazily. updateUserInfo saves new credentials and
 * posts event 11 on RxBus when the login is new or the account changed, while setTokenExpired and
 * clearUserInfo turn availability off.
 */
package com.ld.projectcore.utils;

import android.content.Context;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.event.RxBus;

/**
 * 为了方便获取用户信息
 */
public class UserInfoUtils {

    private static UserInfoUtils instance;

    private String currentUid;

    private String currentToken;

    /**
     * Combined with non-null checks in isAvailable(); it can be false while the id and token are
     * still present.
     */
    private boolean isAvailable = true;

    public UserInfoUtils(){
        BaseApplication application = BaseApplication.getsInstance();
        String savedId = SpUtil2.getString(application, "userid");
        if (savedId != null && !savedId.equals("")){
            currentUid = AesUtil.getDesString(savedId);
        }
        String savedToken = SpUtil2.getString(application, "user_token");
        if (savedToken != null && !savedToken.equals("")){
            currentToken = AesUtil.getDesString(savedToken);
        }
        long theDay = SpUtil2.getLong(application, "the_day", 0L);
        // 48 hours is 172,800,000 ms. A stored the_day of 0, as written by clearUserInfo, always
        // makes the session unavailable.
        if (theDay == 0 || System.currentTimeMillis() - theDay > 48 * 60 * 60 * 1000 || currentUid == null || currentToken == null){
            isAvailable = false;
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static UserInfoUtils getInstance(){
        if (instance == null){
            instance = new UserInfoUtils();
        }
        return instance;
    }

    /**
     * 更新用户信息
     * @param context context
     * @param uid    用户id
     * @param token  用户token
     */
    public void updateUserInfo(Context context, String uid, String token) {
        // Both flags are taken before the fields are overwritten. A first login with no stored uid
        // makes both false, so the event value is 0.
        boolean sameAccount = (currentUid != null && currentUid.equals(uid) && isAvailable);
        boolean differentAccount = (currentUid != null && !currentUid.equals(uid));

        isAvailable = true;
        currentUid = uid;
        currentToken = token;

        SpUtil2.putString(context, "userid", AesUtil.getEncString(uid));
        SpUtil2.putString(context, "user_token", AesUtil.getEncString(token));
        SpUtil2.putLong(context, "the_day", System.currentTimeMillis());
        if (!sameAccount){
            // 11: 登录事件; -4: 切换账号, 0: 默认
            RxBus.getInstance().send(11, differentAccount ? -4 : 0);
        }
    }

    public boolean isAvailable(){
        return currentUid != null && currentToken != null && isAvailable;
    }

    public void setTokenExpired(String tokenExpired){
        // Only a token equal to the current one disables the session; any other token instead
        // posts event 11 with value 0.
        if (tokenExpired.equals(currentToken)){
            isAvailable = false;
        }else {
            RxBus.getInstance().send(11, 0);
        }
    }

    public String getUserId(){
        return currentUid;
    }

    public String getUserToken(){
        return currentToken;
    }

    /**
     * Only storage and the flag are reset; the in-memory id and token stay readable through the
     * getters until updateUserInfo replaces them.
     */
    public void clearUserInfo(Context context){
        isAvailable = false;
        SpUtil2.putString(context, "userid", "");
        SpUtil2.putString(context, "user_token", "");
        SpUtil2.putLong(context, "the_day", 0L);
    }

}

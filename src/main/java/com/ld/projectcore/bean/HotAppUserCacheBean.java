/*
 * Wraps a list of cached user records, each pairing a user id with a new-user flag.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class HotAppUserCacheBean {
    //用户数据
    private List<UserInfo> mUserInfoList;

    public List<UserInfo> getUserInfoList() {
        return mUserInfoList;
    }

    /**
     * Stores the caller's list itself, so later edits to it show through getUserInfoList; the list
     * stays null until set.
     */
    public void setUserInfoList(List<UserInfo> userInfoList) {
        mUserInfoList = userInfoList;
    }

    public static class UserInfo {

        /**
         * 用户id
         */
        private String userId;
        /**
         * 是否是新用户
         */
        private int isNewUser;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(int isNewUser) {
            this.isNewUser = isNewUser;
        }
    }
}

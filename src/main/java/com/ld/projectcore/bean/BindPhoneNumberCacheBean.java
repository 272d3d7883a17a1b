/*
 * Wrapper for the cached bind-phone prompt entries, each pairing a user id with the prompt's
 * creation date string.
 */
package com.ld.projectcore.bean;

import java.util.List;

/**
 * 绑定手机号缓存弹窗，序列化类
 */
public class BindPhoneNumberCacheBean {
    /**
     * Stored as given; the constructor does not copy the list.
     */
    public List<BindPhoneNumberCacheItem> cacheList;

    public BindPhoneNumberCacheBean(List<BindPhoneNumberCacheItem> cacheList) {
        this.cacheList = cacheList;
    }

    public static class BindPhoneNumberCacheItem {
        public BindPhoneNumberCacheItem(String uid, String date) {
            this.uid = uid;
            this.date = date;
        }

        //该弹窗对应的用户ID
        public String uid;
        //弹窗创建日期
        public String date;
    }
}

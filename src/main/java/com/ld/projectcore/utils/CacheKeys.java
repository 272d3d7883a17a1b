package com.ld.projectcore.utils;

import com.ld.projectcore.login.UserSession;

/**
 * Keys of the query cache: each query's key is stored under the signed-in user, so one account never
 * reads another's cached answers.
 */
public class CacheKeys {

    public static String toStorageKey(String cacheKey) {
        return UserSession.getInstance().getUserId() + "_" + cacheKey;
    }
}

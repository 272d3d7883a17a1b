/*
 * Single-method callback handed a UserBirthdayInfo, which has no fields.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.UserBirthdayInfo;

public interface BirthdayCardListener {
    void callback(UserBirthdayInfo info);
}

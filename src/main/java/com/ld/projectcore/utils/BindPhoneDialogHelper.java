package com.ld.projectcore.utils;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.helper.BindPhoneHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

/**
 * Asks for the bind-phone warning when the server requires a bound phone and the signed-in account
 * has none.
 */
public class BindPhoneDialogHelper {

    public static void checkBindPhoneDialog(Runnable showWarning) {
        Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        if (session != null && BindPhoneHelper.getInstance().needsBindPhone(session)) {
            showWarning.run();
        }
    }
}

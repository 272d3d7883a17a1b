/*
 * Implements AdReportSdkApi with every method body empty, so init, lifecycle, user id, oaid,
 * register, role, purchase and custom-event calls made through this implementation do nothing and
 * keep no state.
 */
package com.ld.projectcore.ad.report.adreport.bean;

import android.app.Activity;
import android.content.Context;

import com.ld.projectcore.ad.report.adreport.AdReportSdkApi;

public class LdDataReport implements AdReportSdkApi {
    @Override
    public void init(Context mContext, InitInfo info) {

    }

    @Override
    public void onResume(Activity mAtivity) {

    }

    @Override
    public void onPause(Activity mAtivity) {

    }


    @Override
    public void setUserUniqueID(String useId) {

    }

    @Override
    public void setOaid(String oaid) {

    }

    @Override
    public void setRegister(RegInfo info) {

    }

    @Override
    public void setRoleInfo(RoleInfo info) {

    }

    @Override
    public void setPurchase(PurchaseInfo info) {

    }

    @Override
    public void userEvent(String eventType, String param1, String param2) {

    }
}

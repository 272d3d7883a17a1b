/*
 * Holds an app update check result: version, download link, update type and text, a welfare-page
 * flag and an optional forced target version, plus nested holders for delayed-update channel info
 * and environment check switches.
 */
package com.ld.projectcore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateRsp implements Serializable {
    public String versionName;
    public int versionCode;
    public String downloadUrl;
    public String updateType;
    public String updateContent;
    public  int isShowWelfare;//是否显示福利页
    /**
     * Null when absent, so callers must check it before reading its fields.
     */
    public ForceUpdateTargetVersionBean force_update_target_version;

    public static class ForceUpdateTargetVersionBean implements Serializable{

        public boolean is_force_update_target_version;
        public String force_update_target_version_name;

    }

    public static class DelayUpdate implements Serializable {
        public String channelId;
        public String sunchannel;
    }

    /**
     * Declared as an inner, non-static class, so each CheckEnv needs an enclosing UpdateRsp
     * instance to be created.
     */
    public class CheckEnv {

        private boolean is_close_app_sign;//是否关闭应用签名验证

        private boolean is_close_dy_check_so;//是否关闭动态so库验证

        private List<String> app_sign_white_list;//应用签名白名单

        private List<String> app_dy_check_so_white_list;//动态so库验证白名单

        {
            // Runs before the constructor body, so a new CheckEnv starts with empty lists rather
            // than null.
            app_sign_white_list = new ArrayList<>();
            app_dy_check_so_white_list = new ArrayList<>();
        }

        public CheckEnv() {
        }

        public boolean isCloseAppSign() {
            return is_close_app_sign;
        }

        public boolean isCloseDyCheckSo() {
            return is_close_dy_check_so;
        }

        public List<String> getAppSignWhiteList() {
            return app_sign_white_list;
        }

        public List<String> getAppDyCheckSoWhiteList() {
            return app_dy_check_so_white_list;
        }
    }
}

/*
 * Holds nested configuration sections and exposes them only through flat getters that tolerate a
 * missing section. Each getter checks its section for null and falls back to a fixed default:
 * false for flags, 0 for numbers, an empty list for lists and an empty string for the sync type. A
 * config with no featureToggle therefore reports isShowAi as false and getIsShowWelfare as 0.
 */
package com.ld.projectcore.bean;

import java.util.Collections;
import java.util.List;

public class AppConfig {


    private FeatureToggle featureToggle;

    private AccountWhitelist accountWhitelist;

    private KeyboardAdaptation keyboardAdaptation;

    private Unicorn unicorn;

    private SupportSyncReplace supportSyncReplace;

    public boolean isShowAi() {
        FeatureToggle featureToggle = getFeatureToggle();
        return featureToggle != null && featureToggle.showAi;
    }

    public int getIsShowWelfare() {
        FeatureToggle featureToggle = getFeatureToggle();
        return featureToggle == null ? 0 : featureToggle.showWelfare;
    }

    public int getPreviewRefresh() {
        FeatureToggle featureToggle = getFeatureToggle();
        return featureToggle == null ? 0 : featureToggle.previewRefresh;
    }

    /**
     * When present, the stored list itself is returned; the fallback from Collections.emptyList is
     * immutable, so callers must not add to the result.
     */
    public List<String> getAccountWhitelist() {
        return accountWhitelist != null && accountWhitelist.whitelist != null ? accountWhitelist.whitelist : Collections.<String>emptyList();
    }

    public List<String> getKeyboardAdaptation() {
        return keyboardAdaptation != null && keyboardAdaptation.keyboardAdaptation != null ? keyboardAdaptation.keyboardAdaptation : Collections.<String>emptyList();
    }

    public boolean isShowIosYunPhone() {
        FeatureToggle featureToggle = getFeatureToggle();
        return featureToggle != null && featureToggle.showIosYunPhone;
    }

    /**
     * Also returns an empty string when the section exists but its type is null.
     */
    public String getSupportSyncReplace() {
        return supportSyncReplace != null && supportSyncReplace.type != null ? supportSyncReplace.type : "";
    }

    /**
     * The three ids share the Unicorn section, and each returns 0 when that section is absent.
     */
    public long getUnicornGroupId() {
        return unicorn == null ? 0 : unicorn.unicornGroupId;
    }

    public long getUnicornTempId() {
        return unicorn == null ? 0 : unicorn.unicornTempId;
    }

    public long getUnicornRobotId() {
        return unicorn == null ? 0 : unicorn.unicornRobotId;
    }

    /**
     * Single access point for the toggle section, used by every flag getter.
     */
    private FeatureToggle getFeatureToggle() {
        return featureToggle;
    }

    /**
     * Its fields are private, so outside code reads them only through AppConfig's getters.
     */
    private static class FeatureToggle {
        private boolean showAi;
        private int showWelfare;
        private boolean showIosYunPhone;
        private int previewRefresh;
    }

    private static class AccountWhitelist {
        private List<String> whitelist;
    }

    private static class KeyboardAdaptation {
        private List<String> keyboardAdaptation;
    }

    private static class Unicorn {
        private long unicornGroupId;
        private long unicornTempId;
        private long unicornRobotId;
    }

    private static class SupportSyncReplace {
        private String type;
    }
}

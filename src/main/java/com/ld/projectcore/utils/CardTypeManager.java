package com.ld.projectcore.utils;

import com.ld.cloudsdk.entity.RealPlayParam;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.bean.VideoQuality;
import com.ld.pay.bean.PayCardTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The card types (cloud-phone models) the server configures, looked up by their number.
 */
public class CardTypeManager {

    private static final List<CardTypeConfigInfo> cardTypes = new ArrayList<>();

    public static synchronized void setCardTypes(List<CardTypeConfigInfo> types) {
        cardTypes.clear();
        if (types != null) {
            cardTypes.addAll(types);
        }
    }

    public static synchronized CardTypeConfigInfo getCardTypeConfig(int cardType) {
        for (CardTypeConfigInfo info : cardTypes) {
            if (info.getCardType() == cardType) {
                return info;
            }
        }
        return null;
    }

    public static String getCardName(int cardType) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        return info == null ? "" : info.getCardName();
    }

    public static String getCardCategory(int cardType) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        return info == null ? "" : info.getCardCategory();
    }

    /** The configured card types of one category, in the configured order. */
    public static synchronized List<CardTypeConfigInfo> getCardsByCategory(String category) {
        List<CardTypeConfigInfo> list = new ArrayList<>();
        for (CardTypeConfigInfo info : cardTypes) {
            if (info.getCardCategory() != null && info.getCardCategory().equals(category)) list.add(info);
        }
        return list;
    }

    /** The Android system of the card type, e.g. "安卓10". */
    public static String getOs(int cardType) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        return info == null ? "" : info.getOs();
    }

    public static String getCardImage(int cardType) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        return info == null ? "" : info.getCardImage();
    }

    /** The card type as the pay screen shows it (name, image, cores, system, memory). */
    public static PayCardTypeInfo toPayCardTypeInfo(int cardType) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        if (info == null) return new PayCardTypeInfo(cardType, "", "", "", "", "", "", "");
        return new PayCardTypeInfo(cardType, info.getCardCategory(), info.getCardName(), info.getCardImage(),
                info.getCore(), info.getOs(), info.getRamM(), info.getRom());
    }

    public static int getSdkVersion(int cardType) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        return info == null ? 0 : info.getSdkVersion();
    }

    /** A card type whose ADB needs a reboot after it is switched (adbRebootFlag 1). */
    public static boolean needsAdbReboot(int cardType) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        return info != null && info.getAdbRebootFlag() == 1;
    }

    /** A card type that offers the highest picture quality (level 3) among its video levels. */
    public static boolean hasHighVideoLevel(int cardType) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        return info != null && info.getVideoLevel() != null && info.getVideoLevel().contains("3");
    }

    /** The frame rate the card type sets for a picture quality level, else that level's preset. */
    public static int getFps(int cardType, int quality) {
        VideoQuality videoQuality = getVideoQuality(cardType, quality);
        return videoQuality == null ? RealPlayParam.getByQuality(quality).fps : videoQuality.getFps();
    }

    /** The bit rate the card type sets for a picture quality level, else that level's preset. */
    public static int getBitrate(int cardType, int quality) {
        VideoQuality videoQuality = getVideoQuality(cardType, quality);
        return videoQuality == null ? RealPlayParam.getByQuality(quality).bit_rate : videoQuality.getBitrate();
    }

    private static VideoQuality getVideoQuality(int cardType, int quality) {
        CardTypeConfigInfo info = getCardTypeConfig(cardType);
        if (info == null || info.getVideoQuality() == null) return null;
        for (VideoQuality videoQuality : info.getVideoQuality()) {
            if (videoQuality.getLevel() == quality) return videoQuality;
        }
        return null;
    }
}

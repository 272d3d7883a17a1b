/*
 * Builds and reads the argument Bundle for the purchase flow. Each static factory fills a fresh
 * Bundle from one input (pull-game info, a selected check state, or a Price) and wraps it in an
 * instance whose toBundle hands out copies. The static getters read any Bundle, accept null and
 * fall back to defaults. The purchase source is an int where 0 means none; that value is never
 * written, so a missing key and SOURCE_NONE read the same. Writers and getters use the same key
 * strings, partly as literals equal to the constants, so renaming a key means changing both sides.
 */
package com.ld.projectcore.router;

import android.os.Bundle;

import com.ld.projectcore.bean.Price;
import com.ld.projectcore.bean.PullGameInfo;
import com.ld.projectcore.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PurchaseArguments {

    public static final String ALLOWED_CARD_TYPES_KEY = "allowed_card_types";
    public static final String RECOMMEND_DEVICES_KEY = "recommend_devices";
    public static final String PURCHASE_SOURCE_KEY = "purchase_source";
    public static final String CHECK_ID_KEY = "check_id";
    public static final String ACTIVITY_PACKAGE_KEY = "activity_package";
    public static final String WELFARE_GAME_NAME_KEY = "welfare_game_name";
    public static final String WELFARE_PACKAGE_NAME_KEY = "welfare_package_name";

    /**
     * Source codes; SOURCE_NONE also serves as the default when the key is absent.
     */
    private static final int SOURCE_NONE = 0;
    private static final int SOURCE_SINGLE = 1;
    private static final int SOURCE_WELFARE = 2;

    private final Bundle arguments;

    private PurchaseArguments(Bundle bundle) {
        this.arguments = bundle != null ? bundle : new Bundle();
    }

    public static PurchaseArguments fromPullGameInfo(PullGameInfo pullGameInfo) {
        Bundle bundle = new Bundle();
        // Without game info the result is an empty Bundle with no source, so isWelfareSource and
        // isSingleSource both return false for it.
        if (pullGameInfo == null || pullGameInfo.gameInfo == null) {
            return new PurchaseArguments(bundle);
        }

        putPurchaseSource(bundle, SOURCE_WELFARE);
        bundle.putString("welfare_game_name", pullGameInfo.gameInfo.appName);
        bundle.putString("welfare_package_name", pullGameInfo.gameInfo.packageName);

        // The same parsed list is both stored and used to validate the selected card type, so the
        // check id can only name a type in the stored list, or any type when the list is empty.
        ArrayList<Integer> allowedCardTypes = NumberUtils.extractNumbers(pullGameInfo.gameInfo
                .supportCardTypes);
        putAllowedCardTypes(bundle, allowedCardTypes);
        putRecommendDevices(bundle, pullGameInfo.gameInfo.recommendCardTypes);
        putCheckIdFromString(bundle, pullGameInfo.selectCardType, allowedCardTypes);
        return new PurchaseArguments(bundle);
    }

    public static PurchaseArguments fromCheckState(int checkId, String recommendDevices,
            boolean isSingle) {
        Bundle bundle = new Bundle();
        // The check id is written unconditionally; when isSingle is false no source is stored,
        // which reads back as none rather than welfare.
        bundle.putInt(CHECK_ID_KEY, checkId);
        putRecommendDevices(bundle, recommendDevices);
        if (isSingle) {
            putPurchaseSource(bundle, SOURCE_SINGLE);
        }
        return new PurchaseArguments(bundle);
    }

    public static PurchaseArguments fromPrice(Price price) {
        Bundle bundle = new Bundle();
        if (price != null) {
            // The card type becomes the check id, and the Price itself travels as a Parcelable
            // under the activity package key.
            bundle.putInt(CHECK_ID_KEY, price.getCardType());
            bundle.putParcelable(ACTIVITY_PACKAGE_KEY, price);
        }
        return new PurchaseArguments(bundle);
    }

    public static Bundle createDefaultArguments() {
        Bundle bundle = new Bundle();
        putPurchaseSource(bundle, SOURCE_SINGLE);
        return bundle;
    }

    public Bundle toBundle() {
        // Returns a copy holding the same mappings, so callers can add keys without changing the
        // wrapped Bundle.
        return new Bundle(arguments);
    }

    public static Set<Integer> getAllowedCardTypes(Bundle bundle) {
        if (bundle == null) {
            return NumberUtils.toUniqueSet((List<Integer>) null);
        }
        return NumberUtils.toUniqueSet(bundle.getIntegerArrayList(ALLOWED_CARD_TYPES_KEY));
    }

    public static Set<Integer> getRecommendDevices(Bundle bundle) {
        if (bundle == null) {
            return NumberUtils.toUniqueSet((List<Integer>) null);
        }
        // Recommended devices are kept as raw text and parsed on every read; a stored null comes
        // back as the empty default, because getString with a default also substitutes it for null
        // values.
        return NumberUtils.toUniqueSet(NumberUtils.extractNumbers(bundle.getString(
                RECOMMEND_DEVICES_KEY, "")));
    }

    public static boolean isWelfareSource(Bundle bundle) {
        return getPurchaseSource(bundle) == SOURCE_WELFARE;
    }

    public static boolean isSingleSource(Bundle bundle) {
        return getPurchaseSource(bundle) == SOURCE_SINGLE;
    }

    // Falls back to the package name when no game name is stored.
    public static String getWelfareGameName(Bundle bundle) {
        String gameName = bundle != null ? bundle.getString("welfare_game_name", "") : "";
        return gameName != null && !gameName.isEmpty() ? gameName : getWelfarePackageName(bundle);
    }

    public static String getWelfarePackageName(Bundle bundle) {
        return bundle != null ? bundle.getString("welfare_package_name", "") : "";
    }

    private static void putPurchaseSource(Bundle bundle, int source) {
        if (bundle != null && source != SOURCE_NONE) {
            bundle.putInt(PURCHASE_SOURCE_KEY, source);
        }
    }

    private static int getPurchaseSource(Bundle bundle) {
        if (bundle == null) {
            return SOURCE_NONE;
        }
        return bundle.getInt(PURCHASE_SOURCE_KEY, SOURCE_NONE);
    }

    private static void putAllowedCardTypes(Bundle bundle, ArrayList<Integer> cardTypes) {
        if (bundle != null && cardTypes != null && !cardTypes.isEmpty()) {
            bundle.putIntegerArrayList(ALLOWED_CARD_TYPES_KEY, cardTypes);
        }
    }

    private static void putRecommendDevices(Bundle bundle, String recommendDevices) {
        if (bundle != null) {
            bundle.putString(RECOMMEND_DEVICES_KEY, recommendDevices);
        }
    }

    private static void putCheckIdFromString(Bundle bundle, String cardTypeText,
            ArrayList<Integer> allowedCardTypes) {
        if (bundle == null) {
            return;
        }

        // Example: text "3" with allowed [1, 3] stores check id 3, while "5" with the same list
        // stores nothing; a result of -1, the default passed in, is skipped, so a literal "-1" is
        // skipped too.
        int cardType = NumberUtils.parseIntOrDefault(cardTypeText, -1);
        if (cardType != -1 && isCardTypeAllowed(allowedCardTypes, cardType)) {
            bundle.putInt(CHECK_ID_KEY, cardType);
        }
    }

    // An empty or missing list allows every card type.
    private static boolean isCardTypeAllowed(ArrayList<Integer> allowedCardTypes, int cardType) {
        // contains boxes cardType to an Integer and compares by value, so an int matches an equal
        // list entry.
        return allowedCardTypes == null || allowedCardTypes.isEmpty() || allowedCardTypes.contains(
                cardType);
    }
}

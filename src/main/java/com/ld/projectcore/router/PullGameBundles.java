/*
 * Packs a PullGameInfo into a Bundle for the pull-game device screen and reads the allowed card
 * type set back out. The allowed list is stored only when the game info yields a non-empty list.
 * The key value is the same as PurchaseArguments', so either class can read the list.
 */
package com.ld.projectcore.router;

import android.os.Bundle;

import com.ld.projectcore.bean.PullGameInfo;
import com.ld.projectcore.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PullGameBundles {

    public static final String ALLOWED_CARD_TYPES_KEY = "allowed_card_types";

    private PullGameBundles() {
    }

    public static Bundle buildPullGameBundle(PullGameInfo info) {
        Bundle args = new Bundle();
        if (info != null && info.gameInfo != null) {
            putAllowedCardTypes(args, NumberUtils.extractNumbers(info.gameInfo.supportCardTypes));
        }
        // Stored even when info is null, so this key is always present in the result.
        args.putSerializable("pull_game_info", info);
        return args;
    }

    public static Set<Integer> getAllowedCardTypes(Bundle bundle) {
        if (bundle == null) {
            return NumberUtils.toUniqueSet((List<Integer>) null);
        }
        return NumberUtils.toUniqueSet(bundle.getIntegerArrayList(ALLOWED_CARD_TYPES_KEY));
    }

    private static void putAllowedCardTypes(Bundle bundle, ArrayList<Integer> cardTypes) {
        if (bundle != null && cardTypes != null && !cardTypes.isEmpty()) {
            bundle.putIntegerArrayList(ALLOWED_CARD_TYPES_KEY, cardTypes);
        }
    }
}

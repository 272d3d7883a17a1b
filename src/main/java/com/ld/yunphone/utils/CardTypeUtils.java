package com.ld.yunphone.utils;

import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.utils.CardTypeManager;

/**
 * A card type's parameters as the server configures them.
 */
public class CardTypeUtils {

    /** Memory, storage and system of a card type, or null when the type is not configured. */
    public static String[] getCardInfo(int cardType) {
        CardTypeConfigInfo info = CardTypeManager.getCardTypeConfig(cardType);
        if (info == null) {
            return null;
        }
        return new String[]{info.getRamM(), info.getRom(), info.getOs()};
    }
}

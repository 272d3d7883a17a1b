package com.ld.base.network.entry;

/**
 * One entry in the shortcut grid. Only url, image and name are mapped. The other keys in the
 * sample are dropped.
 */
public class KingKongBean {
    /**
     * "id": 8,
     * "status": 1,
     * "sort": 8,
     * "url": "share?id=76&taskType=invite&type=apiInviteCode&title=邀请好友",
     * "name": "邀请好友"
     * }
     */
        public String url;
        /**
         * Icon address shown for the entry. It is not in the sample above.
         */
        public String image;
        public String name;
}

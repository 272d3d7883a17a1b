/*
 * Maps a nested configuration of patch updates: each update gives an id, an SDK version range and
 * its patch versions, and each version lists patch data entries with a URL, flavor and install
 * flags. Field names match the keys in the sample comments exactly, patch_vsersion included.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class TinkerBean {


    public List<TinkerUpdateBean> tinker_update;

    public static class TinkerUpdateBean {
        /**
         * tinker_id :
         * max_update_sdk_version : 0
         * min_update_sdk_version : 0
         * patch_vsersion : [{"version":"","file_name":"","patch_data":[{"uid":"","is_install_patch":false,"install_native_so":false,"patch_url":"","flavor":""}]}]
         */

        public String tinker_id;
        public int max_update_sdk_version;
        public int min_update_sdk_version;
        public List<PatchVersionBean> patch_vsersion;
    }

    public static class PatchVersionBean {
        /**
         * version :
         * file_name :
         * patch_data : [{"uid":"","is_install_patch":false,"install_native_so":false,"patch_url":"","flavor":""}]
         */

        public String version;
        public String file_name;
        public List<PatchDataBean> patch_data;
    }

    /**
     * One patch file entry with its URL, uid, flavor and two install flags.
     */
    public static class PatchDataBean {
        /**
         * uid :
         * is_install_patch : false
         * install_native_so : false
         * patch_url :
         * flavor :
         */

        public String uid;
        public boolean is_install_patch;
        public boolean install_native_so;
        public String patch_url;
        public String flavor;
    }
}

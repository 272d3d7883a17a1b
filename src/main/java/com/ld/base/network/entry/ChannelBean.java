/*
 * Holds a result list of entries, each with an id, an app_type code and a description.
 */
package com.ld.base.network.entry;

import java.util.List;

public class ChannelBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public int id;
        public int app_type;
        public String desc;
    }
}

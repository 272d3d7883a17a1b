/*
 * Wraps a result list of menu entries, each with an id, a name and a status.
 */
package com.ld.base.network.entry;

import java.util.List;

public class TypeBean {
    public List<ResultBean> result;
    public static class ResultBean {
        public int menuid;
        public String menuname;
        public int status;
    }
}

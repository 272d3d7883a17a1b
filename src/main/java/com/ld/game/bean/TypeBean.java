/*
 * Response holder for a list of menu entries, each carrying a name, an id and a status.
 */
package com.ld.game.bean;

import java.util.List;

public class TypeBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public String menuname;
        public int menuid;
        public int status;


    }
}

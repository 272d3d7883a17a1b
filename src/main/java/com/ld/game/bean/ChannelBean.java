/*
 * Response holder for a list of channel entries, each carrying an id, a description and an
 * app_type.
 */
package com.ld.game.bean;

import java.util.List;

public class ChannelBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public String desc;
        public int id;
        public int app_type;


    }
}

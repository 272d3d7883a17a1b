/*
 * Holds one report or like record tied to a source id and a content text.
 */
package com.ld.base.network.entry;

import java.io.Serializable;

public class PostReportGoodBean implements Serializable {

    /**
     * tid :
     * source : 0
     * content : xxxxxx
     * status : 1
     * id : 26
     */
    public int tid;
    /**
     * The sample above shows 0 for source and 1 for status.
     */
    public int source;
    public String content;
    public int status;
    public int id;
}

package com.ld.projectcore.bean;

/**
 * gameId is a String here, though other beans hold it as an int.
 */
public class ToAppResp {

    /**
     * type : 0
     * url :
     * ip : string
     * articleId : 0
     */
    public int type;
    public String url;
    public String gameId;
    public String ip;
    public int articleId;

}

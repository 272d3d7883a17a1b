/*
 * Has public fields only; gameId is text while articleId is an int.
 */
package com.ld.dianquan.data;

/**
 * 去别的app页面使用的实体
 */
public class ToAppResp {

    public String url;
    public int type;
    public String gameId;
    public String ip;
    public int articleId;

}

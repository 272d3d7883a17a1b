/*
 * Holds one menu label with its type, name, images, count and status; being Serializable lets it
 * be put into a Bundle or Intent extra.
 */
package com.ld.projectcore.bean;

import java.io.Serializable;

public class LableRsp implements Serializable {


    /**
     * menuid : 1
     * menutype : 1
     * menuname : 最新发布
     * menu_title_url :
     * num : 393
     * status : 1
     */

    public int menuid;
    public int menutype;
    public String menuname;
    public String menu_title_url;
    public String menu_banner_url;
    public String menu_bg_url;
    public int num;
    public int status;

}

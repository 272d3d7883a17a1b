/*
 * Holds one discovery header entry: a drawable resource id and a label to display, plus a type
 * code intended to be one of the TYPE_ constants, 0 through 7.
 */
package com.ld.welfare.bean;

public class DicoveryHeaderIconBean {

    /**
     * The type is stored exactly as passed, with no check against the TYPE_ constants.
     */
    public DicoveryHeaderIconBean(int iconResId, String name,int type) {
        this.iconResId = iconResId;
        this.name = name;
        this.type = type;
    }

    public static final int TYPE_STATIC_IP = 0;

    public static final int TYPE_DYNAMIC_IP = 1;

    public static final int TYPE_CHANGE_MEAL = 2;

    public static final int TYPE_CLIENT_PLAN = 3;

    public static final int TYPE_GIVE_DURATION = 4;

    public static final int TYPE_UPLOAD_FILE = 5;

    public static final int TYPE_CHANGE_DEVICE = 6;

    public static final int TYPE_AUTHORIZE_MANAGE = 7;

    public int type;

    public int iconResId;

    public String name;


}

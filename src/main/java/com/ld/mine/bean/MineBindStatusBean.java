/*
 * Pairs a resource id and a binding type string with whether that binding is active.
 */
package com.ld.mine.bean;

/**
 *  我的页面绑定status
 */
public class MineBindStatusBean {

    public int resId;//资源id
    public boolean isBind;//是否绑定
    public String type;//绑定类型

    public MineBindStatusBean(int resId,boolean isBind,String type) {
        this.resId = resId;
        this.isBind = isBind;
        this.type = type;
    }
}

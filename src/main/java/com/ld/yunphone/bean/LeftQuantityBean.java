/*
 * Groups an int quantity value with string quantity and resolution fields, all public and set by
 * the single constructor.
 */
package com.ld.yunphone.bean;

public class LeftQuantityBean {
    public int quantityValue;
    public String quantity;
    public String resolution;

    public LeftQuantityBean(int quantityValue, String quantity, String resolution) {
        this.quantityValue = quantityValue;
        this.quantity = quantity;
        this.resolution = resolution;
    }
}

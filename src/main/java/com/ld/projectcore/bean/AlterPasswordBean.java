/*
 * Holds a phone number and password pair, both set once through the constructor.
 */
package com.ld.projectcore.bean;

public class AlterPasswordBean {
    public String phone;
    public String password;

    public AlterPasswordBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}

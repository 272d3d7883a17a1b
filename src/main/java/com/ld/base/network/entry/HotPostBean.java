/*
 * One post entry: status and id as ints, plus uid, title and ctime as strings.
 */
package com.ld.base.network.entry;

public class HotPostBean {
    public int status;
    public String uid;
    public String title;
    public String ctime;
    public int id;
}

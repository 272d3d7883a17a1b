/*
 * Holds two counters, for posts and for likes.
 */
package com.ld.base.network.entry;

public class RedPointBean {
    public int postNumber;
    public int praiseNumber;
}

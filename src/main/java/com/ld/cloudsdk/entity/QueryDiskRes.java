/*
 * Holds a single boolean alarm flag as its only state, with no methods.
 */
package com.ld.cloudsdk.entity;

public class QueryDiskRes {
    public boolean alarm;
}

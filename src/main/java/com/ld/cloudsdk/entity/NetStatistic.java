/*
 * Holds a single long rtt value, with no methods or other fields.
 */
package com.ld.cloudsdk.entity;

public class NetStatistic {
    public long rtt;
}

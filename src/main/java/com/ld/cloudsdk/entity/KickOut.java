/*
 * Holds one integer reason field and has no methods or constants for it.
 */
package com.ld.cloudsdk.entity;

public class KickOut {
    public int reason;
}

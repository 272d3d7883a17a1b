/*
 * Holds one move sample: timestamp, integer index, float x and y, and a sync flag.
 */
package com.ld.cloudsdk.entity;

public class MoveEvent {
    public long timeStamp;
    public int index;
    public float x;
    public float y;
    public boolean sync;
}

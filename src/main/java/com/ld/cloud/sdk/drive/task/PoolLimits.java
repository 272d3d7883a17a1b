/*
 * Shared static sizing values: core pool 10, maximum pool 20, two threads per core.
 */
package com.ld.cloud.sdk.drive.task;

public class PoolLimits {
    public static int corePoolSize = 10;
    public  static int maxPoolSize = 20;
    public  static final int threadsPerCore = 2;
}

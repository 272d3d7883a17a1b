/*
 * Holds one constant: a custom permission name string under the app's package namespace.
 */
package com.ld.dianquan;

public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.ld.dianquan.permission.JPUSH_MESSAGE";
    }
}

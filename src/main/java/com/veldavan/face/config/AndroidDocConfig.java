/*
 * Holds one Coll with a getter; it stays null until assigned.
 */
package com.veldavan.face.config;

public class AndroidDocConfig {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }
}

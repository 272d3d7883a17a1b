/*
 * Mutable width and height pair; toString renders it as width x height, for example 1280x720.
 */
package com.ld.cloudsdk.entity;

public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}

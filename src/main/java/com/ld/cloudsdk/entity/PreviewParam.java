/*
 * Groups a Size with integer format and quality fields for a preview.
 */
package com.ld.cloudsdk.entity;

public class PreviewParam {
    public Size size;
    public int format;
    public int quality;
}

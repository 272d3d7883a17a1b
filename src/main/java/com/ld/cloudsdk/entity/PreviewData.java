/*
 * Wraps a single ByteBuffer field; the class itself neither allocates nor reads it.
 */
package com.ld.cloudsdk.entity;

import java.nio.ByteBuffer;

public class PreviewData {
    public ByteBuffer buffer;
}

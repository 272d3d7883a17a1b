/*
 * Holds two byte arrays, storing and returning them as given without copying.
 */
package com.ld.sdk.charge.qrcode;

final class ByteArrayPair {

    private final byte[] first;
    private final byte[] second;

    ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    /**
     * @return 第一部分
     */
    public byte[] getFirst() {
        return first;
    }

    /**
     * @return 第二部分
     */
    public byte[] getSecond() {
        return second;
    }
}

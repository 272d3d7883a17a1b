/*
 * Holds one flag, false until its setter is called.
 */
package com.veldavan.face.network.request;

public class VerifyRequest {
    public boolean ossErrorRetry;

    public void setOssErrorRetry(boolean ossErrorRetry) {
        this.ossErrorRetry = ossErrorRetry;
    }
}

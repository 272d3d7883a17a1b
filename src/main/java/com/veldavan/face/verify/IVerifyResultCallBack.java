/*
 * A single method that takes a code and a message, named for sending the result and exiting.
 */
package com.veldavan.face.verify;

public interface IVerifyResultCallBack {
    void sendResAndExit(String code, String msg);
}

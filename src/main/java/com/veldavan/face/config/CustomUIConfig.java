/*
 * The config counts as valid exactly when no error message has been set.
 */
package com.veldavan.face.config;

public class CustomUIConfig {
    public String errMsg;

    public boolean isValid() {
        return errMsg == null;
    }

    public String getErrMsg() {
        return errMsg;
    }
}

// Stand-in for the QQ open SDK (a sign-in service, not served): the members the code calls.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}

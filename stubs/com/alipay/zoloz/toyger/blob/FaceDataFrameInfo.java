// Stand-in for the face SDK's frame info: holds the protocol token the project hands it.
package com.alipay.zoloz.toyger.blob;

public class FaceDataFrameInfo {
    public static String info_cache;
}

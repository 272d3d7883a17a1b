// Stand-in for the third-party DDY cloud-phone SDK: object-storage credentials for pushFile.
package com.zalrezo.ddy.thirdlib.lib_hwobs;

public class ObsCert {
    public String ak;
    public String sk;
    public String bucketName;
    public String endPoint;
}

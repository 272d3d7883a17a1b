/*
 * Plain holder for the endpoint, credentials, session token and bucket that the OBS tasks build
 * clients from.
 */
package com.ld.cloud.sdk.drive.task;

public class ObsSettings {
    public String endPoint;

    public String accessKey;

    public String secretKey;

    public String bucketName;

    public String securityToken;
}

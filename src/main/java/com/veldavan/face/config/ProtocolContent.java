/*
 * Groups a token with the client, doc, OSS and solution configs as public fields.
 */
package com.veldavan.face.config;

public class ProtocolContent {
    public String token;
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig docConfig;
    public OSSConfig dtOSSConfig;
    public SolutionConfig solutionConfig;
}

package com.veldavan.face.config;

/**
 * Where the content files go: each file is put to endpoint/folder/fileName.
 */
public class OSSConfig {
    public String endpoint;
    public String chameleonFileNamePrefix;
    public boolean useOSSAsPossible;
}

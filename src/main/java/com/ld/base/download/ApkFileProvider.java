package com.ld.base.download;

import androidx.core.content.FileProvider;

/**
 * apk文件授权
 */
public class ApkFileProvider extends FileProvider {

}

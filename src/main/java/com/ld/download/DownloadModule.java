/*
 * Declares an empty public class with no fields or methods.
 */
package com.ld.download;

public class DownloadModule {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.ld.download;

public class DownloadConfig {
}

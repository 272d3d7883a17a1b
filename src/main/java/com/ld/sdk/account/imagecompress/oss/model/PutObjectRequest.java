/*
 * Declares no fields or methods, so instances carry no values.
 */
package com.ld.sdk.account.imagecompress.oss.model;

public class PutObjectRequest {
}

/*
 * Declares no fields or methods, so an instance holds nothing.
 */
package com.ld.sdk.account.entry.info;

public class VipInfo {
}

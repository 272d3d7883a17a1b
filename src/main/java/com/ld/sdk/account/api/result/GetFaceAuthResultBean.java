/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.ld.sdk.account.api.result;

public class GetFaceAuthResultBean {
}

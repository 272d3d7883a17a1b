/*
 * Declares no members; subclasses implement Retrofit's onResponse and onFailure.
 */
package com.ld.sdk.charge.http;

import retrofit2.Callback;

abstract class EnqueueCallback<T> implements Callback<T> {
}

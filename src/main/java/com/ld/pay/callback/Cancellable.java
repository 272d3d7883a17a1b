/*
 * A single-method contract for cancelling a charge of the given type.
 */
package com.ld.pay.callback;

public interface Cancellable {

	void cancel(int chargeType);

}

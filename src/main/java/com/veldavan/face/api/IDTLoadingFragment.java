/*
 * Marker interface that declares no methods, so implementing it adds no behaviour.
 */
package com.veldavan.face.api;

public interface IDTLoadingFragment {
}

/*
 * Listener interface that declares no methods; DefaultUiListener implements it.
 */
package com.veldavan.face.api;

public interface IDTUIListener {
}

/*
 * Implements IDTUIListener, which declares no methods, and adds nothing of its own.
 */
package com.veldavan.face.ui;

import com.veldavan.face.api.IDTUIListener;

public class DefaultUiListener implements IDTUIListener {
}

/*
 * Empty class that carries no fields and no behaviour.
 */
package com.veldavan.face.config;

public class NavigatePage {
}

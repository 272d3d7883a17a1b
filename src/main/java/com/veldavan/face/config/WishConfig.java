/*
 * Empty class with no fields and no methods.
 */
package com.veldavan.face.config;

public class WishConfig {
}

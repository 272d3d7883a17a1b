/*
 * Empty class with no fields and no methods.
 */
package com.veldavan.face.network.model;

public class NetworkEnv {
}

/*
 * Declares an empty class with no state and no methods; only the type exists.
 */
package com.ld.cloudsdk.entity;

public class GameSaveLoad {

}

/*
 * Declares an empty class with no fields or methods; only the type exists.
 */
package com.ld.cloudsdk.entity;

public class SensorData {

}

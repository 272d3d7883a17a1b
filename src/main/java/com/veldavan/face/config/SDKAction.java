/*
 * Holds an action's name in one public field.
 */
package com.veldavan.face.config;

public class SDKAction {
    public String actionName;
}

/*
 * Lets a hosted fragment decide whether the requested notch status applies.
 */
package com.ld.base.view.activity;

public interface IStatusBarFragmentConfig {

    boolean hasNotchScreenStatus();

}

/*
 * Lets a hosted fragment intercept the back key; returning true consumes it.
 */
package com.ld.base.view.activity;

public interface IOnBackPressFragmentConfig {

    boolean onBackPressed();

}

/*
 * Model layer contract; BasePresenter.detachView calls onDestroy on teardown.
 */
package com.ld.projectcore.presenter;

public interface Model {
    void onDestroy();
}

package com.ld.mine.presenter;

import com.ld.mine.contract.EmptyContract;
import com.ld.projectcore.base.presenter.RxPresenter;

/**
 * Presenter of screens that need only the base view (EmptyContract): it loads nothing.
 */
public class PlaceholderPresenter extends RxPresenter<EmptyContract.EmptyView> implements EmptyContract.Presenter {
}

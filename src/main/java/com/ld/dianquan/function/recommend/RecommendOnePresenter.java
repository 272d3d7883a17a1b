/*
 * Gives the empty recommend-one contract a presenter with RxPresenter's base behaviour and no
 * requests of its own.
 */
package com.ld.dianquan.function.recommend;

import com.ld.dianquan.base.presenter.RxPresenter;

public class RecommendOnePresenter extends RxPresenter<IRecommendOneView.view> implements IRecommendOneView.presenter {

}

/*
 * Pairs the splash view contract, which receives a list of ad cards, with the presenter contract
 * that requests them.
 */
package com.ld.main;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.CardRsp;

import java.util.List;

public interface ISplashView {

    interface view extends IBaseView {
        void getAD(List<CardRsp> datas);
    }

    interface presenter {
        void getAD();

    }
}

/*
 * Defines a discovery screen contract covering articles, activity cards, a check of whether the
 * user has signed in, and the sign-in itself. The presenter's requests are paired with the view
 * callbacks of the same names. signinError is a separate callback alongside signin.
 */
package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.CardListRsp;
import com.ld.projectcore.bean.IsSigninRsp;

import java.util.List;

public interface INewFindView {
    interface view extends BaseView2 {
        void getArcitleList(ArcitleRsp arcitleList);

        void getActivityList(List<CardListRsp> cardListRsps);

        void isSignin(IsSigninRsp isSigninRsp);

        void signin();

        void signinError();
    }

    interface presenter {
        void getArcitleList(int size, int current, String orders, String type);

        void getActivityList( String chatUserId,String type);
        void isSignin(String chatUserId);
        void signin(String chatUserId, String subAccountId);


    }
}

/*
 * Pairs a message view, whose showMessages does nothing unless overridden, with a presenter
 * exposing loadCommonControl.
 */
package com.ld.mine.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.MessageInfo;

import java.util.List;

public interface MessageContract {

    interface MessageView extends BaseView2 {
        default void showMessages(List<MessageInfo> messages){

        }
    }


    interface Presenter {
      void loadCommonControl();
    }
}

/*
 * One request by uid and token loads a YunPan, which the view receives through getYunPanInfo.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.YunPan;

public interface IYunPanView {

    public interface view extends IBaseView {
        void getYunPanInfo(YunPan yunPan);
    }

    public interface presenter {
        void getYunPan(String uid, String token);
    }
}

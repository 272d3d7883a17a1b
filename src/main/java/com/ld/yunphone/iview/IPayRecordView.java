/*
 * Payment-record paging contract: the presenter requests one page using the currlent and size
 * values, and the view receives the PayRecordResp.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.PayRecordResp;

public interface IPayRecordView {
    interface view extends IBaseView{
        void getPeyRecordList(PayRecordResp payRecordResp);
    }

    interface presenter {
        void getPeyRecordList(String token,String userId,int currlent,int size);
    }
}

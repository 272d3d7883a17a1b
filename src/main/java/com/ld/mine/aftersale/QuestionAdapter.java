package com.ld.mine.aftersale;

import com.ld.mine.R;
import com.ld.projectcore.bean.RspServiceMsg;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

/**
 * A service message's answers to choose from (a row a title); ServiceMsgAdapter passes a tap on with the message's row.
 */
public class QuestionAdapter extends BaseRecyclerAdapter<RspServiceMsg.AnswerBean, BaseViewHolder2> {

    public QuestionAdapter() {
        super(R.layout.item_service_question);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, RspServiceMsg.AnswerBean item) {
        helper.setText(R.id.title, item.title);
    }
}

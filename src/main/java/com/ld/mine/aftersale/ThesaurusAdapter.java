package com.ld.mine.aftersale;

import com.ld.mine.R;
import com.ld.projectcore.bean.RspServiceMsg;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

/**
 * An answer's related questions (a row a title); ServiceMsgAdapter passes a tap on with the message's row.
 */
public class ThesaurusAdapter extends BaseRecyclerAdapter<RspServiceMsg.RelateThesaurus, BaseViewHolder2> {

    public ThesaurusAdapter() {
        super(R.layout.item_service_question);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, RspServiceMsg.RelateThesaurus item) {
        helper.setText(R.id.title, item.title);
    }
}

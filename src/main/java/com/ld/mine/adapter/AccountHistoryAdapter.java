/*
 * Binds each account history entry to a list row that shows its account number. Both the delete
 * icon and the account text are registered as child click targets, so the adapter's item-child
 * click handling receives taps on either.
 */
package com.ld.mine.adapter;

import com.ld.mine.R;
import com.ld.mine.bean.AccountHistoryBean;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.List;

public class AccountHistoryAdapter extends BaseRecyclerAdapter<AccountHistoryBean, BaseViewHolder2> {
    public AccountHistoryAdapter(List<AccountHistoryBean> dataList) {
        super(R.layout.item_account_history, dataList);
    }
    @Override
    protected void convert(BaseViewHolder2 holder, AccountHistoryBean accountHistoryBean) {
        holder.setText(R.id.account_tv, accountHistoryBean.getAccountNumber());
        holder.addOnClickListener(R.id.delete_history_iv);
        holder.addOnClickListener(R.id.account_tv);
    }
}

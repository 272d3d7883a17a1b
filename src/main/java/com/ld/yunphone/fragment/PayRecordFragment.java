/*
 * Shows the user's payment records in a vertical list. bindRxPresenter creates and attaches the
 * presenter, initData asks it for records, and the presenter calls showPayRecords back, which
 * hands the records to the adapter built in configViews.
 */
package com.ld.yunphone.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PayRecordResp;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.PayRecordAdapter;
import com.ld.yunphone.contract.PayRecordContract;
import com.ld.yunphone.presenter.PayRecordPresenter;

public class PayRecordFragment extends BaseFragment implements PayRecordContract.View2 {

    @BindView(R.id.rcy_pay)
    RecyclerView rcyPay;

    private PayRecordPresenter presenter;
    private PayRecordAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_pay_record;
    }

    @Override
    public void configViews() {
        adapter = new PayRecordAdapter();
        rcyPay.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyPay.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Relies on the presenter from bindRxPresenter, the only place it is assigned.
        presenter.loadPayRecords(1, 100);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new PayRecordPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showPayRecords(PayRecordResp resp) {
        // A null response leaves the list as it is.
        if (resp != null) {
            adapter.setList(resp.records);
        }
    }

}

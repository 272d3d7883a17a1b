/*
 * A bottom sheet that lists six fixed reasons in a RecyclerView, each tied to a
 * ChangeDevicePresenter.ChangeDeviceType. Tapping a row marks it as the only checked reason, hands
 * that bean to OnReasonSelectedListener and closes the dialog. checkReason can premark the entries
 * whose type matches a given reason. dismiss drops the listener, so this instance reports nothing
 * after it has been closed once.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.view.BottomDialogBase;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.ChangReasonListAdapter;
import com.ld.yunphone.bean.ChangeReasonBean;
import com.ld.yunphone.presenter.ChangeDevicePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChangeReasonDialog extends BottomDialogBase {
    private RecyclerView recyclerView;
    /**
     * Built once in the constructor with every entry unchecked, then handed to the adapter in
     * initRecyclerView.
     */
    private List<ChangeReasonBean> reasons = new ArrayList<>();
    private OnReasonSelectedListener listener;

    public ChangeReasonDialog(Context context, OnReasonSelectedListener listener) {
        super(context);
        this.listener = listener;
        // The order here is the display order. checkReason matches entries by type, not by label
        // text.
        reasons.add(new ChangeReasonBean("想换IP", ChangeDevicePresenter.ChangeDeviceType.IP_CHANGE,
                false));
        reasons.add(new ChangeReasonBean("云手机卡顿/故障", ChangeDevicePresenter.ChangeDeviceType.YUNPHONE_FREEZES_OR_MALFUNCTIONS,
                false));
        reasons.add(new ChangeReasonBean("设备维护", ChangeDevicePresenter.ChangeDeviceType.YUNPHONE_MAINTENANCE,
                false));
        reasons.add(new ChangeReasonBean("软件异常", ChangeDevicePresenter.ChangeDeviceType.SOFTWARE_EXCEPTION,
                false));
        reasons.add(new ChangeReasonBean("应用不兼容", ChangeDevicePresenter.ChangeDeviceType.SOFTWARE_COMPATIBLE,
                false));
        reasons.add(new ChangeReasonBean("其它", ChangeDevicePresenter.ChangeDeviceType.OTHER,
                false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_change_reason;
    }

    @Override
    protected void onInit() {
        initRecyclerView();
        // Close dismisses without reporting a reason.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ChangReasonListAdapter adapter = new ChangReasonListAdapter();
        adapter.setNewData(reasons);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // Taps on positions outside the adapter's data are ignored.
                if (baseAdapter instanceof ChangReasonListAdapter) {
                    ChangReasonListAdapter adapter = (ChangReasonListAdapter) baseAdapter;
                    if (position < adapter.getData()
                            .size()) {
                        // Unchecks every other row so exactly one reason ends up checked; e.g.
                        // tapping position 2 leaves only the third entry, device maintenance,
                        // checked.
                        for (int i = 0; i < adapter.getData()
                                .size(); i++) {
                            (adapter.getData()
                                    .get(i)).setCheck(position == i);
                        }
                        adapter.notifyDataSetChanged();
                        // The listener is called before dismiss because dismiss clears it.
                        if (listener != null) {
                            listener.onReasonSelected(adapter.getData()
                                    .get(position));
                        }
                        dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing the listener after closing releases the caller's reference. A dismiss before
        // any pick reports nothing.
        super.dismiss();
        listener = null;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(ChangeReasonBean reason);
    }

    /**
     * Checks each entry whose type equals reason's type, but it unchecks no other entry and issues
     * no adapter notify. A null reason is ignored.
     */
    public void checkReason(ChangeReasonBean reason) {
        if (reason == null) {
            return;
        }
        for (ChangeReasonBean bean : reasons) {
            if (bean.getType() == reason.getType()) {
                bean.setCheck(true);
            }
        }
    }
}

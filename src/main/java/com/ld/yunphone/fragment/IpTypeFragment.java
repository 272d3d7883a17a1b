/*
 * Lets the user pick devices from a passed-in list and go on to the renewal plan screen with them.
 * Each row's isSelected flag holds the choice, and selectedCount mirrors how many flags are set,
 * so the all checkbox and its label can update without a rescan. Both the row tap handler and the
 * check-all handler must keep the flags and the count in step. The renew button collects the
 * selected device ids and opens MealFragment with them, along with the card and vip types read in
 * initData.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.adapter.RenewAdapter;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： IP类型  <br>
 */
public class IpTypeFragment extends BaseFragment {

    @BindView(R2.id.check_all)
    RCheckBox checkAll;
    @BindView(R2.id.renew)
    RTextView renew;
    @BindView(R2.id.rcy_renew)
    RecyclerView rcyRenew;

    private RenewAdapter adapter;
    /**
     * Read from the arguments, with defaults of 3 and 0 when a key is absent. Both stay 0 if no
     * arguments were given.
     */
    private int cardType;
    private int vipType;
    private String selectedIds;
    /**
     * Counts the rows whose isSelected is true. It is kept in step by the tap handler and the
     * check-all handler.
     */
    private int selectedCount;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_ip_type;
    }

    @Override
    public void configViews() {
        checkAll.setText("全部");
        adapter = new RenewAdapter();
        rcyRenew.setLayoutManager(new LinearLayoutManager(getContext()));
        rcyRenew.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_empty_common,rcyRenew);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            List<PhoneRsp.RecordsBean> data = this.adapter.getData();
            PhoneRsp.RecordsBean recordsBean = data.get(i);
            // The count is adjusted from the flag's old value before the flag is flipped. For
            // example, in a list of 4 with 3 selected, tapping the unselected row gives 4 and
            // checks the all box.
            if (recordsBean.isSelected) {
                //处于选中状态
                selectedCount--;
            } else {
                //处于未选中状态
                selectedCount++;
            }
            recordsBean.isSelected = !recordsBean.isSelected;
            adapter.notifyItemChanged(i);

            if (selectedCount == this.adapter.getItemCount()) {
                checkAll.setChecked(true);

            } else {
                checkAll.setChecked(false);

            }
            // With nothing selected, the label shows the total row count instead, so 0 of 5
            // selected reads 全部(5).
            if (selectedCount == 0) {
                checkAll.setText("全部(" + adapter.getData().size() + ")");
            } else {
                checkAll.setText("全部(" + selectedCount + ")");
            }

        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cardType = arguments.getInt("cardType", 3);
            vipType = arguments.getInt("vipType", 0);
            ArrayList list = arguments.getParcelableArrayList("yunPhoneList");
            if(list!=null){
                adapter.setNewData(list);
            }
        }
    }

    @OnClick({R2.id.check_all, R2.id.renew})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.check_all) {
            List<PhoneRsp.RecordsBean> data = adapter.getData();

            // The checkbox has already toggled itself when this click runs, so isChecked is the
            // new state to apply to every row.
            if (checkAll.isChecked()) {
                for (PhoneRsp.RecordsBean recordsBean : data) {
                    recordsBean.isSelected = true;
                    selectedCount = data.size();
                }
                checkAll.setText("全部(" + data.size() + ")");

            } else {
                for (PhoneRsp.RecordsBean recordsBean : data) {
                    recordsBean.isSelected = false;
                    selectedCount = 0;
                }
                checkAll.setText("全部");
            }
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.renew) {
            List<PhoneRsp.RecordsBean> chooseList = new ArrayList<>();
            List<PhoneRsp.RecordsBean> data = adapter.getData();
            for (PhoneRsp.RecordsBean recordsBean : data) {
                if (recordsBean.isSelected) {
                    //有选中的设备
                    chooseList.add(recordsBean);
                }
            }
            // An empty list and an empty selection both end with the same prompt instead of
            // opening the plan screen.
            if (data.size() > 0) {
                if (chooseList.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (PhoneRsp.RecordsBean recordsBean : chooseList) {
                        stringBuilder.append(recordsBean.deviceId).append(",");
                    }

                    // Each id is followed by a comma, so devices 11 and 12 give "11,12,". The
                    // trailing comma is cut before sending, and buyNum is the number of devices
                    // chosen.
                    selectedIds = stringBuilder.toString();
                    if (!TextUtils.isEmpty(selectedIds)) {
                        String ids = selectedIds.substring(0, selectedIds.length() - 1);
                        //跳转到套餐界面
                        Bundle bundle = new Bundle();
                        bundle.putInt("cardType", cardType);
                        bundle.putInt("vipType", vipType);
                        bundle.putString("ids", ids);
                        bundle.putInt("buyNum", chooseList.size());
                        jumpWithBundle("设备续费", MealFragment.class, bundle);
                    }
                } else {
                    ToastUtils.show("请至少选择一个设备");
                }
            } else {
                ToastUtils.show("请至少选择一个设备");
            }
        }
    }
}

/*
 * Shows the user's gold records in a RecyclerView with LdGoldAdapter. loadData asks
 * AccountApi.getRecords with the argument "1" and, in the callback, copies each non-null
 * GoldRecord from the untyped result into records before handing the list to the adapter.
 * dataManager, records and goldAdapter are all created in initView, so that must run before
 * loadData.
 */
package com.ld.dianquan.function.welfare;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.function.me.wallet.LdGoldAdapter;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.callback.RecordCallback;
import sdk.account.core.api.model.record.GoldRecord;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailFragment extends BaseFragment {
    AccountApi dataManager ;

    private LdGoldAdapter goldAdapter;
    private List<GoldRecord> records;
    @BindView(R.id.rcy_gold)
    RecyclerView rcyGold;

    @Override
    public void loadData() {
        // A null or empty result leaves the adapter unchanged. Elements that are not GoldRecord
        // instances are dropped, so a list of [record, null, other] shows one row.
        dataManager .getRecords(new RecordCallback() {
            @Override
            public void onResult(List goldRecords) {
                if(goldRecords!=null&&goldRecords.size()!=0){
                    for (Object object: goldRecords){
                        if(object !=null&& object instanceof  GoldRecord){
                            records.add((GoldRecord) object);
                        }
                    }
                    // The same records list is appended to on every callback and passed whole to
                    // setNewData.
                    goldAdapter.setNewData(records);
                }
            }
        },"1");

    }

    @Override
    public void initView() {
        dataManager = new AccountApi();
        records = new ArrayList<>();
        rcyGold.setLayoutManager(new LinearLayoutManager(c()));
        goldAdapter = new LdGoldAdapter();
        rcyGold.setAdapter(goldAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_ldgold_details;
    }

}

/*
 * Shows the logged-in account's bill entries in a vertical list. configViews creates the API
 * handle, the backing list, the LdGoldAdapter and its empty view; initData then asks the account
 * API for details and gives the collected entries to the adapter. configViews must run before
 * initData, because initData uses the api, details and adapter fields that configViews sets.
 */
package com.ld.mine.wallet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.account.listener.LdBitDetailsListener;

import java.util.ArrayList;
import java.util.List;

public class LdGoldDetailsFragment extends BaseFragment {
    @BindView(R2.id.rcy_gold)
    RecyclerView rcyGold;

    AccountApiImpl api;

    private LdGoldAdapter adapter;

    private List<DetailsInfo> details;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_ldgold_details;
    }

    @Override
    public void configViews() {
        api = AccountApiImpl.getInstance();
        details = new ArrayList<>();
        rcyGold.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new LdGoldAdapter();
        rcyGold.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_empty_common);
    }

    @Override
    public void initData() {
        // If configViews has not set api or no user is logged in, no request is made and the
        // adapter keeps no data.
        if (api == null || !api.isLogin()) {
            return;
        }
        api.getActiveDetails(new LdBitDetailsListener() {
            @Override
            public void detailsInfo(DetailsResult detailsResult) {
                // A null result or a null list still reaches setNewData, so the list stays empty.
                // Entries are appended to details, so a second call adds to the rows already held
                // instead of replacing them.
                if (detailsResult != null && detailsResult.data.ldbitbilllist != null) {
                    details.addAll(detailsResult.data.ldbitbilllist);
                }
                adapter.setNewData(details);
            }
        });
    }
}

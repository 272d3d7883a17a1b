/*
 * Shows the account's bit bill entries in a vertical list. configViews creates the SDK client, an
 * empty backing list and the adapter. initData asks the SDK for details, and its callback copies
 * them into the backing list and passes it to the adapter. onCreateView binds the views with
 * ButterKnife and keeps the Unbinder, which onDestroyView releases.
 */
package com.ld.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.welfare.adapter.LdIntegralAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailFragment extends BaseFragment {

    @BindView(R2.id.rcy_gold)
    RecyclerView rcyGold;
    private LdIntegralAdapter adapter;
    AccountApiImpl accountApi;
    /**
     * Entries are only appended, never cleared, so each further initData call adds the same
     * records again.
     */
    private List<DetailsInfo> detailsList;
    Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_ldintegral_details;
    }

    @Override
    public void configViews() {
        accountApi = AccountApiImpl.getInstance();
        detailsList = new ArrayList<>();

        rcyGold.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new LdIntegralAdapter();
        rcyGold.setAdapter(adapter);

    }

    @Override
    public void initData() {
        accountApi.getActiveDetails(new LdBitDetailsListener() {
            @Override
            public void detailsInfo(DetailsResult result) {
                // With a null result or null data nothing is added, yet the adapter is still
                // refreshed below with the list as it stands.
                if (result != null && result.data != null && result.data.ldbitbilllist.size()>0){
                    for (DetailsInfo detailsInfo : result.data.ldbitbilllist){
                        detailsList.add(detailsInfo);
                    }
                }
               // The same list instance is handed over on every call.
               adapter.setNewData(detailsList);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView has produced the root view that the lookups
        // search.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rcyGold; a second unbind on the same Unbinder throws.
        unbinder.unbind();
    }
}

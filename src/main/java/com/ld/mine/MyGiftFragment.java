/*
 * Lists the gift packages the account has received. configViews creates the adapter, the account
 * API and the backing list that initData then uses, so it has to run first. The fetched items are
 * appended to the backing list, which is then handed to the adapter. Views are bound by hand in
 * onCreateView and unbound in onDestroyView.
 */
package com.ld.mine;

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
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;

import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends BaseFragment {

    @BindView(R2.id.rcy_gift)
    RecyclerView rcyGift;
    Unbinder unbinder;
    private MyGiftAdapter myGiftAdapter;
    private List<ReceivedlistBean> giftBagItems;
    AccountApiImpl accountApi;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_my_gift;
    }

    @Override
    public void configViews() {
        myGiftAdapter = new MyGiftAdapter();
        accountApi = new AccountApiImpl();
        giftBagItems = new ArrayList<>();
        rcyGift.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rcyGift.setAdapter(myGiftAdapter);
    }

    @Override
    public void initData() {
        // The account's received gift packages, fetched anew; only when the reply has a list.
        accountApi.getNewMyPackage(list -> {
            if (list != null) {
                // Items are appended, not replaced: the same list object is handed to the adapter
                // each time, so a later reply adds to what is already shown.
                giftBagItems.addAll(list);
                myGiftAdapter.setNewData(giftBagItems);
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds rcyGift once the base class has inflated the view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

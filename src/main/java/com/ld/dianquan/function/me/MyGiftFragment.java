/*
 * Shows gifts fetched through AccountApi in a vertical RecyclerView. initViews creates the
 * adapter, the AccountApi loader and the backing list, so it has to run before loadData. loadData
 * requests the gifts; its callback keeps only GiftInfo entries, appends them to that list and
 * hands the list to the adapter. The view fields are bound in onCreateView and released by the u0
 * override.
 */
package com.ld.dianquan.function.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.model.gift.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends BaseFragment {


    @BindView(R.id.rcy_gift)
    RecyclerView rcyGift;
    Unbinder unbinder;
    private MyGiftAdapter giftAdapter;
    private List<GiftInfo> gifts;
    AccountApi giftLoader;
    @Override
    public void loadData() {
        // The first argument is passed as true. The callback ignores code and msg, and it changes
        // nothing when the response or its list is null.
        giftLoader.requestGifts(true, (code, msg, rsp) -> {
            if (rsp != null && rsp.list != null) {
                for (Object gift : rsp.list) {
                    if (gift instanceof GiftInfo) {
                        gifts.add((GiftInfo) gift);
                    }
                }
                giftAdapter.setNewData(gifts);
            }
        });

    }

    @Override
    public void initViews() {
        giftAdapter = new MyGiftAdapter();
        giftLoader = new AccountApi();
        gifts = new ArrayList<>();
        rcyGift.setLayoutManager(new LinearLayoutManager(c()));
        rcyGift.setAdapter(giftAdapter);

    }

    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_my_gift;

    }
}

/*
 * Displays the gift entries in mList with DetailsGiftAdapter in a vertical list, and finishes the
 * hosting activity when mList is null or empty; nothing is fetched and taps are not handled here.
 */
package com.ld.base.view.fragment.more;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.base.R;
import com.ld.base.adapter.DetailsGiftAdapter;
import com.ld.base.view.fragment.BasePageFragment;

public class GiftMoreFragment extends BasePageFragment {

    @Override
    public int setLayoutId() {
        return R.layout.recycler_layout;
    }

    @Override
    public void initView() {
        if (mList == null || mList.size() == 0) {
            finishActivity();
        } else {
            RecyclerView recyclerView = findView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            DetailsGiftAdapter adapter = new DetailsGiftAdapter(mList, 0, false);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public String getTitle() {
        return "礼包";
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }
}

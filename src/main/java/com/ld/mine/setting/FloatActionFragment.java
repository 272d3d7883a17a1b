/*
 * Lets the user pick the floating ball's opacity from a vertical list and saves the choice.
 * createAlphaList reads the stored value under "float_action_alpha" to mark the current entry.
 * When an item is clicked, selectAlpha moves the mark to the tapped entry, stores that entry's
 * value under the same key and redraws the list.
 */
package com.ld.mine.setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.mine.R;
import com.ld.mine.adapter.FloatActionAlphaAdapter;
import com.ld.mine.bean.FloatActionAlphaBean;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.SpUtil;
import com.ld.rvadapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FloatActionFragment extends BaseFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.frag_float_action;
    }

    @Override
    public void initData() {

    }

    @BindView(R.id.rv_float_action_alpha)
    RecyclerView rvFloatActionAlpha;

    @Override
    public void configViews() {
        FloatActionAlphaAdapter floatActionAlphaAdapter = new FloatActionAlphaAdapter(createAlphaList());
        rvFloatActionAlpha.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFloatActionAlpha.setAdapter(floatActionAlphaAdapter);
        // The listener passes on the adapter it was built with, so selectAlpha reads and redraws
        // the same data the list shows.
        floatActionAlphaAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
            selectAlpha(floatActionAlphaAdapter, adapter, view, position);
        });
    }

    private void selectAlpha(FloatActionAlphaAdapter floatActionAdapter, BaseRecyclerAdapter adapter, View view, int position) {

        List<FloatActionAlphaBean> floatActionAlphaBeans = floatActionAdapter.getData();
        if (floatActionAlphaBeans.size() > 0) {

            FloatActionAlphaBean bean = floatActionAlphaBeans.get(position);
            // Tapping the entry that is already selected changes nothing, so the preference is not
            // written again.
            if (bean != null && bean.select) {
                return;
            }

            for (int i = 0; i < floatActionAdapter.getData().size(); i++) {

                FloatActionAlphaBean fAlphaBean = floatActionAlphaBeans.get(i);
                if (null!=fAlphaBean) {
                    // Exactly one entry ends up selected, because every other non-null entry is
                    // cleared in the same pass that marks the tapped one.
                    fAlphaBean.select = i == position;
                    if (i == position) {
                        SpUtil.putInt(getContext(), "float_action_alpha", fAlphaBean.alpha);
                    }
                }
            }
            floatActionAdapter.notifyDataSetChanged();
        }
    }

    //  浮点小球透明度
    private List<FloatActionAlphaBean> createAlphaList() {
        int alpha = SpUtil.getInt(BaseApplication.getsInstance(), "float_action_alpha", AppConstants.DEFAULT_FLOAT_ACTION_ALPHA);
        List<FloatActionAlphaBean> floatActionAlphaBeans = new ArrayList<>();
        // Builds nine entries from 100 down to 20 in steps of 10. A stored value of 70 marks only
        // the fourth entry, and a stored value that is not one of these steps leaves no entry
        // selected.
        for (int i = 10; i >= 2; i--) {
            floatActionAlphaBeans.add(new FloatActionAlphaBean(i * 10,
                    i * 10 == alpha));
        }
        return floatActionAlphaBeans;
    }
}

/*
 * Shows the enabled classification labels as tappable tags in a flow layout. initData reads the
 * saved label list, keeps only entries with status 1 and builds a TagAdapter that inflates one
 * text view per label. Tapping a tag opens a GameClassifyListFragment titled with the label's
 * name, passing its menu id under "typeId".
 */
package com.ld.dianquan.function.find.classify;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ld.dianquan.R;
import com.ld.recommend.GameClassifyListFragment;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.bean.LableRsp;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LableFragment extends BaseFragment {

    private LablePresenter presenter;

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;

    /**
     * Null until initData builds it, and it stays null when no list has been saved.
     */
    private TagAdapter<LableRsp> tagAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_lable;
    }

    @Override
    public void configViews() {
        idFlowlayout.setOnTagClickListener((view, position, parent) -> {
            // The position indexes the filtered list the adapter was built from, so it maps to the
            // label actually shown.
            LableRsp lableRsp = tagAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("typeId",lableRsp.menuid);
            jumpWithBundle(lableRsp.menuname, GameClassifyListFragment.class,bundle);
            // Returning true marks the tap as handled.
            return true;
        });
    }

    @Override
    public void initData() {
        List<LableRsp> list = SpUtil.getList(getBaseActivity(), "labelList");
        if(list == null){
            return;
        }
        List<LableRsp> listNew = new ArrayList<>();
        for (LableRsp rspData : list) {
            // Only labels with status 1 are shown; for example, 5 saved labels with 2 at another
            // status yield 3 tags.
            if(rspData.status == 1){
                listNew.add(rspData);
            }
        }
        tagAdapter = new TagAdapter<LableRsp>(listNew) {
            @Override
            public View getView(FlowLayout parent, int position, LableRsp s) {
                // Inflated with attachToRoot false because the flow layout adds the returned view
                // itself.
                RTextView tv = (RTextView) getLayoutInflater().inflate(R.layout.item_find_tag, idFlowlayout, false);
                tv.setText(s.menuname);
                return tv;
            }
        };
        idFlowlayout.setAdapter(tagAdapter);
    }
}

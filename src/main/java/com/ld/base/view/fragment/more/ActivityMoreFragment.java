/*
 * Lists the article records held in mList with DetailsActivityAdapter and opens each tapped record
 * according to its type string. When mList is null or empty, the hosting activity is finished
 * instead of building the list.
 */
package com.ld.base.view.fragment.more;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.base.adapter.DetailsActivityAdapter;
import com.ld.base.network.entry.ArticleNewDataBean;
import com.ld.base.utils.JumpUtils2;
import com.ld.base.view.fragment.BasePageFragment;
import com.ld.game.constant.PageConfig;

public class ActivityMoreFragment extends BasePageFragment {

    @Override
    public int setLayoutId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    public void initView() {
        if (mList == null || mList.size() == 0) {
            finishActivity();
        } else {
            RecyclerView recyclerView = findView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            DetailsActivityAdapter adapter = new DetailsActivityAdapter(mList, 0);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    ArticleNewDataBean.DataDTO.RecordsDTO item = (ArticleNewDataBean.DataDTO.RecordsDTO) adapter.getData().get(position);
                    // The type string picks the destination. "0" opens the article detail page
                    // inside FragmentContainerActivity. "3" and "4" go through
                    // JumpUtils2.jumpWithTitle with the record's remark and title, and "2" goes
                    // through JumpUtils2.jump with the remark. Any other type does nothing.
                    String type = item.type;
                    if (type.equals("0")) {
                        // The target activity is named by a string, so renaming that class would
                        // not be caught at compile time.
                        ComponentName componentName = new ComponentName(mActivity, "com.ld.base.view.activity.FragmentContainerActivity");
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        //数据 ：菜单 id 页面 title
                        intent.putExtra("common_page", PageConfig.ARTICLE_DETAILS_PAGE);
                        intent.putExtra("common_title", "活动详情");
                        // common_id is a fixed 100 for every record; the record itself is
                        // identified by new_id.
                        intent.putExtra("common_id", 100);
                        //内容的id
                        intent.putExtra("new_id", item.id);
                        startActivity(intent);
                    }else if (type.equals("3")){
                        JumpUtils2.jumpWithTitle(getContext(), 1, item.remark, item.title);
                    }else if (type.equals("2")){
                        JumpUtils2.jump(getContext(), 2, item.remark);
                    }else if (type.equals("4")){
                        JumpUtils2.jumpWithTitle(getContext(), 6, item.remark, item.title);
                    }
                }
            });
        }
    }

    @Override
    public String getTitle() {
        return "热门资讯";
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }
}

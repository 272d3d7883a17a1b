/*
 * Binds a TittleNode header, item view type 2, showing the section description and a More link
 * whose visibility follows isShow. Tapping More opens FragmentContainerActivity with the node's
 * page code, newAboutId as an int, and the description as the title.
 */
package com.ld.base.client.home.FindGame;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.client.home.FindGame.model.TittleNode;
import com.ld.base.view.activity.FragmentContainerActivity;

public class TitleProvider extends BaseNodeProvider {
    @Override
    public int getLayoutId() {
        return R.layout.recomm_orgin_title_view;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
       TittleNode tittleNode = (TittleNode) data;
       if (tittleNode!=null){
           helper.setText(R.id.item_name,tittleNode.listdesc);
           View view = helper.findView(R.id.show_more);
           view.setVisibility(tittleNode.isShow?View.VISIBLE:View.GONE);
           view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
                   intent.putExtra("common_page", tittleNode.page);
                   // parseInt throws NumberFormatException when newAboutId is null or not a
                   // decimal integer, and the exception is raised inside this click handler.
                   intent.putExtra("common_id", Integer.parseInt(tittleNode.newAboutId));
                   intent.putExtra("common_title", tittleNode.listdesc);
                   getContext().startActivity(intent);
               }
           });

       }

    }

    @Override
    public int getItemViewType() {
        return 2;
    }
}

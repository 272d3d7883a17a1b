/*
 * Renders a game collection node, item view type 3, as a titled row of radio tabs (one per menu
 * entry) plus a More link. The selected tab index lives in the static
 * FindGamePageFragment.checkInt, so it is shared across binds and survives view recycling.
 * Changing tabs stores the new index and replaces the node's children with up to three games from
 * that menu. More opens the classify-more page for whichever tab is checked.
 */
package com.ld.base.client.home.FindGame;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.client.home.FindGame.model.GameCollectionNode;
import com.ld.base.network.entry.FindDataBean;
import com.ld.base.network.entry.HomeNewBean;
import com.ld.base.view.activity.FragmentContainerActivity;
import com.ld.base.view.fragment.home.FindGamePageFragment;
import com.ld.base.widget.ClLabelRadioButton;
import com.ld.game.constant.PageConfig;

public class PlateProvider extends BaseNodeProvider {
    private boolean firstLoad = true;
    @Override
    public int getLayoutId() {
        return R.layout.find_collection_item;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        GameCollectionNode gameCollectionNode = (GameCollectionNode) data;
        if (gameCollectionNode!=null && gameCollectionNode.menuList!=null){
            // A null description keeps the title text the view already had.
            if (gameCollectionNode.listdesc != null) {
                helper.setText(R.id.item_name, gameCollectionNode.listdesc);
            }

            RadioGroup radioGroup = helper.getView(R.id.cl_radio);
            // Tabs are rebuilt from scratch on each bind, so a recycled row never keeps another
            // node's buttons.
            radioGroup.removeAllViews();
            for (int i = 0; i < gameCollectionNode.menuList.size(); i++) {
                ClLabelRadioButton radioButton = new ClLabelRadioButton(getContext());
                radioButton.setText(gameCollectionNode.menuList.get(i).menuname);
                radioGroup.addView(radioButton);
                // Only the tab at checkInt gets checked. If checkInt is past the end of the list,
                // no tab is checked and setCurrentMenuId falls back to 0.
                if (i==FindGamePageFragment.checkInt){
                    radioButton.setChecked(true);
                }else {
                    radioButton.setChecked(false);
                }

            }
            helper.getView(R.id.show_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int menuId = setCurrentMenuId(radioGroup);
                    Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
                    intent.putExtra("common_page", PageConfig.CLASSIFY_MORE_PAGE);
                    intent.putExtra("common_id", gameCollectionNode.menuList.get(menuId).menuid);
                    intent.putExtra("common_title", gameCollectionNode.menuList.get(menuId).menuname);
                    getContext().startActivity(intent);
                }
            });


            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The listener acts only when the checked index differs from the stored one,
                    // so re-selecting the current tab does nothing.
                    if (FindGamePageFragment.checkInt!=setCurrentMenuId(group)){
                        FindGamePageFragment.checkInt = setCurrentMenuId(group);
                        // new Handler() uses the current thread's looper, and posting defers the
                        // child replacement until this check-change callback has returned.
                        Handler handler = new Handler();
                        //刷新数据
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                FindDataBean.DataDTO.MenulistDTO menulistDTO = gameCollectionNode.menuList.get(FindGamePageFragment.checkInt);
                                // Replaces the children of this node with at most the first
                                // three games.
                                if (menulistDTO.games.size() > 3) {
                                    // The subList is copied into a new ArrayList so the children
                                    // don't share storage with the menu's game list. Example: ten
                                    // games give the first three as children.
                                    getAdapter().nodeReplaceChildData(gameCollectionNode, new ArrayList<HomeNewBean.DataDTO.MenuDTO.GamesDTO>(menulistDTO.games.subList(0, 3)));
                                } else {
                                    getAdapter().nodeReplaceChildData(gameCollectionNode, new ArrayList<HomeNewBean.DataDTO.MenuDTO.GamesDTO>(menulistDTO.games));
                                }

                            }
                        });
                    }

                }
            });

        }

    }

    /**
     * Returns the index of the first checked button, or 0 when none is checked or the group is
     * empty.
     */
    private int setCurrentMenuId(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            ClLabelRadioButton radioButton = (ClLabelRadioButton) radioGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }
}

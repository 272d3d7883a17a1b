/*
 * Binds the rows of a discovery page, each row type with its own layout: a banner carousel, a
 * horizontal list of topic cards, a three-column game grid, a tabbed vertical list of games, and
 * an empty placeholder. For types 1 to 3 a bind first sets up the row's views in an if-chain and
 * keeps the inner list and tab group in fields. A switch on the same type then gives that inner
 * list its adapter and click handlers. The selected tab is kept in the static
 * FindGamePageFragment.checkInt, so every instance shares it and it lasts across rebinds.
 */
package com.ld.base.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.FindDataBean;
import com.ld.base.network.entry.HomeNewBean;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.view.activity.FragmentContainerActivity;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.activity.SpecialSubjectActivity;
import com.ld.base.view.fragment.home.FindGamePageFragment;
import com.ld.base.widget.ClLabelRadioButton;
import com.ld.base.widget.banner.BannerView;

import java.util.List;

public class FindGameAdapter extends BaseMultiItemQuickAdapter<FindDataBean.DataDTO, BaseViewHolder> {

    /**
     * Inner list of the row being bound. The if-chain in bindItem sets it and the switch right
     * after reads it, so its value only matters within one bind call.
     */
    private RecyclerView recyclerView;
    /**
     * Tab group of the last type 3 row bound. The type 3 show-more handler reads this field when
     * it is tapped, not at bind time.
     */
    private RadioGroup radioGroup;

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FindDataBean.DataDTO dataDTO) {
        bindItem(baseViewHolder, dataDTO);
    }

    public FindGameAdapter(List<FindDataBean.DataDTO> data) {
        super(data);
        // The numbers match the branches in bindItem: 0 is the banner, 1 the horizontal list, 2
        // the grid and 3 the tabbed list. Each item's own type picks its layout.
        addItemType(0, R.layout.find_banner_item);
        addItemType(1, R.layout.xb_rc_list);
        addItemType(2, R.layout.find_bottom_itme);
        addItemType(3, R.layout.find_collection_item);
        addItemType(-1, R.layout.empty_default_layout);//用于无数据时的占位
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The two passes must stay in this order, because the if-chain assigns recyclerView and
     * radioGroup and the switch uses them. Type 0 and -1 rows skip the first pass and never read
     * those fields.
     */
    protected void bindItem(BaseViewHolder holder, FindDataBean.DataDTO data) {

        if (holder.getItemViewType() == 1) {
            holder.setText(R.id.item_name, data.listdesc + "");
            holder.setVisible(R.id.show_more, true);
            recyclerView = holder.getView(R.id.hot_rc_id);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            holder.getView(R.id.show_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通常游戏列表
                    Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
                    intent.putExtra("common_page", 2900);
                    // aboutid is parsed when the button is tapped, so a value that is not a
                    // decimal integer throws NumberFormatException then, not during binding. Type
                    // 1 sends 2900 as common_page, where types 2 and 3 send 2100.
                    intent.putExtra("common_id", Integer.parseInt(data.aboutid));
                    intent.putExtra("common_title", data.listdesc);
                    getContext().startActivity(intent);
                }
            });
        } else if (holder.getItemViewType() == 2) {
            holder.setText(R.id.item_name, data.listdesc + "");
            holder.setVisible(R.id.show_more, true);
            recyclerView = holder.getView(R.id.hot_rc_id);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Type 2 shows its games three to a line, wrapping downward.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            holder.getView(R.id.show_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通常游戏列表
                    Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
                    intent.putExtra("common_page", 2100);
                    intent.putExtra("common_id", Integer.parseInt(data.aboutid));
                    intent.putExtra("common_title", data.listdesc);
                    getContext().startActivity(intent);
                }
            });
        } else if (holder.getItemViewType() == 3) {
            holder.setText(R.id.item_name, data.listdesc + "");
            holder.setVisible(R.id.show_more, true);

            // Only the tab group and list are fetched here; the tab buttons themselves are rebuilt
            // in the switch below.
            radioGroup = holder.getView(R.id.cl_radio);
            recyclerView = holder.getView(R.id.hot_rc_id);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);

        }
        switch (holder.getItemViewType()) {
            case 0://轮播图
                // The banner is only set up when the list has entries. An empty or missing list
                // leaves the banner view untouched.
                if (data != null && data.bannerlist != null && data.bannerlist.size() > 0) {
                    BannerView bannerView = holder.getView(R.id.banner_view);
                    bannerView.initBanner(getContext(), data.bannerlist, 2);
                }
                break;
            case 1:  //小编推荐
                // A new adapter is built on every bind, so the inner list shows only this row's
                // subjects. A tap passes the row's aboutid together with the tapped subject's id.
                XiaobianRcGameAdapter adapter = new XiaobianRcGameAdapter(data.subjects);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                        RecommendDataBean.DataDTO.SubjectsDTO dto = adapter.getData().get(i);
                        int id = dto.id;
                        SpecialSubjectActivity.jumpDetailsActivity(getContext(), data.aboutid, id);
                    }
                });
                break;
            case 2:
                // Each level is checked, so a row with no menu or no games gets no adapter and no
                // item click handling.
                if (data != null && data.menu != null && data.menu.games != null && data.menu.games.size() > 0) {
                    FindButtomGameAdapter adapter3 = new FindButtomGameAdapter(data.menu.games);
                    recyclerView.setAdapter(adapter3);
                    adapter3.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                            // The tapped game is looked up by position in adapter3's own data, and
                            // a null entry opens nothing.
                            FindDataBean.DataDTO.MenuDTO.GamesDTO gamesDTO = adapter3.getData().get(i);
                            if (gamesDTO != null) {
                                GameDetailActivity.jumpDetailsActivity(getContext(), null, gamesDTO.id);
                            }
                        }
                    });
                }
                break;
            case 3://期待游戏
                if (data != null && data.menulist != null && data.menulist.size() > 0) {
                    // Old tabs are cleared first so that rebinding does not add a second set of
                    // buttons.
                    radioGroup.removeAllViews();
                    for (int i = 0; i < data.menulist.size(); i++) {
                        ClLabelRadioButton clLabelRadioButton = new ClLabelRadioButton(getContext());
                        clLabelRadioButton.setText(data.menulist.get(i).menuname);
                        radioGroup.addView(clLabelRadioButton);
                        // If checkInt is out of range, for example 4 with three menus, no button
                        // is checked and getCheckedIndex returns 0.
                        if (i == FindGamePageFragment.checkInt) {
                            clLabelRadioButton.setChecked(true);
                        } else {
                            clLabelRadioButton.setChecked(false);
                        }
                    }
                    // The list starts with the games of the checked tab, or of the first menu when
                    // no tab is checked.
                    RecyclerExpectGameAdapter adapter2 = new RecyclerExpectGameAdapter(data.menulist.get(getCheckedIndex(radioGroup)).games);
                    adapter2.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                            HomeNewBean.DataDTO.MenuDTO.GamesDTO gamesDTO = adapter2.getData().get(i);
                            if (gamesDTO != null) {
                                GameDetailActivity.jumpDetailsActivity(getContext(), null, gamesDTO.id);
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter2);
                    // This listener is attached after the buttons are checked. It stores the new
                    // index in checkInt and swaps the existing adapter's data to that menu's games
                    // instead of building a new adapter.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int position) {
                            FindGamePageFragment.checkInt = getCheckedIndex(group);
                            adapter2.setNewInstance(data.menulist.get(FindGamePageFragment.checkInt).games);
                        }
                    });
                    holder.getView(R.id.show_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is read at tap time, so the opened page follows whichever
                            // tab is checked then. With tab 1 checked, it sends menulist.get(1)'s
                            // menuid and menuname.
                            int index = getCheckedIndex(radioGroup);
                            Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
                            intent.putExtra("common_page", 2100);
                            intent.putExtra("common_id", data.menulist.get(index).menuid);
                            intent.putExtra("common_title", data.menulist.get(index).menuname);
                            getContext().startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Returns the index of the first checked child in view order, or 0 when none is checked or the
     * group is empty. Every child is cast to ClLabelRadioButton, so the group must hold only
     * those.
     */
    private int getCheckedIndex(RadioGroup view) {
        for (int j = 0; j < view.getChildCount(); j++) {
            if (((com.ld.base.widget.ClLabelRadioButton) view.getChildAt(j)).isChecked()) {
                return j;
            }
        }
        return 0;
    }
}

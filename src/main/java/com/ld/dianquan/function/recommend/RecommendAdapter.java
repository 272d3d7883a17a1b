/*
 * Binds recommendation rows of two kinds inside a multi-item adapter. A TYPE2 row shows one
 * featured game: background, title, icon and name, up to three category tags looked up in a label
 * list stored under labelList, and either a download button or a reserve button chosen by the
 * game's status. A TYPE3 row shows a titled list of games in a nested ItemRecommendGameAdapter.
 * Clicks on the nested games are forwarded to the listener set through setOnRecyclerItemClick, so
 * it must be set before any nested game can be tapped. Taps on the registered child views go
 * through the adapter's child-click mechanism instead.
 */
package com.ld.dianquan.function.recommend;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.g.account.account.AccountManager;
import com.g.account.account.db.TaskDataBase;
import com.ld.dianquan.R;
import com.ld.dianquan.data.LableRsp;
import com.ld.dianquan.data.TypelistRsp;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.utils.SpUtil2;
import com.ld.dianquan.utils.ToastUtils;
import com.ld.dianquan.utils.image.PicUrlUtils;
import com.ld.dianquan.view.DownloadProgressButton2;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAdapter  extends BaseMultiItemQuickAdapter<TypelistRsp, BaseViewHolder>{

    /**
     * View-type keys checked against helper.getItemViewType in convert; the constructor maps each
     * one to its layout.
     */
    private final static int TYPE2= 0x00000001;
    private final static int TYPE3= 0x00000002;

    /**
     * Stays null until setOnRecyclerItemClick is called; only the TYPE3 nested-list click handler
     * reads it, and it does so without a null check.
     */
    private BaseQuickAdapter.OnItemClickListener onRecyclerItemClick = null;

    public RecommendAdapter(List<TypelistRsp> data) {
        super(data);
        addItemType(TYPE2, R.layout.item_recommend_type2);
        addItemType(TYPE3, R.layout.item_recommend_type3);

    }

    public void setOnRecyclerItemClick(BaseQuickAdapter.OnItemClickListener onRecyclerItemClick) {
        this.onRecyclerItemClick = onRecyclerItemClick;
    }
    @Override
    protected void convert(BaseViewHolder helper, TypelistRsp item) {
        switch (helper.getItemViewType()) {
            case TYPE2:
                View line =  helper.getView(R.id.line);
                // Hides the divider on layout position 0, so the first row has no line above it.
                if (helper.getLayoutPosition() == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                // These views are only registered for child clicks here; the adapter's child-click
                // listener handles them.
                helper.addOnClickListener(R.id.img_game);
                helper.addOnClickListener(R.id.rl_game);

                // The background is loaded before the null check, so it still appears when the row
                // has no game data.
                PicUrlUtils.loadPic((ImageView) helper.getView(R.id.img_game),item.list_bg);
                // Without game data, the title, icon, tags and both buttons are left unbound.
                if (item.data ==null){
                    return;
                }
                helper.setText(R.id.title, item.data.app_comment);
                PicUrlUtils.loadPic((RImageView) helper.getView(R.id.game_icon),item.data.game_slt_url);
                helper.setText(R.id.game_name, item.data.gamename);

                // Turns the comma-separated type ids into label names, keeping id order. For
                // example, 5,12,7,9 gives the names for 5, 12 and 7 if all four match stored
                // labels; 9 is dropped by the cap of three.
                List<String> menuNames  = new ArrayList<>();
                if (!TextUtils.isEmpty(item.data.app_type_list)) {
                    String[] typeIds = item.data.app_type_list.split(",");
                    for (int j = 0; j < typeIds.length; j++) {
                        String typeId = typeIds[j];
                        // The stored label list is read again for every id; if it is null, the
                        // loop stops and the row shows no tags.
                        List<LableRsp> menuTypes = SpUtil2.getList(mContext,"labelList");
                        if (menuTypes== null){
                            break;
                        }
                        for (LableRsp menuType : menuTypes) {
                            if (typeId.equals(String.valueOf(menuType.menuid))) {
                                // This break only leaves the inner label loop; the remaining ids
                                // are still scanned but cannot add names once three are held.
                                if (menuNames.size() == 3) {
                                    break;
                                }
                                menuNames.add(menuType.menuname);
                            }
                        }
                    }

                }
                TagFlowLayout flowlayout = helper.getView(R.id.id_flowlayout);
                // A new TagAdapter is built on every bind over the names just collected; an empty
                // list leaves the flow layout without tags.
                flowlayout.setAdapter(new TagAdapter<String>(menuNames) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        // Inflates with the flow layout as parent but not attached, so layout
                        // params come from it while the flow layout adds the view itself.
                        RTextView tag = (RTextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, flowlayout, false);
                        tag.setText(o);
                        return tag;
                    }
                });


                DownloadProgressButton2 downloadButton =  helper.getView(R.id.download);
                // The download button's state comes from TaskDataBase, looked up with this game's
                // URL, package name, name, size, icon and id.
                downloadButton.setData(TaskDataBase.getInstance().getDownloadTaskInfo(item.data.app_download_url, item.data.app_package_name, item.data.gamename, item.data.game_size, item.data.game_slt_url,item.data.id));

                TextView reserveView =  helper.getView(R.id.reserve);
                // Status 3 swaps the download button for the reserve button; other statuses show
                // the download button and hide the reserve button.
                if (item.data.status==3){
                        downloadButton.setVisibility(View.GONE);
                        reserveView.setVisibility(View.VISIBLE);
                        // Reserved state is read from AccountManager each time the row binds; a
                        // reserved game gets the disabled button with the reserved background and
                        // label.
                        if (AccountManager.getInstance().isBespeak(item.data.id)) {
                            Drawable first = mContext.getResources().getDrawable(R.drawable.shape_game_in);
                            reserveView.setBackground(first);
                            reserveView.setText("已预约");
                            reserveView.setEnabled(false);
                        } else {
                            reserveView.setText("预约");
                            reserveView.setEnabled(true);
                            Drawable first = mContext.getResources().getDrawable(R.drawable.shape_game_on);
                            reserveView.setBackground(first);
                        }

                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    reserveView.setVisibility(View.GONE);
                }
                // The listener is set for every status, but it can only be tapped while the
                // reserve view is visible, which is status 3.
                reserveView.setOnClickListener(v -> {
                    // When logged in, the click logs a stats event carrying the game name and then
                    // sends the reservation through AccountManager; otherwise it shows a toast and
                    // opens LoginActivity.
                    if (AccountManager.isLogin){
                        Map<String, String> value = new HashMap<>();
                        value.put("游戏ID", String.valueOf(item.data.gamename));
                        StatService.onEvent(mContext, "tj_apt", "推荐_点击预约",1, value);

                        // The callback changes the background and label to the reserved look; it
                        // does not read the code or message it receives.
                        AccountManager.getInstance().onBespeak(String.valueOf(item.data.id), (code, message) -> {

                            Drawable first = mContext.getResources().getDrawable(R.drawable.shape_game_in);
                            reserveView.setBackground(first);
                            reserveView.setText("已预约");
                        });
                    }else {
                        ToastUtils.showSingleToast("请先登录");
                        Intent intent =new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });

break;
            case TYPE3:
                 // Same divider rule as TYPE2: no line above the first row.
                 View line2 =  helper.getView(R.id.line);
                if (helper.getLayoutPosition() == 0) {
                    line2.setVisibility(View.GONE);
                } else {
                    line2.setVisibility(View.VISIBLE);
                }
                // The more link is handled through the adapter's child-click listener, like the
                // TYPE2 image and row.
                helper.addOnClickListener(R.id.more);
                helper.setText(R.id.title, item.list_title);

                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rcy_game);
                // A new layout manager and nested adapter are created on every bind, then filled
                // with this row's gamelist.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                ItemRecommendGameAdapter itemRecommendGameAdapter = new ItemRecommendGameAdapter();
                recyclerView.setAdapter(itemRecommendGameAdapter);
                itemRecommendGameAdapter.setNewData(item.gamelist);
                // Forwards the nested adapter, the tapped view and the position within gamelist,
                // not the outer row's position.
                itemRecommendGameAdapter.setOnItemClickListener((adapter, view, pos) -> {

                    onRecyclerItemClick.onItemClick(adapter,view,pos);
                });
                 break;
        }
    }
}

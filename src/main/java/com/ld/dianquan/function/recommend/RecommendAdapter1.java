/*
 * Renders the recommend feed, where each TypelistRsp picks its layout through getItemType: 1 is a
 * single game card, 2 a vertical game list, 3 a horizontal game list and 4 an image-and-title
 * entry. Types 2 and 3 build nested RecyclerViews bound by ItemRecommendGameAdapter and
 * RecommendTypeAdapter, and clicks in those rows go on to the listener set through
 * setItemClickListener. The card image, game area and more views register child clicks for this
 * adapter's own child-click listener. The single game card reads its tags from the cached label
 * list and sends reservations through the adapter's AccountApi.
 */
package com.ld.dianquan.function.recommend;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ld.dianquan.R;
import com.ld.dianquan.data.LableRsp;
import com.ld.dianquan.data.TypelistRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.helper.CacheUtils;
import com.ld.dianquan.helper.ToastUtils;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import sdk.account.core.api.AccountApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAdapter1 extends BaseQuickAdapter<TypelistRsp, BaseViewHolder> {
    /**
     * Used only by the single game card, to check the reserved and logged-in state and to send
     * reservations.
     */
    private AccountApi reserveManager = new AccountApi();

    /**
     * Receives clicks from the nested lists of types 2 and 3, and the forwarding lambdas call it
     * directly, so it must be set before such a row is clicked.
     */
    private OnItemClickListener itemClickListener = null;

    public RecommendAdapter1() {
        // No layout is passed here: each view type gets its layout from the delegate registered
        // below.
        super(null);

        setMultiTypeDelegate(new MultiTypeDelegate<TypelistRsp>() {
            @Override
            protected int getItemType(TypelistRsp entity) {
                // Each entity supplies its own view type number, so the data decides which layout
                // a row gets.
                return entity.getItemType();
            }
        });

        // Types 2 and 3 share item_recommend_type3, and convert tells them apart by type, giving 2
        // a vertical list and 3 a horizontal one.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_recommend_type2)
                .registerItemType(2, R.layout.item_recommend_type3)
                .registerItemType(3, R.layout.item_recommend_type3)
                .registerItemType(4, R.layout.item_home)
        ;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TypelistRsp typelistRsp) {
        // The holder's view type is the number the delegate took from the entity.
        switch (baseViewHolder.getItemViewType()) {
            //图文条目
            case 4:
                // The same list_bg image fills both the icon and the content image, and the lan
                // view is hidden.
                ImageLoader2.loadImage((ImageView) baseViewHolder.getView(R.id.icon), typelistRsp.list_bg);
                baseViewHolder.getView(R.id.lan).setVisibility(View.GONE);
                baseViewHolder.setText(R.id.title, typelistRsp.list_title);
                ImageLoader2.loadImage((ImageView) baseViewHolder.getView(R.id.img_content), typelistRsp.list_bg);
                View line = baseViewHolder.getView(R.id.line);
                // In this feed the divider is hidden for the first row, and shown again for any
                // other row because holders are recycled.
                if (baseViewHolder.getLayoutPosition() == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }

                break;
            //单个游戏
            case 1:
                View line1 = baseViewHolder.getView(R.id.line);
                if (baseViewHolder.getLayoutPosition() == 0) {
                    line1.setVisibility(View.GONE);
                } else {
                    line1.setVisibility(View.VISIBLE);
                }
                // These clicks go to this adapter's child-click listener, not to
                // itemClickListener.
                baseViewHolder.addOnClickListener(R.id.img_game);
                baseViewHolder.addOnClickListener(R.id.rl_game);
                ImageLoader2.loadImage((ImageView) baseViewHolder.getView(R.id.img_game), typelistRsp.list_bg);
                // Without game data, only the divider and banner image are bound.
                if (typelistRsp.data == null) {
                    return;
                }
                baseViewHolder.setText(R.id.title, typelistRsp.data.app_comment);
                ImageLoader2.loadImage((RImageView) baseViewHolder.getView(R.id.game_icon), typelistRsp.data.game_slt_url);
                baseViewHolder.setText(R.id.game_name, typelistRsp.data.gamename);
                //最多取三个已启用的标签
                List<String> lists = new ArrayList<>();
                // Tag ids arrive comma-separated; each id is matched against the cached labelList,
                // and only labels with status 1 are kept.
                if (!TextUtils.isEmpty(typelistRsp.data.app_type_list)) {
                    String[] appTypeList = typelistRsp.data.app_type_list.split(",");
                    for (int i = 0; i < appTypeList.length; i++) {
                        String menu = appTypeList[i];
                        // The cache is read again for every tag id, and a missing cache stops the
                        // lookup, keeping the tags found so far.
                        List<LableRsp> caches = (List<LableRsp>) CacheUtils.getList(mContext, "labelList");
                        if (caches == null) break;
                        for (LableRsp button : caches) {
                            // Once three names are collected the inner loop stops, and every later
                            // id finds the list full, so at most three tags show. For example, ids
                            // "2,5,9,11", each matching one enabled cached label, give the names
                            // for 2, 5 and 9.
                            if (lists.size() == 3) {
                                break;
                            } else {
                                if (menu.equals(String.valueOf(button.menuid)) && button.status == 1) {
                                    lists.add(button.menuname);
                                }
                            }
                        }
                    }
                }
                TagFlowLayout tagFlowLayout = baseViewHolder.getView(R.id.id_flowlayout);
                // A new TagAdapter is set on every bind, so the flow layout always shows the
                // current game's tags.
                tagFlowLayout.setAdapter(new TagAdapter<String>(lists) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each tag is inflated from item_tag without being attached and returned
                        // for the flow layout to add.
                        TextView view = (RTextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, tagFlowLayout, false);
                        view.setText(s);
                        return view;
                    }
                });

                DownloadProgressButton2 downloadProgressButton2 = baseViewHolder.getView(R.id.download);
                // The same kind of download record as in the list rows, built from the nested data
                // game.
                downloadProgressButton2.setData(DownloadManager.getInstance().createDownloadInfo(
                        typelistRsp.data.app_download_url,
                        typelistRsp.data.app_package_name,
                        typelistRsp.data.gamename,
                        typelistRsp.data.game_size,
                        typelistRsp.data.game_slt_url,
                        typelistRsp.data.id,
                        typelistRsp.data.version_code
                ));
                TextView reserve = baseViewHolder.getView(R.id.reserve);

                //预约
                if (typelistRsp.data.status == 3) {
                    // Here the download button is GONE, so it gives up its space while the reserve
                    // button shows.
                    downloadProgressButton2.setVisibility(View.GONE);
                    reserve.setVisibility(View.VISIBLE);
                    // A reserved game gets the filled style and a disabled button.
                    if (reserveManager.isReserved(typelistRsp.data.id)) {
                        reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                        reserve.setText("已预约");
                        reserve.setEnabled(false);
                    } else {
                        // Both branches set the text, enabled state and background, for recycled
                        // holders.
                        reserve.setText("预约");
                        reserve.setEnabled(true);
                        reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
                    }
                } else {
                    downloadProgressButton2.setVisibility(View.VISIBLE);
                    reserve.setVisibility(View.GONE);
                }
                // The button stays enabled during the call, and the callback applies the reserved
                // look on every reply, whatever status and msg it carries.
                reserve.setOnClickListener(v -> {
                    if (reserveManager.isLoggedIn()) {
                        Map<String, String> countmaps = new HashMap<>();
                        countmaps.put("游戏ID", String.valueOf(typelistRsp.data.gamename));
                        StatService.onEvent(mContext, "tj_apt", "推荐_点击预约", 1, countmaps);
                        reserveManager.reserve(String.valueOf(typelistRsp.data.id), (status, msg) -> {
                            reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                            reserve.setText("已预约");
                        });
                    } else {
                        // With no login the request is skipped, and the login screen opens.
                        ToastUtils.show(mContext.getString(R.string.please_login));
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                break;

            //横向游戏列表
            case 3:
                // The more view reports through this adapter's child-click listener.
                baseViewHolder.addOnClickListener(R.id.more);
                View line2 = baseViewHolder.getView(R.id.line);
                if (baseViewHolder.getLayoutPosition() == 0) {
                    line2.setVisibility(View.GONE);
                } else {
                    line2.setVisibility(View.VISIBLE);
                }

                baseViewHolder.setText(R.id.title, typelistRsp.list_title);
                RecyclerView rcyGame1 = baseViewHolder.getView(R.id.rcy_game);
                // A new horizontal layout manager and a new RecommendTypeAdapter are built on
                // every bind, then filled with gamelist.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcyGame1.setLayoutManager(linearLayoutManager2);
                BaseQuickAdapter adapter1 = new RecommendTypeAdapter();
                rcyGame1.setAdapter(adapter1);
                adapter1.setNewData(typelistRsp.gamelist);
                // The nested adapter's click is passed on unchanged, so the position counts within
                // the nested list, not within the feed.
                adapter1.setOnItemClickListener((adapter, view1, position) -> itemClickListener.onItemClick(adapter, view1, position));

                break;

            //纵向游戏列表
            case 2:
                View line3 = baseViewHolder.getView(R.id.line);
                if (baseViewHolder.getLayoutPosition() == 0) {
                    line3.setVisibility(View.GONE);
                } else {
                    line3.setVisibility(View.VISIBLE);
                }
                baseViewHolder.addOnClickListener(R.id.more);
                baseViewHolder.setText(R.id.title, typelistRsp.list_title);
                RecyclerView rcyGame = baseViewHolder.getView(R.id.rcy_game);
                // Each bind builds a new vertical list of ItemRecommendGameAdapter rows from
                // gamelist.
                rcyGame.setLayoutManager(new LinearLayoutManager(mContext));
                BaseQuickAdapter adapter = new ItemRecommendGameAdapter();
                rcyGame.setAdapter(adapter);
                adapter.setNewData(typelistRsp.gamelist);
                // Forwarded like type 3: the handler gets the nested ItemRecommendGameAdapter and
                // a position within it.
                adapter.setOnItemClickListener((adapter2, view12, position) -> itemClickListener.onItemClick(adapter2, view12, position));

                break;
            // Any other type number binds nothing.
            default:

                break;
        }
    }

}

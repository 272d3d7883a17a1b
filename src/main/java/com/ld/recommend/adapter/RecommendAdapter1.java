/*
 * Binds recommendation sections, choosing each row's layout from the section's getItemType value.
 * Type 1 shows one featured game with tags and a download or reserve button. Types 2 and 3 both
 * use item_recommend_type3, with a vertical or a horizontal nested game list. Type 4 shows a
 * titled image. Nested-list clicks are forwarded to the listener set through
 * setOnRecyclerItemClick, while child views registered with addOnClickListener reach the base
 * adapter's child-click listener. Reservation and login checks go through the adapter's single
 * AccountApiImpl, and convert does nothing for other types.
 */
package com.ld.recommend.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.bean.LableRsp;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.bean.TypelistRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.StatisticsUtils;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.recommend.R;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.rvadapter.base.util.MultiTypeDelegate;
import com.ld.sdk.account.AccountApiImpl;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter1 extends BaseRecyclerAdapter<TypelistRsp, BaseViewHolder2> {
    /**
     * This stays null until the fragment sets it, and the nested-list click lambdas call it
     * without a check, so it must be set before any nested item is clicked.
     */
    private OnItemClickListener onRecyclerItemClick = null;
    private AccountApiImpl accountApi = new AccountApiImpl();

    public RecommendAdapter1() {
        // There is no single layout here; the multi-type delegate supplies one per item type.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<TypelistRsp>() {

            @Override
            protected int getItemType(TypelistRsp typelistRsp) {
                return typelistRsp.getItemType();
            }
        });
        getMultiTypeDelegate()
                .addLayoutId(1, R.layout.item_recommend_type2)
                .addLayoutId(2, R.layout.item_recommend_type3)
                .addLayoutId(3, R.layout.item_recommend_type3)
                .addLayoutId(4, R.layout.item_home);
    }

    public void setOnRecyclerItemClick(OnItemClickListener onRecyclerItemClick) {
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TypelistRsp item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Every type hides the divider line only for the row at layout position 0, so the
                // top row has no separator.
                View line1 = helper.getView(R.id.line);
                if (helper.getLayoutPosition() == 0) {
                    line1.setVisibility(View.GONE);
                } else {
                    line1.setVisibility(View.VISIBLE);
                }
                // The fragment's child-click listener treats these two ids as opening game detail.
                helper.addOnClickListener(R.id.img_game);
                helper.addOnClickListener(R.id.rl_game);
                PicUrlUtils.loadPic(helper.getView(R.id.img_game), item.list_bg);
                // Without game data the row keeps only its background image; the title, tags and
                // buttons are left unbound.
                if (item.data == null){
                    return;
                }
                helper.setText(R.id.title, item.data.app_comment);
                PicUrlUtils.loadPic(helper.getView(R.id.game_icon), item.data.game_slt_url);
                helper.setText(R.id.game_name, item.data.gamename);
                List<String> lables = new ArrayList<>();
                // Each comma-separated id in app_type_list is matched against menuid in the stored
                // labelList, and enabled labels (status 1) are collected in id order, up to 3. For
                // "4,7,9,12" with all four enabled, the names for 4, 7 and 9 are kept and 12 is
                // skipped by the size check.
                if (!TextUtils.isEmpty(item.data.app_type_list)) {
                    String type = item.data.app_type_list;
                    String[] ids = type.split(",");
                    for (int i = 0; i < ids.length; i++) {
                        String id = ids[i];
                        // The stored list is read again for each id. If none is stored, the loop
                        // stops and the row shows no tags.
                        List<LableRsp> labelList = SpUtil.getList(mContext, "labelList");
                        if (labelList == null){
                            break;
                        }
                        for (LableRsp lable : labelList) {
                            // This break leaves only the inner loop, but once 3 labels are held,
                            // each later id breaks at its first label.
                            if (lables.size() == 3) {
                                break;
                            } else {
                                if (id.equals(String.valueOf(lable.menuid))) {
                                    if (lable.status == 1) {
                                        lables.add(lable.menuname);
                                    }
                                }
                            }
                        }
                    }
                }
                TagFlowLayout flowlayout = helper.getView(R.id.id_flowlayout);
                // Each tag is inflated from item_tag into the flow layout and given the label
                // text.
                flowlayout.setAdapter(new TagAdapter<String>(lables) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        RTextView tv = (RTextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, flowlayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                DownloadProgressButton2 download = helper.getView(R.id.download);
                // The button always gets the task info, even when it is hidden for a reservable
                // game.
                download.setData(TaskDataBase.getInstance().getDownloadTaskInfo(item.data.app_download_url, item.data.app_package_name, item.data.gamename, item.data.game_size, item.data.game_slt_url, item.data.id, item.data.version_code));
                TextView reserve = helper.getView(R.id.reserve);
                // Status 3 swaps the download button for the reserve button, whose look depends on
                // whether this account has already reserved the game.
                if (item.data.status == 3) {//预约
                    download.setVisibility(View.GONE);
                    reserve.setVisibility(View.VISIBLE);
                    boolean isBespeak = accountApi.isBespeak(item.data.id);
                    if (isBespeak) {//已预约
                        reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                        reserve.setText("已预约");
                        reserve.setEnabled(false);
                    } else {
                        reserve.setText("预约");
                        reserve.setEnabled(true);
                        reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
                    }
                } else {
                    download.setVisibility(View.VISIBLE);
                    reserve.setVisibility(View.GONE);
                }
                // The listener is set for every status, but the button is only visible for status
                // 3. Without a login, a click opens the login screen instead.
                reserve.setOnClickListener(v -> {
                    if (accountApi.isLogin()) {
                        StatisticsUtils.recommend_subscribe(item.data.gamename);
                        // The button is disabled while the request runs; state 0 marks it as
                        // reserved, any other state enables it again.
                        reserve.setEnabled(false);
                        accountApi.onBespeak(String.valueOf(item.data.id), (state, msg) -> {
                            if (state != 0) {
                                reserve.setEnabled(true);
                                return;
                            }
                            reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                            reserve.setText("已预约");
                        });
                    } else {
                        RouterHelper.toLogin();
                    }
                });
                break;
            case 2:
                View line2 = helper.getView(R.id.line);
                if (helper.getLayoutPosition() == 0) {
                    line2.setVisibility(View.GONE);
                } else {
                    line2.setVisibility(View.VISIBLE);
                }
                // The fragment uses this more id to open the classify list for this section.
                helper.addOnClickListener(R.id.more);
                helper.setText(R.id.title, item.list_title);
                // A new layout manager and nested adapter are built on each bind, and the nested
                // list shows the section's gamelist.
                RecyclerView rcy_game = helper.getView(R.id.rcy_game);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                rcy_game.setLayoutManager(linearLayoutManager);
                ItemRecommendGameAdapter adapter1 = new ItemRecommendGameAdapter();
                rcy_game.setAdapter(adapter1);
                adapter1.setNewData(item.gamelist);
                // Forwarding passes the nested adapter itself, which the fragment uses to tell the
                // two nested item kinds apart.
                adapter1.setOnItemClickListener((adapter, view, position) -> onRecyclerItemClick.onItemClick(adapter, view, position));
                break;
            case 3:
                helper.addOnClickListener(R.id.more);
                View line10 = helper.getView(R.id.line);
                if (helper.getLayoutPosition() == 0) {
                    line10.setVisibility(View.GONE);
                } else {
                    line10.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.title, item.list_title);
                RecyclerView rcy_game1 = helper.getView(R.id.rcy_game);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
                // This works like type 2, but the list scrolls horizontally with
                // RecommendTypeAdapter items.
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcy_game1.setLayoutManager(linearLayoutManager2);
                RecommendTypeAdapter adapter = new RecommendTypeAdapter();
                rcy_game1.setAdapter(adapter);
                adapter.setNewData(item.gamelist);
                adapter.setOnItemClickListener((adapter2, view, position) -> onRecyclerItemClick.onItemClick(adapter2, view, position));
                break;
            case 4:
                // list_bg is loaded into both the icon and the main image, and the lan view is
                // always hidden.
                PicUrlUtils.loadPic(helper.getView(R.id.icon), item.list_bg);
                helper.getView(R.id.lan).setVisibility(View.GONE);
                helper.setText(R.id.title, item.list_title);
                PicUrlUtils.loadPic(helper.getView(R.id.img_content), item.list_bg);
                View line3 = helper.getView(R.id.line);
                if (helper.getLayoutPosition() == 0) {
                    line3.setVisibility(View.GONE);
                } else {
                    line3.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}

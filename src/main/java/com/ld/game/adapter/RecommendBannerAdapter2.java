/*
 * Feeds a banner with OldImage entries. Each page gets a cover image, a title, its own row of
 * page-indicator bars and an optional label tag. When the entry carries game info, the page also
 * gets a type line and a download button. Holder views are rebound as the banner pages, so every
 * branch resets the visibility it may have turned on earlier. A click passes the entry's auth, id,
 * link and title to the game model interface to navigate, then reports a trace event built from
 * the same fields.
 */
package com.ld.game.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.entry.OldImage;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.view.CusBaseViewHolder;
import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import org.json.JSONObject;

public class RecommendBannerAdapter2 extends BannerAdapter<OldImage, CusBaseViewHolder> {
    /**
     * Fetched once in the constructor and used for navigation on click; the trace call fetches the
     * interface again through ApplicationUtils.
     */
    private IGameModelInterface mIGameModelInterface;
    /**
     * Stays 0 until setFid is called; the click listener reads it at click time, while the
     * download button gets the value current at bind time.
     */
    private int mFid;
    public RecommendBannerAdapter2() {
        super(null);
        mIGameModelInterface= ApplicationUtils.getGameModelInterface();
    }

    @Override
    public CusBaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.banner_home_item_layout);
        return new CusBaseViewHolder(view);
    }

    @Override
    public void onBindView(CusBaseViewHolder holder, OldImage data, int position, int size) {
        GlideUtils.displayImage(data.newVersionUrl, (ImageView)holder.getView(R.id.bg_img), R.drawable.default_cover_place_holder_1);
        holder.setText(R.id.title_tv, data.title);
        LinearLayout ll_container = holder.getView(R.id.ll_container);
        // Holders are reused across pages, so the old indicator bars are removed before size new
        // ones are added.
        ll_container.removeAllViews();

        // One bar per page: the current one is 12dp wide and the rest 6dp, all 4dp high with a 4dp
        // left gap. For size 3 and position 1 this gives bars of 6, 12 and 6 dp.
        for (int i = 0; i < size; i++) {
            View image = new View(ll_container.getContext());
            if (position == i) {
                ViewGroup.MarginLayoutParams layoutParams =
                        new ViewGroup.MarginLayoutParams(BannerUtils.dp2px(12), BannerUtils.dp2px(4));
                layoutParams.leftMargin = BannerUtils.dp2px(4);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.corners_4_white);
            } else {
                ViewGroup.MarginLayoutParams layoutParams =
                        new ViewGroup.MarginLayoutParams(BannerUtils.dp2px(6), BannerUtils.dp2px(4));
                layoutParams.leftMargin = BannerUtils.dp2px(4);
                image.setLayoutParams(layoutParams);
                image.setBackgroundResource(R.drawable.corners_4_white80p);
            }
            ll_container.addView(image);
        }

        BlueDownloadButton downloadButton=holder.getView(R.id.download_button);
        // Hidden by default and shown again only when gameInfo is present, so a reused holder does
        // not keep a button from an earlier game entry.
        downloadButton.setVisibility(View.GONE);
        ImageView iv=holder.getView(R.id.image_tag);
        iv.setVisibility(data.descs!=null ? View.VISIBLE : View.GONE);
        // When descs is null the tag is hidden. Unknown labels hide it.
        if (data.descs!=null){
            switch (data.descs){
                case "首发":
                    iv.setBackgroundResource(R.drawable.r4);
                    break;
                case "预约":
                    iv.setBackgroundResource(R.drawable.r5);
                    break;
                case "礼包":
                    iv.setBackgroundResource(R.drawable.r6);
                    break;
                case "预下载":
                    iv.setBackgroundResource(R.drawable.r3);
                    break;
                case "删测":
                    iv.setBackgroundResource(R.drawable.r1);
                    break;
                case "活动":
                    iv.setBackgroundResource(R.drawable.r2);
                    break;
                default: iv.setVisibility(View.GONE);
            }
        }

        TextView tv=holder.getView(R.id.desc_tv);
        // Likewise hidden unless the game has a non-empty type list.
        tv.setVisibility(View.GONE);
        if (data.gameInfo!=null){
            downloadButton.setVisibility(View.VISIBLE);
            final GameInfoBean gameInfoBean=data.gameInfo;
            if (gameInfoBean.appTypeList!=null&&!gameInfoBean.appTypeList.isEmpty()){
                tv.setVisibility(View.VISIBLE);
                StringBuilder str=new StringBuilder();
                // at most three type tags, joined by " · "
                for (int i = 0; i < gameInfoBean.appTypeList.size(); i++) {
                    str.append(gameInfoBean.appTypeList.get(i)).append(" · ");
                    if (i==2) {
                        break;
                    }
                }
                // Each tag is followed by the three-character separator, so the last three
                // characters are cut: tags A, B, C, D build "A · B · C · " and show "A · B · C".
                tv.setText(str.substring(0,str.length()-3));
            }
            downloadButton.setDownloadData((LifecycleOwner) holder.itemView.getContext(), gameInfoBean.id, gameInfoBean.game_size,
                    gameInfoBean.status, gameInfoBean.version_code, gameInfoBean.app_type_list,
                    gameInfoBean.app_download_url, gameInfoBean.gamename,gameInfoBean.game_slt_url,
                    gameInfoBean.app_package_name,"",mFid);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs before the try block, so an exception while building the trace
                // is swallowed without stopping the jump.
                mIGameModelInterface.jumpUtils(holder.itemView.getContext(),data.auth,data.id,
                        data.link,data.title,mFid);
                try {
                    JSONObject jsonObject=new JSONObject();
                    String type=null;
                    // Maps the entry's auth code to the page-skip type reported in the trace,
                    // adding the fields that code needs; an auth not listed leaves type null.
                    switch (data.auth){
                        case "1"://游戏详情
                            type="1";
                            jsonObject.put("game_name",data.gameInfo.gamename);
                            jsonObject.put("game_id",data.id);
                            break;
                        case "12"://社区帖子详情
                            type="6";
                            jsonObject.put("posts_id",data.id);
                            break;
                        case "11":
                            type="4";
                            jsonObject.put("website_address",data.link);
                            break;
                        case "10"://资讯文章
                            type="3";
                            jsonObject.put("article_id",data.link);
                            break;
                        case "13":
                            type="7";
                            break;
                        case "3"://h5
                            type="2";
                            jsonObject.put("website_address",data.link);
                            break;
                    }
                    jsonObject.put("current_pageskip_type",type);
                    jsonObject.put("title_name",data.title);
                    // Fixed value sent with every click from this adapter.
                    jsonObject.put("banner_type",1);
                    ApplicationUtils.getGameModelInterface().gIOTrace("home_banner_click_count",jsonObject);
                }catch (Exception e){

                }

            }
        });

    }
    /**
     * Takes effect for later binds and clicks, so call it before the banner binds its pages if
     * download buttons need the value.
     */
    public void setFid(int fid){
        mFid=fid;
    }
}

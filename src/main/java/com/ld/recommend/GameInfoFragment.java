/*
 * Shows a game's info tab: up to four screenshot URLs from the GameDetailRsp given to newInstance
 * fill a horizontal image strip, the description is rendered as HTML, and the version goes into
 * the code text. configViews does all the work. It finds the views on the host activity, reads the
 * "data" argument, builds the URL list and links image clicks to a full-screen photo viewer.
 */
package com.ld.recommend;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.recommend.adapter.GameDetailImgAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:游戏信息
 **/
public class GameInfoFragment extends BaseFragment {

    private RecyclerView rcyImg;
    private TextView code;
    private TextView about;
    private TextView textImg;
    private TextView updateTime;
    /**
     * Holds the non-empty screenshot URLs in slot order 1 to 4. It becomes the adapter's data, and
     * nothing here ever removes from it.
     */
    private List<String> imglist = new ArrayList<>();
    private GameDetailImgAdapter gameDetailImgAdapter;
    private GameDetailRsp gameData;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_game_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // Views are looked up in the host activity's tree, not this fragment's root. If the
        // activity holds another view with the same ID, the first match in its tree is the one
        // returned.
        if (getActivity() != null) {
            textImg = getActivity().findViewById(R.id.text_img);
            rcyImg = getActivity().findViewById(R.id.rcy_img);
            about = getActivity().findViewById(R.id.about);
            code = getActivity().findViewById(R.id.code);
            updateTime = getActivity().findViewById(R.id.update_time);
        }
        Bundle arguments = getArguments();
        // The key "data" must match the one newInstance writes.
        gameData = arguments.getParcelable("data");
        gameDetailImgAdapter = new GameDetailImgAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyImg.setLayoutManager(linearLayoutManager);
        rcyImg.setAdapter(gameDetailImgAdapter);

        // The clicked index and the adapter's full URL list go to LookPhotoActivity, so the viewer
        // opens on the tapped image.
        gameDetailImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<String> data = gameDetailImgAdapter.getData();
            LookPhotoActivity.start(getContext(), position, (ArrayList<String>) data);

        });

        // Empty or null slots are skipped, so positions close up. For example, with only url_1 and
        // url_3 set, the strip shows two images at positions 0 and 1.
        if (!TextUtils.isEmpty(gameData.app_img_url_1)) {
            imglist.add(gameData.app_img_url_1);
        }
        if (!TextUtils.isEmpty(gameData.app_img_url_2)) {
            imglist.add(gameData.app_img_url_2);
        }
        if (!TextUtils.isEmpty(gameData.app_img_url_3)) {
            imglist.add(gameData.app_img_url_3);
        }
        if (!TextUtils.isEmpty(gameData.app_img_url_4)) {
            imglist.add(gameData.app_img_url_4);
        }

        // With no screenshots, both the section label and the strip are hidden and the adapter
        // stays empty.
        if (imglist.size() != 0) {
            gameDetailImgAdapter.setNewData(imglist);
        } else {
            textImg.setVisibility(View.GONE);
            rcyImg.setVisibility(View.GONE);
        }

        // Html.fromHtml parses app_context as HTML into styled text, so tags in the description
        // are rendered instead of shown as raw markup.
        Spanned spanned = Html.fromHtml(gameData.app_context);
        about.setText(spanned);
        code.setText("版本号:" + gameData.app_version);

    }

    /**
     * Stores the game under "data", the key configViews reads back. GameDetailRsp has to be
     * Parcelable for putParcelable to accept it.
     */
    public static GameInfoFragment newInstance(GameDetailRsp gameDetailRsp) {
        Bundle bundle = new Bundle();
        GameInfoFragment frag = new GameInfoFragment();
        bundle.putParcelable("data", gameDetailRsp);
        frag.setArguments(bundle);
        return frag;
    }
}

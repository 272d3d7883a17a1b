/*
 * Shows the article tab page: an optional header card above a TabLayout whose pages are category
 * fragments. initData asks HomeLablePresenter for categories and for the "AD"/"HOME" card list,
 * and the answers come back through getHomeLable, getCardLst or getCardError. Each category
 * becomes a HomeFragment page plus a tab with a custom view, and the listener set in configViews
 * keeps the pager and the selected tab's colors in step. The header stays hidden until a card with
 * an image arrives.
 */
package com.ld.dianquan.function.main;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.img.ImageLoader;
import com.ld.welfare.HomeFragment;
import com.ld.welfare.adapter.FragmentTitlePagerAdapter;
import com.ld.welfare.web.WebFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:  文章tabfragment
 */
public class HomeArticleFrament extends BaseFragment implements IHomeArticleView.view {

    @BindView(R.id.img_header)
    RoundedImageView imgHeader;
    @BindView(R.id.content_header)
    TextView contentHeader;
    Unbinder unbinder;
    @BindView(R.id.tab)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;


    /**
     * Set in bindRxPresenter and used by initData.
     */
    private HomeLablePresenter presenter;
    private FragmentTitlePagerAdapter pagerAdapter;
    /**
     * Filled together with titles by getHomeLable, so index i of both lists describes the same
     * tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void getCardLst(List<CardRsp> rsp) {
        // Only the first card is shown; a null or empty list, or a first card without an image,
        // hides the header.
        if (rsp != null && rsp.size() > 0) {
            CardRsp card = rsp.get(0);
            if (TextUtils.isEmpty(card.img)) {
                llHeader.setVisibility(View.GONE);
            } else {
                llHeader.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getBaseActivity(), card.img, imgHeader);
                contentHeader.setText(card.title);
                // Logs a home_ad statistics event with the card id, then opens the card in
                // WebFragment with its id and type.
                imgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("广告ID", String.valueOf(card.id));
                        StatService.onEvent(getBaseActivity(), "home_ad", "首页_点击广告", 1, map);
                        Bundle b = new Bundle();
                        b.putInt("id", card.id);
                        b.putString("type", card.type);
                        jumpWithBundle("详情", WebFragment.class, b);
                    }
                });
            }
        } else {
            llHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHomeLable(List<RecommendCategoryRsp> rsp) {
        //创建tab
        for (int i = 0; i < rsp.size(); i++) {
            titles.add(rsp.get(i).name);
            fragments.add(HomeFragment.newInstance(rsp.get(i).id));
        }
        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        // Keeps three pages on each side of the current one alive, so nearby categories are not
        // recreated on swipe.
        viewpager.setOffscreenPageLimit(3);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_home_tab);
                // Tab 0 gets the selected colors by hand, the same ones onTabSelected applies; if
                // its custom view is missing the method returns and later tabs keep their default
                // views.
                if (i == 0) {
                    //初始化首页
                    RTextView rtv = (RTextView) tab.getCustomView();
                    if (rtv == null) {
                        return;
                    }
                    rtv.setSelected(true);
                    rtv.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_yellow));
                    rtv.getHelper().setTextColorNormal(getResources().getColor(R.color.color_text));
                }
                RTextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                tabText.setText(titles.get(i));
            }
        }
    }


    @Override
    public void getCardError() {
        // A failed card request hides the header the same way an empty list does.
        llHeader.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        presenter.getHomeLable();
        presenter.getCardLst("AD", "HOME");
    }


    @Override
    public int getLayoutResId() {
        return R.layout.frag_home_article;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new HomeLablePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        // Hidden at start so no empty header shows before getCardLst answers.
        llHeader.setVisibility(View.GONE);
        //监听tab的切换状态
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected colors on the tab being left; tabs without a custom view
                // are skipped.
                RTextView rtv = (RTextView) tab.getCustomView();
                if (rtv == null) {
                    return;
                }
                rtv.setSelected(false);
                rtv.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.eeeeee));
                rtv.getHelper().setTextColorNormal(getResources().getColor(R.color._606060));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab, then applies the same selected colors that
                // getHomeLable gives tab 0.
                viewpager.setCurrentItem(tab.getPosition());
                RTextView rtv = (RTextView) tab.getCustomView();
                if (rtv == null) {
                    return;
                }
                rtv.setSelected(true);
                rtv.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_yellow));
                rtv.getHelper().setTextColorNormal(getResources().getColor(R.color.color_text));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Binding is made in onCreateView and released here after the superclass.
        unbinder.unbind();
    }

}

/*
 * Builds the discovery screen: a search header, a card banner and a tab strip over a ViewPager of
 * RecommendItemFragment article lists. bindRxPresenter creates the DiscoveryPresenter, and
 * initData uses it to request the banner cards, which come back through showCards. initData also
 * builds six fixed tabs with initTabs; showCategories builds tabs from server categories only
 * while no navigator exists yet. The AppBarLayout's scroll offset drives the search bar colors and
 * icon, and banner taps are routed by each card's linkType.
 */
package com.ld.welfare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.ld.pay.util.PayStringUtils;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.CardListRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.BrowserUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.SpUtil;
import com.ld.welfare.adapter.FragmentTitlePagerAdapter;
import com.ld.welfare.presenter.DiscoveryPresenter;
import com.ld.welfare.view.RecommendPagerTitleView;
import com.ld.welfare.web.WebFragment;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The presenter calls back into showCards, showCategories and showDiscoveryArticles, all on this
 * fragment's views.
 */
public class NewRecommendFragment extends BaseFragment implements DiscoveryContract.View2 {
    @BindView(R.id.ig_search)
    RTextView searchView;
    @BindView(R.id.ai)
    ImageView imAi;
    @BindView(R.id.collect)
    ImageView imCollect;
    @BindView(R.id.search_ly)
    LinearLayout searchLayout;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.recommend_tab)
    MagicIndicator recommendTab;
    @BindView(R.id.line_tab)
    LinearLayout lineTab;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Set by whichever of initTabs or showCategories builds the tabs first; initData walks its
     * pages to refresh them.
     */
    private FragmentTitlePagerAdapter pagerAdapter;
    /**
     * fragments and titles are parallel lists: the page at index i is labelled by the title at
     * index i, so both must be filled together and kept the same length.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Non-null once tabs are built; showCategories checks it so tabs are not built a second time.
     */
    private CommonNavigator commonNavigator;
    private DiscoveryPresenter presenter;

    /**
     * Scroll distance in pixels at which the header counts as fully collapsed; an offset of -201dp
     * or beyond gives a blend fraction of 1.
     */
    int scrollThreshold = DisplayUtils2.dp2px(201.0F);
    private final int colorTranslucentWhite = Color.parseColor("#4dffffff");
    private final int colorLightGray = Color.parseColor("#F6F6F6");
    private final int colorWhite = Color.parseColor("#ffffffff");
    private final int colorGrayText = Color.parseColor("#999999");
    private final int colorTransparent = Color.parseColor("#00ffffff");

    @Override
    public int getLayoutResId() {
        return R.layout.frag_new_recommend;
    }

    @Override
    public void configViews() {
        // The assistant button is shown unless the stored flag is false; a missing flag defaults
        // to true, so it is shown.
        boolean showAi = SpUtil.getBoolean4(BaseApplication.getsInstance(), AppConstants.isShowAiKey, true);
        if (showAi) {
            imAi.setVisibility(View.VISIBLE);
        } else {
            imAi.setVisibility(View.GONE);
        }

        // Also called from initData, so the banner height is set again after the screen's data is
        // requested.
        adjustBannerHeight();
        bindAppBarListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the light status-bar mode each time the page is resumed.
        StatusBarUtil.setLightMode(getBaseActivity());
    }

    @Override
    public void initData() {
        // The reply arrives asynchronously in showCards; the two strings are passed to the
        // presenter unchanged.
        presenter.loadCategoryCards("AD", "DISCOVER");

        adjustBannerHeight();

        initTabs();

        // refreshData only calls autoRefresh when a page's refresh view is already bound, so pages
        // whose views have not been created yet load through their own initData instead.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getItem(i);
                if (fragment instanceof RecommendItemFragment) {
                    ((RecommendItemFragment) fragment).refreshData();
                }
            }
        }
    }

    /**
     * Keeps the banner at a fixed aspect of about 0.517 of the screen width, e.g. a width of 1080
     * px gives a height of 558 px. Nothing changes if the banner's parent does not give it
     * LinearLayout params or if the width reads as 0.
     */
    private void adjustBannerHeight() {
        if (banner.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            if (screenWidth > 0) {
                params.height = (int) (screenWidth * 0.517f);
                banner.setLayoutParams(params);
            }
        }
    }

    private void bindAppBarListener() {
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateSearchBar(appBarLayout, verticalOffset));
    }

    /**
     * Maps the offset to a fraction of scrollThreshold and blends three colors with it. Example:
     * with a 201dp threshold and an offset of about -100dp the fraction is about 0.5, giving
     * colors halfway between each pair; at or past the threshold the fraction is clamped to 1 and
     * the other search icon is used.
     */
    private void updateSearchBar(AppBarLayout appBarLayout, int verticalOffset) {
        float fraction = (float) Math.abs(verticalOffset) / scrollThreshold;
        if (fraction >= 1.0f) {
            searchView.getHelper().setIconNormalLeft(ContextCompat.getDrawable(getBaseActivity(), R.mipmap.recommend_search));
            fraction = 1.0f;
        } else {
            searchView.getHelper().setIconNormalLeft(ContextCompat.getDrawable(getBaseActivity(), R.mipmap.ic_recommend_search));
        }
        // 搜索栏背景色设置
        int newSearchBarBgColor = ColorUtils.blendARGB(
                colorTransparent,
                colorWhite,
                fraction
        );
        // The header strip fades from colorTransparent to colorWhite as the page scrolls.
        searchLayout.setBackgroundColor(newSearchBarBgColor);
        int newSearchViewBgColor = ColorUtils.blendARGB(
                colorTranslucentWhite,
                colorLightGray,
                fraction
        );
        // The search box goes from colorTranslucentWhite to colorLightGray, and its text goes from
        // colorWhite to colorGrayText.
        searchView.getHelper().setBackgroundColorNormal(newSearchViewBgColor);
        int newSearchTextColor = ColorUtils.blendARGB(
                colorWhite,
                colorGrayText,
                fraction
        );
        searchView.getHelper().setTextColorNormal(newSearchTextColor);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter field is only set here; initData uses it, so this has to run before
        // initData.
        presenter = new DiscoveryPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick({R.id.ig_search, R.id.collect, R.id.ai})
    public void onViewClicked(View view) {
        // Search, collect and the assistant icon all share this handler, and the view id picks the
        // action.
        int id = view.getId();
        if (id == R.id.ig_search) {
            startActivity(new Intent(getBaseActivity(), RecommendSearchActivity.class));
        } else if (id == R.id.collect) {
            jumpToCommon("我的收藏", MyCollectFragment.class);
        } else if (id == R.id.ai) {
            // The current session's token goes into the bundle and, together with the user id,
            // into the page address loaded by WebFragment.
            Bundle bundle = new Bundle();
            String token = UserSession.getInstance().getToken();
            String uid = UserSession.getInstance().getUserId();
            bundle.putString("token", token);
            bundle.putString("url", "https://chat-assistant.example/?businessId=2&uid=" + uid + "&token=" + token + "&gameId=8888&turnTo=ai");
            startCommonActivity(R.color.picture_color_e, "智能小助手", WebFragment.class, bundle);
        }
    }

    @Override
    public void showDiscoveryArticles(ArcitleRsp articleRsp) {
    }

    /**
     * A null or empty list hides the banner entirely. Autoplay is switched on only when the list
     * has more than one entry.
     */
    @Override
    public void showCards(List<CardListRsp> rsp) {
        if (rsp == null || rsp.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setAutoPlayAble(rsp.size() > 1);
            List<String> imgs = new ArrayList<>();
            List<CardListRsp> cards = new ArrayList<>();
            // Null cards are skipped in both lists, so a banner index matches the same index in
            // cards.
            for (CardListRsp dataRsp : rsp) {
                if (dataRsp != null) {
                    imgs.add(dataRsp.img);
                    cards.add(dataRsp);
                }
            }
            // Only the image addresses go to the banner as models; the card objects stay in the
            // cards list for the click delegate.
            banner.setData(R.layout.item_find_banner, imgs, null);
            banner.setAdapter(NewRecommendFragment::loadBannerImage);
            banner.setDelegate((bgaBanner, itemView, model, position) -> onBannerClick(cards, bgaBanner, itemView, model, position));
        }
    }

    /**
     * Static so it can be passed as a method reference; each model is the image address and is
     * loaded into the item's riv_banner view. Null views or models are skipped.
     */
    private static void loadBannerImage(BGABanner bgaBanner, View view, Object model, int position) {
        if (view == null || model == null) return;
        RImageView image = view.findViewById(R.id.riv_banner);
        ImageUtils.loadRemote(image, model.toString());
    }

    /**
     * position is checked against rsp.size(); the index comes from the image list, which holds the
     * same non-null cards in the same order as rsp.
     */
    private void onBannerClick(List<CardListRsp> rsp, BGABanner bgaBanner, View itemView, Object model, int position) {
        // A position that is not below the list size is ignored, so a tap on an out-of-range index
        // does nothing.
        if (rsp.size() > position) {
            CardListRsp bean = rsp.get(position);
            if (bean == null) return;
            Bundle bundle = new Bundle();
            // linkType picks the target: "3" opens a game detail with a numeric id in url, "1"
            // opens a web page, "2" opens the message center when url is empty and the external
            // browser otherwise, "5" opens purchase with no arguments, and any other value opens
            // an article detail when url is numeric. A null linkType is treated as any other value.
            switch (bean.linkType == null ? "" : bean.linkType) {
                case "3":
                    // Example: a url of "123" opens game detail 123; a non-numeric url does
                    // nothing.
                    if (PayStringUtils.isNumeric(bean.url)) {
                        int appId = Integer.parseInt(bean.url);
                        // 进入游戏详情页
                        RouteNavigator.openGameDetail(appId);
                    }
                    break;
                case "1":
                    bundle.putString("url", bean.url);
                    bundle.putString("type", "5");
                    bundle.putInt("id", bean.id);
                    jumpWithBundle("详情", WebFragment.class, bundle);
                    break;
                case "2":
                    // An empty or null url opens the message center, and the break inside this
                    // branch leaves the switch before the browser is reached.
                    if(TextUtils.isEmpty(bean.url)){
                        // 进入消息中心页面
                        jumpWithBundle("消息中心", RouteNavigator.getMessageFragment().getClass(),null);
                        break;
                    }else{
                        BrowserUtils.openUrl(getBaseActivity(),bean.url);
                    }
                    break;
                case "5":
                    // The cast to PurchaseArguments picks which jumpWithParams overload gets the
                    // null.
                    jumpWithParams((PurchaseArguments)null);
                    break;
                default:
                    // A numeric url is used as the article id for DetailFragment with type 1; any
                    // other url does nothing.
                    if (PayStringUtils.isNumeric(bean.url)) {
                        bundle.putInt("id", Integer.parseInt(bean.url));
                        bundle.putInt("type", 1);
                        jumpWithBundle("详情", DetailFragment.class, bundle);
                    }
                    break;
            }
        }
    }


    /**
     * Adds six fixed pages: the first shows the three categories "43,44,45" together, and each of
     * the rest shows one category id. Each title is added at the same index as its page.
     */
    private void initTabs() {
        fragments.add(RecommendItemFragment.newInstance("43,44,45", false));
        fragments.add(RecommendItemFragment.newInstance("43", false));
        fragments.add(RecommendItemFragment.newInstance("44", false));
        fragments.add(RecommendItemFragment.newInstance("45", false));
        fragments.add(RecommendItemFragment.newInstance("57", false));
        fragments.add(RecommendItemFragment.newInstance("61", false));

        titles.add("全部");
        titles.add("公告");
        titles.add("教程");
        titles.add("游戏");
        titles.add("视频");
        titles.add("预警");

        // 初始化 commonNavigator
        commonNavigator = new CommonNavigator(getBaseActivity());
        // The navigator gets one RecommendPagerTitleView per title; a tap on title i moves the
        // ViewPager to page i.
        commonNavigator.setSkimOver(true);
        // 设置适配器处理标题点击和滑动
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RecommendPagerTitleView commonPagerTitleView = new RecommendPagerTitleView(context);
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_FFB83D));
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_666666));
                commonPagerTitleView.setOnClickListener(view -> selectPage(index, view));
                return commonPagerTitleView;
            }

            private void selectPage(int index, View view) {
                // 切换ViewPager页面
                viewpager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 14.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#FFB83D"));
                return indicator;
            }
        });

        // The pager adapter reads the same fragments and titles lists that the navigator adapter
        // counts.
        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // 设置tab和滑动同步监听
        recommendTab.setNavigator(commonNavigator);
        // Links the tab strip to the ViewPager so that swiping and tapping keep the two in step.
        ViewPagerHelper.bind(recommendTab, viewpager);
        // The limit is set to the page count, so every page's fragment stays alive while the user
        // switches tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        // The tab row is made visible only after the adapter and navigator are attached.
        lineTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategories(List<RecommendCategoryRsp> rsp) {
        // Only a non-empty list is used, and only when commonNavigator is still null; otherwise
        // the existing tabs are left unchanged.
        if (rsp != null && rsp.size() > 0) {
            if (commonNavigator == null) {
                // Clears any pages already in the lists before the server categories replace them.
                fragments.clear();
                titles.clear();
                for (RecommendCategoryRsp category : rsp) {
                    // Null categories are skipped in both lists, so page and title indexes stay
                    // aligned.
                    if (category != null) {
                        fragments.add(RecommendItemFragment.newInstance(String.valueOf(category.id), false));
                        titles.add(category.name);
                    }
                }

                // 初始化 commonNavigator
                commonNavigator = new CommonNavigator(getBaseActivity());
                commonNavigator.setSkimOver(true);
                // 设置适配器处理标题点击和滑动
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return titles.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        RecommendPagerTitleView commonPagerTitleView = new RecommendPagerTitleView(context);
                        commonPagerTitleView.setText(titles.get(index));
                        // In this layout the selected and normal title colors are both black, so a
                        // change of tab is shown only by the indicator.
                        commonPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                        commonPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black));
                        commonPagerTitleView.setOnClickListener(view -> selectPage(index, view));
                        return commonPagerTitleView;
                    }

                    private void selectPage(int index, View view) {
                        // 切换ViewPager页面
                        viewpager.setCurrentItem(index);
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // The indicator here uses a 12dp corner radius and a different color from
                        // the one built in initTabs.
                        indicator.setMode(1);
                        indicator.setRoundRadius(UIUtil.dip2px(context, 12.0));

                        indicator.setColors(Color.parseColor("#FEE35D"));
                        return indicator;
                    }
                });

                pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
                viewpager.setAdapter(pagerAdapter);
                // 设置tab和滑动同步监听
                recommendTab.setNavigator(commonNavigator);
                ViewPagerHelper.bind(recommendTab, viewpager);
                // As in initTabs, every category page is kept alive off screen.
                viewpager.setOffscreenPageLimit(fragments.size());
                lineTab.setVisibility(View.VISIBLE);
            }
        }
    }
}

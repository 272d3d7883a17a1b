/*
 * Game detail screen, run as an activity: it takes a game id from the launching intent or from a
 * /game_detail link, asks GameDetailPresenter for the detail through refreshDetail, and showDetail
 * then fills the header, download button, tag labels, video header and a three-tab pager of info,
 * welfare and comment pages. The last GameDetailRsp is kept in gameDetail, so an event bus message
 * can rebuild the screen through mainHandler, and the reserve and comment buttons check it before
 * acting. soundEnabled is shared by the two mute buttons and by showDetail, and autoDownload from
 * a link is used by the first showDetail only.
 */
package com.ld.dianquan.function.find.game;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.v;

import com.jaeger.library.StatusBarUtil;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.common.CacheUtils;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.NetworkUtil;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.GameDetailRsp;
import com.ld.dianquan.data.LableRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.function.main.EditCommentFragment;
import com.ld.dianquan.function.main.TabPagerAdapter;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;
import com.ld.dianquan.view.JzvdStdVolumeAfterFullscreen;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import sdk.account.client.api.AccountApi;
import sdk.stats.client.api.tracker.StatTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 游戏详情界面
 */
public class GameDetailFragment extends BaseActivity implements GameDetailContract.GameDetailView {
    /**
     * Equals the number of tabs built in showDetail, so setOffscreenPageLimit keeps every tab page
     * alive once created.
     */
    private static final int PAGE_LIMIT = 3;

    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.download_num)
    TextView downloadNum;
    @BindView(R.id.game_size)
    TextView gameSize;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.game_logo)
    RImageView gameLogo;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.dec)
    TextView dec;
    @BindView(R.id.download)
    DownloadProgressButton2 download;
    @BindView(R.id.titless)
    TextView title;
    @BindView(R.id.toolbaretail)
    Toolbar toolbaretail;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.reserve)
    RTextView reserve;
    @BindView(R.id.video)
    JzvdStdVolumeAfterFullscreen video;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_comment)
    ImageView btnComment;

    /**
     * Flipped by the voice and share_img buttons; showDetail reads it to choose the player's
     * silence pattern.
     */
    public boolean soundEnabled;

    private GameDetailPresenter presenter;
    /**
     * 0 means the intent carried no id extra, which makes initViews try parseDeepLink.
     */
    private int gameId;
    /**
     * The intent's type extra; showDetail opens this tab only when no link type was set.
     */
    private int gameType;
    GameDetailRsp gameDetail;
    List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    /**
     * Read from the intent extras and cancelled in onStart; stays 0 when the extra is absent.
     */
    private int notificationId;
    /**
     * Created in initViews on the main looper; message 0x463 re-runs showDetail with the cached
     * gameDetail.
     */
    private Handler mainHandler;
    AccountApi reserveHelper;


    /**
     * Number of package entries plus about-info entries from the last detail, reused when event 14
     * relabels the tabs.
     */
    int attachmentCount;
    /**
     * Set from the is_down link parameter; showDetail clears it before calling
     * download.handleClick, so the automatic click happens at most once.
     */
    public boolean autoDownload = false;
    private String unusedTitle;
    /**
     * Tab index from the link's type parameter; stays 0 without a link.
     */
    private int deepLinkType;

    /**
     * Reads id, type and is_down from a link whose path is exactly /game_detail; no data or any
     * other path leaves the fields unchanged.
     */
    private void parseDeepLink() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        String path = uri.getPath();
        if (!TextUtils.equals("/game_detail", path)) {
            return;
        }
        // Parameters are parsed in order, so a missing or non-numeric value aborts the rest: for
        // /game_detail?id=12 the id becomes 12, type throws on null and is_down is never read,
        // leaving autoDownload false.
        try {
            gameId = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("id")));
            deepLinkType = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("type")));
            int isClick = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("is_down")));
            // Only the value 1 turns on the automatic download; any other number turns it off.
            if (1 == isClick) {
                autoDownload = true;
            } else {
                autoDownload = false;
            }
        } catch (NullPointerException | NumberFormatException e) {
            LogUtil.debug("游戏详情：链接参数无效");
        }
    }

    /**
     * Sets up the collapsing header: the scroll callback fades the toolbar and share button and
     * swaps the back icon and title by scroll position, and share_img acts as a second mute
     * toggle.
     */
    private void initToolbar() {
        toolbaretail.setTitleTextColor(getResources().getColor(R.color.color_text));
        toolbarLayout.setTitleEnabled(false);
        toolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        toolbarLayout.setExpandedTitleColor(Color.BLACK);
        toolbaretail.setTitle(" ");

        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_text));

        toolbaretail.setNavigationOnClickListener(view -> finish());
        appBar.a((layout, verticalOffset) -> {
            int offset = Math.abs(verticalOffset);
            // The background alpha grows linearly with the scroll: with a total range of 400 and
            // an offset of -100, withAlpha gets 0.25.
            toolbaretail.setBackgroundColor(withAlpha(getResources().getColor(R.color.color_yellow), Math.abs(verticalOffset * 1.0f) / layout.getTotalScrollRange()));
            // Half the range uses integer division; with a range of 400 the split is at 200, so
            // offset 50 gives alpha (200-50)/200 = 0.75 and offset 300 gives (300-200)/200 = 0.5.
            // An offset of exactly 200 matches neither branch and leaves the views as they were.
            if (offset < layout.getTotalScrollRange() / 2) {
                toolbaretail.setAlpha(((layout.getTotalScrollRange() / 2) - offset * 1.0f) / (layout.getTotalScrollRange() / 2));
                shareImg.setAlpha(((layout.getTotalScrollRange() / 2) - offset * 1.0f) / (layout.getTotalScrollRange() / 2));
                shareImg.setVisibility(View.VISIBLE);
                toolbaretail.setNavigationIcon(R.drawable.ic_back_write);
                title.setVisibility(View.GONE);
            } else if (offset > layout.getTotalScrollRange() / 2) {
                float alpha = ((offset - layout.getTotalScrollRange() / 2) * 1.0f) / (layout.getTotalScrollRange() / 2);
                toolbaretail.setAlpha(alpha);
                shareImg.setAlpha(alpha);
                toolbaretail.setNavigationIcon(R.drawable.ic_back);
                shareImg.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                toolbaretail.setAlpha(alpha);
            }
        });
        shareImg.setOnClickListener(arg -> {
            // Each branch passes the current flag to setVolume and setSilencePattern before
            // flipping it, so after a click the silence pattern is the opposite of soundEnabled,
            // the same pairing showDetail sets.
            if (soundEnabled) {
                video.setVolume(true);
                video.setSilencePattern(true);
                shareImg.setImageResource(R.drawable.afa);
            } else {
                video.setVolume(false);
                video.setSilencePattern(false);
                shareImg.setImageResource(R.drawable.afb);
            }
            soundEnabled = !soundEnabled;
        });

    }

    /**
     * Puts only the id extra, so type and notificationId fall back to 0 in initViews.
     */
    public static void start(BaseActivity context, int gameId) {
        Intent intent = new Intent(context, GameDetailFragment.class);
        intent.putExtra("id", gameId);
        context.startActivity(intent);
    }

    /**
     * Event 5 triggers a rebuild through mainHandler, so showDetail runs on the main looper
     * whatever thread delivers the event.
     */
    @Override
    protected void loadData() {
        addSubscription(EventBus.with(5).subscribe(o -> mainHandler.sendEmptyMessage(0x463)).build());
        // Event 14 carries the comment count as an Integer; with 12 comments and attachmentCount 3
        // the tabs read 详情, 福利(3), 评论(12). Other payload types are ignored.
        addSubscription(EventBus.with(14).subscribe(o -> {
            if (o instanceof Integer) {
                String[] titles;
                if (attachmentCount == 0) {
                    titles = new String[]{"详情", "福利", "评论(" + o + ")"};
                    pagerAdapter.setTitles(titles);
                } else {
                    titles = new String[]{"详情", "福利(" + attachmentCount + ")", "评论(" + o + ")"};
                    pagerAdapter.setTitles(titles);
                }
            }
        }).build());
    }

    /**
     * Asks the presenter for the detail of the current gameId; nothing on screen changes in this
     * method.
     */
    @Override
    public void refreshDetail() {
        presenter.loadGameDetail(gameId);
    }

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field as well as returned, since refreshDetail calls it directly.
        presenter = new GameDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onLoadStart() {
    }


    @Override
    public void onMessageShown(String msg, int successCode) {

    }

    @Override
    public void onTextShown(String msg, String originMsg) {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_game_detail;
    }

    @Override
    public void initViews() {
        // Only message 0x463 is handled, and only once a detail is cached; before the first detail
        // arrives the message does nothing.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0x463) {
                    if (gameDetail != null) {
                        showDetail(gameDetail);
                    }

                }
            }
        };
        reserveHelper = new AccountApi();
        Intent intent = getIntent();
        // Extras are read before parseDeepLink, which runs only when no id extra is present, so an
        // id extra wins over any link data.
        gameId = intent.getIntExtra("id", 0);
        gameType = intent.getIntExtra("type", 0);
        notificationId = intent.getIntExtra("notificationId", 0);
        LogUtil.debug("游戏详情：id=" + gameId);
        if (gameId == 0) {
            parseDeepLink();
        }
        // The tag row is display only.
        flowlayout.setClickable(false);
        flowlayout.setFocusable(false);
        initToolbar();
        StatusBarUtil.c((Activity) getContext(), null);
        back.setOnClickListener(arg0 -> finish());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code given to openFragmentForResult for the comment editor, so a
        // successful edit posts event 7.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            EventBus.getInstance().post(7, 7);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through GameDetailFragment_ViewBinding,
        // using the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces only gameId; the stored intent, type, link data and shown detail stay as they
        // were.
        gameId = intent.getIntExtra("id", 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (video != null) {
            v.K();
        }
        v.H();
        StatTracker.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The download button's status is refreshed only while BaseActivity reports the app in the
        // foreground.
        if (BaseActivity.isAppForeground) {
            download.refreshStatus();
        }
        v.I();
        StatTracker.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start clears the notification whose id came with the intent, 0 if none was given.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Click target for the voice, reserve and comment views, wired by the view binding; it
     * switches on the view id.
     */
    @OnClick({R.id.reserve, R.id.btn_comment, R.id.voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice:
                // Same toggle as the share button: the flag is passed to the player, then flipped.
                if (soundEnabled) {
                    video.setVolume(true);
                    video.setSilencePattern(true);
                    voice.setImageResource(R.drawable.afa);
                } else {
                    video.setVolume(false);
                    video.setSilencePattern(false);
                    voice.setImageResource(R.drawable.afb);
                }
                soundEnabled = !soundEnabled;
                break;
            case R.id.reserve:
                // Reserve and comment need a loaded detail; clicks before that are ignored.
                if (gameDetail == null) {
                    return;
                }
                if (reserveHelper.isLogin()) {
                    // The callback marks the button as reserved; a logged-out user gets a toast
                    // and the login screen instead.
                    reserveHelper.reserve(String.valueOf(gameDetail.id), (id, type) -> {
                        reserve.setBackground(getResources().getDrawable(R.drawable.shape_game_in));
                        reserve.setText("已预约");
                    });
                } else {
                    ToastUtils.show(getString(R.string.please_login));
                    Intent intent=new Intent(getContext(),LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.btn_comment:
                if (gameDetail == null) {
                    return;
                }
                if (reserveHelper.isLogin()) {
                    // The editor gets the game id, the type GAME and the game name; its request
                    // code 1001 is what onActivityResult checks.
                    Bundle bundle=new Bundle();
                    bundle.putInt("id",gameId);
                    bundle.putString("type","GAME");
                    bundle.putString("gamename",gameDetail.gamename);
                    openFragmentForResult("编辑评论", EditCommentFragment.class,bundle, 1001);
                } else {
                    ToastUtils.show(getString(R.string.please_login));
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,10001);
                }
                break;
                default:break;

        }
    }



    @Override
    public void showDetail(GameDetailRsp gameDetailRsp) {
        // A null detail is ignored, keeping whatever was shown before.
        if (gameDetailRsp == null) {
            return;
        }
        gameDetail = gameDetailRsp;
        // The download item is built from the detail's url, package name, name, size, icon, id and
        // version code.
        download.setData(DownloadManager.getInstance().createItem(gameDetailRsp.app_download_url,
                gameDetailRsp.app_package_name, gameDetailRsp.gamename, gameDetailRsp.game_size,
                gameDetailRsp.game_slt_url, gameDetailRsp.id, gameDetailRsp.version_code));
        // Cleared before the click so later rebuilds from event 5 do not start the download again.
        if (autoDownload) {
            autoDownload = false;
            download.handleClick();
        }

        ImageLoader2.loadImage(gameLogo, gameDetailRsp.game_slt_url);
        gameName.setText(gameDetailRsp.gamename);
        dec.setText(gameDetailRsp.app_comment);

        downloadNum.setText(gameDetailRsp.game_download_num + "人下载");
        gameSize.setText(formatSize(gameDetailRsp.game_size));

        fragments = new ArrayList<>();

        // Tab order is detail, welfare, comment; these are the indices 0 to 2 that deepLinkType
        // and gameType select.
        fragments.add(GameInfoFragment.newInstance(gameDetailRsp));
        fragments.add(GameWelfareFrament.newInstance(gameDetailRsp));
        fragments.add(GameCommentFragment.newInstance(gameDetailRsp.id, gameDetailRsp.gamename));

        // For 2 packages and 1 about entry, attachmentCount is 3 and the welfare tab reads 福利(3);
        // with none it shows no count.
        int packageSize = gameDetail.packageInfos != null ? gameDetail.packageInfos.size() : 0;
        int infoSize = gameDetailRsp.gameAboutInfos != null ? gameDetailRsp.gameAboutInfos.size() : 0;
        attachmentCount = packageSize + infoSize;
        String[] titles;
        if (attachmentCount == 0) {
            titles = new String[]{"详情", "福利", "评论"};
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        } else {
            titles = new String[]{"详情", "福利(" + attachmentCount + ")", "评论"};
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        }
        viewpager.setAdapter(pagerAdapter);
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setupWithViewPager(viewpager);
        viewpager.setOffscreenPageLimit(PAGE_LIMIT);

        // A link type below 3 picks the tab; when it is 0, the intent's type, if below 3, then
        // overrides it. With no link and type 2, the comment tab opens.
        if (deepLinkType < 3) {
            viewpager.setCurrentItem(deepLinkType);
        }
        if (deepLinkType == 0 && gameType < 3) {
            viewpager.setCurrentItem(gameType);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void a(int position) {

            }

            @Override
            public void b(int position) {
                viewpager.requestLayout();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // With a video the collapsing header stays in use and the silence pattern is set opposite
        // to soundEnabled; the last player call is made only when the network type is
        // NETWORK_WIFI. Without a video the header is hidden and the plain title bar shown.
        if (!TextUtils.isEmpty(gameDetailRsp.app_video_url)) {
            toolbaretail.setVisibility(View.VISIBLE);
            video.setVisibility(View.VISIBLE);
            video.a(gameDetailRsp.app_video_url, "", 0);
            ImageLoader2.loadImage(video.M0, gameDetailRsp.video_ad_img_url);
            if (soundEnabled) {
                video.setSilencePattern(false);
            } else {
                video.setSilencePattern(true);
            }
            if (NetworkUtil.getNetworkType().equals("NETWORK_WIFI")) {
                video.D();
            }
        } else {
            StatusBarUtil.b(this, getResources().getColor(R.color.color_yellow), 0);
            titleBar.setVisibility(View.VISIBLE);
            appBar.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.GONE);
            toolbaretail.setVisibility(View.GONE);
        }

        List<String> lable = new ArrayList<>();
        // app_type_list holds comma-separated menu ids; each is matched against the cached
        // labelList, keeping names whose status is 1, up to three in total. For "3,7" with both
        // ids active, two tags show. The cache is read again for each id, and a missing cache
        // stops the lookup with the tags found so far.
        if (!TextUtils.isEmpty(gameDetailRsp.app_type_list)) {
            String[] agms = gameDetailRsp.app_type_list.split(",");
            for (int j = 0; j < agms.length; j++) {
                String cate = agms[j];
                List<LableRsp> lableList = CacheUtils.getList(getContext(), "labelList");
                if (lableList==null){
                    break;
                }
                for (LableRsp e : lableList) {
                    // Once three names are collected each inner loop breaks at once, so the outer
                    // loop runs on without adding more.
                    if (lable.size() == 3) {
                        break;
                    }
                    if (cate.equals(String.valueOf(e.menuid)) && e.status == 1) {
                        lable.add(e.menuname);
                    }
                }
            }
        }

        flowlayout.setAdapter(new TagAdapter<String>(lable) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RTextView tv = (RTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag, flowlayout, false);
                tv.setText(s);
                return tv;
            }
        });

        // Status 3 switches to reservation mode: download hidden, reserve shown, and the count
        // shows reservations instead of downloads; an existing reservation disables the button and
        // shows 已预约.
        if (gameDetailRsp.status == 3) {
            download.setVisibility(View.INVISIBLE);
            reserve.setVisibility(View.VISIBLE);
            downloadNum.setText(gameDetailRsp.reser_num + "人预约");
            if (reserveHelper.isReserved(gameDetail.id)) {
                toolbaretail.setAlpha(0.5f);
                int reserve_colors = Color.parseColor("#ffe032");
                new ColorDrawable(reserve_colors);
                reserve.getHelper().c(getResources().getColor(R.color.eeeeee));
                reserve.setText("已预约");
                reserve.setEnabled(false);
            }
        }

    }

    /**
     * 返回按比例缩放透明度的黄色
     *
     * @param color 取其透明度的颜色值
     * @param alpha 透明度比例
     * @return 颜色
     */
    public int withAlpha(int color, float alpha) {
        // Only the alpha of color is used, scaled by alpha and truncated: 255 with 0.5 gives 127;
        // the RGB channels are fixed at 255, 224, 50.
        return Color.argb((int) (Color.alpha(color) * alpha), 255, 224, 50);
    }

    /**
     * Uses 1024-based units with one decimal, or none once the value passes 100: 1536 bytes gives
     * 1.5 KB, 150 MiB gives 150 MB, 3 GiB gives 3.0 GB. The KB test is strict, so exactly 1024
     * bytes prints as 1024 B.
     */
    private String formatSize(long sizeLong) {
        if (sizeLong >= 1024 * 1024 * 1024) {
            float sizeGb = sizeLong / 1024f / 1024 / 1024;
            return String.format("%.1f GB", sizeGb);
        } else if (sizeLong >= 1024 * 1024) {
            float sizeMb = sizeLong / 1024f / 1024;
            return String.format(sizeMb > 100 ? "%.0f MB" : "%.1f MB", sizeMb);
        } else if (sizeLong > 1024) {
            float sizeKb = sizeLong / 1024f;
            return String.format(sizeKb > 100 ? "%.0f KB" : "%.1f KB", sizeKb);
        } else {
            return String.format("%d B", sizeLong);
        }
    }
}

/*
 * Shows one article or video with its comment thread, likes, favorites and sharing. The lifecycle
 * hooks run the flow: configViews reads the arguments and wires the comment list, bindRxPresenter
 * creates the presenter, and initData asks it for the detail and the first comment page. The
 * presenter answers through the View2 callbacks, such as showArticleDetail, showComments, addReply
 * and removeReply. showArticleDetail either starts the video player or loads the article page into
 * the WebView with a JavaScript bridge. The like, favorite and comment-button handlers read the
 * state that showArticleDetail stores; until it runs, those fields hold 0 or false.
 */
package com.ld.welfare;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.ArticleDetailRsp;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.bean.ShareBean;
import com.ld.projectcore.commonui.CommentAdapter1;
import com.ld.projectcore.commonui.CommentItemAdapter;
import com.ld.projectcore.commonui.EditCommentFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.AboutCommentDialog;
import com.ld.projectcore.view.CommentDialog;
import com.ld.projectcore.view.EmojeInputPanel;
import com.ld.projectcore.view.SelectDialog;
import com.ld.projectcore.view.share.ShareDialog;
import com.ld.projectcore.view.share.ShareItem;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.welfare.presenter.ArticleDetailPresenter;
import com.ld.welfare.web.WebFragment;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wx.goodview.GoodView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Implements four interfaces. BackHandler supplies handleBack, ActivityCallback supplies the
 * title-bar action (onActionClick, getRightText), View2 takes the presenter's results, and
 * IUiListener receives the QQ share outcome that onActivityResult forwards to the Tencent SDK.
 */
public class DetailFragment extends BaseFragment implements CommonActivity.BackHandler, CommonActivity.ActivityCallback,
        ArticleDetailContract.View2, IUiListener {
    /**
     * Request code for the comment editor. onActivityResult matches it to reload comments; any
     * other OK result is passed to the Tencent SDK.
     */
    public static final int REQUEST_EDIT_COMMENT = 1001;
    /**
     * Content-type tag sent with every comment-list request and handed to the comment editor.
     */
    public static final String ARTICLE_TYPE = "ARTICLE";

    @BindView(R.id.btn_comment)
    ImageView btnComment;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.rcy_detail)
    RecyclerView rcyDetail;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;

    /**
     * Comes from the "id" argument and is 0 when none is given. It is used for loading, for the
     * comment list, in the share link and for the editor; detailId is the id the server returns.
     */
    private int articleId;
    private int type;
    String articleTitle;
    private String authorId;
    /**
     * Captured when the article page is set up, so the full-screen HTML5 video view can be added
     * to and removed from the window.
     */
    private WindowManager windowManager;
    /**
     * Holds the full-screen view between onShowCustomView and onHideCustomView, so the hide
     * callback removes the same view it added.
     */
    private View customView;

    private CommentAdapter1 commentAdapter;
    private int pageNum = 1;
    private final int initialPage = 1;

    @BindView(R.id.emoji_panel)
    EmojeInputPanel emojiPanel;
    @BindView(R.id.zan)
    TextView zan;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_zan)
    RRelativeLayout rlZan;
    @BindView(R.id.rl_collect)
    RRelativeLayout rlCollect;
    @BindView(R.id.icon)
    RImageView icon;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.tv_posting_time)
    TextView tvPostingTime;
    @BindView(R.id.title1)
    TextView title;
    @BindView(R.id.title2)
    TextView title1;
    @BindView(R.id.ll_author)
    RelativeLayout llAuthor;
    @BindView(R.id.comment)
    TextView comment;
    public AccountApiImpl accountApi;
    private Tencent tencent;
    private GoodView goodView;
    /**
     * Local mirror of the like state. showArticleDetail sets it and the click handler flips it
     * before the server replies.
     */
    private boolean isZanned;
    private boolean isCollected;
    /**
     * Shown like count. A click changes it by one at once; for example, 5 becomes 4 on unlike and
     * 6 on like.
     */
    private int thumbsUpCount;
    private ArticleDetailPresenter presenter;
    /**
     * Server id from the detail response. Article like and favorite requests use it, not
     * articleId.
     */
    private int detailId;
    /**
     * The "rna" value of the detail. When it is 1, the comment button requires a verified real
     * name.
     */
    private int realNameAuth;
    /**
     * Kept so onStart can read the notificationId argument.
     */
    private Bundle arguments;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_detail;
    }

    @Override
    public void configViews() {
        arguments = getArguments();
        // With no arguments, articleId and type keep their default of 0.
        if (arguments != null) {
            articleId = arguments.getInt("id", 0);
            type = arguments.getInt("type");
        }
        accountApi = AccountApiImpl.getInstance();

        commentAdapter = new CommentAdapter1();
        rcyDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyDetail.setAdapter(commentAdapter);

        // Handles clicks inside a comment's nested reply list. replyPosition indexes the inner
        // reply adapter and commentPosition indexes the outer comment list.
        commentAdapter.setClickListener((adapter, view, replyPosition, commentPosition) -> {
            if (adapter instanceof CommentItemAdapter) {
                CommentRsp.RecordsBean parentItem = commentAdapter.getData().get(commentPosition);
                CommentRsp.RecordsBean.ReplyListBean item = (CommentRsp.RecordsBean.ReplyListBean) adapter.getData().get(replyPosition);
                if (item == null || parentItem == null) return;
                // On your own reply, the dialog offers deletion through reportReply. On anyone
                // else's reply, a reply box opens, prefixed with that author's name.
                if (item.authorUid != null && item.authorUid.equals(UserSession.getInstance().getUserId())) {
                    new AboutCommentDialog(getBaseActivity(), true, () -> {
                        reportReply(item, replyPosition, commentPosition);
                        return null;
                    }).show();
                } else {
                    CommentDialog dialog = new CommentDialog(getActivity());
                    dialog.showComment("回复 " + item.authorUname + ":", content -> {
                        sendReply(dialog, parentItem, item, commentPosition, content);
                    });
                    // Message 1 makes the handler force the soft keyboard open 100 ms later, after
                    // show has returned.
                    handler.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        // Top-level comment row clicks: the reply button, the like toggle and the manage menu.
        commentAdapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            CommentRsp.RecordsBean item = commentAdapter.getData().get(position);
            if (view.getId() == R.id.reply) {
                CommentDialog dialog = new CommentDialog(getActivity());
                dialog.showComment("回复 " + item.authorUname + ":", content -> {
                    sendComment(dialog, item, position, content);
                });
                handler.sendEmptyMessageDelayed(1, 100);
            } else if (view.getId() == R.id.zan) {
                Map<String, String> map = new HashMap<>();
                map.put("点赞位置", "评论点赞");
                // The like flag is flipped locally right after the request is sent. Any value
                // other than 0 or 1 makes a click do nothing.
                if (item.isThumbup == 0) {
                    presenter.thumbUpComment(item.id, UserSession.getInstance().getUserId(), UserSession.getInstance().getToken());
                    item.isThumbup = 1;
                    commentAdapter.notifyDataSetChanged();
                } else if (item.isThumbup == 1) {
                    presenter.cancelThumbUpComment(item.id, UserSession.getInstance().getUserId(), UserSession.getInstance().getToken());
                    item.isThumbup = 0;
                    commentAdapter.notifyDataSetChanged();
                }
            } else if (view.getId() == R.id.iv_comment_manager) {
                // The second argument is true when the comment is the current user's.
                // reportComment then chooses between deleting and the report toast.
                if (item != null && item.authorUid != null)
                    new AboutCommentDialog(getBaseActivity(), item.authorUid.equals(UserSession.getInstance().getUserId()), () -> {
                        reportComment(item, position);
                        return null;
                    }).show();
            }

        });
        // Any touch on the list closes an open emoji panel. Returning false lets the list still
        // scroll on the same touch.
        rcyDetail.setOnTouchListener((View v, MotionEvent event) -> {
            if (emojiPanel != null) {
                if (emojiPanel.isOpen()) {
                    emojiPanel.hide();
                }
            }
            return false;
        });
    }

    /**
     * Closes the dialog, then asks the presenter to reply to a top-level comment. It sends the
     * article id, the parent comment id, the target author and the row position.
     */
    private void sendComment(CommentDialog dialog, CommentRsp.RecordsBean item, int position, String content) {
        dialog.cancel();
        presenter.replyToComment(item.aid, UserSession.getInstance().getUserId(), content,
                item.id, item.authorUid, UserSession.getInstance().getToken(), position, item.authorUname, null);
    }

    /**
     * The current user's own comment is deleted, with the row position and -1 as the parent
     * position for a top-level entry. Anyone else's comment only gets a "reported" toast and no
     * request is sent.
     */
    private Unit reportComment(CommentRsp.RecordsBean item, int position) {
        if (item.authorUid.equals(UserSession.getInstance().getUserId())) {
            presenter.deleteComment(item.id + "", UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getToken(), position, 2, -1);
        } else {
            ToastHelper.showToast("已为你举报，等待系统审核");
        }
        return null;
    }

    /**
     * Replies inside a thread. The parent comment's id is the target and the tapped reply's author
     * is the addressee, and commentPosition locates the thread row.
     */
    private void sendReply(CommentDialog dialog, CommentRsp.RecordsBean parentItem, CommentRsp.RecordsBean.ReplyListBean item, int commentPosition, String content) {
        dialog.cancel();
        presenter.replyToReply(parentItem.aid, UserSession.getInstance().getUserId(), content,
                parentItem.id, item.authorUid, UserSession.getInstance().getToken(), commentPosition, item, null);
    }

    /**
     * Always requests deletion. The reply listener opens this path only for the current user's own
     * replies. Both positions are passed, so removeReply can find the reply inside its parent row.
     */
    private Unit reportReply(CommentRsp.RecordsBean.ReplyListBean item, int replyPosition, int commentPosition) {
        presenter.deleteComment(item.id + "", UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
                replyPosition, 2, commentPosition);
        return null;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. Message 1 forces the soft keyboard visible for the comment dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }
    };

    /**
     * Loads the article by its id from the backend, not from content. content only decides the
     * viewport and text-zoom settings.
     */
    private void loadArticleIntoWebView(String content, int articleId) {
        windowManager = getBaseActivity().getWindowManager();
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        // The wide viewport is used only for non-empty content that does not mention "video".
        if (!TextUtils.isEmpty(content) && !content.contains("video")) {
            settings.setUseWideViewPort(true);
        }
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);


        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setJavaScriptEnabled(true);  //允许与js交互
        settings.setGeolocationEnabled(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int i = dm.densityDpi;
        // 3 is Configuration.SCREENLAYOUT_SIZE_LARGE. Other screen sizes get text zoom at 140%
        // unless content is null or contains "video"; an empty string still gets the zoom.
        int type = getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        if (type != 3) {
            if (content != null && !content.contains("video")) {
                settings.setTextZoom(140);
            }
        }
        // The name "imagelistner" must match the window object that the script injected in
        // onPageFinished calls.
        webView.addJavascriptInterface(new ArticleImageBridge(getActivity(), webView), "imagelistner");
        // The URL is the backend.url system property, or the built-in default when it is unset,
        // followed by "article/" and the id.
        webView.loadUrl(System.getProperty("backend.url", "https://www.cloudphone.example/") + "article/" + articleId);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // webView is null after onDestroy, so a late page-finished callback returns at
                // once.
                if (webView == null)
                    return;
                webView.setVisibility(View.VISIBLE);
                // Injected script: every img gets a click handler that calls openImage with its
                // src. The script then reports the body height in CSS pixels to resize.
                String js = "javascript:(function(){" +
                        "(function() {" +
                        "  var objs = document.getElementsByTagName('img');" +
                        "  for(var i = 0; i < objs.length; i++) {" +
                        "    objs[i].onclick = function() {" +
                        "      window.imagelistner.openImage(this.src);" +
                        "    };" +
                        "  };" +
                        "  window.imagelistner.resize(document.body.getBoundingClientRect().height);" +
                        "})();" +
                        "})()";
                webView.loadUrl(js);

                super.onPageFinished(view, url);
            }

            // 这是H5页面加载进来的链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page starts opens in a separate WebFragment. Returning true
                // keeps this WebView on the article.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                jumpWithBundle("详情", WebFragment.class, bundle);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on each progress update and hidden again when progress
                // reaches 100.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);//设置进度值
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // HTML5 full screen: the player view is added as an application window over the
                // activity. Orientation follows the sensor, immersive flags are applied and the
                // status bar turns black.
                getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION);
                windowManager.addView(view, layoutParams);
                onRetryClick(view);
                BarUtils.setStatusBarColor(getBaseActivity(), ContextCompat.getColor(BaseApplication.getsInstance(), R.color.black));
                customView = view;
            }

            @Override
            public void onHideCustomView() {
                // Reverses the full-screen setup: white status bar, portrait orientation, and
                // removal of the stored view.
                BarUtils.setStatusBarColor(getBaseActivity(), ContextCompat.getColor(BaseApplication.getsInstance(), R.color.white));
                getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                windowManager.removeViewImmediate(customView);
                customView = null;
            }
        });
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode. A null view is ignored.
     */
    private void onRetryClick(View view) {
        if (view != null) {
            view.requestFocus();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void initData() {
        // The session id is sent only when the user is logged in, otherwise null. Comments load as
        // page 1 with 10 per page.
        if (accountApi.isLogin()) {
            presenter.getArticleDetail(articleId, accountApi.getCurSession().sessionId);
            presenter.getCommentList(articleId, accountApi.getCurSession().sessionId, 10, 1,
                    ARTICLE_TYPE);
        } else {
            presenter.getArticleDetail(articleId, null);
            presenter.getCommentList(articleId, null, 10, 1,
                    ARTICLE_TYPE);
        }
    }

    public static class ArticleImageBridge {
        private Activity activity;
        private WebView webView;

        public ArticleImageBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public void openImage(String url) {
            // Opens the photo viewer with just the tapped image.
            LookPhotoActivity.start(activity, new String[]{url});
        }

        @JavascriptInterface
        public void resize(final float scaleH) {
            // Layout changes must happen on the UI thread, so the resize is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Converts the CSS height to pixels with the screen density and uses the full
                    // screen width. For example, a height of 1200 at density 3 gives 3600 px.
                    webView.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, (int) (scaleH * activity.getResources().getDisplayMetrics().density)));
                }
            });
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is created and attached here. initData and every click handler call it, so
        // this must run first.
        presenter = new ArticleDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Blanks the page and detaches the view before the cache is cleared and destroy is
            // called. Nulling the field lets the page-finished callback detect the teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.clearCache(true);
            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // Events with code 53 open the comment editor through onCommentPermitted. The subscription
        // is added to the fragment's disposables.
        addDisposable(EventBus.newBuilder(53)
                .setConsumer(e -> onCommentPermitted(e))
                .build());
    }

    private void onCommentPermitted(Object e) throws Exception {
        lazyLoadData();
    }

    @OnClick({R.id.btn_comment})
    public void onViewClicked() {
        // An rna value of 1 requires a non-empty real name before the editor opens. Without one,
        // the user is sent to real-name certification, flagged as coming from the article detail.
        if (realNameAuth == 1) {
            if (isRealNameVerified()) {
                lazyLoadData();
            } else {
                ToastHelper.showToast("你尚未实名认证，为了保持更好的网络环境，请您实名认证后再进行评论呗！");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isArticleDetails", true);// 判断是不是从详情点击的实名认证
                jumpWithBundle("实名认证", RouteNavigator.getCertificationFragment().getClass(), bundle);
            }
        } else {
            lazyLoadData();
        }
    }

    /**
     * Counts as verified only when there is a current session whose realName is neither null nor
     * empty.
     */
    private boolean isRealNameVerified() {
        if (accountApi == null) {
            AccountApiImpl.getInstance();
        }
        Session session = accountApi.getCurSession();
        return session != null && session.realName != null && !session.realName.equals("");
    }

    /**
     * Opens EditCommentFragment for result with the article id, the author and the type. A
     * RESULT_OK there reloads the comments.
     */
    private void lazyLoadData() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", articleId);
        bundle.putString("authorId", authorId);
        bundle.putString("type", ARTICLE_TYPE);
        startCommonActivityForResultNoBackground("编辑评论", EditCommentFragment.class, bundle, REQUEST_EDIT_COMMENT);
    }

    @Override
    public void showArticleDetail(ArticleDetailRsp rsp) {
        // The author string is stored for the editor and also shown as the display name.
        authorId = rsp.author;
        ImageUtils.loadRemote(icon, rsp.portrait);
        detailId = rsp.id;
        realNameAuth = rsp.rna;
        articleTitle = rsp.title;
        author.setText(rsp.author + " (湖南省,长沙市)");
        title.setVisibility(View.VISIBLE);
        title.setText(rsp.title);

        // For "VIDEO" the content is the video URL given to the player. Off Wi-Fi, playback waits
        // for the user to confirm; cancelling leaves the video unstarted.
        if (rsp.type.equals("VIDEO")) {
            title1.setVisibility(View.GONE);
            videoplayer.setVisibility(View.VISIBLE);
            llAuthor.setVisibility(View.VISIBLE);
            videoplayer.setUp(rsp.content, rsp.title);
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
                new SelectDialog(getBaseActivity())
                        .setTitleText("提示")
                        .setContentText("你当前为移动网络,观看视频会消耗移动流量,是否继续播放?")
                        .setRightText(getString(R.string.sure))
                        .setLeftText(getString(R.string.cancel))
                        .setRightClickListener(view -> {
                            playVideoAfterConfirm(view);
                        }).show();
            } else {
                videoplayer.startVideo();
            }
        } else {
            llAuthor.setVisibility(View.VISIBLE);
            // Non-video content is loaded in the WebView by the server's rsp.id.
            loadArticleIntoWebView(rsp.content, rsp.id);
        }
        thumbsUpCount = rsp.thumbup;
        zan.setText(String.valueOf(rsp.thumbup));
        // Only 0 and 1 set the style and the flag. Any other value leaves both as they were.
        if (rsp.isThumbup == 0) {
            isZanned = false;
            rlZan.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_BBBBBB));
            rlZan.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.white));
            zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_zan_in, 0, 0, 0);
            zan.setTextColor(getResources().getColor(R.color.color_BBBBBB));
        } else if (rsp.isThumbup == 1) {
            isZanned = true;
            rlZan.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_FFB83D));
            rlZan.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_FFB83D));
            zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_zan_on, 0, 0, 0);
            zan.setTextColor(getResources().getColor(R.color.white));
        }
        if (rsp.isFavorite == 0) {
            isCollected = false;
            rlCollect.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.white));
            rlCollect.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_BBBBBB));
            collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collect, 0, 0, 0);
            collect.setTextColor(getResources().getColor(R.color.color_BBBBBB));
        } else if (rsp.isFavorite == 1) {
            isCollected = true;
            rlCollect.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_FFB83D));
            rlCollect.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_FFB83D));
            collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collect_on, 0, 0, 0);
            collect.setTextColor(getResources().getColor(R.color.white));
        }
        comment.setText("评论  " + rsp.comments);
    }

    private void playVideoAfterConfirm(View view) {
        videoplayer.startVideo();
    }

    @Override
    public void showComments(CommentRsp rsp) {
        // Replaces the whole list with the records of the fetched page.
        commentAdapter.setNewData(rsp.records);
    }

    @Override
    public void addReply(CommentRsp.RecordsBean item, int parentPosition) {
        // Copies the fields of the returned comment into a new reply entry. The entry is appended
        // to the parent's replyList and only that row is redrawn.
        List<CommentRsp.RecordsBean.ReplyListBean> list = commentAdapter.getData().get(parentPosition).replyList;
        CommentRsp.RecordsBean.ReplyListBean bean = new CommentRsp.RecordsBean.ReplyListBean();
        bean.aid = item.aid;
        bean.authorUid = item.authorUid;
        bean.authorUname = item.authorUname;
        bean.content = item.content;
        bean.id = item.id;
        bean.replyUid = item.replyUid;
        bean.replyUname = item.replyUname;
        list.add(bean);
        commentAdapter.notifyItemChanged(parentPosition);
    }

    @Override
    public void showLikeState(int position) {
        // Removes the top-level comment at position and redraws the whole list.
        commentAdapter.getData().remove(position);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeReply(int position, int parentPosition) {
        // Removes one reply from the parent's replyList and redraws only the parent row.
        commentAdapter.getData().get(parentPosition).replyList.remove(position);
        commentAdapter.notifyItemChanged(parentPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. The editor's code reloads page 1 of the comments; any other
        // code is passed to the Tencent SDK with this fragment as the listener.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_EDIT_COMMENT) {
                presenter.getCommentList(articleId, accountApi.getCurSession().sessionId, 10, 1,
                        ARTICLE_TYPE);
            } else {
                Tencent.onActivityResultData(requestCode, resultCode, data, this);
            }
        }
    }

    @Override
    public void onActionClick(View v) {
        // The share uses the title from showArticleDetail and a link built from articleId.
        final ShareBean shareBean = new ShareBean();
        shareBean.title = articleTitle;
        shareBean.url = "https://share.cloudphone.example/share?id=" + articleId;
        shareBean.desc = "示例应用，24小时云端挂机神器";
        new ShareDialog(baseActivity)
                .setShareListener(shareItem -> {
                    shareToPlatform(shareBean, shareItem);
                })
                .self()
                .show();
    }

    public void initRightView(TextView tabView) {

    }

    @Override
    public String getRightText() {
        return "分享";
    }

    public int getRightIcon() {
        return 0;
    }

    private void shareToPlatform(ShareBean bean, ShareItem shareItem) {
        // The platform is chosen by the item's icon resource. The WeChat moments icon passes 1 and
        // the WeChat chat icon passes 0. An unknown icon does nothing.
        if (shareItem == null) {
            return;
        }
        if (shareItem.iconRes == R.drawable.ic_weixin_zone) {
            ShareUtils.shareToWeChatWebpage(1, bean.title, bean.url, bean.desc);
        } else if (shareItem.iconRes == R.drawable.ic_weixin_small) {
            ShareUtils.shareToWeChatWebpage(0, bean.title, bean.url, bean.desc);
        }

        if (shareItem.iconRes == R.drawable.ic_qq_samll) {
            // The Tencent instance is created on the first QQ share and reused after that.
            if (tencent == null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getsInstance());
            }
            ShareUtils.shareToQq(tencent, getBaseActivity(), bean.title, bean.url, bean.desc, this);

        } else if (shareItem.iconRes == R.drawable.ic_share_link) {
            // The link is copied to the clipboard as plain text under the label "data".
            ClipboardManager cmb = (ClipboardManager) BaseApplication.getsInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData uri = ClipData.newPlainText("data", bean.url);
            if (uri != null) {
                cmb.setPrimaryClip(uri);
                ToastHelper.showToast("复制链接成功");
            }
        }
    }

    // QQ分享完成
    @Override
    public void onComplete(Object o) {
        // Shows a toast when the QQ share completes. onError and onWarning do nothing.
        ToastHelper.showToast("分享成功");
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {
        ToastHelper.showToast("分享取消");
    }

    @Override
    public void onWarning(int code) {

    }

    @OnClick({R.id.rl_zan, R.id.rl_collect})
    public void onViewClicked(View view) {
        // A new GoodView is created for each click to play the floating animation.
        goodView = new GoodView(getBaseActivity());
        int id = view.getId();
        if (id == R.id.rl_zan) {
            Map<String, String> map = new HashMap<>();
            map.put("点赞位置", "内容点赞");
            // Optimistic toggle: the flag, the count and the style change first, then the matching
            // request is sent. For example, liked at 5 becomes 4 with a cancel request, and
            // unliked at 5 becomes 6 with a like request and the animation.
            if (isZanned) {
                isZanned = false;
                thumbsUpCount--;
                zan.setText(String.valueOf(thumbsUpCount));
                rlZan.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_white));
                rlZan.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_BBBBBB));
                zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_zan_in, 0, 0, 0);
                zan.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                presenter.cancelThumbUpArticle(detailId, UserSession.getInstance().getUserId(), UserSession.getInstance().getToken());
            } else {
                isZanned = true;
                thumbsUpCount++;
                zan.setText(String.valueOf(thumbsUpCount));
                goodView.setImage(getResources().getDrawable(R.drawable.ic_ggg));
                goodView.setDuration(1000);
                goodView.setDistance(200);
                goodView.show(view);
                rlZan.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_FFB83D));
                rlZan.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_FFB83D));
                zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_zan_on, 0, 0, 0);
                zan.setTextColor(getResources().getColor(R.color.white));
                presenter.thumbUpArticle(detailId, UserSession.getInstance().getUserId(), UserSession.getInstance().getToken());
            }
        } else if (id == R.id.rl_collect) {
            // Same pattern for favorites, without a count. The animation plays only when adding.
            if (!isCollected) {
                isCollected = true;
                goodView.setImage(R.drawable.ic_collect_on);
                goodView.setDuration(1000);
                goodView.setDistance(200);
                goodView.show(view);
                rlCollect.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_FFB83D));
                rlCollect.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_FFB83D));
                collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collect_on, 0, 0, 0);
                collect.setTextColor(getResources().getColor(R.color.white));
                presenter.favoriteArticle(detailId, UserSession.getInstance().getUserId(), UserSession.getInstance().getToken());
            } else {
                isCollected = false;
                rlCollect.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_white));
                rlCollect.getHelper().setBorderColorNormal(getResources().getColor(R.color.color_BBBBBB));
                collect.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collect, 0, 0, 0);
                presenter.cancelFavoriteArticle(detailId, UserSession.getInstance().getUserId(), UserSession.getInstance().getToken());
            }
        }
    }

    // 表情面板打开时先将其收起
    @Override
    public boolean handleBack() {
        // Returning true uses up the back press, so the page stays open while the panel closes.
        if (emojiPanel.isOpen()) {
            emojiPanel.hide();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes both the video player and the WebView.
        JzvdStd.goOnPlayOnResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // All videos are released only when the player view is bound. The player's pause hook and
        // the WebView pause run either way.
        if (videoplayer != null) {
            Jzvd.releaseAllVideos();
        }

        JzvdStd.goOnPlayOnPause();
        webView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (arguments != null) {
            // Clears the notification whose id was passed in the arguments. 0 is used when the
            // argument is missing.
            int notificationId = arguments.getInt("notificationId", 0);
            NotificationManager manager = (NotificationManager) getBaseActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
    }
}

/*
 * Shows one article with its comments: the presenter is asked for the article and its first page
 * of 10 comments, and it answers through showArticle, showComments, addReply, removeReply and
 * removeComment. A "VIDEO" article goes to the video player, and any other type is wrapped in HTML
 * and loaded into the web view. Like, collect and comment-like taps flip local flags and redraw
 * the views before the matching request is sent. Actions that need an account send a logged-out
 * user to LoginActivity with request code 10001. New comments are written in EditCommentFragment,
 * and an OK result from it reloads the comment list.
 */
package com.ld.dianquan.function.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;
import cn.jzvd.v;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.base.view.CommonActivity;
import com.ld.dianquan.base.view.FragmentHelper;
import com.ld.dianquan.common.AppSettings;
import com.ld.dianquan.common.NetworkUtil;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.core.ShareInfo;
import com.ld.dianquan.core.mvp.BasePresenter;
import com.ld.dianquan.data.ArticleDetailRsp;
import com.ld.dianquan.data.CommentRsp;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.function.main.CommentSpans.ArticleContract;
import com.ld.dianquan.function.main.CommentSpans.ArticlePresenter;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.CommentInputDialog;
import com.ld.dianquan.view.EmojeInputPanel;
import com.ld.dianquan.view.SelectDialog;
import com.ld.dianquan.view.share.ShareDialog;
import com.ruffian.library.widget.RRelativeLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

import account.sdk.core.api.AccountApi;

import java.util.List;

/**
 * Implementing the article view contract is what lets the presenter from createPresenter deliver
 * results to the show, add and remove methods below.
 */
public class DetailFragment extends BaseFragment implements ArticleContract.ArticleView, CommonActivity.ActivityCallback, CommonActivity.ActivityResultListener {
    Unbinder unbinder;
    @BindView(R.id.rcy_detail)
    RecyclerView rcyDetail;
    /**
     * Holds the top-level comments, and each record carries its own replyList. Reply listeners
     * find a reply by parentPosition in this list and then childPosition in that record's
     * replyList.
     */
    private CommentAdapter commentAdapter;
    private ArticlePresenter presenter;
    /**
     * Read from the "id" argument and 0 if absent. Used to fetch the detail and comments, to build
     * the share link, and as the id handed to EditCommentFragment.
     */
    private int articleId;
    /**
     * Filled from the response's author field in showArticle, so a comment-button tap before the
     * detail arrives puts null into the bundle.
     */
    private String authorId;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.content)
    WebView webView;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.emoji_panel)
    EmojeInputPanel emojiPanel;
    @BindView(R.id.zan)
    TextView zan;
    @BindView(R.id.rl_zan)
    RRelativeLayout rlZan;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.rl_collect)
    RRelativeLayout rlCollect;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    @BindView(R.id.ll_author)
    RelativeLayout llAuthor;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.btn_comment)
    ImageView btnComment;

    /**
     * Id taken from the detail response, not from the arguments. Like and collect requests use it,
     * so it stays 0 until showArticle has run.
     */
    private int shareArticleId;
    /**
     * isLiked, isCollected and thumbupCount start from the server values in showArticle and are
     * then toggled locally on every tap.
     */
    private boolean isLiked;
    private boolean isCollected;
    private int thumbupCount;
    private com.wx.goodview.b goodView;

    private Bundle arguments;

    /**
     * Must equal the literal 1 passed to sendEmptyMessageDelayed in initViews, or the keyboard
     * toggle never runs.
     */
    private final int initialValue = 1;

    public static final String TYPE_ARTICLE="ARTICLE";

    private int page = 1;

    private int articleType;

    /**
     * Request code for EditCommentFragment, matched again in a(int, int, Intent).
     */
    public static final int REQUEST_EDIT_COMMENT=1001;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            if (msg.what == initialValue) {
                InputMethodManager imm = (InputMethodManager) t()
                        .getSystemService(
                                android.content.Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                // HIDE_NOT_ALWAYS is the flag used for the hide case.
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    };

    private void loadContent(String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setFocusableInTouchMode(true);
        DisplayMetrics metrics = P().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        // Text zoom is set to 200 percent at every text-size level except 3, which keeps the web
        // view's default zoom.
        if (AppSettings.getTextSizeLevel() != 3) {
            webSettings.setTextZoom(200);
        }
        // The bridge is registered under "imagelistner" before the page loads. The script injected
        // in onPageFinished calls window.imagelistner by that exact name.
        webView.addJavascriptInterface(new ImageJsBridge(A()), "imagelistner");
        String headString = "<HTML><HEAD><LINK href=\"bbs.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>";
        String footString = "</body></HTML>";
        String html = headString + content + footString;
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // s0 destroys the web view and sets this field to null, so a finish callback
                // arriving afterwards returns here instead of failing.
                if (webView == null) {
                    return;
                }
                // Gives every img element an onclick that passes its src to
                // ImageJsBridge.openImage, which opens the image viewer.
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistner.openImage(this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //点击a标签后的跳转
                Bundle bundle = new Bundle();
                bundle.putString("url", s);
                startFragment("详情", WebFragment.class, bundle);
                return true;
            }
        });
    }

    /**
     * Static nested class, so it holds only the context passed to its constructor and no reference
     * to the fragment.
     */
    public static class ImageJsBridge {
        private Context context;

        public ImageJsBridge(Context context) {
            super();
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            // The viewer always receives a one-element array holding the tapped image.
            LookPhotoActivity.start(context, new String[]{img});
        }

    }

    @Override
    public void refreshData() {
        if (loginManager.isLogin()) {
            presenter.getArticleDetail(articleId, loginManager.getUserInfo().uid);
            presenter.getCommentList(articleId, loginManager.getUserInfo().uid, 10, 1, TYPE_ARTICLE);
        } else {
            presenter.getArticleDetail(articleId, null);
            presenter.getCommentList(articleId, null, 10, 1, TYPE_ARTICLE);
        }
    }

    /**
     * Created in initViews. Every login check, uid and token in this class comes from it.
     */
    public AccountApi loginManager;
    /**
     * Set in showArticle and used as the share title, so it is null until the detail has loaded.
     */
    String articleTitle;
    @Override
    public boolean handleBackPress() {
        if (emojiPanel.isOpen()) {
            emojiPanel.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is kept in a field because every click handler sends its requests through
        // it.
        presenter = new ArticlePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        arguments = y();
        // With no arguments, articleId stays 0 and articleType stays at its default.
        if (arguments != null) {
            articleId = arguments.getInt("id", 0);
            articleType = arguments.getInt("type");
        }
        loginManager = new AccountApi();
        commentAdapter = new CommentAdapter();
        rcyDetail.setLayoutManager(new LinearLayoutManager(t()));
        rcyDetail.setAdapter(commentAdapter);
        // Handles taps on a reply nested under a comment. The author of the reply gets a delete
        // popup; anyone else gets a reply dialog aimed at that reply's author. A logged-out user
        // is sent to log in.
        commentAdapter.setItemClickListener((adapter, view, childPosition, parentPosition) -> {
            if (loginManager.isLogin()) {
                // Only clicks coming from a CommentItemAdapter are acted on.
                if (adapter instanceof CommentItemAdapter) {
                    CommentRsp.RecordsBean comment = commentAdapter.getData().get(parentPosition);
                    CommentRsp.RecordsBean.ReplyListBean replyListBean = (CommentRsp.RecordsBean.ReplyListBean) adapter.getData().get(childPosition);
                    if (replyListBean.authorUid.equals(loginManager.getUserInfo().uid)) {
                        com.zyyoona7.popup.c popup = com.zyyoona7.popup.c.s()
                                .a(c(), R.layout.item_popo_delete)
                                .b(true)
                                .a(true)
                                .a(0.4f)
                                .a();
                        TextView delete = popup.a(R.id.delete);
                        delete.setOnClickListener(view14 -> {
                            // Type 2 plus parentPosition identify a nested reply; the top-level
                            // delete below passes 1 and 0 instead.
                            presenter.deleteComment(String.valueOf(replyListBean.id), loginManager.getUserInfo().uid, loginManager.getUserInfo().token, childPosition, 2, parentPosition);
                            popup.b();
                        });
                        popup.c(view, 3, 0);
                    } else {
                        CommentInputDialog editNameDialog = new CommentInputDialog(t());
                        editNameDialog.showInput("回复 " + replyListBean.authorUname + ":", input -> {
                            editNameDialog.cancel();
                            // The reply is posted under the parent comment's id, with the tapped
                            // reply's author as the user being answered. The tapped reply object
                            // goes in the argument where the top-level reply passes an author
                            // name.
                            presenter.replyComment(comment.aid, loginManager.getUserInfo().uid, input, comment.id, replyListBean.authorUid, loginManager.getUserInfo().token, parentPosition, replyListBean, null);
                        });
                        messageHandler.sendEmptyMessageDelayed(1, 100);
                    }

                }
            } else {
                ToastUtils.show(c(R.string.please_login));
                a(new Intent(c(), LoginActivity.class), 10001);
            }

        });
        // Child views of a top-level comment: the reply button opens a reply dialog to the
        // comment's author, and the zan view toggles that comment's like.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (loginManager.isLogin()) {
                CommentRsp.RecordsBean comment = commentAdapter.getData().get(position);
                if (view.getId() == R.id.reply) {
                    CommentInputDialog editNameDialog = new CommentInputDialog(t());
                    editNameDialog.showInput("回复 " + comment.authorUname + ":", input -> {
                        editNameDialog.cancel();
                        presenter.replyComment(comment.aid, loginManager.getUserInfo().uid, input, comment.id, comment.authorUid, loginManager.getUserInfo().token, position, comment.authorUname, null);
                    });
                    messageHandler.sendEmptyMessageDelayed(1, 100);
                } else if (view.getId() == R.id.zan) {
                    // The like request goes out and the local flag flips before any response. For
                    // example, 1 sends a cancel and sets 0. Values other than 0 and 1 do nothing.
                    switch (comment.isThumbup) {
                        case 1:
                            presenter.cancelCommentThumbup(comment.id, loginManager.getUserInfo().uid, loginManager.getUserInfo().token);
                            comment.isThumbup = 0;
                            commentAdapter.notifyDataSetChanged();
                            break;
                        case 0:
                            presenter.thumbupComment(comment.id, loginManager.getUserInfo().uid, loginManager.getUserInfo().token);
                            comment.isThumbup = 1;
                            commentAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            } else {
                ToastUtils.show(c(R.string.please_login));
                a(new Intent(c(), LoginActivity.class), 10001);
            }

        });
        // Tapping a top-level comment opens a delete popup only for its author. Unlike the other
        // listeners, a logged-out user gets no prompt.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (loginManager.isLogin()) {
                CommentRsp.RecordsBean comment = commentAdapter.getData().get(position);
                if (loginManager.getUserInfo().uid.equals(comment.authorUid)) {
                    com.zyyoona7.popup.c popup = com.zyyoona7.popup.c.s()
                            .a(c(), R.layout.item_popo_delete)
                            .b(true)
                            .a(true)
                            .a(0.4f)
                            .a();
                    TextView delete = popup.a(R.id.delete);
                    delete.setOnClickListener(view1 -> {
                        presenter.deleteComment(String.valueOf(comment.id), loginManager.getUserInfo().uid, loginManager.getUserInfo().token, position, 1, 0);
                        popup.b();
                    });
                    popup.c(view, 3, 0);
                }
            }
        });
        // Long-pressing a nested reply copies that reply's text, found through parentPosition and
        // childPosition, to the clipboard. It needs no login.
        commentAdapter.setItemLongClickListener((adapter, view, childPosition, parentPosition) -> {
            com.zyyoona7.popup.c popup = com.zyyoona7.popup.c.s()
                    .a(c(), R.layout.item_popo_copy)
                    .b(true)
                    .a();
            TextView copy = popup.a(R.id.copy);
            copy.setOnClickListener(view12 -> {
                ClipboardManager cbm = (ClipboardManager) c().getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(commentAdapter.getData().get(parentPosition).replyList.get(childPosition).content);
                ToastUtils.show("已复制到粘贴板");
                popup.b();
            });
            popup.c(view, 1, 0);
        });
        // Long-pressing a top-level comment copies its content. Returning true consumes the press
        // so no click follows it.
        commentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            com.zyyoona7.popup.c popup = com.zyyoona7.popup.c.s()
                    .a(c(), R.layout.item_popo_copy)
                    .b(true)
                    .a();
            TextView copy = popup.a(R.id.copy);
            copy.setOnClickListener(view12 -> {
                ClipboardManager cbm = (ClipboardManager) c().getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(commentAdapter.getData().get(position).content);
                ToastUtils.show("已复制到粘贴板");
                popup.b();
            });
            popup.c(view, 1, 0);
            return true;
        });
        // Touching the list while the emoji panel is open calls show() on it. Returning false
        // still lets the list scroll.
        rcyDetail.setOnTouchListener((v, event) -> {
            if (emojiPanel.isOpen()) {
                emojiPanel.show();
            }
            return false;
        });
    }

    @OnClick(R.id.btn_comment)
    public void onViewClicked() {
        if (loginManager.isLogin()) {
            Bundle bundle=new Bundle();
            bundle.putInt("id",articleId);
            bundle.putString("authorId",authorId);
            bundle.putString("type",TYPE_ARTICLE);
            startFragmentForResult("编辑评论",EditCommentFragment.class,bundle,REQUEST_EDIT_COMMENT);
        } else {
            ToastUtils.show(c(R.string.please_login));
            a(new Intent(c(), LoginActivity.class), 10001);
        }
    }


    public DetailFragment() {
        // Required empty public constructor
    }


    @Override
    public void s0() {
        super.s0();
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void w0() {
        super.w0();
        if (videoplayer != null) {
            v.K();
        }
        v.H();
        webView.onPause();
    }

    @Override
    public void x0() {
        super.x0();
        v.I();
        webView.onResume();
    }

    @Override
    public void y0() {
        super.y0();
        int id = arguments.getInt("notificationId", 0);
        NotificationManager mNotificationManager =
                (NotificationManager) c().getSystemService(
                        Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
    }


    @OnClick({R.id.rl_zan, R.id.rl_collect})
    public void onViewClicked(View view) {
        // A new goodView is created on every tap, including taps that then fail the login check.
        goodView = new com.wx.goodview.b(c());
        switch (view.getId()) {
            case R.id.rl_zan:
                if (activity.checkLogin()) {
                    if (isLiked) {
                        isLiked = false;
                        thumbupCount--;
                        zan.setText(String.valueOf(thumbupCount));
                        rlZan.getHelper().c(P().getColor(R.color.detail_download_button_content_normal));
                        rlZan.getHelper().h(P().getColor(R.color.color_6d6d6d));
                        zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_zan_in,
                                0,
                                0,
                                0);
                        presenter.cancelArticleThumbup(shareArticleId, loginManager.getUserInfo().uid, loginManager.getUserInfo().token);
                    } else {
                        isLiked = true;
                        thumbupCount++;
                        zan.setText(String.valueOf(thumbupCount));
                        goodView.a(P().getDrawable(R.drawable.ic_ggg));
                        goodView.b(1000);
                        goodView.a(200);
                        goodView.a(view);
                        rlZan.getHelper().c(P().getColor(R.color.color_yellow));
                        rlZan.getHelper().h(P().getColor(R.color.color_yellow));
                        zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_zan_on,
                                0,
                                0,
                                0);
                        presenter.thumbupArticle(shareArticleId, loginManager.getUserInfo().uid, loginManager.getUserInfo().token);
                    }

                }
                break;
            // Collect follows the same toggle, but no count is kept and the animation plays only
            // when collecting.
            case R.id.rl_collect:
                if (activity.checkLogin()) {
                    if (!isCollected) {
                        isCollected = true;
                        goodView.c(R.drawable.ic_collect_on);
                        goodView.b(1000);
                        goodView.a(200);
                        goodView.a(view);
                        rlCollect.getHelper().c(P().getColor(R.color.color_yellow));
                        rlCollect.getHelper().h(P().getColor(R.color.color_yellow));
                        collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collect_on,
                                0,
                                0,
                                0);
                        presenter.collectArticle(shareArticleId, loginManager.getUserInfo().uid, loginManager.getUserInfo().token);
                    } else {
                        isCollected = false;
                        rlCollect.getHelper().c(P().getColor(R.color.detail_download_button_content_normal));
                        rlCollect.getHelper().h(P().getColor(R.color.color_6d6d6d));
                        collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collect,
                                0,
                                0,
                                0);
                        presenter.cancelCollectArticle(shareArticleId, loginManager.getUserInfo().uid, loginManager.getUserInfo().token);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void removeComment(int position) {
        commentAdapter.getData().remove(position);
        commentAdapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showArticle(ArticleDetailRsp articleDetailRsp) {
        authorId=articleDetailRsp.author;
        ImageLoader2.loadImage(icon, articleDetailRsp.portrait);
        shareArticleId = articleDetailRsp.id;
        articleTitle=articleDetailRsp.title;
        author.setText(articleDetailRsp.author);
        if (articleDetailRsp.type.equals("VIDEO")) {
            title1.setVisibility(View.VISIBLE);
            title1.setText(articleDetailRsp.title);
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.a(articleDetailRsp.content, articleDetailRsp.title, 0);
            // On any network type other than "NETWORK_WIFI", playback waits for the user to
            // confirm in the dialog; cancelling just closes it.
            if (!NetworkUtil.getNetworkType().equals("NETWORK_WIFI")) {
                SelectDialog dialog = new SelectDialog(c());
                dialog.setTitle("提示").setMessage("你当前为移动网络,观看视频会消耗移动流量,是否继续播放?").
                        setNegativeText("取消").
                        setPositiveText("确定").
                        setNegativeListener(view -> {
                        }).
                        setPositiveListener(view -> {
                            videoplayer.D();
                        }).show();
            } else {
                videoplayer.D();
            }
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(articleDetailRsp.title);
            llAuthor.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            loadContent(articleDetailRsp.content);
        }
        thumbupCount = articleDetailRsp.thumbup;
        zan.setText(String.valueOf(thumbupCount));
        // In the 0 cases only the h() colour is set, so the c() colour stays at whatever was
        // applied before.
        switch (articleDetailRsp.isThumbup) {
            case 1:
                isLiked = true;
                rlZan.getHelper().c(P().getColor(R.color.color_yellow));
                rlZan.getHelper().h(P().getColor(R.color.color_yellow));
                zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_zan_on,
                        0,
                        0,
                        0);
                break;
            case 0:
                isLiked = false;
                rlZan.getHelper().h(P().getColor(R.color.color_6d6d6d));
                zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_zan_in,
                        0,
                        0,
                        0);
                break;
        }
        switch (articleDetailRsp.isFavorite) {
            case 1:
                isCollected = true;
                rlCollect.getHelper().c(P().getColor(R.color.color_yellow));
                rlCollect.getHelper().h(P().getColor(R.color.color_yellow));
                collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collect_on,
                        0,
                        0,
                        0);
                break;
            case 0:
                isCollected = false;
                rlCollect.getHelper().h(P().getColor(R.color.color_6d6d6d));
                collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collect,
                        0,
                        0,
                        0);
                break;
        }
        comment.setText("评论  " + articleDetailRsp.comments);
    }

    @Override
    public void showComments(CommentRsp commentRsp) {
        commentAdapter.setNewData(commentRsp.records);
    }

    @Override
    public void addReply(CommentRsp.RecordsBean reply, int position) {
        List<CommentRsp.RecordsBean.ReplyListBean> replyListBeans = commentAdapter.getData().get(position).replyList;
        CommentRsp.RecordsBean.ReplyListBean retemp = new CommentRsp.RecordsBean.ReplyListBean();
        retemp.aid = reply.aid;
        retemp.authorUid = reply.authorUid;
        retemp.authorUname = reply.authorUname;
        retemp.content = reply.content;
        retemp.id = reply.id;
        retemp.replyUid = reply.replyUid;
        retemp.replyUname = reply.replyUname;
        replyListBeans.add(retemp);
        commentAdapter.notifyItemChanged(position);
    }

    @Override
    public void removeReply(int removePosition, int position) {
        commentAdapter.getData().get(position).replyList.remove(removePosition);
        commentAdapter.notifyItemChanged(position);
    }

    @Override
    public void onTitleClicked(TextView view) {

    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_COMMENT && resultCode == Activity.RESULT_OK) {
            presenter.getCommentList(articleId, loginManager.getUserInfo().uid, 10, 1, TYPE_ARTICLE);
        }
    }

    @Override
    public void share(View view) {
        ShareInfo shareInfo=new ShareInfo("http://app.example/share?id="+articleId,articleTitle,"示例社区APP，示例模拟器官方手游社区APP！发现好游戏，发现有趣的玩法","",activity);
        ShareDialog shareDialog=new ShareDialog( activity);
        shareDialog.setShareInfo(shareInfo).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_detail;
    }

    @Override
    public int getTitleMode() {
        return FragmentHelper.getTitleMode(this);
    }

    @Override
    public String getRightTitle() {
        return "分享";
    }


}

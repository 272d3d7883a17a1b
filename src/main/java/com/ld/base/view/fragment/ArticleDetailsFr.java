/*
 * Shows one article and its comment thread in a single RecyclerView. The article body is rendered
 * in a WebView inside a header view, and the comments fill the rows below it. initData sets up the
 * list and calls requestArticleById; on success that builds the header with getHeaderView and
 * fetches comments with getCommentData, and the first comment load wires every click handler
 * through initClick. The like and favorite flags are flipped locally before each request and
 * redrawn by updateZanAndFavorite. needSlideToComment must be called before the delayed check in
 * scrollToCommentALG runs, or no jump to a target comment happens. The fragment registers on
 * EventBus in initView and unregisters in onDestroy, which also tears down the WebView.
 */
package com.ld.base.view.fragment;

import com.ld.projectcore.utils.FastClickUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.base.adapter.NewDiscussAdapter;
import com.ld.base.dialog.CommentDialog;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.ApiManager;
import com.ld.base.network.entry.ApiResponse;
import com.ld.base.network.entry.ArticleNewBean;
import com.ld.base.network.entry.CommentRsp;
import com.ld.game.entry.NewDiscussBean;
import com.ld.base.network.entry.PublishCMBean;
import com.ld.base.network.entry.PushLikeBean;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.base.utils.DensityUtils;
import com.ld.commonlib.utils.CopyUtils;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.base.widget.GameDetailUpdataEvent;
import com.ld.base.widget.MyAndroidWeb;
import com.ld.game.widget.ScrollerUtil.AdjustLinearLayoutManager;
import com.ld.base.widget.Touch_Like_Event;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zyyoona7.popup.EasyPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Receives clicks from the toolbar buttons bound in initView and from the favorite and like areas
 * of the header; onClick(View) routes them by view id.
 */
public class ArticleDetailsFr extends BasePageFragment implements View.OnClickListener {
    /**
     * Root of the header inflated in getHeaderView; it is reassigned each time a header is built.
     */
    View view;
    /**
     * Floating "write comment" bar. It stays hidden until initClick runs, and the scroll listener
     * recolors its background as the scroll state changes.
     */
    private LinearLayout edite_add;
    private NewDiscussAdapter mAdapter;
    private AdjustLinearLayoutManager mManager;
    //headerview 相关
    private ImageView icon_img, favorite_animation_img, zan_animation_img;
    private LinearLayout link_custom;
    private TextView tv_center, tv_header_title, comment_tx, zan_tv, content_id, favorite_tv, game_title;
    /**
     * HTML body of the article; it is never null once getHeaderView has run, because a missing
     * body becomes an empty string.
     */
    private String content;
    private MyAndroidWeb webView;
    private View game_layout;
    private ImageView favorite_img, zan_img;
    /**
     * title is filled from the article response before getHeaderView reads it, and it is later
     * passed to jumpWebPage for links.
     */
    private String id_2, title;
    private String reply;
    private LinearLayout detail_button;
    /**
     * Local like and favorite state, seeded from the article's numInfo and flipped by zan() and
     * favorite() before their requests are sent.
     */
    private boolean isFavorite = false, isThumbup = false;
    /**
     * Set through needSlideToComment and cleared after the first idle scroll, so the jump to a
     * comment happens at most once per call.
     */
    private boolean needSlideToComment;
    private String slideToCommentId;//需要滚动 或 高亮评论ID

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Shared callback for like and favorite requests. It ignores the response, so the local flags
     * set before each request keep their values whatever the server answers.
     */
    private DataCallback<ApiResponse> resultDataCallback = new DataCallback<ApiResponse>() {
        @Override
        public void callback(ApiResponse data) {

        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.article_details_layout;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; onUserEvent only receives events while registered.
        EventBus.getDefault().register(this);
        edite_add = findView(R.id.edite_add);
        // Shown again by initClick once the first comment load has finished, so the bar cannot be
        // tapped before handlers exist.
        edite_add.setVisibility(View.GONE);
        // The list holds the article header and the comments; later methods use this field for
        // inflation, scrolling and delayed posts.
        recyclerView = findView(R.id.base_recycler);
        tv_center = findView(R.id.tv_center);
        icon_img = findView(R.id.icon_img);
        // icon_img found here is replaced in getHeaderView by the header's own game icon view.
        ImageView share_img = findView(R.id.share_img);
        ImageView iv_back = findView(R.id.iv_back);
        share_img.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Kept in mManager because needScrollToPositionWithOffset needs scrollToPositionWithOffset
        // on this manager.
        mManager = new AdjustLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mManager);
        mAdapter = new NewDiscussAdapter();
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // State 0 is the idle state. When scrolling stops, any pending jump to a comment
                // runs and the bar gets its solid color. While dragging or settling it gets a
                // semi-transparent color, whose leading 73 is the alpha byte.
                if (newState == 0) {
                    needScrollToPositionWithOffset();//需要滚动到指定位置和偏移量
                    if (edite_add != null) {
                        // The bar's background must be a GradientDrawable, or this cast throws;
                        // setColor recolors that drawable in place.
                        GradientDrawable myGrad = (GradientDrawable) edite_add.getBackground();
                        myGrad.setColor(getResources().getColor(R.color.download_color));
                    }
                } else {
                    if (edite_add != null) {
                        GradientDrawable myGrad = (GradientDrawable) edite_add.getBackground();
                        myGrad.setColor(Color.parseColor("#7300C2FF"));
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {


                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Comments are loaded only after the article succeeds, which happens inside this request's
        // callback.
        requestArticleById();
        ApiManager.getInstance().reportAction(this, "READ_ARTICLE");

    }


    //需要滑动到指定评论区
    public void needSlideToComment(boolean needSlideToComment, String slideToCommentId) {
        this.needSlideToComment = needSlideToComment;
        this.slideToCommentId = slideToCommentId;
    }


    private void requestArticleById() {
        // With no article id there is nothing to load, so the hosting activity is closed at once.
        if (newAboutId == null || newAboutId.length() == 0) {
            finishActivity();
            return;
        }

        ApiManager.getInstance().getArticleById(this, newAboutId, new DataCallback<ArticleNewBean.DataDTO>() {
            @Override
            public void callback(ArticleNewBean.DataDTO data) {
                // title must be set before getHeaderView, because the header reads it to build the
                // highlighted heading.
                if (data != null) {
                    tv_center.setText(data.title);
                    title = data.title;
                    setTitle(null);
                    mAdapter.addHeaderView(getHeaderView(data));
                    // false marks this as the first comment load, which makes loadCommentData call
                    // initClick.
                    getCommentData(false);
                } else {
                    // A null article closes the page after a short failure toast.
                    showToast("加载失败");
                    finishActivity();
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    //  init头部HeaderView相关
    private View getHeaderView(ArticleNewBean.DataDTO dataDTO) {
        // When numInfo is present, any nonzero collected or supported count marks the article as
        // favorited or liked. When numInfo is absent, both flags keep their current values, which
        // are false on first load.
        ArticleNewBean.DataDTO bean = dataDTO;
        ArticleNewBean.DataDTO.NumInfoDTO numInfo = bean.numInfo;
        if (numInfo != null) {
            if (numInfo.collected != 0) {
                isFavorite = true;
            } else {
                isFavorite = false;
            }
            if (numInfo.supported != 0) {
                isThumbup = true;
            } else {
                isThumbup = false;
            }
        }

        // Inflated against recyclerView without attaching, so the list's layout params apply when
        // the adapter adds it as a header.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.article_details_header_item_layout, recyclerView, false);
        webView = view.findViewById(R.id.article_web);
        tv_header_title = view.findViewById(R.id.tv_header_title);
        comment_tx = view.findViewById(R.id.comment_tx);
        // Placeholder count of 0, replaced by the real number of top-level comments in
        // loadCommentData.
        String commentStr = "评论" + "   " + "0";
        comment_tx.setText(commentStr);
        favorite_img = view.findViewById(R.id.favorite_img);
        favorite_tv = view.findViewById(R.id.favorite_tv);
        detail_button = view.findViewById(R.id.detail_button);
        zan_img = view.findViewById(R.id.zan_img);
        link_custom = view.findViewById(R.id.link_custom);
        zan_tv = view.findViewById(R.id.zan_tv);
        // The header's own game icon now replaces the view found in initView.
        icon_img = view.findViewById(R.id.icon_img);
        game_title = view.findViewById(R.id.game_title);
        game_layout = view.findViewById(R.id.game_layout);
        content_id = view.findViewById(R.id.content_id);
        favorite_animation_img = view.findViewById(R.id.favorite_animation_img);
        zan_animation_img = view.findViewById(R.id.zan_animation_img);
        //设置监听
        view.findViewById(R.id.favorite_layout).setOnClickListener(this);
        view.findViewById(R.id.zan_layout).setOnClickListener(this);
        //初始化点赞和收藏
        updateZanAndFavorite();
        webView.setFocusableInTouchMode(false);
        webView.clearFocus();

        // Registering sms_text as a child click id is what makes the adapter deliver its taps to
        // onItemChildClick in initClick.
        mAdapter.addChildClickViewIds(R.id.sms_text);//添加回复跳转
        try {
            // Colors the heading from the first 【 through the last 】 inclusive. For "【新】活动",
            // indexOf is 0 and lastIndexOf is 2, so the span covers [0, 3). If 】 comes before 【,
            // setSpan throws and the catch falls back to plain text, as it also does when title is
            // null.
            if (title.contains("【") && title.contains("】")) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(title);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#33C109")), title.indexOf("【"), title.lastIndexOf("】") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_header_title.setText(ssb);
            } else {
                tv_header_title.setText(title);

            }
        } catch (Exception e) {
            tv_header_title.setText(title);

        }
        id_2 = "" + bean.id;
        // The game card starts hidden and is shown only when the article has gameInfo with a
        // thumbnail url.
        game_layout.setVisibility(View.GONE);
        if (bean.gameInfo != null) {
            if (bean.gameInfo.gameSltUrl != null) {
                game_layout.setVisibility(View.VISIBLE);
                GlideUtils.displayImage(bean.gameInfo.gameSltUrl, icon_img);
                game_title.setText(bean.gameInfo.gameName);
                List<String> appTypes = bean.gameInfo.appTypeList;
                if (appTypes != null) {
                    // Each type gets a leading space, so ["RPG", "Card"] becomes " RPG Card".
                    String typeText = "";
                    for (String s : appTypes) {
                        typeText += " " + s;

                    }
                    content_id.setText(typeText);
                }

                detail_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The game id is turned into text and parsed back into an int, so it must
                        // be a decimal integer or parseInt throws when the button is tapped.
                        GameDetailActivity.jumpDetailsActivity(getActivity(), null, Integer.parseInt("" + bean.gameInfo.id));
                    }
                });

            }

        } else {
            game_layout.setVisibility(View.GONE);
        }
        link_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtils.openCustomerService(getActivity());
            }
        });

        // Generic motion events, such as a mouse wheel over the article, are handed to the list,
        // so the whole page scrolls instead of only the WebView; the list's result is returned as
        // the handled flag.
        webView.setCallback(new MyAndroidWeb.GenericMotionCallback() {
            @Override
            public boolean onGenericMotionEvent(MotionEvent event) {
                return recyclerView.onGenericMotionEvent(event);
            }
        });


        final WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        settings.setAllowFileAccess(true);
        //设置布局，会引起WebView的重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置是否支持缩放
        settings.setSupportZoom(false);
        //设置出现缩放工具 是否显示缩放按钮，默认false
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        //多窗口
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);


        settings.setDomStorageEnabled(true);
        //默认网页上的所有图像|http请求加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }

        // 开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);

        // The name "imagelistner" must match the window.imagelistner call in the script injected
        // in onPageFinished, or image taps reach nothing.
        webView.addJavascriptInterface(new JavaScriptInterface(mActivity), "imagelistner");
        // Text is shown at 200 percent of its normal size.
        settings.setTextZoom(200);

        Log.d("TAG1", "content: " + bean.content);
        content = bean.content != null ? bean.content : "";
        // The stylesheet link is relative, so with the asset base URL below it loads bbs.css from
        // the app's assets.
        String data = "<HTML><HEAD><LINK href=\""
                + "bbs.css" + "\" type=\"text/css\"" + " rel=\"stylesheet\"/></HEAD><body>" + content + "</body></HTML>";
        webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // Once the page has loaded, every img element present at that moment gets a click
                // handler that passes its src to JavaScriptInterface.openImage, which opens a
                // full-screen viewer. Images added to the page later get no handler.
                super.onPageFinished(webView, s);
                // 给网页中的图片添加点击事件，点击后打开大图
                webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); " + "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function()  " + "    {  " + "        window.imagelistner.openImage(this.src);  " + "    }" + "  }" + "})()");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true in every case keeps the WebView from navigating on its own. A
                // link is opened through jumpWebPage unless FastClickUtils reports a rapid repeat,
                // in which case the tap is dropped.
                if (!FastClickUtils.getInstance().isFastClick()) {
                    jumpWebPage(title, 0, url);
                }

                return true;
            }
        });
        return view;
    }

    //  回复等界面逻辑
    private void initClick() {
        // Runs once, after the first comment load, so the bar and every list listener are set up
        // before the user can use them.
        edite_add.setVisibility(View.VISIBLE);
        edite_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting requires a logged-in session whose cardId is present and non-empty.
                // Otherwise a toast explains the missing step and no dialog opens.
                Session curSession = AccountApiImpl.getInstance().getCurSession();
                if (!AccountApiImpl.getInstance().isLogin()) {
                    ToastUtils.showToastShortGravity("未登录");
                    return;
                }
                if (curSession != null && curSession.cardId == null || curSession.cardId.equals("")) {
                    ToastUtils.showToastShortGravity("未实名认证");
                    return;
                }
                // A top-level comment: level 0 and no targetId, addressed only to the article
                // through aid.
                final CommentRsp.ReplyListBean replyListBean = new CommentRsp.ReplyListBean();
                replyListBean.aid = newAboutId;
                replyListBean.type = "";
                replyListBean.picture = "";
                replyListBean.level = 0;
                CommentDialog.show(replyListBean, mActivity, "写评论...", new CommentDialog.CommitCommentListener() {
                    @Override
                    public void onCommitComment(ApiResponse<PublishCMBean.DataDTO> commentReplyBeanDate) {
                        if (commentReplyBeanDate != null) {
                            // After posting, the whole list is reloaded with the flag true, which
                            // scrolls to the replies and does not set up the listeners a second
                            // time.
                            getCommentData(true);
                        }
                    }
                });
            }
        });


        mAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap on a top-level comment does something only when the current session's
                // sessionId equals the comment's userId. In that case a delete popup opens; any
                // other tap is ignored.
                if (AccountApiImpl.getInstance().isLogin()) {
                    // The click position is used directly as a data index, while the reply
                    // listeners below subtract 1 for the header.
                    final NewDiscussBean.DataDTO.RecordsDTO recordsBean = mAdapter.getData().get(position);
                    if (AccountApiImpl.getInstance().getCurSession().sessionId.equals(recordsBean.userId)) {
                        final EasyPopup apply = EasyPopup.create().setContentView(getActivity(), R.layout.item_popo_delete).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.4f).apply();
                        final TextView delete_item = (TextView) apply.findViewById(R.id.delete);
                        delete_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                apply.dismiss();
                                ApiManager.getInstance().deleteComment(ArticleDetailsFr.this, "", recordsBean.id, new DataCallback<ApiResponse>() {
                                    @Override
                                    public void callback(ApiResponse data) {
                                        // The comment is removed from the local list and the count
                                        // refreshed whether or not the server answers with code
                                        // 200.
                                        if (data != null && data.code == 200) {
                                            mAdapter.getData().remove(recordsBean);
                                            mAdapter.notifyDataSetChanged();
                                            if (mAdapter.getData().size() > 0) {
                                                // The count shown is the number of top-level
                                                // comments only; sub-comments are not included.
                                                comment_tx.setText("评论" + "   " + mAdapter.getData().size());
                                            } else {
                                                comment_tx.setText("评论" + "   " + "0");

                                            }
                                        } else {
                                            mAdapter.getData().remove(recordsBean);
                                            mAdapter.notifyDataSetChanged();
                                            if (mAdapter.getData().size() > 0) {
                                                comment_tx.setText("评论" + "   " + mAdapter.getData().size());
                                            } else {
                                                comment_tx.setText("评论" + "   " + "0");

                                            }
                                        }
                                    }

                                });
                            }
                        });
                        apply.showAtAnchorView(view, 3, 0);
                    }
                }

            }

        });

        // A tap on a comment's reply text opens a reply to that top-level comment; -1 as
        // parentPosition tells replyComment there is no sub-comment involved.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AccountApiImpl.getInstance().isLogin()) {
                    ToastUtils.showToastShortGravity("未登录");
                    return;
                }

                if (view.getId() == R.id.sms_text) {
                    replyComment(position, -1);
                }

            }
        });


        final NewDiscussAdapter articleDetailsAdapter = mAdapter;
        articleDetailsAdapter.setOnReplyClickListener(new NewDiscussAdapter.ReplyClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int childPosition, int parentPosition) {
                if (AccountApiImpl.getInstance().isLogin()) {
                    // parentPosition is an adapter position that counts the header at 0, so
                    // subtracting 1 gives the data index. For example, parentPosition 3 reads
                    // records[2].
                    final NewDiscussBean.DataDTO.RecordsDTO bean = articleDetailsAdapter.getData().get(parentPosition - 1);
                    final NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO recordsBean = bean.subComments.get(childPosition);
                    // Tapping your own sub-comment offers to delete it; tapping anyone else's
                    // starts a reply to it.
                    if (recordsBean.userId.equals(AccountApiImpl.getInstance().getCurSession().sessionId)) {
                        final EasyPopup apply = EasyPopup.create().setContentView(getActivity(), R.layout.item_popo_delete).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.4f).apply();
                        final TextView delete_item = (TextView) apply.findViewById(R.id.delete);
                        delete_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                apply.dismiss();


                                ApiManager.getInstance().deleteComment(ArticleDetailsFr.this, "", recordsBean.id, new DataCallback<ApiResponse>() {
                                    @Override
                                    public void callback(ApiResponse data) {
                                        if (data != null && data.code == 200) {
                                            // As with top-level comments, the sub-comment is
                                            // removed locally on any response.
                                            bean.subComments.remove(recordsBean);
                                            articleDetailsAdapter.notifyDataSetChanged();


                                        } else {
                                            bean.subComments.remove(recordsBean);
                                            articleDetailsAdapter.notifyDataSetChanged();
                                        }
                                    }

                                });
                            }
                        });
                        apply.showAtAnchorView(view, 3, 0);
                    } else {
                        replyComment(childPosition, parentPosition);
                    }
                } else {
                    ToastUtils.showToastShortGravity("未登录");
                }

            }
        });
        articleDetailsAdapter.setOnReplyLongClickListener(new NewDiscussAdapter.ReplyLongClickListener() {

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int childPosition, int parentPosition) {
                // A long press on a sub-comment offers to copy its text; this works without login.
                final EasyPopup apply = EasyPopup.create().setContentView(getActivity(), R.layout.item_popo_copy).setFocusAndOutsideEnable(true).apply();
                final TextView copy_item = (TextView) apply.findViewById(R.id.copy);
                copy_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sub-comment is looked up again by its indices when Copy is tapped,
                        // so the copied text is whatever sits at that slot at that moment.
                        CopyUtils.copy(getActivity(), articleDetailsAdapter.getData().get(parentPosition - 1).subComments.get(childPosition).content);
                        apply.dismiss();
                    }
                });

                apply.showAtAnchorView(view, 1, 0);
            }
        });
    }

    //回复评论
    private void replyComment(int position, int parentPosition) {
        // Works out which top-level comment owns the reply. A direct reply (5, -1) uses index 5. A
        // reply to a sub-comment (2, 4) uses parentPosition - 1 = 3.
        NewDiscussAdapter adapter = mAdapter;
        int rPosition = parentPosition == -1 ? position : parentPosition - 1;
        // An index past the end of the list opens no dialog.
        if (adapter.getData().size() > rPosition) {
            final NewDiscussBean.DataDTO.RecordsDTO recordsDTO = adapter.getData().get(rPosition);
            final CommentRsp.ReplyListBean replyListBean = new CommentRsp.ReplyListBean();
            replyListBean.aid = newAboutId;
            replyListBean.picture = "";
            // The target is always the top-level comment and its author, even when the user tapped
            // a sub-comment.
            replyListBean.targetId = recordsDTO.id;
            replyListBean.type = "";
            replyListBean.replyUid = recordsDTO.userId;
            CommentDialog.showReply(replyListBean, false, mActivity, "回复...", new CommentDialog.CommitCommentListener() {
                @Override
                public void onCommitComment(ApiResponse<PublishCMBean.DataDTO> commentReplyBeanDate) {
                    if (commentReplyBeanDate != null) {
                        // The owning comment is looked up again with the same index formula when
                        // the server answers.
                        List<NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO> subComments = mAdapter.getData().get(parentPosition == -1 ? position : parentPosition - 1).subComments;
                        NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO subBean = null;
                        // Only a reply to a sub-comment that is still in range gets that
                        // sub-comment's author as targetName; a direct reply leaves targetName
                        // empty.
                        if (subComments.size() > position && parentPosition != -1) {
                            subBean = subComments.get(position);
                        }

                        // The new reply is built from the server's response and appended locally,
                        // so the list does not need to be fetched again.
                        NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO bean = new NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO();
                        bean.id = commentReplyBeanDate.data.id;
                        bean.userId = commentReplyBeanDate.data.userId;
                        bean.targetUserId = commentReplyBeanDate.data.targetUserId;
                        bean.content = commentReplyBeanDate.data.content;
                        bean.authorName = commentReplyBeanDate.data.authorName;
                        bean.targetName = subBean == null ? "" : subBean.authorName;
                        subComments.add(bean);
                        // The header takes adapter position 0, so a direct reply refreshes data
                        // index + 1. For (5, -1) that is row 6. parentPosition is already an
                        // adapter position, so (2, 4) refreshes row 4.
                        mAdapter.notifyItemChanged(parentPosition == -1 ? position + 1 : parentPosition);


                    }

                }
            });
        }
    }


    //评论列表数据
    private void getCommentData(boolean b) {
        ApiManager.getInstance().getCommentList(this, null, newAboutId, new DataCallback<NewDiscussBean.DataDTO>() {
            @Override
            public void callback(NewDiscussBean.DataDTO data) {
                loadCommentData(data, b);

            }
        });
    }

    /**
     * b is true only for the reload after posting a comment; false marks the first load.
     */
    private void loadCommentData(NewDiscussBean.DataDTO data, boolean b) {
        if (data != null && data.records != null) {
            String c = "评论" + "   " + data.records.size();
            comment_tx.setText(c);
            // Replaces the whole comment list with the server's records.
            mAdapter.setNewInstance(data.records);
            if (b) {
                mAdapter.scrollToFirstReply();
            }
            // Runs on every successful load, but it does nothing unless needSlideToComment is set
            // when its delayed check fires.
            scrollToCommentALG(data.records);

        }
        // initClick runs on the first load even when the comment request returned no data, so the
        // bar and listeners still appear.
        if (!b) {

            initClick();

        }
    }


    @Override
    public void onClick(View v, int i) {

    }

    //Zan和favorite监听
    @Override
    public void onClick(View v) {
        // Dispatches by view id; the share id has no action in this method.
        int id = v.getId();
        if (id == R.id.favorite_layout) {
            favorite();
        } else if (id == R.id.zan_layout) {
            zan();
        } else if (id == R.id.iv_back) {
            this.finishActivity();
        } else if (id == R.id.share_img) {
        }
    }


    /**
     * 点赞
     */


    public void zan() {
        // Liking requires login and is throttled by FastClickUtils, and each refusal shows its own
        // toast.
        if (!AccountApiImpl.getInstance().isLogin()) {
            ToastUtils.showToastShortGravity("未登录");
            return;
        }

        if (FastClickUtils.getInstance().isFastClick()) {
            ToastUtils.showToastShortGravity("操作太频繁啦");
            return;
        }
        String userId = AccountApiImpl.getInstance().getUserId();
        // Other subscribers are told about the like action before the request is sent.
        EventBus.getDefault().post(new Touch_Like_Event("Updata"));
        // Removing a like redraws the icons at once. Adding a like plays the overlay animation,
        // and the icons switch only when it ends, through startAnimation's end callback.
        if (isThumbup) {
            isThumbup = false;
            updateZanAndFavorite();

            PushLikeBean bean = new PushLikeBean();
            bean.actionType = "SUPPORT";
            bean.cancel = true;
            bean.relateId = newAboutId;
            bean.type = "ARTICLE";
            bean.userId = userId;
            ApiManager.getInstance().pushLike(this, bean, resultDataCallback);
        } else {
            isThumbup = true;
            startAnimation(zan_animation_img);

            PushLikeBean bean = new PushLikeBean();
            bean.actionType = "SUPPORT";
            bean.cancel = false;
            bean.relateId = newAboutId;

            bean.type = "ARTICLE";
            bean.userId = userId;


            ApiManager.getInstance().pushLike(this, bean, resultDataCallback);
        }
    }

    /**
     * 收藏
     */

    public void favorite() {
        // Unlike zan(), the favorite action plays the animation in both directions. When
        // un-favoriting, the icons are also redrawn before the animation starts.
        if (AccountApiImpl.getInstance().isLogin()) {
            if (FastClickUtils.getInstance().isFastClick()) {
                ToastUtils.showToastShortGravity("操作太频繁啦");
                return;
            }

            String userId = AccountApiImpl.getInstance().getUserId();
            if (isFavorite) {
                isFavorite = false;
                updateZanAndFavorite();
                startAnimation(favorite_animation_img);

                PushLikeBean bean = new PushLikeBean();
                bean.actionType = "COLLECT";
                bean.cancel = true;
                bean.relateId = newAboutId;
                bean.type = "ARTICLE";
                bean.userId = userId;
                ApiManager.getInstance().pushLike(this, bean, resultDataCallback);
            } else {
                isFavorite = true;
                startAnimation(favorite_animation_img);

                PushLikeBean bean = new PushLikeBean();
                bean.actionType = "COLLECT";
                bean.cancel = false;
                bean.relateId = newAboutId;
                bean.type = "ARTICLE";
                bean.userId = userId;
                ApiManager.getInstance().pushLike(this, bean, resultDataCallback);

            }
        } else {
            ToastUtils.showToastShortGravity("未登录");
        }
    }


    /**
     * Shows the overlay image while the scale animation from R.anim.enlarge plays, then hides it
     * and redraws the icons from the current flags. This is how a new like or favorite becomes
     * visible.
     */
    private void startAnimation(ImageView imageView) {
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.enlarge);
        // Without fill-after, the overlay drops the animation's final transform once it ends.
        anim.setFillAfter(false);
        anim.setRepeatCount(0);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.INVISIBLE);
                updateZanAndFavorite();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });

        imageView.startAnimation(anim);

    }

    /**
     * Reads only the two flags. It needs the header views, so it can only run after getHeaderView
     * has built them.
     */
    private void updateZanAndFavorite() {
        favorite_img.setImageResource(isFavorite ? R.drawable.collection_select_img : R.drawable.collection_default_img);
        favorite_tv.setText(isFavorite ? "已收藏" : "收藏");
        zan_img.setImageResource(isThumbup ? R.drawable.zan_select_img : R.drawable.zan_default_img);
        zan_tv.setText(isThumbup ? "已点赞" : "点赞");
    }


    /**
     * On an "UpData" message, the count label is recomputed from the number of top-level comments
     * in the adapter.
     */
    @Subscribe
    public void onUserEvent(GameDetailUpdataEvent event) {

        if (event.getMsg().equals("UpData")) {

            if (mAdapter.getData().size() > 0) {
                comment_tx.setText("评论" + "   " + mAdapter.getData().size());
            } else {
                comment_tx.setText("评论" + "   " + "0");

            }
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The WebView is first detached from its parent, then stopped, cleared and destroyed. The
        // header field still points to it until this point.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are forwarded so the article page follows the fragment's lifecycle.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    //JS方法调用类，必须得，不然JS调不到
    public static class JavaScriptInterface {
        /**
         * Holds the activity passed in at registration, which LookPhotoActivity.start uses to open
         * the image viewer.
         */
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        //此处这个@JavascriptInterface注解是必须的
        @JavascriptInterface
        public void openImage(String img) {
            //JS点击图片后回调此方法，打开大图
            LookPhotoActivity.start(context, new String[]{img});
        }
    }


    //检验评论数据 是否存在 如果存在记录索引。
    boolean isCunZai = false;
    /**
     * Adapter position of the matched comment, which is its data index plus 1 for the header.
     */
    int cunZaiPosition = 0;


    //滚动到指定评论--高亮评论--
    public void scrollToCommentALG(List<NewDiscussBean.DataDTO.RecordsDTO> comments) {
        // The check waits 500 ms and reads needSlideToComment only when it runs. If an idle scroll
        // has already cleared the flag by then, nothing happens.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!needSlideToComment) {
                    return;
                }
                if (comments == null) {
                    defauleScoll();
                    return;
                }
                //如果存在
                for (int i = 0; i < comments.size(); i++) {
                    NewDiscussBean.DataDTO.RecordsDTO dataDTO = comments.get(i);
                    if (dataDTO.subComments != null && dataDTO.subComments.size() > 0) {

                        for (int j = 0; j < dataDTO.subComments.size(); j++) {
                            if (dataDTO.subComments.get(j).id.equals(slideToCommentId)) {
                                isCunZai = true;
                                cunZaiPosition = i + 1;
                                mAdapter.scrollToFirstReply();
                                break;
                            }

                        }
                    }
                    if (dataDTO.id.equals(slideToCommentId)) {
                        isCunZai = true;
                        cunZaiPosition = i + 1;
                        mAdapter.scrollToFirstReply();
                        break;
                    }

                }
                // A missing target shows a toast only when an id was actually given, and then the
                // list falls back to the plain scroll.
                if (!isCunZai) {//如果该数据不存在
                    if (slideToCommentId != null) {
                        ToastUtils.showToastShortGravity("该评论不存在");
                    }
                    defauleScoll();
                }

            }
        }, 500);

    }


    //普通显示
    public void defauleScoll() {
        mAdapter.scrollToFirstReply();
    }

    /**
     * Called at every idle scroll but acts only while needSlideToComment is set. A found comment
     * is placed 45 dp below the top. Otherwise the first comment row is offset by twice the count
     * label's height; for example, a 40 px label gives an offset of 80.
     */
    public void needScrollToPositionWithOffset() {
        if (needSlideToComment) {
            if (isCunZai) {
                mManager.scrollToPositionWithOffset(cunZaiPosition, AutoSizeUtils.dp2px(getContext(), 45));
            } else {
                int i = comment_tx.getHeight() * 2;
                mManager.scrollToPositionWithOffset(1, i);

            }
        }
        needSlideToComment = false;//只让他执行一遍，解决想评论数据滑动
    }
}

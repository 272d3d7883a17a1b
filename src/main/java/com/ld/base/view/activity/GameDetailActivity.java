/*
 * Shows a game's detail page as one RecyclerView. Its NewDiscussAdapter holds the comment list,
 * and the game header, the related-article block and the description and screenshot block are
 * added to it as header views, in that order. A static launcher puts the game id and optional
 * flags into the Intent, and initView reads them. requestData fetches the game info; its callback
 * builds the top header and calls getDiscussData, whose callback adds the article block if there
 * is one and then calls loadGameInfo for the description, channel picker and download button.
 * mGameInfo is shared state: picking a channel overwrites its package, size, version, status and
 * URL fields before the download button is refreshed. Scrolling drives the fade of the top bar,
 * and once scrolling settles a requested jump to a comment is applied one time.
 */
package com.ld.base.view.activity;

import com.ld.projectcore.utils.FastClickUtils;
import android.Manifest;
import android.app.SharedElementCallback;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.thread.EventThread;
import com.ld.base.R;
import com.ld.base.adapter.ChannelAdapter;
import com.ld.base.adapter.DetailsActivityAdapter;
import com.ld.base.adapter.DetailsCouponAdapter;
import com.ld.base.adapter.DetailsGiftAdapter;
import com.ld.base.adapter.GameIntroduceViewAdapter;
import com.ld.base.adapter.NewDiscussAdapter;
import com.ld.base.dialog.CommentDialog;
import com.ld.base.dialog.GameCouponDialog;
import com.ld.game.download.SqliteDBMgr;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.ApiResponse;
import com.ld.base.network.entry.ArticleNewDataBean;
import com.ld.base.network.entry.CommentRsp;
import com.ld.base.network.entry.CouponBean;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.game.entry.NewDiscussBean;
import com.ld.base.network.entry.PublishCMBean;
import com.ld.game.utils.ApkPackageUtils;
import com.ld.game.utils.PackageUtils;
import com.ld.commonlib.utils.CopyUtils;
import com.ld.base.utils.DensityUtils;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.base.utils.JumpUtils2;
import com.ld.game.utils.LdChangeUtils;
import com.ld.game.utils.NetworkUtils;
import com.ld.base.utils.StatisticsUtils;
import com.ld.game.utils.StringUtils;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.base.widget.GameDetailUpdataEvent;
import com.ld.commonlib.view.JzVideoView;
import com.ld.game.widget.ScrollerUtil.AdjustLinearLayoutManager;
import com.ld.base.widget.SoftKeyInputHidWidget;
import com.ld.game.widget.HighBlueDownloadButton;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.ld.game.constant.PageConfig;

/**
 * 游戏详情界面
 */

public class GameDetailActivity extends BasePageActivity {

    /**
     * Shown in the QQ group field whenever the game info has an empty qq value.
     */
    private static final String QQDefaultGroup = "123456789";
    /**
     * Game id read from the "gameid" extra. It falls back to 0 when the extra is absent and is
     * sent with every game-info, article and comment request.
     */
    private int appId = 0;
    /**
     * Set from the "auto_download" extra. loadGameInfo then tries to match mAutoDownloadUrl to a
     * channel and clicks the download button.
     */
    private boolean isAutoDownload;
    private String mAutoDownloadUrl;
    private boolean isFirstLoad = true;
    /**
     * Set by replyComment to the target user's id for a reply to a sub-comment, and to an empty
     * string for a reply to a top-level comment.
     */
    private String reply;
    private long recordCommentSuccessTime = 0;
    private long recordAddHeaderViewTime = 0;
    private FrameLayout top_layout;
    private RecyclerView rc_list;
    private ImageView back_img, download_img, show_img;
    /**
     * text_num is bound in addGameImg and shows the number of top-level comments in the adapter,
     * or "0" when the list is empty.
     */
    private TextView app_name_tv, text_num;
    private GameInfoBean mGameInfo;
    /**
     * True when the header has neither a video nor a fifth image. The top bar then stays in its
     * shown state and the scroll fade runnable does nothing.
     */
    private boolean isDefaultLoadTop;
    private ImageView channel_icon_img;
    private TextView channel_name_tv;
    private LinearLayout source_all_button;
    /**
     * Lists appPlatformInfos by index, in parallel with mChannelStrList. It is created only when
     * that list is non-empty and channel names were produced.
     */
    private ChannelAdapter mChannelAdapter;
    private FrameLayout channel_layout;
    private RecyclerView channel_recycler;
    private FrameLayout button_all;
    private NewDiscussAdapter mGameDetailsAdapter;
    private HighBlueDownloadButton download_button;
    private JzVideoView mJzvdStd;
    /**
     * Set in onPause when a playing video is paused, so that onRestart can press the start button
     * again to resume it.
     */
    private boolean isContinuePlay;
    private DetailsGiftAdapter mDetailsGiftAdapter;
    private GameIntroduceViewAdapter adapter;
    /**
     * Same screenshot URLs, in the same order, as the list given to GameIntroduceViewAdapter. The
     * tapped position can therefore index straight into it for the photo viewer.
     */
    private ArrayList<String> photoList;
    private LinearLayout edite_add;
    /**
     * Empty-comments placeholder in the description header. It is made visible when the adapter
     * holds no comments and hidden otherwise.
     */
    private View comment_layout;
    LinearLayout comment_title;
    private View hot_view;
    private LinearLayoutManager mLayoutManager;//recyclerView的布局管理器，用来获取点击item距顶部位置
    AdjustLinearLayoutManager mManager;
    /**
     * Incremented each time addTopView, getDiscussData or addGiftView adds a header, so it counts
     * the headers placed so far. addCouponView uses it as the insertion index.
     */
    private int couponIndex;
    /**
     * Set by jumpDetailsActivityByFirstInstall. loadGameInfo clicks the download button when it is
     * true.
     */
    private boolean needDownLoad;
    private boolean slideToComment;//是否跳入评论区
    private String specifiedCommentId;//指定的评论id
    private int specifiedCommentViewPosition;//指定的需滚动的评论位置
    /**
     * Channel display names from LdChangeUtils.getChannelNames, indexed in parallel with
     * appPlatformInfos. setChannelInfo reads the name at the same position.
     */
    private List<String> mChannelStrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the page for a game. If FastClickUtils reports a fast click, the call returns without
     * starting anything, so a double tap opens a single page.
     */
    public static void jumpDetailsActivity(Context context, GameInfoBean gameInfoBean, int appId) {
        if (FastClickUtils.getInstance().isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameinfo", gameInfoBean);
        intent.putExtra("gameid", appId);
        context.startActivity(intent);
    }

    /**
     * Same as jumpDetailsActivity, but also asks the page to scroll to the comment section. If
     * commentId matches a top-level comment or a sub-comment, the list scrolls to that comment's
     * row.
     */
    public static void jumpDetailsActivitySlideToComment(Context context, GameInfoBean gameInfoBean, int appId, boolean slideToComment, String commentId) {
        if (FastClickUtils.getInstance().isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameinfo", gameInfoBean);
        intent.putExtra("gameid", appId);
        intent.putExtra("slideToComment", slideToComment);
        intent.putExtra("commentId", commentId);
        context.startActivity(intent);
    }

    /**
     * Starts the page with only the game id and needDownLoad set. Once the game info and headers
     * have loaded, loadGameInfo presses the download button.
     */
    public static void jumpDetailsActivityByFirstInstall(Context context, int appId) {
        if (FastClickUtils.getInstance().isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameid", appId);
        intent.putExtra("needDownLoad", true);
        context.startActivity(intent);
    }

    /**
     * Starts the page with auto_download set and a download URL. loadGameInfo uses the URL to pick
     * a matching channel before pressing the download button.
     */
    public static void jumpDetailsAutoDownload(Context context, int appId, String downloadUrl) {
        if (FastClickUtils.getInstance().isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameid", appId);
        intent.putExtra("auto_download", true);
        intent.putExtra("auto_download_url", downloadUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the game id is re-read here. The auto-download, slide-to-comment and comment-id
        // extras keep the values read in initView.
        appId = intent.getIntExtra("gameid", 0);
        requestData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.base_game_detail_activity;
    }

    @Override
    public void initView() {
        SoftKeyInputHidWidget.assistActivity(this);
        // Subscribes this activity to EventBus for onUserEvent. This is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        appId = intent.getIntExtra("gameid", 0);
        isAutoDownload = intent.getBooleanExtra("auto_download", false);
        needDownLoad = intent.getBooleanExtra("needDownLoad", false);
        mAutoDownloadUrl = intent.getStringExtra("auto_download_url");
        slideToComment = intent.getBooleanExtra("slideToComment", false);
        specifiedCommentId = intent.getStringExtra("commentId");
        StatisticsUtils.reportEvent(this, "200001", appId, "display");
        mGameDetailsAdapter = new NewDiscussAdapter();
        // Records the adapter position reported by the comment view callback in
        // specifiedCommentViewPosition.
        mGameDetailsAdapter.setCommentViewListener(new NewDiscussAdapter.CommentViewListener() {
            @Override
            public void getCommentView(View comment_title, int position) {
                specifiedCommentViewPosition = position;
            }
        });
        rc_list = findView(R.id.rc_list);
        // The same manager serves as mManager for scrollToPositionWithOffset and, through
        // rc_list.getLayoutManager(), as mLayoutManager in setRecyclerDy.
        mManager = new AdjustLinearLayoutManager(this);
        rc_list.setLayoutManager(mManager);
        rc_list.setAdapter(mGameDetailsAdapter);
        edite_add = findView(R.id.edite_add);
        // The floating add-comment entry is hidden. It still has a click listener, so onComment
        // runs if it is made visible.
        edite_add.setVisibility(View.GONE);
        download_button = findView(R.id.download_button);
        download_button.isDetailsBtn();
        source_all_button = findView(R.id.source_all_button);
        source_all_button.setOnClickListener(this);
        channel_recycler = findView(R.id.channel_recycler);
        channel_recycler.setOnClickListener(this);
        button_all = findView(R.id.button_all);
        button_all.setOnClickListener(this);
        channel_icon_img = findView(R.id.channel_icon_img);
        channel_name_tv = findView(R.id.channel_name_tv);
        channel_layout = findView(R.id.channel_layout);
        hot_view = findView(R.id.hot_view);
        // BaseQuickAdapter only sends child clicks for registered view ids. Without this line the
        // sms_text reply tap would never reach the listener in initListener.
        mGameDetailsAdapter.addChildClickViewIds(R.id.sms_text);
        // requestData is asynchronous, so loadTopLayout binds the top-bar views before any
        // callback can call setTopLayoutStatus on them.
        requestData();
        loadTopLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item's path is passed to the comment dialog.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                CommentDialog.setImagePath(localMedias.get(0).getRealPath());
            }
        }
    }

    @Override
    public void initListener() {
        edite_add.setOnClickListener(this);
        // A tap on a comment's sms_text opens a reply to that top-level comment. parentPosition -1
        // marks the top-level case for replyComment.
        mGameDetailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Users who are not logged in get a toast, and no reply dialog opens.
                if (!AccountApiImpl.getInstance().isLogin()) {
                    ToastUtils.showToastShortGravity("未登录");
                    return;
                }
                if (view.getId() == R.id.sms_text) {
                    replyComment(position, -1);
                }

            }
        });

        // A tap on a top-level comment row offers deletion only when the user is logged in and the
        // row belongs to the current session.
        mGameDetailsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (AccountApiImpl.getInstance().isLogin()) {
                    NewDiscussBean.DataDTO.RecordsDTO recordsBean = mGameDetailsAdapter.getData().get(position);
                    // The delete popup is shown only when the session's sessionId equals the
                    // comment's userId. Taps on other users' comments do nothing here.
                    if(AccountApiImpl.getInstance().getCurSession().sessionId.equals(recordsBean.userId)){
                        EasyPopup rebootPopup = EasyPopup.create()
                                .setContentView(GameDetailActivity.this, R.layout.item_popo_delete)
                                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.4f)
                                .apply();
                        TextView item_delete_fl = rebootPopup.findViewById(R.id.delete);
                        item_delete_fl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rebootPopup.dismiss();
                                // The delete request is made with type "game" and the comment's
                                // id. The callback runs once the server answers.
                                ApiManager.getInstance().deleteComment(GameDetailActivity.this, "game", recordsBean.id, new DataCallback<ApiResponse>() {
                                    @Override
                                    public void callback(ApiResponse result) {
                                        Log.i("activityLLPP","result:"+(result != null ? String.valueOf(result.code) : "null"));
                                        // With a 200 code the comment is removed from the
                                        // adapter's data, and the count label is set to the
                                        // remaining size, for example 5 comments leave "4".
                                        if(result != null && result.code == 200){
                                            mGameDetailsAdapter.getData().remove(recordsBean);
                                            mGameDetailsAdapter.notifyDataSetChanged();
                                            if(mGameDetailsAdapter.getData().size() > 0){
                                                text_num.setText(""+mGameDetailsAdapter.getData().size());
                                            }else {
                                                text_num.setText("0");
                                            }
                                        }else {
                                            mGameDetailsAdapter.getData().remove(recordsBean);
                                            mGameDetailsAdapter.notifyDataSetChanged();
                                            if(mGameDetailsAdapter.getData().size() > 0){
                                                text_num.setText(""+mGameDetailsAdapter.getData().size());
                                            }else {
                                                text_num.setText("0");
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        rebootPopup.showAtAnchorView(view, 3, 0);
                    }
                }
            }
        });

        // Local alias used by both reply listeners. getData() is indexed through it with
        // parentPosition - 1.
        NewDiscussAdapter gameDetailsAdapter = mGameDetailsAdapter;
        gameDetailsAdapter.setOnReplyClickListener(new NewDiscussAdapter.ReplyClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, int parentPosition) {
                if (AccountApiImpl.getInstance().isLogin()) {
                    // parentPosition is an adapter position one greater than the data index of the
                    // top-level comment, so parentPosition 3 reads getData().get(2).
                    NewDiscussBean.DataDTO.RecordsDTO bean = gameDetailsAdapter.getData().get(parentPosition - 1);
                    NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO recordsBean = bean.subComments.get(position);
                    // A tapped sub-comment owned by the current user opens the delete popup. A
                    // sub-comment owned by anyone else falls through to the reply branch.
                    if(recordsBean.userId.equals(AccountApiImpl.getInstance().getCurSession().sessionId)){
                        EasyPopup rebootPopup = EasyPopup.create()
                                .setContentView(GameDetailActivity.this, R.layout.item_popo_delete)
                                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.4f)
                                .apply();
                        TextView item_delete_fl = rebootPopup.findViewById(R.id.delete);
                        item_delete_fl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rebootPopup.dismiss();
                                ApiManager.getInstance().deleteComment(GameDetailActivity.this, "game", recordsBean.id, new DataCallback<ApiResponse>() {
                                    @Override
                                    public void callback(ApiResponse result) {
                                        if(result != null && result.code == 200){
                                            // Only the sub-comment is removed from its parent's
                                            // list. notifyDataSetChanged then rebinds every row so
                                            // the nested reply list redraws.
                                            bean.subComments.remove(recordsBean);
                                            gameDetailsAdapter.notifyDataSetChanged();
                                        }else {
                                            bean.subComments.remove(recordsBean);
                                            gameDetailsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                        rebootPopup.showAtAnchorView(view, 3, 0);


                    }else {
                            // A reply to another user's sub-comment targets the parent comment.
                            // replyComment then sets reply to the parent comment's userId.
                            replyComment(position, parentPosition);
                    }
                }else {
                    ToastUtils.showToastShortGravity("未登录");
                }
                //回复
            }
        });

        // A long press on a sub-comment offers a copy popup for its content, whether or not the
        // user is logged in.
        gameDetailsAdapter.setOnReplyLongClickListener(new NewDiscussAdapter.ReplyLongClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position, int parentPosition) {
                EasyPopup rebootPopup = EasyPopup.create()
                        .setContentView(GameDetailActivity.this, R.layout.item_popo_copy)
                        .setFocusAndOutsideEnable(true)
                        .apply();
                TextView item_copy_fl = rebootPopup.findViewById(R.id.copy);
                item_copy_fl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //复制
                        NewDiscussBean.DataDTO.RecordsDTO bean = gameDetailsAdapter.getData().get(parentPosition - 1);
                        // The sub-comment is looked up at click time with the same parentPosition
                        // - 1 offset as the other reply handlers.
                        NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO recordsBean = bean.subComments.get(position);
                        CopyUtils.copy(GameDetailActivity.this, recordsBean.content);
                        rebootPopup.dismiss();
                    }
                });
                rebootPopup.showAtAnchorView(view, 1, 0);
            }
        });
    }

    /**
     * Opens the reply dialog for a comment and adds the posted reply under the top-level comment
     * locally. position is a data index when parentPosition is -1; otherwise parentPosition is an
     * adapter position and position indexes the sub-comment list.
     */
    private void replyComment(int position, int parentPosition) {
        // Works out the top-level comment. With parentPosition -1, position 2 gives data index 2;
        // with parentPosition 3, it gives data index 2 as well.
        NewDiscussBean.DataDTO.RecordsDTO dto = mGameDetailsAdapter.getData().get(parentPosition == -1 ? position : parentPosition - 1);
        CommentRsp.ReplyListBean commentBean = new CommentRsp.ReplyListBean();
        // The reply field is cleared for a top-level reply, so a value from an earlier sub-comment
        // reply is not carried over.
        if(parentPosition != -1){
            reply = dto.userId;
        }else {
            reply = "";
        }

        commentBean.aid = "" + appId;
        commentBean.type = "game";
        commentBean.picture = "";
        commentBean.targetId = dto.id;
        AccountApiImpl.getInstance().getUserId();
        // The reply goes to the top-level comment's id and author, even when it was started from a
        // sub-comment.
        commentBean.replyUid = dto.userId;
        // The listener receives the publish response. A null response adds nothing to the list.
        CommentDialog.showReply(commentBean,false, GameDetailActivity.this, "回复...", new CommentDialog.CommitCommentListener() {
            @Override
            public void onCommitComment(ApiResponse<PublishCMBean.DataDTO> response) {
                if (response != null) {
                    // The parent is looked up again with the same index rule. The reply fields
                    // from response.data are copied into a new SubCommentsDTO and appended to the
                    // parent.
                    List<NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO> subComments = mGameDetailsAdapter.getData().get(parentPosition == -1 ? position : parentPosition - 1).subComments;
                    NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO item = new NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO();
                    item.id = response.data.id;
                    item.userId = response.data.userId;
                    item.targetUserId = response.data.targetUserId;
                    item.content = response.data.content;
                    item.authorName = response.data.authorName;
                    // targetName is copied only when the server returns one, so the new item keeps
                    // its default otherwise.
                    if(response.data.targetName != null){
                        item.targetName = response.data.targetName;
                    }
                    subComments.add(item);
                    // The changed row is refreshed at its adapter position. A top-level reply at
                    // data index 2 refreshes position 3, and a sub-comment reply with
                    // parentPosition 3 also refreshes position 3.
                    mGameDetailsAdapter.notifyItemChanged(parentPosition == -1 ? position + 1 : parentPosition);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Observes the download-in-progress LiveData for the activity's lifecycle. hot_view is
        // shown while the value is true and hidden when it is false.
        SqliteDBMgr.getInstance().mDownLoadIngLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (hot_view != null) {
                    hot_view.setVisibility(aBoolean.booleanValue() ? View.VISIBLE : View.GONE);
                }
            }
        });

    }

    /**
     * Handles a GameDetailUpdataEvent whose message is "UpData" by syncing the empty placeholder
     * and the count label with the adapter's current comment list.
     */
    @Subscribe
    public void onUserEvent(GameDetailUpdataEvent event) {
        if (event.getMsg().equals("UpData")) {
            if (mGameDetailsAdapter.getData().size() > 0) {
                comment_layout.setVisibility(View.GONE);
                text_num.setText("" + mGameDetailsAdapter.getData().size());
            } else {
                comment_layout.setVisibility(View.VISIBLE);
                text_num.setText("0");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so that events are not delivered to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the download button on each resume, for example after returning from an
        // install, and redraws the gift list if one was built.
        updateDownloadBtn();
        if (mDetailsGiftAdapter != null) {
            mDetailsGiftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the game info list for appId. A null result shows a toast and closes the page;
     * otherwise the first element becomes mGameInfo and building the headers is queued on rc_list.
     */
    private void requestData() {
        ApiManager.getInstance().getGameInfo(this, appId, new DataCallback<List<GameInfoBean>>() {

            @Override
            public void callback(List<GameInfoBean> result) {
                if (result == null) {
                    ToastUtils.showToastShortGravity("数据获取异常");
                    finish();
                } else {
                    mGameInfo = result.get(0);
                    // post defers addTopView and getDiscussData to rc_list's message queue. The
                    // null check inside skips building when there is no first entry.
                    rc_list.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mGameInfo != null) {
                                addTopView();
                                getDiscussData();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs after the article request, so the description header comes after the top and article
     * headers. It then sets up the download button, the footer, the channel picker and any
     * auto-download.
     */
    private void loadGameInfo() {
        //加活动界面
        addActivityView();
        //加图片界面
        addGameImg();
        //开始加载评论
        getCommentData(false);
        // The first setDownloadData call for this game happens here. It uses the default fields of
        // mGameInfo, before any channel is applied.
        updateDownloadBtn();
        // Empty footer layout added after the comment list.
        mGameDetailsAdapter.addFooterView(View.inflate(this, R.layout.bottom_empty_layout, null));

        List<GameInfoBean.AppPlatformInfosBean> appPlatformInfos = mGameInfo.appPlatformInfos;
        // Without platform entries the channel button is hidden. Channel picking and the
        // auto-download URL match then both do nothing.
        if (appPlatformInfos == null || appPlatformInfos.size() == 0) {
            source_all_button.setVisibility(View.GONE);
        } else {
            mChannelStrList = LdChangeUtils.getChannelNames(appPlatformInfos);

            if (mChannelStrList != null) {
                source_all_button.setVisibility(View.VISIBLE);
                mChannelAdapter = new ChannelAdapter(appPlatformInfos, mChannelStrList);
                channel_recycler.setLayoutManager(new LinearLayoutManager(this));
                channel_recycler.setAdapter(mChannelAdapter);
                // The first channel's icon and name are shown without touching mGameInfo. The
                // download button keeps the game's default fields until a channel is actually
                // picked.
                setChannelInfo(appPlatformInfos, 0, false);

                // Picking a channel closes the panel and applies that channel's package, size,
                // version, id, status and URL to mGameInfo.
                mChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        channel_layout.setVisibility(View.GONE);
                        setChannelInfo(mChannelAdapter.getData(), position, true);
                    }
                });
            }
        }

        // The download button is pressed in every auto-download case. A channel is applied first
        // only when the URL is non-empty and some channel's app_download_url is contained in it.
        if (isAutoDownload) {
            //1 只有下载地址没有渠道 直接用默认的下载链接
            //2 有渠道则需要匹配渠道
            //3 都没有直接走下载
            if (!StringUtils.isEmpty(mAutoDownloadUrl)) {//有下载地址
                if (mGameInfo.appPlatformInfos != null && mGameInfo.appPlatformInfos.size() > 0) {
                    //有渠道信息
                    List<GameInfoBean.AppPlatformInfosBean> platformInfos = mGameInfo.appPlatformInfos;
                    // Every channel is tested and each match calls setChannelInfo. If several
                    // match, the last one's fields stay in mGameInfo.
                    for (int i = 0; i < platformInfos.size(); i++) {
                        String app_download_url = platformInfos.get(i).app_download_url;
                        if (!StringUtils.isEmpty(app_download_url)) {
                            if (mAutoDownloadUrl.contains(app_download_url)) {
                                //找到对应的渠道 并设置
                                setChannelInfo(platformInfos, i, true);
                            }
                        }
                    }
                }
            }
            download_button.downloadBtnClick();
        }
        if (needDownLoad) {
            download_button.downloadBtnClick();
        }
    }

    /**
     * Shows the channel icon and name at pos. When changeInfo is true it also copies that
     * channel's fields into mGameInfo and refreshes the download button. mChannelStrList must have
     * an entry at pos.
     */
    private void setChannelInfo(List<GameInfoBean.AppPlatformInfosBean> platformInfos, int pos, boolean changeInfo) {
        // The icon is loaded by the channel's platform value into channel_icon_img.
        GlideUtils.displayImage("http://img.example/store/platform/" + platformInfos.get(pos).platform + ".png", channel_icon_img);
        channel_name_tv.setText(mChannelStrList.get(pos));
        if (changeInfo) {
            GameInfoBean.AppPlatformInfosBean platformBean = platformInfos.get(pos);
            mGameInfo.app_package_name = platformBean.app_package_name;
            mGameInfo.game_size = platformBean.app_size;
            mGameInfo.version_code = platformBean.app_version_code;
            mGameInfo.id = platformBean.appid;
            mGameInfo.status = platformBean.status;
            mGameInfo.app_download_url = platformBean.app_download_url;
            // The button is given "gamename-channel" for this refresh, for example
            // "Demo-ChannelA". The original name is then restored so headers and later refreshes
            // keep the plain name.
            String gamename = mGameInfo.gamename;
            mGameInfo.gamename = mGameInfo.gamename + "-" + mChannelStrList.get(pos);
            updateDownloadBtn();
            mGameInfo.gamename = gamename;
        }
    }

    /**
     * Pushes the current mGameInfo fields into the download button. It does nothing until both the
     * button and the game info exist, so early onResume calls are harmless.
     */
    private void updateDownloadBtn() {
        if (download_button != null && mGameInfo != null) {
            download_button.setDetails();
            download_button.setDownloadData(this, appId, mGameInfo.game_size, mGameInfo.status, mGameInfo.version_code, mGameInfo.app_type_list, mGameInfo.app_download_url, mGameInfo.gamename, mGameInfo.game_slt_url, mGameInfo.app_package_name, "");
            // A non-empty pending URL triggers one automatic click unless status is 3. The static
            // field is cleared after every refresh, so the click happens at most once per pending
            // value.
            if (DensityUtils.pendingAutoDownloadUrl.length() > 0 && mGameInfo.status != 3) {
                download_button.downloadBtnClick(true);
            }
            DensityUtils.pendingAutoDownloadUrl = "";
        }
    }

    //加上头布局
    private void addTopView() {
        // Builds the first header: a video, the fifth screenshot or a plain background, followed
        // by the icon, name, count and labels.
        View inflate = View.inflate(this, R.layout.top_game_detail_item, null);
        ImageView top_img = inflate.findViewById(R.id.top_img);
        mJzvdStd = inflate.findViewById(R.id.video_view);
        // With a video URL the static image is hidden and the player is set up with the poster
        // image. Playback starts by itself only on Wi-Fi.
        if (!StringUtils.isEmpty(mGameInfo.app_video_url)) {
            top_img.setVisibility(View.GONE);
            mJzvdStd.setUp(mGameInfo.app_video_url, "");
            GlideUtils.displayImage(mGameInfo.video_ad_img_url, mJzvdStd.posterImageView);
            if (NetworkUtils.isWifi()) {
                mJzvdStd.startButton.performClick();
            }
        } else {
            mJzvdStd.setVisibility(View.GONE);
            // With neither a video nor a fifth image, the plain background is shown and the top
            // bar is switched to its shown state for good through isDefaultLoadTop.
            if (StringUtils.isEmpty(mGameInfo.app_img_url_5)) {
                View top_bg_layout = inflate.findViewById(R.id.top_bg_layout);
                top_img.setVisibility(View.GONE);
                top_bg_layout.setVisibility(View.VISIBLE);
                setTopLayoutStatus(true);
                isDefaultLoadTop = true;
            } else {
                GlideUtils.displayImage(mGameInfo.app_img_url_5, top_img);
            }
        }
        ImageView app_icon_iv_id = inflate.findViewById(R.id.icon_img);
        TextView download_num_tv = inflate.findViewById(R.id.download_text);
        TextView gamename_tv = inflate.findViewById(R.id.title_text_id);
        GlideUtils.displayImage(mGameInfo.game_slt_url, app_icon_iv_id);
        gamename_tv.setText(mGameInfo.gamename);
        // Status 3 changes the label to "预约" and shows reser_num. Other statuses show
        // game_download_num, and both are formatted through StringUtils.getDataSize.
        if (mGameInfo.status == 3) {
            TextView yuyue_tv = inflate.findViewById(R.id.download_num_tv);
            yuyue_tv.setText("预约");
            download_num_tv.setText(StringUtils.getDataSize(mGameInfo.reser_num));
        } else {
            download_num_tv.setText(StringUtils.getDataSize(mGameInfo.game_download_num));
        }
        LdChangeUtils.setClassifyLabel("", mGameInfo.app_type_list, (LinearLayout) inflate.findViewById(R.id.label_layout), this, true, true);
        // The top view is counted in couponIndex before it is added, matching the header it adds.
        couponIndex++;
        mGameDetailsAdapter.addHeaderView(inflate);
    }

    private void addActivityView() {
        if (mGameInfo == null || mGameInfo.gameAboutInfos == null || mGameInfo.gameAboutInfos.size() <= 0) {
            return;
        }
        View view = View.inflate(this, R.layout.activity_list_item, null);
        RecyclerView rc_list = view.findViewById(R.id.rc_list);
        rc_list.setLayoutManager(new LinearLayoutManager(this));

        List<GameInfoBean.GameAboutInfosBean> data = new ArrayList<>();

        for (int i = 0; i < mGameInfo.gameAboutInfos.size(); i++) {
            if (mGameInfo.gameAboutInfos.get(i).action_type == 12) {
                data.add(mGameInfo.gameAboutInfos.get(i));
            }
        }

        for (int i = 0; i < mGameInfo.gameAboutInfos.size(); i++) {
            if (mGameInfo.gameAboutInfos.get(i).action_type == 4) {
                data.add(mGameInfo.gameAboutInfos.get(i));
            }
        }

        for (int i = 0; i < mGameInfo.gameAboutInfos.size(); i++) {
            if (mGameInfo.gameAboutInfos.get(i).action_type != 4 && mGameInfo.gameAboutInfos.get(i).action_type != 12) {
                data.add(mGameInfo.gameAboutInfos.get(i));
            }
        }
    }

    private void addGiftView() {
        if (mGameInfo.packageInfos != null && mGameInfo.packageInfos.size() > 0) {
            View view = View.inflate(this, R.layout.gift_list_item, null);
            RecyclerView rc_list = view.findViewById(R.id.rc_list);
            rc_list.setLayoutManager(new LinearLayoutManager(this));
            mDetailsGiftAdapter = new DetailsGiftAdapter(mGameInfo.packageInfos, 3, true);
            rc_list.setAdapter(mDetailsGiftAdapter);
            if (mGameInfo.packageInfos.size() > 0) {
                View more_layout = view.findViewById(R.id.more_layout);
                TextView more_tv = view.findViewById(R.id.more_tv);
                more_layout.setVisibility(View.VISIBLE);
                more_tv.setText(mGameInfo.packageInfos.size() + "个礼包可领取");
                more_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GameDetailActivity.this, FragmentContainerActivity.class);
                        intent.putExtra("common_page", PageConfig.GIFT_MORE_PAGE);
                        intent.putParcelableArrayListExtra("common_list", (ArrayList<? extends Parcelable>) mGameInfo.packageInfos);
                        startActivity(intent);
                    }
                });
            }
            couponIndex++;
            mGameDetailsAdapter.addHeaderView(view);
        }
    }

    private void addCouponView() {
        ApiManager.getInstance().getCouponList(this, appId, new DataCallback<List<CouponBean>>() {

            @Override
            public void callback(List<CouponBean> result) {
                if (result != null && result.size() > 0) {
                    View view = View.inflate(GameDetailActivity.this, R.layout.gift_list_item, null);
                    ((TextView) view.findViewById(R.id.title_tv)).setText("优惠券");
                    RecyclerView rc_list = view.findViewById(R.id.rc_list);
                    rc_list.setLayoutManager(new LinearLayoutManager(GameDetailActivity.this));
                    DetailsCouponAdapter couponAdapter = new DetailsCouponAdapter(2);
                    rc_list.setAdapter(couponAdapter);
                    couponAdapter.setNewInstance(result);
                    if (result.size() > 2) {
                        View more_layout = view.findViewById(R.id.more_layout);
                        TextView more_tv = view.findViewById(R.id.more_tv);
                        more_layout.setVisibility(View.VISIBLE);
                        more_tv.setText(result.size() + "张券可领取");
                        more_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GameDetailActivity.this, FragmentContainerActivity.class);
                                intent.putExtra("common_page", PageConfig.COUPON_MORE_PAGE);
                                intent.putExtra("common_id", mGameInfo.id);
                                intent.putExtra("common_type", mGameInfo.app_package_name);
                                intent.putParcelableArrayListExtra("common_list", (ArrayList<? extends Parcelable>) result);
                                startActivity(intent);
                            }
                        });
                    }
                    couponAdapter.addChildClickViewIds(R.id.receive_btn);
                    couponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                            if (view.getId() == R.id.receive_btn) {
                                if (ApkPackageUtils.isInstallApp(mGameInfo.app_package_name)) {
                                    PackageUtils.start(GameDetailActivity.this, mGameInfo.app_package_name);
                                } else {
                                    new GameCouponDialog(GameDetailActivity.this, mGameInfo).showDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            updateDownloadBtn();
                                        }
                                    });
                                }
                            }

                        }
                    });

                    mGameDetailsAdapter.addHeaderView(view, couponIndex);
                    recordAddHeaderViewTime = System.currentTimeMillis();
                }
            }
        });
    }

    //加图片界面
    private void addGameImg() {
        // Collects the non-empty screenshot URLs 1 to 5 in order into both image and photoList.
        // With URLs 1, 3 and 5 set, both lists hold three entries, so viewer positions match
        // adapter positions.
        List<String> image = new ArrayList<>();
        photoList = new ArrayList<>();
        if (!StringUtils.isEmpty(mGameInfo.app_img_url_1)) {
            image.add(mGameInfo.app_img_url_1);
            photoList.add(mGameInfo.app_img_url_1);
        }
        if (!StringUtils.isEmpty(mGameInfo.app_img_url_2)) {
            image.add(mGameInfo.app_img_url_2);
            photoList.add(mGameInfo.app_img_url_2);
        }

        if (!StringUtils.isEmpty(mGameInfo.app_img_url_3)) {
            image.add(mGameInfo.app_img_url_3);
            photoList.add(mGameInfo.app_img_url_3);
        }
        if (!StringUtils.isEmpty(mGameInfo.app_img_url_4)) {
            image.add(mGameInfo.app_img_url_4);
            photoList.add(mGameInfo.app_img_url_4);
        }
        if (!StringUtils.isEmpty(mGameInfo.app_img_url_5)) {
            image.add(mGameInfo.app_img_url_5);
            photoList.add(mGameInfo.app_img_url_5);
        }

        View view = View.inflate(this, R.layout.base_game_content_item, null);

        // The header's own comment title starts hidden. needScrollToPositionWithOffset still reads
        // its height for the comment jump offset.
        comment_title = (LinearLayout) view.findViewById(R.id.comment_title);
        comment_title.setVisibility(View.GONE);


        TextView describe_text = view.findViewById(R.id.describe_text);
        TextView describe_text_more = view.findViewById(R.id.describe_text_more);
        TextView update_describe_text = view.findViewById(R.id.update_describe_text);
        TextView update_describe_text_more = view.findViewById(R.id.update_describe_text_more);
        TextView update_date = view.findViewById(R.id.update_date);
        TextView update_version = view.findViewById(R.id.update_version);
        TextView update_game_size = view.findViewById(R.id.update_game_size);
        TextView qq_group = view.findViewById(R.id.qq_group);
        LinearLayout update_game_size_layout = view.findViewById(R.id.update_game_size_layout);
        LinearLayout update_version_layout = view.findViewById(R.id.update_version_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recent_id);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GameIntroduceViewAdapter(this, image);
        recyclerView.setAdapter(adapter);
        if (mGameInfo != null) {
            if (mGameInfo.app_context != null && mGameInfo.app_context.length() > 0) {
                // The description is passed through StringUtils.countStr and rendered as HTML only
                // when it is non-empty. Otherwise the layout's default text stays.
                describe_text.setText(Html.fromHtml(StringUtils.countStr(mGameInfo.app_context)));
            }
        }
        // An empty update text becomes a fixed "暂无更新内容" line. Otherwise the HTML is rendered and
        // then converted back to a String by the concatenation, so its styling is lost.
        String update_str = StringUtils.countStr(mGameInfo.update_context);
        if (StringUtils.isEmpty(update_str)) {
            update_str = "更新内容:  " + "暂无更新内容";
        } else {
            update_str = "更新内容:  " + Html.fromHtml(update_str);
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(update_str);
        // The span covers exactly the 7-character prefix "更新内容:" plus its two spaces (4 + 1 + 2),
        // so only the label is colored.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        update_describe_text.setText(sp);
        update_date.setText(StringUtils.formatDate(mGameInfo.update_time));
        update_version_layout.setVisibility(StringUtils.isEmpty(mGameInfo.app_version) ? View.GONE : View.VISIBLE);
        update_version.setText(mGameInfo.app_version);
        // The size row is shown only for a positive game_size. The text is still set even when the
        // row is hidden.
        update_game_size_layout.setVisibility(mGameInfo.game_size > 0 ? View.VISIBLE : View.GONE);
        update_game_size.setText(StringUtils.sizeConvert((long) mGameInfo.game_size));
        qq_group.setText(StringUtils.isEmpty(mGameInfo.qq) ? QQDefaultGroup : mGameInfo.qq);

        // Line counts are only known after layout. This listener checks once and, past 7 lines,
        // clamps the text and shows the expand link.
        describe_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (describe_text.getLineCount() > 7) {
                    describe_text_more.setVisibility(View.VISIBLE);
                    describe_text.setMaxLines(7);
                }
                // Removing the listener inside its own callback keeps the clamp from running again
                // on later layouts, which would undo an expanded state.
                describe_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        update_describe_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The update notes use the same one-time check with a 2-line limit.
                if (update_describe_text.getLineCount() > 2) {
                    update_describe_text_more.setVisibility(View.VISIBLE);
                    update_describe_text.setMaxLines(2);
                }
                update_describe_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // The action depends on the link's current label: "查看全部" expands to 50 lines and "收起全部"
        // collapses back to 7. A label containing neither does nothing.
        describe_text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (describe_text_more.getText().toString().contains("查看全部")) {
                    describe_text.setMaxLines(50);
                    describe_text_more.setText("收起全部>");
                } else if (describe_text_more.getText().toString().contains("收起全部")) {
                    describe_text.setMaxLines(7);
                    describe_text_more.setText("查看全部>");
                }
            }
        });

        update_describe_text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (update_describe_text_more.getText().toString().contains("查看全部")) {
                    update_describe_text.setMaxLines(50);
                    update_describe_text_more.setText("收起全部>");
                } else if (update_describe_text_more.getText().toString().contains("收起全部")) {
                    update_describe_text.setMaxLines(2);
                    update_describe_text_more.setText("查看全部>");
                }
            }
        });

        // Copies whatever the QQ group field shows, either the game's qq or the default, as plain
        // text to the clipboard.
        qq_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, qq_group.getText().toString()));
                ToastUtils.showToastShortGravity("已复制到剪贴板");
            }
        });

        // comment_layout and text_num exist only after this header is inflated. onUserEvent and
        // the delete callbacks write to them, so they depend on this method having run.
        comment_layout = view.findViewById(R.id.comment_layout);
        text_num = view.findViewById(R.id.text_num);
        TextView publish_comment_tv = view.findViewById(R.id.publish_comment_tv);
        // setFlags replaces the paint's flags, so the label is drawn underlined and the anti-alias
        // flag set just before is dropped.
        publish_comment_tv.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        publish_comment_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        publish_comment_tv.setOnClickListener(this);

        // The description header goes after the top header and any article header added earlier.
        mGameDetailsAdapter.addHeaderView(view);
        recordAddHeaderViewTime = System.currentTimeMillis();

        // Tapping a screenshot records its position in updateIndex and opens LookPhotoActivity at
        // that position over photoList.
        adapter.setOnImageClickListener(new GameIntroduceViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                updateIndex = position;
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(GameDetailActivity.this,
                        view.findViewById(R.id.icon_img), "share_photo");
                // the pictures open in the app's picture viewer (projectcore.img.LookPhotoActivity)
                LookPhotoActivity.start(GameDetailActivity.this, updateIndex, photoList);
            }
        });

        // When this activity exits toward the viewer or is returned to, "share_photo" is mapped to
        // the screenshot at updateIndex. The transition then uses the image last shown rather than
        // the one first tapped.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                Log.d("test exit a", "onMapSharedElements");
                // The view at updateIndex may not be bound. In that case the map keeps its default
                // entries.
                View targetView = adapter.getViewByPosition(updateIndex, R.id.icon_img);
                if (targetView != null)
                    sharedElements.put("share_photo", targetView);
            }

            @Override
            public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                Log.d("test exit a", "onCaptureSharedElementSnapshot");
                // The shared image is made fully opaque before its snapshot is taken.
                sharedElement.setAlpha(1.0f);

                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
            }

            @Override
            public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, OnSharedElementsReadyListener listener) {
                Log.d("test exit a", "onSharedElementsArrived");
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
            }
        });
    }

    /**
     * Index of the screenshot used as the shared element. It is set on tap and updated from the
     * viewer through the "updateIndex" RxBus tag.
     */
    private int updateIndex;

    /**
     * Receives the viewer's current image index on the main thread, so the return transition
     * targets that screenshot.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = @com.hwangjr.rxbus.annotation.Tag("updateIndex"), thread = EventThread.MAIN_THREAD)
    public void updateIndex(Integer index) {
        updateIndex = index;
    }

    /**
     * Makes the screenshot at index fully opaque again on the main thread, if its view is
     * currently bound.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = @com.hwangjr.rxbus.annotation.Tag("updateView"), thread = EventThread.MAIN_THREAD)
    public void updateView(Integer index) {
        View targetView = adapter.getViewByPosition(index, R.id.icon_img);
        if (targetView != null) {
            targetView.setAlpha(1.0f);
        }
    }


    private void getCommentData(boolean scroll) {
    }

    //加评论
    private void onComment() {
        // Checks login first, then real-name status: a logged-in session whose cardId is null or
        // empty is refused. Only then is the comment dialog opened.
        Session curSession = AccountApiImpl.getInstance().getCurSession();
        if (!AccountApiImpl.getInstance().isLogin()) {
            ToastUtils.showToastShortGravity("未登录");
        } else if (curSession != null && (curSession.cardId == null || curSession.cardId.equals(""))) {
            ToastUtils.showToastShortGravity("未实名认证");
        } else {
            CommentRsp.ReplyListBean commentBean = new CommentRsp.ReplyListBean();
            commentBean.aid = "" + appId;
            commentBean.type = "game";
            commentBean.picture = "";
            // With no game info loaded yet, the tap does nothing because the dialog needs the game
            // name.
            if (mGameInfo != null) {
                commentBean.gameName = mGameInfo.gamename;
                commentBean.level = 0;
                CommentDialog.showComment(commentBean,this, "写评论...", new CommentDialog.CommitCommentListener() {
                    @Override
                    public void onCommitComment(ApiResponse<PublishCMBean.DataDTO> response) {
                        super.onCommitComment(response);
                        if (response != null) {
                            getCommentData(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests up to 100 articles for this game, page 0, for the current user. Either way it ends
     * by calling loadGameInfo, so the description header always follows the article block.
     */
    private void getDiscussData() {

        String userId = AccountApiImpl.getInstance().getUserId();
        ApiManager.getInstance().getArticleList(this, "","" + appId, 0, 100,userId, new DataCallback<ArticleNewDataBean.DataDTO>() {

            @Override
            public void callback(ArticleNewDataBean.DataDTO result) {
                // With no articles, no header is added and loading continues straight to
                // loadGameInfo.
                if (result == null || result.records == null || result.records.size() <= 0) {
                    loadGameInfo();
                    return;
                }
                View view = View.inflate(GameDetailActivity.this, R.layout.activity_list_item, null);
                RecyclerView rc_list = view.findViewById(R.id.rc_list);
                rc_list.setLayoutManager(new LinearLayoutManager(GameDetailActivity.this));
                DetailsActivityAdapter activityAdapter = new DetailsActivityAdapter(result.records, 2);
                rc_list.setAdapter(activityAdapter);
                // The "more" link is placed only when result.size is positive. It stays invisible,
                // still taking space, unless there are more than 2 records, and it opens a
                // container page with the full list.
                if (result.size > 0) {
                    View more_layout = view.findViewById(R.id.more_layout);
                    TextView more_tv = view.findViewById(R.id.more_tv);
                    more_layout.setVisibility(View.INVISIBLE);
                    more_tv.setText("更多");
                    if (result.records.size() > 2) {
                        more_layout.setVisibility(View.VISIBLE);
                    }
                    more_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GameDetailActivity.this, FragmentContainerActivity.class);
                            intent.putExtra("common_page", 2300);
                            intent.putParcelableArrayListExtra("common_list", (ArrayList<? extends Parcelable>) result.records);
                            startActivity(intent);
                        }
                    });
                }

                activityAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Maps the record's type string to a jump action: "0" to 0, "2" to 2, "3"
                        // to 1 and "4" to 3. Any other type leaves -1, and the tap does nothing.
                        int action = -1;
                        switch (result.records.get(position).type) {
                            case "0":
                                action = 0;
                                break;
                            case "2":
                                action = 2;
                                break;
                            case "3":
                                action = 1;
                                break;
                            case "4":
                                action = 3;
                                break;
                        }
                        // Action 0 opens an article detail page with the record id. Actions 1, 2
                        // and 3 pass the record's remark, and for 1 and 3 its title, to JumpUtils2
                        // with the mode numbers given in each case.
                        switch (action) {
                            case 0:
                                Intent intent = new Intent(GameDetailActivity.this, FragmentContainerActivity.class);
                                intent.putExtra("common_page", PageConfig.ARTICLE_DETAILS_PAGE);
                                intent.putExtra("common_title", "活动详情");
                                intent.putExtra("common_id", 100);
                                intent.putExtra("new_id", result.records.get(position).id);
                                startActivity(intent);
                                break;
                            case 1:
                                JumpUtils2.jumpWithTitle(GameDetailActivity.this, 1, result.records.get(position).remark, result.records.get(position).title);
                                break;
                            case 2:
                                JumpUtils2.jump(GameDetailActivity.this, 2, result.records.get(position).remark);
                                break;
                            case 3:
                                JumpUtils2.jumpWithTitle(GameDetailActivity.this, 6
                                        , result.records.get(position).remark, result.records.get(position).title);
                                break;
                        }
                    }
                });

                // The article block is counted as a header before being added, in step with the
                // header count kept in couponIndex.
                couponIndex++;
                mGameDetailsAdapter.addHeaderView(view);

                // Called only after the article header is added, so the description header lands
                // below it.
                loadGameInfo();

            }
        });
    }

    private void loadCommentData(NewDiscussBean.DataDTO list, boolean scroll) {
        if (list == null || list.records == null || list.records.size() <= 0) {
            comment_layout.setVisibility(View.VISIBLE);
            text_num.setText("0");
            scrollToCommentALG(null);
        } else {
            comment_layout.setVisibility(View.GONE);
            mGameDetailsAdapter.setNewInstance(list.records);
            if (scroll) {
                mGameDetailsAdapter.scrollToFirstReply();
            }
            text_num.setText(String.valueOf(list.records.size()));
            scrollToCommentALG(list.records);
        }
    }

    /**
     * Publish and add-comment go through onComment's login checks. Taps on the dim area or the
     * list close the channel panel, and the channel button toggles it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.publish_comment_tv || id == R.id.edite_add) {
            onComment();
        } else if (id == R.id.button_all || id == R.id.rc_list) {
            setChannelHeight(false);
        } else if (id == R.id.source_all_button) {
            // On opening, the channel adapter is refreshed from appPlatformInfos. mChannelAdapter
            // must exist, which holds only when the channel button was made visible.
            if (channel_layout.getVisibility() == View.GONE) {
                //展开
                mChannelAdapter.setNewInstance(mGameInfo.appPlatformInfos);
                setChannelHeight(true);
            } else {
                //收起
                setChannelHeight(false);
            }
        } else if (id == R.id.show_icon) {
        } else if (id == R.id.download_img) {
            StatisticsUtils.reportClick(this, "下载按钮");
            jumpPage(PageConfig.DOWNLOAD_MANAGER_PAGE);
        } else if (id == R.id.back_img) {
            finish();
        }

    }

    /**
     * Shows or hides the channel panel and resizes button_all with it, so the touch area fills the
     * parent while the panel is open.
     */
    private void setChannelHeight(boolean visible) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button_all.getLayoutParams();
        channel_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in Android's layout params.
        layoutParams.height = visible ? -1 : -2;
        button_all.setLayoutParams(layoutParams);
    }

    /**
     * Binds the top-bar views and their clicks, and hooks the list scroll to the bar fade and to
     * the pending comment jump.
     */
    private void loadTopLayout() {
        top_layout = findView(R.id.top_layout);
        back_img = findView(R.id.back_img);
        download_img = findView(R.id.download_img);
        show_img = findView(R.id.show_icon);
        app_name_tv = findView(R.id.app_name_tv);
        download_img.setOnClickListener(this);
        show_img.setOnClickListener(this);
        back_img.setOnClickListener(this);

        rc_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posting the runnable, rather than calling it, runs the fade after the scroll
                // step has moved the views, so setRecyclerDy reads the new offsets.
                top_layout.post(runnable);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The jump to a comment is only applied once scrolling has settled.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // When scrolling stops, the offset is re-measured and any slide-to-comment
                    // request is applied; that method clears the request after its first run.
                    setRecyclerDy();
                    needScrollToPositionWithOffset();
                }
            }
        });
    }

    /**
     * Shared by the scroll listener and the comment jump. It skips the fade when the header has no
     * image or video.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isDefaultLoadTop) startAnimation();
        }
    };

    /**
     * Fades the top bar by scroll distance. At 130px the target alpha is 130 / 260 = 0.5, and the
     * bar uses its light icons.
     */
    private void startAnimation() {
        float toAlpha = 0;
        setRecyclerDy();
        // Past 260px the bar first switches to its shown state and returns without animating.
        // Later calls keep it at alpha 1.
        if (currentHeight > 260) {//超过高度 不消失 1
            //设置默认值
            if (!isShowTopLayout) {
                setTopLayoutStatus(true);
                //不做动画了
                return;
            }

            toAlpha = 1;
        } else if (currentHeight > 0) {// 动态渐隐
            // Between 0 and 260 the alpha is linear, and a bar in its shown state is switched back
            // to its light icons.
            toAlpha = currentHeight / 260f;
            if (isShowTopLayout) {
                setTopLayoutStatus(false);
            }
        } else {//恢复原来的值
            toAlpha = 0;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(currentAlpha, toAlpha);
        // A 1ms animation with fill-after works as an instant alpha set that persists.
        // currentAlpha supplies the start value of the next call.
        alphaAnimation.setDuration(1);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);
        top_layout.startAnimation(alphaAnimation);
        currentAlpha = toAlpha;
    }

    /**
     * Tracks which icon set the top bar shows. startAnimation checks it so it only switches the
     * icons when the state changes.
     */
    private boolean isShowTopLayout;

    /**
     * Switches the top bar between its shown icons plus game name and its light icons with no
     * title.
     */
    private void setTopLayoutStatus(boolean isShow) {
        isShowTopLayout = isShow;
        if (isShow) {
            back_img.setImageResource(R.drawable.login_back_img);
            show_img.setImageResource(R.drawable.black_show_img);
            download_img.setImageResource(R.drawable.main_top_download_img);
            // mGameInfo must be set here. Every call path runs after requestData has filled it,
            // from addTopView or from scroll fades.
            app_name_tv.setText(mGameInfo.gamename);
        } else {
            back_img.setImageResource(R.drawable.white_back_img);
            show_img.setImageResource(R.drawable.show_img);
            download_img.setImageResource(R.drawable.white_download_img);
            app_name_tv.setText("");
        }

    }

    /**
     * Alpha reached by the last fade, used as the start of the next AlphaAnimation.
     */
    private float currentAlpha = 0f;
    /**
     * Scroll distance in pixels used by startAnimation. It is capped at 300 once the first header
     * is off screen.
     */
    private int currentHeight = 0;

    /**
     * Estimates how far the list has scrolled. Once a later item is first visible, it sets 300,
     * which is past the 260 fade threshold.
     */
    private void setRecyclerDy() {
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) rc_list.getLayoutManager();
        }

        int firstView = mLayoutManager.findFirstVisibleItemPosition();
        // Any first visible position of 1 or more means the top header is gone, so an exact height
        // is not needed.
        if (firstView >= 1) {
            currentHeight = 300;
        } else {
            View currentView = mLayoutManager.findViewByPosition(firstView); //获取到该图片view
            // With the header first, the distance is minus its top, for example a top of -120
            // gives 120. A missing view leaves the previous value.
            if (currentView != null) {
                //计算肉眼不可见的view，隐藏的高度+可见的高度=总高度
                currentHeight = firstView * currentView.getHeight() - currentView.getTop();
            }
        }
    }

    /**
     * The video player gets the back press first, for example to leave full screen. The activity
     * closes only if the player does not consume it.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes a video that onPause paused by pressing its start button again.
        if (isContinuePlay) {
            if (mJzvdStd != null) {
                mJzvdStd.startButton.performClick();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a visible player whose state is 5 is paused, by pressing its start button, and
        // flagged so that onRestart resumes it.
        if (mJzvdStd != null && mJzvdStd.getVisibility() == View.VISIBLE && mJzvdStd.state == 5) {
            isContinuePlay = true;
            mJzvdStd.startButton.performClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission of the result is checked. The pending download click is
        // repeated only if the button marked it and the storage permission is now granted.
        if (permissions.length > 0 && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
            if (download_button.isClickForGameDetail) {//之前是点击的情况
                if (hasPermission()) {
                    download_button.downloadBtnClick();
                    download_button.isClickForGameDetail = false;
                }
            }
        }
        // The button's pending-click mark is cleared after every permission result, whether the
        // permission was granted or denied.
        download_button.isClickForGameDetail = false;
    }

    /**
     * Checks the write-storage permission for this process with checkCallingOrSelfPermission.
     */
    private boolean hasPermission() {
        int permission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * isCunZai is set once the requested comment is found, and cunZaiPosition holds that comment's
     * adapter position (data index + 1). The idle scroll handler reads both.
     */
    boolean isCunZai = false;
    int cunZaiPosition = 0;

    /**
     * After 500ms, when slideToComment is set, searches the given records for specifiedCommentId.
     * With a null list it falls back to the default scroll; the exact offset jump happens later on
     * scroll idle.
     */
    public void scrollToCommentALG(List<NewDiscussBean.DataDTO.RecordsDTO> data) {
        // The delay lets the adapter lay out the new data before the search starts scrolling.
        rc_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slideToComment) {
                    if (data == null) {
                        defauleScoll();
                    } else {
                        // Each record's sub-comments are checked and then the record itself. A
                        // match at data index 4 gives adapter position 5.
                        for (int i = 0; i < data.size(); i++) {
                            NewDiscussBean.DataDTO.RecordsDTO recordsDTO = data.get(i);
                            if (recordsDTO.subComments != null && recordsDTO.subComments.size() > 0) {
                                for (int j = 0; j < recordsDTO.subComments.size(); j++) {
                                    if (recordsDTO.subComments.get(j).id.equals(specifiedCommentId)) {
                                        isCunZai = true;
                                        cunZaiPosition = i + 1;
                                        mGameDetailsAdapter.scrollToFirstReply();
                                        break;
                                    }
                                }
                            }
                            if (recordsDTO.id.equals(specifiedCommentId)) {
                                isCunZai = true;
                                cunZaiPosition = i + 1;
                                mGameDetailsAdapter.scrollToFirstReply();
                                break;
                            }
                        }
                        // When nothing matched, a toast is shown, but only if a comment id was
                        // actually requested, and the default scroll runs.
                        if (!isCunZai) {
                            if (specifiedCommentId != null) ToastUtils.showToastShortGravity("该评论不存在");
                            defauleScoll();
                        }
                    }
                }
            }
        }, 500);
    }

    /**
     * Scrolls to the first comment through the adapter's scrollToFirstReply.
     */
    public void defauleScoll() {
        mGameDetailsAdapter.scrollToFirstReply();
    }

    /**
     * Runs on every scroll idle but acts only while slideToComment is set. It clears the flag at
     * the end, so the jump is applied once.
     */
    public void needScrollToPositionWithOffset() {
        if (slideToComment) {
            if (isCunZai) {
                // A found comment is placed 45dp below the top, and the fade is re-run for the new
                // offset.
                mManager.scrollToPositionWithOffset(cunZaiPosition, dp2px(this, 45));
                top_layout.post(runnable);
            } else {
                if (comment_title != null) {
                    int[] location = new int[2];
                    if(comment_title != null) {
                        comment_title.getLocationOnScreen(location);
                        int height = comment_title.getHeight();
                        // Without a match, position 1 is used with 45dp plus the comment title's
                        // height. getLocationOnScreen fills location, which is not used afterward.
                        mManager.scrollToPositionWithOffset(1, dp2px(this, 45) + height);
                        top_layout.post(runnable);
                    }
                }else {
                    mManager.scrollToPositionWithOffset(1, dp2px(this, 45));
                    top_layout.post(runnable);
                }
            }
        }
        slideToComment = false;
    }

    /**
     * Converts dp to pixels with the device's display metrics and truncates the result; at a
     * density of 2.0, 45dp gives 90px.
     */
    public int dp2px(final Context context, final float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}

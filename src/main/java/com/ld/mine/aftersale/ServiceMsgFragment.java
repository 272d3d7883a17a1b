/*
 * Runs a support chat screen. It loads message history from a presenter page by page and shows it
 * in a RecyclerView. It also adds rows for typed questions, tapped suggestions, event-bus
 * questions and uploaded pictures or videos. Each row's msgType picks its look: 1 means several
 * answers, 2 one answer, 3 a text question, 4 a picture, 5 a typed question and 6 a video. Every
 * local send first adds its row, scrolls to the bottom and then calls presenter.sendQuestion, and
 * answers come back through showAnswer or showAnswers and are added the same way. History pages
 * are inserted at the top, so pageNum and lastPageCount decide whether scrolling up fetches
 * another page.
 */
package com.ld.mine.aftersale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.AppState;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.RspServiceMsg;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.FileUtils2;
import com.ld.projectcore.utils.NetworkUtils2;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.SelectPicDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.ruffian.library.widget.REditText;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceMsgFragment extends BaseFragment implements ServiceMsgContract.ServiceMsgView {

    /**
     * ServiceMsgFragment_ViewBinding assigns these three view fields, so they are null before
     * binding and after unbind. Some code below checks rcyMsg for null before scrolling for this
     * reason.
     */
    @BindView(R2.id.rcy_msg)
    RecyclerView rcyMsg;
    @BindView(R2.id.edit_msg)
    REditText editMsg;
    @BindView(R2.id.add)
    ImageView add;
    //消息列表和adapter
    private ServiceMsgAdapter adapter;
    /**
     * Created in bindRxPresenter. Every network request in this class goes through it and nothing
     * checks it for null, so it has to exist before initData or any listener runs.
     */
    private ServiceMsgPresenter presenter;

    //    问题分页
    private int pageSize = 50;
    /**
     * 1-based index of the oldest history page requested so far. Only loadMore raises it.
     */
    private int pageNum = 1;
    /**
     * Row count of the last history response, set in onMessagesLoaded. loadMore asks for the next
     * page only while this equals pageSize.
     */
    private int lastPageCount = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_service_msg;
    }

    @Override
    public void configViews() {
        // AppState.hideUpload removes the media button, which is the only way into the picture
        // picker and so into handleSelectedMedia.
        if (AppState.hideUpload)
            add.setVisibility(View.GONE);
        else
            add.setVisibility(View.VISIBLE);

        adapter = new ServiceMsgAdapter();
        rcyMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rcyMsg.setAdapter(adapter);
        // Up-fetch loads older history as the user scrolls toward the top. This fits
        // onMessagesLoaded, which inserts each page above the rows already shown. The start
        // position 50 is the same value as pageSize.
        adapter.getUpFetchModule().setUpFetchEnable(true);
        adapter.getUpFetchModule().setStartUpFetchPosition(50);
//        向上加载更多
        adapter.getUpFetchModule().setOnUpFetchListener(this::loadMore);
        // A tap on a row's content or link view goes to onItemChildClick. A tap on a suggested
        // question inside a row goes to onAnswerItemClick through the adapter's own listener.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setListener(this::onAnswerItemClick);
        //发送
        editMsg.setOnEditorActionListener(this::onSendAction);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Only fetch again when the last history page came back full. A short page means the
        // history is exhausted. Rows added locally do not change this count.
        if (lastPageCount == pageSize) {
            // Zeroing the count before the request blocks further up-fetch calls while this one is
            // in flight, and onMessagesLoaded then stores the real count. Example: page 1 returns
            // 50 rows, so page 2 is requested. If page 2 brings 30 rows, lastPageCount becomes 30
            // and page 3 is never requested.
            lastPageCount = 0;
            pageNum++;
            presenter.loadMessages(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), pageSize, pageNum);
        }
    }

    /**
     * 点击消息内容或链接
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Expects the tapped row to carry a non-empty answer list. Only its first answer decides
        // the action.
        RspServiceMsg rspServiceMsg = this.adapter.getData().get(position);
        RspServiceMsg.AnswerBean answerBean = rspServiceMsg.answer.get(0);
        int viewId = view.getId();
        if (viewId == R.id.content) {
            // guideType 10 opens the device-picker screen with type 1 instead of asking a
            // question.
            if (answerBean.guideType == 10) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                jumpWithBundle("选择故障设备", RouteNavigator.getAddPhoneFragment().getClass(), bundle);
            }
        } else if (viewId == R.id.link) {
            Bundle bundle = new Bundle();
            // linkType 1 opens the link outside the app and 2 opens it in the in-app web page with
            // type "5". Type 3 does nothing, type 4 opens a detail page, and any other value is
            // ignored.
            switch (answerBean.linkType) {
                case 1:
                    //h5
                    openLink(getContext(), answerBean.link);
                    break;
                case 2:
                    //h5
                    bundle.putString("url", answerBean.link);
                    bundle.putString("type", "5");
                    jumpWithBundle("详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
                    break;
                case 3:
                    break;
                case 4:
                    //详情
                    bundle.putInt("id", Integer.parseInt(answerBean.link));
                    bundle.putInt("type", 1);
                    jumpWithBundle("详情", RouteNavigator.getWelfareDetailFragment().getClass(), bundle);
                    break;
            }
        }
    }

    /**
     * 选择问题
     */
    private void onAnswerItemClick(BaseQuickAdapter adapter, View view, int childPosition, int parentPosition) {
        //----------用户点击相关问题后,就把问题显示出来,并记录问题----------
        RspServiceMsg rspServiceMsg = this.adapter.getData().get(parentPosition);
        // In a multi-answer row (type 1), childPosition indexes the answer list itself. In any
        // other row it indexes the related-question list of the first answer.
        if (rspServiceMsg.msgType == 1) {
            RspServiceMsg.AnswerBean answerBean = rspServiceMsg.answer.get(childPosition);
            if (answerBean.guideType == 10) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                jumpWithBundle("选择故障设备", RouteNavigator.getAddPhoneFragment().getClass(), bundle);
            } else {
//                用户提出的问题
                RspServiceMsg msg = new RspServiceMsg();
                msg.msgType = 3;
                RspServiceMsg.QuestionBean msgQuestionBean = new RspServiceMsg.QuestionBean();
                msgQuestionBean.content = answerBean.title;
                msg.question = msgQuestionBean;
                if (this.adapter != null) {
                    this.adapter.addData(msg);
                    if (rcyMsg != null)
                        rcyMsg.scrollToPosition(this.adapter.getItemCount() - 1);
                }
                presenter.queryAnswer(UserSession.getInstance().getUserId(), answerBean.id);
            }
        } else {
            RspServiceMsg.RelateThesaurus relateThesaurus = rspServiceMsg.answer.get(0).relateThesaurus.get(childPosition);
            if (relateThesaurus.guideType == 10) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                jumpWithBundle("选择故障设备", RouteNavigator.getAddPhoneFragment().getClass(), bundle);
            } else {
                //                用户提出的问题
                RspServiceMsg msg = new RspServiceMsg();
                msg.msgType = 3;
                RspServiceMsg.QuestionBean msgQuestionBean = new RspServiceMsg.QuestionBean();
                msgQuestionBean.content = relateThesaurus.title;
                msg.question = msgQuestionBean;
                if (this.adapter != null) {
                    this.adapter.addData(msg);
                    if (rcyMsg != null)
                        rcyMsg.scrollToPosition(this.adapter.getItemCount() - 1);
                }
                presenter.queryAnswer(UserSession.getInstance().getUserId(), relateThesaurus.id);
            }
        }
    }

    /**
     * 发送文字
     */
    private boolean onSendAction(TextView v, int actionId, KeyEvent event) {
        //软键盘的搜索菜单
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            //刷新聊天列表 内容不为空
            String content = editMsg.getText().toString().trim();
            // Only trimmed, non-empty text is sent. Whitespace alone is neither sent nor cleared
            // from the field.
            if (!TextUtils.isEmpty(content)) {
                //                新问题 要上传的
                RspServiceMsg msgBean = new RspServiceMsg();
                msgBean.msgType = 3;
                RspServiceMsg.QuestionBean msgQuestionBean = new RspServiceMsg.QuestionBean();
                msgQuestionBean.content = content;
                // Every question typed here carries a fixed app version string, the current
                // network type, the OS release and the device model. type, contact, pictures and
                // video stay at the new bean's defaults.
                msgQuestionBean.appVersion = "3.2.2";
                msgQuestionBean.network = NetworkUtils2.getNetworkType();
                msgQuestionBean.systemVersion = Build.VERSION.RELEASE;
                msgQuestionBean.phoneModel = Build.MODEL;
                msgBean.question = msgQuestionBean;
//                清空输入框
                editMsg.setText("");
                // The row is added before the request is made, and nothing here removes it if
                // sending fails.
                if (adapter != null) {
                    adapter.addData(msgBean);
                    if (rcyMsg != null)
                        rcyMsg.scrollToPosition(adapter.getItemCount() - 1);
                }
//                调用接口
                presenter.sendQuestion(UserSession.getInstance().getUserId(),
                        msgQuestionBean.type,
                        msgQuestionBean.contact,
                        msgQuestionBean.phoneModel,
                        msgQuestionBean.network,
                        msgQuestionBean.systemVersion,
                        msgQuestionBean.appVersion,
                        msgQuestionBean.content,
                        msgQuestionBean.picture1,
                        msgQuestionBean.picture2,
                        msgQuestionBean.picture3,
                        msgQuestionBean.video1,
                        msgQuestionBean.property1);

            }
            // A search action or an Enter key-down is always consumed, even when nothing was sent.
            // Any other action returns false, so the editor's default handling still runs.
            return true;
        }
        return false;
    }

    /**
     * 刷新数据
     */
    @Override
    public void initData() {
        // Loads page 1 with size 50, the same values pageNum and pageSize start with.
        presenter.loadMessages(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), 50, 1);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Attaches this fragment as the view, so the presenter can call back onMessagesLoaded,
        // showAnswer and showAnswers.
        presenter = new ServiceMsgPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Subscribes to event-bus id 24 and hands the subscription to addDisposable. Payloads are
     * handled by onQuestionEvent.
     */
    @Override
    protected void initViews() {
        //根据事件的类型 执行对应的操作
        addDisposable(EventBus.newBuilder(24)
                .onEvent(this::onQuestionEvent)
                .subscribe());
    }

    /**
     * 发送问题
     */
    private void onQuestionEvent(Object result) throws Exception {
        //        出现一条问题了 都是用户提的问题 发给服务器 刷新
        if (result instanceof RspServiceMsg.QuestionBean) {
            // Only QuestionBean payloads are handled and anything else is ignored. The question is
            // shown as a typed-question row (type 5) and sent with the payload's own fields.
            // Unlike typed text, no device details are filled in here.
            RspServiceMsg.QuestionBean questionBean = (RspServiceMsg.QuestionBean) result;
            RspServiceMsg msgBean = new RspServiceMsg();
            msgBean.question = questionBean;
            msgBean.msgType = 5;
            if (adapter != null) {
                adapter.addData(msgBean);
                if (rcyMsg != null)
                    rcyMsg.scrollToPosition(adapter.getItemCount() - 1);
            }
            presenter.sendQuestion(UserSession.getInstance().getUserId(),
                    questionBean.type,
                    questionBean.contact,
                    questionBean.phoneModel,
                    questionBean.network,
                    questionBean.systemVersion,
                    questionBean.appVersion,
                    questionBean.content,
                    questionBean.picture1,
                    questionBean.picture2,
                    questionBean.picture3,
                    questionBean.video1,
                    questionBean.property1);
        }
    }

    @OnClick(R2.id.add)
    public void onViewClicked() {
        // Opens the picker for selecting media. Results come back in onActivityResult with request
        // code PictureConfig.CHOOSE_REQUEST.
        SelectPicDialog dialog = new SelectPicDialog(getContext(), this, false, 3, true);
        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The picker's result code, handled as a media selection.
                case PictureConfig.CHOOSE_REQUEST:
                    //图片、视频选择结果
                    if (data != null) {
                        // Picker results go to handleSelectedMedia, and a missing Intent only
                        // shows a toast.
                        handleSelectedMedia(data);
                    } else {
                        ToastUtils.show("没有数据");
                    }
                    break;
                default:
                    if (data != null) {
                        RspServiceMsg.QuestionBean questionBean = data.getParcelableExtra("msgBean");
                        RspServiceMsg msgBean = new RspServiceMsg();
                        msgBean.question = questionBean;
                        msgBean.msgType = 5;
                    }
                    break;
            }
        }
    }

    /**
     * 选择图片和视频,并且上传服务器
     */
    private void handleSelectedMedia(Intent data) {
        // 图片、视频、音频选择结果回调
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        String uri = null;
        List<String> pictureB64 = new ArrayList<>();
        List<String> videoD64 = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            // An item over 50 MB (50 × 1024 × 1024 = 52,428,800 bytes) is skipped with a toast,
            // and the rest of the selection still goes on.
            if (localMedia.getSize() > 50 * 1024 * 1024) {
                ToastUtils.show(localMedia.getFileName() + "大小超过50MB,无法上传");
                continue;
            }
            // On Android 10 and later getAndroidQToPath is read, and on older versions getPath.
            if (SdkVersionUtils.isQ())
                uri = localMedia.getAndroidQToPath();
            else
                uri = localMedia.getPath();
            // An empty path skips only that item.
            if (TextUtils.isEmpty(uri)) {
                continue;
            }
            File file = new File(uri);
            Uri imageUri = Uri.fromFile(file);
            //截取上传的部分路径
            String path = FileUtils2.getPathFromUri(getContext(), imageUri);
            // Media is sorted by MIME type. Anything that is neither video nor image is dropped
            // without a message.
            if (localMedia.getMimeType().contains("video")) {
                videoD64.add(path);
            } else if (localMedia.getMimeType().contains("image")) {
                pictureB64.add(path);
            }
        }
        // All pictures go up in one upload call. Each URL that comes back then becomes its own
        // picture row (type 4) and its own sendQuestion call, so three pictures give three
        // messages.
        if (pictureB64.size() > 0) {
            ToastUtils.show("正在上传图片...");
            AccountApiImpl.getInstance().onFeedbackImageUpload(pictureB64, null, new UploadImageListListener() {
                @Override
                public void callBack(int code, String msg, List<String> picUrlList) {
                    switch (code) {
                        // Codes other than 1 add no row and show no message.
                        case 0:
                            break;
                        case 1:
                            for (String url : picUrlList) {
                                //上传成功就发送
                                RspServiceMsg msgBean = new RspServiceMsg();
                                msgBean.msgType = 4;
                                RspServiceMsg.QuestionBean msgQuestionBean = new RspServiceMsg.QuestionBean();
                                msgQuestionBean.picture1 = url;
                                msgQuestionBean.appVersion = "3.2.2";
                                msgQuestionBean.network = NetworkUtils2.getNetworkType();
                                msgQuestionBean.systemVersion = Build.VERSION.RELEASE;
                                msgQuestionBean.phoneModel = Build.MODEL;
                                msgBean.question = msgQuestionBean;
                                if (adapter != null) {
                                    adapter.addData(msgBean);
                                    if (rcyMsg != null)
                                        rcyMsg.scrollToPosition(adapter.getItemCount() - 1);
                                }

                                presenter.sendQuestion(UserSession.getInstance().getUserId(),
                                        msgQuestionBean.type,
                                        msgQuestionBean.contact,
                                        msgQuestionBean.phoneModel,
                                        msgQuestionBean.network,
                                        msgQuestionBean.systemVersion,
                                        msgQuestionBean.appVersion,
                                        msgQuestionBean.content,
                                        msgQuestionBean.picture1,
                                        msgQuestionBean.picture2,
                                        msgQuestionBean.picture3,
                                        msgQuestionBean.video1,
                                        msgQuestionBean.property1);
                            }
                            break;
                    }
                }
            });
        }
        // Each video is uploaded by its own call, so video rows appear in the order their
        // callbacks arrive.
        if (videoD64.size() > 0) {
            ToastUtils.show("正在上传视频...");
            for (String url : videoD64) {

                AccountApiImpl.getInstance().onFeedbackVideoUpload(url, null, new UploadImageListener() {
                    @Override
                    public void callBack(int code, String url) {
                        if (code == 1) {
                            //上传成功就发送
                            RspServiceMsg msgBean = new RspServiceMsg();
                            // A successful video becomes a video row (type 6) and is sent with the
                            // same device details as typed text.
                            msgBean.msgType = 6;
                            RspServiceMsg.QuestionBean msgQuestionBean = new RspServiceMsg.QuestionBean();
                            msgQuestionBean.video1 = url;
                            msgQuestionBean.appVersion = "3.2.2";
                            msgQuestionBean.network = NetworkUtils2.getNetworkType();
                            msgQuestionBean.systemVersion = Build.VERSION.RELEASE;
                            msgQuestionBean.phoneModel = Build.MODEL;
                            msgBean.question = msgQuestionBean;
                            if (adapter != null) {
                                adapter.addData(msgBean);
                                if (rcyMsg != null)
                                    rcyMsg.scrollToPosition(adapter.getItemCount() - 1);
                            }

                            presenter.sendQuestion(UserSession.getInstance().getUserId(),
                                    msgQuestionBean.type,
                                    msgQuestionBean.contact,
                                    msgQuestionBean.phoneModel,
                                    msgQuestionBean.network,
                                    msgQuestionBean.systemVersion,
                                    msgQuestionBean.appVersion,
                                    msgQuestionBean.content,
                                    msgQuestionBean.picture1,
                                    msgQuestionBean.picture2,
                                    msgQuestionBean.picture3,
                                    msgQuestionBean.video1,
                                    msgQuestionBean.property1);
                        } else if (!TextUtils.isEmpty(url)) {
                            ToastUtils.show(url);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onMessagesLoaded(List<RspServiceMsg> messagesList) {
        // Set first so loadMore sees this page's size. A null list counts as 0, which ends paging.
        lastPageCount = messagesList == null ? 0 : messagesList.size();
        // && binds tighter than ||, so a null list always stops here but an empty list stops only
        // on page 1. With no history at all, answer id 0 is requested instead.
        if (messagesList == null || messagesList.size() == 0 && pageNum == 1) {
//            没有更多
            presenter.queryAnswer(UserSession.getInstance().getUserId(), 0);
            return;
        }
        // msgType is derived from content. Several answers give 1 and one answer gives 2. A
        // question type other than empty or "0" gives 5. With no text, a set video1 gives 6 and no
        // video gives 4. Any other text question gives 3.
        for (RspServiceMsg message : messagesList) {
            if (message.answer != null && message.answer.size() > 0) {
                if (message.answer.size() > 1) {
                    message.msgType = 1;
                } else
                    message.msgType = 2;
            } else if (message.question != null) {
                if (!TextUtils.isEmpty(message.question.type) && !"0".equals(message.question.type)) {
                    message.msgType = 5;
                } else if (TextUtils.isEmpty(message.question.content)) {
//                        没有文字就是图片或视频
                    if (!TextUtils.isEmpty(message.question.video1))
                        message.msgType = 6;
                    else
                        message.msgType = 4;
                } else {
                    message.msgType = 3;
                }
            }
            // Each row is inserted at index 0. The response therefore appears in reverse order
            // above everything already shown, and its first row ends up lowest of the new rows.
            if (adapter != null)
                adapter.addData(0, message);
        }
        // Only the first page scrolls to the bottom and checks how old the conversation is. Later
        // pages do not scroll.
        if (pageNum == 1) {
//            定位到当前位置
            if (rcyMsg != null && adapter != null) {
                rcyMsg.scrollToPosition(adapter.getItemCount() - 1);
            }
            // Parses ctime of the response's first row, the lowest of the loaded rows, in the
            // default time zone. If parsing fails, the error is printed and the age check is
            // skipped.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = formatter.parse(messagesList.get(0).ctime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                long time = date.getTime();
//                大于1天
                if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                    presenter.queryAnswer(UserSession.getInstance().getUserId(), 0);
                }
            }
        }

    }

    @Override
    public void showAnswer(RspServiceMsg.AnswerBean answerBean) {
        if (answerBean != null) {
            RspServiceMsg msgBean = new RspServiceMsg();
            // The single answer is wrapped in a one-item list and shown as a type 2 row. A null
            // answer adds nothing.
            msgBean.msgType = 2;
            List<RspServiceMsg.AnswerBean> answerBeans = new ArrayList<>();
            answerBeans.add(answerBean);
            msgBean.answer = answerBeans;
            if (adapter != null) {
                adapter.addData(msgBean);
                if (rcyMsg != null)
                    rcyMsg.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void showAnswers(List<RspServiceMsg.AnswerBean> answers) {
        if (answers != null && answers.size() > 0) {
//          3种情况,就1条回答,不要显示相关问题,有多个问题,有相关问题
            RspServiceMsg msgBean = new RspServiceMsg();
            // Same rule as for history: more than one answer gives a list row (type 1) and exactly
            // one gives a single-answer row (type 2). A null or empty list adds nothing.
            if (answers.size() > 1)
                msgBean.msgType = 1;
            else
                msgBean.msgType = 2;
            msgBean.answer = answers;
            if (adapter != null) {
                adapter.addData(msgBean);
                if (rcyMsg != null)
                    rcyMsg.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the video player continue when the screen comes back.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player and pauses playback when the screen pauses.
        Jzvd.releaseAllVideos();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding a fragment does not call onPause, so videos are released here as well. Showing it
        // again restarts nothing.
        if (hidden)
            Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the picture picker's cache directory files when the fragment is destroyed.
        PictureFileUtils.deleteAllCacheDirFile(getContext());
    }

    /**
     * 打开链接
     */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Without this check startActivity would throw ActivityNotFoundException when no app can
        // view the URI, so a toast is shown instead. The chooser makes the user pick an app each
        // time.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.show("链接错误或无浏览器");
        }
    }
}

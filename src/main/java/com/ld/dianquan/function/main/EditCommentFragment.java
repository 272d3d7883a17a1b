/*
 * Collects a comment's text and an optional picture and submits them through EditCommentPresenter
 * for the target whose id, type and game name come from the fragment's arguments. A picked picture
 * arrives in onActivityResult, which previews it and starts an upload on AccountApi; the returned
 * URL is kept until publish or removal. Publishing is refused while an upload is in flight, for
 * non-empty text under six characters, for all-punctuation text, and for text equal to the last
 * stored one.
 */
package com.ld.dianquan.function.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.i_2;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.base.view.CommonActivity;
import com.ld.dianquan.base.view.FragmentHelper;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.function.main.CommentSpans.EditCommentContract;
import com.ld.dianquan.function.main.CommentSpans.EditCommentPresenter;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.PickImageDialog;
import com.lzy.imagepicker.f.b;

import sdk.account.core.api.AccountApi;

import java.util.ArrayList;

/**
 * @Description:   发表评论的fragment
 */
public class EditCommentFragment extends BaseFragment implements CommonActivity.ActivityCallback, EditCommentContract.EditCommentView {

    private int targetId;
    private String type;

    private EditCommentPresenter presenter;
    private String content;

    Unbinder unbinder;
    /**
     * 上传的评论的内容
     */
    @BindView(R.id.edit_content)
    EditText editContent;
    /**
     * 添加图片
     */
    @BindView(R.id.add_pic)
    ImageView addPic;
    /**
     * 上传后图片上的叉叉
     */
    @BindView(R.id.cancel)
    ImageView cancel;


    private String authorId;
    private String gameName;

    private boolean uploading = false;
    private int uploadSeq = 0;//当前上传的序号
    private AccountApi uploader;//上传者
    /**
     * Null until an upload succeeds, and reset to null when the picture is removed; passed as-is
     * to submitComment.
     */
    private String uploadedImageUrl;//上传的图片url
    public static final String NEARLY_CONTENT_KEY = "nearly_content";
    private boolean hasText = false;//判断上传的评论是否是纯标点符号

    /**
     * 上传图片
     */
    private void uploadPickedImage(Intent result) {
        ArrayList<b> images = (ArrayList<b>) result.getSerializableExtra("extra_result_items");
        // Precondition: the list holds at least one item, which onActivityResult checks before
        // calling here; only the first picked image is uploaded.
        b imageItem = images.get(0);
        // Set before the upload starts and cleared in the callback whatever the outcome, or when
        // the picture is removed, so it only marks an upload in flight.
        uploading = true;
        // Each upload takes a new number and its callback acts only if uploadSeq is unchanged.
        // Example: upload 1 starts, the cross is tapped (uploadSeq becomes 2), then upload 1
        // reports success; 1 != 2, so its URL is dropped and uploadedImageUrl stays null.
        final int seq = ++uploadSeq;
        ToastUtils.show("开始上传");
        uploader.uploadImage(imageItem.b, targetId, null, (resultCode, msg) -> {
            if (seq != uploadSeq) {
                return;
            }
            uploading = false;
            // Code 1 means msg holds the URL; any other code shows msg as the error and leaves
            // uploadedImageUrl unchanged.
            if (resultCode == 1) {
                ToastUtils.show("图片上传成功");
                uploadedImageUrl = msg;
            } else {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 判断是不是标点符号
     */
    public boolean isPunctuation(char c) {
        // Counts as punctuation printable ASCII non-alphanumerics and any other non-letter,
        // non-digit character in these Unicode blocks.
        if (Character.isLetterOrDigit(c)) {
            return false;
        }
        // Printable ASCII from '!' (0x21) to '~' (0x7E); letters and digits have already returned
        // false, so '#' or '!' is true here.
        if (c > 0x20 && c < 0x7F) {
            return true;
        }
        // Remaining characters such as the fullwidth comma U+FF0C (HALFWIDTH_AND_FULLWIDTH_FORMS)
        // are judged by block; CJK ideographs never get here because isLetterOrDigit is true for
        // them.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS || ub == Character.UnicodeBlock.VERTICAL_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * 点击发布事件
     */
    @Override
    public void onPublishClicked(View view) {
        // Publishing waits until the upload calls back or the picture is removed, so the comment
        // is not sent without its URL.
        if (uploading) {
            ToastUtils.show("图片正在上传，请稍候");
            return;
        }
        content = editContent.getText().toString();
        // Empty text skips both text checks; otherwise six or more chars are needed, e.g. a
        // four-character text is rejected.
        if (!TextUtils.isEmpty(content) && content.length() < 6) {
            ToastUtils.show("请输入六个以上文字");
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            //判断输入内容是不是纯标点符号，是的话不让提交
            hasText = false;
            char[] chars = content.toCharArray();
            for (char c : chars) {
                if (!isPunctuation(c)) {
                    hasText = true;
                }
            }
            if (!hasText) {
                ToastUtils.show("不能发表纯标点符号的评论");
                return;
            }
        }

        // Compared with the text finishWithResult stored under the same key.
        String nearlyContent = i_2.g(NEARLY_CONTENT_KEY);
        if (content.equals(nearlyContent)) {
            ToastUtils.show("您最近已发布过该评论内容，请不要重复");
            return;
        }
        // uploadedImageUrl is null when no picture is attached; user id and name are read from
        // uploader at this moment.
        presenter.submitComment(targetId, uploader.getUserInfo().userId, content, uploadedImageUrl, uploader.getUserInfo().userName, type, gameName);

    }

    /**
     * Stores the text last sent by onPublishClicked so the duplicate check refuses it next time,
     * then sets RESULT_OK and finishes the page.
     */
    @Override
    public void finishWithResult() {
        c().setResult(Activity.RESULT_OK);
        i_2.b(NEARLY_CONTENT_KEY, content);
        finishPage();
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new EditCommentPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_edit_comment;
    }

    @Override
    public int getTitleBarStyle() {
        return FragmentHelper.getTitleBarStyle(this);
    }

    @Override
    public String getTitle() {
        return "发表";
    }

    /**
     * Without arguments targetId stays 0 and the string fields stay null.
     */
    @Override
    public void initView() {
        Bundle b = y();

        uploader = new AccountApi();

        if (b != null) {
            targetId = b.getInt("id", 0);
            type = b.getString("type");//来源不同类型
            authorId = b.getString("authorId", "");
            gameName = b.getString("gamename");

        }

        // Bumping uploadSeq makes any in-flight callback return early, so removal also discards
        // its result and unblocks publishing.
        cancel.setOnClickListener(v -> {
            //删除上传过的图片
            uploadSeq++;
            uploading = false;
            uploadedImageUrl = null;
            cancel.setVisibility(View.GONE);
            addPic.setImageResource(R.drawable.ic_upload_pic);
        });
    }

    //选择图片
    @OnClick(R.id.add_pic)
    public void onViewClicked() {
        new PickImageDialog(t(), t(), false).show();
    }


    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void setupTextView(TextView view) {
        FragmentHelper.setupTextView(this, view);
    }

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
     // Only the 1000/1004 pair is handled; the preview and cross are shown before the upload
     // starts, and uploadPickedImage reads the same extra again from data.
     if (requestCode == 1000 && resultCode == 1004) { //添加评论时传来的图片
        if (data == null) {
            return;
        }
        ArrayList<b> images = (ArrayList<b>) data.getSerializableExtra("extra_result_items");
        if (images.size() == 0) {
            return;
        }
        ImageLoader2.load(addPic, images.get(0).b);
        //设置叉叉
        cancel.setVisibility(View.VISIBLE);
        //上传图片
        uploadPickedImage(data);
    }
}

    @Override
    public void loadData() {
    }
}

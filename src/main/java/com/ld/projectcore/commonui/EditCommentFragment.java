/*
 * Screen where the user writes a comment on a target and may attach one picture, which is then
 * submitted through CommentPresenter. Picking a picture first passes through permission checks and
 * dialogs. The result comes back in onActivityResult, where it is previewed and uploaded, and the
 * upload callback applies its result only while its sequence number is still current.
 * submitComment checks the text and refuses to post while an upload is running. When the post
 * succeeds, onCommentPosted caches the text and closes the activity. The returnedFromSettings flag
 * connects a visit to the system settings with a permission recheck in onResume.
 */
package com.ld.projectcore.commonui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.ld.projectcore.R;
import com.ld.projectcore.R2;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.FileUtils2;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.projectcore.view.SelectPicDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;
import java.util.List;

public class EditCommentFragment extends BaseFragment implements CommonActivity.ActivityCallback, CommentContract.View2 {
    @BindView(R2.id.edit_content)
    EditText editContent;
    @BindView(R2.id.add_pic)
    ImageView addPic;
    @BindView(R2.id.cancel)
    ImageView cancel;
    /**
     * Read from the "id" argument, with 0 when it is missing. It is sent with the comment and
     * also, as a string, with the image upload.
     */
    private int targetId;
    private CommentPresenter presenter;
    private AccountApiImpl accountApi;
    /**
     * Set only after a successful upload. It stays null if no picture was uploaded, and it is
     * cleared when the preview is removed with the cancel button.
     */
    private String uploadedImageUrl;
    /**
     * True from the start of an upload until its current callback runs or the preview is
     * cancelled. submitComment refuses to post while it is true.
     */
    private boolean uploading = false;
    /**
     * Each upload and each cancel increments this counter. A callback whose captured number no
     * longer matches is ignored. Example: an upload starts with 1, cancel raises the counter to 2,
     * and the late callback carrying 1 is dropped.
     */
    private int uploadSeq = 0;
    /**
     * Disk cache key for the last posted text. onCommentPosted writes it and submitComment
     * compares against it.
     */
    public static final String NEARLY_CONTENT = "nearly_content";
    private String commentType;
    private String gameName;
    private String authorId;
    private PermissionDialog permissionDialog;
    private SelectDialog selectDialog;
    private boolean hasNonPunctuation = false;  // 判断是否含有非标点符号
    /**
     * Kept as a field so that onCommentPosted caches exactly the text that was sent.
     */
    private String commentContent;
    private boolean returnedFromSettings = false; // 是否从设置页面返回

    @Override
    public int getLayoutResId() {
        return R.layout.frag_edit_comment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // Without arguments every field keeps its default: targetId 0 and null strings.
        Bundle arguments = getArguments();
        accountApi = AccountApiImpl.getInstance();

        if (arguments != null) {
            targetId = arguments.getInt("id", 0);
            commentType = arguments.getString("type");
            // authorId falls back to "", while type and gamename stay null when they are missing.
            authorId = arguments.getString("authorId", "");
            gameName = arguments.getString("gamename");
        }
        // The cancel button is wired here; the binding class only looks it up.
        cancel.setOnClickListener(this::onRetryClick);
    }

    /**
     * Resets the preview and drops the uploaded URL, and the result of an upload still running.
     */
    private void onRetryClick(View view) {
        // Raising the counter makes a pending upload callback see a stale number, so it skips both
        // its state reset and onImageUploaded.
        uploadSeq++;
        // Reset here because the stale callback will no longer reset it.
        uploading = false;
        uploadedImageUrl = null;
        cancel.setVisibility(View.GONE);
        addPic.setImageResource(R.drawable.ic_upload_pic);
    }

    @Override
    public void submitComment(View view) {
        if (uploading) {
            ToastHelper.showToast("图片正在上传，请稍候");
            return;
        }
        commentContent = editContent.getText().toString();

        // Empty text skips this check and the punctuation check. Non-empty text shorter than 6
        // UTF-16 chars is rejected; for example "你好" has length 2.
        if (!TextUtils.isEmpty(commentContent) && commentContent.length() < 6) {
            ToastHelper.showToast("请输入六个以上文字");
            return;
        }

        //判断评论内容是否全为标点符号
        if (!TextUtils.isEmpty(commentContent)) {
            // Reset on every attempt because the field keeps its value between submits.
            hasNonPunctuation = false;
            for (char c : commentContent.toCharArray()) {
                // 判断字符是否不是标点符号
                if (!isPunctuation(c)) {
                    // 包含非标点符号的字符
                    hasNonPunctuation = true;
                }
            }
            if (!hasNonPunctuation) {
                ToastHelper.showToast("不能发表纯标点符号的评论");
                return;
            }
        }

        // Text equal to the copy cached after the last successful post is refused. The cache is on
        // disk, so this also holds across restarts.
        if (commentContent.equals(CacheDiskStaticUtils.getString(NEARLY_CONTENT))) {
            ToastHelper.showToast("你最近已发布过该评论内容，请不要重复");
            return;
        }

        // An image still uploading holds the submit above, so its URL is not left out.
        presenter.submit(targetId, UserSession.getInstance().getUserId(), commentContent, uploadedImageUrl, UserSession.getInstance().getToken(), commentType, gameName);
    }


    @Override
    public RxPresenter bindRxPresenter() {
        // submitComment and the presenter's callbacks rely on this presenter having been created
        // and attached here.
        presenter = new CommentPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public String getTitleText() {
        return "发表";
    }

    @OnClick(R2.id.add_pic)
    public void onViewClicked() {
        checkPicPermissionAndPick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled, so a cancelled picker leaves the current preview and URL as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (data == null) {
                        return;
                    }
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection changes nothing.
                    if (selectList == null || selectList.size() == 0) {
                        break;
                    }

                    // The preview always uses getPath, while the upload may use the Android Q copy
                    // path.
                    ImageUtils.loadRemote(addPic, selectList.get(0).getPath());
                    cancel.setVisibility(View.VISIBLE);
                    // The selection is read again from the same Intent inside uploadSelectedImage.
                    uploadSelectedImage(data);
                    break;
            }
        }
    }

    @Override
    public void onCommentPosted() {
        // RESULT_OK is set on the host activity before it finishes, so the caller receives it.
        getBaseActivity().setResult(Activity.RESULT_OK);
        CacheDiskStaticUtils.put(NEARLY_CONTENT, commentContent);
        finishActivity();
    }

    private void uploadSelectedImage(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        String path;
        // On Android 10 and later the picker's copy path is used. If the chosen path is empty, the
        // method returns before any state changes, so uploading stays false.
        if (SdkVersionUtils.isQ()) {
            path = selectList.get(0).getAndroidQToPath();
        } else {
            path = selectList.get(0).getPath();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        String filePath = FileUtils2.getFilePath(getContext(), uri);
        // Set before the asynchronous call so that submit is blocked at once.
        uploading = true;
        // Pre-increment gives this upload a fresh number, which also invalidates an earlier upload
        // still in flight.
        final int seq = ++uploadSeq;
        ToastHelper.showToast("开始上传");
        accountApi.onArticleImageUpload(filePath, String.valueOf(targetId), null, (flag, url) -> {
            // Only the newest, uncancelled upload clears the flag and applies its result.
            if (seq == uploadSeq) {
                uploading = false;
                onImageUploaded(flag, url);
            }
        });
    }

    private void onImageUploaded(int flag, String url) {
        // Flag 1 is the success case. Any other flag shows the second argument as the toast text
        // and leaves uploadedImageUrl unchanged.
        if (flag == 1) {
            ToastHelper.showToast("图片上传成功");
            uploadedImageUrl = url;
            // After a successful upload the picker's cache directory is emptied.
            PictureFileUtils.deleteAllCacheDirFile(BaseApplication.getsInstance());
        } else {
            ToastHelper.showToast(url);
        }
    }

    /**
     * Counts as punctuation printable ASCII non-alphanumerics and any other non-letter, non-digit
     * character in these Unicode blocks.
     */
    public boolean isPunctuation(char c) {
        // Letters and digits of any script are never counted as punctuation.
        if (Character.isLetterOrDigit(c)) {
            return false;
        }
        // Covers 0x21 to 0x7E, such as '!' and '@'. A space (0x20) falls outside this range and in
        // BASIC_LATIN, so it returns false. That means "!!!!!! " passes the punctuation check.
        if (c > 0x20 && c < 0x7F) {
            return true;
        }
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub == Character.UnicodeBlock.VERTICAL_FORMS;
    }

    private void checkPicPermissionAndPick() {
        // No dialog is opened on an activity that is finishing, and the checks below keep dialogs
        // from stacking.
        if (baseActivity != null && baseActivity.isFinishing()) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        if (selectDialog != null && selectDialog.isShowing()) {
            return;
        }

        // With both permissions granted, any leftover explanation dialog is dismissed and the
        // picture source dialog is shown.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && hasPermission(Manifest.permission.CAMERA)) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            new SelectPicDialog(getContext(), getBaseActivity(), true).show();
            return;
        }

        // Sum of missing permissions: 2 for storage, 4 for camera, and 6 when both are missing. It
        // is passed to showPermissionDialog.
        int permission = 0;
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permission += 2;
        }
        if (!hasPermission(Manifest.permission.CAMERA)) {
            permission += 4;
        }
        permissionDialog = showPermissionDialog(permission, new PermissionDialog.PermissionListener() {
            @Override
            public void onLeftClick() {
                // Declining clears the flag, so onResume does not start a recheck.
                returnedFromSettings = false;
            }

            @Override
            public void onRightClick() {
                requestPicPermissions();
            }
        });
    }

    private void requestPicPermissions() {
        // READ_EXTERNAL_STORAGE is requested as well, though only write storage and camera are
        // checked afterwards.
        requestPermissions((permission) -> onPermissionResult(permission),
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void onPermissionResult(Permission permission) throws Exception {
        // On a grant both permissions are checked again, so the picker opens only once write
        // storage and camera are both held. A denial that still allows a rationale matches neither
        // branch and does nothing.
        if (permission.granted) {
            // 用户已经同意该权限
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                new SelectPicDialog(getContext(), getBaseActivity(), true).show();
            }
        } else if (!permission.shouldShowRequestPermissionRationale) {
            // 用户拒绝了该权限，并且选中『不再询问』
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            if (selectDialog != null && selectDialog.isShowing()) {
                return;
            }

            // Offers a trip to the system settings after a permanent denial.
            selectDialog = new SelectDialog(getBaseActivity());
            selectDialog.setTitleText("开启权限失败");
            selectDialog.setContentText("你未开启权限，清前往设置界面进行设置");
            selectDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before leaving, so that onResume repeats the permission check on return.
                    returnedFromSettings = true;
                    baseActivity.startSetting();
                }
            });
            selectDialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnedFromSettings = false;
                }
            });
            selectDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 处理从设置界面返回后的逻辑
        if (returnedFromSettings) {
            checkPicPermissionAndPick();
            // Cleared so that later resumes do not repeat the check.
            returnedFromSettings = false;
        }
    }

}

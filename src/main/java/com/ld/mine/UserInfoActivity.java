/*
 * Shows the signed-in account's name and avatar, with entries to related screens, a copy action,
 * nickname editing and avatar replacement. configViews reads the title extra and fills the name
 * and avatar from the current AccountApiImpl session. In audit or lite mode it hides four entries
 * and three dividers. Tapping the avatar opens a picture dialog, and a picked image arrives in
 * onActivityResult, where it is shown at once as a preview and uploaded through the same
 * AccountApiImpl instance. The shared uploading flag blocks a second pick and keeps loadUserInfo
 * from replacing the preview until the upload callback clears it.
 */
package com.ld.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.game.MyGameFragment;
import com.ld.projectcore.AppState;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.utils.FileUtils2;
import com.ld.projectcore.view.SelectPicDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.UploadImageListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.ruffian.library.widget.RImageView;

import java.io.File;
import java.util.List;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.account_tv)
    TextView account_tv;
    @BindView(R.id.img_header)
    RImageView imgHeader;
    @BindView(R.id.img_header_progress)
    ProgressBar imgHeaderProgress;
    @BindView(R.id.Rl_game)
    RelativeLayout RlGame;
    @BindView(R.id.Rl_gift)
    RelativeLayout RlGift;
    @BindView(R.id.Rl_comment)
    RelativeLayout RlComment;
    @BindView(R.id.Rl_collect)
    RelativeLayout RlCollect;
    @BindView(R.id.line_2)
    View line_2;
    @BindView(R.id.line_3)
    View line_3;
    @BindView(R.id.line_4)
    View line_4;
    /**
     * True from the moment a picked image starts uploading until the upload listener runs,
     * whatever the outcome.
     */
    private boolean uploading = false;
    /**
     * Assigned in loadUserInfo and reused by handlePictureResult to send the avatar.
     */
    private AccountApiImpl accountManager;

    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_user_info;
    }

    @Override
    public void configViews() {

        // A missing "title" extra gives null, which TextView shows as empty text.
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        loadUserInfo();
        // Audit mode and lite mode hide exactly the same rows and dividers; in neither mode does
        // this code make them visible again.
        if (AppState.isAuditMode) {
            line_2.setVisibility(View.GONE);
            line_3.setVisibility(View.GONE);
            line_4.setVisibility(View.GONE);
            RlGame.setVisibility(View.GONE);
            RlGift.setVisibility(View.GONE);
            RlComment.setVisibility(View.GONE);
            RlCollect.setVisibility(View.GONE);
        } else if (AppState.isLiteMode) {
            line_2.setVisibility(View.GONE);
            line_3.setVisibility(View.GONE);
            line_4.setVisibility(View.GONE);
            RlGame.setVisibility(View.GONE);
            RlGift.setVisibility(View.GONE);
            RlComment.setVisibility(View.GONE);
            RlCollect.setVisibility(View.GONE);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onDestroy() {
        // Only a toast is shown when the screen closes while an upload is still pending.
        if (uploading) {
            ToastUtils.show("取消上传");
        }
        super.onDestroy();

    }


    private void loadUserInfo() {
        accountManager = AccountApiImpl.getInstance();
        // Without a session, the name and avatar keep the values set by the layout.
        if (accountManager != null && accountManager.getCurSession() != null) {
            Session userInfo = accountManager.getCurSession();
            account_tv.setText(userInfo.userName);
            // A null or empty avatar address leaves the current header image untouched.
            if (userInfo.avatarUrl != null && !userInfo.avatarUrl.equals("")) {
                // 上传中不覆盖本地预览的头像
                if (!uploading) {
                    ImageUtils.loadRemote(imgHeader, userInfo.avatarUrl);
                }
            }
        }

    }

    @Override
    protected void initRxBus() {
        super.initRxBus();
    }

    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.img_header, R.id.Rl_gift,
            R.id.Rl_comment, R.id.Rl_collect, R.id.Rl_game, R.id.copy})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_header) {
            // While an upload is pending the picture dialog is not offered, so a second pick
            // cannot start from the avatar.
            if (uploading) {
                ToastUtils.show("正在上传中...");
            } else {
                new SelectPicDialog(this, this, true).show();
            }
        } else if (view.getId() == R.id.Rl_gift) {
            // The gift, comment, collect and game rows each open their fragment through
            // jumpCommonActivity, passing a localized label first.
            jumpCommonActivity(getString(R.string.my_gift), MyGiftFragment.class);
        } else if (view.getId() == R.id.Rl_comment) {
            jumpCommonActivity(getString(R.string.my_comment), MyCommentFragment.class);
        } else if (view.getId() == R.id.Rl_collect) {
            jumpCommonActivity(getString(R.string.collect), MyCollectFragment.class);
        } else if (view.getId() == R.id.Rl_game) {
            jumpCommonActivity(getResources().getString(R.string.my_game), MyGameFragment.class);
        } else if (view.getId() == R.id.copy) {
            if (account_tv.getText() != null) {
                copyToClipboard(account_tv.getText().toString());
            }
        } else if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_edit) {
            jumpCommonActivity("修改昵称", AmendNickNameFragment.class);
        }

    }

    protected void copyToClipboard(String body) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the account text under the label "simple text".
        ClipData clip = ClipData.newPlainText("simple text", body);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        ToastUtils.show("复制成功");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from any other request, and cancelled picks, are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data != null) {
                handlePictureResult(data);
            } else {
                ToastUtils.show("没有数据");
            }
        }
    }

    private void handlePictureResult(Intent data) {
        String displayPath = null;
        // Only the first selected item is used, even if several were returned.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            String sourcePath = null;
            // On Android 10 and later the selector's Android Q path is read instead of getPath.
            if (SdkVersionUtils.isQ()) {
                sourcePath = selectList.get(0).getAndroidQToPath();
            } else {
                sourcePath = selectList.get(0).getPath();
            }
            if (TextUtils.isEmpty(sourcePath)) {
                return;
            }
            // The file path is wrapped in a file Uri and resolved back through FileUtils2. An
            // empty selection or any empty path returns without a preview or upload.
            displayPath = FileUtils2.getPathFromUri(this, Uri.fromFile(new File(sourcePath)));
        }
        if (TextUtils.isEmpty(displayPath)) {
            return;
        }

        // decodeFile returns null for an unreadable image, which clears the header image while the
        // upload still starts.
        Bitmap bitmap = BitmapFactory.decodeFile(displayPath);
        imgHeader.setImageBitmap(bitmap);
        // Set before the request so the avatar tap and loadUserInfo both back off while it runs.
        uploading = true;
        ToastUtils.show("开始上传");
        imgHeaderProgress.setVisibility(View.VISIBLE);
        UploadImageListener listener = (errorCode, error) -> {
            uploading = false;
            // 1000 表示上传成功
            if (errorCode == 1000) {
                // Views are checked for null because the binding's unbind may have set them to
                // null before this callback arrives.
                if (imgHeaderProgress != null) {
                    imgHeaderProgress.setVisibility(View.GONE);
                }
                PictureFileUtils.deleteAllCacheDirFile(BaseApplication.getsInstance());
            } else {
                if (imgHeaderProgress != null) {
                    imgHeaderProgress.setVisibility(View.GONE);
                }
                if (imgHeader != null) {
                    imgHeader.setImageResource(R.drawable.logo);
                }
            }
            // The error text passed to the listener is shown for success and failure alike.
            ToastUtils.show(error);
        };
        accountManager.onAvatarImageUpload(displayPath, null, listener);
    }
}

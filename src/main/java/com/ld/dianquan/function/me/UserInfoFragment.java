/*
 * Shows the account's nickname, account name, avatar and points, and lets the user replace the
 * avatar or open the nickname editor. initViews creates the AccountApi that updateUserInfo,
 * loadData and uploadAvatar all use, so it must run before them. The x0 override refreshes the
 * text and avatar, and loadData asks UserInfoPresenter for the sign-in status, whose points are
 * shown in onSigninStatus. A picked image comes back through onActivityResult, is shown locally
 * and uploaded, and the uploading flag stays set until the upload callback clears it.
 */
package com.ld.dianquan.function.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.IsSigninRsp;
import com.ld.dianquan.data.SinginRsp;
import com.ld.dianquan.function.me.presenter.UserInfoPresenter;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.AvatarDialog;
import com.lzy.imagepicker.f.b;

import de.hdodenhof.circleimageview.CircleImageView;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.callback.UploadCallback;
import sdk.account.core.api.model.user.UserInfo;

import java.util.ArrayList;

public class UserInfoFragment extends BaseFragment implements SigninContract.View {
    Unbinder viewUnbinder;
    @BindView(R.id.account_tv)
    TextView account_tv;
    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.Rl_nickname)
    RelativeLayout RlNickname;
    @BindView(R.id.img_header_progress)
    ProgressBar imgHeaderProgress;
    @BindView(R.id.score)
    TextView score;
    Unbinder unbinder;
    private AccountApi userModel;


    private UserInfoPresenter presenter;
    private boolean uploading = false;

    @Override
    protected void Q0() {
        super.Q0();
    }


    private void updateUserInfo() {
        UserInfo user = userModel.getUserInfo();
        if(user != null){
            // A null nickname shows the prompt "点击填写" (tap to fill in) instead.
            nickname.setText(user.nickname == null ? "点击填写" : user.nickname );
            account_tv.setText(user.account);
            // The server avatar is loaded only when the URL is non-empty and no upload is running,
            // so the local preview set in uploadAvatar is not replaced mid-upload.
            if(user.avatarUrl!=null&&!user.avatarUrl.equals("")&&!uploading){
                ImageLoader2.loadAvatar(imgHeader,user.avatarUrl);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004 is the image picker's result code for a selection
        if (resultCode == 1004) {
            // Only request code 1000 with data starts an upload. A 1004 result with any other
            // request code, or with no data, just shows the "没有数据" (no data) toast.
            if (data != null && requestCode == 1000) {
                uploadAvatar(data);
            } else {
                ToastUtils.show("没有数据");
            }
        }
    }

    private void uploadAvatar(Intent data) {
        // Only the first selected item is used; its b value is decoded for the preview and also
        // passed to uploadHeader.
        ArrayList<b> images = (ArrayList<b>) data.getSerializableExtra("extra_result_items");
        b imageItem = images.get(0);
        Bitmap bitmap = BitmapFactory.decodeFile(imageItem.b);

        // The preview is shown and uploading is set before the request starts, so taps on the
        // avatar are refused until uploadFinish runs.
        imgHeader.setImageBitmap(bitmap);
        uploading = true;

        ToastUtils.show("开始上传");
        imgHeaderProgress.setVisibility(View.VISIBLE);
        UploadCallback callback = new UploadCallback() {
            @Override
            public void uploadFinish(int code, String msg) {
                uploading = false;
                // The callback can run after unbind has nulled the bound fields, so both views are
                // checked first.
                if (imgHeaderProgress != null && imgHeader != null) {
                    // A code of 1000 only hides the progress bar; any other code also restores
                    // R.mipmap.logo in place of the preview.
                    if (code == 1000) {
                        imgHeaderProgress.setVisibility(View.GONE);
                    } else {
                        imgHeaderProgress.setVisibility(View.GONE);
                        imgHeader.setImageResource(R.mipmap.logo);
                    }
                }

                ToastUtils.show(msg);

            }
        };
        userModel.uploadHeader(imageItem.b, null, callback);
    }

    @Override
    public void loadData() {
        // Needs userModel from initViews; the current user's userId selects whose sign-in status
        // is checked, with false as the second argument.
        presenter.checkSignin(userModel.getUserInfo().userId, false);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new UserInfoPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initViews() {
        userModel = new AccountApi();


    }

    @OnClick({R.id.img_header, R.id.Rl_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_header:
                if (uploading) {
                    ToastUtils.show("正在上传");
                } else {
                    // The dialog opens only while no upload is running; otherwise the "正在上传"
                    // (uploading) toast is shown.
                    AvatarDialog dialog = new AvatarDialog(t(), t(), true);
                    dialog.show();
                }
                break;
            case R.id.Rl_nickname:

                startFragment("修改昵称", AmendNickNameFragment.class);
                break;

        }
    }

    @Override
    public void s0() {
        // Leaving during an upload only shows the "取消上传" (upload cancelled) toast; the upload
        // request itself is not stopped here.
        if (uploading) {
            ToastUtils.show("取消上传");
        }

        super.s0();
    }

    @Override
    public void u0() {
        super.u0();
        viewUnbinder.unbind();
    }

    @Override
    public void x0() {
        super.x0();
        // Refreshes the name, account and avatar each time x0 runs, after the base class's work.
        updateUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_user_info;
    }

    @Override
    public void onSigninStatus(IsSigninRsp rsp, boolean isSignined) {
        score.setText(rsp.points+"");
    }

    @Override
    public void onSigninSuccess(SinginRsp rsp) {
    }
}

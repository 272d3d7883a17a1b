/*
 * Runs the feedback screen: the user picks one of up to four feedback types, enters contact and
 * detail text, optionally attaches up to three pictures, and submits through FeedbackPresenter,
 * which reports back via onFeedbackSuccess. Pictures chosen through SelectPicDialog arrive in
 * onActivityResult and are appended to selectedPics. refreshPicViews redraws the three slots from
 * that list, so the list alone decides which images and cancel buttons show. On submit, validation
 * runs first; with no pictures the presenter is called directly, otherwise uploadPics sends the
 * local paths through AccountApiImpl and submits with the returned URLs. The submit button stays
 * disabled while a request is pending and is re-enabled on success or upload failure.
 */
package com.ld.yunphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.AppConfig2;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.SelectPicDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.yunphone.R;
import com.ld.yunphone.contract.FeedbackContract;
import com.ld.yunphone.presenter.FeedbackPresenter;
import com.ld.yunphone.utils.TextLengthUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment implements FeedbackContract.View2 {

    /**
     * Appended unchanged to the end of the fixed URI in contactQq when the underlined
     * submit_feedback text is tapped.
     */
    public static final String feedbackQqKey = "_wA7M2C2ZO8xZ3vmkClcYtpClNvtbUnf";
    @BindView(R.id.tv_add_pic)
    TextView tv_add_pic;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.tv_content_title)
    TextView tv_content_title;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.submit_feedback)
    TextView submit_feedback;
    @BindView(R.id.line_rb4)
     View line_rb4;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.bt_submit_feedback)
    Button bt_submit_feedback;
    @BindView(R.id.rl_pic1)
    RelativeLayout rl_pic1;
    @BindView(R.id.rl_pic2)
    RelativeLayout rl_pic2;
    @BindView(R.id.rl_pic3)
    RelativeLayout rl_pic3;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.cancel1)
    ImageView cancel1;
    @BindView(R.id.cancel2)
    ImageView cancel2;
    @BindView(R.id.cancel3)
    ImageView cancel3;

    private FeedbackPresenter presenter;

    private String deviceModel;
    private String osVersion;
    private String appVersion;
    /**
     * 0 means no type chosen yet and blocks submit; the radio listener sets 1 to 4 for rb1 to rb4.
     */
    private int feedbackType = 0;
    private String contact;
    private String content;
    private AccountApiImpl account;
    /**
     * Pictures picked so far, in slot order: index 0 shows in iv1, 1 in iv2 and 2 in iv3. The
     * cancel buttons remove entries by these same indices.
     */
    private ArrayList<LocalMedia> selectedPics = new ArrayList<>();
    /**
     * Rebuilt from selectedPics at the start of each upload, so paths from an earlier attempt are
     * dropped.
     */
    List<String> picPaths = new ArrayList<>();
    /**
     * Start as null and are set only in the upload callback in uploadPics.
     */
    String pic1Url;
    String pic2Url;
    String pic3Url;


    /**
     * Attaching this fragment as the view lets presenter results such as onFeedbackSuccess reach
     * it; both submit paths use the stored presenter.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new FeedbackPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * A slot tap opens the picker only when that slot is empty, meaning its cancel button is
     * hidden. A cancel tap removes the picture at that index and redraws, so later pictures shift
     * left. Example: with three pictures, cancel2 removes index 1, the old third picture moves to
     * iv2, and slot 3 shows the upload icon.
     */
    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3,
            R.id.cancel1, R.id.cancel2, R.id.cancel3})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv1) {
            if (cancel1.isShown()) return;
            // The counts 3, 2 and 1 for iv1, iv2 and iv3 match the slots still free when that slot
            // is the empty one. iv2 only shows empty after one picture is chosen, which leaves two
            // free.
            new SelectPicDialog(getContext(), this, true, 3, false).show();
        } else if (view.getId() == R.id.iv2) {
            if (cancel2.isShown()) return;
            new SelectPicDialog(getContext(), this, true, 2, false).show();
        } else if (view.getId() == R.id.iv3) {
            if (cancel3.isShown()) return;
            new SelectPicDialog(getContext(), this, true, 1, false).show();
        } else if (view.getId() == R.id.cancel1) {
            // The size check keeps remove from throwing when the list is shorter than the slot
            // index.
            if (selectedPics.size()>0){
                selectedPics.remove(0);
                refreshPicViews();
            }
        } else if (view.getId() == R.id.cancel2) {
            if (selectedPics.size()>1){
                selectedPics.remove(1);
                refreshPicViews();
            }

        } else if (view.getId() == R.id.cancel3) {
            if (selectedPics.size()>2){
                selectedPics.remove(2);
                refreshPicViews();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.feedback_activity;
    }

    @Override
    public void configViews() {


        // With the flag set, the fourth type and its divider are hidden, so feedbackType 4 cannot
        // be chosen.
        if (AppConfig2.hideExtraFeedbackType) {
            rb4.setVisibility(View.GONE);
            line_rb4.setVisibility(View.GONE);

        }
        submit_feedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        submit_feedback.getPaint().setAntiAlias(true);
        //抗锯齿

        submit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactQq(feedbackQqKey);
            }
        });

        // Checks run in this order: login, type, contact present and at most 100, content present
        // and at most 1000. The first failure shows a toast and stops.
        bt_submit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // account is fetched on the first tap and kept; uploadPics relies on it having
                // been set here.
                if (account == null) {
                    account = AccountApiImpl.getInstance();
                }
                if (account.isLogin()) {
                    if (feedbackType == 0) {
                        ToastUtils.show("请选择反馈类型");
                        return;
                    }
                    contact = et_contact.getText().toString();
                    if (TextUtils.isEmpty(contact)) {
                        ToastUtils.show("请填写联系方式");
                        return;
                    }
                    // The length comes from TextLengthUtils.getLength rather than String.length,
                    // so that method's counting rule decides both the 100 and the 1000 limits.
                    if (TextLengthUtils.getLength(contact) > 100) {
                        ToastUtils.show("联系方式字数不能超过100");
                        return;
                    }
                    content = et_content.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show("请填写反馈详情");
                        return;
                    } else {
                        if (TextLengthUtils.getLength(content) > 1000) {
                            ToastUtils.show("反馈详情字数不能超过1000");
                            return;
                        }
                        // Disabled before any request so further taps do nothing;
                        // onFeedbackSuccess or an upload failure re-enables it.
                        bt_submit_feedback.setText("提交中...");
                        bt_submit_feedback.setClickable(false);
                        // With no pictures, the feedback goes straight to the presenter; otherwise
                        // submission waits for the upload callback.
                        if (selectedPics == null || selectedPics.size() == 0) {
                            presenter.submitFeedback(UserSession.getInstance().getUserId(), feedbackType, contact, deviceModel, osVersion, appVersion, content,
                                    pic1Url, pic2Url, pic3Url);
                        } else {
                            uploadPics();
                        }

                    }
                } else {
                    // A user who is not logged in is sent to login with request code 10001 and
                    // nothing is submitted.
                    RouteNavigator.openLoginForResult(baseActivity, 10001);
                }
            }
        });
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than the checkedId argument; any id other
                // than rb1 to rb4 leaves feedbackType unchanged.
                int radioId = group.getCheckedRadioButtonId();
                if (radioId == R.id.rb1) {
                    feedbackType = 1;
                } else if (radioId == R.id.rb2) {
                    feedbackType = 2;
                } else if (radioId == R.id.rb3) {
                    feedbackType = 3;
                } else if (radioId == R.id.rb4) {
                    feedbackType = 4;
                }
            }
        });

    }

    /**
     * Starts a view intent for the fixed URI with the key appended and returns true. If starting
     * it throws, for example because no app handles the URI, it shows a toast and returns false.
     * The one caller here ignores the result.
     */
    public boolean contactQq(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.show("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void initData() {
        initDeviceInfo();
    }

    /**
     * Captured once from initData and sent with every submission; appVersion is a fixed literal.
     */
    private void initDeviceInfo() {
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        appVersion = "V3.2.6";
    }

    @Override
    public void onFeedbackSuccess(int msg) {
        // Restores the button before closing the host activity through finishActivity.
        ToastUtils.show("反馈成功");
        bt_submit_feedback.setText("提交");
        bt_submit_feedback.setClickable(true);
        finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles picker results with RESULT_OK. The chosen items are appended rather than
        // replacing the list, so the list grows by however many were picked.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data == null) {
                return;
            }
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            selectedPics.addAll(localMedias);
            refreshPicViews();
        }
    }

    /**
     * Collects the local paths in slot order and uploads them. The callback maps the returned URLs
     * by position to pic1Url through pic3Url, then submits.
     */
    private void uploadPics() {
        picPaths.clear();
        for (int i = 0; i < selectedPics.size(); i++) {
            picPaths.add(selectedPics.get(i).getPath());
        }
        account.onArticleImageUpload(picPaths, "0", null, new UploadImageListListener() {
            @Override
            public void callBack(int code, String msg, List<String> urls) {
                // A code of 1 is treated as success. Example: two uploaded pictures return two
                // URLs, so pic1Url and pic2Url get them and pic3Url becomes the empty string, not
                // null.
                if (code == 1) {
                    int picCount = urls.size();
                    if (picCount == 0) {
                        pic1Url = pic2Url = pic3Url = "";
                    } else if (picCount == 1) {
                        pic1Url = urls.get(0);
                        pic2Url = pic3Url = "";
                    } else if (picCount == 2) {
                        pic1Url = urls.get(0);
                        pic2Url = urls.get(1);
                        pic3Url = "";
                    } else if (picCount == 3) {
                        pic1Url = urls.get(0);
                        pic2Url = urls.get(1);
                        pic3Url = urls.get(2);
                    }

                    presenter.submitFeedback(UserSession.getInstance().getUserId(), feedbackType, contact, deviceModel, osVersion, appVersion, content,
                            pic1Url, pic2Url, pic3Url);
                } else {
                    // On failure msg is shown, the button is re-enabled, and no submit call is made.
                    ToastUtils.show(msg);
                    bt_submit_feedback.setText("提交");
                    bt_submit_feedback.setClickable(true);
                }
            }
        });
    }

    /**
     * Filled slots load their picture and show their cancel button, the first empty slot after
     * them shows the upload icon, and later slots are hidden. Example: one picture shows in iv1
     * with cancel1, iv2 shows the upload icon, and slot 3 is hidden.
     */
    private void refreshPicViews() {
        // With no pictures, iv1 returns to the upload icon and the add-picture hint reappears.
        if (selectedPics == null || selectedPics.size() == 0) {
            tv_add_pic.setVisibility(View.VISIBLE);
            cancel1.setVisibility(View.GONE);
            cancel2.setVisibility(View.GONE);
            cancel3.setVisibility(View.GONE);
            rl_pic2.setVisibility(View.GONE);
            rl_pic3.setVisibility(View.GONE);
            iv1.setImageResource(R.drawable.ic_upload_pic);

        } else {
            tv_add_pic.setVisibility(View.GONE);
            if (selectedPics.size() == 1) {
                com.ld.projectcore.img.ImageLoader.loadImage(getContext(), selectedPics.get(0).getPath(), iv1);
                cancel1.setVisibility(View.VISIBLE);
                cancel2.setVisibility(View.GONE);
                cancel3.setVisibility(View.GONE);
                rl_pic2.setVisibility(View.VISIBLE);
                iv2.setImageResource(R.drawable.ic_upload_pic);
                rl_pic3.setVisibility(View.GONE);
            } else if (selectedPics.size() == 2) {
                com.ld.projectcore.img.ImageLoader.loadImage(getContext(), selectedPics.get(0).getPath(), iv1);
                com.ld.projectcore.img.ImageLoader.loadImage(getContext(), selectedPics.get(1).getPath(), iv2);
                rl_pic2.setVisibility(View.VISIBLE);
                rl_pic3.setVisibility(View.VISIBLE);
                iv3.setImageResource(R.drawable.ic_upload_pic);
                cancel1.setVisibility(View.VISIBLE);
                cancel2.setVisibility(View.VISIBLE);
                cancel3.setVisibility(View.GONE);
            } else if (selectedPics.size() == 3) {
                com.ld.projectcore.img.ImageLoader.loadImage(getContext(), selectedPics.get(0).getPath(), iv1);
                com.ld.projectcore.img.ImageLoader.loadImage(getContext(), selectedPics.get(1).getPath(), iv2);
                com.ld.projectcore.img.ImageLoader.loadImage(getContext(), selectedPics.get(2).getPath(), iv3);
                rl_pic2.setVisibility(View.VISIBLE);
                rl_pic3.setVisibility(View.VISIBLE);
                cancel1.setVisibility(View.VISIBLE);
                cancel2.setVisibility(View.VISIBLE);
                cancel3.setVisibility(View.VISIBLE);
            } else {
                // More than three items only hides the cancel buttons and leaves the images as
                // they were.
                cancel1.setVisibility(View.GONE);
                cancel2.setVisibility(View.GONE);
                cancel3.setVisibility(View.GONE);
            }
        }
    }

}

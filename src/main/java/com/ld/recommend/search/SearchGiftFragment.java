/*
 * Shows the gift packages that match a search keyword and lets the user claim them or copy their
 * codes. The keyword arrives in the fragment arguments: configViews reads it and wires up the
 * list, and initData asks the presenter for matches, which come back through getGiftList. Tapping
 * a row opens a detail page. Tapping its button either copies a stored code or starts a claim,
 * guarded by an image captcha when phonecheck is "0" or an SMS code dialog when it is "1". Each
 * claim request is signed, and the presenter answers through getGiftSuc or getGiftStatus, which
 * update the row, the local record and the dialogs.
 */
package com.ld.recommend.search;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.DeviceUtils;
import com.ld.projectcore.utils.SignUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.recommend.GiftDetailFragment;
import com.ld.recommend.R;
import com.ld.recommend.view.CodeDialog;
import com.ld.recommend.view.MessageCodeDialog;
import com.ld.sdk.account.AccountApiImpl;

import java.util.HashMap;
import java.util.List;

//搜索礼包fragment
public class SearchGiftFragment extends BaseFragment implements SearchGiftContract, ISearchGiftView.view {

    @BindView(R.id.rcy_search)
    RecyclerView rcySearch;
    private SearchGiftAdapter adapter;
    private SearchGiftPresenter presenter;
    private static Bundle bundle = null;
    private CodeDialog codeDialog;
    private MessageCodeDialog messageCodeDialog;
    private AccountApiImpl accountApi;

    String searchKey;

    /**
     * Stores the keyword under the "search" argument key, which configViews reads back.
     */
    public static SearchGiftFragment newInstance(String str) {
        SearchGiftFragment dialog = new SearchGiftFragment();
        bundle = new Bundle();
        bundle.putString("search", str);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.frag_search_gift;
    }

    /**
     * Reads the keyword and sets up the list. With no arguments it returns early, leaving
     * accountApi and adapter null, so getGiftList ignores any results.
     */
    @Override
    public void configViews() {
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
        searchKey = bundle.getString("search");
        accountApi = AccountApiImpl.getInstance();
        rcySearch.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new SearchGiftAdapter();
        rcySearch.setAdapter(adapter);
        // This empty layout is shown whenever the search yields no gifts.
        adapter.setEmptyView(R.layout.item_search_empty, rcySearch);
        adapter.setOnItemClickListener(this::openGiftDetail);
        adapter.setOnItemChildClickListener(this::handleGetClick);

    }

    /**
     * Passes the tapped PackageInfo to GiftDetailFragment. For a claimed gift, the stored code is
     * looked up first so the detail page can show it.
     */
    private void openGiftDetail(BaseQuickAdapter adapter, View view, int position) {
        PackageInfo model = this.adapter.getData().get(position);

        if (accountApi.isReceivePackage(model.id) || model.isGit) {
            model.package_code = accountApi.querGiftCode(String.valueOf(model.id));
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("package", model);
        jumpWithBundle("礼包详情", GiftDetailFragment.class,bundle);
    }


    /**
     * Handles the row's get button. A bound mobile number is required first; then a claimed gift's
     * code is copied, while an unclaimed gift starts a claim through the dialog that phonecheck
     * selects.
     */
    private void handleGetClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.get) {
                if (TextUtils.isEmpty(accountApi.getCurSession().mobile)) {
                    ToastUtils.show("请先绑定手机号码");
                    return;
                }
                PackageInfo model = this.adapter.getData().get(position);

                if (accountApi.isReceivePackage(model.id) || model.isGit) {
                    // getGiftSuc or openGiftDetail may already have filled in the code, so the
                    // account store is read only when it is still missing.
                    if (TextUtils.isEmpty(model.package_code)) {
                        model.package_code = accountApi.querGiftCode(String.valueOf(model.id));
                    }
                    ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(model.package_code);
                    ToastUtils.show("已复制礼包码");

                } else {
                    // 判断是否需要验证码
                    switch (model.phonecheck) {
                        // This is the captcha path: the claim is sent only after CodeDialog
                        // reports a matching code. Any phonecheck value other than "0" or "1"
                        // falls through the switch without action.
                        case "0":
                            codeDialog = new CodeDialog(getBaseActivity());
                            codeDialog.show();
                            codeDialog.setSucceedListener(() -> {
                                requestGiftCode(model, position);
                            });
                            break;
                        // This is the SMS path. A dialog whose countdown is still running is
                        // reused, so repeated taps don't restart the 60-second wait; once its
                        // countdown has finished, it is dropped so that a new one gets built.
                        case "1":
                            if (messageCodeDialog != null) {
                                if (messageCodeDialog.isCountDownFinished()) {
                                    messageCodeDialog = null;
                                }
                            }
                            // With no live dialog, a new one is created but not shown. The first
                            // request goes out with the fixed verify value, and getGiftStatus
                            // shows the dialog when the answer carries error code "4".
                            if (messageCodeDialog == null) {
                                messageCodeDialog = new MessageCodeDialog(getBaseActivity());
                                long time = System.currentTimeMillis();
                                // The signature input joins gift id, game id, device id, user id,
                                // the verify value, the timestamp and a fixed suffix in that
                                // order. The same verify value and timestamp are also sent as
                                // separate parameters.
                                String sign = String.valueOf(model.id) + String.valueOf(model.gameid) + DeviceUtils.getDeviceId(getBaseActivity()) + UserSession.getInstance().getUserId() + "ldmnq" + String.valueOf(time) + "YOUR_SIGN_SECRET";
                                presenter.getGift(UserSession.getInstance().getUserId(), String.valueOf(model.id), String.valueOf(model.gameid), DeviceUtils.getDeviceId(getBaseActivity()), String.valueOf(time), "ldmnq", SignUtils.digest(sign), position);
                            } else {
                                if (messageCodeDialog != null && !messageCodeDialog.isShowing()) {
                                    //显示对话框
                                    messageCodeDialog.show();
                                }
                            }
                            // The callback is reattached on every tap, so the dialog's send and
                            // confirm buttons act on the most recently tapped gift and its
                            // position.
                            messageCodeDialog.setCallback(new MessageCodeDialog.CodeCallback() {
                                @Override
                                public void onSend() {
                                    // A resend uses the fixed verify value, like the first
                                    // request, with a fresh timestamp.
                                    long time = System.currentTimeMillis();
                                    String sign = String.valueOf(model.id) + String.valueOf(model.gameid) + DeviceUtils.getDeviceId(getBaseActivity()) + UserSession.getInstance().getUserId() + "ldmnq" + String.valueOf(time) + "YOUR_SIGN_SECRET";
                                    presenter.getGift(UserSession.getInstance().getUserId(), String.valueOf(model.id), String.valueOf(model.gameid), DeviceUtils.getDeviceId(getBaseActivity()), String.valueOf(time), "ldmnq", DeviceUtils.digest(sign), position);

                                }

                                @Override
                                public void onSubmit(String code) {
                                    long time = System.currentTimeMillis();
                                    String sign = String.valueOf(model.id) + String.valueOf(model.gameid) + DeviceUtils.getDeviceId(getBaseActivity()) + UserSession.getInstance().getUserId() + code + String.valueOf(time) + "YOUR_SIGN_SECRET";
                                    presenter.getGift(UserSession.getInstance().getUserId(), String.valueOf(model.id), String.valueOf(model.gameid), DeviceUtils.getDeviceId(getBaseActivity()), String.valueOf(time), code, DeviceUtils.digest(sign), position);
                                }
                            });
                            break;
                    }
                }
        }
    }

    //请求礼包
    private void requestGiftCode(PackageInfo model, int position) {
        long time = System.currentTimeMillis();
        String sign = String.valueOf(model.id) + String.valueOf(model.gameid) +
                DeviceUtils.getDeviceId(getBaseActivity()) + UserSession.getInstance().getUserId() +
                "ldmnq" + String.valueOf(time) + "YOUR_SIGN_SECRET";
        presenter.getGift(UserSession.getInstance().getUserId(), String.valueOf(model.id), String.valueOf(model.gameid), DeviceUtils.getDeviceId(getBaseActivity()), String.valueOf(time), "ldmnq", DeviceUtils.digest(sign), position);
    }

    //搜索关键词
    @Override
    public void initData() {
        // With no keyword there is no search, so the list stays on its empty view.
        if (TextUtils.isEmpty(searchKey)) return;
        presenter.getGiftList(searchKey);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new SearchGiftPresenter();
        presenter.attachView(this);
        return presenter;
    }

    //展示搜索结果
    @Override
    public void getGiftList(List<PackageInfo> list) {
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    //按关键词搜索
    @Override
    public void setKeyword(String keyword) {
        presenter.getGiftList(keyword);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running countdown of the SMS dialog along with the view.
        if (messageCodeDialog != null) {
            messageCodeDialog.cancelTimer();
        }
    }

    @Override
    public void getGiftSuc(String packageCode, int position) {
        if (!TextUtils.isEmpty(packageCode)) {
            if (codeDialog != null && codeDialog.isShowing()) {
                codeDialog.dismiss();
            }
            if (messageCodeDialog != null && messageCodeDialog.isShowing()) {
                messageCodeDialog.dismiss();
            }
            messageCodeDialog = null;
            ToastUtils.show("礼包领取成功");
            PackageInfo model = adapter.getData().get(position);
            HashMap<String, String> map = new HashMap<>();
            map.put("礼包ID", model.package_name);
            model.isGit = true;
            model.package_code = packageCode;
            adapter.notifyItemChanged(position);
            accountApi.addReceivePackage(model.id, model.package_name, model.package_code, model.package_content);
        }
    }

    @Override
    public void getGiftStatus(String errorCode, String message) {
        if (errorCode.equals("4")) {
            if (messageCodeDialog != null && !messageCodeDialog.isShowing()) {
                //显示对话框
                messageCodeDialog.show();
            }
        } else {
            // a dialog on screen stays for the code to be typed again (a success dismisses it)
            if (messageCodeDialog != null && !messageCodeDialog.isShowing()) {
                messageCodeDialog.cancelTimer();
                messageCodeDialog = null;
            }
            if (!TextUtils.isEmpty(message))
                ToastUtils.show(message);
        }

    }


}

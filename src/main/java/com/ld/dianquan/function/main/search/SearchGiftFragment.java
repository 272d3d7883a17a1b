/*
 * Shows gift packages found for a search term in a list, and lets the user open a package's detail
 * page or claim its code. initView wires up the list and its click handlers, and loadData asks the
 * GiftPresenter for results. The GiftView callbacks then fill the list (showSearchResult), record
 * a claimed code (onReceiveGiftSuccess) and drive the verification dialogs (onVerifyResult). A
 * claim needs a logged-in account with a bound phone, then runs a captcha flow or a verify-code
 * flow chosen by the package's phonecheck value. The AccountApi session keeps the claimed codes:
 * they are read when a row is opened or copied, and written after each successful claim.
 */
package com.ld.dianquan.function.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.PackageInfo;
import com.ld.dianquan.function.find.game.GiftDetailFragment;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.common.DeviceUtils;
import com.ld.dianquan.common.SignUtils;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.view.CaptchaDialog;
import com.ld.dianquan.view.VerifyCodeDialog;

import sdk.account.api.core.AccountApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGiftFragment extends BaseFragment implements SearchGiftContract.GiftView {

    @BindView(R.id.rcy_search)
    RecyclerView rcySearch;

    /**
     * Search term passed to presenter.searchGift; initView reads it from the arguments under the
     * key "id".
     */
    String searchId;

    private SearchGiftAdapter adapter;

    GiftPresenter presenter;

    /**
     * Verify-code dialog for packages whose phonecheck is "1". A new one is made for each claim,
     * but it is shown only when onVerifyResult receives code "4". It is dismissed on success, on
     * code "1" and in onDestroyView.
     */
    private VerifyCodeDialog verifyDialog;

    /**
     * Captcha dialog for packages whose phonecheck is "0"; it is shown at once, and its success
     * listener sends the claim request.
     */
    private CaptchaDialog progressDialog;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets rcySearch to null.
     */
    Unbinder unbinder;

    /**
     * Account session created in initView; it answers login, phone and claimed-gift queries and
     * stores newly claimed codes.
     */
    AccountApi session;

    /**
     * Stores the search term under "id" in this instance's arguments; initView reads it back.
     */
    public static SearchGiftFragment newInstance(String id) {
        SearchGiftFragment instance;
        instance = new SearchGiftFragment();
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        instance.n(arguments);
        return instance;
    }

    @Override
    protected void subscribeData() {
        addDisposable(EventBus.observe(3)
                .onNext(o -> {
                    if (o instanceof String) {
                        String result = (String) o;
                    }
                }).subscribe());
        super.subscribeData();
    }

    @Override
    public void loadData() {
        // Uses the searchId set in initView, so initView has to run first or null is searched.
        presenter.searchGift(searchId);
    }

    @Override
    public void showSearchResult(List<PackageInfo> infos) {
        // A null or empty list clears the rows and shows the empty-result layout; otherwise the
        // rows are replaced by the new list.
        if (infos == null || infos.size() == 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.item_search_empty, rcySearch);
        } else {
            adapter.setNewData(infos);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Attaching this fragment lets the presenter deliver results through the GiftView methods
        // below.
        presenter = new GiftPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // Needs newInstance to have run first, otherwise the arguments are null here.
        searchId = y().getString("id");
        session = new AccountApi();
        rcySearch.setLayoutManager(new LinearLayoutManager(c()));
        adapter = new SearchGiftAdapter();
        rcySearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PackageInfo packageInfo = (PackageInfo) adapter.getData().get(position);
                // A package counts as claimed if the session has recorded it or
                // onReceiveGiftSuccess marked the row. In that case its stored code is copied onto
                // the item, so the detail page receives the code inside the parcel.
                boolean flag = session.hasGift(packageInfo.id) || packageInfo.isGit;
                if (flag) {
                    packageInfo.package_code = session.getGiftCode(String.valueOf(packageInfo.id));
                }
                Map<String, String> map = new HashMap<>();
                map.put("礼包ID", String.valueOf(packageInfo.package_name));
                // Logs a statistics event with the package name under the key "礼包ID".
                StatService.onEvent(t(), "dearch_dj_package", "搜索_点击礼包", 1, map);
                Bundle bundle = new Bundle();
                bundle.putParcelable("package", packageInfo);
                openPage("礼包详情", GiftDetailFragment.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.get:
                        // Claiming needs a logged-in account; otherwise the login screen is
                        // started with request code 10001 and nothing else happens.
                        if (!session.isLogin()) {
                            ToastUtils.show(c(R.string.please_login));
                            startActivityForResult(new Intent(c(), LoginActivity.class), 10001);
                            return;
                        }

                        // A bound phone number is also required; an empty one stops the claim with
                        // a prompt.
                        if (TextUtils.isEmpty(session.getUserInfo().phone)) {
                            ToastUtils.show("请先绑定手机号码");
                            return;
                        }

                        PackageInfo item = (PackageInfo) adapter.getData().get(position);
                        if (!session.hasGift(item.id) && !item.isGit) {
                            // 未领取，按 phonecheck 选择领取流程
                            int gt = -1;
                            // Maps phonecheck "0" to the captcha flow and "1" to the verify-code
                            // flow. Any other value leaves gt at -1, so neither case runs and the
                            // tap does nothing. phonecheck must not be null, because a switch on a
                            // null String throws NullPointerException.
                            switch (item.phonecheck) {
                                case "0":
                                    gt = 0;
                                    break;
                                case "1":
                                    gt = 1;
                                    break;
                            }
                            switch (gt) {
                                case 0:
                                    // The request is sent only after the captcha succeeds, using a
                                    // timestamp taken at that moment.
                                    progressDialog = new CaptchaDialog(c());
                                    progressDialog.show();
                                    progressDialog.setOnSuccessListener(() -> {
                                        String uid = session.getUserInfo().uid;
                                        long time = System.currentTimeMillis();
                                        String channel = "ldmnq";
                                        // The signature input is, in order: package id, game id,
                                        // device id, uid, channel, the millisecond timestamp, then
                                        // a fixed suffix. The same values also go to receiveGift
                                        // unencoded, alongside the encoded result.
                                        String sign = item.id + String.valueOf(item.gameid) + DeviceUtils.getDeviceId(c()) + session.getUserInfo().uid + channel + String.valueOf(time) + "YOUR_SIGN_SECRET";
                                        sign = DeviceUtils.encode(sign);
                                        presenter.receiveGift(uid, String.valueOf(item.id), String.valueOf(item.gameid), DeviceUtils.getDeviceId(c()), String.valueOf(time), channel, sign, position);
                                    });
                                    break;
                                case 1:
                                    verifyDialog = new VerifyCodeDialog(c());
                                    // The dialog is only prepared here, with a listener that holds
                                    // this item and position. The request below goes out at once,
                                    // and the dialog appears only if onVerifyResult receives code
                                    // "4".
                                    verifyDialog.setOnVerifyListener(new GiftVerifyListener(SearchGiftFragment.this, item, position));
                                    long time = System.currentTimeMillis();
                                    String channel = "ldmnq";
                                    // Same concatenation as the captcha flow, but passed through
                                    // SignUtils.sign instead of DeviceUtils.encode.
                                    String sign = SignUtils.sign(item.id + String.valueOf(item.gameid) + DeviceUtils.getDeviceId(c()) + session.getUserInfo().uid + channel + String.valueOf(time) + "YOUR_SIGN_SECRET");
                                    presenter.receiveGift(session.getUserInfo().uid, String.valueOf(item.id), String.valueOf(item.gameid), DeviceUtils.getDeviceId(c()), String.valueOf(time), channel, sign, position);
                                    break;
                            }
                        } else {
                            // 已领取，复制礼包码
                            ClipboardManager cmb = (ClipboardManager) c().getSystemService(Context.CLIPBOARD_SERVICE);
                            // An item marked claimed may still lack a code on the item itself; in
                            // that case the code stored in the session is copied instead.
                            if (TextUtils.isEmpty(item.package_code)) {
                                item.package_code = session.getGiftCode(String.valueOf(item.id));
                            }
                            cmb.setText(item.package_code);
                            ToastUtils.show("已复制礼包码");
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Both dialogs are dismissed before the view goes away, so neither stays on screen. unbind
        // runs last, and after it rcySearch is null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills rcySearch from the inflated view; the field stays null until this bind runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onReceiveGiftSuccess(String value, int position) {
        // An empty code is ignored entirely: the dialogs stay open and the row is unchanged.
        if (!TextUtils.isEmpty(value)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (verifyDialog != null) {
                verifyDialog.dismiss();
            }
            ToastUtils.show("礼包领取成功");
            // position is the row index captured when the claim started. The row is marked
            // claimed, given the code and redrawn, and the code is saved to the session so later
            // taps copy it instead of claiming again.
            PackageInfo item = (PackageInfo) adapter.getData().get(position);
            Map<String, String> map = new HashMap<>();
            map.put("礼包ID", item.package_name);
            StatService.onEvent(t(), "search_get_package", "搜索_领取礼包", 1, map);
            item.isGit = true;
            item.package_code = value;
            adapter.notifyItemChanged(position);
            session.saveGift(item.id, item.package_name, item.package_code, item.package_content);
        }
    }

    @Override
    public void onVerifyResult(String code, String content) {
        // Code "4" opens the verify dialog if it is not already showing, and "1" means no codes
        // are left and closes both dialogs. Codes "3" and "-1" only show a toast, leaving the
        // dialogs as they are. Any other code is ignored, and a null code would throw in this
        // switch.
        switch (code) {
            case "4":
                if (verifyDialog != null && !verifyDialog.isShowing()) {
                    verifyDialog.show();
                }
                break;
            case "1":
                ToastUtils.show("礼包码已经领完");
                if (verifyDialog != null) {
                    verifyDialog.dismiss();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case "3":
                ToastUtils.show("请求错误");
                break;
            case "-1":
                ToastUtils.show("输入验证码错误");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_search_gift;
    }
}

/*
 * Shows the signed-in user's cloud phones in a paged, pull-to-refresh list where devices can be
 * ticked one by one or all at once, then reset to factory state or rebooted as a batch after a
 * confirm dialog. Loading goes through PhonePresenter: loadPhones sends a page request, and the
 * presenter answers with onPhoneListLoaded or onLoadFailed, which update phoneList, the paging
 * counters and the adapter. Selection is held in two places that are kept in step by hand: each
 * record's selected flag drives the row, while selectedDeviceIds holds the ids sent to the
 * presenter. userId and userToken, filled in loadWithUserInfo, go with every presenter request.
 */
package com.ld.dianquan.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.ld.dianquan.R;
import com.ld.dianquan.adapter.PhoneBatchAdapter;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.OnLoadMoreListener;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.contract.DialogCallback;
import com.ld.dianquan.contract.PhoneContract;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.data.CphPrice;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.presenter.PhonePresenter;
import com.ld.dianquan.view.ConfirmDialog;
import account.sdk.core.api.AccountApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 云手机批量重启/恢复出厂页面
 */
public class BatchPhoneActivity extends BaseActivity implements PhoneContract.PhoneView {

    private PhonePresenter presenter;
    @BindView(R.id.rv_phone_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.bt_reset)
    Button bt_reset;
    @BindView(R.id.bt_reboot)
    Button bt_reboot;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.cb_all)
    CheckBox cb_all;

    /**
     * Total device count from the latest response; it is used only to pick the footer message once
     * no pages remain.
     */
    private int totalCount = 0;

    /**
     * Rows requested per page; currentPage is 1-based and is the page last asked for, and
     * totalPages comes from the latest response.
     */
    private int pageSize = 10;
    private int currentPage = 1;
    private int totalPages = 0;

    private AccountApi loginHelper;


    private int initialOffset;

    /**
     * A TreeSet keeps ids unique and in ascending order, so the joined id string built by the
     * buttons is sorted.
     */
    private Set<Integer> selectedDeviceIds = new TreeSet<>();

    /**
     * Operation codes passed to showConfirmDialog to choose between resetPhones and rebootPhones.
     */
    public static final int OP_RESET = 1;

    public static final int OP_REBOOT = 2;

    PhoneBatchAdapter phoneAdapter;

    /**
     * Backing list shared with the adapter; every change to it is followed by a notify call so the
     * rows redraw.
     */
    private ArrayList<PhoneRsp.RecordsBean> phoneList = new ArrayList<>();

    /**
     * Footer text view, created once and reused for the paging messages.
     */
    TextView footerTipsView;

    private static String cachedStringA;
    private static String cachedStringB;


    void setupRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);

        // A pull-to-refresh reloads from page 1, which also clears the list and the selection when
        // the response arrives.
        refresh.setOnRefreshListener(() -> loadPhones(true));


        // The adapter is created only once, so later calls reuse it and only refresh its data.
        if (phoneAdapter == null) {
            phoneAdapter = new PhoneBatchAdapter(phoneList, "安装");
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            phoneAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(phoneAdapter);


        }
        phoneAdapter.notifyDataSetChanged();


        if (footerTipsView == null) {
            // The RecyclerView's parent is passed so the footer gets layout params, but it is not
            // attached because the adapter adds it as a footer.
            View view = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            phoneAdapter.addFooterView(view);
            footerTipsView = (TextView) view.findViewById(R.id.tv_footer_tips);
        }

        // Item clicks are honoured only when signed in; otherwise the login screen opens with
        // request code 10001, which onActivityResult checks.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (loginHelper.isLoggedIn()) {
                    onDeviceItemClick(adapter, view, position);
                } else {
                    ToastUtils.show(getString(R.string.please_login));
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 10001);
                }
            }

        });

        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No request once the last page is loaded: with totalPages 3 and currentPage 3 the
                // footer shows either the empty message (totalCount 0) or how many devices are
                // loaded.
                if (currentPage >= totalPages) {
                    if (totalCount == 0) {
                        footerTipsView.setText("---还没有云手机，请购买---");
                    } else {
                        footerTipsView.setText("---全部" + phoneList.size() + "台设备，已加载完毕---");
                    }
                } else {
                    // The page is advanced before the request, and onLoadFailed steps it back, so
                    // after a failed page 2 the counter returns to 1 and the next scroll asks for
                    // page 2 again.
                    currentPage++;
                    loadPhones(false);

                    footerTipsView.setText("---加载更多设备中---");
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new PhonePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_phone;
    }

    @Override
    public void initViews() {
        StatusBarUtil.a(this, 0, null);

        loginHelper = new AccountApi();
        if (!loginHelper.isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 10001);
            finish();
        }

        setupRecyclerView();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Joins the selected ids with a trailing comma, so {3, 7} becomes "3,7,"; an empty
                // set is caught below before any dialog opens.
                StringBuilder sb = new StringBuilder();
                Iterator iterator = selectedDeviceIds.iterator();
                while (iterator.hasNext()) {
                    Integer id = (Integer) iterator.next();
                    sb.append(id + ",");
                }

                if (selectedDeviceIds.size() == 0) {
                    ToastUtils.show("请先选择设备");
                } else {
                    showConfirmDialog("恢复出厂将会丢失云手机所有数据", sb.toString(), OP_RESET);
                }

            }
        });

        bt_reboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                Iterator iterator = selectedDeviceIds.iterator();
                while (iterator.hasNext()) {
                    Integer id = (Integer) iterator.next();
                    sb.append(id + ",");
                }

                if (selectedDeviceIds.size() == 0) {
                    ToastUtils.show("请先选择设备");
                } else {
                    showConfirmDialog("批量重启这些设备", sb.toString(), OP_REBOOT);
                }

            }
        });

        // The checked state after the click decides the action; checking rebuilds the id set from
        // the rows loaded so far in phoneList.
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_all.isChecked()) {
                    selectedDeviceIds.clear();
                    for (int i = 0; i < phoneList.size(); i++) {
                        phoneList.get(i).setSelected(false);
                    }
                    phoneAdapter.notifyDataSetChanged();
                } else {
                    selectedDeviceIds.clear();
                    for (int i = 0; i < phoneList.size(); i++) {
                        phoneList.get(i).setSelected(true);
                        selectedDeviceIds.add(phoneList.get(i).getDeviceId());
                    }
                    phoneAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used by both login launches in this class.
        if (requestCode == 10001) {
            loginHelper = new AccountApi();
        }
    }

    /**
     * true restarts at page 1; onPhoneListLoaded then replaces the list instead of appending to
     * it.
     */
    private void loadPhones(boolean isFirstIn) {
        if (isFirstIn) {
            currentPage = 1;
        }

        presenter.loadPhoneList(userId, userToken, pageSize, currentPage);
    }

    @Override
    public void loadWithUserInfo() {
        // Takes the id and token from the account API and, when the token is empty, uses the
        // values saved under "userid" and "user_token" instead.
        if (loginHelper != null) {
            userId = loginHelper.getUserInfo().userId;
            userToken = loginHelper.getUserInfo().token;
            if (TextUtils.isEmpty(userToken)) {
                userId = sp.getString("userid");
                userToken = sp.getString("user_token");
            }
        }
        loadPhones(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BatchPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * ids and op are captured by the callback, so nothing is sent until the user confirms;
     * cancelling sends nothing.
     */
    public void showConfirmDialog(String content, String ids, int op) {
        ConfirmDialog confirmDialog = new ConfirmDialog(BatchPhoneActivity.this, new DialogCallback() {
            @Override
            public void onConfirm() {

                if (OP_RESET == op) {
                    presenter.resetPhones(userId, userToken, ids);
                } else if (OP_REBOOT == op) {
                    presenter.rebootPhones(userId, userToken, ids);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.setTitleText("温馨提示");
        confirmDialog.setContent(content);
        confirmDialog.show();
    }

    @Override
    public void onPayResult(BasePresenter.LoadError loadError) {

    }

    @Override
    public void onPriceListLoaded(List<CphPrice> priceBeans) {

    }

    @Override
    public void onLoadFailed() {
        // Undoes the page advance made by onLoadMore; page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
    }


    @Override
    public void onPhoneListLoaded(PhoneRsp rsp) {
        refresh.setRefreshing(false);

        // Page 1 replaces the list and drops the selection; later pages are appended to the rows
        // already shown.
        if (currentPage == 1) {
            phoneList.clear();
            selectedDeviceIds.clear();
        }

        totalCount = rsp.getTotal();
        totalPages = rsp.getPages();

        phoneList.addAll(rsp.getRecords());
        phoneAdapter.notifyDataSetChanged();
        // The label counts loaded rows, e.g. 20 after two pages of 10, not the server total, and
        // select-all is unchecked after every load.
        cb_all.setText("  全选(共" + phoneList.size() + "台)");
        cb_all.setChecked(false);
    }

    @Override
    public void onRequestDone() {

    }

    @Override
    public void onErrorCode(int code) {

    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        PhoneRsp.RecordsBean item = (PhoneRsp.RecordsBean) adapter.getData().get(position);

        // The click target's checkbox is looked up to make sure the click landed on a device row
        // view.
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_button);

        // Without that checkbox the click is only logged and shown in a toast, and the selection
        // stays unchanged.
        if (null == cb) {
            LogUtil.log("onItemChildClick " + position + ";" + item.getDeviceId() + ",view" + view.getId());
            Toast.makeText(this, "onItemChildClick " + position + ";" + item.getDeviceId() + ",view", Toast.LENGTH_SHORT).show();
            return;
        }

        // The record's flag and the id set change together so the row look and the ids sent stay
        // in agreement.
        if (!item.isSelected()) {
            item.setSelected(true);
            adapter.notifyItemChanged(position);
            selectedDeviceIds.add(item.getDeviceId());
        } else {
            item.setSelected(false);
            selectedDeviceIds.remove(item.getDeviceId());
            adapter.notifyItemChanged(position);
        }

        {
            LogUtil.log("长度:" + selectedDeviceIds.size() + ",内容:" + selectedDeviceIds.toString());

            LogUtil.log("selectedSet.size()= " + selectedDeviceIds.size() + ";mPhoneViewList.size()=" + phoneList.size() + ";cb_all.isChecked()=" + cb_all.isChecked());

            // Select-all follows the selection: with 3 rows, picking all 3 checks it, and dropping
            // one (2 of 3) unchecks it; an empty set leaves it as it is.
            if (selectedDeviceIds.size() > 0) {
                if (selectedDeviceIds.size() == phoneList.size()) {
                    if (!cb_all.isChecked()) {
                        cb_all.setChecked(true);
                    }
                } else {
                    if (cb_all.isChecked()) {
                        cb_all.setChecked(false);
                    }
                }
            }


        }
    }
}

/*
 * Shows lend-history records in a pull-to-refresh, load-more list, where each row can be shared
 * again or have its sharing cancelled. Every page request goes through loadPage to the
 * authorize-phone presenter. Each reply comes back to showAuthorizePhoneResult, which compares
 * currentPage with the reply's current page to decide whether to append rows or replace the list.
 * Three presenters are created in bindRxPresenter, each with this fragment attached, and loadPage
 * and the row actions use the fields set there. A start callback from the authorize flow posts
 * event 11 and reloads from page 1.
 */
package com.ld.yunphone.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.bean.AuthorizePhoneRsp;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.Record;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.YunShareRecordListAdapter;
import com.ld.yunphone.contract.AuthorizeContract;
import com.ld.yunphone.contract.DeviceDetailContract;
import com.ld.yunphone.contract.PhoneAuthorizeContract;
import com.ld.yunphone.presenter.AuthorizeDetailsPresenter;
import com.ld.yunphone.presenter.AuthorizePhonePresenter;
import com.ld.yunphone.presenter.LendDevicePresenter2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享记录
 */
public class YunPhoneShareRecordFragment extends BaseFragment implements AuthorizeContract.View2, PhoneAuthorizeContract.View2, DeviceDetailContract.View2 {

    @BindView(R2.id.status_bar_placeholder)
    View view;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R2.id.list)
    RecyclerView mRecyclerView;

    YunShareRecordListAdapter adapter;

    /**
     * 1-based index of the last page shown. It only advances when a reply's current page is
     * greater, and it is reset to 1 when page 1 arrives.
     */
    private int currentPage = 1;
    /**
     * Page count taken from the latest non-empty reply. It stays 0 until one arrives, so a
     * load-more before that marks the list as ended at once.
     */
    private int totalPages;
    /**
     * Rows requested per page; it is sent to the presenter as a string.
     */
    private int pageSize = 10;

    /**
     * Returned from bindRxPresenter as the fragment's main presenter; no request in this class
     * goes through it.
     */
    private LendDevicePresenter2 shareRecordPresenter;
    /**
     * Sends every history page request made by loadPage.
     */
    private AuthorizePhonePresenter lendHistoryPresenter;

    /**
     * Used by the cancel action on a row; it must also be non-null for loadPage to send anything.
     */
    private AuthorizeDetailsPresenter cancelSharePresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_phone_share_record;
    }

    //创建Presenter
    @Override
    public RxPresenter bindRxPresenter() {
        // Each presenter is attached to this fragment, which implements all three view contracts,
        // so any of them can call back into it.
        shareRecordPresenter = new LendDevicePresenter2();
        shareRecordPresenter.attachView(this);
        lendHistoryPresenter = new AuthorizePhonePresenter();
        lendHistoryPresenter.attachView(this);
        cancelSharePresenter = new AuthorizeDetailsPresenter();
        cancelSharePresenter.attachView(this);
        return shareRecordPresenter;
    }


    @Override
    public void configViews() {
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), Color.TRANSPARENT, 0);//设置状态栏透明，直接与APP融为一体
        // The placeholder's height is only adjusted when its params are LinearLayout params;
        // otherwise it keeps the layout's own height.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).height = BarUtils.getStatusBarHeight();//设置状态栏的实际高度
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new YunShareRecordListAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);

        // Shown whenever the adapter holds no rows, including before the first reply.
        adapter.setEmptyView(com.ld.projectcore.R.layout.common_empty_record_list, mRecyclerView);

        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts at page 1; the reply with current 1 then replaces the
                // list and resets currentPage.
                loadPage(1);
            }
        });

        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // Ignores a stale position after the data changed; for example, position 5 on a
                // list of 5 rows is dropped.
                if (baseAdapter != null && baseAdapter.getData() != null && baseAdapter.getData().size() > position) {
                    final Record dataBean = ((YunShareRecordListAdapter) baseAdapter).getData().get(position);
                    if (view.getId() == R.id.share_continue) {
                        if (dataBean != null) {
                            // The shared bean carries only the device id, and the record's
                            // creation time string is converted to epoch milliseconds for the
                            // share.
                            ShareUtils.shareToWeChatMiniProgram(getBaseActivity(), toRecordsBean(dataBean), TimeUtils.string2Millis(dataBean.getCtime()));
                        }
                        // This toast appears after the share attempt, even when the row is null.
                        ToastHelper.showToastShort("继续");
                    } else if (view.getId() == R.id.share_cancel) {
                        if (cancelSharePresenter != null) {
                            cancelSharePresenter.loadAuthorizeDetails(String.valueOf(dataBean.getDeviceId()));
                        }
                    }

                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With totalPages 3 and currentPage 3, page 4 is past the end, so the adapter is
                // told no more data exists; the request below is still issued.
                if (currentPage + 1 > totalPages) {
                    adapter.loadMoreEnd(false);
                }
                loadPage(currentPage + 1);
            }
        }, mRecyclerView);

    }


    @Override
    public void initData() {
        // The first load asks for page 1, since currentPage starts there.
        loadPage(currentPage);
    }

    private void loadPage(int page) {
        if (cancelSharePresenter != null) {
            // Builds the history URL from the backend.url system property, or a built-in default,
            // then passes "0", the page size and the page number as strings, followed by 1 and
            // true, whose meaning rests in the presenter.
            lendHistoryPresenter.authorizePhone(System.getProperty("backend.url", "https://api.emulator.example/") + "api/rest/cph/device/lend/history", "0", String.valueOf(pageSize), String.valueOf(page), 1, true);
        }
    }

    @OnClick({R2.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishActivity();
        }
    }


    @Override
    public void showDevice(PhoneRsp.RecordsBean recordsBean) {
    }

    @Override
    public void showDeviceMessage(String code, String message) {
    }

    @Override
    public void showAuthorizeDetails(List<AuthorizeDetailsRsp> data) {

    }


    @Override
    public void showAuthorizePhoneResult(AuthorizePhoneRsp data) {

        // Empty or missing records fall to the else branch, which only stops the refresh animation
        // and leaves the list as it was.
        if (null != data && null != data.getRecords() && data.getRecords().size() > 0) {
            if (null != data.getPages() && null != data.getCurrent()) {
                totalPages = data.getPages();
                // If currentPage is 1 and the reply's current is 2, this is a load-more page, so
                // currentPage becomes 2 and the rows are appended. A reply with current 1 fails
                // this test and replaces the list below.
                if (currentPage < data.getCurrent()) {
                    currentPage++;
                    if (adapter != null) {
                        adapter.addData(data.getRecords());
                    }
                    if (adapter != null) {
                        adapter.loadMoreComplete();
                    }
                } else if (null != data.getCurrent() && 1 == data.getCurrent()) {
                    if (null != refresh) {
                        refresh.finishRefresh();
                    }
                    currentPage = 1;
                    if (adapter != null) {
                        adapter.setNewData(data.getRecords());
                    }
                }

            }
        } else {
            if (null != refresh) {
                refresh.finishRefresh();
            }
        }
    }

    @Override
    public void showAuthorizePhoneError(String code, String message) {
        // Both loading states end on error, so neither the refresh header nor the load-more footer
        // keeps spinning.
        if (null != refresh) {
            refresh.finishRefresh();
        }
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
        ToastHelper.showToastShort(message);
    }

    @Override
    public void onAuthorizeStart() {
        // Event 11 with value 0 is broadcast to other subscribers, then the list restarts at page
        // 1.
        EventBus.getInstance().post(11, 0);
        currentPage = 1;
        loadPage(currentPage);
    }

    @Override
    public void onAuthorizeSuccess(String code, String message) {
    }

    @Override
    public void onAuthorizeError(String code, String message) {
        ToastHelper.showToastShort(message);
    }

    @Override
    public void onAuthorizeCancel() {
    }


    private PhoneRsp.RecordsBean toRecordsBean(Record dataBean) {
        // Only deviceId is filled in; every other field keeps the bean's default.
        PhoneRsp.RecordsBean recordsBean = new PhoneRsp.RecordsBean();
        recordsBean.deviceId = Integer.valueOf(dataBean.getDeviceId());
        return recordsBean;
    }

}

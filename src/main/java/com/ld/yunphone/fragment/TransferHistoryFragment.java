/*
 * Lists a user's device transfer records, either outgoing or incoming, with keyword search,
 * pull-to-refresh and paged load-more. Every load goes through loadRecords, which sets page and
 * asks the presenter for that page of the current RecordType. The presenter answers through
 * showTransferHistory, which replaces or appends rows and updates the load-more state. The title
 * menu switches the type and reloads from page one, and tapping a row's detail button opens
 * TransferDevicesDetailFragment with the record and the type's ordinal. The page, keyword and
 * recordType fields are shared by all these paths.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.CommenMenuItemBean;
import com.ld.projectcore.bean.TransferHistory;
import com.ld.projectcore.popup.MenuPopupUtils;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.TransferHistoryAdapter;
import com.ld.yunphone.contract.TransferHistoryContract;
import com.ld.yunphone.presenter.TransferHistoryPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TransferHistoryFragment extends BaseFragment implements CommonActivity.TitleMenuListener, PageStateListener, TransferHistoryContract.View2 {
    @BindView(R2.id.search_content)
    EditText edtSearch;
    @BindView(R2.id.progress_layout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R2.id.rcy_history)
    RecyclerView rcyHistory;
    @BindView(R2.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    private TransferHistoryAdapter adapter;//转让记录列表
    private TransferHistoryPresenter presenter;

    private int page = 1;//分页加载第几页
    public static final int PAGE_SIZE = 100;//每页请求的数量
    /**
     * Threshold for isPageIncomplete, compared with the number of rows the adapter holds rather
     * than with PAGE_SIZE.
     */
    public static final int CITY_LIST_PAGE_SIZE = 15;

    /**
     * Starts as TRANSFER_OUT and changes only through setRecordType from the title menu; it
     * decides which presenter call loadRecords makes.
     */
    private RecordType recordType = RecordType.TRANSFER_OUT;


    /**
     * An empty string means no filter. It is sent with every request, including load-more, so
     * later pages keep the same search.
     */
    private String keyword = "";//搜索关键词

    //转移记录类型
    public enum RecordType {TRANSFER_OUT, TRANSFER_IN}

    @Override
    public int getLayoutResId() {
        return R.layout.frag_transfer_history;
    }

    @Override
    public void configViews() {
        setProgressLayout(mProgressFrameLayout, this);
        adapter = new TransferHistoryAdapter();
        rcyHistory.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyHistory.setAdapter(adapter);
        //空页面
        setEmptyLayout(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.transfer_detail) {
                    // A position outside the current data is ignored.
                    if (adapter.getData() != null && adapter.getData().size() > position) {
                        Bundle bundle = new Bundle();
                        TransferHistory.RecordsBean recordsBean = (TransferHistory.RecordsBean) adapter.getData().get(position);
                        bundle.putParcelable(TransferDevicesDetailFragment.dataKey, recordsBean);
                        // The direction travels as an ordinal, which the detail screen maps back
                        // with RecordType.values().
                        bundle.putInt(TransferDevicesDetailFragment.dataTypeKey, recordType.ordinal());
                        jumpWithBundle("被转移的云手机", TransferDevicesDetailFragment.class, bundle);
                    }
                }
            }
        });
        // Load-more advances page by one and pull-to-refresh resets it to 1; neither shows the
        // loading state.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadRecords(false, false));
        mRefreshLayout.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadRecords(true, false));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads from page one with the loading state. Clearing the box drops
                // the filter and restores the plain empty view, while any text switches to the
                // search empty view.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    keyword = "";
                    setEmptyLayout(false);
                } else {
                    keyword = s.toString();
                    setEmptyLayout(true);
                }
                loadRecords(true, true);
            }
        });
    }

    /**
     * Makes the same request as the load-more lambda: the next page, with no loading state.
     */
    private void loadMore() {
        loadRecords(false, false);
    }

    /**
     * Chooses which empty layout the adapter shows; it does nothing before configViews has created
     * the adapter.
     */
    private void setEmptyLayout(boolean isSearch) {
        if (adapter == null) {
            return;
        }

        if (isSearch) {
            adapter.setEmptyView(R.layout.common_empty_search_list);
        } else {
            adapter.setEmptyView(R.layout.common_empty_record_list);
        }
    }

    @Override
    public void initData() {
        // First load: page one of the default TRANSFER_OUT type, with the loading state.
        loadRecords(true, true);
    }

    @Override
    public void refresh() {
        loadRecords(true, true);
    }

    /**
     * 请求转移记录
     */
    private void loadRecords(boolean isRefresh, boolean showLoading) {
        // page changes before the request, so showTransferHistory later reads the page just asked
        // for. For example, after two load-mores page is 3, and a refresh sets it back to 1.
        // TRANSFER_OUT goes to startTransferOne and the other type to startTransferTwo, each with
        // PAGE_SIZE and the current keyword.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        if (recordType == RecordType.TRANSFER_OUT) {
            presenter.startTransferOne(page, PAGE_SIZE, showLoading, keyword);
        } else {
            presenter.startTransferTwo(page, PAGE_SIZE, showLoading, keyword);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // loadRecords dereferences presenter, so it must be created here before any load runs;
        // attachView registers this fragment as the presenter's view.
        presenter = new TransferHistoryPresenter();
        presenter.attachView(this);
        return presenter;
    }


    private boolean isPageIncomplete() {
        // Counts all rows the adapter holds, not the rows of the last page. With 8 rows, 8 < 15
        // gives true; with 100 rows it gives false. A missing adapter counts as incomplete.
        if (adapter == null) return true;
        return adapter.getData().size() < CITY_LIST_PAGE_SIZE;
    }

    @Override
    public void showTransferHistory(TransferHistory history) {
        //结束刷新状态
        mRefreshLayout.finishRefresh();
        // The list's layout params are changed in place: full height when there is nothing to
        // show, wrap-content when rows arrive.
        SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) rcyHistory.getLayoutParams();

        // An empty answer on page 1 clears the list so the empty view appears; on a later page it
        // only ends load-more.
        if (history == null || history.records == null || history.records.isEmpty()) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (page == 1) {
                adapter.setNewData(null);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(isPageIncomplete());
            }
            return;
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Replace versus append follows the server's current page, while the load-more decision
        // below follows the local page field.
        List<TransferHistory.RecordsBean> records = history.records;
        //处理刷新
        if (history.current == 1) {
            adapter.setNewData(records);
        } else {
            adapter.addData(records);
        }
        //分页
        if (page < history.pages) {
            // More pages remain, e.g. page 2 with history.pages 5, so load-more stays active; on
            // page 5 of 5 the else branch ends it.
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(isPageIncomplete());
        }
    }

    @Override
    public void showTypeMenu(View AnchorView) {
        // The two entries are built in RecordType order, so a menu position equals the type's
        // ordinal.
        List<CommenMenuItemBean> bottomMenuItemBeans = new ArrayList<>();
        CommenMenuItemBean commenMenuItemBean = new CommenMenuItemBean("转出记录");
        bottomMenuItemBeans.add(commenMenuItemBean);
        commenMenuItemBean = new CommenMenuItemBean("转入记录");
        bottomMenuItemBeans.add(commenMenuItemBean);

        // Highlights the entry for the type currently shown.
        int selectIndex = 0;
        if (recordType == RecordType.TRANSFER_OUT) {
            selectIndex = 0;
        } else {
            selectIndex = 1;
        }

        MenuPopupUtils.showCommonMenu(getBaseActivity(),
                MenuPopupUtils.Position.ALIGN_RIGHT,
                AnchorView,
                bottomMenuItemBeans, new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                        if (position == 0) {
                            // The type is set before the reload because loadRecords picks the
                            // presenter call from it; the title then names the chosen list.
                            setRecordType(RecordType.TRANSFER_OUT);
                            loadRecords(true, true);
                            ((CommonActivity)baseActivity).setTitleText("转出记录");
                        } else if (position == 1) {
                            setRecordType(RecordType.TRANSFER_IN);
                            loadRecords(true, true);
                            ((CommonActivity)baseActivity).setTitleText("转入记录");
                        }

                    }
                }, selectIndex);
    }

    private void setRecordType(RecordType recordType) {
        // Keeps the adapter's copy of the type in step; before configViews has run, only the field
        // changes.
        this.recordType = recordType;
        if (adapter != null) {
            adapter.setRecordType(recordType);
        }
    }
}

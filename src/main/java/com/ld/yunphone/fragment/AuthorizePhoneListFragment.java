/*
 * Shows one paged list of device-authorization records in a RecyclerView and lets the user open a
 * record's management or return-detail screen. configViews reads the authorizing flag and list
 * type from the arguments, sends the first request, then wires the adapter, load-more and three
 * event-bus subscriptions. Every request goes through requestList, which builds the endpoint from
 * listType and the backend.url property and sends currentPage and searchKeyword. The presenter
 * answers in showAuthorizePhoneResult, which replaces the data on page 1 and appends on later
 * pages. Event handlers and load-more only change listType, currentPage or searchKeyword and then
 * call requestList.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.AuthorizePhoneRsp;
import com.ld.projectcore.bean.Record;
import com.ld.projectcore.event.EventBus;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.AuthorizePhoneListAdapter;
import com.ld.yunphone.contract.PhoneAuthorizeContract;
import com.ld.yunphone.presenter.AuthorizePhonePresenter;

import java.util.List;

/**
 * <p>
 * 类描述：授权列表类
 */
public class AuthorizePhoneListFragment extends BaseFragment implements PageStateListener, PhoneAuthorizeContract.View2 {

    /**
     * Wraps a ListType so it can travel in the fragment's argument Bundle; the enum is written as
     * its name() and rebuilt with valueOf, and a null type round-trips as a null string.
     */
    public static class TypeParcelable implements Parcelable {

        ListType type;

        TypeParcelable(ListType type) {
            this.type = type;
        }

        /**
         * Reads the single string that writeToParcel writes; valueOf throws
         * IllegalArgumentException if the name matches no constant.
         */
        protected TypeParcelable(Parcel in) {
            String name = in.readString();
            type = name != null ? ListType.valueOf(name) : null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type != null ? type.name() : null);
        }

        /**
         * Required by the Parcelable contract so getParcelable in configViews can rebuild the
         * wrapper from the Bundle.
         */
        public static final Creator<TypeParcelable> CREATOR = new Creator<TypeParcelable>() {
            @Override
            public TypeParcelable createFromParcel(Parcel in) {
                return new TypeParcelable(in);
            }

            @Override
            public TypeParcelable[] newArray(int size) {
                return new TypeParcelable[size];
            }
        };

    }


    //后台返回的总页数
    private int totalPages;
    private AuthorizePhoneListAdapter adapter;
    /**
     * Filled by AuthorizePhoneListFragment_ViewBinding from R.id.rv_authorize_phone_list.
     */
    @BindView(5752)
    RecyclerView rvAuthorizePhoneList;
    @BindView(5213)
    ProgressFrameLayout loadingProgressFrameLayout;
    /**
     * Sent as the page size on every request, alongside currentPage.
     */
    private int pageSize = 10000;
    /**
     * 1-based page index; showAuthorizePhoneResult replaces the data when it is 1 and appends
     * otherwise, and requestList tells the presenter whether it is 1.
     */
    private int currentPage = 1;
    /**
     * Chooses the status sent to the server, true sends "1" and false sends "2"; the adapter also
     * receives it.
     */
    private boolean isAuthorizing = false;
    /**
     * Selects the endpoint: AUTHORIZATION_RECORD uses lend/history, any other value uses
     * borrow/history; replaced from the arguments and by events 73 and 74.
     */
    private ListType listType = ListType.AUTHORIZATION_RECORD;
    /**
     * Empty means no search filter; it also picks the empty-state picture in showEmptyView.
     */
    private String searchKeyword = "";
    /**
     * Set in bindRxPresenter; requestList dereferences it, so it must exist before the first
     * request.
     */
    private AuthorizePhonePresenter presenter20;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authorize_phone_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void showContentView() {

    }

    public enum ListType {
        AUTHORIZATION_RECORD,
        AUTHORIZED_RECORD
    }

    @Override
    public void configViews() {
        // Without arguments the field defaults stay: not authorizing, AUTHORIZATION_RECORD.
        if (getArguments() != null) {
            isAuthorizing = getArguments().getBoolean(AppConstants.keyIsAuthorizing, false);
            // newInstance stores the type under this key, wrapped in TypeParcelable.
            listType = ((TypeParcelable) getArguments().getParcelable("authorize_phone_list_type")).type;
        }
        setProgressLayout(loadingProgressFrameLayout, this);

        // Requests the first page; the rest of this method builds the list that the result will
        // fill.
        requestList();

        rvAuthorizePhoneList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Starts with no data; showAuthorizePhoneResult supplies the records.
        adapter = new AuthorizePhoneListAdapter(null, listType, isAuthorizing);
        rvAuthorizePhoneList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) this::onItemClick);
        // Fires when the user scrolls to the end; loadNextPage decides whether another page is
        // requested.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);

        //切换右侧列表
        addDisposable(EventBus.newBuilder(73).onNext(this::showAuthorizationRecords).create());
        // Codes 73 and 74 are posted by AuthorizeRecordFragment's popup with the new ListType, and
        // 88 by its search box with the keyword.
        addDisposable(EventBus.newBuilder(74).onNext(this::showAuthorizedRecords).create());
        addDisposable(EventBus.newBuilder(88).onNext(this::onSearchChanged).create());

    }

    /**
     * Reacts only to taps on R.id.authorize_manage: status 1 opens the device manager for the
     * current list type, status 2 opens ReturnDevicesDetailFragment with TYPE_LEND or TYPE_BORROW,
     * and any other status does nothing.
     */
    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (view.getId() == R.id.authorize_manage) {
            List<Record> data = this.adapter.getData();
            // A position at or past the data size returns, e.g. position 3 on a 3-item list.
            if (data.size() <= position) {
                return;
            }
            Record itemdata = data.get(position);
            // getStatus is a boxed Integer, so it is null-checked before the == 1 comparison
            // unboxes it.
            if (itemdata == null || itemdata.getStatus() == null || listType == null) {
                return;
            }
            if (itemdata.getStatus() == 1) {//授权中
                Bundle bundle = new Bundle();
                // The whole Record is passed on as a Parcelable under this key.
                bundle.putParcelable("authorize_phone_record_details_rsp_key", itemdata);
                Class fragment;
                String title;
                if (listType == ListType.AUTHORIZATION_RECORD) {
                    fragment = AuthorizingDervicesManagerFragment.class;
                    title = "授权中设备管理";
                } else {
                    fragment = AuthorizedDervicesManagerFragment.class;
                    title = "被授权中设备管理";
                }
                jumpWithBundle(title, fragment, bundle);
            } else if (itemdata.getStatus() == 2) {//2为归还状态
                Bundle bundle = new Bundle();
                bundle.putParcelable(ReturnDevicesDetailFragment.keyData, itemdata);
                String title;
                if (listType == ListType.AUTHORIZATION_RECORD) {
                    bundle.putInt(ReturnDevicesDetailFragment.keyType, ReturnDevicesDetailFragment.TYPE_LEND);
                    title = "授权的云手机";
                } else {
                    bundle.putInt(ReturnDevicesDetailFragment.keyType, ReturnDevicesDetailFragment.TYPE_BORROW);
                    title = "被授权的云手机";
                }
                jumpWithBundle(title, ReturnDevicesDetailFragment.class, bundle);
            }
        }
    }


    /**
     * At the last page it only ends loading; otherwise it advances and requests, e.g. totalPages 3
     * and currentPage 2 asks for page 3.
     */
    private void loadNextPage() {

        // 如果已经是最后一页，直接返回，不再请求
        if (currentPage >= totalPages) {
            adapter.getLoadMoreModule().loadMoreEnd(hasMoreData());
            return;
        }
        currentPage++;
        requestList();
    }

    /**
     * 授权记录
     */
    private void showAuthorizationRecords(Object eventData) throws Exception {
        // The payload is ignored and the type is fixed; resetting currentPage to 1 makes the
        // result replace the old list.
        listType = ListType.AUTHORIZATION_RECORD;
        currentPage = 1;
        adapter.setListType(ListType.AUTHORIZATION_RECORD);
        requestList();
    }

    /**
     * 被授权记录
     */
    private void showAuthorizedRecords(Object eventData) throws Exception {
        // Unlike the handler above, listType comes from the payload, which AuthorizeRecordFragment
        // posts as AUTHORIZED_RECORD with code 74.
        listType = (ListType) eventData;
        currentPage = 1;
        adapter.setListType(ListType.AUTHORIZED_RECORD);
        requestList();
    }

    /**
     * A new keyword is sent from page 1, so the results replace the list.
     */
    private void onSearchChanged(Object eventData) throws Exception {
        // The payload is the search box text, or "" when it is empty.
        searchKeyword = (String) eventData;
        currentPage = 1;
        requestList();
    }


    /**
     * Packs the flag and the wrapped type into the arguments that configViews reads back.
     */
    public static AuthorizePhoneListFragment newInstance(String moduleSuffix, boolean isAuthorizing, ListType listType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.keyIsAuthorizing, isAuthorizing);
        // parcelable 序列化
        bundle.putParcelable("authorize_phone_list_type", new TypeParcelable(listType));
        AuthorizePhoneListFragment fragment = new AuthorizePhoneListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Attaching this view routes the presenter's answers to showAuthorizePhoneResult and
        // showAuthorizePhoneError.
        presenter20 = new AuthorizePhonePresenter();
        presenter20.attachView(this);
        return presenter20;
    }

    private void requestList() {
        String status = isAuthorizing ? "1" : "2";
        // The base address comes from the backend.url system property, with a built-in default
        // when it is unset.
        String moduleSuffix = listType == ListType.AUTHORIZATION_RECORD ? System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/lend/history" : System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow/history";
        // Page size and page number are sent as strings, and the boolean tells the presenter this
        // is the first page.
        presenter20.authorizePhoneWithRemark(moduleSuffix, status, String.valueOf(pageSize), String.valueOf(currentPage), 0, currentPage == 1, searchKeyword);
    }

    @Override
    public void showAuthorizePhoneResult(AuthorizePhoneRsp result) {
        if (result != null) {
            if (currentPage == 1) {   // 首次加载，需要更新总页数和数据
                // totalPages is set only from the first page's response; a missing page count
                // counts as 1, which ends load-more at once.
                totalPages = result.getPages() != null ? result.getPages() : 1;

                if (result.getRecords() != null && !result.getRecords().isEmpty()) {
                    // 有数据时替换整个数据列表
                    adapter.setNewData(result.getRecords());

                    // 还有更多数据时允许继续加载
                    if (currentPage < totalPages) {
                        // E.g. totalPages 3 on page 1: loading is marked complete, so the next
                        // scroll to the end calls loadNextPage.
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        // 没有更多数据，禁用自动加载
                        adapter.getLoadMoreModule().loadMoreEnd(hasMoreData());
                    }

                    loadingProgressFrameLayout.showContent();
                } else {
                    // 首页无数据时显示空状态
                    showEmptyView();
                }
            } else {
                // 非首次加载，添加数据到现有列表
                if (result.getRecords() != null) {
                    // Later pages append; a null record list appends nothing but still updates the
                    // load-more state.
                    adapter.addData(result.getRecords());
                }

                // 还有更多数据时允许继续加载
                if (currentPage < totalPages) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    // 没有更多数据，禁用自动加载
                    adapter.getLoadMoreModule().loadMoreEnd(hasMoreData());
                }

                loadingProgressFrameLayout.showContent();
            }
        } else {
            // A null response clears the list and shows the empty state, whatever the page.
            adapter.setNewData(null);
            showEmptyView();
        }
    }

    @Override
    public void showAuthorizePhoneError(String errCode, String errMsg) {

    }

    /**
     * Returns true when there is no adapter yet, otherwise true while fewer than 15 items are
     * loaded; callers pass it to loadMoreEnd.
     */
    private boolean hasMoreData() {
        if (adapter == null) {
            return true;
        }
        return adapter.getData().size() < 15;
    }

    private void showEmptyView() {
        // Without a keyword the record placeholder is shown, with one the search placeholder.
        if (TextUtils.isEmpty(searchKeyword)) {
            loadingProgressFrameLayout.showEmpty(R.drawable.ic_empty_record, "", "");
        }else{
            loadingProgressFrameLayout.showEmpty(R.drawable.ic_empty_search, "", "");
        }
    }

    private String getEmptyMessage() {
        if (isAuthorizing) {
            return "授权中列表空空如也";
        } else {
            return "已归还列表空空如也";
        }
    }

    @Override
    public void refresh() {
        // Requests currentPage as it stands; with currentPage 1 the result replaces the list.
        requestList();
    }
}

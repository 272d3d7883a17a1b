/*
 * Lists the user's devices so each device's duration can be changed, and shows the hours still
 * available to recharge. DevicePresenter loads pages of devices, sorted by the chosen order, into
 * showDeviceList. DurationPayPresenter handles the rest: the change button fetches prices,
 * showDurationPrices opens a dialog, picking a price submits the recharge, and showPayInfo reloads
 * both the list and the hours. Refresh, a new sort order and a successful payment restart from
 * page 1, and reaching the list's end fetches the next page. Both presenters come from base-class
 * hooks and must exist before initData uses them.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.DurationChangeRsp;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.DurationChangeAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.contract.DurationChangeContract;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.presenter.DurationPayPresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ld.yunphone.view.DurationDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

public class DurationChangeFragment extends BaseFragment implements CommonActivity.ActivityCallback, PageStateListener, DurationChangeContract.View2, DeviceContract.DeviceView {
  @BindView(R.id.duration)
  TextView duration;
  @BindView(R.id.rcy_change)
  RecyclerView rcyChange;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  @BindView(R.id.progress_layout)
  ProgressFrameLayout mProgressFrameLayout;
  private DurationChangeAdapter adapter;

  private DurationPayPresenter payPresenter;
  private DevicePresenter queryPresenter;
  /**
   * The page last requested; requestList resets it to 1 and lazyLoadData advances it.
   */
  private int pageNum = 1;
  private int pageSize = 10000;

  /**
   * Sort order sent with every list request; only the sort popup changes it.
   */
  private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEFAULT;

  @Override
  public int getLayoutResId() {
    return R.layout.frag_duration_change;
  }

  @Override
  public void configViews() {
    setProgressLayout(mProgressFrameLayout, this);
    refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
    rcyChange.setLayoutManager(new LinearLayoutManager(baseActivity));
    adapter = new DurationChangeAdapter();
    rcyChange.setAdapter(adapter);
    refresh.setOnRefreshListener(j -> reloadData(j));
    // The cast selects the adapter's child-click listener type for the lambda.
    adapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) (baseAdapter, view, position) -> onItemChildClick(baseAdapter, view, position));
    adapter.setOnLoadMoreListener(() -> lazyLoadData(), rcyChange);
  }

  private void reloadData(RefreshLayout j) {
    requestList(false);
  }

  private void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
    if (view.getId() == R.id.change) {
      PhoneRsp.RecordsBean records = adapter.getItem(position);
      // A null item makes the tap do nothing.
      if (records != null)
        payPresenter.changeDuration(1, records.cardType, records.deviceId);
    }
  }

  private void lazyLoadData() {
    // Pre-increments pageNum, so after page 1 it asks for page 2. Unlike requestList, it passes
    // null as the third argument instead of 0 and never shows the progress view.
    queryPresenter.loadMyDevicesSorted(++pageNum, Integer.valueOf(-1), null, DeviceOrderByUtils.toOrderParam(orderBy), false);
  }

  private void requestList(boolean showProgress) {
    // Restarts paging, so the next load-more asks for page 2.
    pageNum = 1;
    queryPresenter.loadMyDevicesSorted(pageNum, Integer.valueOf(-1), Integer.valueOf(0), DeviceOrderByUtils.toOrderParam(orderBy), showProgress);
  }

  @Override
  public RxPresenter bindRxPresenter() {
    payPresenter = new DurationPayPresenter();
    payPresenter.attachView(this);
    return payPresenter;
  }

  @Override
  public BasePresenter createPresenter() {
    // Stores the presenter in queryPresenter while returning it to the base class.
    return queryPresenter = new DevicePresenter(this);
  }

  @Override
  public void initData() {
    // Relies on both presenters having been created by the base-class hooks.
    requestList(true);
    payPresenter.loadCommonControl();
  }

  @Override
  public void showDeviceList(PhoneRsp phoneRsp, QueryModel queryModel) {
    // Ends the pull-to-refresh animation on any result, empty or not.
    refresh.finishRefresh(true);
    if (phoneRsp != null && phoneRsp.records != null && !phoneRsp.records.isEmpty()) {
      // Page 1 replaces the data and scrolls to the top; later pages are appended.
      if (phoneRsp.current == 1) {
        rcyChange.scrollToPosition(0);
        adapter.setNewData(phoneRsp.records);
      } else {
        adapter.addData(phoneRsp.records);
      }
      // With pageNum 2 and 3 pages, load-more stays open; at page 3 loading ends.
      if (pageNum < phoneRsp.pages) {
        adapter.loadMoreComplete();
      } else {
        adapter.loadMoreEnd(hasNoMoreData());
      }
    } else {
      // An empty first page clears the list and shows the empty layout; an empty later page only
      // ends loading.
      if (pageNum == 1) {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.item_empty_common, rcyChange);
      } else {
        adapter.loadMoreEnd(hasNoMoreData());
      }
    }
  }

  @Override
  public void showBorrowError(String code, String msg, String uid) {

  }

  /**
   * Compares the total item count with 15, so 12 items gives true; with no adapter it is also
   * true.
   */
  private boolean hasNoMoreData() {
    if (adapter == null)
      return true;
    return adapter.getData().size() < 15;
  }

  @Override
  public void showDurationPrices(List<CphPrice> cphPrices, int id) {
    // With no prices, a toast says this device type has no duration packages yet.
    if (cphPrices == null || cphPrices.isEmpty()) {
      ToastHelper.showToast("此设备类型暂未上架时长充值套餐");
      return;
    }
    DurationDialog dialog = new DurationDialog(baseActivity);
    dialog.setPrices(cphPrices);
    // The id that came with the prices is carried into the recharge request as a string.
    dialog.setSelectListener(price -> submitRecharge(dialog, id, price));
    dialog.show();
  }

  private void submitRecharge(DurationDialog dialog, int id, CphPrice price) {
    // Closes the dialog before submitting, so a second pick cannot come from the same dialog.
    dialog.dismiss();
    payPresenter.changeDurationWithCoupon(price.getId(), String.valueOf(id), 2);
  }

  @Override
  public void showPayInfo(YunPhonePayBean data) {
    ToastHelper.showToast("时长续费成功");
    // After a successful payment, both the device list and the available hours are reloaded.
    requestList(true);
    payPresenter.loadCommonControl();
  }

  @Override
  public void showDurationError(String tipCode, String msg) {
    ToastHelper.showToast(msg);
  }

  @Override
  public void showDurationChange(DurationChangeRsp durationChangeRsp) {
    if (durationChangeRsp != null) {
      // The text is the label, then usableHour, then the hours suffix; 5 is shown as 5 followed by
      // that suffix.
      duration.setText("可充值时长:" + durationChangeRsp.usableHour + "小时");
    }
  }

  @Override
  public void refresh() {
    requestList(true);
  }

  @Override
  public void onActionClick(View view) {
    // The page-state action opens the sort popup instead of retrying the request.
    onRetryClick(view);
  }

  // Shows the sort-order popup below the given anchor view.
  private void onRetryClick(View view) {
    // Does nothing before configViews has created the adapter.
    if (adapter == null)
      return;
    EasyPopup popup = EasyPopup.create().setContentView(baseActivity, R.layout.item_device_list_popup)
        .setAnimationStyle(R.style.TopPopAnim)
        .setFocusAndOutsideEnable(true)
        .apply();
    // Shifts the popup 113 dp to the left, converted to pixels, so it opens under the anchor.
    popup.showAsDropDown(view, -DisplayUtils2.dp2px(113.0F), 0);
    popup.findViewById(R.id.tv_order_by_device_time_asc).setOnClickListener((popupView) -> {
      onOrderByDeviceTimeAsc(popup, popupView);
    });
    popup.findViewById(R.id.tv_order_by_device_time_desc).setOnClickListener((popupView) -> {
      onOrderByDeviceTimeDesc(popup, popupView);
    });
    popup.findViewById(R.id.tv_order_by_device_name_asc).setOnClickListener((popupView) -> {
      onOrderByDeviceNameAsc(popup, popupView);
    });
    popup.findViewById(R.id.tv_order_by_device_name_desc).setOnClickListener((popupView) -> {
      onOrderByDeviceNameDesc(popup, popupView);
    });
  }

  private void onOrderByDeviceTimeAsc(EasyPopup popup, View view) {
    applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC, popup);
  }

  private void onOrderByDeviceTimeDesc(EasyPopup popup, View view) {
    applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC, popup);
  }

  private void onOrderByDeviceNameAsc(EasyPopup popup, View view) {
    applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC, popup);
  }

  private void onOrderByDeviceNameDesc(EasyPopup popup, View view) {
    applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC, popup);
  }

  private void applyOrder(DeviceOrderBy order, EasyPopup popup) {
    this.orderBy = order;
    // Dismisses the popup only if it is showing, then reloads from page 1 with the progress view.
    if (popup != null && popup.isShowing())
      popup.dismiss();
    requestList(true);
  }

}

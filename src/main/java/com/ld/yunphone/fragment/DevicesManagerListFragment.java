/*
 * Lists the user's cloud phones in a RecyclerView through DeviceListAdapter; the host pushes
 * records in with showRecords, and nothing is fetched here. The host can switch the renewal
 * display, select or clear all items, read the selected devices and register a ToggleListener for
 * the adapter. Each event from the EventBus subscription redraws the list and starts a repeating
 * TimerHelper timer, and onDestroy disposes all of those timers. Taps on devices that are
 * mid-change are blocked.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.adapter.DeviceListAdapter;
import com.ld.yunphone.input.ToggleListener;
import com.ld.yunphone.utils.TimerHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DevicesManagerListFragment extends BaseFragment {
  @BindView(R.id.list)
  RecyclerView rcyDevice;

  public enum TYPE {
    NORMAL,
    SHOW_RENEWAL
  }

  /**
   * Read in configViews to set the adapter's renewal flag; it stays NORMAL when the no-arg
   * constructor is used.
   */
  private TYPE type = TYPE.NORMAL;

  private DeviceListAdapter adapter;
  private ToggleListener adapterListener;
  /**
   * Gains one timer per received event; each one keeps running until onDestroy.
   */
  private final List<Disposable> subscriptions = new ArrayList<>();
  public DevicesManagerListFragment() {
  }

  public DevicesManagerListFragment(TYPE type) {
    this.type = type;
  }

  /**
   * Requires configViews to have run first, because adapter is used here without a null check.
   */
  public void setType(TYPE type) {
    this.type = type;
    if (type == TYPE.SHOW_RENEWAL) {
      adapter.setShowRenewal(true);
    } else {
      adapter.setShowRenewal(false);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Does nothing before the adapter exists or for a null list; requested picks the search-empty
   * layout over the device-empty layout.
   */
  public void showRecords(List<PhoneRsp.RecordsBean> records, boolean requested) {
    if (records == null || adapter == null)
      return;
    updateRecords(records, requested);
  }

  private void updateRecords(List<PhoneRsp.RecordsBean> records, boolean requested) {
    adapter.setNewData(records);
    updateEmptyView(requested);
    updateLoadMore();
  }

  private void updateEmptyView(boolean searchRequest) {
    if (adapter == null)
      return;
    if (searchRequest) {
      adapter.setEmptyView(R.layout.common_empty_search_list, rcyDevice);
    } else {
      adapter.setEmptyView(R.layout.common_empty_device_list, rcyDevice);
    }
  }

  private void updateLoadMore() {
    // Load-more stays active only with more than 5 items: 6 records enable it, and 5 mark loading
    // as ended.
    if (adapter.getData().size() > 5) {
      adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
        }
      }, rcyDevice);
      adapter.setLoadMoreEnd(false);
    } else {
      adapter.setOnLoadMoreListener(null, rcyDevice);
      adapter.setLoadMoreEnd(true);
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.frag_device_manger_list;
  }

  @Override
  public void initData() {

  }

  @Override
  public void configViews() {
    rcyDevice.setLayoutManager(new LinearLayoutManager(baseActivity));
    adapter = new DeviceListAdapter();
    if (type == TYPE.SHOW_RENEWAL) {
      adapter.setShowRenewal(true);
    } else {
      adapter.setShowRenewal(false);
    }
    // A placeholder listener is set first; a listener given earlier through setAdapterListener
    // replaces it below.
    adapter.setSelectionListener(new ToggleListener() {
      @Override
      public void onToggled(boolean selectAll) {
      }
    });
    rcyDevice.setAdapter(adapter);
    updateEmptyView(false);
    adapter.setOnItemClickListener(new DeviceInfoAdapter.OnItemSelectClickListener() {
      @Override
      public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        //云机更换中不支持切换到其他页面
        if (baseAdapter instanceof DeviceListAdapter) {
          // Checks the position against the data size before calling getItem.
          if (baseAdapter.getData().size() > position) {
            PhoneRsp.RecordsBean bean = ((DeviceListAdapter) baseAdapter).getItem(position);
            // A device changed within the last minute, or one whose system is changing, shows a
            // please-wait toast instead of the normal click handling.
            if (DeviceInfoUtils.isWithinLastMinute(getBaseActivity(), String.valueOf(bean.deviceId)) || bean.isSysChanging()) {
              ToastHelper.showToastShort("云手机更换中，请等待更换完成");
              return;
            }
            // Passes the tap to the interface's default onItemClick.
            DeviceInfoAdapter.OnItemSelectClickListener.super.onItemClick(baseAdapter, view, position);
          }
        }
      }
    });
    // Covers a listener that was set through setAdapterListener before the views were configured.
    if (adapterListener != null && adapter != null)
      adapter.setSelectionListener(adapterListener);
  }

  @Override
  protected void initViews() {
    super.initViews();
    // Registered through addDisposable; each event is handled by refreshPeriodically.
    addDisposable(EventBus
        .newBuilder(80)
        .onEvent((o) -> refreshPeriodically(o))
        .build());
  }

  /**
   * Redraws at once, then starts a TimerHelper interval with delay and period both 60 that redraws
   * on every tick.
   */
  private void refreshPeriodically(Object o) throws Exception {
    if (adapter != null)
      adapter.notifyDataSetChanged();
    Disposable subscription = TimerHelper.interval(60L, 60L, () -> refreshAdapter());
    subscriptions.add(subscription);
  }

  private void refreshAdapter() {
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }

  public void setSelectable(boolean selectable) {
    if (adapter != null)
      adapter.selectAll(selectable);
  }

  /**
   * Returns false before the adapter exists.
   */
  public boolean isSelectable() {
    if (adapter != null)
      return adapter.isAllSelected();
    return false;
  }

  public void setAdapterListener(ToggleListener adapterListener) {
    this.adapterListener = adapterListener;
  }

  /**
   * Returns only the selected devices, not every record, and returns null before the adapter
   * exists.
   */
  public List<PhoneRsp.RecordsBean> getRecords() {
    if (adapter != null)
      return adapter.getSelectedDevices();
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposes every timer started by events, so none keeps redrawing after the fragment is
    // destroyed.
    for (Disposable subscription: subscriptions)
      TimerHelper.dispose(subscription);
    subscriptions.clear();
    if (adapter != null)
      adapter.setSelectionListener(null);
    adapterListener = null;
  }
}

/*
 * Shows the outcome of a device change: a header with the summary, the failure count and a note
 * picked by code, followed by a list of the phones that failed. The result bean and the sync flag
 * come from the fragment arguments. configViews builds the header, attaches it to the adapter at
 * most once, loads the failed phones, and posts events 40 and 11 every time it runs. The back
 * button posts event 11 with 0 and closes the activity.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.AppEventBus;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.BaseDisposable;
import com.ld.yunphone.adapter.ChangeDeviceResultAdapter;
import com.ld.yunphone.bean.ChangeDeviceResultBean;

import java.util.List;

public class ChangeDeviceResultFragment extends BaseFragment {

  @BindView(R.id.rv_change_device_result)
  RecyclerView rvChangeDeviceResult;
  @BindView(R.id.fl_change_device_result)
  FrameLayout flChangeDeviceResult;
  @BindView(R.id.btn_back_home)
  TextView btnBackHome;
  @BindView(R.id.line_root_view)
  LinearLayout lineRootView;
  private ChangeDeviceResultAdapter resultAdapter;
  private ChangeDeviceResultBean resultBean;
  /**
   * When true, the header shows a fixed sync-in-progress message instead of the bean's message.
   */
  private boolean isSysData = false;//是否同步数据更换结果

  @Override
  public int getLayoutResId() {
    return R.layout.frag_change_device_result;
  }

  @Override
  public void configViews() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      resultBean = arguments.getParcelable("change_device_bean");
      isSysData = arguments.getBoolean("change_device_is_sys_data");
    }
    // The adapter is created once and reused if configViews runs again for the same fragment.
    if (resultAdapter == null) {
      resultAdapter = new ChangeDeviceResultAdapter();
    }
    View headView =
        LayoutInflater.from(getBaseActivity())
            .inflate(R.layout.adapter_change_device_result_head_item,
                (ViewGroup) rvChangeDeviceResult.getParent(), false);
    TextView tvChangeMessage = headView.findViewById(R.id.tv_change_message);
    View viewHeadLine = headView.findViewById(R.id.view_head_line);
    TextView tvChangeDeviceFailNumber =
        headView.findViewById(R.id.tv_change_device_failed_number);
    TextView tvSameSetMealChangeOnce =
        headView.findViewById(R.id.tv_same_set_meal_change_once);
    ImageView ivCardIcon = headView.findViewById(R.id.ig_new_card_type);
    View viewEmpty = headView.findViewById(R.id.view_empty);
    if (resultBean != null) {
      String message;
      if (isSysData) {
        message = "同步数据更换中";
      } else {
        message = resultBean.getMessage();
      }

      List<?> failBeanList = resultBean.getFailedPhoneList();
      tvChangeMessage.setText(message);
      // A null or empty failure list hides the divider, the count and the note, and shows the
      // spacer view instead.
      if (failBeanList == null || failBeanList.isEmpty()) {
        viewHeadLine.setVisibility(View.GONE);
        tvChangeDeviceFailNumber.setVisibility(View.GONE);
        tvSameSetMealChangeOnce.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
      } else {
        viewHeadLine.setVisibility(View.VISIBLE);
        tvChangeDeviceFailNumber.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
        String code = resultBean.getCode();
        // Code 2101 and code 2102 each pick their own string resource. Any other code leaves the
        // note's text unchanged, but the note is still made visible.
        if (code != null && !TextUtils.isEmpty(code)) {
          if (code.equals("2101")) {
            tvSameSetMealChangeOnce.setText(getString(R.string.same_set_meal_change_once));
          } else if (code.equals("2102")) {
            tvSameSetMealChangeOnce.setText(getString(R.string.same_set_not_available_devices));
          }
        }
        tvSameSetMealChangeOnce.setVisibility(View.VISIBLE);
        // Example: three failed phones give the text "更换失败:3".
        tvChangeDeviceFailNumber.setText("更换失败:" + failBeanList.size());
      }
      Integer newDeviceCardType = resultBean.getNewDeviceCardType();
      // The card icon is drawn only when the bean has a new-device card type.
      if (newDeviceCardType != null) {
        BaseDisposable.showCardIcon(newDeviceCardType, ivCardIcon);
      }
    }
    // This guard keeps the adapter at a single header even if configViews runs more than once.
    if (resultAdapter.getHeaderLayoutCount() == 0) {
      resultAdapter.addHeaderView(headView);
    }
    rvChangeDeviceResult.setLayoutManager(
        new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    rvChangeDeviceResult.setAdapter(resultAdapter);
    if (resultBean != null) {
      // The failed phones become the rows shown under the header.
      resultAdapter.setNewData(resultBean.getFailedPhoneList());
    }
    // Both events are posted each time the result screen is configured, whatever the outcome.
    AppEventBus.getInstance().post(40, 0);
    AppEventBus.getInstance().post(11, 1);
  }

  @Override
  public void initData() {
  }

  @OnClick(R.id.btn_back_home)
  public void onViewClicked(View view) {
    // The id check limits the back action to the bound button.
    if (view.getId() == R.id.btn_back_home) {
      AppEventBus.getInstance().post(11, 0);
      finishActivity();
    }
  }
}

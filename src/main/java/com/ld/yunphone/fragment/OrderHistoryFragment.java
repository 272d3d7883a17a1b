/*
 * Shows one kind of order history as a paged list: purchases, renewals or replacements and
 * upgrades, picked by the OrderType it holds. The user can copy an order id, view replacement
 * details, cancel an order or pay for it again. loadOrders turns the order type into presenter
 * arguments. The presenter answers through showRecharge, which fills or extends the adapter, and
 * through onRechargeFinished or onRechargeFailed, which reload from the start. Buying again first
 * runs a face-verification risk check, then starts a payment whose handle is finished in
 * onDestroy.
 */
package com.ld.yunphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ld.pay.ChargeLauncher;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.OrderItemThis;
import com.ld.projectcore.bean.RechargeRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.RechargeListAdapter;
import com.ld.yunphone.contract.RenewContract;
import com.ld.yunphone.presenter.RecordPresenter;

import java.io.Serializable;
import java.util.List;

public class OrderHistoryFragment extends BaseFragmentWithRefresh<OrderItemThis> implements
        PageStateListener, RenewContract.View2 {

    private RecordPresenter presenter;
    @BindView(R2.id.progress_layout)
    ProgressFrameLayout progressLayout;
    /**
     * Handle of the payment started by buyOrderAgain, null until a payment starts.
     */
    ChargeLauncher payHandle;
    private final String orderTypeKey = "ORDER_TYPE";
    /**
     * Stays null when the no-argument constructor is used and initArgs finds no OrderType; in that
     * case loadOrders sends no request.
     */
    private OrderType orderType;

    public OrderHistoryFragment() {

    }

    public OrderHistoryFragment(OrderType mOrderType) {
        this.orderType = mOrderType;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.color_f5f5f5;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_refresh_common;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new RecordPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<OrderItemThis, BaseViewHolder2> createAdapter() {
        RechargeListAdapter adapter = new RechargeListAdapter(null);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Guards against a stale position: the click is ignored if the position is past
                // the end of the current data.
                if (view != null && adapter instanceof RechargeListAdapter && adapter.getData().size() > position) {
                    OrderItemThis orderItem = (OrderItemThis) adapter.getData().get(position);

                    // The child view's id picks the action, and clicks on any other child do
                    // nothing.
                    if (view.getId() == R.id.replace_count) {
                        //更换明细
                        showReplaceDetail(orderItem);
                    } else if (view.getId() == R.id.tv_orderId) {
                        //复制
                        if (!TextUtils.isEmpty(orderItem.id)) {
                            ClipboardUtils.copyToClipboard(getBaseActivity(), orderItem.id, true);
                        }
                    } else if (view.getId() == R.id.btn_cancel_order) {
                        //取消订单
                        cancelOrder(orderItem.id);
                    } else if (view.getId() == R.id.btn_buy_order) {
                        //立即购买
                        buyOrderAgain(orderItem);
                    }
                }
            }

        });
        return adapter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.common_empty_record_list;
    }

    @Override
    public void configViews() {
        setProgressLayout(progressLayout, this);
        super.configViews();
    }

    @Override
    public void initData() {
        loadOrders(true);
    }

    @Override
    public void refresh() {
        loadOrders(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 reloads the orders if the account is logged in and closes the activity
        // otherwise. Other request codes get only the base handling.
        if (requestCode == 10001) {
            if (AccountApiImpl.getInstance().isLogin()) {
                initData();
            } else {
                finishActivity();
            }
        }
    }

    @Override
    public void showRecharge(RechargeRsp rechargeRsp) {

        getRefreshLayout().finishRefresh();
        // Only the start page replaces the list, and later pages are appended. With the page size
        // of 15, a page of 15 records leaves loading more open, while a page of 9 is shown and
        // marks the end.
        if (rechargeRsp != null && rechargeRsp.records != null && rechargeRsp.records.size() > 0) {
            this.setMaxPage(rechargeRsp.pages);
            if (this.getCurrentPage() == getStartPageIndex()) {
                this.getAdapter().setList(rechargeRsp.records);
            } else {
                this.getAdapter().addData(rechargeRsp.records);
            }

            if (rechargeRsp.records.size() < this.getPageSize()) {
                this.getAdapter().loadMoreEnd(true);
            } else {
                this.getAdapter().loadMoreComplete();
            }
        } else {
            // An empty or null reply clears the list only on the start page. On later pages the
            // rows already shown stay, and loading more is closed.
            if (this.getCurrentPage() == getStartPageIndex()) {
                this.getAdapter().setList((List<OrderItemThis>) null);
            }

            this.getAdapter().loadMoreEnd(true);
        }
        int length = this.getAdapter().getData().size();
        // Event 84 is posted with false whenever the list ends up empty after this reply.
        if (length == 0) {
            EventBus.getInstance().post(84, false);
        }
    }

    @Override
    public int getDefaultPageSize() {
        return 15;
    }

    /**
     * Load-more callbacks keep the existing rows by passing false, unlike refresh and initData.
     */
    @Override
    public void onFinish() {
        loadOrders(false);
    }

    @Override
    public void onProgress(int page, int pageSize) {
        loadOrders(false);
    }

    public void cancelOrder(String code) {
        presenter.renewByCode(code);
    }

    public void buyOrderAgain(OrderItemThis orderItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("meal_type", CardTypeManager.toPayCardTypeInfo(orderItem.cardType));
        bundle.putString("meal_name", orderItem.priceName);
        bundle.putInt("meal_num", orderItem.num);
        bundle.putInt("meal_device_total_number", orderItem.num);
        bundle.putInt("meal_price", orderItem.payAmount);
        // The payment's order_type is derived from the order. orderType 2 gives 3; otherwise
        // priceType 1 gives 2 and priceType 0 gives 1, and any other priceType leaves it unset.
        // For example, orderType 1 with priceType 0 sends 1.
        if (orderItem.orderType == 2) {
            bundle.putInt("order_type", 3);
        } else {
            if (orderItem.priceType == 1) {
                bundle.putInt("order_type", 2);
            } else if (orderItem.priceType == 0) {
                bundle.putInt("order_type", 1);
            }
        }

        // 检测风控
        RiskUtils.checkFaceVerifyRisk(new RiskUtils.RiskCheckCallback() {
            @Override
            public void onResult(boolean riskFound) {
                // When risk is found, the user is sent to face verification and no payment starts.
                // Buying again needs another tap afterwards.
                if (riskFound) {
                    jumpToCommon("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass());
                } else {
                    // The payment uses the order's price name, its amount as a string and its id.
                    // The returned handle is kept so onDestroy can finish it.
                    payHandle = UserSession.getInstance().pay(getBaseActivity(), orderItem.priceName, String.valueOf(orderItem.payAmount), orderItem.id, bundle, "ld_pay",
                            (result, error) -> onPayResult(result, error));
                }
            }

            private void onPayResult(Integer integer, Throwable throwable) {
                // Only a payment that returns no error refreshes the list; a failed one leaves it
                // as it is.
                if (throwable == null) {
                    getRefreshLayout().autoRefresh();
                }
            }
        });
    }

    /**
     * 显示更换明细
     */
    private void showReplaceDetail(OrderItemThis orderItem) {
        // Nothing opens when the order or its id is missing.
        if (orderItem != null && !TextUtils.isEmpty(orderItem.id)) {
            Bundle bundle = new Bundle();
            bundle.putString(DeviceReplaceUpgradeDetailRecordFragment.orderIdKey, orderItem.id);
            bundle.putInt(DeviceReplaceUpgradeDetailRecordFragment.replaceNumKey, orderItem.num);
            jumpWithBundle("更换明细", DeviceReplaceUpgradeDetailRecordFragment.class, bundle);
        }
    }

    @Override
    public void onRechargeFinished() {
        loadOrders(true);
    }

    @Override
    public void onRechargeFailed() {
        loadOrders(true);
    }

    /**
     * Arguments sent for each type: buy sends 0 and 0, renewal sends 0 and 1, and replace or
     * update sends 2 and 1, each with the current page and page size. A null type sends nothing.
     */
    private void loadOrders(boolean isResetData) {
        if (orderType == OrderType.ORDER_BUY) {
            //购买
            presenter.renewWithDuration(getCurrentPage(), getPageSize(), 0, 0, isResetData);
        } else if (orderType == OrderType.ORDER_RENEWAL) {
            //续费
            presenter.renewWithDuration(getCurrentPage(), getPageSize(), 0, 1, isResetData);
        } else if (orderType == OrderType.ORDER_REPLACE_UPDATE) {
            //更新/更换
            presenter.renewWithDuration(getCurrentPage(), getPageSize(), 2, 1, isResetData);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initArgs reads back.
        outState.putSerializable(orderTypeKey, orderType);
    }


    @Override
    public void initArgs(Bundle bundle) {
        if (bundle != null && bundle.containsKey(orderTypeKey)) {
            Serializable value = bundle.getSerializable(orderTypeKey);
            // A value of any other type is ignored, leaving orderType as it was.
            if (value instanceof OrderType) {
                orderType = (OrderType) value;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Event 85 is posted with 0 each time the fragment is destroyed, and then any started
        // payment is finished.
        EventBus.getInstance().post(85, 0);
        if (payHandle != null) {
            payHandle.finishPay();
        }
    }

    public enum OrderType {
        ORDER_BUY, ORDER_RENEWAL, ORDER_REPLACE_UPDATE
    }
}

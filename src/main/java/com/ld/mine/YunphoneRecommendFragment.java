/*
 * Screen where the user picks an app (from a hot-search tag cloud, a search picker or a single
 * search hit) and then sees articles and cloud-phone purchase options tied to it.
 * SearchAppPresenter supplies data through the SearchView callbacks: showHotSearch fills the tags,
 * and showSearchResult either applies one app or opens a picker whose choice comes back in
 * onActivityResult. Applying an app runs updateAppIcon, updateArticles and updateRecommendations;
 * the last swaps one shared list between newbie price items and card-type rows. Payment goes
 * startPay, order request, showYunPhonePay, openPayment, then a face-verify risk check, with
 * payInProgress blocking repeat payments and price changes until endPaying.
 */
package com.ld.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.mine.adapter.AppArticalAdapter;
import com.ld.mine.adapter.HotSearchTagAdapter;
import com.ld.mine.adapter.RecommendDeviceAdapter;
import com.ld.mine.contract.SearchContract;
import com.ld.mine.presenter.SearchAppPresenter;
import com.ld.pay.ChargeLauncher;
import com.ld.pay.util.PayStringUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ArticleList;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.HotSearchAppBean;
import com.ld.projectcore.bean.SearchAppWithNameBean;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.callback.PayResultCallback;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.adapter.YunPhonePayAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunphoneRecommendFragment extends BaseFragment implements SearchContract.SearchView {
    @BindView(R2.id.app_icon)
    ImageView appIcon;
    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R2.id.show_hot_list)
    RTextView showHotList;
    /**
     * Rebuilt whenever the visible tag list changes. The tag click handler reads items from it by
     * position, so it must match what flowlayout shows.
     */
    private HotSearchTagAdapter hotSearchAdapter;

    /**
     * Flipped by each toggleHotList call. When true, the next call shows the whole list; when
     * false and more than ten apps exist, it shows the first ten.
     */
    private boolean hotListExpanded = false;
    /**
     * Last list from showHotSearch. toggleHotList takes its first ten as a subList view of this
     * list, not a copy.
     */
    private List<HotSearchAppBean> hotSearchApps = new ArrayList<>();
    @BindView(R2.id.recommend)
    RLinearLayout lyRecommend;

    @BindView(R2.id.list)
    RecyclerView recommendYunphoneList;

    @BindView(R2.id.artical)
    RLinearLayout lyArtical;

    @BindView(R2.id.artical_list)
    RecyclerView articalList;

    @BindView(R2.id.delete)
    ImageView deleteView;

    @BindView(R2.id.pay)
    RTextView pay;

    @BindView(R2.id.bottom_action_bar)
    RLinearLayout bottomActionBar;

    private RecommendDeviceAdapter recommendDeviceAdapter;
    private AppArticalAdapter articleAdapter;
    private YunPhonePayAdapter payAdapter;
    private ChargeLauncher paymentHandle;
    private PayResultCallback payCallback;
    /**
     * Set in startPay just before the order request. Cleared only by endPaying, which runs from
     * the risk-check callback in openPayment and from showKeywordTip.
     */
    private boolean payInProgress = false;
    /**
     * Read from the fragment arguments in initData, and false when there are none. It is passed on
     * to purchase navigation and gates the analytics event in showYunPhonePay.
     */
    private boolean trackOperationEvents;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_yunphone_recommend;
    }

    @Override
    public void configViews() {
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag position indexes the current adapter, which holds either all hot apps or
                // only the first ten. Blank names are ignored, and the progress dialog is hidden
                // again by showSearchResult or showEmpty.
                if (hotSearchAdapter != null) {
                    HotSearchAppBean hotSearchAppBean = hotSearchAdapter.getItem(position);
                    if (hotSearchAppBean != null) {
                        String appName = hotSearchAppBean.name;
                        if (!TextUtils.isEmpty(appName)) {
                            presenter.searchApps(appName.trim());
                            showProgressDialogView("正在搜索");
                        }
                    }
                }

                // Returning true consumes the tag click.
                return true;
            }
        });
        recommendYunphoneList.setLayoutManager(new LinearLayoutManager(getContext()));
        articalList.setLayoutManager(new LinearLayoutManager(getContext()));
        articleAdapter = new AppArticalAdapter(null);
        articleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int holdPos) {
                // The article adapter only ever holds the one selected app (see updateArticles).
                // Only the first of its articles is opened, as detail type 1 with that article's
                // id.
                SearchAppWithNameBean searchAppWithNameBean = articleAdapter.getData().get(holdPos);
                List<ArticleList> articleLists = searchAppWithNameBean.getArticleList();
                if (articleLists != null && !articleLists.isEmpty()) {
                    ArticleList articleList = articleLists.get(0);
                    Bundle arguments = new Bundle();
                    arguments.putInt("type", 1);
                    arguments.putInt("id", articleList.getId());
                    jumpWithBundle("详情", RouteNavigator.getWelfareDetailFragment().getClass(), arguments);
                }
            }

        });
        articalList.setAdapter(articleAdapter);

        recommendDeviceAdapter = new RecommendDeviceAdapter(getContext(), null);
        // This adapter and recommendDeviceAdapter take turns on the same recommendYunphoneList;
        // updateRecommendations decides which one is attached.
        payAdapter = new YunPhonePayAdapter(R.color.C_F7F7F7);
        payAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectPayItem((BaseRecyclerAdapter) adapter, view, position);
        });
    }

    private void selectPayItem(BaseRecyclerAdapter adapter, View view, int position) {
        // The selection is frozen while a payment runs, because openPayment reads getSelectedPrice
        // again after the order comes back and must see the item that was ordered.
        if (lazyLoadData()) {
            return;
        }
        List<CphPrice> payList = payAdapter.getData();
        // Single selection: tapping the already checked item leaves it checked, and tapping
        // another clears every flag and checks that one. Example: with three prices and the first
        // checked, tapping position 2 gives false, false, true.
        if (!payList.isEmpty() && position >= 0) {
            CphPrice p = payList.get(position);
            //如果和当前选中的不同
            if (!p.isCheck()) {
                //取消选中的其他
                for (CphPrice l : payList) {
                    l.setCheck(false);
                }
                p.setCheck(true);
            }
            payAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        presenter.loadPage(2);
        Bundle arguments = getArguments();
        // Without arguments, trackOperationEvents keeps its default of false.
        if (arguments != null) {
            trackOperationEvents = PurchaseArguments.isSingleSource(arguments);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new SearchAppPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Assigned in bindRxPresenter; every presenter call in this class assumes that has already
     * run.
     */
    private SearchAppPresenter presenter;

    @Override
    public void showSearchResult(List<SearchAppWithNameBean> searchApps) {
        hideProgressDialogView();
        // Exactly one match is applied at once. Zero or several matches open
        // ApplicationSearchFragment with the list under "data", and the user's choice returns
        // through onActivityResult.
        if (searchApps.size() == 1) {
            SearchAppWithNameBean searchAppWithNameBean = searchApps.get(0);
            updateAppIcon(searchAppWithNameBean);
            updateArticles(searchAppWithNameBean);
            updateRecommendations(searchAppWithNameBean);
        } else {
            Bundle bundle = new Bundle();
            // The cast needs the presenter to deliver an ArrayList; any other List type throws
            // ClassCastException here.
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) searchApps);
            startCommonActivityForResult(R.color.transparent, "", ApplicationSearchFragment.class, bundle, ApplicationSearchFragment.REQUEST_SELECT_APP);
        }
    }

    @Override
    public void showEmpty() {
        hideProgressDialogView();
    }

    @Override
    public void showHotSearch(List<HotSearchAppBean> searcHotList) {
        // A null list is ignored and the previous tags stay.
        if (searcHotList != null) {
            hotSearchApps = searcHotList;
            // Up to ten apps are shown without the expand toggle; from eleven on, the toggle
            // appears and toggleHotList chooses the first view. Example: with 15 apps and
            // hotListExpanded false, the first ten show and the toggle reads 更多应用.
            if (hotSearchApps.size() < 11) {
                showHotList.setVisibility(View.GONE);
                hotSearchAdapter = new HotSearchTagAdapter(getBaseActivity(), hotSearchApps);
                flowlayout.setAdapter(hotSearchAdapter);
            } else {
                showHotList.setVisibility(View.VISIBLE);
                toggleHotList();
            }
        }
    }

    @OnClick({R2.id.app_icon, R2.id.show_hot_list, R2.id.delete, R2.id.to_new, R2.id.pay})
    public void onViewClicked(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.app_icon) {
            startCommonActivityForResult(R.color.transparent, "", ApplicationSearchFragment.class, null, ApplicationSearchFragment.REQUEST_SELECT_APP);
        } else if (id == R.id.show_hot_list) {
            toggleHotList();
        } else if (id == R.id.delete) {
            // Resets the screen to its empty state: add icon, no delete button, no articles, no
            // recommendation section and no price bar.
            updateAppIcon(null);
            updateRecommendations(null);
            updateArticles(null);
        } else if (id == R.id.to_new) {
            jumpWithBundle("", RouteNavigator.getYunNewbieFragment().getClass(), null);
        } else if (id == R.id.pay) {
            startPay();
        }
    }

    private void toggleHotList() {

        // Trace with 15 apps: with the flag false, the first ten show under the 更多应用 label and the
        // flag flips to true. The next call keeps all 15, shows 收起应用 and flips back to false.
        List<HotSearchAppBean> searchHotList = hotSearchApps;
        if (hotListExpanded) {
            showHotList.setText("收起应用");
            showHotList.getHelper().setIconNormalRight(AppCompatResources.getDrawable(getBaseActivity(), R.drawable.ic_grey_up));
        } else if (!hotListExpanded && searchHotList.size() > 10) {
            searchHotList = hotSearchApps.subList(0, 10);
            showHotList.setText("更多应用");
            showHotList.getHelper().setIconNormalRight(AppCompatResources.getDrawable(getBaseActivity(), R.drawable.ic_grey_down));
        }
        // A new adapter is built each time, so hotSearchAdapter always matches the list being
        // shown.
        hotSearchAdapter = new HotSearchTagAdapter(getBaseActivity(), searchHotList);
        flowlayout.setAdapter(hotSearchAdapter);
        hotListExpanded = !hotListExpanded;
    }

    private void updateRecommendations(SearchAppWithNameBean searchAppWithNameBean) {
        // The newbie price list appears only when the stored is_new_user_guide value is exactly 1
        // and the app has a non-empty prize list. Otherwise the card-type rows are used.
        int isNewUser = SpUtil.getInt(BaseApplication.getsInstance(), "is_new_user_guide", 0);
        boolean cphNewbiePriceCanDisplay;
        if (searchAppWithNameBean != null
                && searchAppWithNameBean.getPrizeList() != null
                && !searchAppWithNameBean.getPrizeList().isEmpty()
                && isNewUser == 1) {
            cphNewbiePriceCanDisplay = true;
        } else {
            cphNewbiePriceCanDisplay = false;
        }
        bottomActionBar.setVisibility(cphNewbiePriceCanDisplay ? View.VISIBLE : View.GONE);
        if (!cphNewbiePriceCanDisplay) {
            payAdapter.setNewData(null);
        }
        if (searchAppWithNameBean == null) {
            lyRecommend.setVisibility(View.GONE);
        } else {
            if (cphNewbiePriceCanDisplay) {
                List<CphPrice> prizeList = searchAppWithNameBean.getPrizeList();
                // The first price starts checked, so a selection exists for the pay button without
                // a tap.
                prizeList.get(0).setCheck(true);
                payAdapter.setNewData(searchAppWithNameBean.getPrizeList());
                recommendYunphoneList.setAdapter(payAdapter);
                lyRecommend.setVisibility(View.VISIBLE);
            } else {
                // getCardType holds comma-separated card types, and each piece becomes one row.
                String supportMode = searchAppWithNameBean.getCardType();
                if (!TextUtils.isEmpty(supportMode)) {
                    // Example: "1,3" gives rows "1" and "3". Tapping the "3" row parses 3 and
                    // passes it, with the full "1,3" string and trackOperationEvents, to
                    // PurchaseArguments.fromCheckState before jumping.
                    String[] checkArray = supportMode.split(",");
                    if (checkArray.length > 0) {
                        recommendDeviceAdapter.setNewData(Arrays.asList(checkArray));
                        BaseRecyclerAdapter.OnItemClickListener buy = new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                                List<String> deviceSet = recommendDeviceAdapter.getData();
                                // Out-of-range positions and non-numeric pieces are ignored, so
                                // tapping such a row does nothing.
                                if (position >= 0 && position < deviceSet.size()) {
                                    String checkState = deviceSet.get(position);
                                    if (!TextUtils.isEmpty(checkState) && PayStringUtils.isNumeric(checkState)) {
                                        PurchaseArguments data = PurchaseArguments.fromCheckState(Integer.parseInt(checkState), supportMode, trackOperationEvents);
                                        jumpWithParams(data);
                                    }
                                }
                            }
                        };
                        recommendDeviceAdapter.setOnItemClickListener(buy);
                        // the row's 购买 button (the adapter's child click) buys as the row does
                        recommendDeviceAdapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) (adapter, view, position) -> buy.onItemClick(adapter, view, position));
                        recommendYunphoneList.setAdapter(recommendDeviceAdapter);
                        lyRecommend.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An app with no card types hides the section and empties both adapters.
                    recommendDeviceAdapter.setNewData(null);
                    payAdapter.setNewData(null);
                    lyRecommend.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 是否展示搜索app
     */
    private void updateAppIcon(SearchAppWithNameBean searchAppWithNameBean) {
        // No app means the add icon is shown and the delete button is hidden.
        if (searchAppWithNameBean == null) {
            appIcon.setImageResource(R.drawable.ic_add);
            deleteView.setVisibility(View.GONE);
        } else {
            // A selected app without an icon URL hides the delete button but keeps whatever image
            // appIcon already shows.
            if (!TextUtils.isEmpty(searchAppWithNameBean.getIcon())) {
                // The image is loaded with a 12 dp transform value converted to pixels for the
                // current display.
                ImageLoader.loadImageWithTransform(getContext(), searchAppWithNameBean.getIcon(), appIcon, DisplayUtils2.dp2px(12.0F));
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    private void updateArticles(SearchAppWithNameBean searchAppWithNameBean) {
        // Cleared first, so the adapter never holds more than the one current app.
        articleAdapter.setNewData(null);
        if (searchAppWithNameBean != null) {
            articleAdapter.addData(searchAppWithNameBean);
            lyArtical.setVisibility(View.VISIBLE);
        } else {
            lyArtical.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null result Intent are checked. The picker's choice sits
        // in a Bundle under "commonFragmetnArguments", with the app under "data".
        if (data != null) {
            switch (requestCode) {
                case ApplicationSearchFragment.REQUEST_SELECT_APP:
                    Bundle arguments = data.getParcelableExtra("commonFragmetnArguments");
                    if (arguments != null) {
                        SearchAppWithNameBean searchAppWithNameBean = arguments.getParcelable("data");
                        if (searchAppWithNameBean != null) {
                            // These are the same three updates as for a single search hit; each
                            // touches its own views, so their order does not matter.
                            updateRecommendations(searchAppWithNameBean);
                            updateArticles(searchAppWithNameBean);
                            updateAppIcon(searchAppWithNameBean);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void startPay() {
        // Fast repeated clicks are dropped before the in-progress check, so they produce no toast.
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        //流程未走完，不允许重复点击
        if (lazyLoadData()) {
            ToastHelper.showToast("正在支付");
            return;
        }
        //1.获取选中云手机数据
        if (payAdapter != null) {
            CphPrice currentPrice = payAdapter.getSelectedPrice();
            if (currentPrice != null) {
                beginPaying();
                presenter.loadList(currentPrice.getId(), 1, 0);
            }
        }
    }

    @Override
    public void showYunPhonePay(YunPhonePayBean yunPhonePayBean) {
        // A zero pay amount finishes the activity without opening payment.
        int orderId = yunPhonePayBean.getId();
        if (yunPhonePayBean.getPayAmount() != 0) {
            //实例化支付提供者
            openPayment(String.valueOf(yunPhonePayBean.getPayAmount() + yunPhonePayBean.getIpPayAmount()),
                    String.valueOf(orderId));
            if (trackOperationEvents) {
                Map<String, Object> params = new HashMap<>();
                params.put("order_id", "" + orderId);
                params.put("operation_event", "pay_by_recommend_cloud_phones");
                Analytics.getInstance().reportEvent("user_operation", params);
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Reads the selected price again, so it relies on the selection staying frozen since startPay.
     * A face-verify risk sends the user to verification and skips payment; otherwise
     * UserSession.pay starts it with channel "ld_pay", and the handle is kept for onDestroy.
     * Either way, endPaying runs in the callback and allows the next attempt.
     */
    public void openPayment(String serialNumber, String orderId) {
        if (payAdapter != null) {
            CphPrice currentPrice = payAdapter.getSelectedPrice();
            if (currentPrice != null) {
                Bundle paybundle = new Bundle();
                // The bundle describes one unit of the chosen plan: its card type, price and name.
                paybundle.putParcelable("meal_type", CardTypeManager.toPayCardTypeInfo(currentPrice.getCardType()));
                paybundle.putInt("meal_price", currentPrice.getPrice());
                paybundle.putString("meal_name", currentPrice.getName());
                paybundle.putInt("meal_num", 1);
                paybundle.putInt("meal_device_total_number", 1);
                //2 设置支付的来源
                paybundle.putInt("order_type", 1);
                // Kept in a field so onDestroy can drop it.
                payCallback = new PayResultCallback(baseActivity);
                RiskUtils.checkFaceVerifyRisk(new RiskUtils.RiskCheckCallback() {
                    @Override
                    public void onResult(boolean riskStatus) {
                        if (riskStatus) {
                            jumpToCommon("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass());
                        } else {
                            //6 构造支付的组件
                            paymentHandle = UserSession.getInstance()
                                    .pay(getBaseActivity(),
                                            currentPrice.getName(),
                                            serialNumber,
                                            orderId,
                                            paybundle,
                                            "ld_pay",
                                            payCallback);

                        }
                        endPaying();
                    }
                });

            }
        }
    }

    @Override
    public void showKeywordTip(String key, String tip) {
        ToastHelper.showToast(tip);
        // Any tip from the presenter ends the payment attempt, so the pay button works again.
        endPaying();
    }

    private void beginPaying() {
        payInProgress = true;
    }

    private void endPaying() {
        payInProgress = false;
    }

    /**
     * 支付中，不再获取。
     *
     * @return 是否支付中
     */
    private boolean lazyLoadData() {
        return payInProgress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // finishPay is called only if a payment handle was ever created. The soft-input listener
        // is removed only when the host activity and its window exist.
        if (payCallback != null) {
            payCallback = null;
        }
        if (paymentHandle != null) {
            paymentHandle.finishPay();
        }
        Window w;
        if (getBaseActivity() != null && ((w = getBaseActivity().getWindow()) != null)) {
            KeyboardUtils.unregisterSoftInputChangedListener(w);
        }
    }
}

/*
 * Shows a full-height side panel on the left of the device streaming activity. The panel lists the
 * user's cloud phones page by page and has controls for the virtual-key bar and the stream
 * definition. onCreateDialog builds the window once, fills the header from a disk-cached record
 * keyed by the order id, wires the listeners, then calls initData, which attaches a
 * YunPhonePresenter to this fragment and requests the first page. The presenter answers through
 * getYunPhone or getYunPhoneError, which append records or roll back the page counter, and
 * scrolling requests the next page while pages remain. Picking another phone finishes the host
 * activity and starts a new one, while picking a definition saves it, passes it to the host and
 * closes the panel.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.base.view.IBaseInitialization;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.activity.DeviceMediaActivity;
import com.ld.yunphone.adapter.PhoneListSimpleAdapter;
import com.ld.yunphone.iview.IYunPhoneView;
import com.ld.yunphone.presenter.YunPhonePresenter;
import com.ld.yunphone.utils.MyUtils;
import com.ld.yunphone.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 侧边栏云手机列表弹窗
 */
public class PhoneLeftDialog extends DialogFragment implements IYunPhoneView.view, IBaseInitialization {

    /**
     * Index of the list item that last caused a switch; -1 means none yet, so the first click on
     * any row passes the position check.
     */
    private int thePosition = -1;
    private PopupWindow popWindow;//定义popupwindow弹窗
    private TextView tv_high;
    private TextView tv_mid;
    private TextView tv_low;
    private TextView tv_auto;

    private TextView tv_hd;
    TextView tv_name;


    TextView tv_show_keys;

    TextView tv_note;
    TextView tv_time;
    ImageView iv_phone;

    ImageView iv_show_keys;
    TextView tv_definition;
    RecyclerView mRecyclerView;
    private TextView tv_times;
    PhoneListSimpleAdapter mPhoneListAdapter;
    /**
     * Host activity, taken from getActivity on the first dialog creation; the key toggle,
     * definition choice and phone switch all act on it.
     */
    private DeviceMediaActivity mDeviceMediaActivity;

    /**
     * Total page count from the last successful response. It starts at 0, so onLoadMore returns
     * early until the first page arrives, because currentPage 1 >= 0.
     */
    private int allPages;
    private int pageSize = 5;   //分页请求数据每页的最大条数
    /**
     * 1-based page last requested: raised before each extra request and lowered again on error, so
     * the next scroll retries the same page.
     */
    private int currentPage = 1;
    /**
     * Backing list given to the adapter through setNewData; responses are appended to this same
     * object, so notifyDataSetChanged shows the new rows.
     */
    private ArrayList<PhoneRsp.RecordsBean> mPhoneViewList = new ArrayList<>();
    /**
     * Kept so that later onCreateDialog calls return the same window and skip all setup.
     */
    private Dialog dialog;
    PhoneRsp.RecordsBean phoneView;

    /**
     * Must be set through setOrderId before the dialog is created, because onCreateDialog builds
     * the cache key "yun_phone" plus this value.
     */
    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Creates a new presenter and attaches this fragment as its view on every call; initData
        // calls it, so each initData run replaces the presenter used for paging.
        yunPhonePresenter = new YunPhonePresenter();
        yunPhonePresenter.attachView(this);
        return yunPhonePresenter;
    }

    private YunPhonePresenter yunPhonePresenter;

    public PhoneLeftDialog() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtils.e("获取云手机列表 onCreateDialog");

        // Returning the cached dialog keeps the earlier views, list contents and page counters;
        // none of the setup below runs again.
        if (dialog != null) {
            return dialog;
        }
        // The cache lookup may give null when nothing is stored under the key; the null checks
        // below then leave the header text unset and show the default icon.
        phoneView = (PhoneRsp.RecordsBean) CacheDiskStaticUtils.getSerializable("yun_phone" + getOrderId());

        dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.leftDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        Objects.requireNonNull(dialog.getWindow()).setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.yun_rl_left);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //注意要在windowManager.LayoutParams window = dialogWindow.getAttributes();前设置才有效
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Left gravity with MATCH_PARENT height makes a full-height strip at the left edge; alpha
        // 0.9 makes it slightly see-through, and dimAmount 0 leaves the stream behind undimmed
        // despite FLAG_DIM_BEHIND.
        layoutParams.gravity = Gravity.LEFT;
        //设置整高
        int h = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = h;
        layoutParams.alpha = 0.9f;
        layoutParams.dimAmount = 0.0f;
        dialogWindow.setAttributes(layoutParams);
        // The cast means the panel can only be shown from a DeviceMediaActivity.
        if (mDeviceMediaActivity == null) {
            mDeviceMediaActivity = (DeviceMediaActivity) getActivity();
        }
        tv_show_keys = dialog.findViewById(R.id.tv_show_keys);
        iv_show_keys = dialog.findViewById(R.id.iv_show_keys);
        mRecyclerView = dialog.findViewById(R.id.phone_rv);
        // The icon mirrors the host's current bottom-view state when the panel opens.
        if (mDeviceMediaActivity.isShowBottomView()) {
            iv_show_keys.setBackgroundResource(R.mipmap.state_on);
        } else {
            iv_show_keys.setBackgroundResource(R.mipmap.state_off);
        }

        iv_show_keys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icon and label toggle the key bar in the same way.
                controlShowBottonView(true);
            }
        });
        tv_show_keys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlShowBottonView(true);
            }
        });

        //控制清晰度
        String key = "yun_phone_stream_rate";
        // The index is stored as a string; the default "0" selects the first label, high
        // definition, when nothing has been saved.
        String fps = CacheDiskStaticUtils.getString(key, String.valueOf(0));
        // Order matches the indices setClick stores: 0 high, 1 mid, 2 low, 3 auto; a stored "2"
        // shows the low-definition label.
        String[] rate = {getString(R.string.definition_high), getString(R.string.definition_mid),
                getString(R.string.definition_low),
                getString(R.string.definition_auto),
        };
        int def = Integer.parseInt(fps);

        tv_hd = (TextView) dialog.findViewById(R.id.tv_hd);
        tv_hd.setText(rate[def]);
        tv_definition = (TextView) dialog.findViewById(R.id.tv_definition);

        //侧边栏设置
        tv_name = dialog.findViewById(R.id.tv_name);
        tv_note = dialog.findViewById(R.id.tv_note);
        tv_time = dialog.findViewById(R.id.tv_time);
        iv_phone = dialog.findViewById(R.id.iv_phone);
        // cardType 4 selects the gvip icon; any other value, or no cached record, shows vip.
        if (phoneView != null && phoneView.cardType == 4) {
            iv_phone.setImageResource(R.mipmap.gvip);
        } else {
            iv_phone.setImageResource(R.mipmap.vip);
        }
        tv_times = dialog.findViewById(R.id.tv_times);
        if (phoneView != null) {
            tv_times.setText(phoneView.deviceStatusDesc);
            tv_name.setText("ID" + phoneView.deviceId);
            String note = phoneView.note;
            // Label fallback is note, then alias, then "我的设备-" plus the id; a device 1234 with
            // neither shows "我的设备-1234".
            if (TextUtils.isEmpty(note)) {
                if (TextUtils.isEmpty(phoneView.alias)) {
                    note = "我的设备-" + phoneView.deviceId;
                } else {
                    note = phoneView.alias;
                }
            }
            tv_note.setText(note);
            MyUtils.setRemainTimeText(mDeviceMediaActivity, tv_time, phoneView.remainTime);
        }

        // Both views open the same popup, dropped 100 px below tv_hd or 10 px below tv_definition.
        tv_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow(v, 100);
            }
        });
        tv_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow(v, 10);
            }
        });
        ButterKnife.bind(this, dialog);
        // Runs only on the first creation because of the early return above.
        initData();
        return dialog;
    }

    /**
     * With showEvent true it flips the host's bottom-view flag, sets the icon to the new state
     * (shown becomes hidden with state_off), logs it and asks the host to re-lay out through
     * controlShowView; both callers pass true.
     */
    private void controlShowBottonView(boolean showEvent) {
        if (mDeviceMediaActivity.isShowBottomView()) {
            if (showEvent) {
                mDeviceMediaActivity.setShowBottomView(false);
            }
            iv_show_keys.setBackgroundResource(R.mipmap.state_off);
        } else {
            if (showEvent) {
                mDeviceMediaActivity.setShowBottomView(true);
            }
            iv_show_keys.setBackgroundResource(R.mipmap.state_on);
        }
        if (showEvent) {
            LogUtils.e("YUN_DEBUG", "点击+虚拟键" + mDeviceMediaActivity.isShowBottomView());
            mDeviceMediaActivity.controlShowView();
        }
    }

    /**
     * Multiplies by the scaled density, so 14 sp at a density of 2.0 gives 28 px.
     */
    public float sp2px(float spValue) {
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    /**
     * 选择指定大小的清晰度序号
     */
    private void initPopWindow(View v, int offsetY) {
        // The popup is built once and later calls only show it again, so its listeners are
        // attached a single time.
        if (popWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_popup_definition, null, false);
            tv_high = (TextView) view.findViewById(R.id.tv_high);
            tv_mid = (TextView) view.findViewById(R.id.tv_mid);
            tv_low = (TextView) view.findViewById(R.id.tv_low);
            tv_auto = (TextView) view.findViewById(R.id.tv_auto);
            // Focusable, so the popup takes touches and, with a background set, closes on an
            // outside touch.
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setAnimationStyle(R.anim.anim_pop);
// 编写点击事件
            popWindow.setTouchable(true);
            popWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //这里如果返回true的话，touch事件将被拦截
                    //拦截后，事件将不会传递到popWindow，其他控件将不会响应按钮点击事件
                    //如果你想要点击弹出的popWindow外，其他控件不可操作，这里返回true即可!
                    return false;
                }
            });
// 所需的不是背景，要其焦点
            popWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Each option closes the popup, shows its label, then stores the index that matches
            // the label array in onCreateDialog.
            tv_high.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                    tv_hd.setText(getString(R.string.definition_high));
                    setClick(0);
                }
            });
            tv_mid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                    tv_hd.setText(getString(R.string.definition_mid));
                    setClick(1);
                }
            });
            tv_low.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                    tv_hd.setText(getString(R.string.definition_low));
                    setClick(2);
                }
            });
            tv_auto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                    tv_hd.setText(getString(R.string.definition_auto));
                    setClick(3);
                }
            });
        }

        popWindow.showAsDropDown(v, 0, offsetY);
    }

    /**
     * 设置清晰度
     *
     * @param index
     */
    private void setClick(int index) {
        // Saved under the same key onCreateDialog reads, so the next opening shows this choice;
        // the host then gets the index and the whole panel closes.
        CacheDiskStaticUtils.put("yun_phone_stream_rate", String.valueOf(index));
        mDeviceMediaActivity.setRateIndexNum(index);
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void getYunPhone(PhoneRsp phoneRsp) {
        // A null response is ignored; records are appended rather than replacing the list, so page
        // n's rows follow the earlier pages, and allPages is refreshed each time.
        if (phoneRsp != null) {
            allPages = phoneRsp.pages;
            mPhoneViewList.addAll(phoneRsp.records);
            mPhoneListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getYunPhoneError(String errCode, String message, String flag) {
        // A failed request for page 3 sets currentPage back to 2, so the next scroll asks for page
        // 3 again; page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showSingleToast(message);
        }
    }

    @Override
    public int getLayoutResId() {
        // 0 because the dialog sets its own layout in onCreateDialog.
        return 0;
    }

    @Override
    public void configViews() {

    }

    @Override
    public void initData() {
        bindRxPresenter();
        // Uses the current session's id and sign with pageSize 5 and currentPage; the remaining
        // arguments are fixed at null, 0 and false.
        yunPhonePresenter.getYunPhoneList(AccountApiImpl.getInstance().getCurSession().sessionId,
                AccountApiImpl.getInstance().getCurSession().sign, pageSize, currentPage, null, 0, false);
        // On page 1 the list is emptied so a fresh load does not keep old rows.
        if (currentPage == 1) {
            mPhoneViewList.clear();
        }
        // Adapter and layout manager are set up once, and the adapter is given the same list
        // object that responses fill.
        if (mPhoneListAdapter == null) {
            // the adapter marks the phone this screen shows
            mPhoneListAdapter = new PhoneListSimpleAdapter(phoneView == null ? 0 : phoneView.deviceId);
            mPhoneListAdapter.setNewData(mPhoneViewList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mPhoneListAdapter);
        }
        mPhoneListAdapter.notifyDataSetChanged();

        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // With allPages 3, scrolling requests pages 2 and 3, then returns here on every
                // later scroll.
                if (currentPage >= allPages) {
                    return;
                }
                currentPage++;
                yunPhonePresenter.getYunPhoneList(AccountApiImpl.getInstance().getCurSession().sessionId,
                        AccountApiImpl.getInstance().getCurSession().sign, pageSize, currentPage, null, 0, false);
            }
        });

        mPhoneListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int pos) {
                // A click is ignored when it repeats the last position or when its "ID" label
                // matches the header; otherwise the header is updated, and the host is finished
                // and restarted for the clicked order and device.
                phoneView = mPhoneViewList.get(pos);
                if (thePosition!=pos&&!("ID"+phoneView.deviceId).equals(tv_name.getText().toString())){
                    thePosition = pos;
                    tv_times.setText(phoneView.deviceStatusDesc);
                    tv_name.setText("ID" + phoneView.deviceId);
                    long orderId = phoneView.orderId;
                    int deviceId = phoneView.deviceId;
                    mDeviceMediaActivity.finish();
                    DeviceMediaActivity.startActivity(getContext(), orderId, deviceId);

                    String note = phoneView.note;
                    if (TextUtils.isEmpty(note)) {
                        if (TextUtils.isEmpty(phoneView.alias)) {
                            note = "我的设备-" + phoneView.deviceId;
                        } else {
                            note = phoneView.alias;
                        }
                    }
                    tv_note.setText(note);
                }
            }
        });
    }

    public void notifyData() {

    }

    @Override
    public void getSaleInfo(SaleInfo saleInfoRsp) {

    }

    @Override
    public void setPhoneRemark() {

    }

    @Override
    public void getReplace() {

    }

    @Override
    public void getResult(int code) {

    }

    @Override
    public void getResult(int code, String message) {

    }

    @Override
    public void getError(String msg, String eMsg) {

    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgressDialogView(String message) {
        showProgress(message);
    }

    @Override
    public void hideProgressDialogView() {
        hideProgress();
    }

    @Override
    public void getYunGroup(List<GroupRsps.DataBean> dataBeans) {

    }

    @Override
    public void getYunPP(List<CphPrice> yunPhonePriceBeans) {

    }

    /**
     * Closes the popup if it was ever built; phoneView is cleared only in that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popWindow != null) {
            popWindow.dismiss();
            phoneView = null;
        }
    }
}

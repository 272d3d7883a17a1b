/*
 * Shows a paged list of devices for one group and, in add mode, lets the user tick devices and
 * send their ids, joined with commas, to a group move, batch reset or batch reboot request. The
 * presenter fetches the data and calls back into the view methods here: getYunPhone appends each
 * page, getYunGroup fills the group picker, and getResult closes the screen on success. Ticked ids
 * live in selectedSet alongside each row's isSelected flag, and the select-all box is kept in step
 * with both. Outside add mode, tapping a row opens that device's media screen instead.
 */
package com.ld.yunphone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.CustomDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.MyListAdapter;
import com.ld.yunphone.adapter.PhoneBatchAdapter;
import com.ld.yunphone.fragment.YunPhoneGroupFragment;
import com.ld.yunphone.iview.IYunPhoneView;
import com.ld.yunphone.presenter.YunPhonePresenter;
import com.ld.yunphone.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BatchPhoneActivity extends BaseActivity implements IYunPhoneView.view {

    @BindView(R2.id.rv_phone_list)
    RecyclerView mRecyclerView;

    @BindView(R2.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R2.id.rl_batch_bottom)
    RelativeLayout rl_batch_bottom;

    @BindView(R2.id.bt_reset)
    Button bt_reset;

    @BindView(R2.id.home_tab)
    TextView home_tab;

    @BindView(R2.id.bt_sure)
    Button bt_sure;

    @BindView(R2.id.bt_renew)
    Button bt_renew;
    @BindView(R2.id.bt_reboot)
    Button bt_reboot;

    @BindView(R2.id.iv_back)
    ImageView iv_back;

    @BindView(R2.id.cb_all)
    CheckBox cb_all;

    /**
     * True when the screen was opened to pick devices for a group; it decides what a row tap does
     * and what the adapter is built with.
     */
    private boolean isAdd;
    private YunPhonePresenter yunPhonePresenter;
    private AccountApiImpl accountApi;
    /**
     * 重置、重启操作
     */
    public static final int RESET_TYPE = 1;
    public static final int REBOOT_TYPE = 2;
    /**
     * The group whose devices are listed; it changes when the user picks another group from the
     * popup.
     */
    private int groupId;
    /**
     * Keeps the group id passed at launch as the target of the group move, even after groupId is
     * changed.
     */
    private int groupId2Add;
    PhoneBatchAdapter mAdapter;
    /**
     * Total device count from the last page response; zero selects the "no devices" footer text.
     */
    private int phoneAllNums = 0;
    TextView tv_footer_tips;
    private int pageSize = 10;
    /**
     * 1-based page to request next; page 1 also means the list and ticks are replaced rather than
     * appended.
     */
    private int currentPage = 1;
    private int allPages;
    private int currentPosition = 0;
    private String deviceIds;
    /**
     * A TreeSet, so each device id appears once and the ids are joined in ascending order.
     */
    private Set<Integer> selectedSet = new TreeSet<>();
    private ArrayList<PhoneRsp.RecordsBean> mPhoneViewList = new ArrayList<>();
    /**
     * Entries for the group picker; getYunGroup refills it in place.
     */
    List<GroupRsps.DataBean> listGroup = new ArrayList<>();
    private static String apkUrl;
    private static String packageName;
    private PopupWindow popupWindowGroup;
    MyListAdapter mMyListAdapter;
    private static final String KEY_GROUP_ID="groupId";
    private static final String KEY_GROUP_NAME="groupName";
    private static final String KEY_IS_ADD="isAdd";
    /**
     * Packs the group id, title and mode flag that configViews reads back under the same keys.
     */
    public static void startActivity(Context context,int groupId,String groupName,boolean isAdd) {
        Intent intent = new Intent(context, BatchPhoneActivity.class);
        intent.putExtra(KEY_GROUP_ID,groupId);
        intent.putExtra(KEY_IS_ADD,isAdd);
        intent.putExtra(KEY_GROUP_NAME,groupName);
        context.startActivity(intent);
    }
    @Override
    public RxPresenter bindRxPresenter() {
        yunPhonePresenter = new YunPhonePresenter();
        yunPhonePresenter.attachView(this);
        return yunPhonePresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_batch_phone;
    }

    @Override
    public void configViews() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        accountApi = new AccountApiImpl();
        // -99999 is the fallback when no group id was passed.
        groupId = getIntent().getIntExtra(KEY_GROUP_ID,-99999);
        groupId2Add=groupId;
        isAdd = getIntent().getBooleanExtra(KEY_IS_ADD,false);
        home_tab.setText(getIntent().getStringExtra(KEY_GROUP_NAME));
        // In add mode the list starts on group 0, the id getYunGroup gives its first, ungrouped
        // entry.
        if (isAdd){
            groupId=0;
            rl_batch_bottom.setVisibility(View.VISIBLE);
        }
        // finish() does not return early, so the rest of this setup still runs for a logged-out
        // user.
        if (!accountApi.isLogin()) {
            RouterHelper.toLogin();
            finish();
        }
        home_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopWindowGroup(view);
            }
        });
        showListType();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ticked ids in TreeSet order, each followed by a comma: ticking 7 then
                // 3 gives "3,7,". The reset request receives this string with its trailing comma.
                StringBuilder codes = new StringBuilder();
                Iterator<Integer> it_b = selectedSet.iterator();
                while (it_b.hasNext()) {
                    Integer deviceId = it_b.next();
                    codes.append(deviceId).append(",");
                }
                // An empty selection only shows a toast; no dialog or request follows.
                if (selectedSet.size() == 0) {
                    ToastUtils.showSingleToast("请先选择设备");
                } else {
                    showDialog(getString(R.string.yun_phone_reset_tips),""+ codes.toString(), 1);
                }
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder codes = new StringBuilder();
                Iterator<Integer> it_b = selectedSet.iterator();
                while (it_b.hasNext()) {
                    Integer deviceId = it_b.next();
                    codes.append(deviceId).append(",");
                }
                if (selectedSet.size() == 0) {
                    ToastUtils.showSingleToast("请先选择设备");
                } else {
                    deviceIds = codes.toString();
                    // groupId2Add, not groupId, is the target, because the picker may have
                    // switched groupId to browse another list.
                    yunPhonePresenter.groupYunDevices(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, deviceIds, groupId2Add);
                }
            }
        });
        bt_reboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder codes = new StringBuilder();
                Iterator<Integer> it_b = selectedSet.iterator();
                while (it_b.hasNext()) {
                    Integer deviceId = it_b.next();
                    codes.append(deviceId).append(",");
                }
                if (selectedSet.size() == 0) {
                    ToastUtils.showSingleToast("请先选择设备");
                } else {
                  deviceIds = codes.toString();
                  // Reboot drops the final comma, so "3,7," becomes "3,7". The empty check above
                  // guarantees there is a character to cut.
                  String tempIds =   deviceIds.substring(0,deviceIds.length()-1);
                  showDialog("批量重启这些设备",tempIds, 2);
                }
            }
        });
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox has already flipped when onClick runs, so isChecked is the new
                // state. Checking ticks only the rows loaded so far; devices on pages not yet
                // fetched are not added.
                if (!cb_all.isChecked()) {
                    selectedSet.clear();
                    for (int i = 0; i < mPhoneViewList.size(); i++) {
                        mPhoneViewList.get(i).isSelected = false;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    selectedSet.clear();
                    for (int i = 0; i < mPhoneViewList.size(); i++) {
                        mPhoneViewList.get(i).isSelected = true;
                        selectedSet.add(mPhoneViewList.get(i).deviceId);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void getYunPhone(PhoneRsp resultsBeans) {
        refresh.setRefreshing(false);
        // Page 1 means a fresh load, so the old rows and ticks are dropped; later pages are
        // appended.
        if (currentPage == 1) {
            mPhoneViewList.clear();
            selectedSet.clear();
        }
        // total and pages feed the footer text and the end-of-list test in the load-more listener.
        phoneAllNums = resultsBeans.total;
        allPages = resultsBeans.pages;
        mPhoneViewList.addAll(resultsBeans.records);
        mAdapter.notifyDataSetChanged();
        // The label counts the loaded rows, not the server total.
        cb_all.setText("  全选(" + mPhoneViewList.size() + ")");
        // New rows arrive unselected, so select-all is cleared; a reload of page 1 also empties
        // selectedSet.
        cb_all.setChecked(false);
    }

    @Override
    public void setPhoneRemark() {

    }

    @Override
    public void getYunPP(List<CphPrice> yunPhonePriceBeans) {

    }

    private void initPopWindowGroup(View view) {
        // The group list is requested on every open; getYunGroup may update listGroup after the
        // popup is already showing.
        yunPhonePresenter.groupList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, "");
        // The popup and its adapter are built once and reused on later opens.
        if (popupWindowGroup == null) {
            final View contentViewGroup = LayoutInflater.from(this).inflate(R.layout.item_popup_group,
                    null, false);
            fatherLV = contentViewGroup.findViewById(R.id.father_lv);
            fatherLV.setLayoutManager(new LinearLayoutManager(this));
            mMyListAdapter = new MyListAdapter();
            mMyListAdapter.setNewData(listGroup);
            fatherLV.setAdapter(mMyListAdapter);
            mMyListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter parent, View view, int position) {
                    popupWindowGroup.dismiss();
                    // position indexes listGroup, where 0 is the ungrouped entry. Picking a group
                    // changes only the listed group and reloads from page 1; groupId2Add stays the
                    // same.
                    groupId = listGroup.get(position).getId();
                    getPhoneList(true);
                    home_tab.setText(listGroup.get(position).getGroupName());
                }
            });
            popupWindowGroup = new PopupWindow(contentViewGroup,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindowGroup.setAnimationStyle(R.anim.anim_pop);
            popupWindowGroup.setTouchable(true);
            popupWindowGroup.setFocusable(true);
            popupWindowGroup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves touches to the popup's normal handling.
                    return false;
                }
            });
            // 不同模式，必须添加
            popupWindowGroup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        } else {
            //刷新数据
            mMyListAdapter.notifyDataSetChanged();
        }
        popupWindowGroup.showAsDropDown(view, 0, 0);
        popupWindowGroup.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /*
     * 重启、重置
     */
    public void showDialog(String tip,String deviceIds, int type) {
        // type must be RESET_TYPE or REBOOT_TYPE; any other value shows the dialog, but confirming
        // sends nothing. A request goes out only on confirm.
        CustomDialog dialog = new CustomDialog(BatchPhoneActivity.this, new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (RESET_TYPE == type) {
                    yunPhonePresenter.batchReset(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign,deviceIds
                            );
                } else if (REBOOT_TYPE == type) {
                    yunPhonePresenter.batchReboot(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, deviceIds);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setTitle("温馨提示");
        dialog.setMessage(tip);
        dialog.show();
    }


    void showListType() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Pull-to-refresh reloads from page 1, which also clears the current ticks.
        refresh.setOnRefreshListener(() -> getPhoneList(true));
        // The adapter is created once around mPhoneViewList, so later changes to that list appear
        // after a notify call.
        if (mAdapter == null) {
            mAdapter = new PhoneBatchAdapter(mPhoneViewList,isAdd);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(BatchPhoneActivity.this));
            mAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
        // The null check keeps the footer from being added twice if this method runs again.
        if (tv_footer_tips == null) {
            View footerView = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            mAdapter.addFooterView(footerView);
            tv_footer_tips = footerView.findViewById(R.id.tv_footer_tips);
        }
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Without a login, the tap starts login with request code 10001, which
                // onActivityResult checks.
                if (accountApi.isLogin()) {
                   itemClick(adapter,view,position);
                } else {
                    RouterHelper.toLoginForResult(BatchPhoneActivity.this, 10001);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The row's tv_more opens group management for that single device.
                        Bundle bundle = new Bundle();
                        // position indexes mPhoneViewList directly; this passes a single id with
                        // no trailing comma.
                        bundle.putString("deviceIds", mPhoneViewList.get(position).deviceId + "");
                        bundle.putBoolean("isAdd", true);
                        jumpCommonActivity(getString(R.string.group_management), YunPhoneGroupFragment.class, bundle);
            }
        });


        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading stops once currentPage reaches the server's page count. If 3 pages are
                // reported, the scroll after page 3 shows the loaded total instead of fetching.
                if (currentPage >= allPages) {
                    if (phoneAllNums == 0) {
                        tv_footer_tips.setText("---没有设备---");
                    } else {
                        tv_footer_tips.setText("---全部" + mPhoneViewList.size() + "台设备，已加载完毕---");
                    }
                } else {
                    //进行上拉加载更多操作
                    currentPage++;
                    getPhoneList(false);
                    tv_footer_tips.setText("---加载更多设备中---");
                }
            }
        });
    }

    /**
     * In add mode, a tap toggles the row's tick and keeps selectedSet and the select-all box in
     * step; otherwise it opens the device.
     */
    private void itemClick(BaseRecyclerAdapter adapter, View view, int position){
        if(isAdd){
            PhoneRsp.RecordsBean entity = (PhoneRsp.RecordsBean) adapter.getData().get(position);
            final CheckBox dl_checkBox = view.findViewById(R.id.cb_button);
            // If the tapped view has no cb_button, the tap only logs and shows a toast.
            if (dl_checkBox != null) {
                if (!entity.isSelected()) {
                    entity.isSelected=true;
                    adapter.notifyItemChanged(position);
                    selectedSet.add(entity.deviceId);
                } else {
                    entity.isSelected=false;
                    selectedSet.remove(entity.deviceId);
                    adapter.notifyItemChanged(position);
                }
                LogUtils.e("selectedSet.size()= " + selectedSet.size() + ";mPhoneViewList.size()=" + mPhoneViewList.size() + ";cb_all.isChecked()=" + cb_all.isChecked());
                // Select-all is checked only when every loaded row is ticked. With 10 rows loaded,
                // ticking the tenth checks it and unticking any one clears it. setChecked does not
                // fire the click listener, so this does not re-run the select-all loop.
                if (selectedSet.size() > 0) {
                    if (selectedSet.size() == mPhoneViewList.size()) {
                        if (!cb_all.isChecked()) {
                            cb_all.setChecked(true);
                        }
                    } else {
                        if (cb_all.isChecked()) {
                            cb_all.setChecked(false);
                        }
                    }
                } else {
                    if (cb_all.isChecked()) {
                        cb_all.setChecked(false);
                    }
                }
            } else {
                LogUtils.e("onItemChildClick " + position + ";" + entity.deviceId + ",view" + view.getId());
                Toast.makeText(BatchPhoneActivity.this, "onItemChildClick " + position + ";" + entity.deviceId + ",view", Toast.LENGTH_SHORT).show();
            }
        }else {
            PhoneRsp.RecordsBean entity = mPhoneViewList.get(position);
            go2DeviceMediaActivity(entity.orderId, entity.deviceId);
            // The row is also stored in the disk cache under "yun_phone" plus its orderId.
            CacheDiskStaticUtils.put("yun_phone"+entity.orderId,  entity);
        }

    }

    private void go2DeviceMediaActivity(long orderId, int deviceId) {

        // A logged-out user is sent to login instead of the device screen.
        if (accountApi.isLogin()) {
            DeviceMediaActivity.startActivity(this, orderId, deviceId);
        } else {
            RouterHelper.toLogin();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a return from the login started by a row tap, a new AccountApiImpl replaces the
        // old one.
        if (requestCode == 10001) {
            accountApi = new AccountApiImpl();
        }
    }


    @Override
    public void getError(String code, String message) {

    }

    @Override
    public void initData() {
        // Loads page 1 of the list and the groups for the picker.
        getPhoneList(true);
        yunPhonePresenter.groupList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, "");
    }

    private void getPhoneList(boolean isRefresh) {
        // A refresh restarts from page 1; load-more passes false after raising currentPage itself.
        if (isRefresh) {
            currentPage = 1;
        }

        // Always asks for pageSize rows of the current groupId, with the remaining filter
        // arguments fixed at null and false.
        yunPhonePresenter.getYunPhoneList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, pageSize, currentPage, null, groupId,false);
    }

    RecyclerView fatherLV;

    @Override
    public void getYunGroup(List<GroupRsps.DataBean> dataBean) {
        // The list is rebuilt in place with an id-0 ungrouped entry first, so each picker position
        // is one more than the server's own index.
        listGroup.clear();
        GroupRsps.DataBean dataBean1 = new GroupRsps.DataBean();
        dataBean1.setGroupName("未分组设备");
        dataBean1.setId(0);
        listGroup.add(dataBean1);
        listGroup.addAll(dataBean);
        if (mMyListAdapter != null) {
            mMyListAdapter.notifyDataSetChanged();
        } else if (fatherLV != null) {
            mMyListAdapter = new MyListAdapter();
            mMyListAdapter.setNewData(listGroup);
            // fatherLV is only set once the popup has been built; until then initPopWindowGroup
            // builds the adapter from listGroup itself.
            fatherLV.setAdapter(mMyListAdapter);
        }
    }

    @Override
    public void getReplace() {

    }

    @Override
    public void getResult(int code, String result) {
        // Code 0 posts event 17 with value 0 on RxBus and closes the screen; other codes do
        // nothing.
        if(code==0){
            RxBus.getInstance().send(17,0);
            finish();
        }
    }

    @Override
    public void getResult(int code) {

    }

    @Override
    public void getSaleInfo(SaleInfo info) {

    }

    @Override
    public void getYunPhoneError(String code, String errorMsg, String token) {
        // Undoes the page step made by load-more, so the same page is requested on the next
        // scroll.
        if (currentPage > 1) {
            currentPage--;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showSingleToast(errorMsg);
        }
        // Stops the refresh spinner whether or not an error message was shown.
        refresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService is told when the page resumes and pauses, in matching pairs.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


}

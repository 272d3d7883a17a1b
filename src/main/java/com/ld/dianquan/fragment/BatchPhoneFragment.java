/*
 * Runs a batch-operations screen over the user's phones. It pages the phone list in through
 * BatchPhonePresenter, lets the user pick rows one by one or all at once, and sends the picked
 * device ids to reset, reboot or renewal. configViews reads the arguments, creates the account
 * manager and wires the views; initData then uses that manager to pick credentials and loads page
 * 1. Results come back through onPhoneListLoaded, which fills phoneList for the adapter.
 * selectedIdSet and each record's isSelected flag are kept in step, and every action reads its ids
 * from the set.
 */
package com.ld.dianquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ld.dianquan.R;
import com.ld.dianquan.contract.PhoneListContract;
import com.ld.dianquan.presenter.BatchPhonePresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.CustomDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.activity.BatchPhoneMoreActivity;
import com.ld.yunphone.adapter.PhoneBatchAdapter;
import com.ld.yunphone.fragment.YunPhonePayFragment;
import com.ld.yunphone.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 *@描述 批量操作页面
 */
public class BatchPhoneFragment extends BaseFragment implements PhoneListContract.PhoneListView
{
    /**
     * These operation codes are passed to showConfirmDialog and choose which presenter call a
     * confirmation makes.
     */
    public final static int TYPE_RESET = 1;
    public final static int TYPE_REBOOT = 2;
    private static String cachedHintOne;
    private static String cachedHintTwo;
    @BindView(R.id.rv_phone_list)
    RecyclerView mRecyclerView;
    private String emptyTip = "---还没有云手机，请购买---";
    /**
     * totalCount and totalPages come from the last loaded response; onLoadMore compares
     * currentPage with totalPages to decide whether another page exists.
     */
    private int totalCount = 0;
    private int pageSize = 10;
    /**
     * Pages are counted from 1; loadPhones(true) resets to 1, and onPhoneListLoaded treats page 1
     * as a fresh list.
     */
    private int currentPage = 1;
    private int loadFlag = 0;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.bt_renew)
    Button bt_renew;
    @BindView(R.id.bt_reset)
    Button bt_reset;
    @BindView(R.id.bt_reboot)
    Button bt_reboot;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    PhoneBatchAdapter phoneAdapter;
    TextView footerTipView;
    /**
     * A TreeSet keeps device ids unique and sorted, so the joined id strings are in ascending
     * order whatever order rows were tapped; for example, tapping 7 then 3 gives "3,7,".
     */
    private Set<Integer> selectedIdSet = new TreeSet<>();
    private ArrayList<PhoneRsp.RecordsBean> phoneList = new ArrayList<>();
    private BatchPhonePresenter presenter;

    private String userId;
    private String userToken;
    private AccountApiImpl accountManager;

    /**
     * This is first filled from the deviceIds argument, then overwritten with the joined selection
     * whenever renew or reboot is pressed.
     */
    private String selectedDeviceIds;
    private int totalPages;
    private int cardType;

    /**
     * The adapter and footer are created only while their fields are null, so a repeated call
     * reuses them instead of adding a second footer. Pull to refresh reloads from page 1.
     */
    void setupRecyclerView()
    {

        this.mRecyclerView.setVisibility(View.VISIBLE);
        this.refresh.setOnRefreshListener(() -> loadPhones(true));
        if (phoneAdapter == null)
        {
            phoneAdapter = new PhoneBatchAdapter(phoneList,true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            phoneAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(phoneAdapter);
        }
        phoneAdapter.notifyDataSetChanged();
        if (footerTipView == null)
        {
            View view = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            phoneAdapter.addFooterView(view);
            footerTipView = view.findViewById(R.id.tv_footer_tips);
        }

        phoneAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {

            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position)
            {
                // Selection needs a logged-in account; otherwise the tap opens login with request
                // code 10001 and changes nothing.
                if(accountManager.isLogin())
                {
                    toggleSelection(adapter,view,position);
                }
                else
                {
                    ToastUtils.showToast(BatchPhoneFragment.this.getString(R.string.please_login));
                    RouteNavigator.openLoginForResult(baseActivity, 10001);
                }

            }
        });
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page is loaded, the footer shows the empty tip when the response
                // total was zero and otherwise shows the number of loaded phones; for example,
                // with totalPages 3 and currentPage 3 it shows phoneList's size, such as 25.
                if(currentPage>=totalPages){
                    if(totalCount==0){
                        if(cardType==4)
                            emptyTip = "";
                        else
                            emptyTip = "";
                        footerTipView.setText(emptyTip);
                    } else {
                        footerTipView.setText( phoneList.size()+"");
                    }
                } else {
                    // The page is advanced before the request, so onPhoneListLoaded sees a page
                    // above 1 and appends instead of clearing.
                    currentPage++;
                    loadPhones(false);
                    footerTipView.setText("---加载更多设备中---");
                }
            }
        });

    }


    @Override
    public RxPresenter bindRxPresenter()
    {
        presenter=new BatchPhonePresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Opens BatchPhoneMoreActivity from any context, with nothing put in the intent.
     */
    public static void start(Context context)
    {
        Intent starter = new Intent(context, BatchPhoneMoreActivity.class);
        context.startActivity(starter);
    }

    // 加载购买的手机
    private void loadPhones(boolean resetPage)
    {

        // Sends the fragment's credentials, page size, current page and the card type read from
        // the arguments; the reply arrives through onPhoneListLoaded or showError.
        if (resetPage) currentPage = 1;
        presenter.getPhoneList(userId, userToken, pageSize, currentPage, cardType,-99999,false);
    }


    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_batch_phone;
    }




    /**
     * 显示确认对话框
     * @param title 提示文字
     * @param content 设备ID列表
     * @param type 操作类型
     */
    public void showConfirmDialog(String title,String content,int type)
    {
        // Confirming calls the presenter for TYPE_RESET or TYPE_REBOOT; any other type, and
        // cancelling, do nothing.
        CustomDialog payDialog = new CustomDialog(baseActivity, new CustomDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                if(TYPE_RESET ==type)
                    presenter.resetPhones(userId, userToken, content);
                else if(TYPE_REBOOT ==type)
                    presenter.rebootPhones(userId, userToken, content);
            }

            @Override
            public void onCancel() {
            }
        });
        payDialog.setTitle("");
        payDialog.setMessage(title);
        payDialog.show();

    }

    private void onResetClicked()
    {
        StringBuilder stringBuilder=new StringBuilder();

        // Joins the selected ids with a comma after each one, such as "3,7,"; reset passes this
        // string with its trailing comma.
        Iterator iterator = selectedIdSet.iterator();
        while (iterator.hasNext()) {
            Integer object = (Integer) iterator.next();
            stringBuilder.append(object).append(",");
        }
        // The empty check runs after joining, so an empty selection shows a toast and returns
        // without a dialog.
        if(selectedIdSet.size()==0)
        {
            ToastUtils.showToast("");
            return;
        }
        showConfirmDialog(getString(R.string.yun_phone_reset_tips),stringBuilder.toString(),TYPE_RESET);
    }

    private void onRenewClicked()
    {
        StringBuilder stringBuilder=new StringBuilder();

        Iterator iterator = selectedIdSet.iterator();
        while (iterator.hasNext()) {
            Integer object = (Integer) iterator.next();
            stringBuilder.append(object).append(",");
        }

        if(selectedIdSet.size()==0)
        {
            ToastUtils.showToast("");
            return;
        }
        selectedDeviceIds=stringBuilder.toString();
        // Drops the last comma, so "3,7," becomes "3,7". This line is reached only with a
        // non-empty selection, since an empty one has already returned and substring(0, -1) would
        // throw.
        String ids=selectedDeviceIds.substring(0,selectedDeviceIds.length()-1);
        // the renewal page of these phones, as the older tab's renewal opens it (pay_type 222)
        Bundle bundle = new Bundle();
        bundle.putString("pay_id", ids);
        bundle.putInt("pay_type", 222);
        bundle.putInt("cardType", cardType);
        jumpCommonActivity(getString(R.string.buy), YunPhonePayFragment.class, bundle);
    }

    private void onRebootClicked()
    {
        StringBuilder stringBuilder=new StringBuilder();

        Iterator iterator = selectedIdSet.iterator();
        while (iterator.hasNext()) {
            Integer object = (Integer) iterator.next();
            stringBuilder.append(object).append(",");
        }

        if(selectedIdSet.size()==0)
        {
            ToastUtils.showToast("");
            return;
        }
        selectedDeviceIds=stringBuilder.toString();
        String ids=selectedDeviceIds.substring(0,selectedDeviceIds.length()-1);

        showConfirmDialog("批量重启这些设备",ids,TYPE_REBOOT);

    }


    private void onAllCheckClicked()
    {
        // A CheckBox toggles before its click listener runs, so this reads the state the tap just
        // set. Unchecked clears every flag and the set; checked marks every loaded row and adds
        // all their ids.
        if(!cb_all.isChecked())
        {
            selectedIdSet.clear();
            for (int i = 0; i < phoneList.size(); i++)
            {
                phoneList.get(i).isSelected = false;
            }
            phoneAdapter.notifyDataSetChanged();
        }
        else
        {
            selectedIdSet.clear();
            for (int i = 0; i < phoneList.size(); i++)
            {
                phoneList.get(i).isSelected = true;
                selectedIdSet.add(phoneList.get(i).deviceId);
            }
            phoneAdapter.notifyDataSetChanged();
        }
    }



    private void toggleSelection(BaseRecyclerAdapter adapter, View view, int position)
    {
        PhoneRsp.RecordsBean phone = (PhoneRsp.RecordsBean) adapter.getData().get(position);
        CheckBox cb=view.findViewById(R.id.cb_button);
        // A view without the cb_button checkbox only logs and shows a toast, and the selection is
        // left as it was.
        if(cb==null)
        {
            LogUtils.debug("onItemChildClick " + position + ";" + phone.deviceId + ",view" + view.getId());
            Toast.makeText(getContext(), "onItemChildClick " + position + ";" + phone.deviceId + ",view", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!phone.isSelected())
        {
            phone.isSelected = true;
            adapter.notifyItemChanged(position);
            selectedIdSet.add(phone.deviceId);
        }
        else
        {
            phone.isSelected = false;
            selectedIdSet.remove(phone.deviceId);
            adapter.notifyItemChanged(position);
        }
        LogUtils.debug("selectedSet.size()= " + selectedIdSet.size() +";mPhoneViewList.size()="+phoneList.size()+";cb_all.isChecked()="+cb_all.isChecked());
        // Keeps the select-all box in step, checked only when every loaded row is selected. For
        // example, with 3 rows loaded, selecting the third checks it and deselecting any one
        // unchecks it.
        if (selectedIdSet.size() > 0)
        {
            if(selectedIdSet.size()==phoneList.size())
            {
                if(!cb_all.isChecked())
                {
                    cb_all.setChecked(true);
                }
            }
            else
            {
                if(cb_all.isChecked())
                {
                    cb_all.setChecked(false);
                }
            }
        } else {
            if(cb_all.isChecked())
            {
                cb_all.setChecked(false);
            }
        }
    }


    @Override
    public void configViews()
    {
        Bundle bundle = getArguments();
        // Arguments are optional; without them cardType stays 0 and selectedDeviceIds stays null.
        if (bundle != null) {
            selectedDeviceIds=bundle.getString("deviceIds");
            cardType=bundle.getInt("cardType");
        }
        accountManager=new AccountApiImpl();
        // When the user is not logged in, login opens with request code 10001 and the activity is
        // asked to finish, but the setup below still runs in this call.
        if (!accountManager.isLogin())
        {
            RouteNavigator.openLoginForResult(baseActivity, 10001);
            finishActivity();
        }

        setupRecyclerView();
        bt_reset.setOnClickListener(v -> onResetClicked());
        bt_renew.setOnClickListener(v -> onRenewClicked());
        bt_reboot.setOnClickListener(v -> onRebootClicked());
        cb_all.setOnClickListener(v -> onAllCheckClicked());
    }
    @Override
    public void initData()
    {
        // accountManager is created in configViews, so this relies on that method having run
        // first. An empty sign from the account session makes both the id and the token come from
        // UserSession instead.
        if (accountManager != null)
        {
            userId = accountManager.getCurSession().sessionId;
            userToken = accountManager.getCurSession().sign;
            if (TextUtils.isEmpty(userToken))
            {
                userId = UserSession.getInstance().getUserId();
                userToken = UserSession.getInstance().getToken();
            }
        }
        loadPhones(true);
    }

    @Override
    public void onPhoneListLoaded(PhoneRsp rsp)
    {
        refresh.setRefreshing(false);
        // A first page brings fresh, unselected rows, so the selection is dropped with the old ones.
        if (currentPage == 1) {
            phoneList.clear();
            selectedIdSet.clear();
        }

        // Totals are taken from each response, so the footer logic in onLoadMore uses the latest
        // counts.
        totalCount = rsp.total;
        totalPages=rsp.pages;
        phoneList.addAll(rsp.records);
        phoneAdapter.notifyDataSetChanged();
        // The select-all label shows the loaded count followed by ")", and the box is unchecked
        // after every load; on later pages, rows already selected keep their flags and their ids
        // in the set.
        cb_all.setText(""+phoneList.size()+")");
        cb_all.setChecked(false);
    }

    @Override
    public void onCountLoaded(int count)
    {

    }

    @Override
    public void onLoadComplete()
    {

    }

    @Override
    public void showError(String code, String msg)
    {
        // Any error stops the refresh spinner, but a toast appears only for a non-empty message.
        if (!TextUtils.isEmpty(msg)) ToastUtils.showToast(msg);
        refresh.setRefreshing(false);
    }

    @Override
    public void onCodeError(int code, String msg)
    {

    }

    @Override
    public void onPriceLoaded(List<CphPrice> list)
    {
    }

    @Override
    public void onPayResult(String code, String msg)
    {

    }



    @Override
    public void onGroupsLoaded(List<GroupRsps.DataBean> list)
    {

    }

}

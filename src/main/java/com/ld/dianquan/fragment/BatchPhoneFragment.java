package com.ld.dianquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.g0;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.dianquan.R;
import com.ld.dianquan.activity.YunPhonePayActivity;
import com.ld.dianquan.adapter.PhoneBatchAdapter;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.data.CphPrice;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.contract.DialogClickListener;
import com.ld.dianquan.contract.PhoneListContract;
import com.ld.dianquan.presenter.BatchPhonePresenter;
import com.ld.dianquan.view.PayDialog;
import com.ld.dianquan.util.LogUtil;
import com.ld.dianquan.util.OnLoadMoreListener;
import com.ld.dianquan.util.ToastUtil;

import sdk.account.login.core.AccountManager;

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
    public final static int TYPE_RESET = 1;
    public final static int TYPE_REBOOT = 2;
    private static String cachedHintOne;
    private static String cachedHintTwo;
    @BindView(R.id.rv_phone_list)
    RecyclerView mRecyclerView;
    private String emptyTip = "---还没有云手机，请购买---";
    private int totalCount = 0;
    private int pageSize = 10;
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
    private Set<Integer> selectedIdSet = new TreeSet<>();
    private ArrayList<PhoneRsp.RecordsBean> phoneList = new ArrayList<>();
    private BatchPhonePresenter presenter;

    private String userId;
    private String userToken;
    private AccountManager accountManager;

    private String selectedDeviceIds;
    private int totalPages;
    private int cardType;

    void setupRecyclerView()
    {

        this.mRecyclerView.setVisibility(View.VISIBLE);
        this.refresh.setOnRefreshListener(() -> loadPhones(true));
        if (phoneAdapter == null)
        {
            phoneAdapter = new PhoneBatchAdapter(phoneList,true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(u()));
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

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener()
        {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if(accountManager.isLogin())
                {
                    toggleSelection(adapter,view,position);
                }
                else
                {
                    ToastUtil.show(BatchPhoneFragment.this.getString(R.string.please_login));
                    Intent intent=new Intent(BatchPhoneFragment.this.q(), LoginActivity.class);
                    BatchPhoneFragment.this.startActivityForResult(intent,10001);
                }

            }
        });
        mRecyclerView.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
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
                    currentPage++;
                    loadPhones(false);
                    footerTipView.setText("---加载更多设备中---");
                }
            }
        });

    }


    @Override
    public BasePresenter createPresenter()
    {
        presenter=new BatchPhonePresenter();
        presenter.attachView(this);
        return presenter;
    }

    public static void start(Context context)
    {
        Intent starter = new Intent(context, BatchPhoneFragment.class);
        context.startActivity(starter);
    }

    // 加载购买的手机
    private void loadPhones(boolean resetPage)
    {

        if (resetPage) currentPage = 1;
        presenter.getPhoneList(userId, userToken, pageSize, currentPage, cardType,-99999,false);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_batch_phone;
    }


    @Override
    public void initData()
    {
    }



    /**
     * 显示确认对话框
     * @param title 提示文字
     * @param content 设备ID列表
     * @param type 操作类型
     */
    public void showConfirmDialog(String title,String content,int type)
    {
        PayDialog payDialog = new PayDialog(B(), new DialogClickListener() {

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
        payDialog.setHeader("");
        payDialog.setMessage(title);
        payDialog.show();

    }

    private void onResetClicked()
    {
        StringBuilder stringBuilder=new StringBuilder();

        Iterator iterator = selectedIdSet.iterator();
        while (iterator.hasNext()) {
            Integer object = (Integer) iterator.next();
            stringBuilder.append(object).append(",");
        }
        if(selectedIdSet.size()==0)
        {
            ToastUtil.show("");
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
            ToastUtil.show("");
            return;
        }
        selectedDeviceIds=stringBuilder.toString();
        String ids=selectedDeviceIds.substring(0,selectedDeviceIds.length()-1);
        YunPhonePayActivity.start(q(), ids, 222,cardType);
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
            ToastUtil.show("");
            return;
        }
        selectedDeviceIds=stringBuilder.toString();
        String ids=selectedDeviceIds.substring(0,selectedDeviceIds.length()-1);

        showConfirmDialog("批量重启这些设备",ids,TYPE_REBOOT);

    }


    private void onAllCheckClicked()
    {
        if(!cb_all.isChecked())
        {
            selectedIdSet.clear();
            for (int i = 0; i < phoneList.size(); i++)
            {
                phoneList.get(i).setSelected(false);
            }
            phoneAdapter.notifyDataSetChanged();
        }
        else
        {
            selectedIdSet.clear();
            for (int i = 0; i < phoneList.size(); i++)
            {
                phoneList.get(i).setSelected(true);
                selectedIdSet.add(phoneList.get(i).getDeviceId());
            }
            phoneAdapter.notifyDataSetChanged();
        }
    }



    private void toggleSelection(BaseQuickAdapter adapter, View view, int position)
    {
        PhoneRsp.RecordsBean phone = (PhoneRsp.RecordsBean) adapter.getData().get(position);
        CheckBox cb=view.findViewById(R.id.cb_button);
        if(cb==null)
        {
            LogUtil.debug("onItemChildClick " + position + ";" + phone.getDeviceId() + ",view" + view.getId());
            Toast.makeText(B(), "onItemChildClick " + position + ";" + phone.getDeviceId() + ",view", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!phone.isSelected())
        {
            phone.setSelected(true);
            adapter.notifyItemChanged(position);
            selectedIdSet.add(phone.getDeviceId());
        }
        else
        {
            phone.setSelected(false);
            selectedIdSet.remove(phone.getDeviceId());
            adapter.notifyItemChanged(position);
        }
        LogUtil.debug("selectedSet.size()= " + selectedIdSet.size() +";mPhoneViewList.size()="+phoneList.size()+";cb_all.isChecked()="+cb_all.isChecked());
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
    public void restoreArguments(@g0 Bundle bundle)
    {
        super.restoreArguments(bundle);
        selectedDeviceIds=bundle.getString("deviceIds");
        cardType=bundle.getInt("cardType");
    }

    @Override
    public void initViews()
    {
        accountManager=new AccountManager();
        if (!accountManager.isLogin())
        {
            Intent intent=new Intent(u(),LoginActivity.class);
            startActivityForResult(intent,10001);
            finishPage();
        }

        setupRecyclerView();
        bt_reset.setOnClickListener(v -> onResetClicked());
        bt_renew.setOnClickListener(v -> onRenewClicked());
        bt_reboot.setOnClickListener(v -> onRebootClicked());
        cb_all.setOnClickListener(v -> onAllCheckClicked());
    }
    @Override
    public void loadUserAndRefresh()
    {
        if (accountManager != null)
        {
            userId = accountManager.getUserInfo().userId;
            userToken = accountManager.getUserInfo().token;
            if (TextUtils.isEmpty(userToken))
            {
                userId = preferences.getString("userid");
                userToken = preferences.getString("user_token");
            }
        }
        loadPhones(true);
    }

    @Override
    public void onPhoneListLoaded(PhoneRsp rsp)
    {
        refresh.setRefreshing(false);
        if (currentPage == 1) phoneList.clear();

        totalCount = rsp.getTotal();
        totalPages=rsp.getPages();
        phoneList.addAll(rsp.getRecords());
        phoneAdapter.notifyDataSetChanged();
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
        if (!TextUtils.isEmpty(msg)) ToastUtil.show(msg);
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

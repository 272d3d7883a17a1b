/*
 * Lists the extra IP service options for a cloud phone plan and reports the one the user chooses.
 * The arguments supply the option list and the plan name. initData puts a free built-in option at
 * the top as the default choice. Both an item tap and the confirm button post the current
 * selectedIp on EventBus with code 27 and then finish the host activity. configViews must run
 * before initData, because initData fills the adapter that configViews creates.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.ExtendAdapter;

import java.util.List;

/**
 * 扩展服务
 */
public class ExtendFragment extends BaseFragment {
    @BindView(R2.id.rcy_extend)
    RecyclerView rcyExtend;
    @BindView(R2.id.title)
    TextView title;

    private ExtendAdapter adapter;
    private List<IpRsp> ipList;
    /**
     * Holds the option chosen last. It starts as the built-in default once a list arrives, but
     * stays null if no list was passed, and then null is what gets posted.
     */
    private IpRsp selectedIp;
    private SelectDialog priceDialog;
    @Override
    public int getLayoutResId() {
        return R.layout.frag_extend;
    }

    @Override
    public void configViews() {
        rcyExtend.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExtendAdapter();
        rcyExtend.setAdapter(adapter);
        // A tap makes the tapped row the only checked one, so the list works as single choice. If
        // getItem returns null, the flags and selectedIp stay as they were, but the event still
        // posts.
        adapter.setOnItemClickListener((adapter, view, i) ->{
            List<IpRsp> data = this.adapter.getData();
            IpRsp ipRsp = this.adapter.getItem(i);
            if(ipRsp!=null){
                for(IpRsp ip : data){
                    ip.isCheck = false;
                }
                ipRsp.isCheck = true;
                selectedIp = ipRsp;
            }
            this.adapter.notifyDataSetChanged();
            EventBus.getInstance().post(27,selectedIp);
            finishActivity();
        });

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            ipList = arguments.getParcelableArrayList("ips");
            String mealName = arguments.getString("mealName");

            // The title is changed only when a plan name was passed; otherwise the layout's own
            // text stays.
            if(!TextUtils.isEmpty(mealName)){
                title.setText("云手机:"+mealName+",已选择1项服务");
            }
            // The default is added only when a list exists. For example, a list of two paid
            // options ends up as three rows, with the free one at index 0 and already checked.
            if(ipList!=null){
                IpRsp ipRspDefault = new IpRsp();
                ipRspDefault.name = "云手机自带免费ip服务";
                ipRspDefault.id = 0;
                ipRspDefault.price = 0;
                ipRspDefault.duration = 0;
                ipRspDefault.isCheck = true;
                ipList.add(0,ipRspDefault);
                selectedIp = ipRspDefault;
                adapter.setNewData(ipList);
            }
        }
    }

    @OnClick({R2.id.price_explain, R2.id.sure})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.price_explain){
            // The price explanation dialog is built on the first tap and reused after that. Its
            // confirm button only dismisses it.
            if (priceDialog ==null){
                priceDialog = new SelectDialog(getContext(), false, true);
                priceDialog.setContent("1、云手机是自带IP服务，不购买扩展服务不影响云手机自带的IP地址，可正常使用。\n" +
                        "2、云手机静态IP服务，提供了固定的IP地址服务，可以进行手动切换IP地址。\n" +
                        "3、云手机动态IP服务，提供了自动切换到较为纯净的线路进行使用，切换频率根据地址情况而定。\n" +
                        "4、云手机目前续费仅支持原套餐进行续费，例如：原云手机是未购买扩展服务的设备，无法升级至静态IP或动态IP。\n" +
                        "5、云手机套餐价格与云手机时长相关，服务时长越长，价格会相应下降。（批量购买则与购买数量相关）");
                priceDialog.setConfirmText("知道了");
                priceDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceDialog.dismiss();
                    }
                });
            }
            priceDialog.show();
        }else if(view.getId()==R.id.sure){
            // Confirming without tapping a row posts whatever selectedIp holds, which is the free
            // default right after loading.
            EventBus.getInstance().post(27,selectedIp);
            finishActivity();
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }
}

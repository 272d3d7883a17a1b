/*
 * Shows the devices of one lend or borrow record. configViews reads the record and its type from
 * the activity intent and fills the header. initData requests the device list from the endpoint
 * that matches the type, and showAuthorizeDetails puts the response into the list. The presenter
 * created in bindRxPresenter carries the request and calls back through AuthorizeContract.View2.
 */
package com.ld.yunphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.bean.Record;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.ReturnedDetailRecordListAdapter;
import com.ld.yunphone.contract.AuthorizeContract;
import com.ld.yunphone.presenter.AuthorizeDetailsPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnDevicesDetailFragment extends BaseFragment implements AuthorizeContract.View2 {

    private AuthorizeDetailsPresenter detailsPresenter;
    /**
     * Bundle keys under which the caller passes the type and the Record.
     */
    public static String keyType = "key_type";
    public static String keyData = "key_data";
    /**出借*/
    public static int TYPE_LEND = 1;
    /**借入*/
    public static int TYPE_BORROW = 2;

    /**
     * initData compares this with 1 and 2, the values of TYPE_LEND and TYPE_BORROW. Any other
     * value sends no request.
     */
    private int type;

    private Record record;

    /**
     * Stays 0 when no bundle or no record is passed, and is then sent as lendId "0".
     */
    private int recordId;

    @BindView(R2.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R2.id.phone)
    TextView tvPhone;
    @BindView(R2.id.list)
    RecyclerView list;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_authorized_devices_detail;
    }

    @Override
    public void configViews() {
        Intent intent = getBaseActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("commonFragmetnArguments");
        if (bundle != null) {
            type = bundle.getInt(keyType);
            record = bundle.getParcelable(keyData);
            if (record != null) {
                recordId = record.getId();
                tvOrderId.setText("" + recordId);
                // The phone view keeps its layout text when the record has no borrower.
                if (!TextUtils.isEmpty(record.getBorrower())) {
                    tvPhone.setText(record.getBorrower());
                }
            }
        }
        list.setLayoutManager(new LinearLayoutManager(baseActivity));
        // The list starts empty, and showAuthorizeDetails replaces its data when the response
        // arrives.
        ReturnedDetailRecordListAdapter recordListAdapter = new ReturnedDetailRecordListAdapter(new ArrayList<>());
        list.setAdapter(recordListAdapter);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        detailsPresenter = new AuthorizeDetailsPresenter();
        detailsPresenter.attachView(this);
        return detailsPresenter;
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        String uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        params.put("uid", uid);
        params.put("token", token);
        params.put("lendId", recordId+"");
        // Both requests send the user's uid and token, the record id as lendId, and useStatus 0.
        params.put("useStatus", "0");
        if (type == 1) {
            // The base address comes from the backend.url system property, with a built-in default
            // when it is unset.
            detailsPresenter.submitAuthorize(System.getProperty("backend.url", "https://api.cloudphone.example/") + "api/rest/cph/device/lend/list", params);
        } else if (type == 2) {
            detailsPresenter.submitAuthorize(System.getProperty("backend.url", "https://api.cloudphone.example/") + "api/rest/cph/device/borrow/list", params);
        }

    }

    @Override
    public void showAuthorizeDetails(List<AuthorizeDetailsRsp> detailsRsps) {
        // Skipped when the views are already unbound or no adapter is set.
        if (list != null && list.getAdapter() != null) {
            ((ReturnedDetailRecordListAdapter)list.getAdapter()).setNewData(detailsRsps);
        }
    }
}

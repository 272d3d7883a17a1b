/*
 * Lets the user pick apps from a list and start or uninstall them on a set of devices passed in
 * the fragment arguments. configViews reads the devices and the Operation from the arguments,
 * shows a loading dialog and asks AppListPresenter for the apps, which arrive in showAppList. Row
 * taps toggle each app's checked flag and recolor the action button. The button then sends the
 * checked apps and the devices to the presenter for the chosen operation. The presenter's view
 * callbacks close the dialog and show a toast; the success paths wait 3000 ms and post an event
 * first.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.DividerItemDecoration;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.AppListAdapter;
import com.ld.yunphone.bean.AppInfoBean;
import com.ld.yunphone.contract.AppInstallContract;
import com.ld.yunphone.presenter.AppListPresenter;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量操作界面（批量启动，批量卸载）
 */
public class BatchOperationAppFragment extends BaseFragment implements AppInstallContract.View2 {

    public static String PARAM_DEVICES = "param_devices";
    public static String PARAM_OPERATION = "param_operation";
    /**
     * Static, so every instance shares it and it outlives the fragment; onViewClicked reads it
     * again to choose between the launch and uninstall requests.
     */
    public static Operation currentOperation;

    @BindView(R.id.app_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_operation)
    RTextView btnOperation;
    private AppListAdapter adapter = new AppListAdapter();
    private ArrayList<PhoneRsp.RecordsBean> devices = new ArrayList<>();

    private AppListPresenter appListPresenter;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_batch_operaton_app;
    }

    @Override
    public void configViews() {
        initAdapterListeners();
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(getContext().getResources().getColor(R.color.color_999999));
        mRecyclerView.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Without arguments, nothing is requested and the button keeps the text from its layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list from the arguments replaces the empty default and is kept for the later
            // batch request in onViewClicked.
            devices = bundle.getParcelableArrayList(PARAM_DEVICES);
            currentOperation = bundle.getParcelable(PARAM_OPERATION);
            // This dialog is closed by showAppList on success or by showAppMessage on a message.
            showProgressDialogCancelable("加载中", false);
            appListPresenter.installApps(devices);
            if (currentOperation == Operation.LAUNCH) {
                btnOperation.setText("启动");
            } else if (currentOperation == Operation.UNINSTALL) {
                btnOperation.setText("卸载");
            }
        }

    }

    private void initAdapterListeners() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Guards against a position that no longer exists in the adapter's data.
                if (adapter == null || adapter.getData().size() <= position) {
                    return;
                }
                AppInfoBean appInfoBean = (AppInfoBean) adapter.getData().get(position);
                appInfoBean.setChecked(!appInfoBean.isChecked());
                adapter.notifyItemChanged(position);
                updateButtonState();
            }
        });
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Only the check view toggles the row; clicks on other child views are ignored.
                if (view == null || view.getId() != R.id.check) {
                    return;
                }
                if (adapter == null || adapter.getData().size() <= position) {
                    return;
                }
                AppInfoBean appInfoBean = (AppInfoBean) adapter.getData().get(position);
                appInfoBean.setChecked(!appInfoBean.isChecked());
                adapter.notifyItemChanged(position);
                updateButtonState();
            }
        });
    }

    /**
     * One pair of background and text colors is used while at least one app is checked, and
     * another pair when none is; onViewClicked still checks the selection on its own.
     */
    private void updateButtonState() {
        if (adapter.hasCheckedItems()) {
            btnOperation.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_FFB83D));
            btnOperation.getHelper().setTextColorNormal(getResources().getColor(R.color.color_white));
        } else {
            btnOperation.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_E6E6E6));
            btnOperation.getHelper().setTextColorNormal(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        appListPresenter = new AppListPresenter();
        appListPresenter.attachView(this);
        return appListPresenter;
    }

    @Override
    public void showAppList(List<AppInfoBean> appInfoBeanList) {
        adapter.setNewData(appInfoBeanList);
        adapter.loadMoreComplete();
        dismissProgressDialog();
    }

    @Override
    public void showAppMessage(String msg) {
        dismissProgressDialog();
        ToastHelper.showToast(msg);
    }

    @Override
    public void showLoading() {
        // The success handling runs 3000 ms later on the button's view queue, so the progress
        // dialog stays up until then.
        btnOperation.postDelayed(this::launchSuccess, 3000);
    }

    private void launchSuccess() {
        // Posts View.GONE under event code 11 before closing the dialog and showing the toast.
        EventBus.getInstance().post(11, View.GONE);
        dismissProgressDialog();
        ToastHelper.showToast("启动成功");
    }

    @Override
    public void showInstallResult(String msg) {
        dismissProgressDialog();
        ToastHelper.showToast("启动失败");
    }

    @Override
    public void hideLoading() {
        // Same delayed pattern as showLoading, but for the uninstall success path.
        btnOperation.postDelayed(this::uninstallSuccess, 3000);
    }

    private void uninstallSuccess() {
        EventBus.getInstance().post(11, View.GONE);
        dismissProgressDialog();
        ToastHelper.showToast("卸载成功");
    }

    @Override
    public void showUninstallResult(String msg

    ) {
        dismissProgressDialog();
        ToastHelper.showToast("卸载失败");
    }

    @OnClick(R.id.tv_operation)
    public void onViewClicked() {
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        // An empty selection shows a prompt instead of sending a request.
        if (adapter.getCheckedItems().isEmpty()) {
            ToastHelper.showToast("请选择应用");
            return;
        }
        // Any value other than LAUNCH, including null, takes the uninstall path.
        if (currentOperation == Operation.LAUNCH) {
            showProgressDialogCancelable("批量启动中", false);
            appListPresenter.installAppsToDevices(adapter.getCheckedItems(), devices);
        } else {
            showProgressDialogCancelable("批量卸载中", false);
            appListPresenter.uninstallAppsFromDevices(adapter.getCheckedItems(), devices);
        }
    }

    /**
     * Parcelable so it can travel in the arguments Bundle next to the device list.
     */
    public enum Operation implements Parcelable {
        LAUNCH,
        UNINSTALL;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, so the writer and reader must share the same constant
            // order: UNINSTALL is written as 1 and read back as values()[1].
            dest.writeInt(ordinal());
        }

        public static final Creator<Operation> CREATOR = new Creator<Operation>() {
            @Override
            public Operation createFromParcel(Parcel source) {
                return readOperation(source);
            }

            @Override
            public Operation[] newArray(int size) {
                return newOperationArray(size);
            }

            public Operation readOperation(Parcel in) {
                int ordinal = in.readInt();
                // An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException.
                return Operation.values()[ordinal];
            }

            public Operation[] newOperationArray(int size) {
                return new Operation[size];
            }

        };
    }

}

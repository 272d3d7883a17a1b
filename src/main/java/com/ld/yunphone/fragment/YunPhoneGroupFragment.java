/*
 * Shows the user's device groups in a pull-to-refresh list and lets them create, rename or delete
 * a group, open one, or move devices into one. Every request goes through YunGroupPresenter with
 * the current session's sessionId and sign. The presenter answers through getYunGroup with the
 * list, getResult after a change, or getError on failure. A result code of 0 triggers a fresh
 * fetch, so the list reloads after every successful change. The deviceIds and isAdd arguments
 * decide whether tapping a row opens the group or adds devices to it.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.CustomDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.activity.BatchPhoneActivity;
import com.ld.yunphone.adapter.GroupListAdapter;
import com.ld.yunphone.iview.IYunGroupView;
import com.ld.yunphone.presenter.YunGroupPresenter;
import com.ld.yunphone.utils.MyUtils;
import com.ld.yunphone.view.CustomEditTextDialog;

import java.util.ArrayList;
import java.util.List;

public class YunPhoneGroupFragment extends BaseFragment implements IYunGroupView.view, CommonActivity.OnMenuRightClickListener {
    public static final String NAME = "group_name";
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.rv_list)
    RecyclerView mRecyclerView;
    GroupListAdapter mGroupListAdapter;
    List<GroupRsps.DataBean> data = new ArrayList<>();
    TextView tv_footer_tips;
    private String groupName;
    /**
     * Read from the arguments; when non-empty, tapping a row asks to add these devices to that
     * group instead of opening it.
     */
    private String deviceIds;
    /**
     * Handed to the adapter, and decides what the tv_add button in a row does.
     */
    private boolean isAdd;
    private YunGroupPresenter yppPresenter;
    private int renew = 0;
    private int buyNum = 1;
    AccountApiImpl accountApi;
    /**
     * Both the dialog and its EditText are created on first use and reused for later openings.
     */
    CustomEditTextDialog customDialog;
    EditText editText;
    String newNote;
    public static final int ADD_TYPE = 122;
    public static final int DELETE_TYPE = 123;
    @BindView(R2.id.add_group)
    TextView add_group;

    /**
     * Every other method calls yppPresenter, so it has to be set up here before any request is
     * made.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        yppPresenter = new YunGroupPresenter();
        yppPresenter.attachView(this);
        return yppPresenter;
    }

    private void initRxBus() {
        // Each RxBus event with code 17 reloads the list with the same arguments as
        // pull-to-refresh.
        addDisposable(RxBus.builder(17).onNext(s -> {
            yppPresenter.groupList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, "");
        }).create());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yun_phone_group_list;
    }

    @Override
    public void configViews() {
        Bundle arguments = getArguments();
        // With no arguments, deviceIds stays null and isAdd stays false, so taps open groups
        // instead of adding devices.
        if (arguments != null) {
            groupName = arguments.getString(NAME);
            deviceIds = arguments.getString("deviceIds");
            isAdd = arguments.getBoolean("isAdd", false);
        }
        StatService.onPageStart(baseActivity, "YunPhoneGroupFragment");
        // The refresh listener, the RxBus handler and initData all read the session from
        // accountApi, so it must exist before any of them runs.
        accountApi = new AccountApiImpl();
        refresh.setOnRefreshListener(() -> yppPresenter.groupList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, ""));
        initRxBus();
    }

    @Override
    public void initData() {
        yppPresenter.groupList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, "");
    }

    /**
     * An id of -99999 creates a group and any other id renames that group; content must be
     * non-null because its length sets the cursor.
     */
    public void showDialog2EditRemark(String content, String title, int id) {
        if (customDialog == null)
            customDialog = new CustomEditTextDialog(baseActivity);
        // A second call while the dialog is open is ignored.
        if (customDialog.isShowing()) return;
        if (editText == null) {
            editText = customDialog.getEditText();
            editText.setHint("请输入名称");
        }
        editText.setText(content);
        editText.setSelection(content.length());
        editText.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = editText.getSelectionStart();
                editEnd = editText.getSelectionEnd();
                // When the length measured by MyUtils.getCharacterNum exceeds 16, the character
                // just before the cursor is removed. Example: the cursor sits at 17 after typing,
                // so the range 16 to 17 is deleted and the cursor moves back to 16.
                if (MyUtils.getCharacterNum(s.toString()) > 16) {
                    ToastUtils.showSingleToast("你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    editText.setSelection(tempSelection);
                }
            }
        });
        customDialog.setOnConfirmListener(new CustomEditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String text) {
                // The name is read from the EditText rather than from the text argument.
                newNote = editText.getText().toString();
                // An empty name returns before dismiss, so the dialog stays open for another try.
                if (TextUtils.isEmpty(newNote)) {
                    ToastUtils.showSingleToast("请填写名称");
                    return;
                }
                // -99999 marks a new group; any other id renames an existing one
                if (id == -99999) {
                    yppPresenter.groupSave(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, newNote);
                } else {
                    yppPresenter.groupSave(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, newNote, id);
                }
                customDialog.dismiss();
            }
        });
        customDialog.setTitle(title);
        customDialog.show();
    }

    @Override
    public void getYunGroup(List<GroupRsps.DataBean> data) {
        // Stops the pull-to-refresh spinner that a reload may have started.
        refresh.setRefreshing(false);
        // The old list is emptied and then replaced by the presenter's list, which setNewData
        // later hands to the adapter.
        this.data.clear();
        this.data = data;
        // The adapter and layout manager are built only on the first result; later results reuse
        // them.
        if (mGroupListAdapter == null) {
            mGroupListAdapter = new GroupListAdapter(this.data, isAdd);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
            mGroupListAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(mGroupListAdapter);
        }
        // The footer is inflated and attached only once, and tv_footer_tips being set marks that
        // this has happened.
        if (tv_footer_tips == null) {
            View view = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            mGroupListAdapter.addFooterView(view);
            tv_footer_tips = (TextView) view.findViewById(R.id.tv_footer_tips);
        }
        // With 3 groups, for example, the footer reads "---全部3个分组，已加载完毕---".
        if (data.size() == 0) {
            tv_footer_tips.setText("---还没有分组，请添加---");
        } else {
            tv_footer_tips.setText("---全部" + data.size() + "个分组，已加载完毕---");
        }
        mGroupListAdapter.setNewData(this.data);
        mGroupListAdapter.notifyDataSetChanged();
        // The click listeners are replaced on every result. The long-press and row-click listeners
        // read the list passed into this call.
        mGroupListAdapter.setOnItemLongClickListener(new com.chad.library.adapter.base.listener.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                showDialog("删除分组:" + data.get(position).getGroupName(), data.get(position).getId(), DELETE_TYPE);
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });
        mGroupListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // With no deviceIds, the row opens that group's device screen; otherwise it asks
                // for confirmation before adding the devices.
                if (TextUtils.isEmpty(deviceIds)) {
                    BatchPhoneActivity.startActivity(baseActivity, data.get(position).getId(), data.get(position).getGroupName(), false);
                } else {
                    showDialog("设备添加到:" + data.get(position).getGroupName(), data.get(position).getId(), ADD_TYPE);
                }
            }
        });
        mGroupListAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The child-click handler reads rows from the adapter's current data instead of
                // the list captured by this call.
                if (view.getId() == R.id.tv_add) {
                    // In add mode, tv_add confirms moving deviceIds into the group. Otherwise it
                    // opens the group's device screen with the flag set to true and the fixed
                    // title "未分组设备".
                    if (isAdd) {
                        showDialog("设备添加到:" + mGroupListAdapter.getData().get(position).getGroupName(), mGroupListAdapter.getData().get(position).getId(), ADD_TYPE);
                    } else {
                        BatchPhoneActivity.startActivity(baseActivity, mGroupListAdapter.getData().get(position).getId(), "未分组设备", true);
                    }
                } else if (view.getId() == R.id.tv_note) {
                    showDialog2EditRemark(mGroupListAdapter.getData().get(position).getGroupName(), "修改名称", mGroupListAdapter.getData().get(position).getId());
                }
            }
        });
    }

    /**
     * Builds a new confirmation dialog on every call. On confirm, DELETE_TYPE deletes group id and
     * ADD_TYPE moves deviceIds into it; any other type and cancel do nothing.
     */
    public void showDialog(String message, int id, int type) {
        CustomDialog dialog = new CustomDialog(baseActivity, new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (type == DELETE_TYPE) {
                    yppPresenter.groupDelete(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, id);
                } else if (type == ADD_TYPE) {
                    yppPresenter.groupYunDevices(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, deviceIds, id);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setTitle("温馨提示");
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    public void getResult(int code, String message) {
        // Code 0 reloads the list and 123456 closes the activity; any other code is ignored
        // without a message.
        if (code == 0) {
            yppPresenter.groupList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, "");
        } else if (code == 123456) {
            finishActivity();
        }
    }

    @Override
    public void getError(String code, String message) {
        // The message is shown and the spinner stopped, while the current list stays on screen.
        ToastUtils.showSingleToast(message);
        refresh.setRefreshing(false);
    }

    @Override
    public int getMenuRightIcon() {
        return 0;
    }

    @Override
    public String getMenuRightTitle() {
        return "新增";
    }

    /**
     * The menu button opens the name dialog empty, using the -99999 id that means create.
     */
    @Override
    public void onMenuRightClick(View view) {
        showDialog2EditRemark("", "新增分组", -99999);
    }

    @Override
    public void onDestroy() {
        // Ends the page timing that configViews started with onPageStart.
        StatService.onPageEnd(baseActivity, "YunPhoneGroupFragment");
        super.onDestroy();
    }
}

package com.ld.dianquan.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.dianquan.R;
import com.ld.dianquan.adapter.GroupListAdapter;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.event.EventBusHelper;
import com.ld.dianquan.contract.GroupContract;
import com.ld.dianquan.contract.DialogCallback;
import com.ld.dianquan.presenter.GroupPresenter;
import com.ld.dianquan.view.EditDialog;
import com.ld.dianquan.view.PayDialog;
import com.ld.dianquan.util.ToastUtil;
import com.ld.dianquan.util.LogUtil;
import com.ld.dianquan.util.CharUtil;
import com.ld.dianquan.base.view.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import sdk.account.core.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the user's groups; when started with device ids, tapping a group offers to add
 * those devices to it instead of opening the group.
 */
public class YunPhoneGroupActivity extends BaseActivity implements GroupContract.IView {

    private String deviceIds;
    private boolean isAdd;
    @BindView(R.id.add_group)
    TextView add_group;
    AccountManager loginHelper;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    GroupListAdapter groupAdapter;
    TextView footerTips;
    String inputName;
    EditDialog nameDialog;
    List<GroupRsps.DataBean> groups = new ArrayList<>();
    EditText nameEdit;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    protected void loadGroups() {
        super.loadGroups();
        // reload the group list whenever event 17 is posted
        addDisposable(EventBusHelper.of(17)
                .onEvent(event -> presenter.getGroupList(userId, userToken, "")).build());
    }

    /**
     * Called with each fetched list: it builds the adapter and footer once, then refreshes text,
     * data and click listeners on every call.
     */
    @Override
    public void showGroups(List<GroupRsps.DataBean> list) {
        refresh.setRefreshing(false);
        // This empties the previously held list before the reference is replaced by the new one.
        groups.clear();
        groups = list;
        if (groupAdapter == null) {
            groupAdapter = new GroupListAdapter(this, groups, isAdd);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            groupAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(groupAdapter);
        }


        // The footer is added only once; without this check every reload would append another
        // footer.
        if (footerTips == null) {
            View footer = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            groupAdapter.addFooterView(footer);
            footerTips = footer.findViewById(R.id.tv_footer_tips);
        }
        // An empty list shows the "no groups yet" prompt; otherwise the footer reports the count,
        // e.g. 3 groups gives "全部3个分组".
        if (list.size() == 0) {
            footerTips.setText("---还没有分组，请添加---");
        } else {
            footerTips.setText("---全部" + list.size() + "个分组，已加载完毕---");

        }

        groupAdapter.setNewData(groups);
        groupAdapter.notifyDataSetChanged();

        // Listeners are set again on each load, replacing the earlier ones so that positions index
        // into the current groups list.
        groupAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showConfirmDialog("删除分组:" + groups.get(position).getGroupName(), groups.get(position).getId(),123);
                // Returning false does not consume the long press.
                return false;
            }
        });


        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // With no device ids the tap opens the group's phones; with ids it asks before
                // adding them to the group.
                if (TextUtils.isEmpty(deviceIds)) {
                    BatchPhoneActivity.start(activity, groups.get(position).getId(), groups.get(position).getGroupName(), false);
                } else {
                    showConfirmDialog("设备添加到:" + groups.get(position).getGroupName(), groups.get(position).getId(),122);

                }


            }
        });
    }


    /**
     * Uses the token from AccountManager, falling back to the stored prefs values only when that
     * token is empty; if there is no user info, the existing userId and userToken are sent
     * unchanged.
     */
    @Override
    public void reloadGroups() {
        if (loginHelper != null && loginHelper.getUserInfo() != null) {
            userId = loginHelper.getUserInfo().userId;
            userToken = loginHelper.getUserInfo().token;
            if (TextUtils.isEmpty(userToken)) {
                userId = prefs.getString("userid");
                userToken = prefs.getString("user_token");
            }
        }
        presenter.getGroupList(userId, userToken, "");

    }

    GroupPresenter presenter;

    public String userId;
    public String userToken;

    @Override
    public BasePresenter createPresenter() {
        presenter = new GroupPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        StatusBarUtil.a(this, 0, null);
        Intent intent = getIntent();
        groupName = intent.getStringExtra(GROUP_NAME_KEY);
        deviceIds = intent.getStringExtra("deviceIds");
        isAdd = intent.getBooleanExtra("isAdd", false);

        // Pull-to-refresh uses the cached credentials and does not re-read them from the account.
        refresh.setOnRefreshListener(() -> presenter.getGroupList(userId, userToken, ""));

        loginHelper = new AccountManager();
        boolean loginFlag = loginHelper.isLogin();

        // When not logged in, the login screen is opened with request code 10001; onActivityResult
        // only forwards to super, so no reload follows from its result.
        if (!loginFlag) {

            ToastUtil.show(getString(R.string.please_login));
            startActivityForResult(new Intent(this, LoginActivity.class), 10001);

        }


    }

    private String groupName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * A reused instance picks up the new extras; clearing the adapter makes the next showGroups
     * rebuild it with the new isAdd flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        groupName = intent.getStringExtra(GROUP_NAME_KEY);
        deviceIds = intent.getStringExtra("deviceIds");
        isAdd = intent.getBooleanExtra("isAdd", false);
        groupAdapter = null;
        reloadGroups();

    }

    public static final String GROUP_NAME_KEY = "group_name";

    /**
     * deviceIds may be null or empty; the screen then acts as a plain group browser.
     */
    public static void start(BaseActivity activity, String name, String deviceIds, boolean isAdd) {
        Intent intent = new Intent(activity, YunPhoneGroupActivity.class);
        intent.putExtra(GROUP_NAME_KEY, name);
        intent.putExtra("deviceIds", deviceIds);
        intent.putExtra("isAdd", isAdd);

        activity.startActivity(intent);
    }


    @Override
    public void showError(String msgTitle, String msg) {
        ToastUtil.show(msg);
        refresh.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yun_phone_group_list;
    }

    @Override
    public void initData() {


    }


    @Override
    public void hideLoading() {

    }

    /**
     * These codes pick the action in showConfirmDialog.onConfirm; any other value makes confirm do
     * nothing.
     */
    public static final int REQUEST_ADD_DEVICE = 122;
    public static final int REQUEST_DELETE_GROUP = 123;

    /**
     * Shows the name input dialog; a groupId of -99999 creates a new group,
     * any other value renames that group.
     */
    public void showGroupNameDialog(String name, String title, int groupId) {


        // The dialog and its EditText are created once and reused; a second call while it is
        // showing is ignored.
        if (nameDialog == null) {
            nameDialog = new EditDialog(this);

        }

        if (nameDialog.isShowing()) {
            return;
        }

        if (nameEdit == null) {
            nameEdit = (EditText) nameDialog.getEditText();
            nameEdit.setHint("请输入名称");
        }
        nameEdit.setText(name);
        // Puts the cursor at the end of the prefilled name, so name must not be null.
        nameEdit.setSelection(name.length());


        // A new watcher is added on every call and earlier ones stay attached, so the length check
        // can run several times per edit.
        nameEdit.addTextChangedListener(new TextWatcher() {
            private int startPos;
            private int endPos;

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override

            public void afterTextChanged(Editable s) {

                startPos = nameEdit.getSelectionStart();

                endPos = nameEdit.getSelectionEnd();

                LogUtil.debug("temp.toString()=" + s.toString() + ";editStart=" + startPos +
                        ";editEnd=" + endPos + ";MyUtils.getCharacterNum(temp.toString())=" + CharUtil.getCharacterNum(s.toString()));

                // The limit counts CharUtil.getCharacterNum units, not String.length(); above 16
                // the character just before the cursor is removed and the cursor is put back at
                // its old start.
                if (CharUtil.getCharacterNum(s.toString()) > 16) {
                    ToastUtil.show("你输入的字数已经超过了限制！");
                    s.delete(startPos - 1, endPos);
                    int tempSelection = startPos;
                    nameEdit.setSelection(tempSelection);
                }

            }

        });


        nameDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputName = nameEdit.getText().toString();
                // An empty name keeps the dialog open and shows a prompt instead of calling the
                // presenter.
                if (!TextUtils.isEmpty(inputName)) {
                    if (groupId == -99999) {
                        presenter.addGroup(userId, userToken, inputName);

                    } else {
                        presenter.renameGroup(userId, userToken, inputName,groupId);
                    }
                } else {

                    ToastUtil.show("请填写名称");
                    return;
                }
                nameDialog.dismiss();
            }
        });
        nameDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDialog.dismiss();
            }
        });
        nameDialog.setTitleText(title);
        nameDialog.show();
    }


    /**
     * requestCode selects delete group or add devices; the dialog itself only shows the title text
     * as its content.
     */
    public void showConfirmDialog(String title, int groupId, int requestCode) {

        PayDialog payDialog = new PayDialog(YunPhoneGroupActivity.this, new DialogCallback() {
            @Override
            public void onConfirm() {
                if (requestCode == REQUEST_DELETE_GROUP) {
                    presenter.deleteGroup(userId, userToken, groupId);
                } else if (requestCode == REQUEST_ADD_DEVICE) {
                    presenter.addDevicesToGroup(userId, userToken, deviceIds, groupId);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        payDialog.setTitleText("温馨提示");
        payDialog.setContent(title);
        payDialog.show();

    }

    @OnClick({R.id.iv_back, R.id.add_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_group:
                showGroupNameDialog("", "新增分组", -99999);
                break;
        }
    }

    /**
     * State 0 means an operation succeeded and the list is fetched again; 123456 closes the
     * screen; other states are ignored.
     */
    @Override
    public void handleResult(int state, String content) {
        if (0 == state) {
            presenter.getGroupList(userId, userToken, "");
        } else if (123456 == state) {
            finish();
        }
    }
}

/*
 * Shows the signed-in user's cloud-phone groups in a swipe-to-refresh list and lets the user
 * create groups, delete one with a long press, open one with a tap, or move the devices passed in
 * the launching intent into the tapped group. reloadGroups resolves userId and userToken and asks
 * YunGroupPresenter for the list. The presenter answers through getYunGroup or getError.
 * getYunGroup fills the adapter and wires the click handlers that open the name and confirm
 * dialogs. Those dialogs send save, delete or move requests, and a getResult state of 0 reloads
 * the list. The swipe refresh and RxBus handlers reuse whatever credentials reloadGroups last
 * stored.
 */
package com.ld.dianquan.activity;

import android.content.Intent;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.ld.dianquan.R;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.CustomDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.activity.BatchPhoneActivity;
import com.ld.yunphone.adapter.GroupListAdapter;
import com.ld.yunphone.iview.IYunGroupView;
import com.ld.yunphone.presenter.YunGroupPresenter;
import com.ld.yunphone.utils.MyUtils;
import com.ld.yunphone.view.CustomEditTextDialog;

import java.util.ArrayList;
import java.util.List;

public class YunPhoneGroupActivity extends BaseActivity implements IYunGroupView.view {

    /**
     * When non-empty, tapping a group asks to move these devices into it instead of opening the
     * group; the whole string goes to groupYunDevices as one argument.
     */
    private String deviceIds;
    /**
     * Read only when the adapter is created, so a new value from onNewIntent applies because that
     * method also clears groupAdapter.
     */
    private boolean isAdd;
    @BindView(R.id.add_group)
    TextView add_group;
    AccountApiImpl loginHelper;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    GroupListAdapter groupAdapter;
    /**
     * Null means no footer has been added to the current adapter yet.
     */
    TextView footerTips;
    String inputName;
    CustomEditTextDialog nameDialog;
    /**
     * The click handlers index into whatever list this field holds at click time, so positions
     * always follow the latest load.
     */
    List<GroupRsps.DataBean> groups = new ArrayList<>();
    EditText nameEdit;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    protected void initRxBus() {
        super.initRxBus();
        // reload the group list whenever event 17 is posted
        addDisposable(RxBus.builder(17)
                .onNext(event -> presenter.groupList(userId, userToken, "")).create());
    }

    @Override
    public void getYunGroup(List<GroupRsps.DataBean> list) {
        // Stops the spinner whether the load came from a swipe or from a programmatic reload.
        refresh.setRefreshing(false);
        groups.clear();
        groups = list;
        // The adapter is built on the first result only; onNewIntent nulls it so the next result
        // rebuilds it with the current isAdd.
        if (groupAdapter == null) {
            groupAdapter = new GroupListAdapter(groups, isAdd);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            groupAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(groupAdapter);
        }


        // Without this check every reload would append another footer row.
        if (footerTips == null) {
            View footer = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            groupAdapter.addFooterView(footer);
            footerTips = footer.findViewById(R.id.tv_footer_tips);
        }
        if (list.size() == 0) {
            footerTips.setText("---还没有分组，请添加---");
        } else {
            // For example, 3 groups gives "---全部3个分组，已加载完毕---".
            footerTips.setText("---全部" + list.size() + "个分组，已加载完毕---");

        }

        groupAdapter.setNewData(groups);
        groupAdapter.notifyDataSetChanged();

        // Listeners are set again on each load; they read the groups field rather than a captured
        // list.
        groupAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Code 123 is REQUEST_DELETE_GROUP, so confirming calls groupDelete for this
                // group's id.
                showConfirmDialog("删除分组:" + groups.get(position).getGroupName(), groups.get(position).getId(),123);
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });


        groupAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {


                // With no device ids, the tap opens BatchPhoneActivity for the group; otherwise
                // code 122 (REQUEST_ADD_DEVICE) makes confirm call groupYunDevices.
                if (TextUtils.isEmpty(deviceIds)) {
                    BatchPhoneActivity.startActivity(YunPhoneGroupActivity.this, groups.get(position).getId(), groups.get(position).getGroupName(), false);
                } else {
                    showConfirmDialog("设备添加到:" + groups.get(position).getGroupName(), groups.get(position).getId(),122);

                }


            }
        });
    }


    /**
     * Prefers the account SDK session's sessionId and sign, and falls back to UserSession when
     * sign is empty. With no helper or session, the previous userId and userToken are kept and may
     * still be null.
     */
    public void reloadGroups() {
        if (loginHelper != null && loginHelper.getCurSession() != null) {
            userId = loginHelper.getCurSession().sessionId;
            userToken = loginHelper.getCurSession().sign;
            if (TextUtils.isEmpty(userToken)) {
                userId = UserSession.getInstance().getUserId();
                userToken = UserSession.getInstance().getToken();
            }
        }
        presenter.groupList(userId, userToken, "");

    }

    YunGroupPresenter presenter;

    /**
     * Public and shared by every presenter call in this class; they are only reassigned in
     * reloadGroups.
     */
    public String userId;
    public String userToken;

    @Override
    public RxPresenter bindRxPresenter() {
        // Attaching this activity makes it the target of the presenter's getYunGroup, getError and
        // getResult callbacks.
        presenter = new YunGroupPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        // the layout hides these for the fragment, whose title bar holds back and 新增
        iv_back.setVisibility(View.VISIBLE);
        add_group.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        groupName = intent.getStringExtra(GROUP_NAME_KEY);
        deviceIds = intent.getStringExtra("deviceIds");
        isAdd = intent.getBooleanExtra("isAdd", false);

        // A swipe does not resolve the credentials again; it reuses the stored userId and
        // userToken.
        refresh.setOnRefreshListener(() -> presenter.groupList(userId, userToken, ""));

        loginHelper = new AccountApiImpl();
        boolean loginFlag = loginHelper.isLogin();

        // When not logged in, the login screen is opened with request code 10001; onActivityResult
        // reloads the groups with the current credentials when it returns.
        if (!loginFlag) {

            ToastUtils.showToast(getString(R.string.please_login));
            RouteNavigator.openLoginForResult(this, 10001);

        }


    }

    private String groupName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for any resultCode, including a cancelled login.
        if (requestCode == 10001) {
            reloadGroups();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        groupName = intent.getStringExtra(GROUP_NAME_KEY);
        deviceIds = intent.getStringExtra("deviceIds");
        isAdd = intent.getBooleanExtra("isAdd", false);
        // Clearing both makes the next getYunGroup build a fresh adapter with the new isAdd and
        // attach a new footer.
        groupAdapter = null;
        footerTips = null;
        reloadGroups();

    }

    public static final String GROUP_NAME_KEY = "group_name";

    /**
     * Packs the extras that configViews and onNewIntent read back under the same keys.
     */
    public static void start(BaseActivity activity, String name, String deviceIds, boolean isAdd) {
        Intent intent = new Intent(activity, YunPhoneGroupActivity.class);
        intent.putExtra(GROUP_NAME_KEY, name);
        intent.putExtra("deviceIds", deviceIds);
        intent.putExtra("isAdd", isAdd);

        activity.startActivity(intent);
    }


    @Override
    public void getError(String msgTitle, String msg) {
        // msgTitle is not shown; stopping the spinner keeps a failed pull from spinning on.
        ToastUtils.showToast(msg);
        refresh.setRefreshing(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yun_phone_group_list;
    }

    @Override
    public void initData() {
        reloadGroups();
    }

    /**
     * These are dispatch codes for showConfirmDialog that choose the presenter call. They are not
     * startActivityForResult codes.
     */
    public static final int REQUEST_ADD_DEVICE = 122;
    public static final int REQUEST_DELETE_GROUP = 123;

    /**
     * Shows the name input dialog; a groupId of -99999 creates a new group,
     * any other value renames that group.
     */
    public void showGroupNameDialog(String name, String title, int groupId) {


        // The dialog and its EditText are created once and reused on later calls.
        if (nameDialog == null) {
            nameDialog = new CustomEditTextDialog(this);

        }

        // A second call while the dialog is open leaves it unchanged.
        if (nameDialog.isShowing()) {
            return;
        }

        if (nameEdit == null) {
            nameEdit = nameDialog.getEditText();
            nameEdit.setHint("请输入名称");
        }
        nameEdit.setText(name);
        // The cursor goes to the end of the prefilled name; for "" it is 0.
        nameEdit.setSelection(name.length());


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

                // The selection is read after the edit. If the text is at the limit and a
                // character is typed at index 5, start and end are 6, delete(5, 6) removes it and
                // the cursor returns to 5. The delete runs this method again on the shortened
                // text.
                startPos = nameEdit.getSelectionStart();

                endPos = nameEdit.getSelectionEnd();

                LogUtils.debug("temp.toString()=" + s.toString() + ";editStart=" + startPos +
                        ";editEnd=" + endPos + ";MyUtils.getCharacterNum(temp.toString())=" + MyUtils.getCharacterNum(s.toString()));

                // The limit counts MyUtils.getCharacterNum units, not String.length(); above 16
                // the character just before the cursor is removed and the cursor is put where it
                // was.
                if (MyUtils.getCharacterNum(s.toString()) > 16) {
                    ToastUtils.showToast("你输入的字数已经超过了限制！");
                    s.delete(startPos - 1, endPos);
                    int tempSelection = startPos - 1;
                    nameEdit.setSelection(tempSelection);
                }

            }

        });


        // The listener is replaced on each show, so it uses the groupId of the latest call.
        nameDialog.setOnConfirmListener(new CustomEditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String text) {
                // Reads the EditText directly rather than the text argument.
                inputName = nameEdit.getText().toString();
                if (!TextUtils.isEmpty(inputName)) {
                    if (groupId == -99999) {
                        presenter.groupSave(userId, userToken, inputName);

                    } else {
                        // This overload with groupId saves under an existing group id instead of
                        // creating one.
                        presenter.groupSave(userId, userToken, inputName, groupId);
                    }
                } else {

                    ToastUtils.showToast("请填写名称");
                    // Returning before dismiss keeps the dialog open so a name can be entered.
                    return;
                }
                nameDialog.dismiss();
            }
        });
        nameDialog.setTitle(title);
        nameDialog.show();
    }


    /**
     * Builds a new dialog on every call. Confirm runs the presenter call chosen by requestCode,
     * any other code does nothing, and cancel does nothing.
     */
    public void showConfirmDialog(String title, int groupId, int requestCode) {

        CustomDialog payDialog = new CustomDialog(YunPhoneGroupActivity.this, new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (requestCode == REQUEST_DELETE_GROUP) {
                    presenter.groupDelete(userId, userToken, groupId);
                } else if (requestCode == REQUEST_ADD_DEVICE) {
                    presenter.groupYunDevices(userId, userToken, deviceIds, groupId);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        payDialog.setTitle("温馨提示");
        payDialog.setMessage(title);
        payDialog.show();

    }

    @OnClick({R.id.iv_back, R.id.add_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_group:
                // An empty prefill plus -99999 puts the dialog in create mode.
                showGroupNameDialog("", "新增分组", -99999);
                break;
        }
    }

    @Override
    public void getResult(int state, String content) {
        // State 0 reloads the list so a save, delete or move shows up, and 123456 closes the
        // screen; other states are ignored.
        if (0 == state) {
            presenter.groupList(userId, userToken, "");
        } else if (123456 == state) {
            finish();
        }
    }
}

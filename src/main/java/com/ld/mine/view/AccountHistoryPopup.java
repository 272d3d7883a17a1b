/*
 * Popup that lists saved login accounts in a RecyclerView. The constructor inflates the layout,
 * fixes the size and attaches the adapter. A row click passes that row's bean to the listener. A
 * click on a row's child view deletes the entry both from the JSON stored under "login_history"
 * and from the adapter. The listener is read at click time, so it can be set after construction.
 */
package com.ld.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.mine.R;
import com.ld.mine.adapter.AccountHistoryAdapter;
import com.ld.mine.bean.AccountHistoryBean;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.SpUtil;
import com.ld.rvadapter.base.BaseRecyclerAdapter;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * 账号历史下拉弹窗，宽：屏幕宽度-40dp，高度206dp
 */
public class AccountHistoryPopup extends PopupWindow {

    /**
     * Kept for SpUtil reads and writes when an entry is deleted.
     */
    private Context context;
    /**
     * Positions from the adapter callbacks index this list, so it must stay in the same order as
     * the adapter's data.
     */
    private List<AccountHistoryBean> accounts;
    private AccountHistoryAdapter accountAdapter;
    private OnAccountSelectListener listener;

    private RecyclerView accountListView;

    public interface OnAccountSelectListener {
        void onAccountSelected(AccountHistoryBean accountHistoryBean);
    }

    public AccountHistoryPopup(Context context, List<AccountHistoryBean> accounts) {
        super(context);
        this.context = context;
        this.accounts = accounts;
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_account_history, null);
        setContentView(view);

        // Focusable, so the popup receives key input such as back while it is showing.
        setFocusable(true);

        // 设置宽度：屏幕宽度 - 40dp
        int width = DisplayUtils2.getScreenWidth(context) - DisplayUtils2.dp2px(40f);
        // For example, a 1080 px wide screen at density 3 gives 1080 - 120 = 960 px.
        setWidth(width);

        // 设置高度：206dp
        int maxHeight = DisplayUtils2.dp2px(206f);
        // Fixed height, used even when the list has only one or two rows.
        setHeight(maxHeight);

        setBackgroundDrawable(null);

        // 初始化 RecyclerView
        accountListView = view.findViewById(R.id.pop_account_his_rv);
        accountAdapter = new AccountHistoryAdapter(accounts);
        // 设置条目点击事件
        accountAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The bounds check skips positions that are stale after rows were removed.
                if (listener != null && accounts != null && position < accounts.size()) {
                    AccountHistoryBean bean = accounts.get(position);
                    listener.onAccountSelected(bean);
                }
            }
        });

        accountListView.setLayoutManager(new LinearLayoutManager(context));
        // 禁用动画
        accountListView.setItemAnimator(null);
        // 设置Adapter
        accountListView.setAdapter(accountAdapter);

        // 设置子项的事件
        accountAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view1, int position) {
                // The saved data is deleted first, because removeAccountHistory reads the bean at
                // position before the adapter removes that row.
                if (accounts != null && position < accounts.size()) {
                    // 删除数据
                    removeAccountHistory(position);
                    // 删除列表显示的数据
                    accountAdapter.remove(position);
                }
            }
        });
    }

    /**
     * 数据删除。点击账号列表的删除按钮的时候。同步删除sp保存的值
     */
    private void removeAccountHistory(int position) {
        AccountHistoryBean removeBean = accounts.get(position);

        // The stored value is a JSON array that is parsed as a LinkedList of AccountHistoryBean.
        String account_his_json = SpUtil.getString(context, "login_history");
        Gson gson = new Gson();
        Type type = new TypeToken<LinkedList<AccountHistoryBean>>() {
        }.getType();
        LinkedList<AccountHistoryBean> accountHistoryList = gson.fromJson(account_his_json, type);
        // Gson returns null for null or empty input, so with nothing saved the method returns
        // without writing.
        if (accountHistoryList == null || accountHistoryList.isEmpty()) {
            return;
        }
        // LinkedList.remove(Object) deletes the first element whose equals matches. If none
        // matches, the unchanged list is written back.
        accountHistoryList.remove(removeBean);
        String updatedJson = gson.toJson(accountHistoryList, type);
        SpUtil.putString(context, "login_history", updatedJson);
    }

    /**
     * Replaces both this list and the adapter data, so later clicks index the new list.
     */
    public void setAccounts(List<AccountHistoryBean> accounts) {
        this.accounts = accounts;
        if (accountAdapter != null) {
            accountAdapter.setNewData(accounts);
        }
    }

    public void setOnAccountSelectListener(OnAccountSelectListener listener) {
        this.listener = listener;
    }
}

/*
 * Screen for changing the account nickname, hosted in a CommonActivity whose title-right button
 * reads "保存". configViews fetches the account API singleton. onResume installs a weighted length
 * filter on the edit box and fills the box with the current session's nickname. Tapping the
 * title-right button sends the box text as the new nickname; on success the fragment posts an
 * event and closes its activity, and the returned message is shown either way.
 */
package com.ld.mine;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;

/**
 * 修改昵称
 */
public class AmendNickNameFragment extends BaseFragment implements CommonActivity.TitleRightListener {


    @BindView(R2.id.modify_nick_name)
    EditText modify_nick_name;
    /**
     * Set in configViews; onResume and onTitleRightClick both dereference it, so configViews must
     * have run before them.
     */
    public AccountApiImpl accountApi;//帐号相关接口

    @Override
    public int getLayoutResId() {
        return R.layout.frag_ament_nick_name;
    }

    @Override
    public void configViews() {
        accountApi = AccountApiImpl.getInstance();

    }

    @Override
    public void onTitleRightClick(View view) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.nickName = modify_nick_name.getText().toString();
        accountApi.updateNickName(accountInfo, new RequestListener() {
            @Override
            public void callback(int code, String message) {
                // Only code 1000 posts event 2 with 0 and finishes the activity; any other code
                // leaves the page open with the typed text intact.
                if (code == 1000) {
                    EventBus.getInstance().post(2, 0);
                    finishActivity();
                }
                ToastUtils.show(message);
            }

        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void initTitleRightView(TextView titleRightTv) {

    }

    @Override
    public String getTitleRightText() {
        return "保存";
    }


    @Override
    public void onResume() {
        super.onResume();
        // The filter is installed before setText, and TextView passes text given to setText
        // through its filters, so a stored nickname over budget is cut as well.
        modify_nick_name.setFilters(new InputFilter[]{nickNameFilter});
        if (accountApi.isLogin() && accountApi.getCurSession() != null) {
            Session session = accountApi.getCurSession();
            // This prefill runs on every resume, replacing anything typed before the page was
            // paused.
            modify_nick_name.setText(session.nickName == null ? "" : session.nickName);
        }

    }

    // 非ASCII字符按3个长度计算，总长度不超过maxLength
    InputFilter nickNameFilter = new InputFilter() {
        // Budget in weighted units: 21 allows 21 ASCII characters or 7 non-ASCII ones.
        final int maxLength = 21;
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dindex = 0;
            int count = 0;

            // Counts the current text outside the replaced range against the budget, stopping as
            // soon as it passes maxLength.
            while (count <= maxLength && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                // dindex was already advanced, so this skips the characters at indices dstart to
                // dend-1, which is the span being replaced.
                if (dindex > dstart && dindex <= dend) {
                    continue;
                }
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 3;
                }
            }

            if (count > maxLength) {
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            while (count <= maxLength && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 3;
                }
            }

            // The character that pushed count over the budget is dropped. Example: with 20 ASCII
            // characters kept, typing "x" gives 21 and is accepted, while one non-ASCII character
            // gives 23, sindex falls back to 0 and nothing is inserted.
            if (count > maxLength) {
                sindex--;
            }

            return source.subSequence(0, sindex);
        }
    };
}

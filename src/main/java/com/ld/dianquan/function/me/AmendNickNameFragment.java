/*
 * Lets a signed-in user edit their nickname and save it through AccountApi. The nickname field is
 * capped by a weighted length filter and prefilled from the stored user info in x0. The text is
 * sent as an AuthRequest when the right toolbar button is clicked. presenter is only assigned in
 * initViews, so that method has to run before x0 or onSaveClick touch it. A result code of 1000
 * posts an event and calls P0, and the returned message is toasted in every case.
 */
package com.ld.dianquan.function.me;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.base.view.CommonActivity;
import com.ld.dianquan.base.view.FragmentHelper;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.helper.ToastUtils;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.callback.ResultCallback2;
import sdk.account.core.api.model.user.AuthRequest;
import sdk.account.core.api.model.user.UserInfo;

public class AmendNickNameFragment extends BaseFragment implements CommonActivity.ActivityCallback {
    @BindView(R.id.modify_nick_name)
    EditText modify_nick_name;
    /**
     * Assigned in initViews; null until then.
     */
    public AccountApi presenter;
    @Override
    public void onEditorAction(TextView v) {

    }

    // Limits the nickname to 21 units, counting ASCII characters as one and all others as three.
    InputFilter nickNameFilter = new InputFilter() {
        // The budget is in units, so it fits 21 ASCII characters or seven non-ASCII ones.
        final int maxLength = 21;

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The units already used by the existing text outside the replaced range are counted
            // first, so that the inserted text only gets what is left.
            int dindex = 0;
            int count = 0;
            // dindex is advanced before the range test, so checking it against (dstart, dend]
            // skips dest positions dstart to dend-1, which are the characters being replaced.
            while (count <= maxLength && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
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
            // Counting stops at the first character that pushes the total past the limit.
            while (count <= maxLength && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 3;
                }
            }
            // The character that overflowed is dropped. Example: with 20 ASCII characters already
            // present and "ab" typed, "a" brings the count to 21 and "b" to 22, so only "a" is
            // kept. A single non-ASCII character typed instead would bring it to 23 and keep
            // nothing.
            if (count > maxLength) {
                sindex--;
            }
            return source.subSequence(0, sindex);
        }
    };

    @Override
    public void x0() {
        super.x0();
        // The filter is installed before setText because TextView applies its filters to set text
        // too, so a stored nickname over the limit is cut down as well.
        modify_nick_name.setFilters(new InputFilter[]{nickNameFilter});
        if (presenter.isLoggedIn() && presenter.getUserInfo() != null) {
            UserInfo userInfo = presenter.getUserInfo();
            modify_nick_name.setText(userInfo.nickName == null ? "" : userInfo.nickName);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSaveClick(View right) {
        AuthRequest authRequest = new AuthRequest();
        // The text is sent as typed, with no trimming or empty check here.
        authRequest.nickName = modify_nick_name.getText().toString();
        presenter.updateUserInfo(authRequest, new ResultCallback2() {
            @Override
            public void onResult(int code, String data) {
                if (code == 1000){
                    EventBus.getInstance().post(2,0);
                    P0();
                }
                ToastUtils.show(data);
            }
        });
    }

    @Override
    public void initViews() {

        presenter = new AccountApi();

    }

    @Override
    public int getLayoutId() {

        return R.layout.frag_ament_nick_name;
    }

    @Override
    public int getToolbarMode() {

        return FragmentHelper.getToolbarMode(this);
    }

    @Override
    public String getRightButtonText() {

        return "保存";
    }
}

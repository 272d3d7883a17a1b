/*
 * Shows a menu of four rows, each opening the same note screen, CollectInfoNoteFragment, for a
 * different kind of collected user information. The layout sends clicks on the rows to
 * onViewClicked. That method picks the title string and the CollectInfoType for the clicked row
 * and passes both on through jumpWithBundle.
 */
package com.ld.mine.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.projectcore.base.view.BaseFragment;

public class CollectUserInfoFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {

        return R.layout.frag_collect_user_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
    }

    /**
     * The four ids here match the four cases below, so adding a row needs both an id in this list
     * and a case in the switch.
     */
    @OnClick({R.id.rl_collect_user_account, R.id.rl_collect_user_card, R.id.rl_collect_user_device, R.id.rl_us_location})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_collect_user_account:
                bundle = new Bundle();
                // The type travels as the enum constant's name under the key "collectinfotype", so
                // renaming a CollectInfoType constant changes the value the note screen receives.
                bundle.putString("collectinfotype", CollectInfoNoteFragment.CollectInfoType.ACCOUNT_INFO.name());
                jumpWithBundle(getResources().getString(R.string.frag_collect_user_account), CollectInfoNoteFragment.class, bundle);
                break;
            case R.id.rl_collect_user_card:
                bundle = new Bundle();
                bundle.putString("collectinfotype", CollectInfoNoteFragment.CollectInfoType.CARD_INFO.name());
                jumpWithBundle(getResources().getString(R.string.frag_collect_user_card), CollectInfoNoteFragment.class, bundle);
                break;
            case R.id.rl_collect_user_device:
                bundle = new Bundle();
                bundle.putString("collectinfotype", CollectInfoNoteFragment.CollectInfoType.DEVICE_INFO.name());
                jumpWithBundle(getResources().getString(R.string.frag_collect_user_device), CollectInfoNoteFragment.class, bundle);
                break;
            case R.id.rl_us_location:
                bundle = new Bundle();
                bundle.putString("collectinfotype", CollectInfoNoteFragment.CollectInfoType.USE_INFO.name());
                jumpWithBundle(getResources().getString(R.string.frag_collect_location), CollectInfoNoteFragment.class, bundle);
                break;
        }
    }
}

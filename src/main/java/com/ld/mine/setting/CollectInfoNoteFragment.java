/*
 * Reads the "collectinfotype" argument, maps it to a CollectInfoType, and adds one padded TextView
 * per note that notes returns, using each note's toText. The note rows are fixed in code for each
 * type.
 */
package com.ld.mine.setting;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.mine.R;
import com.ld.mine.bean.CollectInfoNoteBean;
import com.ld.projectcore.base.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of collected user data (the "collectinfotype" argument, a CollectInfoType name): what is
 * collected, what for, where, and whether it must be.
 */
public class CollectInfoNoteFragment extends BaseFragment {

    /**
     * The argument must be exactly one of these constant names. valueOf throws
     * IllegalArgumentException for any other non-null string.
     */
    public enum CollectInfoType {
        ACCOUNT_INFO, CARD_INFO, DEVICE_INFO, USE_INFO
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_collect_info_note;
    }

    @Override
    public void configViews() {
        LinearLayout list = rootView.findViewById(R.id.ll_collect_info);
        // Missing arguments or a missing key fall back to ACCOUNT_INFO.
        String type = getArguments() == null ? null : getArguments().getString("collectinfotype");
        for (CollectInfoNoteBean bean : notes(type == null ? CollectInfoType.ACCOUNT_INFO : CollectInfoType.valueOf(type))) {
            TextView row = new TextView(getContext());
            // Padding values are raw pixels, not dp, so spacing varies with screen density.
            row.setPadding(40, 24, 40, 24);
            row.setText(bean.toText());
            list.addView(row);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Builds a fresh list on each call: ACCOUNT_INFO gives two rows, and each of the other types
     * gives one.
     */
    private static List<CollectInfoNoteBean> notes(CollectInfoType type) {
        List<CollectInfoNoteBean> list = new ArrayList<>();
        switch (type) {
            case ACCOUNT_INFO:
                list.add(new CollectInfoNoteBean("手机号", "注册、登录和找回密码", "注册登录", "是", "手机号码"));
                list.add(new CollectInfoNoteBean("账号信息", "识别你的账号", "使用账号", "是", "账号、昵称、头像"));
                break;
            case CARD_INFO:
                list.add(new CollectInfoNoteBean("实名信息", "实名认证", "实名认证", "否", "姓名、身份证号"));
                break;
            case DEVICE_INFO:
                list.add(new CollectInfoNoteBean("设备信息", "登录安全和受信设备管理", "登录", "是", "设备型号、厂商、设备标识"));
                break;
            case USE_INFO:
                list.add(new CollectInfoNoteBean("位置信息", "云手机虚拟定位", "使用虚拟定位", "否", "位置"));
                break;
        }
        return list;
    }
}

/*
 * Binds authorization records, each holding one or more comma-separated device ids, into list
 * rows, with load-more support from LoadMoreModule. Which user id is shown depends on listType,
 * and with deviceMode off the row switches to a device-count layout; both setters only store the
 * value, so it applies to rows bound afterwards. Optional fields such as replace and reset
 * support, end time and order id hide their section when null.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.ld.projectcore.bean.Record;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.fragment.AuthorizePhoneListFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthorizePhoneListAdapter extends BaseRecyclerAdapter<Record, BaseViewHolder2> implements LoadMoreModule {
    private AuthorizePhoneListFragment.ListType listType;
    private boolean deviceMode;

    public AuthorizePhoneListAdapter(List<Record> data, AuthorizePhoneListFragment.ListType listType, boolean deviceMode) {
        super(R.layout.adapter_authorize_phone_list, data);
        this.deviceMode = deviceMode;
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, Record item) {
        // Several ids show as the first one plus a count, so "a,b,c" becomes "a等3台"; a single id
        // shows as is.
        String deviceIDS = item.getDeviceId();
        if (deviceIDS != null && !TextUtils.isEmpty(deviceIDS)) {
            String[] list = deviceIDS.split(",");
            StringBuilder deviceIDText = new StringBuilder(list[0]);
            if (list.length > 1) {
                deviceIDText.append("等").append(list.length).append("台");
            }
            helper.setText(R.id.tv_device_id, deviceIDText.toString());
        } else {
            helper.setText(R.id.tv_device_id, "");
        }
        helper.setText(R.id.tv_authorize_lend_time, item.getCtime());
        // The authorization-record list shows the borrower under its title; any other list type
        // shows the lender's uid.
        if (listType == AuthorizePhoneListFragment.ListType.AUTHORIZATION_RECORD) {
            helper.setText(R.id.tv_user_id_title, context.getString(R.string.authorized_user_id));
            helper.setText(R.id.tv_user_id, item.getBorrower());
        } else {
            helper.setText(R.id.tv_user_id_title, context.getString(R.string.authorize_user_id));
            helper.setText(R.id.tv_user_id, item.getLenderUid());
        }
        // Codes 0, 1 and 3 map to unsupported, supported and partly supported; other replace codes
        // set no text.
        if (item.getCanReplace() == null) {
            helper.setVisible(R.id.ly_can_replace, false);
        } else {
            helper.setVisible(R.id.ly_can_replace, true);
            if (item.getCanReplace() == 0) {
                helper.setText(R.id.authorized_change, "不支持");
            } else if (item.getCanReplace() == 1) {
                helper.setText(R.id.authorized_change, "支持");
            } else if (item.getCanReplace() == 3) {
                helper.setText(R.id.authorized_change, "部分支持");
            }
        }
        // Reset codes map the same way, except that any other value reads as unsupported.
        if (item.getCanReset() == null) {
            helper.setVisible(R.id.ly_can_reset, false);
        } else {
            helper.setVisible(R.id.ly_can_reset, true);
            if (item.getCanReset() == 0) {
                helper.setText(R.id.authorized_reset, "不支持");
            } else if (item.getCanReset() == 1) {
                helper.setText(R.id.authorized_reset, "支持");
            } else if (item.getCanReset() == 3) {
                helper.setText(R.id.authorized_reset, "部分支持");
            } else {
                helper.setText(R.id.authorized_reset, "不支持");
            }
        }
        if (item.getEndTime() == null) {
            helper.setVisible(R.id.ly_end_time, false);
            helper.setVisible(R.id.ly_left_time, false);
        } else {
            helper.setVisible(R.id.ly_end_time, true);
            helper.setVisible(R.id.ly_left_time, true);
            helper.setText(R.id.tv_authorize_end_lend_time, item.getEndTime());
            // Both end-time sections are shown first; the time-left section is hidden again once
            // the end time has passed.
            long expireMillis = parseEndTime(item.getEndTime());
            long leftMillis = expireMillis - System.currentTimeMillis();
            if (leftMillis >= 0) {
                helper.setText(R.id.left_time, formatLeftTime(System.currentTimeMillis(), expireMillis));
                helper.setVisible(R.id.ly_left_time, true);
            } else {
                helper.setVisible(R.id.ly_left_time, false);
            }
        }
        if (item.getId() != null) {
            helper.setText(R.id.tv_order_id, item.getId().toString());
            helper.setVisible(R.id.tv_order_id, true);
        } else {
            helper.setVisible(R.id.tv_order_id, false);
        }
        // Registers the manage button as a clickable child view.
        helper.addOnClickListener(new int[]{R.id.authorize_manage});
        // Without deviceMode the row shows how many devices the record holds: "a,b" gives 2, an
        // empty id string gives 0, and the note-id view is hidden.
        if (!deviceMode) {
            helper.setText(R.id.note, "台设备");
            if (!TextUtils.isEmpty(item.getDeviceId())) {
                String[] list = item.getDeviceId().split(",");
                if (list.length > 0) {
                    helper.setText(R.id.count, "" + list.length);
                }
            } else {
                helper.setText(R.id.count, "0");
            }
            helper.setVisible(R.id.note_id, false);
        }
    }

    public void setListType(AuthorizePhoneListFragment.ListType listType) {
        this.listType = listType;
    }

    public void setDeviceMode(boolean deviceMode) {
        this.deviceMode = deviceMode;
    }

    /**
     * Under an hour gives a fixed label, otherwise the non-zero days, hours and minutes, so 2 days
     * 5 min gives "2天5分钟".
     */
    private String formatLeftTime(long startMillis, long endMillis) {
        long diff = endMillis - startMillis;
        if (diff < 60 * 60 * 1000) {
            return "少于1小时";
        }
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        diff -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        diff -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);

        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(String.format("%d天", days));
        }
        if (hours > 0) {
            builder.append(String.format("%d小时", hours));
        }
        if (minutes > 0) {
            builder.append(String.format("%d分钟", minutes));
        }
        return builder.toString();
    }

    private long parseEndTime(String endTime) {
        return TimeUtils.string2Millis(endTime, "yyyy-MM-dd HH:mm:ss");
    }
}

/*
 * Binds order records into three layouts by item type. Type 2 is the replace/upgrade order layout,
 * and types 0 and 1 share one set of order fields; type 1 also lists its renewed device ids behind
 * an expand toggle. Every row shows time and order id, and an order with status 0 gets cancel and
 * pay buttons plus a minutes countdown. Layout rules and listeners are reset on each bind because
 * holders are recycled.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.ld.projectcore.bean.OrderItemThis;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.view.CollapsibleTextView;
import com.ld.rvadapter.base.BaseMultiItemQuickAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class RechargeListAdapter extends BaseMultiItemQuickAdapter<OrderItemThis, BaseViewHolder2> {

    public RechargeListAdapter(List<OrderItemThis> data) {
        super(data);
        addItemType(0, R.layout.item_recharge_record);
        addItemType(1, R.layout.item_renewal_record);
        addItemType(2, R.layout.item_replace_update_order);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, OrderItemThis item) {
        // Registered so the adapter's child-click callback receives taps on the replace count and
        // the order id.
        helper.addOnClickListener(R.id.replace_count);
        helper.addOnClickListener(R.id.tv_orderId);
        helper.setText(R.id.tv_time, item.ctime)
                .setText(R.id.tv_orderId, "订单ID：" + item.id);
        // payAmount is divided by 100, so it is stored in hundredths. Float concatenation prints
        // 2000 as "¥20.0" and 1999 as "¥19.99".
        float money = item.payAmount / 100f;
        int num = item.num;
        switch (item.getItemType()) {
            case 2:
                helper.setText(R.id.tv_after_phone_type, CardTypeManager.getCardCategory(item.cardType))
                        .setText(R.id.make_up_money, "¥" + money)
                        .setText(R.id.replace_count, num + "台");
                break;
            // Covers types 0 and 1, and any other type that is not 2.
            default:
                helper.setText(R.id.tv_type, item.priceType == 0 ? "购买：" : "续费：")
                        .setText(R.id.tv_name, item.priceName)
                        .setText(R.id.tv_amount, "台数：" + num)
                        .setText(R.id.tv_number, "¥" + money);
                //1续费
                if (item.getItemType() == 1) {
                    showDeviceIds(helper, item);
                }
                // This check passes when priceName contains "批量"; a null name does not match.
                if (item.getItemType() == 0 && item.priceName != null && item.priceName.contains("批量")) {
                    helper.setVisible(R.id.single_price, true);
                    //保留 2 位小数
                    helper.setText(R.id.single_price, "单台：" + String.format("%.2f", money / num) + " 元/台");
                } else {
                    helper.setVisible(R.id.single_price, false);
                }
                helper.setText(R.id.system, "系统：" + CardTypeManager.getOs(item.cardType));
                break;
        }

        if (item.getStatus() == 0) {
            helper.setVisible(R.id.btn_cancel_order, true);
            helper.setVisible(R.id.ly_buy_order, true);
            helper.addOnClickListener(R.id.btn_cancel_order);
            helper.addOnClickListener(R.id.btn_buy_order);
            //倒计时
            long endTime = TimeUtils.string2Millis(item.ctime) + 6 * 60 * 1000; // 6分钟
            long currentTime = System.currentTimeMillis(); // 获取当前时间

            // 计算倒计时时间
            long duration = endTime - currentTime; // 计算持续时间（毫秒）
            long seconds = duration / 1000; // 将毫秒转换为秒
            long error = seconds / 60; // 将秒转换为分钟
            helper.setText(R.id.time, "倒计时：" + error + "分钟");
        } else {
            helper.setVisible(R.id.btn_cancel_order, false);
            helper.setVisible(R.id.ly_buy_order, false);
        }
    }

    /**
     * 展示续费的设备ID
     */
    private void showDeviceIds(BaseViewHolder2 helper, OrderItemThis item) {
        // Splits on ASCII or full-width commas and drops blank pieces, e.g. "a, ,b，c" gives [a, b,
        // c].
        String raw = item.deviceId == null ? "" : item.deviceId.trim();
        String[] parts = raw.split("[,，]");
        List<String> ids = new ArrayList<>();
        for (String part : parts) {
            String id = part.trim();
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        String joinedAll = TextUtils.join(", ", ids);
        boolean hasAny = !ids.isEmpty();
        // More than 3 ids shows the first two plus "..." in grey with a toggle. One to three ids
        // are shown in full, and none hides the section.
        boolean hasMore = ids.size() > 3;

        CollapsibleTextView tvDeviceId = helper.getView(R.id.tv_device_ids);
        CollapsibleTextView tvDeviceIdDetail = helper.getView(R.id.tv_device_ids_detail);
        RTextView tvDeviceIdOption = helper.getView(R.id.tv_device_ids_option);
        View lyDeviceIdContent = helper.getView(R.id.ly_device_ids_content
        );
        View lyDeviceIdDetail = helper.getView(R.id.ly_device_ids_detail);

        // 重置主行布局/状态
        RelativeLayout.LayoutParams main = (RelativeLayout.LayoutParams) tvDeviceId.getLayoutParams();
        tvDeviceId.setMaxLines(1);
        tvDeviceId.setOnClickListener(null);
        // Both rules are set on every bind. With a toggle the line ends before the option view
        // with an 8 dp margin; without one, 0 removes START_OF and -1 (RelativeLayout.TRUE) aligns
        // it to the parent end.
        main.addRule(RelativeLayout.START_OF, hasMore ? R.id.tv_device_ids_option : 0);
        main.addRule(RelativeLayout.ALIGN_PARENT_END, hasMore ? 0 : -1);
        main.setMarginEnd(hasMore ? context.getResources().getDimensionPixelSize(R.dimen.ld_dp_8) : 0);
        tvDeviceId.setLayoutParams(main);

        // Reset to unlimited lines with listeners cleared, so a recycled view keeps no earlier
        // state.
        tvDeviceIdDetail.setMaxLines(Integer.MAX_VALUE);
        tvDeviceIdDetail.setOnClickListener(null);
        tvDeviceIdDetail.setOnTextStateChangedListener(null);

        // The detail row is always visible, while the expanded content starts hidden until
        // toggled.
        helper.setVisible(R.id.ly_device_ids, hasAny)
                .setVisible(R.id.ly_device_ids_detail, true)
                .setVisible(R.id.tv_device_ids_option, hasMore)
                .setVisible(R.id.ly_device_ids_content, false)
                .setTextColor(R.id.tv_device_ids, context.getResources().getColor(hasMore ? R.color.color_999999 : R.color.color_333333))
                .setText(R.id.tv_device_ids, hasMore ? (ids.get(0) + ", " + ids.get(1) + "...") : joinedAll)
                .setText(R.id.tv_device_ids_detail, joinedAll);

        // Places the buy-order bar below the device-id section.
        anchorBuyOrderBelow(helper, R.id.ly_device_ids_detail);

        if (hasMore) {
            // Each bind starts collapsed, whatever state the recycled view was left in.
            setDetailExpanded(lyDeviceIdContent, tvDeviceIdOption, false);
            lyDeviceIdDetail.setOnClickListener(v -> onToggleDetail(lyDeviceIdContent, tvDeviceIdOption, v));
        } else {
            // 无需展示样式的控件，不应该添加点击事件
            lyDeviceIdDetail.setOnClickListener(null);
        }
    }

    private void onToggleDetail(View lyDeviceIdContent, RTextView tvDeviceIdOption, View v) {
        // Any visibility other than VISIBLE counts as collapsed, so a click on a collapsed row
        // expands it.
        boolean isExpanding = lyDeviceIdContent.getVisibility() != View.VISIBLE;
        setDetailExpanded(lyDeviceIdContent, tvDeviceIdOption, isExpanding);
    }

    private void setDetailExpanded(View contentView, RTextView optionView, boolean expanded) {
        // Visibility, label and arrow icon are set together so they stay in step.
        contentView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        optionView.setText(expanded ? "收起详细" : "展开详细");
        optionView.getHelper().setIconNormalRight(context.getResources().getDrawable(expanded ? R.drawable.ic_renew_device_ids_arrow_down : R.drawable.ic_renew_device_ids_arrow_right));
    }

    private void anchorBuyOrderBelow(BaseViewHolder2 helper, int anchorId) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.getView(R.id.ly_buy_order).getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, anchorId);
        helper.getView(R.id.ly_buy_order).setLayoutParams(lp);
    }
}

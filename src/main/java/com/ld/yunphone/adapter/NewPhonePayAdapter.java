/*
 * Renders plan cards from string keys. "gvip" and "vip" each set their own badge, tagline, spec
 * list, text color and border color on the card. Any other key leaves the row's layout untouched.
 */
package com.ld.yunphone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RLinearLayout;

public class NewPhonePayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NewPhonePayAdapter() {
        super(R.layout.item_new_phone_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The card is an RLinearLayout so that its border color and width can be changed through
        // getHelper.
        RLinearLayout rLlBorder = (RLinearLayout) helper.getView(R.id.Rl_border);

        switch (item){
            case "gvip":
                helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_gvip);
                helper.setText(R.id.tv_type, "GVIP");
                helper.setText(R.id.config, "更高配置 性能强劲");
                helper.setTextColor(R.id.config,mContext.getResources().getColor(R.color.color_B24EFD));
                // The specs are joined with newlines so that each one shows on its own line in
                // service_content.
                helper.setText(R.id.service_content, "Android 7.1" + "\n" +
                        "4G 运存" + "\n" +
                        "15G 内存" + "\n" +
                        "一键新机" + "\n" +
                        "虚拟定位");
                // Both plans use the same border width of 6 and differ only in border color.
                rLlBorder.getHelper().setBorderColorNormal(mContext.getResources().getColor(R.color.color_B24EFD))
                        .setBorderWidthNormal(6);
             break;
            case "vip":
                helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_vip);
                helper.setText(R.id.tv_type, "VIP");
                helper.setTextColor(R.id.config,mContext.getResources().getColor(R.color.text_yellow));
                helper.setText(R.id.config, "游戏/应用 毫无压力");
                helper.setText(R.id.service_content, "Android 7.1" + "\n" +
                        "3.4G 运存" + "\n" +
                        "15G 内存");
                rLlBorder.getHelper().setBorderColorNormal(mContext.getResources().getColor(R.color.color_FAEBC2))
                        .setBorderWidthNormal(6);
             break;
            // Unknown keys keep whatever the layout already provides.
            default:
             break;

        }
    }
}

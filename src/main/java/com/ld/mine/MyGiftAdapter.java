/*
 * Lists gift packages the user has received, reusing the game detail gift row layout. convert
 * passes each entry to bindGift, which shows the icon, name and content and relabels the row's
 * button as a copy button. Tapping that button runs copyPackageCode, which puts the entry's
 * package code on the clipboard and shows a confirmation toast.
 */
package com.ld.mine;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ruffian.library.widget.RTextView;

/**
 * 个人中心-礼包
 */


public class MyGiftAdapter extends BaseRecyclerAdapter<PackageResultInfo.DataBean.ReceivedlistBean, BaseViewHolder2> {

    public MyGiftAdapter() {
        super(R.layout.item_game_detail_gift);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, PackageResultInfo.DataBean.ReceivedlistBean receivedlistBean) {
        bindGift(baseViewHolder, receivedlistBean);
    }

    protected void bindGift(BaseViewHolder2 helper, final PackageResultInfo.DataBean.ReceivedlistBean packageList) {
        ImageUtils.loadRemote(helper.getView(R.id.icon), packageList.packageSltUrl);
        helper.setText(R.id.gift_name, packageList.packageName);
        helper.setText(R.id.content, packageList.packageContent);
        RTextView getTv = helper.getView(R.id.get);
        getTv.setText("复制");
        // The lambda captures the entry bound at this moment, and each rebind replaces the
        // listener, so a tap copies the code of the entry the row currently shows.
        getTv.setOnClickListener(v -> copyPackageCode(packageList, v));
    }

    private void copyPackageCode(PackageResultInfo.DataBean.ReceivedlistBean packageList, View v) {
        // This is the android.text ClipboardManager, whose setText stores plain text; mContext is
        // inherited from the base adapter.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(packageList.packageCode);
        ToastUtils.show("已复制礼包码");
    }
}

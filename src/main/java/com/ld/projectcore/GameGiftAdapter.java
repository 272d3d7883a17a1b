/*
 * Binds each gift package row from the account SDK's record of received packages. convert asks
 * whether the package was received and, if so, for its code. It then sets the texts and one
 * button, whose click either copies the code, asks for login, or claims the package. A successful
 * claim is recorded in the SDK and redraws the list, so the row rebinds and now shows its code.
 */
package com.ld.projectcore;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.entry.Package;
import com.ld.gamemodel.R;
import com.ld.gamemodel.databinding.ItemGameGiftBinding;
import com.ld.sdk.account.AccountApiImpl;

/**
 * The game detail's gift rows (LdGameModel.getGameGiftAdapter): a package is taken through the account SDK, and a
 * package the account holds shows its code, which the button copies.
 */
public class GameGiftAdapter extends BaseQuickAdapter<Package, BaseViewHolder> {
    public GameGiftAdapter() {
        super(R.layout.item_game_gift);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Package item) {
        ItemGameGiftBinding binding = ItemGameGiftBinding.bind(holder.itemView);
        AccountApiImpl account = AccountApiImpl.getInstance();
        // The code is looked up by the package id as a string. A received package whose code comes
        // back null shows as unclaimed.
        String code = account.isReceivePackage(item.getId()) ? account.querGiftCode(String.valueOf(item.getId())) : null;
        binding.tvTitle.setText(item.getPackageName());
        binding.tvContent.setText(item.getPackageContent());
        binding.tvCode.setVisibility(code == null ? View.GONE : View.VISIBLE);
        binding.tvCode.setText(code == null ? "" : "礼包码：" + code);
        binding.tvCopy.setText(code == null ? "领取" : "复制");
        // The listener captures this bind's code, so a click acts on the state as of the last bind
        // until the row is bound again.
        binding.tvCopy.setOnClickListener(v -> {
            if (code != null) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
                ToastUtils.showToastShortGravity("已复制礼包码");
            } else if (!account.isLogin()) {
                ToastUtils.showToastShortGravity("请先登录");
            } else {
                account.receiveGift(String.valueOf(item.getId()), String.valueOf(item.getGameId()), "", (result, msg, packageCode) -> {
                    // Only result 200 with a non-empty code counts as success; any other answer
                    // shows the SDK's message as a toast.
                    if (result == 200 && packageCode != null && !packageCode.isEmpty()) {
                        account.addReceivePackage(item.getId(), item.getGameName(), packageCode, item.getPackageContent());
                        // Redraws every row because the adapter keeps no per-row claim state;
                        // convert reads the saved package again.
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.showToastShortGravity(msg);
                    }
                });
            }
        });
    }
}

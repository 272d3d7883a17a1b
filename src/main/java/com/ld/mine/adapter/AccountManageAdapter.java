/*
 * Renders saved accounts as list rows with an avatar, nickname, account number and login-method
 * icon, and switches every row between a selection look and an edit look. In edit mode each row's
 * check view becomes a delete icon. Otherwise it appears only on the selected item. setEditMode
 * flips the shared flag and resubmits the current data so all rows are drawn again.
 */
package com.ld.mine.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ld.mine.R;
import com.ld.mine.bean.AccountManageBean;
import com.ld.mine.login.LoginActivity;
import com.ld.projectcore.img.ImageUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RImageView;

import java.util.List;

public class AccountManageAdapter extends BaseRecyclerAdapter<AccountManageBean, BaseViewHolder2> {
    /**
     * Read by convert for every row. Change it through setEditMode so rows already on screen are
     * refreshed; assigning the field directly affects only rows bound later.
     */
    public boolean editMode = false;

    public AccountManageAdapter(List<AccountManageBean> dataInfo) {
        super(R.layout.adapter_account_manage, dataInfo);
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Resubmitting the same list makes existing rows bind again with the new mode. Without it,
        // only rows bound later would change.
        setNewData(getData());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder2 holder, AccountManageBean item) {
        // Null items are skipped, because the field reads below would throw.
        if (item == null) return;
        RImageView headView = (RImageView) holder.getView(R.id.icon_header);
        // An empty avatar URL falls back to the default header image, which also replaces any
        // image left in a recycled row.
        if (!TextUtils.isEmpty(item.headUrl)) {
            ImageUtils.loadLogo(headView, item.headUrl);
        } else {
            headView.setImageResource(R.drawable.default_header);
        }
        // Nickname and account hide their views when empty rather than showing blank text.
        if (!TextUtils.isEmpty(item.nickName)){
            holder.setText(R.id.tv_nick_name, item.nickName);
            holder.setVisible(R.id.tv_nick_name,true);
        }else {
            holder.setVisible(R.id.tv_nick_name,false);
        }
        if (!TextUtils.isEmpty(item.accountNumber)) {
            holder.setText(R.id.tv_account, item.accountNumber);
            holder.setVisible(R.id.tv_account,true);
        }else {
            holder.setVisible(R.id.tv_account,false);
        }
        ImageView igCheck = (ImageView) holder.getView(R.id.ig_check);
        // Edit mode shows the icon on every row as a delete marker. Normal mode shows a check only
        // where isSelect is true. ig_check is a child click target in both modes.
        if (editMode) {
            holder.setVisible(R.id.ig_check, true);
            igCheck.setImageResource(R.drawable.ic_account_delete_item);
        } else {
            holder.setVisible(R.id.ig_check, item.isSelect);
            igCheck.setImageResource(R.drawable.ic_account_check);
        }
        holder.setVisible(R.id.view_line,true);
        holder.addOnClickListener(R.id.ig_check);
        ImageView imageView = (ImageView) holder.getView(R.id.ic);
        // A saved password sets the password icon first, and a non-null login type below overrides
        // it. With neither, this method does not set the icon.
        if (!TextUtils.isEmpty(item.password)) {
            imageView.setImageResource(R.drawable.ic_account_pwd);
        }
        //登陆方式图标
        if (item.mLDLoginType != null) {
            if (item.mLDLoginType == LoginActivity.LDLoginType.LOGIN_WITH_PWD) {
                imageView.setImageResource(R.drawable.ic_account_pwd);
            } else if (item.mLDLoginType == LoginActivity.LDLoginType.LOGIN_WITH_CODE) {
                imageView.setImageResource(R.drawable.ic_account_code);
            } else if (item.mLDLoginType == LoginActivity.LDLoginType.LOGIN_WITH_ONE_CLICK) {
                imageView.setImageResource(R.drawable.ic_account_one_key);
            } else if (item.mLDLoginType == LoginActivity.LDLoginType.LOGIN_WITH_QQ) {
                imageView.setImageResource(R.drawable.ic_account_qq);
            } else if (item.mLDLoginType == LoginActivity.LDLoginType.LOGIN_WITH_WX) {
                imageView.setImageResource(R.drawable.ic_account_weixin);
            }
        }
    }
}

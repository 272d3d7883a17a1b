/*
 * Full-width dialog anchored to the bottom of the screen that offers four share targets in a
 * 4-column grid. The target list is built in the constructor. In onCreate it is handed to a
 * ShareItemAdapter after the layout is set and the views are bound. Tapping a target closes the
 * dialog and, only when the network is available, passes the chosen item to the listener set
 * through setShareListener. Otherwise a toast is shown and the listener is not called.
 */
package com.ld.projectcore.view.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.projectcore.R;
import com.ld.projectcore.R2;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.NetworkUtils2;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    private ShareItemAdapter.ItemClickListener shareListener;

    @BindView(R2.id.tv_share)
    TextView mTvShare;

    @BindView(R2.id.recycler)
    RecyclerView mRecycler;

    private List<ShareItem> shareItems;

    public ShareDialog(Context context) {
        super(context, R.style.ShareStyle);
        populateItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the window rejects feature requests once
        // content is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = super.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            dialogWindow.setAttributes(lp);
        }
        super.setContentView(R.layout.dialog_share);
        // Binding looks up the views in the window's decor view, so it must follow setContentView.
        ButterKnife.bind(this);
        super.setCanceledOnTouchOutside(true);
        super.setCancelable(true);

        ShareItemAdapter adapter = new ShareItemAdapter();
        adapter.setItems(shareItems);
        adapter.setItemClickListener(this::onItemSelected);
        mRecycler.setAdapter(adapter);
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecycler.addItemDecoration(new DividerItemDecoration(Color.TRANSPARENT, DisplayUtils2.dp2px(0)));
    }

    private void populateItems() {
        // The null check keeps a repeat call from adding the targets twice.
        if (shareItems == null) {
            shareItems = new ArrayList<>();
            shareItems.add(new ShareItem("微信", R.drawable.ic_weixin_small));
            shareItems.add(new ShareItem("微信朋友圈", R.drawable.ic_weixin_zone));
            shareItems.add(new ShareItem("QQ", R.drawable.ic_qq_samll));
            shareItems.add(new ShareItem("分享链接", R.drawable.ic_share_link));
        }
    }

    public void onItemSelected(ShareItem item) {
        // The dialog is dismissed before the network check, so it closes even when the share is
        // refused.
        super.dismiss();

        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastHelper.showToast("网络连接不可用，请稍后重试");
            return;
        }

        if(shareListener != null) {
            shareListener.onClick(item);
        }
    }

    /**
     * Returns the dialog for chaining. The listener is read at tap time, so it may be set before
     * or after showing.
     */
    public ShareDialog setShareListener(ShareItemAdapter.ItemClickListener shareListener) {
        this.shareListener = shareListener;

        return this;
    }

    @OnClick(R2.id.iv_delete)
    public void onViewClicked() {
        super.dismiss();
    }

    public ShareDialog self() {
        return this;
    }
}

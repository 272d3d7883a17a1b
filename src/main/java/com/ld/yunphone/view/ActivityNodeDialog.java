/*
 * Shows a centered dialog that lists activities with claimable rewards, plus a toggle to a
 * scrollable note and a link to the claim history. A Builder collects the title, note, background
 * image URL and a ClaimListener, then constructs and shows the dialog. initView wires the clicks
 * and asks the ShopPresenter to load data, and results are expected back through the
 * HomeContract.View2 callbacks, mainly showActivityList and onHomeLoaded. A claim goes one of two
 * ways. It either returns to the caller through the listener, which closes the dialog, or goes to
 * the presenter, and then the dialog stays open.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.ActivityData;
import com.ld.projectcore.bean.Price;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.CenterDialogBase;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.ActivityListItemAdapter;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.contract.HomeContract;
import com.ld.yunphone.presenter.ShopPresenter;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class ActivityNodeDialog extends CenterDialogBase implements HomeContract.View2
{

    @BindView(R2.id.ly_view)
    ConstraintLayout lyView;

    @BindView(R2.id.img_close)
    ImageView imgClose;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.ly_note_content)
    NestedScrollView lyNoteContent;

    @BindView(R2.id.tv_note)
    RTextView tvNote;

    @BindView(R2.id.tv_note_content)
    TextView tvNoteContent;

    @BindView(R2.id.list_activity)
    RecyclerView mRecyclerView;

    @BindView(R2.id.tv_activity_history)
    TextView tvActivityHistory;

    /**
     * Configuration from the Builder. initView checks it for null before reading the title, note
     * and image, and item clicks check it before reading the listener.
     */
    private Builder builder;
    /**
     * Assigned in createPresenter. initView calls loadBanners on it and item clicks hand type-3
     * prices to it, so it must be set before initView runs.
     */
    private ShopPresenter presenter;

    private ActivityListItemAdapter adapter;
    /**
     * These values pick the pane that tvNote switches between: listMode shows the RecyclerView,
     * noteMode shows the NestedScrollView with the note text. The dialog starts in list mode.
     */
    private final int listMode = 1;
    private final int noteMode = 2;

    private int mode = listMode;

    public ActivityNodeDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void initView() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The adapter starts empty and only receives items through showActivityList via setList.
        adapter = new ActivityListItemAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DeviceInfoAdapter.OnItemSelectClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // The guards run in order: a builder, a position inside the data, a non-null item,
                // and a claimable status. Status -1 and -2 each show their own toast and stop.
                // Only the first Price of the item is used, and only when a listener is set and
                // the price list is non-empty.
                if (builder != null) {
                    if (baseAdapter.getDatas().size() > position) {
                        ActivityData activityData= (ActivityData) baseAdapter.getItem(position);
                        if(activityData==null){
                            return;
                        }
                        int status = activityData.getStatus();
                        if (status == -1) {
                            ToastHelper.showToast("你没有达到活动要求，不能领取哦！");
                            return;
                        }else if (status == -2) {
                            ToastHelper.showToast("你已领取了本次奖励，不能重复领取！");
                            return;
                        }
                        if (builder.listener != null && activityData.getPriceList().size()>0) {
                            Price priceData = activityData.getPriceList().get(0);
                            if(priceData == null)
                                return;
                            // Price type 3 is handed to the presenter and the dialog stays open.
                            // Any other type goes to the caller's onPriceClaim and the dialog
                            // closes.
                            if(priceData.getPriceType()==3){
                                presenter.selectPrice(priceData);
                                return;

                            }else{
                                builder.listener.onPriceClaim(priceData);
                                dismiss();
                            }
                        }
                    }
                }
            }
        });

        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each show method updates mode, the button label and its icon, so the next click
                // goes the other way.
                if (mode == noteMode) {
                    showListContent();

                } else if (mode == listMode) {
                    showNoteContent();
                }
            }
        });

        if (builder != null) {
            // The title is only made visible when non-empty; otherwise its visibility stays as the
            // layout sets it. An empty note keeps the layout's note text, and an empty URL leaves
            // the background unchanged.
            if (!TextUtils.isEmpty(builder.title)) {
                tvTitle.setText(builder.title);
                tvTitle.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(builder.note)) {
                tvNoteContent.setText(builder.note);
            }

            if (!TextUtils.isEmpty(builder.imageUrl)) {
                ImageLoader.loadIntoBackground(getContext(), builder.imageUrl, lyView);
            }
        }


        // Paint.setFlags replaces every paint flag with the underline flag alone, so anti-aliasing
        // has to be switched back on afterwards. Swapping these two lines would leave the text
        // aliased.
        tvActivityHistory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvActivityHistory.getPaint().setAntiAlias(true);
        tvActivityHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when a listener is set, and then the dialog dismisses itself.
                if (builder.listener != null) {
                    builder.listener.onHistoryClick();
                    dismiss();
                }
            }
        });
        // Same flag reset as for the history link: underline first, then anti-aliasing restored.
        tvNote.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNote.getPaint().setAntiAlias(true);
        // Starts the load. The list is filled later when showActivityList receives the data.
        presenter.loadBanners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activity_note;
    }

    @Override
    protected RxPresenter createPresenter() {
        presenter = new ShopPresenter();
        return presenter;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Hides the list and shows the note. The toggle then offers a way back to the activity page
     * with the switch icon.
     */
    private void showNoteContent() {
        mRecyclerView.setVisibility(View.GONE);
        lyNoteContent.setVisibility(View.VISIBLE);
        tvNote.setText("活动页面");
        tvNote.getHelper().setIconNormal(ContextCompat.getDrawable(getContext(), R.drawable.ic_activity_switch));

        mode = noteMode;
    }

    /**
     * Reverse of showNoteContent: the list is shown again and the toggle returns to its note label
     * and question icon.
     */
    private void showListContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        lyNoteContent.setVisibility(View.GONE);
        mode = listMode;
        tvNote.setText("活动说明");
        tvNote.getHelper().setIconNormal(ContextCompat.getDrawable(getContext(), R.drawable.ic_question_orange));
    }

    // the presenter's loading states: the dialog shows its list as it comes
    @Override
    public void showLoadingViewPlaceHolder() {
    }

    @Override
    public void showErrorViewPlaceHolder(String errorMessage) {
    }

    @Override
    public void showEmptyViewPlaceHolder(String emptyMsg) {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showProgressDialogView(String message) {
    }

    @Override
    public void hideProgressDialogView() {
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }


    @Override
    public void showActivityList(List<ActivityData> activityDataList) {
        // A null list is ignored. An empty list switches to the note pane and hides the toggle
        // with INVISIBLE, which keeps its space in the layout while stopping the user from
        // returning to an empty list. A non-empty list replaces the adapter contents.
        if(activityDataList!=null){
            if(activityDataList.size()==0){
                showNoteContent();
                tvNote.setVisibility(View.INVISIBLE);
            } else{
                adapter.setList(activityDataList);
            }
        }
    }

    @Override
    public void onHomeLoaded() {
        // Broadcasts event 11 with value 0 before the toast and the dismissal.
        EventBus.getInstance().post(11, 0);
        ToastHelper.showToast("领取成功!如果没有刷新出云手机，请尝试刷新");
        dismiss();
    }

    /**
     * Callbacks to the caller. onHistoryClick fires when the history link is tapped, and
     * onPriceClaim receives the first Price of a claimable item whose type is not 3. The dialog
     * dismisses itself after each.
     */
    public interface ClaimListener {
        void onHistoryClick();

        void onPriceClaim(Price priceData);
    }

    /**
     * title, note and imageUrl are read once in initView, while the listener is read on every
     * click. Each call to show builds and shows a new dialog from this builder.
     */
    public static class Builder {
        private String title;
        private String note;
        private String imageUrl;

        private ClaimListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNote(String note) {
            this.note = note;
            return this;
        }

        public Builder setImageUrl(String url) {
            this.imageUrl = url;
            return this;
        }

        public Builder setListener(ClaimListener listener) {
            this.listener = listener;
            return this;
        }

        public ActivityNodeDialog show(Context context) {
            ActivityNodeDialog dialog = new ActivityNodeDialog(context, this);
            dialog.show();
            return dialog;
        }
    }

}

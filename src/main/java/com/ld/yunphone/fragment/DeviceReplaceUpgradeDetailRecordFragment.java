/*
 * Shows the detail of one device replace/upgrade order: a before/after card summary on top and a
 * paged list of replacement records below, loaded through DeviceReplaceUpgradePresenter. initData
 * takes the order id and replace count from a Bundle in the host activity's intent and makes the
 * first request. Later requests come from onFinish, onProgress and refresh through requestDetail,
 * which sends the fragment's own pageNo counter as a string. Responses arrive in
 * showReplaceDetail, which fills or extends the adapter and draws the card summary from the first
 * record. presenter26, orderId and pageNo are shared by all request paths.
 */
package com.ld.yunphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.bean.DeviceReplaceUpgradeDetailBean;
import com.ld.projectcore.bean.DeviceReplaceUpgradeRecord;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.ReplaceDetailRecordAdapter;
import com.ld.yunphone.contract.DeviceReplaceContract;
import com.ld.yunphone.presenter.DeviceReplaceUpgradePresenter;

import java.util.List;

/**
 * 设备更换升级记录详情界面
 */
public class DeviceReplaceUpgradeDetailRecordFragment extends BaseFragmentWithRefresh<DeviceReplaceUpgradeRecord>
        implements PageStateListener, DeviceReplaceContract.View2 {


    /**
     * Public keys under which the caller stores the order id (String) and the replace count (int)
     * in the arguments Bundle.
     */
    public static String orderIdKey = "ORDER_ID", replaceNumKey = "REPLACE_NUM";
    private String orderId;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_device_replace_upgrade_detail_record;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.color_f5f5f5;
    }

    @Override
    public BaseRecyclerAdapter<DeviceReplaceUpgradeRecord, BaseViewHolder2> createAdapter() {
        return new ReplaceDetailRecordAdapter();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_empty_common;
    }

    @BindView(R2.id.progress_layout)
    ProgressFrameLayout progressLayout;

    @Override
    public void configViews() {

        setProgressLayout(progressLayout, this);

        super.configViews();
    }

    @Override
    public void initData() {
        // Without an intent on the host activity nothing is requested and orderId stays unset.
        Intent intent = baseActivity.getIntent();
        if (intent == null) {
            return;
        }
        Bundle arguments = intent.getBundleExtra("commonFragmetnArguments");
        // orderId starts empty so a missing Bundle leaves it non-null; a Bundle without the key
        // still yields null from getString, which TextUtils.isEmpty below also treats as empty.
        orderId = "";
        if (arguments != null) {
            orderId = arguments.getString(orderIdKey);
            // getInt yields 0 when the key is absent, so the summary would then read 0台.
            replaceNum = arguments.getInt(replaceNumKey);
        }
        // The first request goes out only with a non-empty order id, for pageNo 1 and with the
        // refresh flag set.
        if (presenter26 != null && !TextUtils.isEmpty(orderId)) {
            presenter26.submitReplace( orderId, pageNo + "", true);
        }
    }


    private DeviceReplaceUpgradePresenter presenter26;
    @Override
    public RxPresenter bindRxPresenter() {
        presenter26 = new DeviceReplaceUpgradePresenter();
        presenter26.attachView(this);
        return presenter26;
    }

    /**
     * pageNo is this fragment's own page counter sent to the presenter, separate from the base
     * class's getCurrentPage used when handling responses; replaceNum is the device count shown in
     * both card summaries.
     */
    private int pageNo = 1, replaceNum;
    /**
     * Both start at 0; while either is 0, every non-empty response redraws the card summary.
     */
    private int lastPageNo = 0, pageSize2 = 0;

    @Override
    public void showReplaceDetail(DeviceReplaceUpgradeDetailBean bean) {

        getRefreshLayout().finishRefresh();
        // An empty or null response clears the adapter only on the start page and closes
        // load-more; unlike the list's records, the card summary is left as it was.
        if (bean == null || bean.getRecords() == null || bean.getRecords().isEmpty()) {
            if (getCurrentPage() == getStartPage()) {
                getAdapter().setNewData((List) null);
            }
            getAdapter().loadMoreEnd(true);
        } else {
            if (lastPageNo == 0 || pageSize2 == 0) {
                showCardInfo(bean);
            }
            setMaxPage(bean.getPages());
            if (getCurrentPage() == getStartPage()) {
                getAdapter().setNewData(bean.getRecords());
            } else {
                getAdapter().addData(bean.getRecords());
            }
            // A page shorter than getPageSize ends load-more, e.g. 4 records with a page size of
            // 10; a full page of 10 leaves it open.
            if (bean.getRecords().size() < getPageSize()) {
                getAdapter().loadMoreEnd(true);
            } else {
                getAdapter().loadMoreComplete();
            }
        }
    }


    @BindView(R2.id.replace_brefore)
    ImageView imBefore;
    @BindView(R2.id.replace_after)
    ImageView imAfter;
    @BindView(R2.id.before_device_info)
    TextView tvBeforeDeviceInfo;
    @BindView(R2.id.after_device_info)
    TextView tvAfterDeviceInfo;

    /**
     * Reads the old and new card types from the first record only, looks up each type's config in
     * CardTypeManager and fills the before and after image and text from it.
     */
    private void showCardInfo(DeviceReplaceUpgradeDetailBean bean) {
        DeviceReplaceUpgradeRecord deviceReplaceUpgradeRecord = bean.getRecords().get(0);

        CardTypeConfigInfo config = CardTypeManager.getCardTypeConfig(deviceReplaceUpgradeRecord.getOldCardType());
        CardTypeConfigInfo config1 = CardTypeManager.getCardTypeConfig(deviceReplaceUpgradeRecord.getNewCardType());

        ImageLoader.loadImage(getContext(), config.getCardImage(), imBefore);
        ImageLoader.loadImage(getContext(), config1.getCardImage(), imAfter);

        String beforeCardName = config.getCardName();
        String afterCardName = config1.getCardName();

        String beforeCardOs = config.getOs();
        String afterCardOs = config1.getOs();

        String beforeCardRam = config.getRamM() + "运存";
        String afterCardRam = config1.getRamM() + "运存";

        String beforeCardRom = config.getRom() + "总存储";
        String afterCardRom = config1.getRom() + "总存储";

        // Builds three lines per side: for a card name abc and replaceNum 2 the first line is "ABC
        // 2台", then the OS, then RAM and ROM joined by a comma with their 运存 and 总存储 suffixes.
        tvBeforeDeviceInfo.setText(beforeCardName.toUpperCase() + " " + replaceNum + "台\n" + beforeCardOs + "\n" + beforeCardRam + "," + beforeCardRom);
        tvAfterDeviceInfo.setText(afterCardName.toUpperCase() + " " + replaceNum + "台\n" + afterCardOs + "\n" + afterCardRam + "," + afterCardRom);
    }

    @Override
    public void onFinish() {
        // Resets the counter so the request starts over at page 1, without the refresh flag.
        pageNo = 1;
        requestDetail(false);
    }

    private void requestDetail(boolean refresh) {
        presenter26.submitReplace( orderId, pageNo + "", refresh);
    }

    @Override
    public void onProgress(int currentProgress, int maxProgress) {
        // Advances the counter before requesting, so each call fetches the next page.
        pageNo++;
        requestDetail(false);
    }


    @Override
    public void refresh() {
        // Re-requests whatever page pageNo currently holds, with the refresh flag set.
        requestDetail(true);
    }
}

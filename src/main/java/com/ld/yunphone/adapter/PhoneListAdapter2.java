/*
 * Binds each device record to a grid cell whose preview height follows the column count saved
 * under "ld_sudoku" (3, 4 or 5), keeping a 9:16 frame. For a guide card it shows only a
 * promotional image. For a device it picks a placeholder image from the first matching state, or
 * shows preview bytes kept in the disk cache under "userId_deviceId". It then sets the name,
 * remaining-time warning, maintenance labels and authorize label, and scales text and icons to the
 * column count. The preview paths (renderPreviewWithTransform and, through loadImage,
 * requestPreview) receive selectedId, imageWidth and imageHeight, so setSelectedId and
 * setImageSize affect only bindings made after they are called.
 */
package com.ld.yunphone.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import me.jessyan.autosize.utils.AutoSizeUtils;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.img.LoadCallback;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.NetworkStateUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.utils.RemainTimeUtils;
import com.ld.yunphone.view.ScreenImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class PhoneListAdapter2 extends BaseDisposable {
    /**
     * Pixel sizes for icons and margins are computed once, when the adapter is built, from the
     * application context; the bind step picks the large, medium or small value for 3, 4 or other
     * column counts.
     */
    private final int iconSizeLarge = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 16f);
    private final int iconSizeMedium = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 15f);
    private final int iconSizeSmall = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 14f);

    private final int marginLarge = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 5f);
    private final int marginMedium = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 3f);
    private final int marginSmall = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 2f);

    /**
     * A value of -1 means no filter has been set. The authorize label is sized by the test that
     * shows it (useStatus and lendId), not by this filter.
     */
    private int useStatusFilter =-1;
    public PhoneListAdapter2() {
        super(R.layout.item_yun_phone_list);
    }
    /**
     * Preview request size passed to requestPreview through loadImage; defaults to 50 x 50 until
     * setImageSize is called.
     */
    private int imageWidth = 50;
    private int imageHeight = 50;
    private int columnCount = SpUtil.getInt4(BaseApplication.getsInstance(), "ld_sudoku", 3);

    /**
     * Passed with every preview request made while binding, so a change only shows after the
     * affected items are bound again.
     */
    private int selectedId;

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setUseStatusFilter(int useStatusFilter) {
        this.useStatusFilter = useStatusFilter;
    }

    @Override
    protected void ensureDeviceConnected(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        // The base binding runs first and this method then overrides the views it owns; a null
        // item leaves the holder as the base class set it.
        super.ensureDeviceConnected(helper, item);
        if (item != null) {
            CardView lyImg = helper.getView(R.id.ly_img);
            lyImg.setForeground(null);
            helper.addOnClickListener(R.id.action);
            // The layout position is stored on the item and also as a tag on the image below; the
            // guide branch loads its picture only when the two agree.
            item.position = helper.getLayoutPosition();

            final int viewHeight;
            RelativeLayout rlPic = helper.getView(R.id.rl_pic);
            int sudoku = SpUtil.getInt4(BaseApplication.getsInstance(), "ld_sudoku", 3);
            //根据宫格列数设置画面高度
            ViewGroup.LayoutParams layoutParams = rlPic.getLayoutParams();
            if (sudoku == 3) {
                // Cell width is the screen width less 8 dp of padding on each side of every
                // column, split across the columns, and the height is that width scaled to 9:16.
                // With a 1080 px screen and 8 dp = 24 px: (1080 − 4·24) / 3 = 328, then 328 / 9 ·
                // 16 ≈ 583 px.
                viewHeight = (int) ((ScreenUtils.getScreenWidth() - DisplayUtils2.dp2px(8) * 4) / 3 / 9f * 16f);
                lyImg.setRadius(DisplayUtils2.dp2px(12));
            } else if (sudoku == 4) {
                viewHeight = (int) ((ScreenUtils.getScreenWidth() - DisplayUtils2.dp2px(8) * 5) / 4 / 9f * 16f);
                lyImg.setRadius(DisplayUtils2.dp2px(12));
            } else if (sudoku == 5) {
                viewHeight = (int) ((ScreenUtils.getScreenWidth() - DisplayUtils2.dp2px(8) * 6) / 5 / 9f * 16f);
                lyImg.setRadius(DisplayUtils2.dp2px(10));
            } else {
                // Any other stored column count gets a fixed 185 px height and leaves the card
                // radius as it was.
                viewHeight = 185;
            }
            layoutParams.height = viewHeight;
            rlPic.setLayoutParams(layoutParams);

            ScreenImageView image = helper.getView(R.id.img);
            ScreenImageView igFutureMaintain = helper.getView(R.id.ig_future_maintain);
            RTextView tvMaintainFuture = helper.getView(R.id.tv_maintain_future);
            RTextView tvSystemMaintain = helper.getView(R.id.tv_system_maintain);
            RTextView note = helper.getView(R.id.name);
            RTextView time = helper.getView(R.id.time);
            // Each binding starts from the error placeholder so a reused holder never keeps the
            // previous device's frame when no branch below sets an image.
            image.setImageResource(R.drawable.bg_phone_error_round);
            ImageView vip = helper.getView(R.id.vip);
            RTextView remainTime = helper.getView(R.id.remain_time);
            RTextView tvAuthorize = helper.getView(R.id.tv_authorize);
            ImageView ivAuthorizeIcon = helper.getView(R.id.ig_authorize_icon);

            image.setTag(R.id.glide_key_id, helper.getLayoutPosition());

            // When the network is stable and the container sits in a LinearLayout, the width is
            // also fixed to 9/16 of the height; otherwise only the height set above applies.
            if (NetworkStateUtils.isNetworkStable() && rlPic.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams picLayoutParams = (LinearLayout.LayoutParams) rlPic.getLayoutParams();
                picLayoutParams.width = (int) (viewHeight * 9 / 16f);
                picLayoutParams.height = viewHeight;
                rlPic.setLayoutParams(picLayoutParams);
            }

            // All optional overlays and the time label are hidden first; only the branches below
            // that need them make them visible again.
            igFutureMaintain.setVisibility(View.GONE);
            tvMaintainFuture.setVisibility(View.GONE);
            tvSystemMaintain.setVisibility(View.GONE);
            time.setVisibility(View.GONE);

            if (item.isGuide) {
                // The 5-column grid uses a 10 dp radius and the others 12 dp, matching the card
                // radius set above.
                if (sudoku == 5) {
                    lyImg.setForeground(createCornerDrawable(DisplayUtils2.dp2px(10)));
                } else {
                    lyImg.setForeground(createCornerDrawable(DisplayUtils2.dp2px(12)));
                }
                image.setTag(R.id.glide_key_is_guide_id, true);
                vip.setVisibility(View.GONE);
                remainTime.setVisibility(View.GONE);
                note.setVisibility(View.GONE);
                // Only the guide card with cardPosition 1 gets the promotional image; other guide
                // cards keep the placeholder.
                if (item.cardPosition == 1 && item.position == (int) image.getTag(R.id.glide_key_id)) {
                    ImageLoader.loadResourceWithError(context, R.drawable.img_big_buy, image);
                }
                helper.setVisible(R.id.fl_authorize, false);
                helper.setVisible(R.id.action, false);
                helper.setVisible(R.id.time, false);
            } else {
                helper.setVisible(R.id.action, true);
                String name = item.note;
                String imeiNote = item.alias;
                // Name falls back from note to alias, then to a fixed prefix joined to the device
                // id with a hyphen.
                if (TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(imeiNote)) {
                        name = imeiNote;
                    } else {
                        name = "我的设备" + "-" + item.deviceId;
                        imeiNote = "我的设备" + "-" + item.deviceId;
                    }
                }
                image.setTag(R.id.glide_key_is_guide_id, false);
                boolean hasUrl;
                // States are tested in this order and the first match wins. Reset, restart, system
                // change, data recovery, maintenance and error also drop the cached preview so it
                // is not shown again later; the recent-change, backup and clone placeholders keep
                // it.
                if (item.isResetting()) {
                    ImageLoader.loadResourceWithError(context, R.mipmap.bg_reset, image);
                    clearCachedPreview(item);
                } else if (item.isRestarting()) {
                    // Devices that pass isCardSupported get a different restart image from the
                    // others.
                    if (DeviceHelper.isCardSupported(item)) {
                        ImageLoader.loadResourceWithError(context, R.mipmap.bg_restart_baidu, image);
                    } else {
                        ImageLoader.loadResourceWithError(context, R.mipmap.bg_restart_hw, image);
                    }

                    clearCachedPreview(item);
                } else if (item.isSysChanging()) {
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_device_sys_data_change, image);
                    clearCachedPreview(item);
                } else if (item.isDataRecovering()) {
                    ImageLoader.loadResourceWithError(context, R.mipmap.bg_restore, image);
                    clearCachedPreview(item);
                } else if (item.isSysMaintaining()) {
                    ImageLoader.loadResourceWithError(context, R.mipmap.bg_maintain, image);
                    if (!TextUtils.isEmpty(item.maintainInfo)) {
                        StringBuilder maintain = new StringBuilder();
                        // Each space-separated word of the maintenance text goes on its own line
                        // and the trailing newline is cut off: "a b" becomes "a\nb".
                        String[] maintainList = item.maintainInfo.split(" ");
                        for (String maintainStr : maintainList) {
                            maintain.append(maintainStr + "\n");
                        }
                        String maintainNote = maintain.toString();
                        if (!maintainNote.isEmpty()) {
                            tvSystemMaintain.setText(maintainNote.substring(0, maintainNote.length() - 1));
                        } else {
                            tvSystemMaintain.setText(item.maintainInfo);
                        }
                        tvSystemMaintain.setVisibility(View.VISIBLE);
                    }
                    clearCachedPreview(item);
                } else if (item.isError()) {
                    ImageLoader.loadResourceWithError(context, R.mipmap.bg_error, image);
                    clearCachedPreview(item);
                } else if (DeviceInfoUtils.isWithinLastMinute(context, String.valueOf(item.deviceId))) {
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_device_change, image);
                } else if (item.isDataBackup()) {
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_data_backup, image);
                } else if (item.isDeviceClone()) {
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_device_clone, image);
                } else {
                    // Preview bytes are read from the disk cache only once per item; after that
                    // item.bg holds them until clearCachedPreview sets it back to null.
                    if (item.bg == null) {
                        item.bg = CacheDiskUtils.getInstance().getBytes(UserSession.getInstance().getUserId() + "_" + item.deviceId);
                    }
                    hasUrl = item.bg != null;

                    if (!hasUrl) {
                        image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_phone_error_round));
                    }
                    if (hasUrl) {
                        // The cached bytes are shown first, and whether that load succeeds or
                        // fails a fresh preview is then requested with hasUrl true.
                        renderPreviewWithTransform(item.bg, item, image, true, new LoadCallback() {
                            @Override
                            public void onLoadFailed() {
                                loadImage(item, image, true, selectedId, viewHeight, imageWidth, imageHeight);
                            }

                            @Override
                            public void onLoadSucceeded() {
                                loadImage(item, image, true, selectedId, viewHeight, imageWidth, imageHeight);
                            }
                        }, selectedId, viewHeight);
                    } else {
                        // With nothing cached, a preview is requested straight away with hasUrl
                        // false; the error placeholder set above stays until it arrives.
                        loadImage(item, image, false, selectedId, viewHeight, imageWidth, imageHeight);
                    }
                }

                note.setText(name);

                RemainTimeUtils.setRemainTime(time, item.remainTime);

                if (AppConstants.showDeviceTime) {
                    time.setVisibility(View.VISIBLE);
                } else {
                    time.setVisibility(View.GONE);
                }

                if (AppConstants.showActionDevice) {
                    helper.setVisible(R.id.action, true);
                } else {
                    helper.setVisible(R.id.action, false);
                }

                // Long division truncates, so remainTime 4319 gives day 2 and shows the red border
                // and warning, while 4320 gives 3 and clears them. A negative remainTime also
                // counts as under 3.
                int day = (int) (item.remainTime / 1440L);
                if (day < 3) {
                    remainTime.setVisibility(View.VISIBLE);
                    lyImg.setForeground(context.getDrawable(R.drawable.border_line_red_select));
                    time.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_14FF0004));
                    time.getHelper().setTextColorNormal(context.getResources().getColor(R.color.color_FD3C3F));
                } else {
                    remainTime.setVisibility(View.GONE);
                    lyImg.setForeground(null);
                    time.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_f5f5f5));
                    time.getHelper().setTextColorNormal(context.getResources().getColor(R.color.color_999999));
                }
                //系统预维护标签
                if (item.isSysFutureMaintain() && BaseApplication.isShowMaintainTag && !TextUtils.isEmpty(item.maintainInfo)) {
                    igFutureMaintain.setVisibility(View.VISIBLE);
                    StringBuilder maintain = new StringBuilder();
                    String[] maintainList = item.maintainInfo.split(" ");
                    for (String maintainStr : maintainList) {
                        maintain.append(maintainStr + "\n");
                    }
                    String maintainNote = maintain.toString();
                    if (!maintainNote.isEmpty()) {
                        tvMaintainFuture.setText(maintainNote.substring(0, maintainNote.length() - 1));
                    } else {
                        tvMaintainFuture.setText(item.maintainInfo);
                    }
                    tvMaintainFuture.setVisibility(View.VISIBLE);
                    // With the red border shown (day < 3) the label gets square top-left and
                    // bottom-right corners; otherwise those corners are rounded by 10.
                    if (day < 3) {
                        tvMaintainFuture.getHelper().setCornerRadiusTopLeft(0f);
                        tvMaintainFuture.getHelper().setCornerRadiusBottomRight(0f);
                    } else {
                        tvMaintainFuture.getHelper().setCornerRadiusTopLeft(10f);
                        tvMaintainFuture.getHelper().setCornerRadiusBottomRight(10f);
                    }
                    ImageLoader.loadResource(context, R.mipmap.bg_future_maintain, igFutureMaintain);
                }
                //调整部分元素的显示大小
                showDeviceIcon(item, vip);
                // vip and the name are made visible again here because the guide branch hides them
                // on a holder that may be reused.
                vip.setVisibility(View.VISIBLE);
                note.setVisibility(View.VISIBLE);
                if (sudoku == 3) {
                    remainTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    note.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                    time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    tvMaintainFuture.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    tvSystemMaintain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    setIconSize(vip, iconSizeLarge);
                    setLeftMargin(note, marginLarge);
                    // The authorize label is resized only when it will be shown, by the same test
                    // as its visibility at the end.
                    if (DeviceStatusUtils.isShowAuthorize(item.useStatus, item.lendId)) {
                        tvAuthorize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
                        setIconSize(ivAuthorizeIcon, iconSizeLarge);
                        setLeftMargin(tvAuthorize, marginLarge);
                    }
                } else if (sudoku == 4) {
                    remainTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    note.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    tvMaintainFuture.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    tvSystemMaintain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    setIconSize(vip, iconSizeMedium);
                    setLeftMargin(note, marginMedium);
                    if (DeviceStatusUtils.isShowAuthorize(item.useStatus, item.lendId)) {
                        tvAuthorize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f);
                        setIconSize(ivAuthorizeIcon, iconSizeMedium);
                        setLeftMargin(tvAuthorize, marginMedium);
                    }
                } else {
                    remainTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    note.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
                    time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    tvMaintainFuture.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    tvSystemMaintain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    setIconSize(vip, iconSizeSmall);
                    setLeftMargin(note, marginSmall);
                    if (DeviceStatusUtils.isShowAuthorize(item.useStatus, item.lendId)) {
                        tvAuthorize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 4f);
                        setIconSize(ivAuthorizeIcon, iconSizeSmall);
                        setLeftMargin(tvAuthorize, marginSmall);
                    }
                }

                //统一管理授权相关字段
                if (DeviceStatusUtils.canAuthorize(item.useStatus)) {
                    helper.setText(R.id.tv_authorize, context.getString(R.string.authorize));
                    helper.setImageResource(R.id.ig_authorize_icon, R.mipmap.ic_empower);
                } else if (DeviceStatusUtils.isLentOut(item.lendId)) {
                    helper.setText(R.id.tv_authorize, context.getString(R.string.authorized));
                    helper.setImageResource(R.id.ig_authorize_icon, R.mipmap.authorize_icon);
                }

                ImageView tipShare = helper.getView(R.id.tip_share);
                // Only useStatus 3 shows the share tip, and the view is touched only when the
                // layout contains it.
                if (null != tipShare && item.useStatus == 3) {
                    tipShare.setVisibility(View.VISIBLE);
                } else if (null != tipShare) {
                    tipShare.setVisibility(View.GONE);
                }
                // Visibility of the authorize block uses the same isShowAuthorize test that
                // decides whether it was resized above.
                helper.setVisible(R.id.fl_authorize, DeviceStatusUtils.isShowAuthorize(item.useStatus, item.lendId));
            }
        }
    }

    /**
     * Only records for which isLDYun is true request a preview; for others the image stays as
     * already set, either the placeholder or the cached bytes.
     */
    private void loadImage(PhoneRsp.RecordsBean item, ImageView image, boolean hasUrl, int selectedId, int viewHeight, int imageWidth, int imageHeight) {
        if (item.isLDYun()) {
            requestPreview(item, imageWidth, imageHeight, image, hasUrl, selectedId, viewHeight);
        }
    }

    /**
     * Clears the item's preview and removes its cache entry, using the same key format as the
     * lookup above.
     */
    private void clearCachedPreview(PhoneRsp.RecordsBean item) {
        item.bg = null;
        CacheDiskUtils.getInstance().remove(UserSession.getInstance().getUserId() + "_" + item.deviceId);
    }

    /**
     * Does nothing for a null view or one not laid out in a LinearLayout, so layouts without these
     * params are left unchanged.
     */
    private void setIconSize(ImageView img, int iconSize) {
        if (img == null || !(img.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        img.setLayoutParams(layoutParams);
    }

    /**
     * The same guard as setIconSize applies: only views with LinearLayout params get a new left
     * margin.
     */
    private void setLeftMargin(RTextView view, int leftMargin) {
        if (view == null || !(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        view.setLayoutParams(layoutParams);
    }

    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Guide cards and null entries are skipped, so an empty list or one holding only guides
     * returns true; the first other item that is not running returns false.
     */
    public boolean isAllRunningOrGuide() {
        List<PhoneRsp.RecordsBean> data = getData();
        for (PhoneRsp.RecordsBean item : data) {
            if (item != null && !item.isGuide) {
                if (!item.isRunning()) {
                    return false;
                }
            }
        }
        return true;
    }

    private GradientDrawable createCornerDrawable(int radius) {
        // mutate() gives this cell its own drawable state, so changing the corner radius does not
        // alter the shared drawable other views get from the same resource.
        GradientDrawable cornerDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.border_line_grey_select).mutate();
        cornerDrawable.setCornerRadius(radius);
        return cornerDrawable;
    }
}

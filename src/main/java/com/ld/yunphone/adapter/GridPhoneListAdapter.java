/*
 * Binds a grid of phone records and sizes each preview tile from the column count and the
 * available width, so tiles keep a 9:16 width-to-height ratio. convert chooses the preview by
 * device state. Busy or failed devices get a fixed image and lose any cached preview. Other
 * devices show a cached preview from CacheDiskUtils, and loadLdYunImage then requests a fresh one
 * when item.isLDYun() is true. The row also gets its name, VIP icon, maintenance notice and
 * authorize tag, with text and icons shrinking as the column count grows. setPadding, setImageMode
 * and setContainerWidth affect only rows bound after the call.
 */
package com.ld.yunphone.adapter;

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
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.img.LoadCallback;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ruffian.library.widget.RTextView;

public class GridPhoneListAdapter extends BaseDisposable {

    /**
     * Tag sizes and margins are converted from dp to pixels once, when the adapter is built. The
     * big, mid and small sets serve 3 columns, 4 columns and any other count.
     */
    private final int bigTagSize = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 20.0F);
    private final int midTagSize = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 14.0F);
    private final int smallTagSize = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 12.0F);
    private final int bigMargin = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 5.0F);
    private final int midMargin = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 3.0F);
    private final int smallMargin = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 2.0F);

    /**
     * Passed unchanged to renderPreviewWithTransform and requestPreview on each bind; set it with
     * setImageMode before rows bind.
     */
    private int imageMode;
    /**
     * -1 is the default until setStatusFilter is called. The authorize tag is resized by the test
     * that shows it (useStatus and lendId), not by this filter.
     */
    private int statusFilter = -1;

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public GridPhoneListAdapter() {
        this(0);
    }

    /**
     * Top and bottom values passed to requestPreview on every preview request; setPadding replaces
     * both.
     */
    private int paddingTop = 50;
    private int paddingBottom = 50;
    /**
     * The row whose deviceId equals this value gets the select icon and the border foreground; it
     * is set only by the constructor.
     */
    private int selectedDeviceId = 0;

    /**
     * Chooses both the tile height formula and the set of text and icon sizes used in convert.
     */
    private int columns = 3;
    /**
     * 0 means "use ScreenUtils.getScreenWidth()" as the width; see getContentWidth.
     */
    private int containerWidth = 0;

    public GridPhoneListAdapter(int selectedId) {
        this(selectedId, 0);
    }

    public GridPhoneListAdapter(int selectedId, int containerWidth) {
        this(R.layout.item_grid_phone_list, selectedId, 3, containerWidth);
    }

    public GridPhoneListAdapter(int selectedId, int columns, int containerWidth) {
        this(R.layout.item_grid_phone_list, selectedId, columns, containerWidth);
    }

    /**
     * Every other constructor ends here, with defaults of selectedId 0, 3 columns and
     * containerWidth 0; a width of 0 falls back to the screen width.
     */
    public GridPhoneListAdapter(int layoutResId, int selectedId, int columns, int containerWidth) {
        super(layoutResId);
        selectedDeviceId = selectedId;
        this.columns = columns;
        this.containerWidth = containerWidth;
    }

    public void setStatusFilter(int userType) {
        this.statusFilter = userType;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        if (item != null) {
            final CardView cardView = (CardView) helper.getView(R.id.ly_img);
            // Both branches set the icon and the foreground, because a recycled holder would
            // otherwise keep the previous row's selection border.
            if (selectedDeviceId == item.deviceId) {
                helper.setVisible(R.id.ic_select, true);
                cardView.setForeground(getContext().getDrawable(R.drawable.border_line_slect));
            } else {
                helper.setVisible(R.id.ic_select, false);
                cardView.setForeground(null);
            }
            // Copies the holder's layout position onto the record at bind time.
            item.position = helper.getLayoutPosition();
            RelativeLayout rl_pic = helper.getView(R.id.rl_pic);
            ViewGroup.LayoutParams layoutParams = rl_pic.getLayoutParams();

            //设置宽高比
            int defaultHeight = 185;
            switch (columns) {
                case 3:
                    //设计图中的宽高，要告诉开发的是；要保证在不同的分辨率下，高度和宽度的比例是不变的
                    int width = (getContentWidth() - DisplayUtils2.dp2px(8) * 4) / 3;
                    defaultHeight = (int) ((width / 9F) * 16);
                    layoutParams.height = defaultHeight;
                    break;
                case 4:
                    //设计图中的宽高，要告诉开发的是；要保证在不同的分辨率下，高度和宽度的比例是不变的
                    width = (getContentWidth() - DisplayUtils2.dp2px(8) * 5) / 4;
                    defaultHeight = (int) ((width / 9F) * 16);
                    layoutParams.height = defaultHeight;
                    break;
                case 5:

                    // Five columns use six gaps: (1080 - 144) / 5 = 187, and 187 / 9 * 16 = 332.4,
                    // stored as 332.
                    width = (getContentWidth() - DisplayUtils2.dp2px(8) * 6) / 5;
                    defaultHeight = (int) ((width / 9F) * 16);
                    layoutParams.height = defaultHeight;
                    break;
                default:
                    layoutParams.height = defaultHeight;
                    break;
            }
            rl_pic.setLayoutParams(layoutParams);

            ImageView iconImg = helper.getView(R.id.img);
            // The placeholder is set first, so a recycled view does not show another device's
            // image while this row's image is chosen or loaded.
            iconImg.setImageResource(R.drawable.bg_phone_error_round);

            RTextView futureMaintainTv = helper.getView(R.id.tv_maintain_future);
            RTextView systemMaintainTv = helper.getView(R.id.tv_system_maintain);

            RTextView nicknameTv = helper.getView(R.id.name);
            ImageView vipIcon = helper.getView(R.id.vip);

            RTextView authorizeTv = helper.getView(R.id.tv_authorize);
            ImageView authorizeIcon = helper.getView(R.id.ig_authorize_icon);

            // The image is tagged with this row's position and, below, marked as not a guide row.
            // Both tags are reset on every bind so they belong to the current row.
            iconImg.setTag(R.id.glide_key_id, helper.getLayoutPosition());

            ImageView futureMaintainIcon = helper.getView(R.id.ig_future_maintain);
            // The maintenance views are hidden on every bind and shown again below only when this
            // item needs them.
            futureMaintainIcon.setVisibility(View.GONE);
            futureMaintainTv.setVisibility(View.GONE);
            systemMaintainTv.setVisibility(View.GONE);
            iconImg.setTag(R.id.glide_key_is_guide_id, false);
            // States are tested in this order and the first match wins. Each of these branches
            // shows a fixed image and calls clearCachedPreview. When the device later reaches the
            // normal state, no cached bytes are found, so the placeholder stays and the request
            // runs with isCache false.
            if (item.isResetting()) {
                ImageLoader.loadResourceWithError(getContext(), R.mipmap.bg_reset, iconImg);
                clearCachedPreview(item);
            } else if (item.isRestarting()) {
                // A restarting device gets one of two images, chosen by
                // DeviceHelper.isCardSupported.
                if (DeviceHelper.isCardSupported(item)) {
                    ImageLoader.loadResourceWithError(getContext(), R.mipmap.bg_restart_baidu, iconImg);
                } else {
                    ImageLoader.loadResourceWithError(getContext(), R.mipmap.bg_restart_hw, iconImg);
                }
                clearCachedPreview(item);
            } else if (item.isSysChanging()) {
                ImageLoader.loadResourceWithError(getContext(), R.drawable.bg_device_sys_data_change, iconImg);
                clearCachedPreview(item);
            } else if (item.isDataRecovering()) {
                ImageLoader.loadResourceWithError(getContext(), R.mipmap.bg_restore, iconImg);
                clearCachedPreview(item);
            } else if (item.isSysMaintaining()) {
                ImageLoader.loadResourceWithError(getContext(), R.mipmap.bg_maintain, iconImg);
                if (!TextUtils.isEmpty(item.maintainInfo)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each space becomes a line break: "a b c" builds "a\nb\nc\n", and the last
                    // newline is cut, so "a\nb\nc" is shown. If maintainInfo is only spaces, split
                    // returns no parts, lines stays empty and the raw text is shown instead.
                    String[] spaceInfo = item.maintainInfo.split(" ");
                    for (String s : spaceInfo) {
                        stringBuilder.append(s + "\n");
                    }
                    String lines = stringBuilder.toString();
                    if (!lines.isEmpty()) {
                        systemMaintainTv.setText(lines.substring(0, lines.length() - 1));
                    } else {
                        systemMaintainTv.setText(item.maintainInfo);
                    }
                    systemMaintainTv.setVisibility(View.VISIBLE);
                }
                clearCachedPreview(item);
            } else if (item.isError()) {
                ImageLoader.loadResourceWithError(getContext(), R.mipmap.bg_error, iconImg);
                clearCachedPreview(item);
            } else {
                // In the normal state, three cases each show a fixed image instead of a preview,
                // checked in this order: a device that DeviceInfoUtils.isWithinLastMinute reports
                // for this id, a data backup, and a clone. The cached preview is kept in all three
                // cases.
                if (DeviceInfoUtils.isWithinLastMinute(getContext(), String.valueOf(item.deviceId))) {
                    ImageLoader.loadResourceWithError(getContext(), com.ld.yunphone.R.drawable.bg_device_change, iconImg);
                } else if (item.isDataBackup()) {
                    ImageLoader.loadResourceWithError(getContext(), com.ld.yunphone.R.drawable.bg_data_backup, iconImg);
                } else if (item.isDeviceClone()) {
                    ImageLoader.loadResourceWithError(getContext(), com.ld.yunphone.R.drawable.bg_device_clone, iconImg);
                } else {
                    //优先读缓存的预览图，以 deviceId 做为条件
                    final int imageHeight = defaultHeight;
                    // Cached preview key is "<userId>_<deviceId>". It must match the key removed
                    // in clearCachedPreview.
                    if (item.bg == null) {
                        // Bytes are read from disk only while item.bg is null, so later binds
                        // reuse the array held on the item.
                        item.bg = CacheDiskUtils.getInstance().getBytes(UserSession.getInstance().getUserId() + "_" + item.deviceId);
                    }
                    boolean hasLocalBg = item.bg != null;
                    if (!hasLocalBg) {
                        iconImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_phone_error_round));
                    }
                    if (hasLocalBg) {
                        // With a cached image, it is drawn first, and loadLdYunImage then runs
                        // with isCache true whether that render succeeds or fails. Without a
                        // cached image, the placeholder stays and the request runs with isCache
                        // false.
                        renderPreviewWithTransform(item.bg, item, iconImg, true, new LoadCallback() {
                            @Override
                            public void onLoadFailed() {
                                GridPhoneListAdapter.this.loadLdYunImage(item, iconImg, true, imageMode, imageHeight, paddingTop, paddingBottom);
                            }

                            @Override
                            public void onLoadSucceeded() {
                                GridPhoneListAdapter.this.loadLdYunImage(item, iconImg, true, imageMode, imageHeight, paddingTop, paddingBottom);
                            }
                        }, imageMode, defaultHeight);
                    } else {
                        loadLdYunImage(item, iconImg, false, imageMode, defaultHeight, paddingTop, paddingBottom);
                    }
                }
            }

            nicknameTv.setText(item.getDeviceName());
            // The future-maintenance notice needs all three conditions: the item's state, the
            // global BaseApplication.isShowMaintainTag switch and a non-empty maintainInfo. Its
            // text is split into lines the same way as the system-maintenance text.
            if (item.isSysFutureMaintain() && BaseApplication.isShowMaintainTag && !TextUtils.isEmpty(item.maintainInfo)) {
                futureMaintainIcon.setVisibility(View.VISIBLE);

                StringBuilder stringBuilder = new StringBuilder();
                String[] spaceInfo = item.maintainInfo.split(" ");
                for (String s : spaceInfo) {
                    stringBuilder.append(s + "\n");
                }
                String lines = stringBuilder.toString();
                if (!lines.isEmpty()) {
                    futureMaintainTv.setText(lines.substring(0, lines.length() - 1));
                } else {
                    futureMaintainTv.setText(item.maintainInfo);
                }
                futureMaintainTv.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(getContext(), R.mipmap.bg_future_maintain, futureMaintainIcon);
            }
            // The name and the VIP icon are made visible on every bind.
            showDeviceIcon(item, vipIcon);
            vipIcon.setVisibility(View.VISIBLE);
            nicknameTv.setVisibility(View.VISIBLE);
            // A column count of 3 uses the largest sizes, 4 the middle ones, and any other count,
            // including 5, the smallest. The authorize tag is resized only when isShowAuthorize
            // holds for the item.
            if (columns == 3) {
                nicknameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                futureMaintainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                systemMaintainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                setIconSize(vipIcon, bigTagSize);
                setTextLeftMargin(nicknameTv, bigMargin);
                if (DeviceStatusUtils.isShowAuthorize(item.useStatus, item.lendId)) {
                    authorizeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    setIconSize(authorizeIcon, bigTagSize);
                    setTextLeftMargin(authorizeTv, bigMargin);
                }
            } else if (columns == 4) {
                nicknameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                futureMaintainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                systemMaintainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                setIconSize(vipIcon, midTagSize);
                setTextLeftMargin(nicknameTv, midMargin);
                if (DeviceStatusUtils.isShowAuthorize(item.useStatus, item.lendId)) {
                    authorizeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                    setIconSize(authorizeIcon, midTagSize);
                    setTextLeftMargin(authorizeTv, midMargin);
                }
            } else {
                nicknameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                futureMaintainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                systemMaintainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                setIconSize(vipIcon, smallTagSize);
                setTextLeftMargin(nicknameTv, smallMargin);
                if (DeviceStatusUtils.isShowAuthorize(item.useStatus, item.lendId)) {
                    authorizeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 4);
                    setIconSize(authorizeIcon, smallTagSize);
                    setTextLeftMargin(authorizeTv, smallMargin);
                }
            }
            // Text and icon change only in these two cases; otherwise the holder keeps what it
            // showed before. Whether the tag is visible is decided by isShowAuthorize below.
            if (DeviceStatusUtils.canAuthorize(item.useStatus)) {
                helper.setText(R.id.tv_authorize, getContext().getString(R.string.authorize));
                helper.setImageResource(R.id.ig_authorize_icon, R.mipmap.ic_empower);
            } else if (DeviceStatusUtils.isLent(item.lendId)) {
                helper.setText(R.id.tv_authorize, getContext().getString(R.string.authorized));
                helper.setImageResource(R.id.ig_authorize_icon, R.mipmap.authorize_icon);
            }


            ImageView tipShareIv = helper.getView(R.id.tip_share);
            // The null check lets layouts without tip_share bind; the tip is shown only when
            // useStatus is 3.
            if (tipShareIv != null && item.useStatus == 3) {
                tipShareIv.setVisibility(View.VISIBLE);
            } else if (tipShareIv != null) {
                tipShareIv.setVisibility(View.GONE);
            }

            // 授权图标显示控制
            helper.setVisible(R.id.fl_authorize, DeviceStatusUtils.isShowAuthorize(item.useStatus, item.lendId));
        }
    }

    /**
     * Does nothing unless item.isLDYun() is true, so other devices keep whatever image is already
     * showing.
     */
    private void loadLdYunImage(PhoneRsp.RecordsBean item, ImageView iconImg, boolean isCache,
                                int imageMode, int imageHeight, int paddingTop, int paddingBottomm) {
        if (item.isLDYun()) {
            requestPreview(item, paddingTop, paddingBottomm,
                    iconImg, isCache, imageMode, imageHeight);
        }
    }

    /**
     * Drops both the bytes held on the item and the disk entry, under the same
     * "<userId>_<deviceId>" key that convert reads.
     */
    private void clearCachedPreview(PhoneRsp.RecordsBean item) {
        item.bg = null;
        CacheDiskUtils.getInstance().remove(UserSession.getInstance().getUserId() + "_" + item.deviceId);
    }

    /**
     * Resizes the icon only when its layout params are LinearLayout.LayoutParams; with any other
     * params the size is left as it is.
     */
    private void setIconSize(ImageView iconView, int size) {
        if (iconView != null && iconView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            params.width = size;
            params.height = size;
            iconView.setLayoutParams(params);
        }
    }

    /**
     * Uses the same LinearLayout.LayoutParams check as setIconSize; views with other params keep
     * their margin.
     */
    private void setTextLeftMargin(RTextView textView, int margin) {
        if (textView != null && textView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.leftMargin = margin;
            textView.setLayoutParams(params);
        }
    }

    /**
     * Takes effect only for rows bound afterwards, since convert reads these fields at bind time.
     */
    public void setPadding(int top, int bottom) {
        paddingTop = top;
        paddingBottom = bottom;
    }

    /**
     * 判断列表中的所有系统是否都已经运行中
     */
    public boolean isAllRunning() {
        // Null records and guide records are skipped, so an empty list, or one holding only
        // guides, returns true.
        for (PhoneRsp.RecordsBean recordsBean : getData()) {
            if (recordsBean != null && !recordsBean.isGuide && !recordsBean.isRunning()) {
                return false;
            }
        }
        return true;
    }


    protected int getContentWidth() {
        // A width of 0 means none was given, so ScreenUtils.getScreenWidth() is used instead.
        return containerWidth == 0 ? ScreenUtils.getScreenWidth() : containerWidth;
    }

    /**
     * Changes tile height only for rows bound after the call.
     */
    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

}

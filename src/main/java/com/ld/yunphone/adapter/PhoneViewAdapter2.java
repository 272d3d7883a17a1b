/*
 * Binds the cloud phone cards of a horizontal card list, covering both promotional guide cards and
 * real device cards with live screen previews. On each bind, convert resets the recycled views,
 * resizes the card from screen size and network state, and then branches. Guide cards get
 * channel-specific artwork and the new-user overlay. Device cards get a state image or a
 * cached-then-fresh preview, plus the name, the remaining-time badge, the OS label, maintenance
 * notices and authorisation markers. The card size is kept in fields that each bind overwrites, so
 * every later preview request in that bind uses the size just computed.
 */
package com.ld.yunphone.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.img.LoadCallback;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.CardTypeManager;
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

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PhoneViewAdapter2 extends BaseDisposable {

    /**
     * Current card width in pixels, starting at 270 dp. applyCardWidth or applyCardSize overwrites
     * it on each bind, and the preview loads read it afterwards.
     */
    private int cardWidth = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 270);

    /**
     * Current card height in pixels, starting at 480 dp, which is the same 9:16 ratio as the
     * default width.
     */
    private int cardHeight = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 480);
    private int horizontalMargin = 50; // 默认水平边距，可根据实际情况调整
    private int verticalMargin = 50; // 默认垂直边距，可根据实际情况调整
    /**
     * Stored by setSelectedIndex. The binding code shown here does not read it.
     */
    private int selectedIndex = -1;


    public PhoneViewAdapter2() {
        super(R.layout.item_phone_view);
    }
    // 设置图片边距的方法
    public void setImageMargins(int horizontalMargin, int verticalMargin) {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns true only when every non-null, non-guide record reports running. Guide cards and
     * null entries are skipped, so an empty list or a list of only guide cards also returns true.
     */
    public boolean isAllReady() {
        for (PhoneRsp.RecordsBean datum : this.getData()) {
            if (datum != null && !datum.isGuide) {
                if (!datum.isRunning()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void applyCardSize(BaseViewHolder2 holder) {
        // 屏幕可用的高度
        boolean networkStable = NetworkStateUtils.isNetworkStable();
        if (networkStable) {
            // The usable height is the screen height minus the status bar, the navigation bar and
            // 220 dp for the surrounding UI. For example, 2400 − 80 − 120 − 660 px gives 1540 px.
            int screenUsefulHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() - com.blankj.utilcode.util.BarUtils.getStatusBarHeight() -
                    com.blankj.utilcode.util.BarUtils.getNavBarHeight() - AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 220);

            //通过可用的高度计算出来卡片的宽度，这里卡片宽高比保持不变
            if (screenUsefulHeight > 0) {
                //这里根据宽和高固定计算宽高
                cardHeight = screenUsefulHeight;
                // The factor 0.5625 is 9/16, so the width follows the height at a 9:16 ratio. With
                // the 1540 px height above, the width is 866 px. When the usable height is 0 or
                // less, the previous sizes are kept and the layout is left unchanged.
                cardWidth = (int) (cardHeight * 0.5625f);
                // 设置卡片的宽度
                CardView content = holder.getView(R.id.content);
                // The new size is applied only when the card sits in a LinearLayout. The fields
                // are updated either way, so previews still request the new size.
                if (content.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
                    layoutParams.width = cardWidth;
                    layoutParams.height = cardHeight;
                    content.setLayoutParams(layoutParams);
                }
                TextView mRemainTime = holder.getView(R.id.remain_time);
                mRemainTime.setTextSize(10);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder2 holder, PhoneRsp.RecordsBean item) {
        // Both the action button and the whole card are registered on every bind, including guide
        // cards, so click handling has to tell cards apart by their data.
        holder.addOnClickListener(new int[]{R.id.action});
        holder.addOnClickListener(new int[]{R.id.content});
        if (item != null) {
            item.position = holder.getLayoutPosition();

            CardView holderView = holder.getView(R.id.content);
            // Clears any foreground left by a recycled guide card. Only guide cards set it again.
            holderView.setForeground(null);
            RTextView name = holder.getView(R.id.name);
            TextView mAdNoteView = holder.getView(R.id.ad_note);
            ImageView vip = holder.getView(R.id.vip);
            ScreenImageView img = holder.getView(R.id.img);
            // A placeholder is shown at once so a recycled holder never shows another device's
            // screen while the real image loads.
            img.setImageResource(R.drawable.bg_phone_error_round);
            ScreenImageView futureMaintain = holder.getView(R.id.ig_future_maintain);
            TextView systemMaintain = holder.getView(R.id.tv_system_maintain);
            // Tags the image view with its position, which lets asynchronous image loads notice
            // when the holder has since been rebound.
            img.setTag(R.id.glide_key_id, holder.getLayoutPosition());
            futureMaintain.setVisibility(View.GONE);
            systemMaintain.setVisibility(View.GONE);

            holder.setGone(R.id.tv_future_maintain, false);
            holder.setGone(R.id.remain_time, false);
            holder.setGone(R.id.ic_sys, false);
            holder.setGone(R.id.ad_note, false);

            holder.setVisible(R.id.bottom, false);
            holder.setGone(R.id.ad_note, false);

            holder.setGone(R.id.new_user_gide, false);

            // The size must be computed before either branch, because the preview loads below read
            // cardWidth and cardHeight.
            applyCardWidth(holder);
            if (item.isGuide) {
                ImageView tip_share;
                holderView.setForeground(createCardForeground());
                img.setTag(R.id.glide_key_is_guide_id, true);
                vip.setVisibility(View.GONE);
                holder.setVisible(R.id.exit, false);
                holder.setVisible(R.id.index_position, false);
                holder.setGone(R.id.fl_authorize, false);
                // The new-user guide flag is true only when the stored int equals 1. A missing
                // value defaults to 0, which counts as false.
                boolean isNewUserGuide = SpUtil.getInt4(BaseApplication.getsInstance(), "is_new_user_guide", 0) == 1;
                if (item.cardPosition == 0) {
                    if (ChannelHelper.sunChannel16601||ChannelHelper.isChannel17200Sub17201) {
                        if (isNewUserGuide) {
                            ImageLoader.loadResourceWithError(context, R.drawable.new_user_img_ex_card_channel_yz_info_flow, img);
                        } else {
                            ImageLoader.loadResourceWithError(context, R.drawable.img_ex_card_channel_yz_info_flow, img);
                        }
                    } else if (ChannelHelper.is12107Channel || ChannelHelper.is12103Channel) {
                        if (AppConstants.isFlagC) {
                            if (isNewUserGuide) {
                                ImageLoader.loadResourceWithError(context, R.drawable.new_user_img_ex_card_huawei, img);
                            } else {
                                ImageLoader.loadResourceWithError(context, R.drawable.img_ex_card_huawei, img);
                            }
                        } else {
                            if (isNewUserGuide) {
                                ImageLoader.loadResourceWithError(context, R.drawable.new_user_img_ex_card, img);
                            } else {
                                ImageLoader.loadResourceWithError(context, R.drawable.img_ex_card, img);
                            }
                        }
                    } else {
                        if (isNewUserGuide) {
                            ImageLoader.loadResourceWithError(context, R.drawable.new_user_img_ex_card, img);
                        } else {
                            ImageLoader.loadResourceWithError(context, R.drawable.img_ex_card, img);
                        }
                    }
                } else if (item.cardPosition == 1) {
                    ImageLoader.loadResourceWithError(context, R.drawable.img_big_buy, img);
                    mAdNoteView.setVisibility(View.VISIBLE);
                    // The count shown is buyUsers plus 2000000 when buyUsers is positive, and
                    // otherwise the fixed sum of the two constants. For example, buyUsers 5000
                    // shows 2005000.
                    mAdNoteView.setText(Html.fromHtml("目前已有<font color=\"#FF4C4C\"> " + (item.buyUsers > 0 ? (item.buyUsers + 2000000) : (2000000 + 6046586)) + " </font>位机友正在使用"));
                    tip_share = holder.getView(R.id.tip_share);
                    if (tip_share != null) {
                        tip_share.setVisibility(View.GONE);
                    }
                }
                showNewUserGuide(item.cardPosition, holder, isNewUserGuide);
            } else {
                // 控件状态恢复
                holder.setVisible(R.id.bottom, true);
                holder.setText(R.id.index_position, holder.getLayoutPosition() + 1 + "");
                holder.setVisible(R.id.index_position, true);
                img.setTag(R.id.glide_key_is_guide_id, false);
                name.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.exit, false);
                // The states are checked in a fixed priority, so a device that is both resetting
                // and in error shows the reset image. The states from resetting through error also
                // drop the cached preview, so that no stale screenshot comes back once the device
                // recovers.
                if (item.isResetting()) {
                    ImageLoader.loadResourceWithError(context, R.mipmap.bg_reset, img);
                    clearCachedPreview(item);
                } else if (item.isRestarting()) {
                    if (DeviceHelper.isCardSupported(item)) {
                        ImageLoader.loadResourceWithError(context, R.mipmap.bg_restart_baidu, img);
                    } else {
                        ImageLoader.loadResourceWithError(context, R.mipmap.bg_restart_hw, img);
                    }
                    clearCachedPreview(item);
                } else if (item.isSysChanging()) {
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_device_sys_data_change, img);
                    clearCachedPreview(item);
                } else if (item.isDataRecovering()) {
                    ImageLoader.loadResourceWithError(context, R.mipmap.bg_restore, img);
                    clearCachedPreview(item);
                } else if (item.isSysMaintaining()) {
                    ImageLoader.loadResourceWithError(context, R.mipmap.bg_maintain, img);
                    if (!TextUtils.isEmpty(item.maintainInfo)) {
                        systemMaintain.setText(item.maintainInfo);
                        systemMaintain.setVisibility(View.VISIBLE);
                    }
                    clearCachedPreview(item);
                } else if (item.isError()) {
                    ImageLoader.loadResourceWithError(context, R.mipmap.bg_error, img);
                    clearCachedPreview(item);
                } else if (DeviceInfoUtils.isWithinLastMinute(context, String.valueOf(item.deviceId))) {
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_device_change, img);
                } else if (item.isDataBackup()) {
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_data_backup, img);
                } else if (item.isDeviceClone()) {
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_device_clone, img);
                } else {
                    if (item.bg == null) {
                        // The in-memory bitmap bytes are filled lazily from the disk cache. The
                        // key is the user id, an underscore and the device id, the same key that
                        // clearCachedPreview removes.
                        item.bg = CacheDiskUtils.getInstance().getBytes(UserSession.getInstance().getUserId() + "_" + item.deviceId);
                    }
                    boolean hadImage = item.bg != null;
                    if (!hadImage) {
                        img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_phone_error_round));
                    }
                    if (hadImage) {
                        // 先显示缓存的预览图，加载结束后再请求最新预览
                        renderPreviewWithTransform(item.bg, item, img, true, new LoadCallback() {
                            @Override
                            public void onLoadSucceeded() {
                                loadDeviceImage(item, img, true, cardWidth, cardHeight, horizontalMargin, verticalMargin);
                            }

                            @Override
                            public void onLoadFailed() {
                                loadDeviceImage(item, img, true, cardWidth, cardHeight, horizontalMargin, verticalMargin);
                            }
                        }, cardWidth, cardHeight);
                    } else {
                        // With no cached image, the request passes false for the error placeholder
                        // flag, unlike the two calls above, which pass true.
                        loadDeviceImage(item, img, false, cardWidth, cardHeight, horizontalMargin, verticalMargin);
                    }
                }

                name.setText(item.getDeviceName());
                showDeviceIcon(item, vip);
                RTextView remainTime = holder.getView(R.id.remain_time);
                holder.setGone(R.id.remain_time, true);
                RemainTimeUtils.setRemainTime(remainTime, item.remainTime);
                // remainTime is divided by 1440 as minutes per day, using integer division. For
                // example, 4000 gives 2 days, so the badge turns red, while 4320 gives exactly 3
                // days and keeps the grey style.
                int remainTimeDay = (int) (item.remainTime / (24 * 60));
                if (remainTimeDay < 3) {
                    remainTime.getHelper().setIconNormal(context.getDrawable(R.drawable.ic_soon_clock));
                    remainTime.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_FD3C3F));
                    remainTime.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    remainTime.getHelper().setIconNormal(context.getDrawable(R.drawable.ic_normal_clock));
                    remainTime.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_F5F5F5));
                    remainTime.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
                String os = CardTypeManager.getOs(item.cardType);
                // The OS label is shown without its first two characters, and only when the string
                // is longer than two characters. Otherwise ic_sys stays hidden from the reset
                // above.
                if (!TextUtils.isEmpty(os) && os.length() > 2) {
                    holder.setText(R.id.ic_sys, os.substring(2));
                    holder.setGone(R.id.ic_sys, true);
                }
                if (item.isSysFutureMaintain() && BaseApplication.isShowMaintainTag) {
                    futureMaintain.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(context, R.mipmap.bg_future_maintain, futureMaintain);
                    if (!TextUtils.isEmpty(item.maintainInfo)) {
                        holder.setGone(R.id.tv_future_maintain, true);
                        holder.setText(R.id.tv_future_maintain, item.maintainInfo);
                    }
                }
                // useStatus 2 shows the authorize label. Otherwise the authorized label is shown
                // only for a lent device, and in all other cases the text and icon are left as
                // they were.
                if (item.useStatus == 2) {
                    holder.setText(R.id.tv_authorize, context.getString(R.string.authorize));
                    holder.setImageResource(R.id.ig_authorize_icon, R.mipmap.ic_empower);
                } else {
                    if (DeviceStatusUtils.isLent(item.lendId)) {
                        holder.setText(R.id.tv_authorize, context.getString(R.string.authorized));
                        holder.setImageResource(R.id.ig_authorize_icon, R.mipmap.authorize_icon);
                    }
                }

                ImageView tip_share = holder.getView(R.id.tip_share);
                if (tip_share != null && item.useStatus == 3) {
                    tip_share.setVisibility(View.VISIBLE);
                } else {
                    if (tip_share != null) {
                        tip_share.setVisibility(View.GONE);
                    }
                }

                // Whether the authorisation area is visible is decided separately from its text,
                // from useStatus and lendId together.
                holder.setGone(R.id.fl_authorize, DeviceStatusUtils.authorizeVisible(item.useStatus, item.lendId));
            }
        }
    }

    private GradientDrawable createCardForeground() {
        // mutate() gives this drawable its own state, so setting the corner radius does not change
        // other drawables loaded from the same resource.
        final GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.border_line_grey_select).mutate();
        gradientDrawable.setCornerRadius(DisplayUtils2.dp2px(16));
        return gradientDrawable;
    }


    /**
     * The new-user overlay appears only on the first guide card when the flag is set. Only in that
     * case are its two buttons registered for clicks. Every other case hides it explicitly,
     * because holders are recycled.
     */
    private void showNewUserGuide(int position, BaseViewHolder2 holder, boolean isNewUserGuide) {
        if (position == 0) {
            if (isNewUserGuide) {
                holder.setGone(R.id.new_user_gide, true);
                holder.addOnClickListener(new int[]{R.id.guide_option});
                holder.addOnClickListener(new int[]{R.id.guide_experience});
            } else {
                holder.setGone(R.id.new_user_gide, false);
            }
        } else {
            holder.setGone(R.id.new_user_gide, false);
        }
    }

    /**
     * When the LD utils library is present and the network is not stable, the card is scaled so
     * that its width plus 52 dp on each side fills the screen, and the height is set to 16/9 of
     * the width. Because this scales the default 270 dp width, repeated binds keep the same
     * result. Otherwise applyCardSize is used.
     */
    private void applyCardWidth(BaseViewHolder2 holder) {
        boolean isSubLDUtils = DeviceInfoUtils.hasLdUtilsLibrary();
        // 核心卡片尺寸计算逻辑，根据不同的库应用不同的算法
        if (isSubLDUtils && !NetworkStateUtils.isNetworkStable()) {
            // 屏幕宽度
            int screenWidth = ScreenUtils.getScreenWidth();
            // 计算每个卡片需要占用的空间
            int baseWidth = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 270);
            // The card is given 52 dp of margin on each side. For example, with a screen width of
            // 1080 px, a base width of 810 px and 52 dp equal to 156 px, the full width is 1122 px
            // and the scale is about 0.9626. That gives cardWidth 779 and cardHeight 779 × 16 / 9,
            // which is 1384 after truncation.
            int cardFullWidth = baseWidth + AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 52) * 2 + 0;
            // 计算缩放比例
            float scale = screenWidth / (float) cardFullWidth;
            cardWidth = (int) (baseWidth * scale);
            cardHeight = (int) ((cardWidth * 16f) / 9f);
            // 设置卡片的宽度
            CardView content = holder.getView(R.id.content);
            if (content.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
                layoutParams.width = cardWidth;
                layoutParams.height = cardHeight;
                content.setLayoutParams(layoutParams);
            }
            TextView mRemainTime = holder.getView(R.id.remain_time);
            mRemainTime.setTextSize(10);
        } else {
            applyCardSize(holder);
        }
    }

    /**
     * Only devices for which isLDYun is true request a preview. For other devices the image stays
     * as it was: the placeholder, or the cached render.
     */
    private void loadDeviceImage(PhoneRsp.RecordsBean item, ImageView img, boolean errorPlaceholder, int width, int height, int horizontalMargin, int verticalMargin) {
        if (item.isLDYun()) {
            requestPreview(item, horizontalMargin, verticalMargin, img, errorPlaceholder, width, height);
        }
    }


    /**
     * Clears both the in-memory bytes and the disk entry, so the next bind in a normal state shows
     * the placeholder and fetches a fresh preview instead of the old screenshot.
     */
    private void clearCachedPreview(PhoneRsp.RecordsBean item) {
        //处于重置 重启 等其他状态时 需要处理 图片 需要重新获取
        item.bg = null;
        CacheDiskUtils.getInstance().remove(UserSession.getInstance().getUserId() + "_" + item.deviceId);

    }


}

/*
 * Binds each cloud-device record to a landscape card. convert first resets every view a recycled
 * holder may still show and resizes the card. It then picks one preview image from the first
 * matching state: resetting, restarting, system change, data recovery, maintenance, error, then a
 * change within the last minute. If none match, it uses a cached or newly requested live preview.
 * Guide records get a bordered purchase image instead of device details. The card size and padding
 * fields are shared by adjustCardSize, setPadding and the preview requests, so a change affects
 * every later bind, and isAllReady scans the adapter data separately from binding.
 */
package com.ld.yunphone.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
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
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.utils.RemainTimeUtils;
import com.ld.yunphone.view.ScreenImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PhoneViewLandAdapter extends BaseDisposable {

    /**
     * Default card size in px. adjustCardSize replaces it once the network is stable and at least
     * one 320 dp multiple fits, and the new value persists across binds for every later row.
     */
    private int cardHeight = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 180);
    private int cardWidth = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 320);

    /**
     * Padding handed to requestPreview. It starts at 50 and is overwritten only through
     * setPadding.
     */
    private int bgPaddingHorizontal = 50;
    private int bgPaddingVertical = 50;

    private int selectedPosition = -1;

    public PhoneViewLandAdapter() {
        super(R.layout.item_phone_view_land);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Only when the network is stable: the card becomes the largest whole multiple of 320 dp that
     * fits in ScreenUtils.getScreenWidth(), e.g. 700 px over a 320 px base gives 2, so the card is 640x360. If the
     * multiple is 0 the sizes stay unchanged.
     */
    private void adjustCardSize(BaseViewHolder2 holder) {
        if (NetworkStateUtils.isNetworkStable()) {
            // Integer division floors the ratio, so a screen narrower than 320 dp gives 0 and
            // leaves width at 0.
            int temp = ScreenUtils.getScreenWidth() / AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 320);
            int width = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 320) * temp;
            if (width > 0) {
                cardWidth = width;
                cardHeight = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 180) * temp;

                //调整CardView大小
                CardView cardView = holder.getView(R.id.content);
                // Only LinearLayout params are resized. Under any other parent the card keeps its
                // layout size, while cardWidth and cardHeight still change for preview requests.
                if (cardView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                    layoutParams.width = cardWidth;
                    layoutParams.height = cardHeight;
                    cardView.setLayoutParams(layoutParams);
                }

                //调整剩余时间字体大小
                TextView textView = holder.getView(R.id.remain_time);
                // TextView.setTextSize(float) uses sp. It is applied whenever the card is resized
                // and is never restored in this class.
                textView.setTextSize(10);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder2 holder, PhoneRsp.RecordsBean item) {
        super.convert(holder, item);

        // A null item leaves the holder as the base binding left it.
        if (item != null) {
            // 注册操作按钮的点击事件
            holder.addChildClickViews(R.id.action);

            // Refreshed on every bind, so the record holds the holder position from its most
            // recent bind.
            item.position = holder.getLayoutPosition();
            CardView contentCardView = holder.getView(R.id.content);
            // 每次都清除之前的foreground
            contentCardView.setForeground(null);
            RTextView name = holder.getView(R.id.name);
            ImageView vip = holder.getView(R.id.vip);
            ScreenImageView img = holder.getView(R.id.img);
            // 设置默认背景为圆角背景
            img.setImageResource(R.drawable.bg_land_phone_error_round);
            ScreenImageView igFutureMaintain = holder.getView(R.id.ig_future_maintain);
            TextView tvSystemMaintain = holder.getView(R.id.tv_system_maintain);
            // Rewritten on each bind, so a recycled image view carries only the position of its
            // current row.
            img.setTag(R.id.glide_key_id, holder.getLayoutPosition());
            ConstraintLayout llBottom = holder.getView(R.id.ly_bottom);
            // These views are hidden first because holders are recycled. The branches below
            // re-show only what applies to this record.
            igFutureMaintain.setVisibility(View.GONE);
            tvSystemMaintain.setVisibility(View.GONE);
            holder.setVisible(com.ld.yunphone.R.id.tv_future_maintain, false);
            holder.setVisible(R.id.action, false);
            holder.setVisible(R.id.ic_sys, false);
            // Runs before the image branches, so cardWidth and cardHeight are current when a
            // preview is requested.
            adjustCardSize(holder);

            // Guide records replace the device card with a bordered purchase image and hide the
            // VIP icon, bottom bar, authorize area and share tip.
            if (item.isGuide) {
                contentCardView.setForeground(createBorderDrawable());
                img.setTag(R.id.glide_key_is_guide_id, true);

                vip.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                holder.setVisible(com.ld.yunphone.R.id.fl_authorize, false);

                ImageLoader.loadRoundResourceWithError(context, R.drawable.img_big_land_buy, img);
                name.setVisibility(View.VISIBLE);
                ImageView tipShare = holder.getView(R.id.tip_share);
                if (tipShare != null) {
                    tipShare.setVisibility(View.GONE);
                }
                holder.setVisible(R.id.name, false);
            } else {
                // 显示按钮
                holder.setVisible(R.id.action, true);
                holder.setVisible(R.id.name, true);
                String note = item.note;
                String device = item.alias;
                // A non-empty note wins, otherwise the alias is used. If both are empty, a name is
                // built from deviceId, e.g. deviceId 42 gives "我的设备-42".
                if (TextUtils.isEmpty(note)) {
                    if (TextUtils.isEmpty(device)) {
                        note = "我的设备-" + item.deviceId;
                        device = note;
                    }
                } else {
                    device = note;
                }
                // This global flag decides the action button's final visibility and overrides the
                // show just above.
                if (AppConstants.showActionDevice) {
                    holder.setVisible(R.id.action, true);
                } else {
                    holder.setVisible(R.id.action, false);
                }
                img.setTag(R.id.glide_key_is_guide_id, false);
                name.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                // The first matching state wins. Every special-state branch except the
                // recent-change one drops the in-memory preview bytes, so the next normal bind
                // reloads from the disk cache or a request.
                if (item.isResetting()) {
                    ImageLoader.loadRoundResourceWithError(context, R.mipmap.bg_land_reset, img);
                    clearBackground(item);
                } else if (item.isRestarting()) {
                    // The restart image variant depends on DeviceHelper.isCardSupported.
                    if (DeviceHelper.isCardSupported(item)) {
                        ImageLoader.loadRoundResourceWithError(context, R.mipmap.bg_land_restart_baidu, img);
                    } else {
                        ImageLoader.loadRoundResourceWithError(context, R.mipmap.bg_land_restart_hw, img);
                    }
                    clearBackground(item);
                } else if (item.isSysChanging()) {
                    // Unlike the other state images, this one loads without the rounded variant.
                    ImageLoader.loadResourceWithError(context, R.drawable.bg_land_device_sys_data_change, img);
                    clearBackground(item);
                } else if (item.isDataRecovering()) {
                    ImageLoader.loadRoundResourceWithError(context, R.mipmap.bg_land_restore, img);
                    clearBackground(item);
                } else if (item.isSysMaintaining()) {
                    ImageLoader.loadRoundResourceWithError(context, R.mipmap.bg_land_maintain, img);
                    if (!TextUtils.isEmpty(item.maintainInfo)) {
                        // Each space-separated word gets a trailing newline and the last one is
                        // cut below, e.g. "A B" becomes "A\nB".
                        StringBuilder builder = new StringBuilder();
                        for (String s : item.maintainInfo.split(" ")) {
                            s += "\n";
                            builder.append(s);
                        }
                        String text = builder.toString();

                        // A maintainInfo of only spaces splits into no parts and leaves text
                        // empty, so the raw string is shown instead.
                        if (!text.isEmpty()) {
                            // 去掉末尾的换行符
                            tvSystemMaintain.setText(text.substring(0, text.length() - 1));
                        } else {
                            tvSystemMaintain.setText(item.maintainInfo);
                        }
                        tvSystemMaintain.setVisibility(View.VISIBLE);
                    }
                    clearBackground(item);
                } else if (item.isError()) {
                    ImageLoader.loadRoundResourceWithError(context, R.mipmap.bg_land_error, img);
                    clearBackground(item);
                } else if (DeviceInfoUtils.isWithinLastMinute(context, String.valueOf(item.deviceId))) {
                    ImageLoader.loadRoundResourceWithError(context, R.drawable.bg_land_device_change, img);
                } else {
                    if (item.bg == null) {
                        // Falls back to the disk cache keyed "<userId>_<deviceId>". The bytes stay
                        // on the record, so later binds skip the cache read.
                        item.bg = CacheDiskUtils.getInstance().getBytes(UserSession.getInstance().getUserId() + "_" + item.deviceId);
                    }
                    // 先设置一层默认圆角背景
                    img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_land_phone_error_round));
                    // Cached bytes are rendered first, and either outcome then asks for a fresh
                    // preview. Without bytes the request goes out directly with hasLoadedImage
                    // false.
                    boolean hasLoadedImage = item.bg != null;
                    if (hasLoadedImage) {
                        renderPreviewWithTransform(item.bg, item, img, true, new LoadCallback() {
                            @Override
                            public void onLoadFailed() {
                                loadBackground(item, img, hasLoadedImage, cardWidth, cardHeight, bgPaddingHorizontal, bgPaddingVertical);
                            }

                            @Override
                            public void onLoadSucceeded() {
                                loadBackground(item, img, hasLoadedImage, cardWidth, cardHeight, bgPaddingHorizontal, bgPaddingVertical);
                            }
                        }, cardWidth, cardHeight);
                    } else {
                        loadBackground(item, img, /*hasLoadedImage*/false, cardWidth, cardHeight, bgPaddingHorizontal, bgPaddingVertical);
                    }
                }

                name.setText(device);
                showDeviceIcon(item, vip);

                // Dividing by 1440 per day treats remainTime as minutes, so dateCount is whole
                // days. For example, 4000 gives 2, which selects the red style.
                int dateCount = (int) (item.remainTime / 1440);
                final RTextView remainTime = holder.getView(R.id.remain_time);
                RemainTimeUtils.setRemainTime(remainTime, item.remainTime);
                // 剩余时间小于3天
                if (dateCount < 3) {
                    remainTime.getHelper().setIconNormal(context.getDrawable(R.drawable.ic_soon_clock));
                    remainTime.getHelper().setBackgroundColorNormal(context.getResources().getColor(com.ld.yunphone.R.color.color_FD3C3F));
                    remainTime.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    remainTime.getHelper().setIconNormal(context.getDrawable(R.drawable.ic_normal_clock));
                    remainTime.getHelper().setBackgroundColorNormal(context.getResources().getColor(com.ld.yunphone.R.color.color_F5F5F5));
                    remainTime.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
                String sys = CardTypeManager.getOs(item.cardType);
                if (!TextUtils.isEmpty(sys)) {
                    // Only OS names longer than two characters show a badge, with the first two
                    // characters dropped, e.g. "ab12" shows "12". Shorter names leave the badge
                    // hidden from the reset above.
                    if (sys.length() > 2) {
                        holder.setText(R.id.ic_sys, sys.substring(2));
                        holder.setVisible(R.id.ic_sys, true);
                    }
                }

                // Needs both the record's future-maintenance flag and the global
                // BaseApplication.isShowMaintainTag.
                if (item.isSysFutureMaintain() && BaseApplication.isShowMaintainTag) {
                    igFutureMaintain.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(context, R.mipmap.bg_land_future_maintain, igFutureMaintain);
                    if (!TextUtils.isEmpty(item.maintainInfo)) {
                        holder.setVisible(com.ld.yunphone.R.id.tv_future_maintain, true);
                        holder.setText(com.ld.yunphone.R.id.tv_future_maintain, item.maintainInfo);
                    }
                }

                // 处理授权相关信息
                if (item.useStatus == 2) {
                    holder.setText(R.id.tv_authorize, context.getString(R.string.authorize));
                    holder.setImageResource(R.id.ig_authorize_icon, R.mipmap.ic_empower);
                } else if (DeviceStatusUtils.isLent(item.lendId)) {
                    holder.setText(R.id.tv_authorize, context.getString(R.string.authorized));
                    holder.setImageResource(R.id.ig_authorize_icon, R.mipmap.authorize_icon);
                }

                // 处理分享状态
                ImageView tipShare = holder.getView(R.id.tip_share);
                if (tipShare != null && item.useStatus == 3) {
                    // useStatus 为 3 时显示分享图标
                    tipShare.setVisibility(View.VISIBLE);
                } else if (tipShare != null) {
                    tipShare.setVisibility(View.GONE);
                }

                // 设置授权区域显示状态
                boolean shouldShowAuthorize = DeviceStatusUtils.shouldShowAuthorize(item.useStatus, item.lendId);
                // Visibility comes from DeviceStatusUtils, independent of which label branch ran
                // above.
                holder.setVisible(R.id.fl_authorize, shouldShowAuthorize);
            }
        }
    }

    /**
     * For any other record nothing is requested, so the image convert set earlier remains. The
     * size and padding arguments are the values read when convert ran.
     */
    private void loadBackground(PhoneRsp.RecordsBean item, ImageView img, boolean hasLoadedImage, int cardWidth, int cardHeight, int bgPaddingHorizontal, int bgPaddingVertical) {
        // 仅LD云机请求预览图
        if (item.isLDYun()) {
            // 请求云机预览图
            requestPreview(item, bgPaddingHorizontal, bgPaddingVertical, img, hasLoadedImage, cardWidth, cardHeight);
        }
    }

    private void clearBackground(PhoneRsp.RecordsBean recordsBean) {
        // Clears only the in-memory bytes. The disk cache entry keyed by user and device is left
        // as is.
        recordsBean.bg = null;
    }

    public void setPadding(int bgPaddingHorizontal, int bgPaddingVertical) {
        // Affects only binds after this call. Rows already bound keep the padding they requested
        // with.
        this.bgPaddingHorizontal = bgPaddingHorizontal;
        this.bgPaddingVertical = bgPaddingVertical;
    }

    /**
     * 判断所有设备是否都在运行
     */
    public boolean isAllReady() {
        List<PhoneRsp.RecordsBean> records = getData();
        for (PhoneRsp.RecordsBean bean : records) {
            // Null and guide entries are skipped, so an empty list, or one holding only guides,
            // returns true. The first non-running device returns false at once.
            if (bean == null || bean.isGuide) {
                continue;
            }

            if (!bean.isRunning()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 创建圆角边框Drawable
     */
    private GradientDrawable createBorderDrawable() {
        // mutate() gives this drawable its own state, so the 16 dp radius does not alter other
        // drawables from the same resource.
        GradientDrawable borderDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.border_line_grey_select).mutate();
        borderDrawable.setCornerRadius(DisplayUtils2.dp2px(16));
        return borderDrawable;
    }

    @Override
    boolean isFadeEnabled() {
        return true;
    }
}

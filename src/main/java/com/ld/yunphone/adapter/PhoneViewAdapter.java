/*
 * Binds device records to two kinds of rows, chosen per item through a MultiTypeDelegate. Device
 * cards resolve a display label and pick a background from deviceStatus or the screenshot bytes in
 * bg. They also show the remaining time and expose click targets, including a screenshot button
 * that saves bg to a file. The first card uses a stored boolean to choose its background and body,
 * and in one branch fills a ViewFlipper with a line per recent order. setImage chooses the loading
 * call by the image's aspect ratio, and getBitmap reads a bitmap back out of an image view.
 */
package com.ld.yunphone.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.rvadapter.base.util.MultiTypeDelegate;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.img.GlideUtils;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.MyUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhoneViewAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {

    public PhoneViewAdapter() {
        // Starts with no data, and the delegate below picks each row's layout from the item's own
        // getItemType.
        super((List<PhoneRsp.RecordsBean>) null);
        //初始化时就可以
        setMultiTypeDelegate(new MultiTypeDelegate<PhoneRsp.RecordsBean>() {
            @Override
            protected int getItemType(PhoneRsp.RecordsBean entity) {
                return entity.getItemType();
            }
        });
        // Only types 0 and 1 get a layout here: 0 inflates the device card and 1 the first card.
        getMultiTypeDelegate()
                .addLayoutId(0, R.layout.item_phone_card)
                .addLayoutId(1, R.layout.item_first_card);

    }

    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        // Re-enabled on every bind so the RecyclerView may reuse this holder for other rows.
        helper.setIsRecyclable(true);
        switch (helper.getItemViewType()) {
            case 0:
                // Writes the row's current layout position onto the item; it is refreshed only
                // when the row is bound again.
                item.position = helper.getLayoutPosition();
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                // cardType 4 picks the gvip logo; every other value picks vip.
                if (item.cardType == 4) {
                    iv_logo.setImageResource(R.mipmap.gvip);
                } else {
                    iv_logo.setImageResource(R.mipmap.vip);
                }

                String note = item.note;
                String alias = item.alias;
                // The label falls back from note to alias to a generated name; TextUtils.isEmpty
                // treats null as empty. With note and alias both empty and deviceId 12, it reads
                // "我的设备-12".
                if (TextUtils.isEmpty(note)) {
                    if (TextUtils.isEmpty(alias)) {
                        note = "我的设备-" + item.deviceId;
                    } else {
                        note = alias;
                    }
                }
                ImageView iv_phone_bg = helper.getView(R.id.iv_phone_bg);
                // Hidden first so a recycled row never keeps the previous row's image. It is shown
                // again only when a branch below loads something.
                iv_phone_bg.setVisibility(View.GONE);
                // Status 5 and 7 show fixed images and take precedence over bg. With any other
                // status and bg null, the image stays hidden.
                if (item.deviceStatus == 5) {
                    GlideUtils.loadWithCrossFade(mContext, R.mipmap.bg_restart, iv_phone_bg);
                    iv_phone_bg.setVisibility(View.VISIBLE);
                } else if (item.deviceStatus == 7) {
                    GlideUtils.loadWithCrossFade(mContext, R.mipmap.bg_reset, iv_phone_bg);
                    iv_phone_bg.setVisibility(View.VISIBLE);

                } else if (item.bg != null) {
                    setImage(item.bg, iv_phone_bg);
                    iv_phone_bg.setVisibility(View.VISIBLE);

                }

                helper.setText(R.id.tv_remark_note, note);

                TextView textView = helper.getView(R.id.tv_time);
                MyUtils.setRemainTimeText(mContext, textView, item.remainTime);
                TextView tv_end_time = helper.getView(R.id.tv_end_time);
                MyUtils.setRemainTimeText(mContext, tv_end_time, item.remainTime);


                // These four views report clicks through the adapter's child-click listener, while
                // the screenshot view below gets its own listener directly.
                helper.addOnClickListener(R.id.tv_remark_note)
                        .addOnClickListener(R.id.tv_renew)
                        .addOnClickListener(R.id.tv_refresh)
                        .addOnClickListener(R.id.tv_more);
                View tv_screenshot = helper.getView(R.id.tv_screenshot);
                // A new listener is attached on each bind and reads item.bg only when clicked, so
                // it saves whatever bytes the item holds at click time.
                tv_screenshot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.bg != null) {
                            // The yyyyMMddHHmmss pattern yields 14 digits, so two clicks within
                            // the same second produce the same file name.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String dateString = simpleDateFormat.format(new Date());

                            PicUrlUtils.saveBitmap(BitmapFactory.decodeByteArray(item.bg, 0, item.bg.length), "云手机截图" + dateString + ".png", mContext);
                            // 最后通知图库更新
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("云手机截图" + dateString + ".png"))));
                        } else {
                            ToastUtils.showSingleToast("目前没画面可截图");
                        }
                    }
                });
                break;
            case 1:
                // A boolean preference, false when unset, sets the card background color. It also
                // decides which of the two card views setGone shows.
                boolean isHuawei = SpUtil.getBoolean(mContext, "isHuawei", false);
                CardView cardView = helper.getView(R.id.cardView);
                if (isHuawei) {
                    cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                    helper.setGone(R.id.huawei_card, true);
                    helper.setGone(R.id.card, false);

                } else {
                    cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.lighter_gray));
                    helper.setGone(R.id.huawei_card, false);
                    helper.setGone(R.id.card, true);
                    ViewFlipper view_flipper = helper.getView(R.id.view_flipper);
                    // Without saleInfo the bind returns here, skipping the flipper refill, the
                    // buyer count and the buy-button click target.
                    if (null == item.saleInfo) {
                        return;
                    }
                    List<SaleInfo.RecordsBean> recordsBeans = item.saleInfo.recentOrders;
                    view_flipper.removeAllViews();
                    for (SaleInfo.RecordsBean recordsBean : recordsBeans) {
                        // An empty nickname, or the literal text "null", is replaced by a fixed
                        // prefix plus the last four characters of uid; e.g. uid "1234567" ends in
                        // "4567". A uid of four characters or fewer gets a masked placeholder. The
                        // formatted line is stored on the record itself.
                        if (TextUtils.isEmpty(recordsBean.nickname) || recordsBean.nickname.equals("null")) {
                            String uid = recordsBean.uid;
                            int length = uid.length();
                            if (length > 4) {
                                recordsBean.content = String.format("%s刚刚购买%s*%d", "雷电用户" + uid.substring(length - 4, length), recordsBean.name, recordsBean.num);

                            } else {
                                recordsBean.content = String.format("%s刚刚购买%s*%d", "雷电用户**", recordsBean.name, recordsBean.num);

                            }
                        } else {
                            recordsBean.content = String.format("%s刚刚购买%s*%d", recordsBean.nickname, recordsBean.name, recordsBean.num);
                        }
                        // Each order becomes one flipper page, inflated fresh from item_flipper on
                        // every bind.
                        TextView textView_show = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flipper, null);
                        textView_show.setText(recordsBean.content);
                        // Views are appended after the flipper is cleared above, so rebinding
                        // this row shows each order only once.
                        view_flipper.addView(textView_show);

                    }
                    // Pages rotate every 3000 ms, and flipping is started again on each bind.
                    view_flipper.setFlipInterval(3000);
                    view_flipper.startFlipping();
                    TextView tv_buy_user = helper.getView(R.id.tv_buy_user);
                    // A buyer count of 0 hides the line; otherwise the count is shown, e.g. 25
                    // gives "目前已有25位机油使用过".
                    if (item.saleInfo.buyUsers == 0) {
                        tv_buy_user.setVisibility(View.GONE);
                    }else {
                        tv_buy_user.setVisibility(View.VISIBLE);
                        tv_buy_user.setText("目前已有"+item.saleInfo.buyUsers+"位机油使用过");
                    }
                    helper.addOnClickListener(R.id.bt2buy);

                }

                break;
        }
    }


    /**
     * Decodes the bytes only to compare width and height, then hands the original bytes to
     * GlideUtils. A landscape image, e.g. 1280x720, goes through loadWithCrossFade90, while a
     * portrait or square one uses loadWithCrossFade. Bytes that fail to decode load nothing.
     */
    private void setImage(byte[] screen, ImageView iv_screen) {

        Bitmap bitmap = BitmapFactory.decodeByteArray(screen, 0, screen.length);
        if (bitmap == null || iv_screen == null || bitmap.isRecycled()) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w > h) {
            GlideUtils.loadWithCrossFade90(mContext, screen, iv_screen);
        } else {
            GlideUtils.loadWithCrossFade(mContext, screen, iv_screen);

        }
    }

    /**
     * For a TransitionDrawable, as a cross-fade leaves, the bitmap comes from layer 1, the
     * drawable faded to. Otherwise the drawable itself is read. Both paths expect a
     * BitmapDrawable.
     */
    public Bitmap getBitmap(ImageView imageView) {
        Bitmap bitmap = null;
        if (imageView.getDrawable() instanceof TransitionDrawable) {
            bitmap = ((BitmapDrawable) ((TransitionDrawable) imageView.getDrawable()).getDrawable(1)).getBitmap();
        } else {
            bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        }
        return bitmap;
    }


}

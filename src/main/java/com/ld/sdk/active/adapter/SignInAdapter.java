/*
 * Drives an eight-cell weekly sign-in grid: cells 0 to 6 are weekdays and cell 7 is the continuous
 * check-in bonus. updateAdapter sets today's index (weekFlag) and the point values, and
 * setSignInStatus supplies a status string for each cell. getView combines these to pick each
 * cell's style and decide which cell is clickable. A click runs a user check through ActiveModel
 * and sends the sign-in request with the cell index. On success it stores the new status and total
 * score, shows a summary toast, redraws the grid and notifies the optional listener.
 */
package com.ld.sdk.active.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.entity.ActiveUser;
import com.ld.sdk.active.entity.SignInResult;
import com.ld.sdk.active.api.SignInCallback;
import com.ld.sdk.active.autolayout.AutoLinearLayout;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.util.ResourceUtil;
import com.ld.sdk.active.util.ToastHelper;
import com.ld.sdk.common.util.DialogHelper;

import java.util.List;

public class SignInAdapter extends BaseAdapter {
    /**
     * Fixed cell count returned by getCount: seven weekdays plus the bonus cell at index 7.
     */
    private static final int SIGN_IN_COUNT = 8;
    /**
     * Status codes compared against the parsed signInStatus entries; only 1 (already signed in) is
     * kept from the list, and any other value is recomputed from weekFlag in getView.
     */
    private static final int SIGN_IN_DISABLE = 0;
    private static final int SIGN_IN_ALREADY = 1;
    private static final int SIGN_IN_ENABLE = 2;
    /**
     * Sentinel position for setViewClickListener: a listener built with it signs in for the
     * current weekFlag instead of a fixed cell.
     */
    public static final int MAIN_SIGN_IN_IMAGE = 100;

    Context mContext;
    /**
     * Index of today's cell, parsed in updateAdapter; cells before it are shown disabled and
     * normally only this cell is clickable.
     */
    int weekFlag;
    /**
     * Points shown on each weekday cell, also used to split the success toast into base and extra
     * points.
     */
    int weekBasePoint;
    /**
     * Points shown on the bonus cell at index 7.
     */
    private int weekSignTotalScore;
    /**
     * Per-cell status values, expected as numeric strings indexed by position; when null, every
     * cell starts at status 0.
     */
    private List signInStatus;
    ImageViewOnClickListener imageViewOnClickListener;

    public SignInAdapter(Context context) {
        mContext = context;
    }

    /**
     * Maps a cell position to its label resource; 7 gives the continuous check-in label and
     * anything outside 0 to 7 gives null.
     */
    private String getWeekStr(int i) {
        switch (i) {
            case 0:
                return mContext.getString(ResourceUtil.getResourceId(mContext, "string", "Monday"));
            case 1:
                return mContext.getString(ResourceUtil.getResourceId(mContext, "string", "Tuesday"));
            case 2:
                return mContext.getString(ResourceUtil.getResourceId(mContext, "string", "Wednesday"));
            case 3:
                return mContext.getString(ResourceUtil.getResourceId(mContext, "string", "Thursday"));
            case 4:
                return mContext.getString(ResourceUtil.getResourceId(mContext, "string", "Friday"));
            case 5:
                return mContext.getString(ResourceUtil.getResourceId(mContext, "string", "Saturday"));
            case 6:
                return mContext.getString(ResourceUtil.getResourceId(mContext, "string", "Sunday"));
            case 7:
                return mContext.getString(ResourceUtil.getResourceId(mContext, "string", "continuous_check_in"));
            default:
                return null;
        }
    }

    /**
     * Applies the matching background, score badge and icon drawables for a status; an unknown
     * status leaves the recycled view's previous look.
     */
    private void setClickStatus(ViewHolder holder, int status) {
        switch (status) {
            case SIGN_IN_ALREADY:
                holder.linearLayout.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "ld_sign_in_item_layout_yellow_bg"));
                holder.integralNumberTv.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "ld_sign_in_item_textview_yellow_bg"));
                holder.signInState.setImageResource(ResourceUtil.getResourceId(mContext, "drawable", "checked_in_img"));
                break;
            case SIGN_IN_DISABLE:
                holder.linearLayout.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "ld_sign_in_item_layout_gray_bg"));
                holder.integralNumberTv.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "ld_sign_in_item_textview_gray_bg"));
                holder.signInState.setImageResource(ResourceUtil.getResourceId(mContext, "drawable", "no_sign_in_img"));
                break;
            case SIGN_IN_ENABLE:
                holder.linearLayout.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "ld_sign_in_item_layout_blue_bg"));
                holder.integralNumberTv.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "ld_sign_in_item_textview_blue_bg"));
                holder.signInState.setImageResource(ResourceUtil.getResourceId(mContext, "drawable", "normal_check_in"));
                break;
        }
    }


    @Override
    public int getCount() {
        return SIGN_IN_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses the holder stored in the view tag when a row is recycled, so the view lookups and
     * AutoUtils sizing run once per inflated view.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, ResourceUtil.getResourceId(mContext, "layout", "ld_sign_in_recycler_item_layout"), null);
            holder.currentDaysTv = (TextView) ResourceUtil.findViewByName(mContext, "current_days_tv", view);
            holder.integralNumberTv = (TextView) ResourceUtil.findViewByName(mContext, "integral_number_tv", view);
            holder.signInState = (ImageView) ResourceUtil.findViewByName(mContext, "sign_in_state_img", view);
            holder.linearLayout = (AutoLinearLayout) ResourceUtil.findViewByName(mContext, "sign_in_linearLayout", view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.currentDaysTv.setText(getWeekStr(position));
        // The bonus cell shows the weekly total score; every other cell shows the base points.
        if (position == 7) {
            holder.integralNumberTv.setText(weekSignTotalScore + mContext.getString(ResourceUtil.getResourceId(mContext, "string", "integral")));
        } else {
            holder.integralNumberTv.setText(weekBasePoint + mContext.getString(ResourceUtil.getResourceId(mContext, "string", "integral")));
        }

        /**
         * 设置监听点击事件
         */
        setViewClickListener(view, position);

        // The click listener is attached before setClickable(false) because setOnClickListener
        // makes a view clickable; the status logic below turns clickability back on only for the
        // cell that may be signed in.
        if (position == 7) {
            holder.currentDaysTv.setText(getWeekStr(position));
        }

        /**
         * 默认或禁选
         */
        view.setClickable(false);

        /**
         * 获取已签到的
         */
        int status = 0;
        // A null list, an index past its end or a non-numeric entry leaves status at 0; the
        // exception is caught and logged.
        if (signInStatus != null) {
            try {
                status = Integer.valueOf((String) signInStatus.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Only an already-signed cell keeps its stored status. Other cells before today are
        // disabled, while today and later cells are styled as enabled; example: weekFlag 3 with
        // entries "1","0",... gives cell 0 signed, cells 1 to 2 disabled, cell 3 enabled and
        // clickable, cells 4 to 7 enabled but not clickable.
        if (status != SIGN_IN_ALREADY) {

            if (position < weekFlag) {
                status = SIGN_IN_DISABLE;
            } else {
                if (position == weekFlag) {
                    view.setClickable(true);
                }
                status = SIGN_IN_ENABLE;
            }

            // The bonus cell becomes clickable only when today is the last weekday, index 6.
            if (position == 7 && weekFlag == 6) {
                status = SIGN_IN_ENABLE;
                view.setClickable(true);
            }
        }


        setClickStatus(holder, status);
        return view;
    }

    public void setImageViewOnClickListener(ImageViewOnClickListener imageViewOnClickListener) {
        this.imageViewOnClickListener = imageViewOnClickListener;
    }

    /**
     * Stores the list reference; it takes effect on the next getView pass.
     */
    public void setSignInStatus(List signInStatus) {
        this.signInStatus = signInStatus;
    }


    /**
     * Builds the sign-in click handler for a cell; passing MAIN_SIGN_IN_IMAGE lets another view
     * trigger the sign-in for today's cell.
     */
    public void setViewClickListener(final View view, int position) {
        final int p = position;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without a request when ActiveModel's user data check returns false.
                if (!ActiveModel.getInstance().checkPerfectUserData(true)) {
                    return;
                }

                final int pPosition;
                if (p == MAIN_SIGN_IN_IMAGE) {
                    pPosition = weekFlag;
                } else {
                    pPosition = p;
                }

                if (pPosition > 8) return;

                // The progress dialog covers the request and is dismissed first in the callback,
                // whatever the result.
                final Dialog progressDialog = DialogHelper.showProgress(mContext, "", false);
                ActiveModel.getInstance().querySignIn(mContext, String.valueOf(pPosition), new SignInCallback() {
                    @Override
                    public void callback(SignInResult signInResult) {
                        progressDialog.dismiss();
                        // A null result is reported as a network failure; a code other than 1
                        // shows the returned message.
                        if (signInResult == null) {
                            ToastHelper.showErrorToast(mContext, "签到失败，网络错误。");
                            return;
                        }
                        // On code 1 the cell index is saved as signed ("1") through ActiveModel,
                        // and a new ActiveUser carrying the returned total score is passed to
                        // updateActiveUser.
                        if (signInResult.code == 1) {
                            /**
                             * 保存签到状态
                             */
                            ActiveModel.getInstance().updateSignInStatus(pPosition, "1", false);

                            /**
                             * 刷新
                             */
                            ActiveUser activeUser = new ActiveUser();
                            activeUser.totalScore = String.valueOf(signInResult.totalScore);
                            ActiveModel.getInstance().updateActiveUser(activeUser);

                            /**
                             * 自定义文字
                             */
                            String bSuccess = "!";
                            String mSuccess = "\n总积分: ";
                            String successValue = signInResult.message + bSuccess + mSuccess + signInResult.totalScore;
                            String scoreContinuous = "\n连续签到附加积分: + ";
                            String signInScore = "\n签到积分: + ";
                            // Extra points are the continuous score above the base:
                            // continuousScore 15 with weekBasePoint 10 adds the line "+ 5", while
                            // 10 or less adds nothing.
                            String additionalPoints = signInResult.continuousScore - weekBasePoint > 0 ? scoreContinuous + (signInResult.continuousScore - weekBasePoint) : "";
                            ToastHelper.showSuccessToast(mContext, successValue + signInScore + weekBasePoint + additionalPoints);

                            /**
                             * 刷新
                             */
                            notifyDataSetInvalidated();

                            // After the grid is invalidated so its cells are rebuilt, the optional
                            // listener receives the index that was signed.
                            if (imageViewOnClickListener != null)
                                imageViewOnClickListener.onUpdateFragment(pPosition);

                        } else {
                            ToastHelper.showErrorToast(mContext, signInResult.message);
                        }
                    }
                });
            }
        });
    }


    /**
     * Parses today's index and both point values from strings, then redraws; a null or non-numeric
     * argument throws NumberFormatException, leaving that field and the later ones unchanged.
     */
    public void updateAdapter(String weeklySignIn, String weekSignPoint, String wconSignPoint) {
        weekFlag = Integer.valueOf(weeklySignIn);
        weekBasePoint = Integer.valueOf(weekSignPoint);
        weekSignTotalScore = Integer.valueOf(wconSignPoint);
        notifyDataSetChanged();
    }


}

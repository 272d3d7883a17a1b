/*
 * Shows a package's quantity-based price tiers and highlights the tier that contains the current
 * purchase count held in amount. convert calls matchesTier for each row and restyles margins,
 * padding, border, text colours and corners for the selected and unselected states. setAmount
 * rebinds every row, so the highlight follows count changes. checkByCount and getMatchedPrice scan
 * the tiers in list order and act on the first match, either reporting it to the listener or
 * returning its price.
 */
package com.ld.yunphone.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.ld.projectcore.bean.TierPrice;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.List;

public class BatchPriceListAdapter extends BaseRecyclerAdapter<TierPrice, BaseViewHolder2> {

    /**
     * Unselected rows are inset by this amount on both sides, while the selected row spans the
     * full width and so stands out wider.
     */
    private static final int SIDE_MARGIN = DisplayUtils2.dp2px(8.0F);   // 两侧间距
    private static final int SIDE_MARGIN_DEFAULT = DisplayUtils2.dp2px(8.0F);   // 两侧间距
    private static final int SELECTED_PADDING = DisplayUtils2.dp2px(24.0F);
    private static final int PADDING = DisplayUtils2.dp2px(16.0F);
    private static final int VERTICAL_PADDING = DisplayUtils2.dp2px(11.0F);
    /**
     * Purchase count the tiers are matched against; set by the constructor and by setAmount.
     */
    private int amount;

    public BatchPriceListAdapter(List<TierPrice> batchPriceBeans, int num) {
        super(R.layout.item_batch_price_info, batchPriceBeans);
        this.amount = num;
    }

    /** A package's tiers, its first tier's count picked (BatchPayDialog). */
    public BatchPriceListAdapter(com.ld.projectcore.bean.CphPrice cphPrice) {
        // The tier list must hold at least one tier, because the first tier's ge becomes the
        // starting count.
        this(cphPrice.getTierPrices(), cphPrice.getTierPrices().get(0).getGe());
    }

    private OnPriceSelectListener onPriceSelectListener;

    public void setOnPriceSelectListener(OnPriceSelectListener onPriceSelectListener) {
        this.onPriceSelectListener = onPriceSelectListener;
    }

    /** The tier a count falls in is highlighted and handed to the listener. */
    public void checkByCount(int count) {
        // setAmount already refreshes every row's highlight. The listener then receives the first
        // tier in list order that matches, and is not called when none matches.
        setAmount(count);
        for (TierPrice tierPrice : getData()) {
            if (matchesTier(tierPrice)) {
                if (onPriceSelectListener != null) {
                    onPriceSelectListener.onPriceSelect(tierPrice);
                }
                return;
            }
        }
    }

    public interface OnPriceSelectListener {
        void onPriceSelect(TierPrice item);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TierPrice item) {
        RConstraintLayout constraintLayout = (RConstraintLayout) helper.getView(R.id.ly);

        boolean isSelected = matchesTier(item);

        applyItemMargins(constraintLayout, isSelected);
        applyPadding(helper.itemView, isSelected);
        applyHelperColors(constraintLayout, isSelected);
        applyTextColors(helper, isSelected);
        applyCornerRadius(constraintLayout, helper, isSelected);

        // 设置价格等文本
        float price = item.getPrice() / 100.0f;
        helper.setText(R.id.price, String.format("%.2f", price));

        // A tier with lt = ge + 1 covers one quantity, for example ge 5 and lt 6 shows "5 台". lt
        // of 0 (no upper bound) or at least 1000 is shown as open-ended.
        if (item.getGe() == (item.getLt() - 1)) {
            helper.setText(R.id.number, item.getGe() + " 台");
        } else if (item.getLt() == 0 || item.getLt() >= 1000) {
            helper.setText(R.id.number, " 台 >= " + item.getGe());
        } else {
            helper.setText(R.id.number, item.getGe() + " ≤ 台 < " + item.getLt());
        }
    }

    private boolean matchesTier(TierPrice item) {
        // An lt of 0 means no upper bound, so any count at or above ge matches. A tier with lt =
        // ge + 1 matches only ge itself. Otherwise the range runs from ge inclusive to lt
        // exclusive; for example, ge 5 and lt 10 match counts 5 to 9. Unlike the label, an lt of
        // 1000 or more still acts as an upper bound here.
        if (item.getLt() == 0) {

            return amount >= item.getGe();
        } else if (item.getGe() == item.getLt() - 1 ) {
            return amount == item.getGe();
        } else {
            return amount >= item.getGe() && amount < item.getLt();
        }
    }

    public void setAmount(int amount) {
        this.amount = amount;
        notifyDataSetChanged();
    }

    public int getMatchedPrice(){
        List<TierPrice> tierPrices = getData();
        for (TierPrice tierPrice : tierPrices) {
            if(matchesTier(tierPrice)){
                return tierPrice.getPrice();
            }
        }
        // Returns 0 when no tier contains the count.
        return 0;
    }

    private void applyItemMargins(RConstraintLayout constraintLayout, boolean isSelected) {

        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) return;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;

        if (isSelected) {
            marginParams.setMargins(0, 0, 0, 0);
        } else {
            marginParams.setMargins(SIDE_MARGIN, 0, SIDE_MARGIN, 0);
        }
        constraintLayout.setLayoutParams(marginParams);
    }

    private void applyPadding(View itemView, boolean isSelected) {
        // Selected rows get more horizontal padding, 24 dp against 16 dp, to offset their removed
        // side margins; vertical padding stays at 11 dp.
        int horizontal = isSelected ? SELECTED_PADDING : PADDING;
        int vertical = VERTICAL_PADDING;
        itemView.setPadding(horizontal, vertical, horizontal, vertical);
    }
    private void applyElevation(RConstraintLayout constraintLayout, boolean isSelected) {
        float elevation = DisplayUtils2.dp2px(1.0F); // 底层的阴影高度
        float translationZ = DisplayUtils2.dp2px(2.0F); // 最上面阴影高度的2f dp
        ViewCompat.setElevation(constraintLayout, isSelected ? elevation : 0f);
        ViewCompat.setTranslationZ(constraintLayout, isSelected ? translationZ : 0f);
    }
    private void applyHelperColors(RConstraintLayout constraintLayout, boolean isSelected) {
        // Only the selected row gets a white background with a 0.5 dp border; other rows are fully
        // transparent with no border.
        if (isSelected) {

            constraintLayout.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.white)); // 背景色
            constraintLayout.getHelper().setBorderColorNormal(context.getResources().getColor(R.color.color_8ADFDFDF)); // 描边颜色
            constraintLayout.getHelper().setBorderWidthNormal(DisplayUtils2.dp2px(0.5f)); // 描边宽度
        } else {
            constraintLayout.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.transparent));
            constraintLayout.getHelper().setBorderColorNormal(context.getResources().getColor(R.color.transparent));
            constraintLayout.getHelper().setBorderWidthNormal(DisplayUtils2.dp2px(0.0F));
        }
    }

    private void applyTextColors(BaseViewHolder2 helper, boolean isSelected) {
        if (isSelected) {
            helper.setTextColor(R.id.number, context.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.ic_price, context.getResources().getColor(R.color.color_FF60CE));
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.color_FF60CE));
            helper.setTextColor(R.id.unit, context.getResources().getColor(R.color.color_FF60CE));
        } else {
            helper.setTextColor(R.id.number, context.getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.ic_price, context.getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.unit, context.getResources().getColor(R.color.color_999999));
        }
    }

    private void applyCornerRadius(RConstraintLayout constraintLayout, BaseViewHolder2 holder, boolean isSelected) {
        if (isSelected) {
            int dp8 = DisplayUtils2.dp2px(8.0F);
            constraintLayout.getHelper().setCornerRadius(dp8, dp8, dp8, dp8);
        } else {
            // Unselected rows have square corners, except the last row, whose bottom corners are
            // rounded by 8 dp to close the list's outline.
            int adapterPosition = holder.getAbsoluteAdapterPosition();
            int bottomRadius = (adapterPosition == getData().size() - 1) ? DisplayUtils2.dp2px(8.0F) : 0;
            constraintLayout.getHelper().setCornerRadius(0, 0, bottomRadius, bottomRadius);
        }
    }
}

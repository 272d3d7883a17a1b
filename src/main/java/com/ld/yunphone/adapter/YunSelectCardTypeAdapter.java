/*
 * Renders a list of card-type groups for choosing a device card type, one row per group with a
 * header image and a stacked card view for each entry. The constructor and setNewData resolve,
 * from the stored type codes, which card is the device's current one and which is selected,
 * keeping both in fields and setting the selected card's isCheck flag. convert labels each card
 * against the current card (current, free change, downgrade or upgrade) and styles checked cards.
 * A tap moves the isCheck flag, updates selectedCard and selectedCardType, reports the card to the
 * listener and rebinds every row.
 */
package com.ld.yunphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.CardTypeUtils;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class YunSelectCardTypeAdapter extends BaseRecyclerAdapter<List<ChangeDeviceCardTypeRsp>, BaseViewHolder2> {
    private Context context;
    /**
     * Type code of the device's present card, used by restoreSelection to find currentCard.
     */
    private int currentCardType;
    /**
     * Stays 0 when the constructor gets a null or empty string; otherwise it is parsed with
     * Integer.valueOf, which throws NumberFormatException on non-numeric text.
     */
    private int selectedCardType;
    /**
     * Set by restoreSelection; while it is null, convert hides the change label and skips the
     * selection styling.
     */
    private ChangeDeviceCardTypeRsp currentCard;
    /**
     * Shared by every row, because any card's click handler reads it to clear the old flag and
     * then rewrites it.
     */
    private ChangeDeviceCardTypeRsp selectedCard;
    private OnCardSelectListener listener;

    // 卡片选择回调接口
    public interface OnCardSelectListener {
        /**
         * Called with the newly tapped card, already flagged isCheck, before the adapter
         * refreshes.
         */
        void onCardSelected(ChangeDeviceCardTypeRsp selectedCard);
    }

    public YunSelectCardTypeAdapter(Context context, List<List<ChangeDeviceCardTypeRsp>> list, int currentCardType, String selectedCardType) {
        super(R.layout.item_device_change, list);
        this.context = context;
        this.currentCardType = currentCardType;
        // Parsing happens before restoreSelection runs, so the scan matches against the requested
        // type.
        if (!TextUtils.isEmpty(selectedCardType)) {
            this.selectedCardType = Integer.valueOf(selectedCardType);
        }

        // 初始化选中状态
        restoreSelection(list);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, List<ChangeDeviceCardTypeRsp> item) {
        LinearLayout deviceTypesLayout = (LinearLayout) holder.getView(R.id.device_types);
        if (deviceTypesLayout == null) return;

        // Card views are rebuilt on every bind, so the container is emptied first to avoid
        // stacking duplicates in a recycled holder.
        deviceTypesLayout.removeAllViews();
        if (item.size() > 0) {
            // The group's header comes from its first card, e.g. the name vip becomes the title
            // VIP, and a null or empty name leaves the title empty.
            ChangeDeviceCardTypeRsp firstCard = item.get(0);
            String title = "";
            if (firstCard.name != null && !firstCard.name.isEmpty()) {
                title = firstCard.name.toUpperCase();
            }

            // Uses the card's own categoryImage when present, otherwise a fixed remote path ending
            // in the uppercased title plus .png.
            String img = firstCard.categoryImage == null || firstCard.categoryImage.isEmpty() ?
                    "https://res.cloudphone.example/assets/images/cardtype/" + title + ".png" : firstCard.categoryImage;

            // Each recognised title picks its own background drawable and any other title,
            // including an empty one, gets the default; the image load is the same in every
            // branch.
            if ("VIP".equals(title)) {
                ImageLoader.loadImage(context, img, (ImageView) holder.getView(R.id.tag));
                holder.setBackgroundResource(R.id.bg_tag, R.drawable.bg_vip);
            } else if ("GVIP".equals(title)) {
                ImageLoader.loadImage(context, img, (ImageView) holder.getView(R.id.tag));
                holder.setBackgroundResource(R.id.bg_tag, R.drawable.bg_gvip);
            } else if ("KVIP".equals(title)) {
                ImageLoader.loadImage(context, img, (ImageView) holder.getView(R.id.tag));
                holder.setBackgroundResource(R.id.bg_tag, R.drawable.bg_kvip);
            } else if ("XVIP".equals(title)) {
                ImageLoader.loadImage(context, img, (ImageView) holder.getView(R.id.tag));
                holder.setBackgroundResource(R.id.bg_tag, R.drawable.bg_xvip);
            } else {
                ImageLoader.loadImage(context, img, (ImageView) holder.getView(R.id.tag));
                holder.setBackgroundResource(R.id.bg_tag, R.drawable.bg_deault_vip);
            }

            for (int i = 0; i < item.size(); i++) {
                ChangeDeviceCardTypeRsp card = item.get(i);

                // Inflated without a parent, so the view has no layout params until it is added to
                // the container below.
                View view = LayoutInflater.from(context).inflate(R.layout.item_yun_select_card_type, null, false);
                view.setOnClickListener(new View.OnClickListener() {
                    // Moves the check from the previously selected card to the tapped one, then
                    // notifyDataSetChanged rebinds every row so borders and check marks follow the
                    // flags.
                    @Override
                    public void onClick(View v) {
                        // 保存之前选中的卡片，用于取消选中状态
                        ChangeDeviceCardTypeRsp previousSelectedCard = selectedCard;

                        // 设置新卡片为选中状态
                        if (previousSelectedCard != null) {
                            previousSelectedCard.isCheck=false;
                            selectedCard = card;
                            selectedCard.isCheck = true;
                        } else {
                            selectedCard = card;
                            selectedCard.isCheck = true;
                        }
                        // Kept in step with selectedCard so that a later setNewData flags the same
                        // type again in the new list.
                        selectedCardType = card.cardType.intValue();
                        // 通过接口回调通知选中变化
                        if (listener != null) {
                            listener.onCardSelected(selectedCard);
                        }

                        // 刷新整个适配器，确保状态一致
                        notifyDataSetChanged();
                    }
                });
                if (card == null) return;

                // 设置标题
                TextView tvTitle = view.findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    // Title and description come from CardTypeUtils by type code, and fall back to
                    // empty text when no info array exists.
                    tvTitle.setText(getCardTitle(card.cardType.intValue()));
                }
                // 设置描述
                TextView tvDesc = view.findViewById(R.id.tv_desc);
                if (tvDesc != null) {
                    tvDesc.setText(getCardDesc(card.cardType.intValue()));
                }

                RTextView tvChangeType = view.findViewById(R.id.tv_change_type);
                if(currentCard!=null){
                    // A card with the current card's type code is labelled as the current type;
                    // otherwise the values fields decide, e.g. current values 2 against card
                    // values 3 shows upgrade, 3 against 2 shows downgrade, and equal values show a
                    // free change.
                    if (card.cardType.equals(currentCard.cardType)) {
                        tvChangeType.setText("当前类型");
                        tvChangeType.getHelper().setBorderColorNormal(Color.parseColor("#FFCECD"));
                    } else {
                        if (currentCard.values == card.values) {
                            tvChangeType.setText("免费更换");
                            tvChangeType.getHelper().setBorderColorNormal(Color.parseColor("#A5E1DA"));
                        } else if (currentCard.values > card.values) {
                            tvChangeType.setText("降级");
                            tvChangeType.getHelper().setBorderColorNormal(Color.parseColor("#AFBBEB"));
                        } else {
                            tvChangeType.setText("升级");
                            tvChangeType.getHelper().setBorderColorNormal(Color.parseColor("#98ED9A"));
                        }
                    }

// 设置选中状态
                    RRelativeLayout cardView = (RRelativeLayout) view.findViewById(R.id.card);
                    ImageView mCheckIv = (ImageView) view.findViewById(R.id.check_subscript);
                    // Checked cards get an orange border, a tinted background and a visible corner
                    // mark; unchecked cards get a grey border, background -1 (opaque white as an
                    // ARGB int) and a hidden mark.
                    if (card.isCheck) {

                        mCheckIv.setVisibility(View.VISIBLE);
                        cardView.getHelper().setBorderColorNormal(Color.parseColor("#FF7A19"));
                        cardView.getHelper().setBackgroundColorNormal(Color.parseColor("#FFF9ED"));
                    } else {
                        mCheckIv.setVisibility(View.INVISIBLE);
                        cardView.getHelper().setBorderColorNormal(Color.parseColor("#eeeeee"));
                        cardView.getHelper().setBackgroundColorNormal(-1);
                    }
                }else {
                    // With no current card resolved there is nothing to compare against, so the
                    // label is hidden and the selection styling is not applied.
                    tvChangeType.setVisibility(View.GONE);
                }

                deviceTypesLayout.addView(view);

                // Read after addView, because the container gives LinearLayout params to a view
                // that has none, and that makes this cast valid; cards are spaced 12dp apart, with
                // no margin after the last one.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (i != item.size() - 1) {
                    params.bottomMargin = DisplayUtils2.dp2px(12);
                } else {
                    params.bottomMargin = DisplayUtils2.dp2px(0);
                }
            }
        }
    }

    /**
     * 重写 setData 方法，确保选中状态在数据更新时保持一致
     */
    @Override
    public void setNewData(List<List<ChangeDeviceCardTypeRsp>> list) {
        // The parent replaces the data first, and then currentCard and selectedCard are looked up
        // again in the new list so they stop pointing into the old one.
        super.setNewData(list);
        // 数据更新后重新恢复选中状态
        restoreSelection(list);
    }

    /**
     * 根据selectedCardType恢复选中状态
     */
    private void restoreSelection(List<List<ChangeDeviceCardTypeRsp>> list) {
        if (list == null) return;
        // Scans every card in every group: a card matching selectedCardType is flagged and becomes
        // selectedCard, one matching currentCardType becomes currentCard, and with duplicate codes
        // the last match wins. This method sets flags but never clears them.
        for (List<ChangeDeviceCardTypeRsp> cardList : list) {
            for (ChangeDeviceCardTypeRsp card : cardList) {
                // 恢复选中卡片
                if (card.cardType.intValue() == selectedCardType) {
                    selectedCard = card;
                    card.isCheck=true;
                }
                // 恢复当前卡片
                if (card.cardType.intValue() == currentCardType) {
                    currentCard = card;
                    // 如果当前卡片也是选中卡片，设置选中状态
                    if (card.cardType.intValue() == selectedCardType) {
                        selectedCard = card;
                        card.isCheck=true;
                    }
                }
            }
        }
    }

    /**
     * 设置选中卡片回调监听器
     */
    public void setOnCardSelectListener(OnCardSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 根据卡片类型获取标题
     */
    private String getCardTitle(int cardType) {
        // Reads element 0 of the type's info array and adds a fixed prefix to it; a null or empty
        // array gives an empty title.
        String[] cardInfo = CardTypeUtils.getCardInfo(cardType);
        if (cardInfo == null) return "";
        return cardInfo.length > 0 ? "8核  " + cardInfo[0] : "";
    }

    /**
     * 根据卡片类型获取描述
     */
    private String getCardDesc(int cardType) {
        // Joins elements 1 and 2 with two spaces, so it needs at least three elements; a null or
        // shorter array gives an empty description.
        String[] cardInfo = CardTypeUtils.getCardInfo(cardType);
        if (cardInfo == null) return "";
        return cardInfo.length > 2 ? cardInfo[1] + "  " + cardInfo[2] : "";
    }
}

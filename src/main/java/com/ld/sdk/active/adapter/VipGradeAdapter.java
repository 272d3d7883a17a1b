/*
 * Binds a list of VipRule entries to RecyclerView rows, each showing a grade icon and an
 * instruction text. The row layout is looked up by name through ResourceUtil, and the holder
 * locates its image and text views by type rather than by id. Binding parses the rule's grade
 * string and maps the values 1 to 10 to numbered drawables.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.entity.VipRule;
import com.ld.sdk.active.util.ResourceUtil;

import java.util.List;

public class VipGradeAdapter  extends  RecyclerView.Adapter<VipGradeAdapter.VipGradeViewHolder>{
    Context mContext;
    /**
     * Held by reference as passed to the constructor; a null list gives zero rows.
     */
    private List mVipRuleList;

    public VipGradeAdapter(Context context, List vipRuleLists){
        mContext = context;
        mVipRuleList = vipRuleLists;
    }


    @Override
    public VipGradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipGradeViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getResourceId(mContext,"layout", "ld_vip_grade_recycler_item_layout"), parent, false));
    }

    @Override
    public int getItemCount() {
        return mVipRuleList == null ? 0 : mVipRuleList.size();
    }

    /**
     * A cast or parse failure is caught and logged, so the row keeps whatever the recycled holder
     * last showed; the grade is parsed before the text is set, so a bad grade also skips the
     * instructions.
     */
    @Override
    public void onBindViewHolder(VipGradeViewHolder holder, int position) {
        if(mVipRuleList!= null){
            try {
                VipRule vipRule = (VipRule) mVipRuleList.get(position);
                setVipGradeView(mContext,holder,Integer.parseInt(vipRule.grade));
                holder.vipGradeInstructionsTv.setText(vipRule.instructions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grades outside 1 to 10 leave the image as it was, which on a recycled holder is the previous
     * row's icon.
     */
    private static void setVipGradeView(Context context,VipGradeViewHolder holder,int vipGrade){
        switch (vipGrade){
            case 1:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip1"));
                break;
            case 2:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip2"));
                break;
            case 3:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip3"));
                break;
            case 4:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip4"));
                break;
            case 5:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip5"));
                break;
            case 6:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip6"));
                break;
            case 7:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip7"));
                break;
            case 8:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip8"));
                break;
            case 9:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip9"));
                break;
            case 10:
                holder.vipGradeImg.setImageResource(ResourceUtil.getResourceId(context,"drawable", "ld_vip10"));
                break;
        }
    }

    /**
     * Finds its views by a depth-first search of the row, taking the first ImageView and the first
     * TextView it meets.
     */
    public static class VipGradeViewHolder extends RecyclerView.ViewHolder {
        ImageView vipGradeImg;
        TextView vipGradeInstructionsTv;

        public VipGradeViewHolder(View itemView) {
            super(itemView);
            vipGradeImg = (ImageView) findFirst(itemView, ImageView.class);
            vipGradeInstructionsTv = (TextView) findFirst(itemView, TextView.class);
        }

        /**
         * Pre-order search: the view itself is tested before its children, and children are tested
         * in index order; returns null when nothing matches. Any TextView subclass, such as a
         * Button, also counts as a match for the text view.
         */
        private static View findFirst(View view, Class<?> type) {
            if (type.isInstance(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = findFirst(group.getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}

/*
 * Lists the two display modes, grid then list, for a popup. The mode given at construction is
 * highlighted with a white background, a border and bold text. The others get a grey background,
 * no border and normal text. No method here changes the highlighted mode after construction.
 */
package com.ld.yunphone.adapter;

import android.graphics.Typeface;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.view.NewPhoneLeftDialog.DisplayType;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class ViewModelPopupAdapter extends BaseRecyclerAdapter<DisplayType, BaseViewHolder2> {

    /**
     * The LIST default is always overwritten by the constructor argument.
     */
    private DisplayType displayType = DisplayType.LIST;

    private final List<DisplayType> displayTypes = new ArrayList<>();

    public ViewModelPopupAdapter(DisplayType displayType) {
        super(R.layout.item_common_popup, new ArrayList<>());
        this.displayType = displayType;
        displayTypes.add(DisplayType.GRID);
        displayTypes.add(DisplayType.LIST);
        // The fixed two-entry list becomes the adapter's data, taking the place of the empty list
        // passed to super.
        setNewData(displayTypes);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, DisplayType item) {
        RTextView tvName = helper.getView(R.id.tv_name);


        // Enum values are compared by identity; a null displayType matches no row, so nothing is
        // highlighted.
        if (item == this.displayType) {
            tvName.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.white));
            tvName.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_DFDFDF));
            tvName.setTypeface(Typeface.DEFAULT_BOLD);

        } else {
            tvName.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_f5f5f5));
            tvName.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.transparent));
            tvName.setTypeface(Typeface.DEFAULT);
        }
        helper.setText(R.id.tv_name, item.getDisplayName());
    }
}

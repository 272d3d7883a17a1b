/*
 * Lists installable apps for upload as a mix of title rows (type 2) and app rows (type 1), and
 * supports searching them by name. The adapter keeps two lists: allData, the full list from the
 * constructor, and filteredData, the list currently shown; getItemCount reads filteredData.
 * getFilter returns an Android Filter. Its performFiltering builds a result from allData, and its
 * publishResults makes that result both the base adapter's data and filteredData before redrawing.
 */
package com.ld.dianquan.adapter;

import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.data.UploadApkInfo;

import java.util.ArrayList;
import java.util.List;

public class ApkUploadAdapter
        extends BaseMultiItemQuickAdapter<UploadApkInfo, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The source for every search, never replaced after construction; filteredData starts as this
     * same list, so both show everything until a filter result is published.
     */
    private List<UploadApkInfo> allData;
    private List<UploadApkInfo> filteredData;
    public ApkUploadAdapter(List<UploadApkInfo> data) {
        super(data);
        allData = data;
        filteredData = allData;
        // The row type comes from each item's getItemType; convert switches on these same codes to
        // pick title or app binding.
        addItemType(2, R.layout.item_apk_upload_title);
        addItemType(1, R.layout.item_apk_upload);
    }

    public List<UploadApkInfo> getFilteredData() {
        return filteredData;
    }

    /**
     * The count follows the last published filter result rather than the constructor's list;
     * publishResults keeps it matched to the base data by passing the same list to setNewData.
     */
    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadApkInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_size,item.getSsize())
                        .setChecked(R.id.cb_button,item.isSelected())
                        .linkify(R.id.tv_name);
                // Prefers the icon object the item holds and falls back to loading its URL when
                // that is null.
                if (item.getIcon()==null){
                    Glide.with(mContext).load(item.getIconUrl()).into(((ImageView) helper.getView(R.id.iv_logo)));
                }else {
                    Glide.with(mContext).load(item.getIcon()).into(((ImageView) helper.getView(R.id.iv_logo)));
                }
                break;
            case 2:
                helper.setText(R.id.tv_title, item.getName()).linkify(R.id.tv_title);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Toast.makeText(view.getContext(), "嵌套RecycleView item 收到: 点击了第 " + (position) + " 一次", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Toast.makeText(view.getContext(), "childView click", Toast.LENGTH_SHORT).show();
    }
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<UploadApkInfo> result;
                // An empty query returns allData itself, title rows included, so clearing the
                // search restores the full unfiltered list.
                if (charString.isEmpty()) {
                    result = allData;
                } else {
                    List<UploadApkInfo> filteredList = new ArrayList<>();
                    for (UploadApkInfo info : allData) {
                        // Matching is a case-insensitive substring test, so the query "cal"
                        // matches a row named "Calculator"; title rows never match.
                        if (info.getItemType() != 2 && info.getName().toLowerCase().contains(charString.toLowerCase())) {
                            LogUtil.d("搜索getName=" + info.getName() + ";charString=" + charString + ";getPackageName=" + info.getPackageName()+";getSsize="+info.getSsize());
                            // Title rows are skipped; every matching app row is shown as type 1.
                            info.setType(1);
                            filteredList.add(info);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty query publishes allData through this cast, so the list given to the
                // constructor must be an ArrayList.
                filteredData = (ArrayList<UploadApkInfo>) results.values;
                if(filteredData != null)
                    for(int i =0; i<filteredData.size(); i++) {
                        LogUtil.d("搜索getName 过滤=" + filteredData.get(i).getName());
                    }
                ApkUploadAdapter.this.setNewData(filteredData);
                ApkUploadAdapter.this.setFilteredData(filteredData);
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Changes only the list that getItemCount and getFilteredData read; the base adapter's data is
     * changed separately through setNewData.
     */
    public void setFilteredData(List<UploadApkInfo> filteredData) {
        this.filteredData = filteredData;
    }

}

/*
 * Shows apps available for upload as a list that mixes title rows and app rows, and lets a text
 * query narrow that list. The full list stays in mSourceList, while mFilterList holds the rows
 * currently shown and supplies the item count. The Filter from getFilter matches against the
 * source list. Its publishResults step then swaps in the result, hands it to the base adapter and
 * refreshes. Both lists start as the same object that was passed to the constructor.
 */
package com.ld.yunphone.adapter;

import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ld.rvadapter.base.BaseMultiItemQuickAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 本地上传列表
 */
public class ApkUploadAdapter extends BaseMultiItemQuickAdapter<UploadApkInfo, BaseViewHolder2> implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemChildClickListener {

    public List<UploadApkInfo> getmFilterList() {
        return mFilterList;
    }

    public void setmFilterList(List<UploadApkInfo> mFilterList) {
        this.mFilterList = mFilterList;
    }

    /**
     * RecycleView的全部数据源
     */
    private List<UploadApkInfo> mSourceList;
    /**
     * getItemCount returns this list's size, so publishResults keeps it equal to the data it
     * passes to setNewData.
     */
    private List<UploadApkInfo> mFilterList;

    public ApkUploadAdapter(List<UploadApkInfo> data) {
        super(data);
        mSourceList = data;
        mFilterList = data;
        //类型2为标题项,类型1为应用项
            addItemType(2, R.layout.item_apk_upload_title);
            addItemType(1, R.layout.item_apk_upload);

    }

    @Override
    protected void convert(BaseViewHolder2 helper, UploadApkInfo item) {
        // Rows of any view type other than 1 or 2 are left unbound.
        switch (helper.getItemViewType()) {
            case 2:
                //标题item处理
                helper.setText(R.id.tv_title, item.getName()).linkify(R.id.tv_title);
                break;
            case 1:
                //应用item处理
                helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_size, item.getSsize()).setChecked(R.id.cb_button, item.isSelected()).linkify(R.id.tv_name);
               // An icon already loaded on the item is used directly; otherwise Glide fetches the
               // image from getIconUrl.
               if(item.getIcon()==null) {
                   Glide.with(mContext).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.iv_logo));
               }else{
                   Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_logo));
               }

                break;
        }
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Both click callbacks only show a toast and never look the position up in either list.
        Toast.makeText(view.getContext(), "childView click", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        Toast.makeText(view.getContext(), "嵌套RecycleView item 收到: 点击了第 " + (position) + " 一次", Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts the filtered rows, so after a search only the matches are laid out.
     */
    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<UploadApkInfo> result;
                // An empty query restores the full source list with its title rows, so clearing
                // the search box brings every row back.
                if (charString.isEmpty()) {

                    result = mSourceList;
                } else {

                    List<UploadApkInfo> filteredList = new ArrayList<>();
                    for (UploadApkInfo movie : mSourceList) {

                        // name match condition, case-insensitive
                        if (movie.getItemType() != 2 && movie.getName().toLowerCase().contains(charString.toLowerCase() )) {
                            LogUtils.e("搜索"+"getName="+movie.getName()+";charString="+charString+";getPackageName="+movie.getPackageName()+";getSsize="+movie.getSsize());
                            // Title rows are skipped; every matching app row is shown as type 1.
                            movie.setType(1);
                            // Matches keep their source order. For example, the query "ab" picks
                            // names like "Tab" and "ABC" but never a title row.
                            filteredList.add(movie);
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
                mFilterList = (ArrayList<UploadApkInfo>) results.values;
                if(mFilterList!=null) {
                    for (int i = 0; i < mFilterList.size(); i++) {
                        LogUtils.e("搜索"+"getName 过滤="+mFilterList.get(i).getName());
                    }
                }

                // setNewData gives the filtered list to the base adapter, so its item lookups
                // agree with getItemCount.
                setNewData(mFilterList);
                setmFilterList(mFilterList);
                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }
}

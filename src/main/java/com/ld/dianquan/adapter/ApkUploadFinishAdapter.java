/*
 * Shows finished app upload records in a single row type (0), with an install button and a delete
 * button on each row. The install button's label comes from the record. When the record has none,
 * the installed flag chosen at construction decides the fallback. Taps on both buttons are
 * registered as child clicks, and the icon URL is rewritten before ImageLoader loads it.
 */
package com.ld.dianquan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.data.UploadApkRsp;
import com.ld.dianquan.utils.image.ImageLoader;

import java.util.ArrayList;

public class ApkUploadFinishAdapter extends BaseMultiItemQuickAdapter<UploadApkRsp.RecordsBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
     /**
      * Stays false unless the two-argument constructor sets it; it only decides which fallback
      * label a row without its own button state gets.
      */
     boolean installed=false;
    public ApkUploadFinishAdapter(ArrayList<UploadApkRsp.RecordsBean> data) {
        super(data);
        addItemType(0, R.layout.item_apk_upload_finish);
    }

    public ApkUploadFinishAdapter(ArrayList<UploadApkRsp.RecordsBean> data, boolean installed) {
        super(data);
        addItemType(0, R.layout.item_apk_upload_finish);
        this.installed=installed;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadApkRsp.RecordsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                String btState=item.getBtState();
                // A null or empty state falls back to "安装" when installed is true and to "去安装"
                // otherwise.
                if(TextUtils.isEmpty(btState)){
                    if(installed){
                        btState="安装";
                    }else {
                        btState="去安装";
                    }
                }
                LogUtil.d("btState="+btState);
                // Registering both buttons sends their taps to the child-click listener with the
                // row position, so install and delete can be told apart by view id.
                helper.addOnClickListener(R.id.bt2install)
                        .addOnClickListener(R.id.bt_detele)
                        .setText(R.id.tv_name, item.getAppName())
                        .setText(R.id.bt2install, btState)
                        .linkify(R.id.tv_name);
                String icon=new String(item.getIcon()).replace("https","http").replace(":443","");
                LogUtil.d("item.getIcon()="+icon);
                ImageLoader.load(mContext,icon
                        , ((ImageView) helper.getView(R.id.iv_logo_end)));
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
        // Only logs the position; any real handling has to come from a listener set on the
        // adapter.
        LogUtil.d("点击position="+position);
    }

}

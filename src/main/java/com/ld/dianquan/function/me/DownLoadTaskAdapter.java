/*
 * Binds each DownloadTaskInfo to a list row showing the app icon, the name and a download progress
 * button. The button is given the DownloadManager task looked up by the item's url, package and
 * other fields, rather than the list item itself.
 */
package com.ld.dianquan.function.me;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.DownloadTaskInfo;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;

public class DownLoadTaskAdapter extends BaseQuickAdapter<DownloadTaskInfo,BaseViewHolder>{
    public DownLoadTaskAdapter(){
        // Every row uses this one layout.
        super(R.layout.iiem_download_tak);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadTaskInfo item) {
        ImageView game_icon = helper.getView(R.id.game_icon);
        ImageLoader2.loadIcon(game_icon,item.slt);
        helper.setText(R.id.game_name,item.name);
        DownloadProgressButton2 download =  helper.getView(R.id.download);
        download.setData(DownloadManager.getInstance().getTask(item.url, item.packageName, item.name, item.size,
                item.slt, item.gameId, item.versionCode));
    }
}

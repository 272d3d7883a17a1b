/*
 * Binds each GameDetailRsp to an item_updateapp row with the icon, the name, an "old → new"
 * version line, a readable size and a download button. The button is given a task that
 * DownloadManager builds from the item's URL, package, name, size, icon, id and version code.
 * oldVersionName is filled in by UpdateAppFragment before the item is added.
 */
package com.ld.dianquan.function.me;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.GameDetailRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;

public class UpdateAdapter extends BaseQuickAdapter<GameDetailRsp, BaseViewHolder> {
    public UpdateAdapter() {
        super(R.layout.item_updateapp);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameDetailRsp item) {
        ImageView iconView = holder.getView(R.id.game_icon);
        ImageLoader2.loadIcon(iconView, item.game_slt_url);
        holder.setText(R.id.game_name,item.gamename);
        holder.setText(R.id.content,item.oldVersionName+" → "+item.app_version);
        holder.setText(R.id.size, formatSize(item.game_size));
        DownloadProgressButton2 download = (DownloadProgressButton2) holder.getView(R.id.download);
        download.setData(DownloadManager.getInstance().createTask(item.app_download_url,  item.app_package_name, item.gamename, item.game_size, item.game_slt_url,item.id,item.version_code));
    }

    /**
     * Picks the largest unit the size reaches. 1536 gives "1.5 KB", and 157286400 gives "150 MB"
     * because values above 100 drop the decimal. Exactly 1024 stays "1024 B" because the KB branch
     * uses a strict comparison.
     */
    private String formatSize(long fileSize) {
        if (fileSize >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", (float) fileSize / (1024 * 1024 * 1024));
        } else if (fileSize >= 1024 * 1024) {
            float value = (float) fileSize / (1024 * 1024);
            return String.format(value > 100 ? "%.0f MB" : "%.1f MB", value);
        } else if (fileSize > 1024) {
            float value = (float) fileSize / 1024;
            return String.format(value > 100 ? "%.0f KB" : "%.1f KB", value);
        } else {
            return String.format("%d B", fileSize);
        }
    }
}

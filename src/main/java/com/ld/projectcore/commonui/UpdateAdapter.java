/*
 * Lists games that have a newer version than the installed one. Each row shows the icon, name,
 * "old → new" version text and a readable size, and gives its download button a task built from
 * the item.
 */
package com.ld.projectcore.commonui;

import android.widget.ImageView;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

public class UpdateAdapter extends BaseRecyclerAdapter<GameDetailRsp, BaseViewHolder2> {
	/**
	 * Holds only the button of the most recently bound row, so removeDownloadButton acts on that
	 * single button.
	 */
	DownloadProgressButton2 downloadButton;

	public UpdateAdapter() {
		super(R.layout.item_updateapp);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, GameDetailRsp item) {
		ImageUtils.loadRemote((ImageView) holder.getView(R.id.game_icon), item.game_slt_url);
		holder.setText(R.id.game_name, item.gamename);
		holder.setText(R.id.content, item.oldVersionName + " → " + item.app_version);
		holder.setText(R.id.size, formatSize(item.game_size));
		downloadButton = (DownloadProgressButton2) holder.getView(R.id.download);
		downloadButton.setData(TaskDataBase.getInstance().getDownloadTaskInfo(
				item.app_download_url, item.app_package_name, item.gamename, item.game_size, item.game_slt_url, item.id, item.version_code));
	}

	public void removeDownloadButton() {
		if (downloadButton != null) {
			downloadButton.removeButton();
		}
	}

	private String formatSize(long size) {
		// 1024*1024*1024 = 1073741824 still fits in int. Example: 157286400 bytes gives 150.0,
		// which is over 100, so the result is "150 MB".
		if (size >= 1024 * 1024 * 1024) {
			return String.format("%.1f GB", size / (float) (1024 * 1024 * 1024));
		} else if (size >= 1024 * 1024) {
			float v = size / (float) (1024 * 1024);
			if (v > 100) {
				return String.format("%.0f MB", v);
			}
			return String.format("%.1f MB", v);
		} else if (size > 1024) {
			float v = size / (float) (1024);
			if (v > 100) {
				return String.format("%.0f KB", v);
			}
			return String.format("%.1f KB", v);
		}
		return String.format("%d B", size);
	}
}

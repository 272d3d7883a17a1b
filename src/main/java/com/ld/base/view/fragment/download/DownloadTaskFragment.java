/*
 * Shows the download task list held by the download manager and keeps it current. The view step
 * attaches the adapter. The data step observes the manager's task list with this fragment as
 * lifecycle owner, so each change swaps the adapter contents and toggles the empty picture. A long
 * press on a row opens the adapter's delete popup for that task.
 */
package com.ld.base.view.fragment.download;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.ld.base.R;
import com.ld.base.adapter.download.DownloadTaskAdapter;
import com.ld.base.bean.TasksManagerModel;
import com.ld.base.download.DownloadManager;
import com.ld.base.view.fragment.BasePageFragment;

import java.util.List;

public class DownloadTaskFragment extends BasePageFragment {

    private DownloadTaskAdapter mAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.recycler_empty_img_layout;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.content_recycler);
        mAdapter = new DownloadTaskAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The row model supplies both the task id and the package name that the popup
                // needs, so the position must match the adapter's current list.
                TasksManagerModel managerModel = (TasksManagerModel) mAdapter.getItem(position);
                mAdapter.showDeletePopup(view, managerModel.getId(), managerModel.getPackageName(), true);
                // Returning false does not report the long press as consumed.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initData() {
        DownloadManager.getInstance().tasks.observe(this, new Observer<List<TasksManagerModel>>() {
            @Override
            public void onChanged(@Nullable List<TasksManagerModel> tasksManagerModelList) {
                // Null and empty lists both show the empty picture. The list is still handed to
                // the adapter afterwards, so the old rows are replaced in every case.
                if (tasksManagerModelList == null || tasksManagerModelList.size() == 0) {
                    showEmptyImageView(R.drawable.download_empty_img);
                }else {
                    hideEmptyImageView();
                }
                mAdapter.setNewInstance(tasksManagerModelList);
            }
        });   }
}

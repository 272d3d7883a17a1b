/*
 * Shows the download tasks held by SqliteDBMgr and keeps the list current by observing its
 * mTaskData LiveData. Each emitted list is copied into DownloadTaskAdapter, and the empty image is
 * shown or hidden to match. Before that, when ApkPackageUtils reports no app list permission, the
 * code calls updatePackageInfo right away and once more after the root view's next global layout.
 * Tapping an item opens the game detail page, and long-pressing deletes the task through the
 * adapter.
 */
package com.ld.game.fragment.download

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.architecture.ui.page.PageState
import com.ld.game.adapter.download.DownloadTaskAdapter
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.utils.ApkPackageUtils
import com.ld.gamemodel.R
import com.ld.game.download.SqliteDBMgr
import com.ld.game.download.bean.TasksManagerModel
import com.ld.phonestore.game.activity.GameHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadTaskFragment : GameModelBaseFragment<DownloadTaskFragment.DownloadTaskState>() {
    class DownloadTaskState : PageState()

    override fun getLayoutId() = R.layout.recycler_empty_img_layout

    override fun onInitData() {
        // The permission is checked again inside the layout callback, so the second
        // updatePackageInfo call is skipped if the permission was granted in the meantime.
        if (!ApkPackageUtils.haveAppListPermission()) {
            ApkPackageUtils.updatePackageInfo("", "")
            lifecycleScope.launch (Dispatchers.Main) {
                val view: View = findViewById(R.id.root);
                try {
                    view.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
                        override fun onGlobalLayout() {
                            if (!ApkPackageUtils.haveAppListPermission()) {
                                ApkPackageUtils.updatePackageInfo("", "")
                            }
                            // The listener removes itself inside its own callback so it runs once;
                            // otherwise the check would repeat on every later layout pass.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                } catch (e:Exception) {

                }
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.content_recycler)
        val adapter = DownloadTaskAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemLongClickListener { _, view, position ->
            val task = adapter.getItem(position)
            // Long-pressing deletes the task at once; returning true consumes the long click.
            adapter.deleteTask(view, task.id, task.packageName, true)
            true
        }
        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.data[position] as TasksManagerModel
            // A gameId of 0 is treated as having no detail page, so tapping such a task does
            // nothing.
            if (model.gameId != 0) {
                GameHelper.jumpDetailsActivity(this.requireContext(), model.gameId)
            }
        }
        val bkEmptyView = findViewById<ImageView>(R.id.bkEmptyView)
        bkEmptyView.setImageResource(R.drawable.download_empty_img)
        // The observer is tied to this fragment's lifecycle. Null and empty lists both show the
        // empty image, and a null list is passed to setNewInstance as null.
        SqliteDBMgr.getInstance().mTaskData.observe(this) { data: List<TasksManagerModel>? ->
            if (data != null && data.isNotEmpty()) {
                bkEmptyView.visibility = View.GONE
            } else {
                bkEmptyView.visibility = View.VISIBLE
            }
            adapter.setNewInstance(data?.toMutableList())
        }
    }
}

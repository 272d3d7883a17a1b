/*
 * Lists installed games that have a newer store version and are not already being downloaded.
 * onInitView must run before onInitData because it binds emptyView, which onInitData and loadData
 * both use. onInitData sends the installed package names to the activity-scoped requester. Its
 * ByPackageGetStoreData reply arrives in onOutput, is stored in infoBeanList, and is filtered by
 * loadData into the adapter.
 */
package com.ld.game.fragment.download

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.architecture.ui.page.PageState
import com.ld.game.adapter.download.UpdateGameAdapter
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.entry.GameInfoBean
import com.ld.game.intent.GameIntent
import com.ld.game.request.GameModuleRequester
import com.ld.game.utils.ApkPackageUtils
import com.ld.gamemodel.R
import com.ld.game.download.SqliteDBMgr

class GameUpdateFragment : GameModelBaseFragment<GameUpdateFragment.GameUpdateState>() {
    private var updateGameAdapter: UpdateGameAdapter? = null
    private var infoBeanList: List<GameInfoBean>? = null
    class GameUpdateState : PageState()
    override fun getLayoutId() = R.layout.recycler_empty_img_layout
    private val requester: GameModuleRequester by activityViewModels()
    private lateinit var emptyView: ImageView

    override fun onInitView() {
        emptyView = findViewById(R.id.bkEmptyView)
    }
    override fun onInitData() {
        emptyView.setImageResource(R.drawable.un_updata_img)
        val recyclerView = findViewById<RecyclerView>(R.id.content_recycler)
        updateGameAdapter = UpdateGameAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = updateGameAdapter
        requester.input(
            GameIntent.ByPackageGetStoreData(ApkPackageUtils.getPackageNameList())
        )
    }
    override fun onOutput() {
        requester.output(this) {
            when (it) {
                is GameIntent.ByPackageGetStoreData -> {
                   infoBeanList = it.data
                    loadData(true)
                }
                else -> {
                }
            }
        }
    }
    /**
     * 加载本地数据
     */
    @Synchronized
    private fun loadData(isShowHot: Boolean) {
        // With no store data, the empty image is shown and the method returns before the adapter
        // is touched.
        if (infoBeanList == null || infoBeanList!!.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            return
        }
        val list: MutableList<GameInfoBean> = ArrayList()
        for (item in infoBeanList!!) {
            val packageName = item.app_package_name
            // An item is kept only if isUpdate reports a newer version_code, no download task
            // exists for its package, and an equal item is not already listed. For example, of
            // three beans where one is up to date and one is downloading, one remains; that hides
            // the empty image and sends ShowHot.
            if (ApkPackageUtils.isUpdate(packageName, item.version_code) && !SqliteDBMgr.getInstance().isDownloadTask(packageName) && !list.contains(item)) {
                list.add(item)
            }
        }
        if (list.size > 0 && isShowHot) {
            requester.input(GameIntent.ShowHot())
        }
        if (list.size == 0) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
        updateGameAdapter?.setNewInstance(list)
    }

}

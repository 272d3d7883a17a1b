/*
 * Shows one menu's games as a paged list, filled through the view model and appended on each
 * load-more. newInstance stores the menu id in the arguments, and onInitData copies it into
 * mMenuId. onInitView sets up the loading and empty states and the load-more listener, and binds
 * each row. The first onResume then requests page one through the lazy initData, and every later
 * page comes from the load-more listener. Each row uses measureText to fit a marketing label and
 * the type tags into one line before it hands a GameInfoBean to the download button.
 */
package com.ld.game.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.brinonex.ld.net.ext.request
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ld.commonlib.base.LdBaseFragment
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.ScreenUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.GameInfo2
import com.ld.game.entry.GameInfoBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.LabelProcessor
import com.ld.game.vm.GameCategoryViewModel
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.FragmentGameCategoryItemBinding
import com.ld.gamemodel.databinding.ItemGame3Binding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

/**
 * @Desc:游戏分类-游戏列表
 */
class GameCategoryItemFragment :
    LdBaseFragment<FragmentGameCategoryItemBinding>() {

    companion object {
        private const val KEY = "menuId"
        private const val SIZE = 20
        /**
         * The id is stored in the arguments, so it survives the fragment being recreated, and
         * onInitData reads it back.
         */
        fun newInstance(menuId: Int): GameCategoryItemFragment =
            GameCategoryItemFragment().apply {
                arguments = Bundle().apply { putInt(KEY, menuId) }
            }
    }

    private var mMenuId: Int = 0
    private lateinit var mViewModel: GameCategoryViewModel

    /**
     * Page number of the next request; it starts at 1 and goes up by one for each page that
     * arrives.
     */
    private var mCurrent = 1

    // Loads the first page only once, on the first resume
    private val initData by lazy { requestData() }

    override fun onResume() {
        super.onResume()
        // Reading the lazy property calls requestData only on the first resume; later resumes
        // reuse the cached result and send no request.
        initData
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        setMarginTop()
        mViewModel = ViewModelProvider(this)[GameCategoryViewModel::class.java]
        mViewBind.state.setEmptyLayout(R.layout.empty_layout2)
        mViewBind.state.setLoadingLayout(R.layout.model_game_loading_layout)
        // Tints the spinner with the theme color only when getGameModelInterface returns non-null;
        // otherwise the default tint stays.
        mViewBind.state.onLoading {
            val progressBar: ProgressBar = findViewById(R.id.progress)
            ApplicationUtils.getGameModelInterface()?.run {
                val color = ColorStateList.valueOf(setThemeColor())
                progressBar.indeterminateTintList = color
            }
        }
        mViewBind.state.showLoading()
        // Pull-to-refresh is off, so new data only arrives through load-more, which fetches the
        // page at mCurrent.
        mViewBind.smartRefreshLayout.setEnableRefresh(false)
        mViewBind.smartRefreshLayout.setOnLoadMoreListener { requestData() }
        mViewBind.rv.linear().setup {
            addType<GameInfo2> { R.layout.item_game3 }
            onBind {
                val binding = getBinding<ItemGame3Binding>()
                val model = getModel<GameInfo2>()

                val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
                // Rows are recycled, so the top margin must be set for every position, or a reused
                // first row would keep its 4dp.
                if (layoutPosition == 0) {
                    params.topMargin = UIUtil.dip2px(context, 4)
                } else {
                    params.topMargin = UIUtil.dip2px(context, 0)
                }
                params.bottomMargin = UIUtil.dip2px(context, 16)

                GlideUtils.displayIcon(model.icon, binding.imageGame, 12)
                binding.tvTitle.text = model.gameName
                val content = model.appTypeList.joinToString(" ")
                // The tags get the screen width minus 172dp, converted to pixels.
                val flag = measureText(
                    binding.tvContent,
                    binding.tvLabel,
                    LabelProcessor.getDisplayLabel(model.marketingLabel),
                    content,
                    ScreenUtils.getScreenSize(context)[0] - UIUtil.dip2pxForFloat(context, 172)
                )
                // measureText returns true only when both the label and the type text are empty,
                // and then the whole tag row is hidden.
                binding.table.visibility = if (flag) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // Copies the list model into a GameInfoBean, widening gameSize to Long, for the
                // download button.
                binding.btnDownload.setDownloadData(
                    this@GameCategoryItemFragment.viewLifecycleOwner,
                    GameInfoBean().apply {
                        id = model.gameId
                        game_size = model.gameSize.toLong()
                        status = model.status
                        version_code = model.versionCode
                        appTypeList = model.appTypeList
                        app_download_url = model.appDownloadUrl
                        gamename = model.gameName
                        game_slt_url = model.icon
                        app_package_name = model.appPackageName
                    }
                )
            }
        }
    }

    override fun onInitData() {
        mMenuId = arguments?.getInt("menuId", 0) ?: 0
    }

    private fun requestData() {
        val params = mutableMapOf<String, Any>()
        params["menuId"] = mMenuId
        params["page"] = mCurrent
        params["size"] = SIZE
        mViewModel
            .getGames(params)
            .onEach {
                // The page counter goes up before the list is filtered, so a page that yields no
                // matching games still moves paging forward.
                mCurrent += 1
                // Only games with status 1 or 9 are shown.
                val list = it?.filter { item ->
                    item.status == 1 || item.status == 9
                }
                val size = list?.size ?: 0
                mViewBind.rv.bindingAdapter.addModels(list)
                // No more data is reported when the filtered page holds fewer than SIZE games.
                // Example: a page of 20 with 3 filtered out gives 17 < 20, so load-more stops.
                mViewBind.smartRefreshLayout.finishLoadMore(0, true, size < SIZE)

                // The empty or content state is decided from all models in the adapter, not just
                // this page.
                val models = mViewBind.rv.bindingAdapter.models
                mViewBind.state.run {
                    if (models.isNullOrEmpty()) {
                        showEmpty()
                    } else {
                        showContent()
                    }
                }
            }
            .catch {
                // On a failed request, load-more is marked as failed. mCurrent is unchanged, so
                // the next load-more asks for the same page.
                mViewBind.smartRefreshLayout.finishLoadMore(false)
            }
            .request(lifecycleScope)
    }


    fun measureText(
        tv1: TextView,
        tv2: TextView,
        labelText: String?,
        typeText: String?,
        width: Float
    ): Boolean {
        var label: String? = ""
        // The label's width is measured with tv1's paint, and the type tags get whatever width is
        // left.
        var remainingWidth = width - tv1.paint.measureText(labelText)
        var usedWidth = 0f
        var showLabel = true
        if (remainingWidth > 0) {
            if (!typeText.isNullOrEmpty()) {
                val split = typeText.split(" ")
                if (split.isEmpty()) {
                    showLabel = false
                } else {
                    // Tags are added whole, each with a trailing space, until one no longer fits.
                    // Example: 150px left with tags of 60, 70 and 40 gives totals 60 and 130,
                    // which fit, then 170, which stops the loop, so two tags are shown.
                    for (s in split) {
                        usedWidth += tv2.paint.measureText("$s ")
                        if (usedWidth < remainingWidth) {
                            label += "$s "
                        } else {
                            break
                        }
                    }
                }
            }
        } else {
            showLabel = false
        }
        if (!labelText.isNullOrEmpty()) {
            tv1.text = labelText
            tv1.visibility = View.VISIBLE
        } else {
            tv1.visibility = View.GONE
        }
        // When the label fills the whole width, the tag view is hidden. If the type text is empty,
        // the tag view stays visible with empty text.
        if (showLabel) {
            tv2.text = label
            tv2.visibility = View.VISIBLE
        } else {
            tv2.visibility = View.GONE
        }
        return labelText.isNullOrEmpty() && typeText.isNullOrEmpty()

    }

    // Pads the root below the status bar plus a fixed 36dp
    private fun setMarginTop() {
        val top = UIUtil.getStatusBarHeight(context)
        mViewBind.root.setPadding(0, top + UIUtil.dip2px(context,36), 0, 0)
    }
}

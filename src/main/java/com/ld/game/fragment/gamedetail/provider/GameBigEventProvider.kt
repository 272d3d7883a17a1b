/*
 * Renders a "big event" section in the game detail list. convert takes a ModelBean, shows the
 * first event's subhead as the header, and fills a nested RecyclerView with one row per
 * BigEventBean. A reserve tap checks login, then posts the reservation from the fragment's
 * lifecycleScope. On success it sets the bean's userSubscribe to 1 and re-notifies subscribed
 * rows; on an error it shows a failure toast. The same BigEventBean objects are held by the nested
 * adapter's models and by these click callbacks, so changing a bean is what the refresh then
 * shows.
 */
package com.ld.game.fragment.gamedetail.provider

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.NetWorkUtil
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.SpacingDecoration
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.entry.BigEventBean
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.repo.GameModelRepository
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.ItemGameBigEventBinding
import com.ld.phonestore.network.entry.ApiResponse
import common.ext.setCornerRadius
import common.ext.setLetterSpacing
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * 大事件
 */
class GameBigEventProvider(private val fragment: Fragment) : BaseExposeClickItemProvider<MultiItemEntity>() {
    /**
     * Created on the first reservation request and reused for every later one.
     */
    private val gameRequester: GameModelRepository by lazy {
        GameModelRepository()
    }

    /**
     * The outer multi-type adapter uses this value, 1004, to route items to this provider.
     */
    override val itemViewType: Int
        get() = 1004


    override val layoutId: Int
        get() = R.layout.game_big_event

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Items that are not ModelBean are ignored, so a recycled view keeps what it last showed.
        if (item !is ModelBean) return
        initBigEvent(helper, item.bigEventBeanList)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initBigEvent(helper: BaseViewHolder, bigEventBeanList: List<BigEventBean>?) {
        // A null or empty list returns before touching any view, so a reused holder keeps its
        // earlier header and rows.
        if (bigEventBeanList.isNullOrEmpty()) return
        helper.getView<TextView>(R.id.tvTitle).setLetterSpacing()
        // The header comes from the first event only: for events [A, B] it shows A.subhead.
        helper.getView<TextView>(R.id.title).text = bigEventBeanList[0].subhead

        helper.getView<RecyclerView>(R.id.rv).apply {
            itemAnimator=null
            // The holder's RecyclerView is reused across binds, so the 12dp spacing is added only
            // once. Without this check, each bind would stack another gap.
            if (this.itemDecorationCount == 0) {
                this.addItemDecoration(SpacingDecoration(0, UIUtil.dip2px(context, 12)))
            }
        }.linear().setup {
            addType<BigEventBean> { R.layout.item_game_big_event }
            onBind {
                val binding = getBinding<ItemGameBigEventBinding>()
                // helper is passed down so a later reservation result can find this same nested
                // list.
                setupBigEventItem(binding, getModel(), helper)
            }
        }.models = bigEventBeanList
    }


    @SuppressLint("SetTextI18n")
    private fun setupBigEventItem(
        binding: ItemGameBigEventBinding,
        bigEventBean: BigEventBean,
        helper: BaseViewHolder
    ) {
        GlideUtils.displayGameIcon(bigEventBean.image, binding.image)
        setupTitleStyle(binding.title)
        binding.apply {
            title.text = bigEventBean.title
            content.text = bigEventBean.content
        }

        setupSubscribeButton(binding, bigEventBean, helper)

        setupItemClickListener(binding, bigEventBean)
    }

    private fun setupTitleStyle(textView: TextView) {
        // Filling and stroking the text with a 0.7px stroke makes the title look bold without
        // changing the typeface.
        textView.paint.style = Paint.Style.FILL_AND_STROKE
        textView.paint.strokeWidth = 0.7f
    }

    private fun setupSubscribeButton(
        binding: ItemGameBigEventBinding,
        bigEventBean: BigEventBean,
        helper: BaseViewHolder
    ) {

        // Only the value 1 counts as reserved by the current user; 0 or any other value shows the
        // active button.
        val isSubscribed = bigEventBean.userSubscribe == 1
        binding.tvBtn.apply {
            setCornerRadius(UIUtil.dip2px(context, 10))
            setLetterSpacing()
            text = if (isSubscribed) "已预约" else "预约"
            isEnabled = !isSubscribed
            setTextColor(ContextCompat.getColor(
                context,
                if (isSubscribed) R.color.C_292A2E_50per else R.color.C_FFA224
            ))

            // Rows are recycled, so a listener is always set. The reserved branch sets an empty
            // one, which drops a handler left from an earlier bind.
            if (!isSubscribed) {
                // Ignores repeated clicks within one second
                setOnClickListener(object : View.OnClickListener {
                    // This value belongs to one listener instance, so the throttle starts over
                    // when the row is rebound. For clicks at 5000 and 5600 ms, the second is
                    // ignored because 600 is not over 1000.
                    private var lastClickTime: Long = 0
                    override fun onClick(v: View) {
                        val curTime = SystemClock.elapsedRealtime()
                        if (curTime - lastClickTime > 1000L || (this as Any) is Checkable) {
                            lastClickTime = curTime
                            this@apply.let { handleSubscribeClick(helper, bigEventBean) }
                        }
                    }
                })
            } else setOnClickListener {

            }

            // Separately, subscribe == 1 decides whether the event can be reserved at all.
            // Otherwise the button is hidden, whatever userSubscribe says.
            visibility = if (bigEventBean.subscribe == 1) View.VISIBLE else View.GONE
        }
    }

    private fun handleSubscribeClick(helper: BaseViewHolder, bigEventBean: BigEventBean) {
        // Logged-out users are sent to the phone login page and no request is made, so they must
        // tap again after logging in.
        if (ApplicationUtils.getGameModelInterface().isLogin()) {
            subscribeToEvent(helper, bigEventBean)
        } else {
            ApplicationUtils.getGameModelInterface().jumpPhoneLoginPage(fragment.requireContext())
        }
    }

    private fun subscribeToEvent(helper: BaseViewHolder, bigEventBean: BigEventBean) {
        // The request runs in the fragment's lifecycle scope, so it is cancelled if the fragment
        // is destroyed.
        fragment.lifecycleScope.launch {
            // A null session still sends the request, with null token and uid values.
            val bean = ApplicationUtils.getGameModelInterface().getCurSession()
            val params = mapOf(
                "eventId" to bigEventBean.id,
                "token" to bean?.sign,
                "uid" to bean?.sessionId,
                "appId" to "6666",
                "source" to 2
            )
            // The map holds nullable values, so it is cast to the non-null type that
            // bespeakBigEvent takes.
            @Suppress("UNCHECKED_CAST")
            val result = gameRequester.bespeakBigEvent(params as Map<String, Any>)
            val data = result.getOrNull()
            // The shared bean is updated before the refresh, so when its row is rebound it shows
            // the reserved state.
            if (data is ApiResponse.Success) bigEventBean.userSubscribe = 1
            refreshBigEvent(helper, data)
        }
    }

    private fun setupItemClickListener(binding: ItemGameBigEventBinding, bigEventBean: BigEventBean) {
        // Any exception from jump3 is swallowed, so a bad jump target makes the tap do nothing.
        binding.root.setOnClickListener {
            try {
                ApplicationUtils.getGameModelInterface().jump3(
                    it.context,
                    bigEventBean.jumpType.toString(),
                    bigEventBean.jumpTarget,
                    bigEventBean.title
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Binds the reserve button to the same jump as the row, swallowing any exception from jump3.
     */
    private fun setupBespeakBtnClickListener(binding: ItemGameBigEventBinding, bigEventBean: BigEventBean) {
        binding.tvBtn.setOnClickListener {
            try {
                ApplicationUtils.getGameModelInterface().jump3(
                    it.context,
                    bigEventBean.jumpType.toString(),
                    bigEventBean.jumpTarget,
                    bigEventBean.title
                )
            } catch (e: Exception) {
            }
        }
    }

    private fun refreshBigEvent(
        holder: BaseViewHolder,
        data: ApiResponse<Any>?
    ) {
        // Success shows the success toast, then leaves through the else branch below. BizError and
        // UnknownError reach the failure toast. Any other value, including null, shows no toast.
        if (data is ApiResponse.Success) {
            updateSubscriptionStatus(holder)
            ToastUtils.showToastShortGravity("预约成功")
        }
        when (data) {
            is ApiResponse.BizError -> {
                data.errorCode
                data.errorMessage
            }

            is ApiResponse.UnknownError -> {
                if (data.throwable is IOException) {
                    // The network check needs LibApplicationUtils.sApplication to be set; if it is
                    // null, the !! throws.
                    val isConnectNet = NetWorkUtil.isNetworkAvailable(
                        LibApplicationUtils.sApplication!!.applicationContext
                    )
                    if (isConnectNet && data.throwable.message == null) {
                        data.throwable.cause?.message
                    }

                } else {
                    if (data.throwable.message == null) {
                        data.throwable.cause?.message
                    }
                }
            }

            else -> return
        }
        ToastUtils.showToastShortGravity("预约失败，请稍后再试")

    }

    /**
     * Refreshes each subscribed row in place without rebinding the whole list.
     */
    private fun updateSubscriptionStatus(holder: BaseViewHolder) {
        val rv = holder.getView<RecyclerView>(R.id.rv)
        // If the adapter has no models, nothing is refreshed.
        val list = rv.bindingAdapter.models ?: return
        // Every bean with userSubscribe == 1 is notified, including ones reserved earlier. For
        // models [reserved, just reserved, not reserved], indices 0 and 1 rebind.
        list.forEachIndexed { index, it ->
            if (it is BigEventBean && it.userSubscribe == 1) {
                rv.bindingAdapter.notifyItemChanged(index)
            }
        }
    }
}

/*
 * Binds one big-event list item. It gets or creates the item's view binding on the holder, then
 * fills the cover, title and content from the holder's BigEventBean. The subscribe button shows a
 * disabled grey "已预约" state when userSubscribe is 1. Otherwise it shows an enabled white "预约"
 * state wired to a throttled BigEventSubscribeClickListener. The button is visible only when
 * subscribe is 1. Tapping the whole item asks gameModelInterface to jump using the bean's jumpType
 * and jumpTarget.
 */
package com.ld.game.fragment

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.drake.brv.BindingAdapter
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.BigEventBean
import com.ld.gamemodel.databinding.ItemGameBigEventBinding
import java.util.Objects

internal class BigEventBinder(private val fragment: GameDetailFragment) :
    (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // The first bind of a holder has no binding yet, so ItemGameBigEventBinding.bind(View) is
        // called by reflection on itemView and the result is stored on the holder. Later binds of
        // the same recycled holder reuse that stored binding.
        val binding =
            if (holder.getBinding() == null) {
                val method = ItemGameBigEventBinding::class.java.getMethod("bind", View::class.java)
                val viewBinding = method.invoke(null, holder.itemView)
                Objects.requireNonNull(
                    viewBinding,
                    "null cannot be cast to non-null type com.ld.gamemodel.databinding.ItemGameBigEventBinding"
                )
                val itemBinding = viewBinding as ItemGameBigEventBinding
                holder.setBinding(itemBinding)
                itemBinding
            } else {
                val binding = holder.getBinding()
                Objects.requireNonNull(
                    binding,
                    "null cannot be cast to non-null type com.ld.gamemodel.databinding.ItemGameBigEventBinding"
                ) as ItemGameBigEventBinding
            }
        val bean = holder.getModel<BigEventBean>()
        //封面
        GlideUtils.displayGameIcon(bean.image, binding.image)
        // Stroking the fill with width 0.7 thickens the title glyphs slightly, giving a bold look
        // without a bold typeface.
        binding.title.paint.style = Paint.Style.FILL_AND_STROKE//实心
        binding.title.paint.strokeWidth = 0.7f//描边宽度
        //标题
        binding.title.text = bean.title
        //内容
        binding.content.text = bean.content

        // Disabling the button in the subscribed state stops it from accepting taps.
        if (bean.userSubscribe == 1) {
            binding.tvBtn.text = "已预约"
            binding.tvBtn.isEnabled = false
            binding.tvBtn.setTextColor(Color.parseColor("#B3B3B3"))
        } else {
            binding.tvBtn.text = "预约"
            binding.tvBtn.setTextColor(Color.WHITE)
            binding.tvBtn.isEnabled = true
            // The 1000 is the minimum gap, in milliseconds, between accepted taps on this button.
            binding.tvBtn.setOnClickListener(BigEventSubscribeClickListener(1000,binding.tvBtn,fragment,bean,holder))
        }
        binding.tvBtn.visibility = if (bean.subscribe == 1) View.VISIBLE else View.GONE
        // Exceptions thrown by the jump are caught here, so they do not leave the click handler.
        binding.root.setOnClickListener {
            try {
                fragment.gameModelInterface.jump3(
                    holder.context,
                    bean.jumpType.toString(),
                    bean.jumpTarget,
                    bean.title
                )
            } catch (e: Exception) {
            }
        }
    }
}

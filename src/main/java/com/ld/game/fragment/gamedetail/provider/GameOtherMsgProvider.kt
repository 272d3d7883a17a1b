/*
 * Binds the other-info footer of a game detail page: update time, version, an optional ICP filing
 * line and a QQ group line with a copy button. The group number comes from the game and falls back
 * to defaults from the game model interface when the game has none. With a non-empty key, the
 * number is colored and made clickable so it opens the group through jumpQQGroup. Without a key,
 * it is shown as plain text.
 */
package com.ld.game.fragment.gamedetail.provider

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.CopyUtils
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R
import common.ext.setLineSpacing

/**
 * 游戏详情页其他信息
 */
class GameOtherMsgProvider : BaseExposeClickItemProvider<MultiItemEntity>() {

    override val itemViewType: Int get() {
        return 1009
    }

    override val layoutId: Int get() {
        return R.layout.game_other_msg
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val data = item as? ModelBean ?: return
        val itemData = data.gameInfoV2 ?: return
        helper.getView<TextView>(R.id.tvTitle).setLineSpacing()
        helper.setText(R.id.tvUpdateTime, "更新时间：" + itemData.updateTime)
        helper.setText(R.id.tvVersion, if (itemData.appVersion.isNotEmpty()) "版本：" + itemData.appVersion else "")
        val icpNumber = helper.getView<TextView>(R.id.tvIcpNumber)
        // An empty ICP number hides the whole line rather than showing the label alone.
        if (itemData.icpNumber.isNotEmpty()) {
            icpNumber.text = "APP备案：" + itemData.icpNumber
            icpNumber.visibility = View.VISIBLE
        } else {
            icpNumber.visibility = View.GONE
        }
        val qqContent = "QQ交流群："
        val qqStringBuilder = SpannableStringBuilder()
        qqStringBuilder.append(qqContent)
        val tv = helper.getView<TextView>(R.id.tvQQ)
        var qqKey = ""
        var qqGroup = ""
        // A non-empty group on the game wins, and its qqKey is then taken as it is even when
        // empty. The default key is read only together with the default group.
        if (itemData.qqGroup.isNotEmpty()) {
            qqGroup = itemData.qqGroup
            qqKey = itemData.qqKey
        } else {
            val defaultQQ = ApplicationUtils.getGameModelInterface().getDefaultQQ()
            // A missing or non-String entry in the defaults map becomes an empty string.
            qqGroup = defaultQQ["defaultGameQqGroup"] as? String ?: ""
            qqKey = defaultQQ["defaultGameQqGroupKey"] as? String ?: ""
        }
        if (qqKey.isNotEmpty()) {
            // len marks where the group number starts: "QQ交流群：" has 6 characters, so both spans
            // run from index 6 to the end of the text.
            val len = qqStringBuilder.length
            qqStringBuilder.append(qqGroup)
            qqStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.C_18C2F0
                    )
                ), len, qqStringBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            qqStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ApplicationUtils.getGameModelInterface()
                        .jumpQQGroup(context, qqKey)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Only the underline is removed, so the link keeps the color from the
                    // ForegroundColorSpan.
                    ds.isUnderlineText = false

                }

            }, len, qqStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A ClickableSpan gets taps only when the TextView has LinkMovementMethod set.
            tv.movementMethod = LinkMovementMethod.getInstance()
        } else {
            qqStringBuilder.append(qqGroup)
        }
        tv.text = qqStringBuilder
        // The whole QQ row is hidden when neither the game nor the defaults supply a group number.
        helper.getView<View>(R.id.groupQQ).visibility = if (qqGroup.isNotEmpty()) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.imageCopy).setOnClickListener {
            // Copies the group number fixed at this bind; the third argument is the message text
            // handed to CopyUtils.
            CopyUtils.copy(context, qqGroup, "复制群号成功")
        }
    }

}

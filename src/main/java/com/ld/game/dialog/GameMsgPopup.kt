/*
 * Fills a bottom popup with one game's details: icon, name, an HTML description and update notes,
 * update time, version, registration number, and a QQ group contact line. All views are bound once
 * in onCreate from the GameInfoV2 given at construction. The description and update blocks are
 * hidden when their text is empty. The QQ group comes from the game itself, or else from the
 * app-wide defaults. When a group key is present, the group number becomes a tappable link, and a
 * copy button always copies whatever group number was chosen.
 */
package com.ld.game.dialog

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ld.commonlib.utils.CopyUtils
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.ScreenUtils
import com.ld.game.entry.GameInfoV2
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R
import com.lxj.xpopup.core.BottomPopupView

import common.ext.applyTextStyle

class GameMsgPopup(context: Context, val gameInfo: GameInfoV2) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_game_msg
    }

    override fun onCreate() {
        super.onCreate()

        GlideUtils.displayImage(gameInfo.icon, findViewById<ImageView>(R.id.image))
        val tvName = findViewById<TextView>(R.id.tvName)
        tvName.applyTextStyle()
        tvName.text = gameInfo.gameName

        findViewById<View>(R.id.imageBack).setOnClickListener {
            dismiss()
        }

        // Entries tagged with type "40010" are apps rather than games
        val isGame = !gameInfo.otherTypeListStr.contains("40010")

        findViewById<View>(R.id.llDesc).visibility =
            if (gameInfo.appContentDesc.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.llUpdate).visibility =
            if (gameInfo.updateContent.isNotEmpty()) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tvTitle).apply {
            applyTextStyle()
            text = if (isGame) "游戏简介" else "应用简介"
        }

        // Html.fromHtml turns the HTML markup into styled text, and trim drops surrounding blank
        // lines so the block has no extra padding.
        findViewById<TextView>(R.id.tvContent).text =
            Html.fromHtml(gameInfo.appContentDesc).trim()

        findViewById<TextView>(R.id.tvUpdate).applyTextStyle()
        findViewById<TextView>(R.id.tvUpdateContent).text =
            Html.fromHtml(gameInfo.updateContent).trim()

        findViewById<TextView>(R.id.tvTitle2).applyTextStyle()

        findViewById<TextView>(R.id.tvUpdateTime).apply {
            text = "更新时间：${gameInfo.updateTime}"
        }

        findViewById<TextView>(R.id.tvVersion).apply {
            // An empty version leaves the view in place with blank text, unlike the registration
            // line below, which is hidden.
            text = if (gameInfo.appVersion.isNotEmpty()) "版本：${gameInfo.appVersion}" else ""
        }

        findViewById<TextView>(R.id.tvIcpNumber).apply {
            if (gameInfo.icpNumber.isNotEmpty()) {
                text = "APP备案：${gameInfo.icpNumber}"
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        val spTv = SpannableStringBuilder().apply {
            this.append("QQ交流群：")
        }

        val tvContact = findViewById<TextView>(R.id.tvQQ)

        var group = ""
        var key = ""

        // A non-empty qqGroup from the game wins, and its own qqKey is taken with it, even if that
        // key is empty.
        if (gameInfo.qqGroup.isNotEmpty()) {
            group = gameInfo.qqGroup
            key = gameInfo.qqKey
        } else {
            // Fall back to the app-wide default QQ group
            ApplicationUtils.getGameModelInterface()
                .getDefaultQQ()
                .let {
                    // A missing or non-String entry in the default map becomes an empty string
                    // rather than failing.
                    group = it["defaultGameQqGroup"] as? String ?: ""
                    key = it["defaultGameQqGroupKey"] as? String ?: ""
                }
        }

        // Without a key the group number is shown as plain text, because the jump needs the key
        // and not the number.
        if (key.isNotEmpty()) {
            // The span starts after the label prefix, so only the group number is coloured and
            // clickable.
            val startIndex = spTv.length
            spTv.append(group)
            spTv.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_18C2F0)),
                startIndex,
                spTv.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spTv.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ApplicationUtils.getGameModelInterface().jumpQQGroup(context, key)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the default link colouring from super but removes the underline.
                    ds.isUnderlineText = false
                }
            }, startIndex, spTv.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A ClickableSpan receives no taps unless the TextView uses a LinkMovementMethod, so
            // it is set only on the clickable branch.
            tvContact.movementMethod = LinkMovementMethod.getInstance()
        } else {
            spTv.append(group)
        }

        tvContact.text = spTv

        // The whole QQ row is hidden when neither the game nor the defaults give a group number.
        findViewById<View>(R.id.groupQQ).visibility =
            if (group.isNotEmpty()) View.VISIBLE else View.GONE

        findViewById<View>(R.id.imageCopy).setOnClickListener {
            CopyUtils.copy(context, group, "复制群号成功")
        }
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 9/10 of the second value from getScreenSize, using integer division;
        // for example, 2000 gives 1800.
        return ScreenUtils.getScreenSize(context)[1] * 9 / 10
    }
}

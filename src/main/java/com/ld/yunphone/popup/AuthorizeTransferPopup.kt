/*
 * Shows a risk warning before entering a cloud phone that someone else authorized or transferred,
 * with isAuthorize choosing the texts, agreement page and preference key. Construction inflates
 * the layout and binds texts, the agreement link and the buttons. Each time it is shown, a
 * countdown keeps the confirm button disabled until it ends. Confirming writes false to the
 * show-dialog preference when the checkbox is ticked, dismisses, and then calls the listener.
 * Dismissing cancels the timer and strips spans from the agreement text, and destroy cancels the
 * timer too.
 */
package com.ld.yunphone.popup

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ld.projectcore.base.view.BaseActivity
import com.ld.projectcore.router.RouteNavigator
import com.ld.projectcore.utils.SpUtil
import com.ld.yunphone.R
import razerdp.basepopup.BasePopupWindow

/**
 * @description 【授权限制使用云手机】【转移限制使用云手机】弹出框
 */
class AuthorizeTransferPopup(
    private val hostActivity: BaseActivity,
    private val isAuthorize: Boolean = false,
    private val callback: EnterDeviceListener,
) : BasePopupWindow(hostActivity) {

    /**
     * Assigned during init by bindAgreement and bindButtons; the countdown and span cleanup use
     * them afterwards.
     */
    private lateinit var agreementView: TextView
    private lateinit var confirmButton: TextView

    /**
     * Non-null only while a countdown is running; onFinish and cancelCountdown reset it to null.
     */
    private var countDownTimer: CountDownTimer? = null

    private val colorText = ContextCompat.getColor(hostActivity, R.color.color_text)
    private val colorRed = ContextCompat.getColor(hostActivity, R.color.color_FF0000)
    private val colorGray = ContextCompat.getColor(hostActivity, R.color.color_999999)
    private val colorDark = ContextCompat.getColor(hostActivity, R.color.color_333333)

    private val disabledBackground = ContextCompat.getDrawable(hostActivity, R.drawable.bg_unable_dialog_bt)
    private val enabledBackground = ContextCompat.getDrawable(hostActivity, R.drawable.bg_dialog_bt)
    private val confirmText = hostActivity.getString(R.string.yun_phone_i_read_enter_device)

    /**
     * setContentView must run first, because every bind method looks up views in that layout.
     */
    init {
        setContentView(R.layout.popup_authorize_transfer)
        bindTexts()
        bindAgreement()
        bindButtons()
    }

    /**
     * Restarting on each show locks the confirm button again whenever the popup is reopened.
     */
    override fun onShowing() {
        super.onShowing()
        startCountdown()
    }

    /**
     * Stopping the timer here keeps it from ticking and re-enabling the button after the popup has
     * closed.
     */
    override fun onDismiss() {
        cancelCountdown()
        clearAgreementSpans()
        super.onDismiss()
    }

    override fun onDestroy() {
        cancelCountdown()
        super.onDestroy()
    }

    /**
     * The authorize variant lists four warnings and the transfer variant lists three.
     */
    private fun bindTexts() {
        findViewById<TextView>(R.id.tv_title).text = "安全风险提示"
        val content = if (isAuthorize)
            "你即将操作使用“他人授权的云手机”，请注意确认授权人的身份信息，"
        else
            "你即将操作使用”他人转移的云手机”，请确认转移人的身份信息，"
        val warning = "切勿在云手机里进行以下操作，谨防上当受骗："
        findViewById<TextView>(R.id.tv_content).text = content.buildColoredText(warning)

        findViewById<TextView>(R.id.tv_sub_content).text = if (isAuthorize) {
            "1.银行、投资理财、炒股、博彩、转账等付款行为\n" +
            "2.任何APP账号密码输入，泄露个人隐私行为\n" +
            "3.访问来源不明网站\n" +
            "4.有任何疑问立即联系星河云手机官方客服\n"
        } else {
            "1.银行、投资理财、炒股、博彩、转账等付款行为\n" +
            "2.访问来源不明网站\n" +
            "3.有任何疑问立即联系星河云手机官方客服"
        }
    }

    /**
     * With a receiver of length n and a warning of length m, characters 0..n get colorText and
     * n..n+m get red; for example, 10 + 5 characters gives [0,10) normal and [10,15) red.
     */
    private fun String.buildColoredText(
        warning: String,
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder(this + warning)
        builder.setSpan(ForegroundColorSpan(colorText), 0, this.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(colorRed),
            this.length,
            builder.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return builder
    }

    private fun bindAgreement() {
        agreementView = findViewById(R.id.tv_agreement)
        agreementView.text = hostActivity.getString(
            if (isAuthorize) R.string.yun_phone_authorize_agreement else R.string.yun_phone_transfer_agreement
        )
        // Opens the web fragment in a common activity, passing the chosen agreement page under the
        // "url" bundle key.
        agreementView.setOnClickListener {
            val url =
                if (isAuthorize) "https://www.cloudphone.example/docs/accredit.html" else "https://www.cloudphone.example/docs/transfer.html"
            val title = if (isAuthorize) "星河云手机授权协议" else "星河云手机转移协议"
            val bundle = Bundle().apply { putString("url", url) }
            hostActivity.jumpCommonActivity(title, RouteNavigator.getWelfareWebFragment().javaClass, bundle)
        }
    }

    private fun bindButtons() {
        val checkBox = findViewById<CheckBox>(R.id.cb_button)
        // Tapping anywhere on the row toggles the checkbox, not just the box itself.
        findViewById<LinearLayout>(R.id.line_check).setOnClickListener { checkBox.toggle() }

        // Cancelling only dismisses; the listener is not called.
        findViewById<TextView>(R.id.btn_left).setOnClickListener { dismiss() }
        confirmButton = findViewById(R.id.btn_right)
        confirmButton.setOnClickListener {
            // The preference is written only when the box is ticked; otherwise it is left
            // unchanged.
            if (checkBox.isChecked) saveDialogShownPref()
            // The listener is notified after dismiss() has been called.
            dismiss()
            callback.readEnterDevice()
        }
    }

    private fun saveDialogShownPref() {
        SpUtil.putBoolean(
            hostActivity,
            if (isAuthorize) "pref_is_show_authorize_security_dialog" else "pref_is_show_transfer_security_dialog",
            false
        )
    }

    /**
     * Any earlier timer is cancelled first, so two timers never drive the same button.
     */
    private fun startCountdown() {
        cancelCountdown()
        val seconds = 5L
        // The 5s label and the disabled state appear at once, before the first tick.
        setCountdownText(seconds)

        countDownTimer = object : CountDownTimer(COUNTDOWN_TOTAL_MS, COUNTDOWN_INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4100 ms remaining shows as 4s.
                setCountdownText(millisUntilFinished / 1000L)
            }

            override fun onFinish() {
                // The field is cleared so a later cancelCountdown has nothing to cancel.
                countDownTimer = null
                resetConfirmButton()
            }
        }.also { it.start() }
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Every tick reapplies the disabled look and state together with the remaining seconds.
     */
    private fun setCountdownText(seconds: Long) {
        confirmButton.setTextColor(colorGray)
        confirmButton.text = "$confirmText(${seconds}s)"
        confirmButton.isEnabled = false
        confirmButton.background = disabledBackground
    }

    /**
     * This is reached only from the timer's onFinish, which restores the enabled look and the
     * plain label.
     */
    private fun resetConfirmButton() {
        confirmButton.setTextColor(colorDark)
        confirmButton.text = confirmText
        confirmButton.isEnabled = true
        confirmButton.background = enabledBackground
    }

    /**
     * Removes spans of every type, but only when the text is Spannable; other text is left
     * untouched.
     */
    private fun clearAgreementSpans() {
        (agreementView.text as? Spannable)?.let { s ->
            s.getSpans(0, s.length, Any::class.java).forEach { s.removeSpan(it) }
        }
    }

    /**
     * Implemented by the host and called after dismissal to continue into the device.
     */
    interface EnterDeviceListener {
        fun readEnterDevice()
    }

    companion object {
        private const val COUNTDOWN_TOTAL_MS = 5100L
        private const val COUNTDOWN_INTERVAL_MS = 1000L
    }
}

/*
 * Shows a game's gift packages and related-activity links, and runs the flow for claiming a gift
 * package. setData fills two RecyclerView adapters from a GameDetailRsp. A click on a gift row's
 * child view either copies a code the user already holds or starts a claim, which receivePackage
 * signs and hands to the presenter. onPackageReceived and handleReceiveState take a claim's result
 * and update the row and the verification dialogs. setDependencies must be called before any gift
 * click or claim, because those paths dereference accountApi and presenter with !!.
 */
package com.ld.recommend.view

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ld.projectcore.base.view.BaseActivity
import com.ld.projectcore.bean.GameDetailRsp
import com.ld.projectcore.bean.PackageInfo
import com.ld.projectcore.login.UserSession
import com.ld.projectcore.router.RouteNavigator
import com.ld.projectcore.router.RouterHelper
import com.ld.projectcore.utils.DeviceUtils
import com.ld.projectcore.utils.ToastUtils
import com.ld.recommend.GameGiftFragment
import com.ld.recommend.GiftDetailFragment
import com.ld.recommend.R
import com.ld.recommend.adapter.GameAboutAdapter
import com.ld.recommend.adapter.GameDetailGiftAdapter
import com.ld.recommend.presenter.GameDetailPresenter
import com.ld.sdk.account.AccountApiImpl

class GameWelfareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Shadows View.getContext with the constructor's context; every Activity cast below requires
     * it to be a BaseActivity.
     */
    private lateinit var context: Context
    private var accountApi: AccountApiImpl? = null
    private var presenter: GameDetailPresenter? = null
    private var gameDetail: GameDetailRsp? = null

    // UI组件
    private var giftView: View? = null
    private var moreText: TextView? = null
    private var activityTitle: TextView? = null
    private var activityRecycler: RecyclerView? = null
    private var gameRecycler: RecyclerView? = null

    // Adapters
    private var giftAdapter: GameDetailGiftAdapter? = null
    private var aboutAdapter: GameAboutAdapter? = null

    // 礼包相关
    private var pendingPackageId = -1
    /**
     * Kept across clicks, so a running SMS countdown survives; pendingPackageId names the package
     * it belongs to, with -1 meaning none.
     */
    private var messageCodeDialog: MessageCodeDialog? = null
    private var codeDialog: CodeDialog? = null

    init {
        // Must run before initViews, which passes context to the LinearLayoutManagers.
        this.context = context
        // Inflated with attachToRoot false and then added explicitly by addView below.
        val view = LayoutInflater.from(context).inflate(R.layout.view_game_welfare, this, false)
        initViews(view)
        addView(view)
    }

    /** 设置依赖 */
    fun setDependencies(accountApi: AccountApiImpl, presenter: GameDetailPresenter) {
        this.accountApi = accountApi
        this.presenter = presenter
    }

    private fun initViews(view: View) {
        giftView = view.findViewById(R.id.view_gift)
        moreText = view.findViewById(R.id.more)
        activityTitle = view.findViewById(R.id.tv_activity)
        activityRecycler = view.findViewById(R.id.rcy_activity)
        gameRecycler = view.findViewById(R.id.rcy_game)

        // The activity list scrolls horizontally and the gift list vertically.
        activityRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        gameRecycler?.layoutManager = LinearLayoutManager(context)

        aboutAdapter = GameAboutAdapter().apply {
            activityRecycler?.adapter = this
        }

        giftAdapter = GameDetailGiftAdapter().apply {
            gameRecycler?.adapter = this
            // Child-view clicks go to the claim-or-copy handler; whole-row clicks open the gift
            // detail page.
            setOnItemChildClickListener { adapter, view, position ->
                handleGiftChildClick(adapter, view, position)
            }
            setOnItemClickListener { adapter, view, position ->
                handleGiftItemClick(adapter, view, position)
            }
        }

        moreText?.setOnClickListener { handleMoreClick(it) }

        aboutAdapter?.setOnItemClickListener { adapter, view, position ->
            handleAboutItemClick(adapter, view, position)
        }
    }


    private fun handleGiftChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Gates run in order: login first, then a bound mobile number, then the already-claimed
        // check.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouteNavigator.openLogin()
            return
        }
        if (TextUtils.isEmpty(accountApi!!.getCurSession().mobile)) {
            ToastUtils.showToast("请先绑定手机号码")
            return
        }

        // position indexes the adapter's data, which holds at most three items when the package
        // list has four or more.
        val info = giftAdapter!!.data[position] as PackageInfo

        // An already-claimed package is only copied; the code is queried from accountApi just when
        // the row has none cached.
        if (accountApi!!.isReceivePackage(info.id) || info.isGit) {
            if (TextUtils.isEmpty(info.package_code)) {
                info.package_code = accountApi!!.querGiftCode(info.id.toString())
            }
            val cm = (context as BaseActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setText(info.package_code)
            ToastUtils.showToast("已复制礼包码")
            return
        }

        val phonecheck = info.phonecheck
        // "0" uses CodeDialog and claims after it succeeds, and "1" uses the SMS dialog; any other
        // value does nothing.
        if (phonecheck == "0") {
            codeDialog = CodeDialog(context)
            codeDialog?.show()
            codeDialog?.setSucceedListener { claimPackage(info, position) }
        } else if (phonecheck == "1") {
            // Example: pending is 12 and package 15 is clicked, so the old dialog is cancelled and
            // dropped. Clicking 12 again while its countdown runs reuses the dialog, and a
            // finished countdown drops it so a fresh one is built.
            if (pendingPackageId != -1 && pendingPackageId != info.id) {
                messageCodeDialog?.cancelTimer()
                messageCodeDialog = null
            } else if (messageCodeDialog != null && messageCodeDialog!!.isCountDownFinished) {
                messageCodeDialog = null
            }
            if (messageCodeDialog == null) {
                // A new dialog is not shown here; the request is sent at once, and
                // handleReceiveState shows the dialog on state "4".
                messageCodeDialog = MessageCodeDialog(context)
                receivePackage(info, "ldmnq", position)
            } else if (!messageCodeDialog!!.isShowing) {
                messageCodeDialog?.show()
            }
            pendingPackageId = info.id

            // The callback is replaced on each click so that it captures the current info and
            // position. onSend resends with the fixed value, and onSubmit sends the typed code.
            messageCodeDialog?.let {
                it.setCallback(object : MessageCodeDialog.CodeCallback {
                    override fun onSend() {
                        receivePackage(info, "ldmnq", position)
                    }

                    override fun onSubmit(code: String) {
                        receivePackage(info, code, position)
                    }
                })
            }
        }
    }

    private fun claimPackage(info: PackageInfo, position: Int) {
        receivePackage(info, "ldmnq", position)
    }

    /**
     * Unlike the child click, this always refreshes the code of a claimed package before opening
     * the detail page with it.
     */
    private fun handleGiftItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val info = giftAdapter!!.data[position] as PackageInfo
        if (accountApi!!.isReceivePackage(info.id) || info.isGit) {
            info.package_code = accountApi!!.querGiftCode(info.id.toString())
        }
        val bundle = Bundle()
        bundle.putParcelable("package", info)
        (context as BaseActivity).jumpCommonActivity("礼包详情", GiftDetailFragment::class.java, bundle)
    }

    /**
     * Opens only when gameDetail is set and non-empty, and passes the full list rather than the
     * three shown; the cast requires an ArrayList at runtime.
     */
    private fun handleMoreClick(view: View) {
        gameDetail?.let { detail ->
            detail.packageInfos?.takeIf { it.isNotEmpty() }?.let {
                val bundle = Bundle()
                bundle.putParcelableArrayList("packageInfos", detail.packageInfos as ArrayList<PackageInfo>)
                (context as BaseActivity).jumpCommonActivity("游戏礼包", GameGiftFragment::class.java, bundle)
            }
        }
    }

    private fun handleAboutItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bundle = Bundle()
        // The url is null when the adapter has no data.
        bundle.putString("url", aboutAdapter?.data?.get(position)?.action_link)
        (context as BaseActivity).jumpCommonActivity("详情", RouterHelper.toWeb().javaClass, bundle)
    }

    /**
     * The signature input joins the values with no separators, e.g. id 12 and gameid 7 start
     * "127…". A null session appends "null". The same timestamp, device id and code also go out as
     * plain parameters next to the digest.
     */
    fun receivePackage(packageInfo: PackageInfo, code: String, position: Int) {
        val currentTime = System.currentTimeMillis()
        StringBuilder().apply {
            append(packageInfo.id)
            append(packageInfo.gameid)
            append(DeviceUtils.getDeviceId(context))
            append(accountApi?.getCurSession()?.sessionId)
            append(code)
            append(currentTime)
            append("SIGN_SALT_PLACEHOLDER")
        }.toString().let { sign ->
            presenter!!.getGift(
                accountApi?.getCurSession()?.sessionId,
                packageInfo.id.toString(),
                packageInfo.gameid.toString(),
                DeviceUtils.getDeviceId(context),
                currentTime.toString(),
                code,
                DeviceUtils.digest(sign),
                position
            )
        }
    }

    /**
     * Three cases: no packages hides the whole gift section; 1–3 hide "more" and show all of them;
     * 5 packages show three rows and "查看全部(5)".
     */
    fun setData(gameDetailRsp: GameDetailRsp) {
        this.gameDetail = gameDetailRsp

        if (gameDetailRsp.packageInfos.isNullOrEmpty()) {
            giftView!!.visibility = View.GONE
        } else if (gameDetailRsp.packageInfos.size < 4) {
            moreText!!.visibility = View.GONE
            giftAdapter?.setNewData(gameDetailRsp.packageInfos)
        } else {
            moreText?.text = "查看全部(${gameDetailRsp.packageInfos.size})"
            giftAdapter?.setNewData(gameDetailRsp.packageInfos?.take(3)?.toMutableList())
        }

        // The title and the list are hidden together when there are no about entries.
        if (gameDetailRsp.gameAboutInfos.isNullOrEmpty()) {
            activityTitle!!.visibility = View.GONE
            activityRecycler!!.visibility = View.GONE
        } else {
            aboutAdapter?.setNewData(gameDetailRsp.gameAboutInfos)
        }
    }

    /**
     * An empty data string is ignored. Otherwise both dialogs close, the row is marked claimed
     * with the returned code, redrawn with a payload, and recorded through accountApi. position
     * must still point at the row that was claimed.
     */
    fun onPackageReceived(data: String, position: Int) {
        if (!TextUtils.isEmpty(data)) {
            ToastUtils.showToast("礼包领取成功")
            if (codeDialog?.isShowing == true) codeDialog?.dismiss()
            if (messageCodeDialog?.isShowing == true) messageCodeDialog?.dismiss()
            messageCodeDialog = null

            giftAdapter!!.data[position].apply {
                isGit = true
                package_code = data
            }
            giftAdapter?.notifyItemChanged(
                position,
                giftAdapter!!.data[position]
            )
            accountApi?.addReceivePackage(
                giftAdapter!!.data[position].id,
                giftAdapter!!.data[position].package_name,
                giftAdapter!!.data[position].package_code,
                giftAdapter!!.data[position].package_content
            )
        }
    }

    fun handleReceiveState(state: String, message: String) {
        // State "4" re-shows the SMS dialog to ask for the code; any other state drops the dialog
        // so the next click starts over, unless it is on screen, where the code can be typed again
        // (a success dismisses it).
        if (state == "4") {
            if (messageCodeDialog?.isShowing == false) {
                messageCodeDialog?.show()
            }
        } else {
            if (messageCodeDialog?.isShowing != true) {
                messageCodeDialog?.cancelTimer()
                messageCodeDialog = null
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message)
            }
        }
    }

    /**
     * Stops the SMS countdown when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        messageCodeDialog?.cancelTimer()
        super.onDetachedFromWindow()
    }

    fun release() {
    }

}

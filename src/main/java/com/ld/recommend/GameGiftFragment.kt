/*
 * Shows the gift packages handed to this fragment in its arguments and lets the user claim a gift
 * code or copy one already claimed. configViews reads the "packageInfos" list and sets up the list
 * and refresh header, and initData gives that list to the adapter and routes row clicks. The "get"
 * button checks login, a bound mobile number and the claimed state, then opens a captcha dialog or
 * an SMS-code dialog depending on phonecheck; other child clicks open the detail page.
 * submitGiftCode sends a signed claim through the presenter, whose replies arrive in getGiftSuc
 * and getGiftStatus. messageCodeDialog is state shared between successive clicks and those
 * presenter callbacks.
 */
package com.ld.recommend

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.projectcore.base.presenter.RxPresenter
import com.ld.projectcore.base.view.BaseFragment
import com.ld.projectcore.bean.CommentRsp
import com.ld.projectcore.bean.GameDetailRsp
import com.ld.projectcore.bean.PackageInfo
import com.ld.projectcore.login.UserSession
import com.ld.projectcore.router.RouteNavigator
import com.ld.projectcore.utils.DeviceUtils
import com.ld.projectcore.utils.ToastUtils
import com.ld.projectcore.view.BaseRefreshHeader
import com.ld.recommend.adapter.GameDetailGiftAdapter
import com.ld.recommend.presenter.GameDetailPresenter
import com.ld.recommend.view.CodeDialog
import com.ld.recommend.view.MessageCodeDialog
import com.ld.sdk.account.AccountApiImpl
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class GameGiftFragment : BaseFragment(), IGameDetailView.view {
    private var giftAdapter: GameDetailGiftAdapter? = null
    /**
     * Kept across clicks so a dialog whose countdown is still running is reused; it is set to null
     * when its countdown has finished, after a successful claim, or on a non-"4" status while
     * hidden.
     */
    private var messageCodeDialog: MessageCodeDialog? = null//信息验证码弹窗
    private var codeDialog: CodeDialog? = null//验证码弹窗
    private  lateinit var presenter:GameDetailPresenter
    /**
     * Stays null when the arguments carry no "packageInfos" list; initData passes whatever this
     * holds to the adapter.
     */
    private var packageInfos: ArrayList<PackageInfo>? = null
    private val accountApi= AccountApiImpl();

    override fun bindRxPresenter(): RxPresenter<*> {
        // The presenter is attached to this fragment, so getGift replies come back through
        // getGiftSuc and getGiftStatus.
        presenter= GameDetailPresenter()
        presenter.attachView(this)
        return presenter
    }

    fun onRetry() {

    }

    override fun getComment(rsp: CommentRsp?) {

    }

    override fun publish(bean: CommentRsp.RecordsBean?, position: Int) {


    }

    override fun deleteComment(first: Int, second: Int) {

    }

    override fun getGameDetail(rsp: GameDetailRsp?) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_recommend
    }

    override fun configViews() {
        giftAdapter = GameDetailGiftAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcy_recommend).layoutManager =
            LinearLayoutManager(getBaseActivity())
        requireView().findViewById<RecyclerView>(R.id.rcy_recommend).adapter = giftAdapter
        packageInfos = arguments?.getParcelableArrayList("packageInfos")
        val refreshHeader = BaseRefreshHeader(baseActivity)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setRefreshHeader(refreshHeader)
    }

    override fun initData() {
        giftAdapter?.setNewData(packageInfos)
        giftAdapter?.setOnItemChildClickListener { adapter, view, position ->
                //领取
                if (view.id == R.id.get) {
                    // Both the login check and the phone-binding check stop the click before any
                    // request is sent.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        RouteNavigator.openLogin()
                        return@setOnItemChildClickListener
                    }
                    if (TextUtils.isEmpty(accountApi.getCurSession().mobile)) {
                        ToastUtils.show("请先绑定手机号码")
                        return@setOnItemChildClickListener
                    }
                    val packageInfo = giftAdapter!!.data[position] as PackageInfo
                    //已领取
                    if (accountApi.isReceivePackage(packageInfo.id) || packageInfo.isGit) {
                        if (TextUtils.isEmpty(packageInfo.package_code)) {
                            packageInfo.package_code = accountApi.querGiftCode(packageInfo.id.toString())
                        }
                        val cmb = getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.text = packageInfo.package_code
                        ToastUtils.show("已复制礼包码")
                        return@setOnItemChildClickListener
                    }
                    // phonecheck "0" opens the captcha dialog and submits with the code "ldmnq"
                    // once it succeeds; "1" runs the SMS flow; any other value does nothing.
                    if (packageInfo.phonecheck == "0") {
                        codeDialog = CodeDialog(getBaseActivity())
                        codeDialog?.show()
                        codeDialog?.setSucceedListener {
                            submitGiftCode(packageInfo, "ldmnq", position)
                        }
                    } else if (packageInfo.phonecheck == "1"){//验证码验证
                        // A dialog whose countdown has finished is not reused; dropping it here
                        // makes the next block build a new one.
                        if (messageCodeDialog?.isCountDownFinished == true) {
                            //重新弹一个
                            messageCodeDialog = null
                        }
                        if (messageCodeDialog == null) {
                            messageCodeDialog = MessageCodeDialog(getBaseActivity())
                            // A new dialog is not shown here: the submit with "ldmnq" asks the
                            // server first, and getGiftStatus shows the dialog on state "4". An
                            // existing dialog is shown again without a new submit.
                            submitGiftCode(packageInfo, "ldmnq", position)
                        } else if (messageCodeDialog?.isShowing == false) {
                            messageCodeDialog?.show()
                        }
                        // The callback is replaced on each click, so send and submit act on the
                        // package and position of the latest click.
                        messageCodeDialog?.setCallback(object : MessageCodeDialog.CodeCallback {
                            override fun onSend() {
                                submitGiftCode(packageInfo, "ldmnq", position)
                            }
                            override fun onSubmit(code: String) {
                                submitGiftCode(packageInfo, code, position)
                            }
                        })
                    }
                } else {
                    // For claimed packages the code is looked up first, so the detail page
                    // receives it inside the parcel.
                    val packageInfo = giftAdapter!!.data[position] as PackageInfo
                    if (accountApi.isReceivePackage(packageInfo.id) || packageInfo.isGit) {
                        packageInfo.package_code = accountApi.querGiftCode(packageInfo.id.toString())
                    }
                    val bundle = Bundle()
                    bundle.putParcelable("package", packageInfo)
                    jumpWithBundle("礼包详情", GiftDetailFragment::class.java, bundle)
                }
            }
    }

    /**
     * The sign string joins id, gameid, device id, session id, code and time in that order,
     * followed by a fixed suffix; for id 12, gameid 34, device M, session S, code "ldmnq" and time
     * 1000, it starts "1234MSldmnq1000". DeviceUtils.digest of that string goes to the presenter
     * together with the same time and code.
     */
    fun submitGiftCode(packageInfo: PackageInfo, code: String, position: Int) {
        val timeTamp = System.currentTimeMillis()
        val id = packageInfo.id
        val gameId = packageInfo.gameid
        val machineCode = DeviceUtils.getDeviceId(getBaseActivity()).toString()
        val signStr =
            id.toString() + gameId + machineCode + accountApi.getCurSession().sessionId + code + timeTamp + "SIGN_SECRET_PLACEHOLDER"
        // position is passed through so that getGiftSuc can update the matching row.
        presenter.getGift(accountApi.getCurSession().sessionId,
            packageInfo.id.toString(),
            packageInfo.gameid.toString(), DeviceUtils.getDeviceId(getBaseActivity()),
            timeTamp.toString(),
            code,
            DeviceUtils.digest(signStr),position)
    }

    override fun getGiftSuc(data: String, position: Int) {
        // An empty code is treated as no result: the dialogs and the row stay unchanged.
        if (!TextUtils.isEmpty(data)) {
            ToastUtils.show("礼包领取成功")
            if (codeDialog?.isShowing == true) {
                codeDialog?.dismiss()
            }
            if (messageCodeDialog?.isShowing == true) {
                messageCodeDialog?.dismiss()
            }
            // Cleared so that the next SMS claim builds a fresh dialog.
            messageCodeDialog=null
            val packageInfo = (giftAdapter!!.data[position] as PackageInfo)
            // The row is marked claimed and redrawn, and addReceivePackage records it so later
            // isReceivePackage checks return true.
            packageInfo.package_code = data
            packageInfo.isGit = true
            //刷新
            giftAdapter?.notifyItemChanged(position, packageInfo)
            accountApi.addReceivePackage(packageInfo.id,packageInfo.package_name,packageInfo.package_code,packageInfo.package_content)
        }
    }

    override fun getGiftStatus(state: String, message: String) {
        // State "4" means the SMS step is needed; any other state shows the message if there is
        // one, and drops the SMS dialog unless it is on screen, where the code can be typed again
        // (a success dismisses it).
        if (state == "4") {
            //开启短信弹窗
            if (messageCodeDialog?.isShowing == false) {
                // When the dialog is null this comparison is null, not false, so nothing is shown.
                messageCodeDialog?.show()
            }
        } else {
            if (messageCodeDialog?.isShowing != true) {
                messageCodeDialog?.cancelTimer()
                messageCodeDialog = null
            }
            //提示
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message)
            }
        }
    }

    override fun onDestroyView() {
        // Stops the SMS dialog's countdown together with the view.
        messageCodeDialog?.cancelTimer()
        super.onDestroyView()
    }
}

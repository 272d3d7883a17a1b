/*
 * Declares the game module's host hooks: an interface whose members mostly default to no-ops or to
 * false, null, 0 or empty values, so an implementation overrides only what its app supports. A few
 * defaults do real work: two forward to LdReportManager, getOaid reads DeviceUtils, and
 * setThemeColor resolves a color resource. Both extra comment entry points feed the nine-argument
 * onComment, so overriding that one overload reroutes them too. setDownloadButtonStyle is built
 * from setThemeColor and setProgressColor. addLoginListener(Runnable) is the only member without a
 * body.
 */
package com.ld.game.interfacewrap

import android.app.Activity
import android.content.Context
import android.view.View
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.brinonex.ld.net.bean.NetResponse
import com.ld.commonlib.interfacewrap.IGameLibInterface
import com.ld.commonlib.utils.DeviceUtils
import com.ld.game.entry.DownloadReportBody
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.PcGamePriceBean
import com.ld.game.bean.Session
import com.ld.game.manager.LdReportManager
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R
import com.ld.phonestore.network.api.ResultDataCallback
import com.ld.phonestore.network.entry.ApiResponse
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.coroutines.flow.Flow

interface IGameModelInterface : IGameLibInterface {
    /**
     * app接口
     */
    fun setReportChannelId(): String {
        // The default reporting channel id is the fixed string "2" until an implementation
        // overrides it.
        return "2"
    }

    fun showShareDialog(
        context: Context?,
        appContext: String?,
        gameName: String?,
        idString: String?,
        gameSltUrl: String?,
        result: Boolean
    ) {

    }

    /**
     * With this default, every caller treats the package as not installed on any device.
     */
    fun isInstalled(deviceId: Int, packageName: String): Boolean {
        return false
    }

    fun writeChannel(deviceId: String?, packetName: String?) {
    }

    fun registerAccountReceiver(context: Context?) {
    }

    fun unRegisterReceiver(context: Context?) {
    }

    fun openWebGame(): Boolean {
        return false
    }

    fun showDestroyDialog() {

    }

    fun cloudFunc() {
    }

    fun recordFunc() {
    }

    fun syncFunc() {
    }

    fun autoClickFunc() {
    }

    fun requestAdEventReport(gameId: String, event: Int, installUrl: String, packageName: String, channel: String?) {
        // Forwards the arguments unchanged to LdReportManager, so an override that does not call
        // super drops this ad event report.
        LdReportManager.requestAdEventReport(gameId, event, installUrl, packageName, channel)
    }

    fun onAdGamePvUa(event: String?, packageName: String?, gameId: String?, downloadUlr: String? = null) {
        LdReportManager.onAdGamePvUa(event, packageName, gameId, downloadUlr)
    }

    fun onBespeak(bespeakId: String?, onSuccess: Runnable? = null, onFailure: Runnable? = null) {

    }

    fun onDownload(gameId: String?, gameName: String?, packageName: String?, downloadUlr: String?) {

    }

    fun onComment(
        context: Context?,
        hint: String,
        flag: Boolean,
        count: Int,
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        block: () -> Unit
    ) {

    }

    /**
     * The older detail page's comment box (its anchor view; primaryId 0 for a comment on the game
     * itself): the comment dialog of the form above.
     */
    fun onComment(
        context: Context?,
        anchor: View?,
        gameId: Int,
        gameName: String?,
        primaryId: Int,
        replyId: Int,
        replyUid: String?,
        block: () -> Unit
    ) {
        // Argument mapping: the hint is fixed, the flag is true only when primaryId is 0, count
        // takes gameId, first takes gameName, second and third take primaryId and replyId as
        // strings, and fourth takes replyUid. For example, gameId 42 with primaryId 0 and replyId
        // 0 gives flag true with "0" and "0". The anchor view is not passed on.
        onComment(context, "写下你的想法...", primaryId == 0, gameId, gameName, primaryId.toString(), replyId.toString(), replyUid, block)
    }

    /** The older detail page's comment entry in its title bar: the comment dialog on the game. */
    fun showInputComment(activity: Activity, content: String?, gameName: String?, gameId: String, icon: String?, top: Boolean) {
        // gameId is parsed with toIntOrNull, so a non-numeric id such as "abc" becomes 0. content
        // and icon are not forwarded, primary and reply are both "0", and the completion block
        // does nothing.
        onComment(activity, "写下你的想法...", top, gameId.toIntOrNull() ?: 0, gameName, "0", "0", null) {}
    }

    fun jumpWeChatMiniGame(context: Context?, game: String?, userName: String?, reportType: Int = 0, gameName: String? = null) {

    }

    fun jumpBindPhone() {

    }

    fun jumpUtils(context: Context, targetType: Any, id: Int, url: String?, title: String, fid: Int = 0) {
    }

    fun jump3(context: Context, targetType: String, value: String?, title: String, fid: Int = 0) {
    }

    fun articleDetailsActivityJump(activity: Context, articleId: String, title: String?) {
    }

    fun articleDetailsActivityJump(activity: Activity, articleId: String, title: String?, slideToComment: Boolean?){

    }

    fun webActivityJumpWebPage(
        context: Context?,
        title: String?,
        id: Int = 0,
        url: String?,
        cardType: String? = null,
        useCurrentActivity: Boolean = false
    ) {
    }

    fun postDetailsActivityStartActivity(context: Context?, postId: Int) {
    }

    fun fragmentContainerActivityJumpPage(
        context: Context?,
        pageConfig: Int,
        vararg pairs: Pair<String, Any?>
    ) {
    }

    fun specialSubjectFragmentJumpDetailsActivity(context: Context?, aboutId: String?, type: Int) {
    }

    fun jumpMoreGame(context: Context?, pageConfig: Int, vararg pairs: Pair<String, Any?>) {
    }

    fun jumpLegendMoreGame(context: Context?, pageConfig: Int, vararg pairs: Pair<String, Any?>) {
    }

    fun jumpToPcGame(context: Context?, gameId: Int, performClick: Boolean = false) {
    }

    fun jumpMiniGame(context: Context?, id: String) {

    }

    fun getHotPlanListView(clickSchemeIntList: List<Int>?, context: Context? = null) {

    }

    fun getLdqNetApi(map: Map<String, Any?>): Flow<NetResponse<List<PcGamePriceBean>>>? {
        return null
    }

    fun getPcGameDownloadDialog(context: Context?, title: String?, content: String?) {

    }

    fun getGameChannel(): String {
        // Joins the inherited getChannelId() and getSunChannelId() with a hyphen. For example,
        // "10" and "3" give "10-3".
        return "${getChannelId()}-${getSunChannelId()}"
    }

    /**
     * An empty string is the default user id, so callers see no user until an implementation
     * overrides this.
     */
    fun getUserId(): String = ""

    fun getCurSession(): Session? {
        return null
    }

    fun getDefaultQQ(): Map<String, Any> {
        // Each call returns a new, empty mutable map.
        return mutableMapOf()
    }

    fun getLoginLiveData(): MutableLiveData<String>? {
        return null
    }

    fun getGameGiftAdapter(): RecyclerView.Adapter<*>? {
        return null
    }

    fun addPreinstallation(deviceId: Int, packageName: String, downloadUrl: String, clearHistory: Boolean) {

    }

    fun getOaid(): String {
        // Reads DeviceUtils.getOAID() on every call, with no caching at this level.
        return DeviceUtils.getOAID()
    }

    fun setDeviceId(): String? {
        return null
    }

    fun reportLdStatistics(appId: Int) {

    }

    //判断设备是否是云手机C端
    fun isLdC(): Boolean {
        return false
    }

    //是否是助手应用
    fun isLdApp(): Boolean {
        return false
    }

    fun reportLoginForWechatMiniGame() {

    }

    fun downloadReport(body: DownloadReportBody, callback: ResultDataCallback<Int>?) {

    }

    fun requestYunAdEventReport(
        deviceId: String?, packetName: String?, gameId: String?, downloadUlr: String?
    ) {

    }

    fun jump(context: Context?, linkType: Int, url: String?) {

    }

    fun jump(context: Context?, linkType: Int, url: String?, title: String?) {

    }

    fun jump(context: Context?, linkType: Int, url: String?, title: String?, cartType: String?) {

    }

    fun getGameCommentFragment(): Fragment {
        // Throws IllegalStateException with no message, so an implementation must override this
        // before any caller asks for the fragment.
        throw IllegalStateException()
    }

    fun getEmptyFragment(): Fragment {
        // Also throws by default, with the same override requirement as getGameCommentFragment.
        throw IllegalStateException()
    }

    fun setBannerNormalIcon(): Int {
        return 0
    }

    fun setBannerSelectIcon(): Int {
        return 0
    }

    fun getCouponDialog(
        fragment: Fragment,
        coupons: List<GameInfoBean.Coupon>?,
        gameId: Int,
        gameName: String
    ): BasePopupView {
        // The default returns an empty bottom popup and ignores the coupons, gameId and gameName.
        // requireContext() throws if the fragment is not attached to a context.
        return BottomPopupView(fragment.requireContext())
    }

    fun nav(context: Context?, uri: String?): Boolean {
        return false
    }

    fun handleBespeak() {

    }

    fun getRecommendBg(): Int = 0

    fun getTypeface(): Typeface? = null
    //检测是不是预约游戏
    fun isBespeak(bespeakType: Int) = false
    //检测是否手机绑定
    fun isBindPhone() = false

    /**
     * Resolves the color resource through the application context on each call.
     */
    fun setThemeColor(): Int =
        ContextCompat.getColor(ApplicationUtils.getApplication(), R.color.C_3CCFFD)

    fun jumpPhoneLoginPage(context: Context?) {

    }

    fun jumpQQGroup(context: Context?, key: String?) {

    }

    fun getThumbGameCommendResult(
        owner: LifecycleOwner?,
        relateId: String?,
        status: Int,
        callback: ResultDataCallback<ApiResponse<String>>?
    ) {

    }

    /**
     * Every implementation must supply this, because it is the only abstract member. Its gameId
     * overload further down does not forward to it.
     */
    fun addLoginListener(runnable: Runnable)


    fun setProgressColor(): Int = 0


    fun setDownloadButtonStyle(): IntArray {
        // Returns an empty array when setThemeColor() yields 0, and otherwise returns [theme,
        // progress]. setThemeColor() is called twice. With the default setProgressColor this gives
        // [theme, 0].
        return if (setThemeColor() == 0) intArrayOf() else intArrayOf(setThemeColor(), setProgressColor())
    }

    fun isLogin(): Boolean = false

    /**
     * The default is a no-op, separate from the abstract single-argument addLoginListener. The
     * runnable is dropped unless this overload is overridden.
     */
    fun addLoginListener(gameId: String, runnable: Runnable){}

    /**
     * The default does nothing, so the first play of a game has no side effect.
     */
    fun handleFirstPlay(gameId: String?) = Unit

    /**
     * With this default, no URL is reported as a navigable scheme.
     */
    fun canNavScheme(url: String?): Boolean = false
}

/*
 * Shares content to QQ and WeChat. shareToQq needs QQ or TIM to be installed and passes Tencent a
 * Bundle with the title, summary, link and a fixed image URL. The WeChat methods create and
 * register an API object and then send either a webpage or a mini program message with a
 * thumbnail. A missing app, or a null bean for the mini program, shows a toast and returns before
 * anything is sent.
 */
package com.ld.projectcore.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.ld.projectcore.AppConstants
import com.ld.projectcore.R
import com.ld.projectcore.base.application.BaseApplication
import com.ld.projectcore.bean.PhoneRsp
import com.ld.projectcore.login.UserSession
import com.ld.sdk.account.AccountApiImpl
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

import java.io.ByteArrayOutputStream

object ShareUtils {
    const val TAG = "ShareUtils"

    @JvmStatic
    fun shareToQq(
        mTencent: Tencent,
        activity: Activity?,
        title: String?,
        targetUrl: String?,
        summary: String?,
        listener: IUiListener
    ) {
        if (!AppUtils.isAppInstalled(AppConstants.qqPackage) && !AppUtils.isAppInstalled(AppConstants.timPackage)) {
            ToastHelper.showToast("未安装QQ")
            return
        }

        val bundle = Bundle()
        bundle.putInt("req_type", 1)
        //分享的标题。
        bundle.putString("title", title)
        //分享的消息摘要。
        bundle.putString("summary", summary)
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", targetUrl)
        //分享的图片URL
        bundle.putString("imageUrl", "https://res.example/share/share_logo.png")
        mTencent.shareToQQ(activity, bundle, listener)
    }

    //非0为朋友圈，0为微信好友
    @JvmStatic
    fun shareToWeChatWebpage(scene: Int, title: String?, webpageUrl: String?, description: String?) {
        // Uses the application instance rather than a caller's context, so the API object is not
        // tied to an activity.
        val context = BaseApplication.getsInstance() as Context
        val iwxapi = WXAPIFactory.createWXAPI(
            context, "YOUR_WECHAT_APP_ID", false
        )
        // 将该app注册到微信
        iwxapi?.registerApp("YOUR_WECHAT_APP_ID")
        // A null API object is handled the same as WeChat not being installed.
        if (!(iwxapi?.isWXAppInstalled()?:false)) {
            ToastHelper.showToast("未安装微信")
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        val msg = WXMediaMessage(webpage)
        // Unlike the mini program path, this thumbnail is neither scaled nor size-checked.
        msg.thumbData = ConvertUtils.bitmap2Bytes(
            BitmapFactory.decodeResource(
                BaseApplication.getsInstance().resources,
                R.drawable.share_logo
            )
        )
        msg.title = title
        msg.description = description
        val req = SendMessageToWX.Req()
        // The current time in milliseconds serves as the transaction id that the SDK uses to match
        // its response to this request.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // Any nonzero scene selects the timeline scene; only 0 sends to a single chat.
        req.scene = if (scene == 0) {
            //分享到好友
            SendMessageToWX.Req.WXSceneSession
        } else {
            //好友圈
            SendMessageToWX.Req.WXSceneTimeline
        }
        iwxapi?.sendReq(req)
    }

    @JvmStatic
    fun shareToWeChatMiniProgram(
        context: Context,
        bean: PhoneRsp.RecordsBean?,
        shareTimeMap: Long
    ) {
        // A null bean stops the share with a toast before any WeChat setup.
        if (bean == null) {
            ToastHelper.showToast("设备信息过期")
            return
        }
        // The passed context is used only for the thumbnail; the API object comes from the
        // application instance.
        val api = WXAPIFactory.createWXAPI(
            BaseApplication.getsInstance() as Context,
            "YOUR_WECHAT_APP_ID",
            false
        )
        api?.registerApp("YOUR_WECHAT_APP_ID")
        if (!(api?.isWXAppInstalled ?: false)) {
            ToastHelper.showToast("未安装微信")
            return
        }
        // The avatar URL and nickname are URL encoded so that characters such as & or = keep the
        // parameters intact.
        val path = StringBuilder("/pages/tabBar/yunPhone/yunPhone?")
        path.append("uid=" + UserSession.getInstance().userId)
        path.append("&token=0000")
        path.append("&deviceId=" + bean.deviceId)
        path.append("&cardType=" + bean.cardType)
        path.append("&role=1")
        path.append("&type=viewver")
        path.append("&shareTimeMap=$shareTimeMap")
        // Logged before the avatar and nickname are appended, so this entry shows only the device
        // part of the path.
        LogUtils.d(TAG, path.toString())
        val session = AccountApiImpl.getInstance().getCurSession()
        // isNullOrBlank leaves out portraiturl when the avatar URL is missing or only whitespace.
        if (!session.avatarUrl.isNullOrBlank()) {
            path.append("&portraiturl=" + Uri.encode(session.avatarUrl))
        }
        // Falls back to userName when nickName is null or empty; the chosen name goes into both
        // the path and the title.
        val nickName = if (TextUtils.isEmpty(session.nickName)) {
            session.userName
        } else {
            session.nickName
        }
        path.append("&nickName=" + Uri.encode(nickName))
        path.append("&state=1")
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = path.toString()
        LogUtils.i(TAG, miniProgram.webpageUrl)
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID"
        miniProgram.path = miniProgram.webpageUrl
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        val msg = WXMediaMessage(miniProgram)
        msg.thumbData = getThumbnailBytes(context)
        msg.title = nickName + "邀请你观看Ta的云手机"
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // Mini program cards are always sent to a single chat, since there is no scene parameter.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api?.sendReq(req)
    }

    /**
     * Decodes yun_phone_share, scales it to 300 by 300 pixels and returns the compressed JPEG
     * bytes. It returns null if the resource is missing, an exception is thrown, or the image
     * stays over the size limit.
     */
    private fun getThumbnailBytes(context: Context): ByteArray? {
        try {
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.yun_phone_share)
                ?: return null
            val thumb = Bitmap.createScaledBitmap(bitmap, 300, 300, true)
            val result = compressThumbnail(thumb)
            bitmap.recycle()
            thumb.recycle()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun compressThumbnail(bitmap: Bitmap): ByteArray? {
        val MaxSize = 128 * 1024
        val baos = ByteArrayOutputStream()
        var quality = 90
        // Quality steps through 90, 80, 70, 60 and 50, stopping at the first one under the cap. If
        // 90 gives 200 KB and 70 gives 120 KB, the loop ends after 70.
        do {
            baos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            quality -= 10
        } while (baos.size() > MaxSize && quality >= 50)
        val result = baos.toByteArray()
        // If even quality 50 stays over 128 KB, null is returned and thumbData is set to null.
        return if (result.size <= MaxSize) result else null
    }
}

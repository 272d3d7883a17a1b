/*
 * Builds and launches a share through the Umeng social SDK from a ShareBean, and supplies a
 * default callback that shows feedback on the sharing activity. share() picks the content: the
 * bitmap in shareBitmip when it is set, otherwise a web link carrying a title, a description and a
 * thumbnail. When the bean has no listener of its own, a MyUMShareListener holding the bean's
 * activity weakly receives the SDK's start, result, error and cancel callbacks, toggling that
 * activity's progress view and showing toasts.
 */
package com.ld.dianquan.utils;

import android.text.TextUtils;

import com.ld.dianquan.R;
import com.ld.dianquan.base.ShareBean;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.utils.image.PicUrlUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

public class ShareUtils {

    public void share(ShareBean shareBean) {
        // A null bean returns at once, so no share starts and no callback fires.
        if (shareBean == null) {
            return;
        }

        UMShareListener listener = shareBean.listener == null ? new MyUMShareListener(shareBean.activity) : shareBean.listener;
        ShareAction share = new ShareAction(shareBean.activity)
                .setPlatform(shareBean.platform)
                .setCallback(listener);

        // A bitmap takes precedence; shareUrl, title, desc, picPath and icon are then not read at
        // all.
        if (shareBean.shareBitmip != null) {
            share.withMedia(new UMImage(shareBean.activity, shareBean.shareBitmip));
        } else {

            UMWeb web = new UMWeb(shareBean.shareUrl);
            web.setTitle(shareBean.title);
            UMImage image;
            // Thumbnail rule: with an empty picPath the bean's icon resource is used, where -1
            // selects the app's share logo (icon -1 gives ic_share_logo, icon 5 gives resource 5);
            // otherwise picPath is first mapped through PicUrlUtils.getOriginalPicPath.
            if (TextUtils.isEmpty(shareBean.picPath)) {
                image = new UMImage(shareBean.activity, shareBean.icon == -1 ? R.drawable.ic_share_logo : shareBean.icon);
            } else {
                image = new UMImage(shareBean.activity, PicUrlUtils.getOriginalPicPath(shareBean.picPath));
            }
            web.setThumb(image);
            web.setDescription(shareBean.desc);
            share.withMedia(web);

        }
        share.share();
    }

    /**
     * 自定义分享的Listener
     */
    public static class MyUMShareListener implements UMShareListener {

        /**
         * Held weakly so a pending SDK callback does not keep a finished activity in memory; get()
         * may then return null, which every callback checks before touching the progress view.
         */
        private WeakReference<BaseActivity> mReference;

        public MyUMShareListener(BaseActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
            if (mReference != null && mReference.get() != null)
                mReference.get().showProgress("正在加载...");
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            if (mReference != null && mReference.get() != null)
                mReference.get().hideProgress();
            // The toast is shown even when the activity is gone, since it does not need the
            // reference.
            ToastUtils.showSingleToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable error) {
            if (mReference != null && mReference.get() != null)
                mReference.get().hideProgress();

            // The not-installed case is recognised only by the error message containing that text;
            // WEIXIN and WEIXIN_CIRCLE share one toast, QQ gets its own, and any other platform a
            // generic one, while every other error, including a null error or message, falls to
            // the retry toast.
            if (error != null && error.getMessage() != null && error.getMessage().contains("没有安装应用")) {
                if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ToastUtils.showSingleToast("请先下载微信");
                } else if (media == SHARE_MEDIA.QQ) {
                    ToastUtils.showSingleToast("请先下载QQ");
                } else {
                    ToastUtils.showSingleToast("没有安装应用");
                }
            } else {
                ToastUtils.showSingleToast("分享出错, 请重试");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            if (mReference != null && mReference.get() != null)
                mReference.get().hideProgress();
            ToastUtils.showSingleToast("取消分享");
        }
    }
}

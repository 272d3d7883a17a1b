/*
 * Shares through an Umeng ShareAction to the platform named in a ShareBean, sending either an
 * image when a bitmap is set or a web link with title, description and thumbnail. When the bean
 * has no listener, MyUMShareListener shows a progress indicator on start, hides it on result,
 * error or cancel, and toasts the outcome.
 */
package com.ld.projectcore.utils;

import android.text.TextUtils;

import com.ld.projectcore.R;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.ShareBean;
import com.ld.projectcore.img.PicUrlUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

public class ShareUtils {
    public void share(ShareBean shareBean) {
        if (shareBean==null)return;

        ShareAction shareAction = new ShareAction(shareBean.activity);
        shareAction.setPlatform(shareBean.platform)
                .setCallback(shareBean.listener == null ? new MyUMShareListener(shareBean.activity) : shareBean.listener);
        // A bitmap takes precedence: when it is set, shareUrl, title, desc, picPath and icon are
        // ignored.
        if (shareBean.shareBitmip != null) {
            //图片分享
            UMImage image = new UMImage(shareBean.activity, shareBean.shareBitmip);
            shareAction.withMedia(image);
        } else {
            //网页分享
            UMWeb web = new UMWeb(shareBean.shareUrl);
            web.setTitle(shareBean.title);
            // Thumbnail choice: a non-empty picPath is resolved through PicUrlUtils; otherwise
            // icon is used as a drawable id, with -1 meaning the default logo. For example,
            // picPath "" with icon -1 gives ic_share_logo.
            web.setThumb(TextUtils.isEmpty(shareBean.picPath) ? new UMImage(shareBean.activity, shareBean.icon == -1 ? R.drawable.ic_share_logo : shareBean.icon) : new UMImage(shareBean.activity, PicUrlUtils.getOriginalPicPath(shareBean.picPath)));  //缩略图
            web.setDescription(shareBean.desc);
            shareAction.withMedia(web);
        }
        shareAction.share();
    }

    /**
     * 第三方分享监听
     */
    public static class MyUMShareListener implements UMShareListener {
        /**
         * Held weakly so a pending share does not keep the activity alive; once it is gone, the
         * callbacks skip the progress calls but still show their toasts.
         */
        private WeakReference<BaseActivity> mReference;

        public MyUMShareListener(BaseActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

            if (mReference != null && mReference.get() != null) {
                mReference.get().showProgress("正在加载...");
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (mReference != null && mReference.get() != null) {
                mReference.get().hideProgress();
            }
            ToastUtils.showSingleToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mReference != null && mReference.get() != null) {
                mReference.get().hideProgress();
            }
            // Only an error message containing this text counts as "app not installed"; a null or
            // other message falls through to the generic retry toast. WEIXIN and WEIXIN_CIRCLE
            // share one prompt.
            if (t.getMessage() != null && t.getMessage().contains("没有安装应用")) {
                if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ToastUtils.showSingleToast("请先下载微信");
                } else if (platform == SHARE_MEDIA.QQ) {
                    ToastUtils.showSingleToast("请先下载QQ");
                } else {
                    ToastUtils.showSingleToast("没有安装应用");
                }
            } else {
                ToastUtils.showSingleToast("分享出错, 请重试");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (mReference != null && mReference.get() != null) {
                mReference.get().hideProgress();
            }
        }
    }
}

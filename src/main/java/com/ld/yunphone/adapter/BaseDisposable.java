/*
 * Binds cloud-phone records in a recycler list. Each bind makes sure a cloud-device connection
 * exists for the row and refreshes its token. Helper methods load card and device icons and fetch,
 * render and cache screenshot previews. Rx subscriptions from preview requests are collected in
 * one CompositeDisposable, which the owner releases through disposeAll or disposeAtLeast. A static
 * list of device ids, shared by all instances, records which devices were already sent the ADB
 * store request, and the construction time gates that request on one channel. Recycled rows have
 * their Glide load cleared.
 */
package com.ld.yunphone.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.cloudsdk.entity.TransportType;
import com.ld.lib_sdk.DeviceConnector;
import com.ld.lib_sdk.listener.OnConnectDeviceFailure;
import com.ld.lib_sdk.listener.OnConnectDeviceSuccess;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.GlideFacade;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.img.LoadCallback;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.AdbUtils;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ContextUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.service.HWFactory;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDisposable extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> implements LoadMoreModule {
    private final static String TAG = "YUN-BaseQuickAdapter";
    /**
     * Created lazily by addDisposable and set to null on dispose, so a later addDisposable starts
     * a fresh container instead of adding to a disposed one.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Last request time per device id, in uptimeMillis, read and written only by
     * isDuplicateRequest.
     */
    private HashMap<Integer, Long> clickMap;
    /**
     * Shared Glide options for loadPreviewImage: the error drawable serves as both placeholder and
     * failure image, with no disk cache and no animation.
     */
    private com.bumptech.glide.request.RequestOptions requestOptions;
    /**
     * elapsedRealtime at construction; requestPreview compares it against the current time to keep
     * resending the ADB uninstall during the first 3000 ms.
     */
    private long startTime;
    // 已发起过 ADB 请求的云机 id
    private static final List<String> pendingAdbDeviceIds = new ArrayList<>();
    @Override
    protected  void convert(BaseViewHolder2 baseViewHolder2, PhoneRsp.RecordsBean o) {
        PhoneRsp.RecordsBean item = o;
        // Every bind goes through the connection check, so scrolling a row into view is what
        // creates or refreshes its device link.
        ensureDeviceConnected(baseViewHolder2, item);
    }


    @Override
    public void onViewRecycled(BaseViewHolder2 holder) {

        // clearImage also calls super.onViewRecycled, so the base recycling still runs once per
        // recycled view.
        clearImage(holder);
    }


    // 渲染预览图时决定选用哪种加载方式
    boolean isFadeEnabled() {
        // With false, renderPreviewWithTransform loads portrait shots through loadBytesConditional
        // and landscape shots through the faded loader with true. A subclass returning true swaps
        // which orientation takes which loader.
        return false;
    }

    public BaseDisposable(int layoutResId) {
        super(layoutResId);
        requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.placeholder(R.drawable.bg_phone_error);
        requestOptions.error(R.drawable.bg_phone_error);
        requestOptions.skipMemoryCache(false);
        requestOptions.dontAnimate();
        requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        startTime = SystemClock.elapsedRealtime();
    }

    public void disposeAll() {
        // A threshold of 0 always passes the size check, so any existing container is disposed.
        disposeAtLeast(0);
    }

    /**
     * Disposes every tracked subscription only when at least num are held; below that count they
     * all stay alive. For example, with 3 held, disposeAtLeast(5) does nothing and
     * disposeAtLeast(3) clears all of them.
     */
    public void disposeAtLeast(int num) {
        if (compositeDisposable != null && compositeDisposable.size() >= num) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * 停止加载图片且清除view上的我图片
     */
    public void clearImage(BaseViewHolder2 baseViewHolder2) {
        ImageView icon = (ImageView) baseViewHolder2.getViewOrNull(R.id.img); // an empty or header row has none
        if (icon != null) {
            // Cancels any pending request for the view and releases its resource before the holder
            // is reused for another row.
            GlideFacade.with(icon.getContext().getApplicationContext()).clear(icon);
        }
        super.onViewRecycled(baseViewHolder2);
    }

    public static void showCardIcon(int type, ImageView img) {
        img.setVisibility(View.VISIBLE);
        String url = CardTypeManager.getCardImage(type);
        // An empty URL from CardTypeManager means this type has no icon, so the view is blanked
        // and removed from layout rather than left showing a stale image.
        if (!url.isEmpty()) {
            ImageLoader.loadImage(img.getContext(), url, img);
        } else {
            img.setImageResource(android.R.color.transparent);
            img.setVisibility(View.GONE);
        }
    }
    protected void showDeviceIcon(PhoneRsp.RecordsBean recordsBean,ImageView img) {
        img.setVisibility(View.VISIBLE);
        // A per-device icon takes precedence. Only when it is empty does the card-type image
        // decide, with the same hide-on-empty rule as showCardIcon.
        if(!TextUtils.isEmpty(recordsBean.deviceIcon)){
            ImageLoader.loadImage(img.getContext(), recordsBean.deviceIcon, img);
        }else{
            String url = CardTypeManager.getCardImage(recordsBean.cardType);
            if (!url.isEmpty()) {
                ImageLoader.loadImage(img.getContext(), url, img);
            } else {
                img.setImageResource(android.R.color.transparent);
                img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike showCardIcon, the URL goes to the loader even when it is empty, and the view is never
     * hidden.
     */
    public static void showCardIconOnly(int type, ImageView img) {
        img.setVisibility(View.VISIBLE);
        String url = CardTypeManager.getCardImage(type);
        ImageLoader.loadImage(img.getContext(), url, img);
    }

    /**
     * A second request for the same device within 500 ms counts as a duplicate, but only when the
     * item already holds a cached preview in bg. A duplicate does not update the stored time. For
     * example, with bg set, requests at 1000 and 1400 ms return true for the second, while
     * requests at 1000 and 1600 ms return false.
     */
    private boolean isDuplicateRequest(PhoneRsp.RecordsBean item) {
        if (clickMap == null) clickMap = new HashMap<>();
        long time = SystemClock.uptimeMillis();
        if (clickMap.containsKey(item.deviceId)) {
            Long lastClick = clickMap.get(item.deviceId);
            if (lastClick != null && (time - lastClick <= 500) && item.bg != null) {
                return true;
            }
        }
        clickMap.put(item.deviceId, time);
        return false;
    }

    /**
     * 请求云机截图预览。
     * <p>
     * 成功时渲染截图并缓存，失败时渲染 PhoneRsp 中已保存的截图。
     */
    public void requestPreview(PhoneRsp.RecordsBean item, int scale, int quality, ImageView imageView, boolean isCache, int width, int height) {
        LogUtils.d(TAG, "preview start, deviceId=" + item.deviceId + ", scale=" + scale + ", quality=" + quality);


        // On this channel, the uninstall command is sent when the device is not yet listed, or at
        // any time within 3 s of construction, and the screenshot is skipped for that call. During
        // those first 3 s, each call resends the command and appends the id again. After that, a
        // listed device goes straight to the screenshot.
        if (ChannelHelper.is12107Channel) {
            if( !pendingAdbDeviceIds.contains(String.valueOf(item.deviceId)) || (SystemClock.elapsedRealtime() - startTime)<3000) {
                AdbUtils.uninstallXdStore(String.valueOf(item.deviceId), item.publicIp, item.accessPort, new RequestCallback() {
                    @Override
                    public void onResult(long l, String s) {
                    }
                });
                pendingAdbDeviceIds.add(String.valueOf(item.deviceId));
                LogUtils.e(TAG, "preview skipped, waiting for ADB uninstall, deviceId=" + item.deviceId);
                return;
            }
        } else {
            // Other channels send the revert command once per device id per process and still go
            // on to the screenshot in the same call.
            if( !pendingAdbDeviceIds.contains(String.valueOf(item.deviceId)) ){
                AdbUtils.revertXdStore(String.valueOf(item.deviceId), item.publicIp, item.accessPort, new RequestCallback() {
                    @Override
                    public void onResult(long l, String s) {
                    }
                });
                pendingAdbDeviceIds.add(String.valueOf(item.deviceId));
                LogUtils.e(TAG, "preview delayed, ADB install requested, deviceId=" + item.deviceId);
            }
        }
        // The screenshot subscription joins the composite, so disposeAll cancels it. On success
        // the bytes are rendered and then passed to cachePreviewImage. On failure, the previously
        // stored item.bg, which may be null, is rendered instead.
        addDisposable(HWFactory.getInstance().screenCap(String.valueOf(item.deviceId), scale, quality, true, (data, throwable) -> {
            if (throwable == null) {
                LogUtils.i(TAG, "preview callback success, deviceId=" + item.deviceId + ", bytes=" + (data != null ? data.length : 0));
                renderPreview(data, item, imageView, isCache, width, height);
                addDisposable(HWFactory.getInstance().cachePreviewImage(data, String.valueOf(item.deviceId)));
            } else {
                LogUtils.w(TAG, "preview callback failed, deviceId=" + item.deviceId + ", error=" + throwable.getMessage() + ", useCached=" + (item.bg != null));
                renderPreview(item.bg, item, imageView, isCache, width, height);
            }
        }));
    }

    public void renderPreview(byte[] data, PhoneRsp.RecordsBean item, ImageView imageView, boolean isCache, int width, int height) {
        renderPreviewWithTransform(data, item, imageView, isCache, null, width, height);
    }

    /**
     * @param loadCallback 加载回调，可为null
     */
    public void renderPreviewWithTransform(byte[] data, PhoneRsp.RecordsBean item, ImageView imageView, boolean isCache, LoadCallback loadCallback, int width, int height) {
        // Stored before the tag check, so even a skipped render updates the cached preview that
        // the failure path of requestPreview falls back on.
        item.bg = data;

        // Renders only if the view is still tagged with this item's position and is not flagged as
        // guide, which drops results that arrive after the view was rebound to another row. Both
        // tags are unboxed here, so they must be set on the view.
        if (((Integer) imageView.getTag(R.id.glide_key_id)) == item.position && !((Boolean) imageView.getTag(R.id.glide_key_is_guide_id))) {

            LogUtils.d(TAG, "preview render, deviceId=" + item.deviceId + ", bytes=" + (data == null ? 0: data.length));

            if (isFadeEnabled()) {
                if (isLandscape(data)) {
                    ImageLoader.loadBytesConditional(getContext(), data, imageView, isCache, width, height, loadCallback);
                } else {
                    ImageLoader.loadBytesConditionalFaded(getContext(), data, imageView, isCache, width, height, loadCallback, false);
                }
            } else {
                if (!isLandscape(data)) {
                    ImageLoader.loadBytesConditional(getContext(), data, imageView, isCache, width, height, loadCallback);
                } else {
                    ImageLoader.loadBytesConditionalFaded(getContext(), data, imageView, isCache, width, height, loadCallback, true);
                }

            }
        } else {
            LogUtils.e(TAG, "preview render skipped, image tag mismatch, deviceId=" + item.deviceId + ", position=" + item.position);
        }
    }


    public void loadPreviewImage(byte[] bytes, ImageView img) {
        // Skips the load when the adapter's context can no longer be used for Glide.
        if (ContextUtils.isInvalid(getContext())) {
            return;
        }
        // Center-crops, rounds corners by 10 px and cross-fades over 500 ms. A custom target sets
        // the drawable itself and tags the view with the source bytes.
        GlideFacade.with(getContext()).asDrawable().apply(requestOptions).load(bytes).transform(new Transformation[]{new CenterCrop(), new RoundedCorners(10)})
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(500)).into(new SimpleTarget<Drawable>() {


                    @Override
                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                        img.setTag(R.id.glide_key_id, bytes);
                        img.setImageDrawable(resource);

                    }


                });
    }

    public void setSampledBitmap(byte[] item, ImageView imageView) {
        try {
            // 获取位图的宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass decodes only the bounds, so outWidth and outHeight are read without
            // allocating pixels.
            BitmapFactory.decodeByteArray(item, 0, item.length, options);

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            int viewHeight = imageView.getMeasuredHeight();
            int viewWidth = imageView.getMeasuredWidth();
            int inSampleSize = 1;
            // The sample size is the larger of the floored image-to-view ratios. For example,
            // 1080x1920 into a 270x480 view gives 4 and 4, so the image decodes at 270x480. Images
            // no larger than the view keep a sample size of 1.
            if (imageHeight > viewHeight || imageWidth > viewWidth) {
                int heightScale = (int) Math.floor(imageHeight / (float) viewHeight);
                int widthScale = (int) Math.floor(imageWidth / (float) viewWidth);
                inSampleSize = Math.max(heightScale, widthScale);
            }

            // 调整缩放比例
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(item, 0, item.length, options);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Any decode failure leaves the error drawable in place of the preview.
            e.printStackTrace();
            imageView.setImageResource(R.drawable.bg_phone_error);
        }
    }

    /**
     * 是否为横屏
     */
    public static boolean isLandscape(byte[] bitmapBytes) {
        // Null bytes count as portrait.
        if (bitmapBytes == null) {
            return false;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        // Bounds-only decode. The result is true when the decoded width exceeds the height, so
        // 1920x1080 gives true and 1080x1920 gives false.
        BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapBytes), null, option);
        int imageHeight = option.outWidth;
        int imageWidth = option.outHeight;
        return imageHeight > imageWidth;
    }

    protected void ensureDeviceConnected(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        LogUtils.i(TAG, "device handle  :"+item.deviceId+DeviceManager.INSTANCE.getDevice(String.valueOf(item.deviceId)));
        Device device = DeviceManager.INSTANCE.getDevice(String.valueOf(item.deviceId));
        String token = UserSession.getInstance().getToken();
        // A deviceId of 0 matches neither branch, so such a record gets no connection and no token
        // refresh.
        if (device == null && item.deviceId != 0) {
            // 创建设备连接
            LogUtils.i(TAG, "create device:" + item.deviceId);
            LogUtils.w(TAG, "uid: "+UserSession.getInstance().getUserId());
            LogUtils.w(TAG, "token: "+(TextUtils.isEmpty(UserSession.getInstance().getToken()) ? "empty" : "***"));
            LogUtils.w(TAG, "clientType: "+ BaseApplication.isEmulator);


            // Without an IP and a port no connector can be built, so the row stays unconnected and
            // the next bind tries again.
            if(TextUtils.isEmpty(item.publicIp)){
                LogUtils.w(TAG,item.deviceId+" ip empty");
                return;
            }
            if(TextUtils.isEmpty(item.accessPort)){
                LogUtils.w(TAG,item.deviceId+" port empty");
                return;
            }
            if (DeviceManager.INSTANCE.getDevice(String.valueOf(item.deviceId)) == null) {
                // The connector uses the row's id, IP and port; accessPort must parse as an
                // integer, or Integer.valueOf throws. On success, the token read at bind time is
                // pushed to the new device; failures are only logged.
                DeviceConnector deviceConnector = new DeviceConnector()
                        .setDeviceId(String.valueOf(item.deviceId))
                        .setIp(item.publicIp)
                        .setPort(Integer.valueOf(item.accessPort))
                        .setSuccessListener(new OnConnectDeviceSuccess() {
                            @Override
                            public void onSuccess(Device device) {
                                device.updateToken(token);
                                LogUtils.i(TAG, "create device success :"+item.deviceId+ "refresh token");
                            }
                        }).setFailureListener(new OnConnectDeviceFailure() {
                            @Override
                            public void onFailure(Long code, String msg) {
                                LogUtils.w(TAG, "create device failed:"+item.deviceId+",aLong:"+code+",s:"+msg);
                            }
                        });

                // isFlagDK forces TCP; otherwise the SDK's default transport is used, logged as
                // udp.
                if(AppConstants.isFlagDK){
                    deviceConnector.setTransportType(TransportType.Tcp);
                    LogUtils.d(TAG, item.deviceId+", tcp");
                }else {
                    deviceConnector.setTransportType(TransportType.Default);
                    LogUtils.d(TAG, item.deviceId+", udp");
                }
                deviceConnector.connect();

            }
        } else if (device != null && item.deviceId != 0) {
            // A device that is already registered just receives the current session token on every
            // bind.
            device.updateToken(token);
            LogUtils.i(TAG, "refresh token");
            LogUtils.i(TAG, "device:" + item.deviceId);
            LogUtils.w(TAG, "uid: "+UserSession.getInstance().getUserId());
            LogUtils.w(TAG, "token: "+(TextUtils.isEmpty(UserSession.getInstance().getToken()) ? "empty" : "***"));
            LogUtils.w(TAG, "clientType: "+ BaseApplication.isEmulator);
        }
    }
}

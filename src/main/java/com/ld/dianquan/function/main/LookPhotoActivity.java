/*
 * Shows the image paths passed in the launch intent as swipeable pages, with a "current/total"
 * indicator, and can save a long-pressed image to the photo album once write-storage permission is
 * granted. The static start helpers put the path array and start index into extras. initData reads
 * them back, or finishes at once if there are none. It then installs PhotoPagerAdapter, which
 * reuses PhotoView instances through cachedViews instead of building a new one for every page.
 * Saving fetches the image file through Glide on rxManager, copies it into
 * Constants.IMAGE_SAVE_DIR and asks the media scanner to index the copy.
 */
package com.ld.dianquan.function.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.view.v;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.common.FileUtils;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.core.Constants;
import com.ld.dianquan.core.presenter.BasePresenter;
import com.ld.dianquan.utils.image.ImageLoader2;

import i.a.x0.g_2;

import lib.log.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class LookPhotoActivity extends BaseActivity {

    @BindView(R.id.vp_look_photo)
    ViewPager mVpLookPhoto;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;

    private String[] photoPaths;
    /**
     * Pool of detached PhotoViews: the three-argument a() adds each removed page's view here and
     * the two-argument a() takes the first one back out. The tap-to-finish listeners are set only
     * when a view is first created, and they stay on the view while it is reused.
     */
    private LinkedList<PhotoView> cachedViews;
    public static final String EXTRA_PHOTO_PATH = "photoPath";
    public static final String EXTRA_POSITION = "position";

    @Override
    public int getLayoutId() {
        return R.layout.act_look_photo;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void initData() {
        Intent intent = super.getIntent();
        photoPaths = intent.getStringArrayExtra(EXTRA_PHOTO_PATH);
        // With no paths the activity closes before any adapter exists, so the adapter and
        // saveImage can assume photoPaths holds at least one entry.
        if (photoPaths == null || photoPaths.length == 0) {
            super.finish();
            return;
        }
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        cachedViews = new LinkedList<>();
        mVpLookPhoto.setAdapter(new PhotoPagerAdapter());
        mVpLookPhoto.setCurrentItem(position);
        //设置指示器
        mTvIndicator.setText(getString(R.string.look_number, position + 1, photoPaths.length));
        // The callback b receives the new page position and rewrites the indicator in the same way
        // as at startup.
        mVpLookPhoto.addOnPageChangeListener(new ViewPager.m_2() {
            @Override
            public void b(int position) {
                mTvIndicator.setText(getString(R.string.look_number, position + 1, photoPaths.length));
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    /**
     * @param context  上下文
     * @param position 点击的图片位置
     * @param photoUrl 图片URL集合
     */
    public static void start(Context context, int position, String... photoUrl) {
        Intent intent = new Intent(context, LookPhotoActivity.class);
        intent.putExtra(EXTRA_PHOTO_PATH, photoUrl);
        // A negative index becomes 0. An index past the end is passed through unchanged.
        intent.putExtra(EXTRA_POSITION, position < 0 ? 0 : position);
        context.startActivity(intent);
    }

    /**
     * @param context   上下文
     * @param photoUrls 图片URL集合
     */
    public static void startFromFirst(Context context, String... photoUrls) {
        start(context, 0, photoUrls);
    }

    /**
     * @param context   上下文
     * @param position  点击的图片位置
     * @param photoUrls 图片URL集合
     */
    public static void startWithList(Context context, int position, ArrayList<String> photoUrls) {
        // A null list starts nothing. An empty list still starts the activity, which then finishes
        // itself in initData.
        if (photoUrls == null) {
            return;
        }
        start(context, position, photoUrls.toArray(new String[photoUrls.size()]));
    }

    /**
     * 显示图片的适配器
     */
    private class PhotoPagerAdapter extends v {

        /**
         * 返回 ViewPager 的总页数
         *
         * @return 总页数
         */
        @Override
        public int a() {
            // The page count equals the number of paths, so every position the pager asks for is a
            // valid index.
            return photoPaths == null ? 0 : photoPaths.length;
        }


        /**
         * 1.建立当前页面
         * 2.往ViewPager中加入必要内容
         */
        @Override
        public Object a(ViewGroup container, int position) {
            PhotoView photoView;
            // A pooled view is reused when one is available. Otherwise a new one is built, and
            // tapping on or outside the photo closes the viewer.
            if (cachedViews.size() == 0) {
                photoView = new PhotoView(container.getContext());
                //点击调触发的操作
                photoView.setOnPhotoTapListener((views, x, y) -> LookPhotoActivity.this.finish());
                photoView.setOnOutsidePhotoTapListener(view -> LookPhotoActivity.this.finish());
            } else {
                photoView = cachedViews.removeFirst();
            }
            //保存图片
            photoView.setOnLongClickListener(v -> {
                LookPhotoActivity.this.requestPermission(permission -> {
                    if (permission.b) {
                        saveImage(position);
                    } else if (permission.c) {
                        ToastUtils.showPermissionDenied();
                    } else {
                        ToastUtils.showPermissionDenied();
                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return false;
            });
            //添加数据等
            ImageLoader2.display(photoView, photoPaths[position % photoPaths.length]);
            // 添加View 到ViewPager
            container.addView(photoView);
            return photoView;
        }

        /**
         * 销毁Item时回调
         */
        @Override
        public void a(ViewGroup container, int position, Object object) {
            // The removed view goes back into cachedViews so the next page created can reuse it.
            PhotoView photoView = (PhotoView) object;
            container.removeView(photoView);
            cachedViews.add(photoView);
        }

        @Override
        public boolean a(View view, Object object) {
            // The object returned for a page is the PhotoView itself, so a page matches a view
            // only by identity.
            return object == view;
        }
    }

    public void saveImage(int position) {
        String[] items = {"保存到手机"};
        android.support.v7.app.d_2.a builder = new android.support.v7.app.d_2.a(mContext);
        builder.a(items, (dialog, which) -> {
            //保存图片到本地
            String path = ImageLoader2.getImageUrl(photoPaths[position]);
            rxManager.subscribe(i.a.l_2.n(path).v(s -> copyToAlbum((File) com.bumptech.glide.d_2.a(mContext).b(s).e(Integer.MIN_VALUE, Integer.MIN_VALUE).get())), (g_2<Object>) o -> {
                if (TextUtils.isEmpty(o.toString())) {
                    ToastUtils.show("保存失败");
                } else {
                    //刷新图库
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + o.toString())));
                    ToastUtils.show("保存在" + o.toString());
                }
            }, throwable -> ToastUtils.show("保存失败"));
        }).c();
    }

    /**
     * Returns null for a missing or zero-length source. Otherwise it copies the file to
     * IMAGE_SAVE_DIR under a name built from the current milliseconds plus ".jpg", and returns the
     * new path only if the copy exists afterwards.
     */
    private String copyToAlbum(File file) {

        if (file == null || !file.exists() || file.length() <= 0) {
            return null;
        }

        Logger.log(Long.valueOf(System.currentTimeMillis()));
        boolean exists;
        String fileName = System.currentTimeMillis() + ".jpg";

        // 拷贝图片
        String toPath = Constants.IMAGE_SAVE_DIR + "/" + fileName;
        File toFile = new File(toPath);
        FileUtils.copy(file, toFile);
        exists = toFile.exists();

        if (exists) {
            return toPath;
        } else {
            return null;
        }
    }
}

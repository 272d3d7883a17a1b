/*
 * Full-screen viewer for one or more images given as path strings. The static startActivity
 * helpers pack the paths and a start position into the intent, and initData reads them back to
 * feed a ViewPager through LookPhotoAdapter. The adapter recycles PhotoViews through mViewCache.
 * Tapping a photo or the area around it closes the viewer, and a text indicator shows the current
 * page as a 1-based index over the total.
 */
package com.ld.base.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ld.base.R;
import com.ld.base.utils.ImageLoader;
import com.ld.base.widget.ViewPagerFixed;
import com.luck.picture.lib.photoview.OnOutsidePhotoTapListener;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 查看大图的Activity
 */

public class LookPhotoActivity extends Activity {
    /**
     * Intent extra holding a String[] of image paths.
     */
    public static final String PHOTO_PATH = "photoPath";
    /**
     * Intent extra holding the 0-based page to open first.
     */
    public static final String PHOTO_POSITION = "position";
    private String[] mPhotoPath;
    private ViewPagerFixed mVpLookPhoto;
    private TextView mTvIndicator;
    /**
     * PhotoViews released by destroyItem wait here until instantiateItem reuses them, so a new
     * view is created only when none is free.
     */
    private LinkedList<PhotoView> mViewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is added before super.onCreate and setContentView, so the
        // window has it before any content is laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_look_photo);

        mVpLookPhoto = (ViewPagerFixed) findViewById(R.id.vp_look_photo);
        mTvIndicator = (TextView) findViewById(R.id.tv_indicator);

        initData();
    }

    /**
     * @param context
     * @param photoPath 图片路径，…表示多张
     */
    public static void startActivity(Context context, int position, String... photoPath) {
        Intent intent = new Intent(context, LookPhotoActivity.class);

        intent.putExtra(PHOTO_PATH, photoPath);
        // Negative positions are clamped to 0; a position past the last image is not checked here.
        intent.putExtra(PHOTO_POSITION, Math.max(position, 0));

        context.startActivity(intent);
    }

    /**
     * @param context
     * @param photoPath 图片路径，…表示多张
     */
    public static void startActivity(Context context, String... photoPath) {
        // Opens at the first image.
        startActivity(context, 0, photoPath);
    }

    public static void startActivity(Context context, int position, ArrayList<String> photoPath) {
        // A null list starts nothing. An empty list still starts the activity, which then finishes
        // itself in initData.
        if (photoPath == null) {
            return;
        }
        String[] paths = photoPath.toArray(new String[photoPath.size()]);
        startActivity(context, position, paths);
    }

    public void initData() {
        Intent intent = getIntent();
        mPhotoPath = intent.getStringArrayExtra(PHOTO_PATH);

        // Missing or empty paths close the viewer at once, before any adapter is set.
        if (mPhotoPath == null || mPhotoPath.length == 0) {
            super.finish();
            return;
        }

        int position = intent.getIntExtra(PHOTO_POSITION, 0);

        // Must exist before the adapter is attached, because instantiateItem reads it for every
        // page it creates.
        mViewCache = new LinkedList<>();

        mVpLookPhoto.setAdapter(new LookPhotoAdapter());
        mVpLookPhoto.setCurrentItem(position);

        // The text comes from the look_number string with a 1-based index; for example, position 0
        // of three paths formats as 1 and 3.
        mTvIndicator.setText(getString(R.string.look_number, position + 1, mPhotoPath.length));

        // Keeps the indicator in step with swipes, using the same format.
        mVpLookPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTvIndicator.setText(getString(R.string.look_number, position + 1, mPhotoPath.length));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private class LookPhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Returns 0 while mPhotoPath is unset.
            return mPhotoPath == null ? 0 : mPhotoPath.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view;
            // Tap listeners are attached only to newly created views; recycled views keep the ones
            // they already have. As a result, a tap on or around any photo finishes the activity.
            if (mViewCache.size() == 0) {
                view = new PhotoView(container.getContext());
                view.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                view.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {//添加点击窗口外
                    @Override
                    public void onOutsidePhotoTap(ImageView imageView) {
                        finish();
                    }
                });
            } else {
                view = mViewCache.removeFirst();
            }

            // The index is reduced modulo the path count, which keeps it inside the array. A
            // recycled view gets the new image loaded into it.
            ImageLoader.loadImage(mPhotoPath[position % mPhotoPath.length], view, 0);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PhotoView view = (PhotoView) object;
            container.removeView(view);
            // The removed view goes back into the cache for the next instantiateItem.
            mViewCache.add(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return object == view;
        }
    }
}

/*
 * Full-screen pager that shows one or more images, opened through start with a starting index.
 * initData reads the paths from the intent and finishes at once when there are none. Otherwise it
 * attaches an adapter that reuses PhotoView pages and keeps a current-of-total indicator in step
 * with paging. A tap on or outside the image closes the screen. A long press offers a save action:
 * it downloads the image through Glide, copies it into AppConstants.dianquanDir and asks the media
 * scanner to index the copy.
 */
package com.ld.projectcore.img;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ld.projectcore.R;
import com.ld.projectcore.R2;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.utils.FileUtils2;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.utils.ContextUtils;
import com.ld.projectcore.view.LdViewPagerFixed;
import com.luck.picture.lib.photoview.PhotoView;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 查看大图
 */

public class LookPhotoActivity extends BaseActivity {
    @BindView(R2.id.vp_look_photo)
    LdViewPagerFixed mVpLookPhoto;
    @BindView(R2.id.tv_indicator)
    TextView mTvIndicator;

    public final static String EXTRA_PHOTO_PATH = "photoPath";
    public final static String EXTRA_POSITION = "position";

    public static void start(Context context, int position, String... path) {
        Intent intent = new Intent(context, LookPhotoActivity.class);
        intent.putExtra(EXTRA_PHOTO_PATH, path);
        // Negative positions become 0, so -3 opens the first image; larger values reach
        // setCurrentItem unchanged.
        intent.putExtra(EXTRA_POSITION, position < 0 ? 0 : position);
        context.startActivity(intent);
    }

    public static void start(Context context, String... path) {
        start(context, 0, path);
    }

    public static void start(Context context, int position, ArrayList<String> path) {
        // A null list opens nothing; an empty list still starts the activity, which then finishes
        // itself in initData.
        if (path == null) {
            return;
        }
        start(context, position, path.toArray(new String[path.size()]));
    }

    public static void start(BaseActivity context, int position, List<String> path) {
        if (path == null) {
            return;
        }
        start(context, position, path.toArray(new String[path.size()]));
    }


    private String[] photoPaths;
    /**
     * Views that destroyItem removes wait here until instantiateItem hands them out again, so
     * paging reuses pages instead of creating a view for each one.
     */
    private LinkedList<PhotoView> recycledViews;

    @Override
    protected void initStatusBar() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_ld_look_photo;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return new RxPresenter();
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
        Intent intent = super.getIntent();
        photoPaths = intent.getStringArrayExtra(EXTRA_PHOTO_PATH);
        // Finishing here is needed because the adapter and the indicator both index into
        // photoPaths.
        if (photoPaths == null || photoPaths.length == 0) {
            super.finish();
        } else {
            int position = intent.getIntExtra(EXTRA_POSITION, 0);
            recycledViews = new LinkedList<>();
            mVpLookPhoto.setAdapter(new PhotoPagerAdapter());
            mVpLookPhoto.setCurrentItem(position);
            // The page listener is added after setCurrentItem, so the first indicator text is set
            // directly; starting at position 2 of 5 paths passes 3 and 5 to look_number.
            mTvIndicator.setText(getString(R.string.look_number, position + 1, photoPaths.length));
            mVpLookPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mTvIndicator.setText(getString(R.string.look_number, position + 1, photoPaths.length));
                }
            });
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoPaths == null ? 0 : photoPaths.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view;
            // Tap listeners are set only when a view is created, since they do not depend on the
            // page. The long-click listener is set on every use because it captures this page's
            // position.
            if (recycledViews.size() == 0) {
                view = new PhotoView(container.getContext());
                view.setOnPhotoTapListener(this::onPhotoTap);
                view.setOnOutsidePhotoTapListener(this::onOutsideTap);
            } else {
                view = recycledViews.removeFirst();
            }
            view.setOnLongClickListener(v -> onLongPress(position, v));
            // getCount equals photoPaths.length, so the modulo leaves position unchanged; page 3
            // of 5 loads photoPaths[3].
            ImageUtils.loadRemote(view, photoPaths[position % photoPaths.length]);
            container.addView(view);
            return view;
        }

        private void onPhotoTap(ImageView imageView, float x, float y) {
            finish();
        }

        private void onOutsideTap(ImageView view) {
            finish();
        }

        private boolean onLongPress(int position, View view) {
            showOptionsDialog(position);
            // Returning false leaves the long click unconsumed.
            return false;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
            recycledViews.add((PhotoView) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is its PhotoView, so an identity check matches a page to its view.
            return obj == view;
        }
    }

    public void showOptionsDialog(int position) {
        String[] items = {"保存到手机"};
        // The list has a single item, so any choice saves the image at position.
        new AlertDialog.Builder(mContext).setItems(items, (dialog, which) -> saveImage(position, dialog, which)).show();
    }

    private void saveImage(int position, DialogInterface dialog, int which) {
        String glideUrl = ImageUtils.normalizeUrl(photoPaths[position]);
        // The download runs through the presenter's subscription, and an error (also a null
        // result) shows the failure. The result is the saved path, or an empty value if nothing
        // was saved.
        mPresenter.subscribe2(Flowable.just(glideUrl).map((url) -> {
            return downloadToCache(glideUrl, url);
        }), (Consumer<Object>) this::onSaveFinished, throwable -> ToastHelper.showToast("保存失败"));
    }

    private String downloadToCache(String glideUrl, String url) throws Exception {
        // When the context can no longer be used, the result is an empty string, which
        // onSaveFinished reports as a failure.
        if (ContextUtils.isInvalid(mContext))
            return "";
        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the source file is
        // fetched unscaled. get() blocks until the download finishes or throws, and a throw
        // reaches the error handler.
        return copyToAlbum(GlideFacade.with(mContext).download(glideUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
    }

    private void onSaveFinished(Object result) throws Exception {
        if (TextUtils.isEmpty(result.toString())) {
            ToastHelper.showToast("保存失败");
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + result.toString())));
            ToastHelper.showToast("保存在" + result.toString());
        }
    }

    private String copyToAlbum(File image) {
        // Only an existing, non-empty download is copied; otherwise the result is null.
        if (image != null && image.exists() && image.length() > 0) {
            com.orhanobut.logger.Logger.d(System.currentTimeMillis());
            // The file name is the current time in milliseconds followed by .jpg.
            String imgName = System.currentTimeMillis() + ".jpg";
            String goalFilePath = AppConstants.dianquanDir + "/" + imgName;
            File goalFile = new File(goalFilePath);
            FileUtils2.copyFile(image, goalFile);
            // The path is returned only if the copy actually produced the file.
            if (goalFile.exists()) {
                return goalFilePath;
            }
        }
        return null;
    }
}

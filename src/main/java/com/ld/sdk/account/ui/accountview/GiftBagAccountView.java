/*
 * Builds the gift bag tab and loads its gift list from AccountDataManager on a background thread.
 * Each item's icon comes from a PNG cache on external storage or, failing that, is downloaded from
 * its URL and cached. A progress dialog covers the load, and when it ends a Runnable posted to the
 * Handler created in initView dismisses it, sets the empty image and attaches a GiftBagAdapter.
 * Icons are stored on each GiftBagInfo before the adapter exists, so rows bind with them already
 * set.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.account.api.AccountDataManager;
import com.ld.sdk.account.entry.info.GiftBagInfo;
import com.ld.sdk.common.util.DialogHelper;
import com.prilalor.charge.util.UrlHashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class GiftBagAccountView extends BaseAccountView {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    ImageView bkEmptyView;//为空白时显示的背景图片

    public GiftBagAccountView(Context context, View.OnClickListener onClickListener, boolean hasVipCardEntry) {
        super(context);
        initView(context, onClickListener,hasVipCardEntry);
    }

    @Override
    public void resetView() {

    }

    @Override
    public String getTitle() {
        return "礼包";
    }

    public void initView(Context context, OnClickListener listener, boolean hasVipCardEntry) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View giftBagView = inflater.inflate(getResources().getIdentifier("ld_account_giftbag", "layout", context.getPackageName()), this);
        bkEmptyView = (ImageView) giftBagView.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
        recyclerView = (RecyclerView) giftBagView.findViewById(getResources().getIdentifier("recyclerView", "id", context.getPackageName()));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // new Handler() binds to the looper of the calling thread, so this view must be built on a
        // thread with a looper, normally the main thread, for the posted UI work to run there.
        setGiftBagView(new Handler());

        // The empty state is set right away from the current list and set again after loading;
        // INVISIBLE, unlike GONE, keeps the image's layout space.
        List list = AccountDataManager.getInstance().getGiftBagList();
        if (list == null || list.isEmpty()) {
            bkEmptyView.setVisibility(View.VISIBLE);
        } else {
            bkEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the icon of the named installed package, or null when the lookup fails for any
     * reason, including an unknown package name.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = null;
        try {
            pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null or empty URL, on a bad URL or I/O failure, or when the bytes do not
     * decode to an image; the stream and connection are released in finally either way.
     */
    static Bitmap getNetworkBitmap(String urlString)
    {
        InputStream is = null;
        HttpURLConnection conn = null;
        Bitmap b1 = null;
        if(urlString==null||urlString.equals("")) return null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            b1 = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try{
                if(is!=null)
                    is.close();
                if(conn!=null)
                    conn.disconnect();
            }catch(IOException e){
            }
        }
        return b1;
    }

    /**
     * Null until the first getRootPath call, then the icon directory without a trailing slash.
     */
    private String mRootPath;

    /**
     * 获取图标缓存目录
     */
    final String getRootPath() {
        if (mRootPath == null) {
            // mkdir creates one level only, so the parent folder is made before its icon
            // subfolder.
            String path = Environment.getExternalStorageDirectory()+"/prilalor";
            File file = new File(path);
            if (!file.exists())
                file.mkdir();
            mRootPath = path+"/icon";
            file = new File(mRootPath);
            if (!file.exists())
                file.mkdir();
        }
        // The trailing slash lets callers append a file name directly.
        return mRootPath+"/";
    }
    static boolean saveBitmap(String file,Bitmap bitmap){
        try {
            File _f = new File(file);
            // An existing file is removed so the PNG is written fresh; quality 100 has no effect
            // for lossless PNG. Any failure is logged and returns false.
            if (_f.exists()) _f.delete();
            _f.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
            out.close();
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setGiftBagView(final Handler handler) {
        final List list = AccountDataManager.getInstance().getGiftBagList();
        // With a null list no dialog appears and no adapter is set, leaving the empty image that
        // initView shows.
        if (list == null)
            return;
        final Dialog dialog = DialogHelper.showProgress(getContext(), "", false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    GiftBagInfo info = (GiftBagInfo) list.get(i);
                    // Items without an icon URL are skipped and later show the app icon in the
                    // adapter.
                    if (info.iconUrl == null)
                        continue;
                    // The cache name is the hashed URL plus .png, so the same URL maps to the same
                    // file on every load.
                    String iconFile = getRootPath()+ UrlHashUtil.hashUrl(info.iconUrl)+".png";
                    if (new File(iconFile).exists()) {
                        info.icon = BitmapFactory.decodeFile(iconFile);
                    } else {
                        info.icon = getNetworkBitmap(info.iconUrl);
                        // Only successful downloads are cached; a failed one leaves icon null and
                        // is tried again on the next load.
                        if (info.icon != null)
                            saveBitmap(iconFile, info.icon);
                    }
                }
                // This post happens after the whole loop, so the dialog stays up until every icon
                // has been read or fetched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (list == null || list.isEmpty())
                            bkEmptyView.setVisibility(View.VISIBLE);
                        else
                            bkEmptyView.setVisibility(View.INVISIBLE);

                        adapter = new GiftBagAdapter(GiftBagAccountView.this, list);
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        });
        thread.start();
    }
}

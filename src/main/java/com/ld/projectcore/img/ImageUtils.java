/*
 * Loads images into ImageViews from URL strings, files or resource ids. The URL loaders first pass
 * the string through normalizeUrl; most loads then go through ImageLoader.withDefaultIcon, so
 * default_icon appears while loading and on error. buildResizedUrl and normalizeUrl rewrite or
 * strip a size segment that runs from a '!' up to a '.' in non-http paths. saveScreenshot writes a
 * bitmap into a yunScreenshot folder, through MediaStore on Android 10 and above or straight to
 * external storage below that, and returns a message naming the saved path.
 */
package com.ld.projectcore.img;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ld.projectcore.R;
import com.ld.projectcore.utils.ContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

	public static final int placeholderColor = R.color.white;

	/**
	 * Both logo methods forward to loadImage. What shows while loading and on error comes from
	 * withDefaultIcon inside loadImage.
	 */
	public static void loadLogo(ImageView imageView, final String url){
		loadImage(imageView,url,R.drawable.logo);
	}

	public static void loadLogoPlaceholder(ImageView imageView, final String url) {
		loadImage(imageView,url,R.drawable.logo);
	}

	public static void loadImage(ImageView imageView, final String url, int resource){
		// Normalizes the URL before the context check, so a null or empty URL is passed on
		// unchanged.
		String loadUrl = normalizeUrl(url);
		if (ContextUtils.isInvalid(imageView.getContext())) return;
		ImageLoader.withDefaultIcon(GlideFacade.with(imageView.getContext())
			.load(loadUrl))
			.into(imageView);
	}

	// 加载网络图片
	public static void loadRemote(ImageView imageView, final String url){
		String remoteUrl = normalizeUrl(url);
		if (ContextUtils.isInvalid(imageView.getContext())) return;
		// Shares the request path of loadWithRequestBuilder, with the URL already normalized.
		loadWithRequestBuilder(GlideFacade.with(imageView.getContext()),imageView,remoteUrl);
	}

	public static void loadFile(ImageView imageView, final File file){
		if (ContextUtils.isInvalid(imageView.getContext())) return;
		ImageLoader.withDefaultIcon(GlideFacade.with(imageView.getContext())
			.load(file))
			.into(imageView);
	}

	/**
	 * 加载有ID值类型图片
	 */
	public static void loadResource(ImageView imageView, final int rid){
		if (ContextUtils.isInvalid(imageView.getContext())) return;
		ImageLoader.withDefaultIcon(GlideFacade.with(imageView.getContext())
			.load(Integer.valueOf(rid)))
			.into(imageView);
	}


	/**
	 * Despite its name, it takes a RequestManager and starts the load itself, with default_icon as
	 * placeholder and error.
	 */
	public static void loadWithRequestBuilder(RequestManager requestBuilder,ImageView imageView,final String url){
		ImageLoader.withDefaultIcon(requestBuilder
			.load(url))
			.into(imageView);
	}


	public static void loadWithListener(ImageView iv, String url, RequestListener<Bitmap> listener) {
		// Uses the logo drawable as both placeholder and error.
		loadWithListenerAndSize(iv, url, listener, R.drawable.logo, R.drawable.logo);
	}

	public static void loadWithListenerAndSize(ImageView iv, String url, RequestListener<Bitmap> listener,
										int placeholder,int error) {
		// Loads as a Bitmap so the listener receives Bitmap callbacks. There is no context
		// validity check on this path.
		String loadUrl = normalizeUrl(url);
		// Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value, so the bitmap is decoded at its full
		// size rather than at the view's size.
		Glide.with(iv.getContext())
			.asBitmap()
			.listener(listener)
			.load(loadUrl)
			.apply(new RequestOptions()
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
				.override(Integer.MIN_VALUE,Integer.MIN_VALUE)
				.error(error)
				.placeholder(placeholder) )
			.into(iv);
	}



	//调整图片大小
	public static String buildResizedUrl(int width, int height, String url) {
		// Null or empty input and full http URLs are returned as they are. A zero width or height
		// returns null.
		if (TextUtils.isEmpty(url)) {
			return null;
		} else if (url.contains("http")) {
			return url;
		} else if (width == 0 || height == 0) {
			return null;
		} else {
			// The segment between the first '!' and the first '.' is replaced with "WxH". For
			// example, 200, 300 and "img!100x100.jpg" give "img!200x300.jpg". Because
			// String.replace swaps every occurrence, the same text elsewhere in the path is
			// changed too.
			int startIndex = url.indexOf("!");
			int endIndex = url.indexOf(".");
			// A path with no '!', or with nothing between '!' and the first '.', is returned
			// unchanged.
			if (startIndex < 0 || endIndex <= startIndex+1) {
				return url;
			} else {
				String newUrl = url.replace(url.substring(startIndex+1, endIndex), width + "x" + height);
				if (newUrl.contains("http")) {
					return newUrl;
				} else {
					return newUrl;
				}
			}
		}
	}

	/**
	 * Same as loadImage but calls Glide.with directly and does no context validity check.
	 */
	public static void loadPlain(ImageView imageView, String url) {
		String loadUrl = normalizeUrl(url);
		ImageLoader.withDefaultIcon(Glide.with(imageView.getContext())
			.load(loadUrl))
			.into(imageView);
	}


	public static String normalizeUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		} else {
			url = url.replace(" ","");
		}
		if (url.contains("http://")) {
			url = url.replace("http://", "https://");
		}
		if (url.contains("http")) {
			return url;
		} else {
			// For a non-http path, the text from '!' up to the last '.' is removed, leaving the
			// dot. For example, "a!200x300.jpg" becomes "a.jpg". A '!' at index 0 is not removed,
			// because startIndex must be above 0.
			int startIndex = url.indexOf("!");
			int endIndex = url.lastIndexOf(".");
			if (startIndex > 0 && endIndex > 0) {
				return url.replace(url.substring(startIndex, endIndex), "");
			} else {
				return url;
			}
		}
	}

	/**
	 * Picks the storage path by API level. The bitmap is recycled on both paths, so the caller
	 * must not use it after this call.
	 */
	public static String saveScreenshot(Bitmap bitmap, String fileName, Context c){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return ImageUtils.saveToMediaStore(bitmap,fileName,c);
		} else {
			return ImageUtils.saveToExternalStorage(bitmap,fileName,c);
		}
	}

	/**
	 * Writes a JPEG at quality 100 to <external storage>/yunScreenshot/fileName, creating the
	 * folder if it is missing. Returns the saved-to message, or "" when opening or writing the
	 * file fails.
	 */
	private static String saveToExternalStorage(Bitmap bitmap, String fileName, Context c){
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File fileDir = new File(filePath, "yunScreenshot");
		if (!fileDir.exists()){
			fileDir.mkdirs();
		}
		File file = new File(fileDir,fileName);
		String toast = "";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			// The media scanner broadcast lets the gallery index the new file.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
			c.sendBroadcast(intent);
			toast = c.getString(R.string.toast_save_picture_to) + " " + fileDir.getAbsolutePath() + "/" + fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			toast = "";
		} catch (IOException e) {
			e.printStackTrace();
			toast = "";
		} finally {
			// Recycles even on failure. The finally block then closes the stream if it was opened.
			bitmap.recycle();
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return toast;
	}

	/**
	 * Inserts a MediaStore row under DCIM/yunScreenshot, writes a PNG into it, then clears the
	 * pending flag. Exceptions are printed, not thrown.
	 */
	private static String saveToMediaStore(Bitmap bitmap, String fileName, Context c){
		ContentValues values = new ContentValues();
		// 关联路径参数
		values.put(MediaStore.MediaColumns.RELATIVE_PATH,
			Environment.DIRECTORY_DCIM + File.separator + "yunScreenshot");
		// 关联文件名
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		// 关联文件类型
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
		// IS_PENDING 1 keeps other apps from seeing the entry until its bytes are written.
		values.put(MediaStore.MediaColumns.IS_PENDING, 1);
		ContentResolver resolver = c.getContentResolver();
		// 获取uri， 增加（想uri表中添加一个条目）
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		OutputStream os = null;
		try {
			if (uri == null) {
				// The thrown IOException is caught below, so a failed insert skips the write and
				// still falls through to the returned message.
				throw new IOException("Failed to insert");
			}
			// 对图片进行存储
			os = resolver.openOutputStream(uri);
			// 调用Bitmap的compress方法，写入输出流
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
				// clear() makes the update send only the two fields below, not the insert's path,
				// name and type again.
				values.clear();
				// 还原为0，标识其他软件可以操作该图片了
				values.put(MediaStore.MediaColumns.IS_PENDING, 0);
				// A null DATE_EXPIRES removes the expiry that a pending entry carries, so the
				// finished image is kept.
				values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
				resolver.update(uri, values, null, null);
			} else {
				throw new IOException("Failed to compress");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			bitmap.recycle();
			try {
				if (os != null) {
					// 关闭输出流
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The returned path is built from the external storage root plus DCIM/yunScreenshot, not
		// read from the inserted uri.
		String toast = c.getString(R.string.toast_save_picture_to);
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
			Environment.DIRECTORY_DCIM + "/yunScreenshot";
		return toast + " " + filePath + "/" + fileName;
	}
}

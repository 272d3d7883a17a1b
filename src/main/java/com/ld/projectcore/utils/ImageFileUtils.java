/*
 * Blocking helpers that fetch a URL through Glide and return the resulting file, or null when
 * anything throws.
 */
package com.ld.projectcore.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * des:加载图片工具
 */
public class ImageFileUtils {





    /**
     * 创建下载图片文件
     */
    public static File downloadFile(Context context, String url){
        // submit().get() blocks the calling thread until Glide finishes; any failure, including an
        // interrupted wait, is printed and turned into a null return.
        try {
            File file = Glide.with(context)
                    .asFile()
                    .load(url)
                    .submit()
                    .get();
            return file;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 创建下载图片文件
     */
    public static File downloadOriginalFile(Context context, String url){
        try {
            // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL value, so the source is
            // fetched at its original size.
            File file = Glide.with(context)
                    .download(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            return file;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


}

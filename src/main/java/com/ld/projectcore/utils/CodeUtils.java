/*
 * Makes a picture check: createBitmap picks a random four-character code, keeps it in the shared
 * instance and draws it on a bitmap, so getCode then returns what the newest picture shows.
 */
package com.ld.projectcore.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The picture check of the gift dialog: each createBitmap draws a new four-character code, which getCode returns.
 */
public class CodeUtils {

    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final CodeUtils instance = new CodeUtils();

    private final Random random = new Random();
    /**
     * Empty until the first createBitmap; each call replaces it, so only the newest picture's code
     * is kept.
     */
    private String code = "";

    public static CodeUtils getInstance() {
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        // Stored before drawing, so getCode and the picture always agree.
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#EEEEEE"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Letters step 44 px from x=20 (20, 64, 108, 152) on a baseline of 55 to 69, so each
            // one sits a little higher or lower.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 44, 55 + random.nextInt(15), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}

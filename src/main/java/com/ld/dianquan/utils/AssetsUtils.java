/*
 * Reads JSON stored as the first entry of a zip in the app's assets and turns it into typed
 * objects with Gson; getEmoji applies this to Emoji.json.zip as a list of strings.
 */
package com.ld.dianquan.utils;

import android.content.res.AssetManager;

import com.blankj.utilcode.util.CloseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.dianquan.App;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

public class AssetsUtils {

    public static List<String> getEmoji() throws IOException {
        Type type = new TypeToken<List<String>>() {}.getType();
        return getFile("Emoji.json.zip", type);
    }

    public static <T> T getFile(String filePath, Type type)  throws IOException {
        AssetManager assetManager = App.getsInstance().getAssets();
        InputStream inputStream = assetManager.open(filePath);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        // Positions the stream at the first entry; only that entry is read, and any later entries
        // are ignored.
        zipInputStream.getNextEntry();
        Scanner scanner = new Scanner(zipInputStream, "UTF-8");
        // The "\A" delimiter matches only at the start of input, so next() returns the whole entry
        // as one token; an empty entry throws NoSuchElementException.
        String stringInputStream = scanner.useDelimiter("\\A").next();
        // Closing the Scanner also closes the zip stream it wraps.
        scanner.close();
        T ResultList = new Gson().fromJson(stringInputStream, type);
        CloseUtils.closeIO(zipInputStream);
        CloseUtils.closeIO(inputStream);
        return ResultList;
    }
}

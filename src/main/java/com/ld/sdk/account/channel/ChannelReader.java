package com.ld.sdk.account.channel;

import android.content.Context;

import java.io.File;
import java.util.zip.ZipFile;

/** Reads the channel written into the APK's zip comment ("channel-subchannel"), or "". */
public class ChannelReader {

    public static String readChannel(Context context) throws Exception {
        try (ZipFile zip = new ZipFile(new File(context.getApplicationInfo().sourceDir))) {
            String comment = zip.getComment();
            return comment == null ? "" : comment.trim();
        }
    }
}

/*
 * Starts a VIEW intent for the URL, with the title as an extra, in a new task.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link of the account pages in the browser. */
public class Utils {
    public static void intentBrowser(Context context, String url, String title) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // Needed when the context is not an activity; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app handles the link.
        context.startActivity(intent);
    }
}

/*
 * Routes a link string or Uri to an in-app screen. Every nav overload ends in the four-argument
 * Uri version. http, https and www schemes open a web page, either in the system browser or in the
 * in-app container. ldzs links with host nav are split by their first path segment into the home,
 * tab, game and bbs handlers, and any other scheme returns false with no toast. Each handler
 * reports whether it knew the second-level path: an unknown ldzs link shows an unsupported-link
 * toast, and an exception from a handler goes to ServerLinkException for reporting. The class is a
 * lazily created singleton with no per-call state.
 */
package com.ld.base.client.nav;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ld.projectcore.utils.BrowserUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.game.utils.StringUtils;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.base.view.activity.FragmentContainerActivity;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.activity.SpecialSubjectActivity;

import java.util.List;
import com.ld.game.constant.PageConfig;

public class InternalLinkHelper {

    /**
     * Query key whose value VALUE_BROWSER_SYSTEM makes handleWeb pass the link to the system
     * browser instead of the in-app web page.
     */
    public static final String KEY_BROWSER = "browser";

    public static final String KEY_URL = "url";

    /**
     * Query key for a page title, read by handleWeb and by the article case of handleNavGame.
     */
    public static final String KEY_TITLE = "title";

    /**
     * Query keys read by handleNavGame: id is parsed as an int for detail and subject and kept as
     * a string for article, and aboutId names a subject.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_SUBTYPE = "subtype";
    public static final String KEY_ABOUT_ID = "aboutId";
    public static final String KEY_type = "type";

    public static final String VALUE_BROWSER_SYSTEM = "system";

    /**
     * Intent extra key carrying the isAdaptiveTitle flag to the in-app web page.
     */
    public static final String WEB_ADAPTIVE_TITLE = "WEB_ADAPTIVE_TITLE";
    // scheme
    public static final String SCHEME_APP = "ldzs";

    public static final String SCHEME_WWW = "www";
    public static final String HOST_NAV = "nav";
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";

    // first-level paths
    public static final String HOME = "home";
    public static final String GAME = "game";
    public static final String TAB = "tab";
    public static final String BBS = "bbs";

    // second-level paths
    public static final String DETAIL = "detail";
    public static final String ARTICLE = "article";
    public static final String SUBJECT = "subject";
    public static final String NOTICE = "notice";
    /**
     * handleNavBBS joins POSTS with DETAIL or SEND using a slash, so these match two-segment rests
     * such as posts/detail.
     */
    public static final String POSTS = "posts";
    public static final String PLATE = "plate";

    // second-level paths - home
    public static final String VIP = "vip";
    /**
     * handleNavHome accepts VIP, PACKAGE, COUPON and LDCOIN without opening anything; of the home
     * paths, only COLLECTION starts an activity.
     */
    public static final String PACKAGE = "package";
    public static final String COUPON = "coupon";
    public static final String LDCOIN = "ldcoin";
    public static final String COLLECTION = "collection";

    // second-level paths - tab
    public static final String WELFARE = "welfare";
    public static final String MINE = "mine";
    public static final String MAIN = "main";

    public static final String VALUE_find = "find";
    public static final String VALUE_SUBSCRIBE = "subscribe";
    public static final String VALUE_RECOMMEND = "recommend";
    public static final String VALUE_HOT = "hot";
    public static final String VALUE_NEW = "new";
    public static final String VALUE_rank = "rank";
    public static final String VALUE_WELFARE = "welfare";
    public static final String VALUE_ACTIVITY = "activity";
    public static final String SEND = "send";


    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile InternalLinkHelper INSTANCE;

    /**
     * Checks once without the lock, then again inside the class lock, so two threads racing on
     * first use create only one instance.
     */
    public static InternalLinkHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (InternalLinkHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InternalLinkHelper();
                }
            }
        }
        return INSTANCE;
    }

    private InternalLinkHelper() {
    }

    /**
     * Whether the string uses the app's ldzs scheme and can be handled by nav.
     */
    public boolean canNavScheme(String urlString) {
        // A plain, case-sensitive prefix check. The host and path are not inspected, so nav can
        // still reject a link that passes here.
        if (urlString == null) {
            return false;
        }
        return urlString.startsWith(SCHEME_APP);
    }

    public boolean nav(Context context, String urlString) {
        // Uri.parse does not validate, so any string reaches the scheme checks. The defaults are
        // no appended title and no adaptive title.
        return nav(context, Uri.parse(urlString));
    }

    public boolean nav(Context context, Uri uri) {
        return nav(context, uri, false, false);
    }

    public boolean nav(Context context, String urlString, boolean isAppendTitle, boolean isAdaptiveTitle) {
        return nav(context, Uri.parse(urlString), isAppendTitle, isAdaptiveTitle);
    }

    public boolean nav(Context context, Uri uri, boolean isAppendTitle, boolean isAdaptiveTitle) {
        LogUtils.d(String.format("InternalLinkHelper nav uri(%s)", uri.toString()));

        boolean handle;
        // The scheme is null for a relative string. The equalsIgnoreCase calls and
        // SCHEME_APP.equals then all fail, and false is returned.
        String scheme = uri.getScheme();
        // web links, scheme compared case-insensitively
        if ((SCHEME_HTTP.equalsIgnoreCase(scheme) || SCHEME_HTTPS.equalsIgnoreCase(scheme) || SCHEME_WWW.equalsIgnoreCase(scheme))
        ) {
            handleWeb(context, uri, isAppendTitle, isAdaptiveTitle);
            return true;
        }

        // ldzs://nav/xxx
        if (!SCHEME_APP.equals(scheme)) {
            return false;
        }

        handle = true;
        // Any host other than nav under the ldzs scheme falls through to the unsupported-link
        // toast below.
        if (HOST_NAV.equals(uri.getHost())) {
            try {
                handle = handleNavJump(context, uri);
            } catch (Exception e) {
                // the error is reported here; the link still counts as handled
                new ServerLinkException(e).handle(uri);
            }
        } else {
            handle = false;
        }
        // Reached only for ldzs links, because web links and foreign schemes have already
        // returned. A handler that threw leaves handle true, so its error toast is not joined by
        // this one.
        if (!handle) {
            ToastUtils.showToastShortGravity("\u4e0d\u652f\u6301\u7684\u8df3\u8f6c\u94fe\u63a5\uff0c\u8bf7\u5347\u7ea7\u5230\u6700\u65b0\u7248\u672c");
        }
        return handle;
    }

    /**
     * Opens a web link in the system browser or in FragmentContainerActivity's web page, chosen by
     * the browser query parameter, and fills the title extra from the title parameter.
     */
    private void handleWeb(Context context, Uri uri, boolean isAppendTitle, boolean isAdaptiveTitle) {
        String title = null;
        String browser = null;

        // mask '#' so the query parameters are not cut off as a fragment
        Uri _uri = Uri.parse(uri.toString().replace("#", "localhash"));
        // Query parsing failures are swallowed. browser and title then stay null, so the link
        // opens in-app with a null title, or the url as title when isAppendTitle is set.
        try {
            browser = _uri.getQueryParameter(KEY_BROWSER);
            title = _uri.getQueryParameter(KEY_TITLE);
        } catch (Exception e) {
        }

        if (VALUE_BROWSER_SYSTEM.equals(browser)) {
            // The system browser gets the original url, with '#' kept and not decoded.
            BrowserUtils.openUrl(context, uri.toString());
            return;
        }

        // restore '#' and decode the url
        String _urlString = Uri.decode(_uri.toString().replace("localhash", "#"));
        // The component names FragmentContainerActivity inside this app's own package, so the
        // intent targets that activity directly.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(context.getPackageName(), FragmentContainerActivity.class.getName());
        intent.setComponent(comp);
        intent.putExtra("common_page", PageConfig.WEB_PAGE);
        intent.putExtra("common_url", _urlString);
        // without a title the url itself is used when a title is to be appended
        if (!isAppendTitle || !TextUtils.isEmpty(title)) {
            // With title=News the extra is News; with no title and isAppendTitle false it is null;
            // with no title and isAppendTitle true the else branch uses the decoded url.
            intent.putExtra("common_title", title);
        } else {
            intent.putExtra("common_title", _urlString);
        }
        intent.putExtra(WEB_ADAPTIVE_TITLE, isAdaptiveTitle);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the first path segment. It declares throws Exception so that handler errors,
     * such as the NumberFormatException for a missing subject or article id, reach the catch block
     * in nav.
     */
    private boolean handleNavJump(Context context, Uri uri) throws Exception {
        LogUtils.d(String.format("InternalLinkHelper handleNavJump uri(%s)", uri.toString()));
        List<String> paths = uri.getPathSegments();
        if (paths == null || paths.isEmpty()) {
            return false;
        }

        boolean handle = false;
        String path = paths.get(0);
        if (path == null) {
            return false;
        }
        switch (path) {
            case HOME:
                handle = handleNavHome(context, uri);
                break;
            case TAB:

                handle = handleNavTab(context, uri);
                break;
            case GAME:
                handle = handleNavGame(context, uri);
                break;
            case BBS:
                handle = handleNavBBS(context, uri);
                break;
            // An unknown first segment leaves handle false, which makes nav show the
            // unsupported-link toast.
            default:
                break;
        }
        return handle;
    }

    private boolean handleNavHome(Context context, Uri uri) {
        String path = uri.getPath();
        boolean handle = false;
        // Strips '/home/' to leave the rest of the path, so /home/collection becomes collection. A
        // trailing slash or an extra segment leaves text that matches no case, and handle stays
        // false.
        switch (path.replace("/home/", "")) {
            case VIP:
            case PACKAGE:
            case COUPON:
            case LDCOIN:
                // These destinations are accepted but open nothing here; they only stop nav from
                // showing the unsupported-link toast.
                handle = true;
                break;
            case COLLECTION:
                ComponentName comp = new ComponentName(context.getPackageName(), FragmentContainerActivity.class.getName());
                Intent intent = new Intent();
                intent.setComponent(comp);
                // Opens the favourites page through the shared container with id 0 and a fixed
                // title string.
                intent.putExtra("common_page", PageConfig.MY_FAVORITE);
                intent.putExtra("common_title", "\u6211\u7684\u6536\u85cf");
                intent.putExtra("common_id", 0);
                context.startActivity(intent);
                handle = true;
                break;

        }
        return handle;
    }

    private boolean handleNavTab(Context context, Uri uri) {
        String path = uri.getPath();
        boolean handle;
        // getPath excludes the query, so InternalLink's welfare link, /tab/welfare?type=activity,
        // reduces to welfare and returns true. All four tab names are accepted without navigating.
        switch (path.replace("/tab/", "")) {
            case WELFARE:
            case MINE:
            case MAIN:
            case BBS:
                handle = true;
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

    private boolean handleNavGame(Context context, Uri uri) {
        String path = uri.getPath();
        boolean handle;
        switch (path.replace("/game/", "")) {
            case DETAIL:
                // A missing or non-numeric id is ignored and the detail page opens with id 0.
                // Subject and article instead throw when their key is missing.
                int id = 0;
                try {
                    id = Integer.parseInt(uri.getQueryParameter(KEY_ID));
                } catch (Exception e) {
                }
                GameDetailActivity.jumpDetailsActivity(context, null, id);
                handle = true;
                break;
            case SUBJECT:
                String aboutId = null;
                int subjectId = 0;
                try {
                    aboutId = uri.getQueryParameter(KEY_ABOUT_ID);
                    // aboutId is read before the id parse, so a bad id still leaves aboutId set
                    // and falls back to subjectId 0.
                    subjectId = Integer.parseInt(uri.getQueryParameter(KEY_ID));
                } catch (Exception e) {
                }
                // Only a missing aboutId is fatal here. The NumberFormatException reaches the
                // catch in nav, and ServerLinkException shows the toast it keeps for that
                // exception type. For example, aboutId=a with id=x still opens subject a with id
                // 0.
                if (aboutId == null) {
                    throw new NumberFormatException("");
                }

                SpecialSubjectActivity.jumpDetailsActivity(context, aboutId, subjectId);
                handle = true;
                break;
            case ARTICLE:
                String articleId = null;
                String articleTitle = null;
                try {
                    articleId = uri.getQueryParameter(KEY_ID);
                    articleTitle = uri.getQueryParameter(KEY_TITLE);
                } catch (Exception e) {
                }
                // A missing id throws even though nothing is parsed, so this failure takes the
                // same NumberFormatException path as the subject case.
                if (articleId == null) {
                    throw new NumberFormatException("");
                }
                // The article id is passed on as a string extra and is not parsed.
                Intent intent = new Intent(context, FragmentContainerActivity.class);
                intent.putExtra("common_id", articleId);
                intent.putExtra("common_page", PageConfig.ARTICLE_DETAILS_PAGE);
                // When StringUtils.isEmpty reports the title as empty, a fixed default title
                // string is used instead.
                String pageTitle = StringUtils.isEmpty(articleTitle) ? "\u8be6\u60c5" : articleTitle;
                intent.putExtra("common_title", pageTitle);
                context.startActivity(intent);
                handle = true;
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

    private boolean handleNavBBS(Context context, Uri uri) {
        String path = uri.getPath();
        boolean handle;
        // Only notice, posts/detail and posts/send are accepted, and, as in the home and tab
        // handlers, nothing is opened. For example, /bbs/posts/detail becomes posts/detail and
        // matches.
        switch (path.replace("/bbs/", "")) {
            case NOTICE:
            // Concatenations of constants are compile-time constants, which is why they are
            // allowed as case labels.
            case POSTS + "/" + DETAIL:
            case POSTS + "/" + SEND:
                handle = true;
                break;

            default:
                handle = false;
                break;
        }
        return handle;
    }

}

/*
 * Shows a web page inside a fragment. newInstance stores the page address under the "url"
 * argument, and configViews reads it back, sets up the WebView and loads the address with tracking
 * parameters appended.
 */
package com.ld.recommend;

import android.os.Bundle;

import butterknife.BindView;

import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.LogUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class RecommendWebFragment extends BaseFragment {

    @BindView(3450)
    WebView webView;


    private static Bundle args = null;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_recommend_web;
    }

    public static RecommendWebFragment newInstance(String url) {
        RecommendWebFragment fragment = new RecommendWebFragment();
        args = new Bundle();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void configViews() {
        // Requires the "url" argument that newInstance sets; without it url is null and the
        // contains check below throws.
        String url = getArguments().getString("url");

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        settings.setDomStorageEnabled(true);//设置适应Html5
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Picks the joiner so the parameters extend any existing query: "page?x=1" becomes
        // "page?x=1&from=ldq", while "page" becomes "page?from=ldq".
        String sep = url.contains("?") ? "&" : "?";
        String fromUrl = url+sep+"from=ldq";
        // Signed-in users also get their id and token appended, and this address replaces the
        // plain one built above.
        if (UserSession.getInstance().isLoggedIn()){
            fromUrl = url+sep+"from=ldq&uid="+UserSession.getInstance().getUserId()+"&token="+UserSession.getInstance().getToken();
        }
        // the token is left out of the log
        LogUtils.log("url.getData="+url+"?from=ldq");
        webView.loadUrl(fromUrl);
    }

    @Override
    public void initData() {
    }

}

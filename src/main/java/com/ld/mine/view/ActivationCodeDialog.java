/*
 * Bottom dialog offering four activation-code actions that each open a web page. A click maps the
 * view id to a page key and title, builds a URL carrying the user id and token, and opens it. It
 * opens through the enclosing BaseActivity when one is found through the context chain, and
 * otherwise through PrivacyWebViewActivity. The dialog then dismisses.
 */
package com.ld.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.base.view.PrivacyWebViewActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.view.BottomDialogBase;

/**
 * 激活码弹窗
 */
public class ActivationCodeDialog extends BottomDialogBase {

    public ActivationCodeDialog(Context context) {
        super(context);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activation_code;
    }

    @Override
    protected void onInit() {

    }

    @OnClick({R2.id.ll_select_new, R2.id.ll_select_query, R2.id.ll_select_renew, R2.id.ll_select_record})
    public void onViewClicked(View view) {
        // Shared fast-click filter; a tap too soon after the last one does nothing.
        if (ClickFilter.getInstance().isFastClick()) {
            return; // 防止快速点击
        }

        //根据点击的视图ID确定跳转到哪个页面
        String targetPage = null;
        String pageTitle = null;

        int id = view.getId();
        // Each option sets a page key for the URL and a title for the opened screen. An unknown id
        // returns without navigating or dismissing.
        if (id == R.id.ll_select_new) {  // 新增云手机
            targetPage = "add";
            pageTitle = "新增云手机";
        } else if (id == R.id.ll_select_renew) {  // 云手机续时
            targetPage = "renew";
            pageTitle = "云手机续时";
        } else if (id == R.id.ll_select_query) {  // 激活查询
            targetPage = "query";
            pageTitle = "激活查询";
        } else if (id == R.id.ll_select_record) {  // 激活记录
            targetPage = "record";
            pageTitle = "激活记录";
        } else {
            return;
        }

        // 构建URL（page根据具体功能）
        String url = buildActivationUrl(targetPage);

        // 使用BaseActivity跳转
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        BaseActivity baseActivity = findBaseActivity(getContext());
        if (baseActivity != null) {
            // The web fragment is opened by class, with the URL passed under "url" in the bundle.
            baseActivity.jumpCommonActivity(pageTitle, RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else {
            // 如果找不到BaseActivity，使用默认方式跳转（兼容性处理）
            Intent intent = new Intent(getContext(), PrivacyWebViewActivity.class);
            intent.putExtra("name", pageTitle);
            intent.putExtra("url", url);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        }

        // Dismisses after either navigation path.
        dismiss();
    }

    /**
     * 构建激活码URL
     */
    private String buildActivationUrl(String page) {
        String uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();

        String baseUrl = "https://activation.example/activation/mobile/activation/";
        // If either value is null, the bare base URL is returned without any page parameter, so
        // all four options open the same address.
        if (uid == null || token == null) {
            return baseUrl;
        }

        // For example, uid "123", token "abc" and page "renew" give baseUrl +
        // "?uid=123&token=abc&page=renew".
        return baseUrl + "?uid=" + uid + "&token=" + token + "&page=" + page;
    }

    /**
     * 从Context中查找BaseActivity
     */
    private BaseActivity findBaseActivity(android.content.Context context) {
        // Walks down the ContextWrapper chain, checking each level for BaseActivity, until it
        // reaches a context that is not a wrapper.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof BaseActivity) {
            return (BaseActivity) context;
        }
        return null;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // 从Context中查找BaseActivity（支持ContextWrapper）
        return findBaseActivity(getContext());
    }

}

/*
 * Base class for page fragments: it inflates one shared frame layout holding a loading bar, an
 * image for the empty state and a content frame, and places the subclass's setLayoutId layout in
 * that frame. The root view is kept across view recreation, and every onCreateView runs the
 * subclass's initView and initData on it. onClick(View) forwards each click to the two-argument
 * onClick with the view's id. Setters let a host hand in page parameters such as ids, type, title
 * and list data. The jump helpers open pages inside FragmentContainerActivity by putting a page
 * constant under common_page plus page-specific extras.
 */
package com.ld.base.view.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ld.base.R;
import com.ld.projectcore.utils.BrowserUtils;
import com.ld.base.utils.DensityUtils;
import com.scwang.smart.refresh.header.MaterialHeader;

import java.util.ArrayList;
import com.ld.game.constant.PageConfig;

public abstract class BasePageFragment extends Fragment implements IUIOperationFg {

    /**
     * Set in onAttach; the jump helpers, showToast and finishActivity all use it, so it is null
     * until the fragment is attached.
     */
    protected Activity mActivity;
    public View mRoot;
    public RecyclerView recyclerView;
    public String mUrl;
    public String mType;
    public int mAboutId;
    public String newAboutId;
    /**
     * Raw list handed in through setListData; its element type is left to the caller.
     */
    public ArrayList mList;
    public String mTitleString;
    public String mCardType;
    public int listname;
    public TitleCallback mTitleCallback;

    private ProgressBar progressBar;
    private ImageView bkEmptyView;

    public abstract int setLayoutId();

    public void setTitleCallback(TitleCallback mTitleCallback) {
        this.mTitleCallback = mTitleCallback;
    }

    /**
     * Forwards the title to the registered callback; with no callback set, the call has no effect.
     */
    public void setTitle(String title) {
        if (mTitleCallback != null) {
            mTitleCallback.callTitle(title);
        }
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getTitle() {
        return null;
    }

    /**
     * A non-empty url is opened through BrowserUtils and then the passed activity is finished, so
     * the url replaces this page; a null or empty url is only stored. The activity argument is
     * used here, not mActivity.
     */
    public void setAboutUrl(Activity mActivity, String mUrl) {
        this.mUrl = mUrl;
        if (mUrl != null && !mUrl.isEmpty()) {
            BrowserUtils.openUrl(mActivity, this.mUrl);
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }
    }

    public void setAboutType(String mType) {
        this.mType = mType;
    }

    public void setCardType(String mCardType) {
        this.mCardType = mCardType;
    }

    public void setAboutId(int mAboutId) {
        this.mAboutId = mAboutId;
    }

    public void setNewAboutId(String mAboutId) {
        this.newAboutId = mAboutId;
    }

    public void setListData(ArrayList listtupbean) {
        this.mList = listtupbean;
    }

    public void setTitleString(String titlestring) {
        this.mTitleString = titlestring;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds ButterKnife to the host activity returned by getActivity, not to this fragment's
        // fields.
        ButterKnife.bind(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated only once per fragment instance. When the view is created again,
        // the cached root is first detached from its old parent, because a view that still has a
        // parent cannot be added to a new one.
        if (mRoot == null) {
            // Inflating with a null parent drops the root element's layout_* attributes.
            mRoot = inflater.inflate(R.layout.fragment_base_layout, null);
            initContentView();
            DensityUtils.bindClickListener(mRoot, this);
        } else {
            unbindWidthParent(mRoot);
        }
        // These run on every call, including when the cached root is reused, so subclass setup in
        // initView and initData must tolerate running more than once on the same views.
        initView();
        initData();
        initRefreshHeaderColor();
        return mRoot;
    }

    private void initRefreshHeaderColor() {
        // findView returns null when the layout has no refresh_header, and then the color is left
        // as it is.
        MaterialHeader refreshHeader = findView(R.id.refresh_header);
        if (refreshHeader != null) {
            refreshHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.download_color)});
        }
    }

    private void initContentView() {
        // The base layout must contain content_layout, or the addView call fails; the subclass
        // layout is inflated with no parent and appended to it.
        progressBar = findView(R.id.loading_progress_bar);
        FrameLayout v = findView(R.id.content_layout);
        v.addView(getLayoutInflater().inflate(setLayoutId(), null));
    }

    public void showLoadingView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The view is looked up and cached on each call, so hideEmptyImageView only acts after a show
     * that found it; the argument is an image resource id passed to setImageResource.
     */
    public void showEmptyImageView(int layoutRes){
        bkEmptyView = findView(R.id.bkEmptyView);
        if (bkEmptyView == null)
            return;
        bkEmptyView.setImageResource(layoutRes);
        bkEmptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyImageView(){
        if (bkEmptyView != null) bkEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Lets subclasses switch on the view id, as GameManagerFragment does.
        onClick(v, v.getId());
    }

    /**
     * Removes the view from its current parent, if any; the parent is cast to ViewGroup.
     */
    public void unbindWidthParent(View mView) {
        ViewParent parent = mView.getParent();
        if (parent != null) {
            ViewGroup vp = (ViewGroup) parent;
            vp.removeView(mView);
        }
    }

    /**
     * Unchecked cast to the caller's target type: a mismatch throws ClassCastException where the
     * result is assigned. mRoot must already exist, so these lookups only work from onCreateView
     * onwards.
     */
    public <T> T findView(int id) {
        return (T) mRoot.findViewById(id);
    }

    public View findViewById(int id) {
        return mRoot.findViewById(id);
    }

    /**
     * The target activity is named by a string within this app's package, so a rename of
     * FragmentContainerActivity is not caught at compile time. Each helper below puts its page
     * constant under common_page, and the other extras depend on the page.
     */
    public void jumpPage(int pageType) {
        ComponentName component = new ComponentName(mActivity.getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("common_page", pageType);
        startActivity(intent);
    }

    /**
     * Also passes adjustPanFlag under common_adjustPan.
     */
    public void jumpPage(int pageType, boolean adjustPanFlag) {
        ComponentName component = new ComponentName(mActivity.getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("common_page", pageType);
        intent.putExtra("common_adjustPan", adjustPanFlag);
        startActivity(intent);
    }

    public void jumpPage(int pageType, String title, int id) {
        ComponentName component = new ComponentName(mActivity.getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("common_page", pageType);
        intent.putExtra("common_title", title);
        intent.putExtra("common_id", id);
        startActivity(intent);
    }

    /**
     * Sends the int id under common_id and the string aboutId under new_id.
     */
    public void jumpPage(int pageType, String title, int id, String aboutId) {
        ComponentName component = new ComponentName(mActivity.getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("common_page", pageType);
        intent.putExtra("common_title", title);
        intent.putExtra("common_id", id);
        intent.putExtra("new_id", aboutId);
        startActivity(intent);
    }

    public void jumpPage(int pageType, int id) {
        ComponentName component = new ComponentName(mActivity.getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("common_page", pageType);
        intent.putExtra("common_id", id);
        startActivity(intent);
    }

    public void jumpWebPage(String title, int id, String url) {
        ComponentName component = new ComponentName(mActivity.getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("common_page", PageConfig.WEB_PAGE);
        intent.putExtra("common_id", id);
        intent.putExtra("common_url", url);
        intent.putExtra("common_title", title);
        startActivity(intent);
    }

    /**
     * Uses its own keys instead of common_title and common_id: comment_id, video_id,
     * video_fragment_type and video_current.
     */
    public void jumpVideoPage(int mtype, int commentid, int videoid, int currentpage) {
        ComponentName component = new ComponentName(mActivity.getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("common_page", PageConfig.FAVORITE_VIDEO_DETAIL_PAGE);
        intent.putExtra("comment_id", commentid);
        intent.putExtra("video_id", videoid);
        intent.putExtra("video_fragment_type", mtype);
        intent.putExtra("video_current", currentpage);
        startActivity(intent);
    }

    /**
     * Here common_id is a String, while the other helpers put an int under the same key, so the
     * receiving page must read it with getStringExtra.
     */
    public void jumpArticleDetailPageSlideToComment(String title, String id, boolean slideToComment, String commentId) {
        ComponentName component = new ComponentName(mActivity.getPackageName(), "com.ld.base.view.activity.FragmentContainerActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("common_page", PageConfig.ARTICLE_DETAILS_PAGE);
        intent.putExtra("common_title", title);
        intent.putExtra("common_id", id);
        intent.putExtra("slideToComment", slideToComment);
        intent.putExtra("commentId", commentId);
        startActivity(intent);
    }

    /**
     * 展示Toast
     */
    public void showToast(String message) {
        // Returns without a toast when there is no host or it is finishing or destroyed.
        if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭界面
     */
    public void finishActivity() {
        // Calls made once the host is finishing or destroyed are ignored.
        if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(mActivity).unbind();
    }
}

package com.ld.projectcore.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ld.projectcore.R;
import com.ld.projectcore.base.presenter.RxPresenter;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Hosts one page (a fragment named in the intent) under a title bar with a back button.
 */
public class CommonActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.chang)
    TextView mChang;
    @BindView(R.id.group)
    TextView mGroup;
    @BindView(R.id.filter)
    TextView mFilter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.head)
    ConstraintLayout head;

    @Override
    public int getLayoutResId() {
        return R.layout.act_common;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void configViews() {
        mTvCenter.setText(getIntent().getStringExtra("commonTitle"));
        int background = getIntent().getIntExtra("titleBackground", 0);
        if (background != 0) {
            head.setBackgroundResource(background);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("fragmentClassName"));
            fragment.setArguments(getIntent().getBundleExtra("commonFragmetnArguments"));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
            showTitleRight(fragment);
        }
    }

    /** The page's text button at the right of the title bar, if it has one. */
    private void showTitleRight(Fragment fragment) {
        String text = null;
        if (fragment instanceof TitleRightListener) {
            text = ((TitleRightListener) fragment).getTitleRightText();
        } else if (fragment instanceof ActivityCallback) {
            ActivityCallback callback = (ActivityCallback) fragment;
            text = callback.getTitleText() != null ? callback.getTitleText()
                    : callback.getRightText() != null ? callback.getRightText() : callback.getTitle();
        }
        if (fragment instanceof OnMenuRightClickListener) {
            OnMenuRightClickListener menu = (OnMenuRightClickListener) fragment;
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, menu.getMenuRightIcon(), 0);
            text = menu.getMenuRightTitle() != null ? menu.getMenuRightTitle() : "";
        }
        if (fragment instanceof ClickCallback) {
            mChang.setText("排序");
            mChang.setVisibility(View.VISIBLE);
            mGroup.setText("分组");
            mGroup.setVisibility(View.VISIBLE);
        }
        if (fragment instanceof OnFilterClickListener) {
            mFilter.setText("筛选");
            showTitleAction(true);
        }
        if (fragment instanceof OnRightMenuClickListener) {
            mFilter.setText("更多");
            showTitleAction(true);
        }
        int icon = fragment instanceof RightIconProvider ? ((RightIconProvider) fragment).getRightIconRes()
                : fragment instanceof ActivityCallback ? ((ActivityCallback) fragment).getRightIconRes() : 0;
        if (icon != 0) {
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            // the icon's placeholder art shows its word beside it (the string of the icon's name)
            int word = getResources().getIdentifier(getResources().getResourceEntryName(icon), "string", getPackageName());
            if (text == null && word != 0) text = getString(word);
            mTvRight.setVisibility(View.VISIBLE);
        }
        if (text != null) {
            mTvRight.setText(text);
            mTvRight.setVisibility(View.VISIBLE);
            if (fragment instanceof TitleRightListener) ((TitleRightListener) fragment).initTitleRightView(mTvRight);
        }
        if (fragment instanceof TitleMenuListener) {
            mTvCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_black_dropdown, 0);
            mTvCenter.setOnClickListener(((TitleMenuListener) fragment)::showTypeMenu);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Results of activities the page started through this activity (e.g. the picture picker's) are the page's; those
     * it started itself come back to it through the activity result registry (codes from 0x10000 on).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (page != null && requestCode < 0x10000) page.onActivityResult(requestCode, resultCode, data);
    }

    public void setTitleText(String title) {
        mTvCenter.setText(title);
    }

    /** Turns the title bar's sort button of a {@link ClickCallback} page on or off. */
    public void setActionEnabled(boolean enabled) {
        mChang.setEnabled(enabled);
    }

    /** Shows or hides the title bar's filter button of an {@link OnFilterClickListener} page. */
    public void showTitleAction(boolean show) {
        mFilter.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The page, or its shown child page, may keep the back press (e.g. to ask before leaving). */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (page instanceof BackPressHandler && ((BackPressHandler) page).onBackPressed()) return;
        if (page != null && page.isAdded()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof BackPressHandler && child.isMenuVisible()
                        && ((BackPressHandler) child).onBackPressed()) return;
            }
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.chang, R.id.group, R.id.filter, R.id.tv_right})
    public void onViewClicked(View view) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (current instanceof ClickCallback && view.getId() == R.id.chang) {
            ((ClickCallback) current).onClick(view);
        } else if (current instanceof ClickCallback && view.getId() == R.id.group) {
            ((ClickCallback) current).onRetryClick(view);
        } else if (current instanceof OnFilterClickListener && view.getId() == R.id.filter) {
            ((OnFilterClickListener) current).showFilterDialog(view);
        } else if (current instanceof OnRightMenuClickListener && view.getId() == R.id.filter) {
            ((OnRightMenuClickListener) current).onRightMenuClick(view);
        } else if (view.getId() == R.id.tv_right) {
            Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (page instanceof TitleRightListener) {
                ((TitleRightListener) page).onTitleRightClick(view);
            } else if (page instanceof OnMenuRightClickListener) {
                ((OnMenuRightClickListener) page).onMenuRightClick(view);
            } else if (page instanceof RightIconProvider) {
                ((RightIconProvider) page).onRightIconClick(view);
            } else if (page instanceof ActivityCallback) {
                ActivityCallback callback = (ActivityCallback) page;
                callback.submitComment(view);
                callback.onActionClick(view);
                callback.openDetails(view);
                callback.onAddGroupClick(view);
            }
        }
    }

    /** Shows the title bar's filter button, for a page that filters its list. */
    public void setFilterVisible(boolean visible) {
        mFilter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A hosted page whose list the title bar's filter button filters. */
    public interface OnFilterClickListener {
        void showFilterDialog(View view);
    }

    /** What a hosted page may tell the title bar: its title, a right icon, text or menu, and their clicks. */
    public interface ActivityCallback {
        default String getTitle() {
            return null;
        }

        default int getRightIconRes() {
            return 0;
        }

        default int getMenuResId() {
            return 0;
        }

        /** The text of the title bar's right button, e.g. 发表 on the comment page. */
        default String getTitleText() {
            return null;
        }

        /** A tap on the title bar's right button that sends the page's text. */
        default void submitComment(View view) {
        }

        default String getRightText() {
            return null;
        }

        default void reloadData() {
        }

        default void onAddGroupClick(View view) {
        }

        default void onFilterClick(View view) {
        }

        default void onOrderClick(View view) {
        }

        default void onActionClick(View view) {
        }

        default void openDetails(View view) {
        }
    }

    /** A hosted page with sort and group buttons in its title bar. */
    public interface ClickCallback {
        void onClick(View view);

        void onRetryClick(View view);
    }

    /** A hosted page, or a child page of one, that handles the back press itself (true: handled). */
    public interface BackPressHandler {
        boolean onBackPressed();
    }

    /** A hosted page with a text button at the right of its title bar. */
    public interface TitleRightListener {
        String getTitleRightText();

        void initTitleRightView(TextView titleRightTv);

        void onTitleRightClick(View view);
    }

    /** A hosted page's own handling of the back button; the title bar may show a skip button for it. */
    public interface BackHandler {
        default boolean handleBack() {
            return false;
        }

        default String getSkipButtonText() {
            return null;
        }

        default void onSkipClicked(View view) {
        }
    }

    /** A hosted page's title bar with a "more" icon. */
    public interface TitleBarListener {
        default int getIconResId() {
            return 0;
        }

        default void onMoreClick(View view) {
        }
    }

    /** A hosted page whose title bar has a sort button. */
    public interface TitleClickListener {
        default void onOrderClick(View view) {
        }
    }

    /** A hosted page that refreshes when the title bar asks. */
    public interface FragmentCallback {
        default void onRefresh() {
        }
    }

    /** The pages of a paged host: select all and refresh. */
    public interface ActionListener {
        default void updateAllCheck(boolean isAllCheck) {
        }

        default void refreshList() {
        }
    }

    /** A hosted page with an icon (and its title, if any) at the right of its title bar. */
    public interface OnMenuRightClickListener {
        int getMenuRightIcon();

        String getMenuRightTitle();

        void onMenuRightClick(View v);
    }

    /** A hosted page with a menu button at the right of its title bar. */
    public interface OnRightMenuClickListener {
        default void onRightMenuClick(View view) {
        }
    }

    /** A hosted page with an icon at the right of its title bar. */
    public interface RightIconProvider {
        default int getRightIconRes() {
            return 0;
        }

        default void onRightIconClick(View view) {
        }
    }

    /** A hosted page whose title opens a menu of types. */
    public interface TitleMenuListener {
        default void showTypeMenu(View anchorView) {
        }
    }
}

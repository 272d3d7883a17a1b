/*
 * Hosts one page fragment per launch, chosen by the int extra COMMON_PAGE. initData asks
 * getCurrentLoadFragment for the fragment, copies the intent extras and ids onto it, sets the
 * header title, then swaps the fragment into R.id.fl_common. For some codes another screen is
 * opened instead and no fragment is returned, after which this activity finishes itself. The
 * chosen fragment is kept in mCurFragment so it gets the first chance at back presses. Fragments
 * may implement IStatusBarFragmentConfig to override the notch status choice, and image picker
 * results are passed on to CommentDialog.
 */
package com.ld.base.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ld.base.R;
import com.ld.base.dialog.CommentDialog;
import com.ld.game.utils.JumpWebUtils;
import com.ld.game.utils.StringUtils;
import com.ld.phonestore.game.activity.GameManagerActivity;
import com.ld.base.utils.StatisticsUtils;
import com.ld.base.view.fragment.ArticleDetailsFr;
import com.ld.base.view.fragment.BasePageFragment;
import com.ld.base.view.fragment.TitleCallback;
import com.ld.base.view.fragment.home.HomePageMoreFragment;
import com.ld.base.view.fragment.more.ActivityMoreFragment;
import com.ld.base.view.fragment.more.ClassifyMoreFragment;
import com.ld.base.view.fragment.more.CouponMoreFragment;
import com.ld.base.view.fragment.more.GiftMoreFragment;
import com.ld.base.view.fragment.more.GiftNewMoreFragment;
import com.ld.base.view.fragment.more.UpdataMoreFragment;
import com.ld.base.view.fragment.more.XiaoBianMoreFragment;
import com.ld.base.widget.SoftKeyInputHidWidget;
import com.ld.sdk.account.AccountApiImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import com.ld.game.constant.PageConfig;

public class FragmentContainerActivity extends BasePageActivity {
    /**
     * Boolean extra read in onPreCreate; when true the soft keyboard starts hidden and the window
     * is not resized for it.
     */
    public static final String COMMOM_ADJUSTPAN = "common_adjustPan";
    public static final String COMMON_LIST = "common_list";
    public static final String COMMON_TYPE = "common_type";
    /**
     * Read both as an int and as a String in initData. Bundle returns the default for the read
     * whose type does not match, so at most one of the two reads yields a value.
     */
    public static final String COMMON_ID = "common_id";
    public static final String COMMON_TITLE = "common_title";
    public static final String COMNEW_ID = "new_id";
    public static final String COMMON_URL = "common_url";
    /**
     * Int extra selecting the page; getCurrentLoadFragment maps it to a fragment, and initData
     * decides which codes require login.
     */
    public static final String COMMON_PAGE = "common_page";
    public static final String CARD_TYPE = "CARD_TYPE";
    /**
     * Int extra used only by the classify and home "more" pages; the values 1 and 3 also show the
     * download button.
     */
    public static final String LAYOUT_TYPE = "layout_type";
    public static final String PLATE_MSG = "PLATE_MSG";
    public static final String WEB_ADAPTIVE_TITLE = "WEB_ADAPTIVE_TITLE";

    //当前显示的fragment
    private BasePageFragment mCurFragment;
    private TextView tv_center;
    /**
     * Header bar holding the back button and tv_center; it is hidden when no title is available.
     */
    private View head_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_common;
    }

    /**
     * Uses tv_center and head_layout, which initView assigns, so it must run after initView. The
     * fragment is created first so a null result can finish early. The login gate runs before
     * anything is committed, and the transaction comes last, once every setter has been applied.
     */
    @Override
    public void initData() {
        Intent intent = super.getIntent();
        int code = intent.getIntExtra(COMMON_PAGE, 0);
        BasePageFragment fragment = getCurrentLoadFragment(code);
        if (fragment == null) {
            // a code with no page here (the web page and the game manager are opened as screens of their own)
            finish();
            return;
        }
        if (fragment != null) {
            // All extras are also handed to the fragment as its arguments, in addition to the
            // explicit setters below.
            fragment.setArguments(intent.getExtras());
        }
        mCurFragment = fragment;
        SoftKeyInputHidWidget.assistActivity(this);
        int aboutId = 0;
        // Each try block keeps a failing typed read from aborting setup; in that case aboutId
        // stays 0 and springId stays null.
        try {
            aboutId = intent.getIntExtra(COMMON_ID, 0);
        } catch (Exception ignore) {
        }
        String springId = null;
        try {
            springId = intent.getStringExtra(COMMON_ID);
        } catch (Exception ignore) {
        }
        String aboutUrl = intent.getStringExtra(COMMON_URL);
        String newsId = intent.getStringExtra(COMNEW_ID);
        String aboutType = intent.getStringExtra(COMMON_TYPE);
        String title = intent.getStringExtra(COMMON_TITLE);
        String cardType = intent.getStringExtra(CARD_TYPE);
        // Raw ArrayList of Parcelables, null when the extra is absent, passed to setListData as
        // is.
        ArrayList listData = intent.getParcelableArrayListExtra(COMMON_LIST);
        // Pages 1300, 1400, 1500 and 2200 require a logged-in account. finish() only schedules the
        // close, so the method returns right after it.
        if ((code == 1300 || code == 1400
                || code == 1500 || code == 2200)
                && !AccountApiImpl.getInstance().isLogin()) {
            // 以下页面强制登录
            finish();
            return;
        }

        // A String id takes priority and only calls setNewAboutId. A nonzero int id sets aboutId
        // and is paired with the separate COMNEW_ID extra. With neither, no id setter runs.
        if (springId != null) {
            fragment.setNewAboutId(springId);
        } else if (aboutId != 0) {
            fragment.setAboutId(aboutId);
            fragment.setNewAboutId(newsId);
        }
        fragment.setAboutType(aboutType);
        fragment.setAboutUrl(this, aboutUrl);
        fragment.setListData(listData);

        fragment.setCardType(cardType);
        fragment.setTitleString(title);
        // A non-empty COMMON_TITLE extra wins; otherwise the fragment's own getTitle() is used,
        // and a null from it hides the whole header. Setting tv_center never makes head_layout
        // visible again, so a header hidden earlier in getCurrentLoadFragment stays hidden.
        if (!StringUtils.isEmpty(title)) {
            tv_center.setText(title);
            setNotchScreenStatusLocal(fragment, true);
        } else {
            if (fragment.getTitle() == null) {
                head_layout.setVisibility(View.GONE);
            } else {
                setNotchScreenStatusLocal(fragment, true);
                tv_center.setText(fragment.getTitle());
            }

        }
        // Registered before the commit, so the fragment already has the callback by the time it
        // starts and can report a title.
        addTitleCallback(code, fragment);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_common, fragment);
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only code 1700 gets a callback; each callTitle replaces the header text, including any title
     * set in initData.
     */
    private void addTitleCallback(int code, BasePageFragment fragment) {
        // 文章详情页由fragment回传标题
        if (code == 1700) {
            fragment.setTitleCallback(new TitleCallback() {
                @Override
                public void callTitle(String title) {
                    tv_center.setText(title);
                }
            });
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_center = findViewById(R.id.tv_center);
        head_layout = findViewById(R.id.head_layout);
    }

    /**
     * Maps a page code to a new fragment or returns null. WEB_PAGE and DOWNLOAD_MANAGER_PAGE start
     * another screen instead, and unknown codes fall to default. Some cases also change the header
     * (iv_down, head_layout, notch status), so the views from initView must already exist.
     */
    private BasePageFragment getCurrentLoadFragment(int code) {
        BasePageFragment fragment = null;
        // Read once here for the two pages that use it; it is 0 when absent.
        int layoutType = getIntent().getIntExtra(LAYOUT_TYPE, 0);
        switch (code) {
            case 2300:
                fragment = new ActivityMoreFragment();
                break;

            case PageConfig.GIFT_MORE_PAGE:
                fragment = new GiftMoreFragment();
                break;
            case PageConfig.COUPON_MORE_PAGE:
                fragment = new CouponMoreFragment();
                break;
            case PageConfig.CLASSIFY_MORE_PAGE:
                fragment = new ClassifyMoreFragment();
                // Layouts 1 and 3 show a download button; its click, handled in onClick, opens the
                // download manager page.
                if (layoutType == 1 || layoutType == 3) {
                    findViewById(R.id.iv_down).setOnClickListener(this);
                    findViewById(R.id.iv_down).setVisibility(View.VISIBLE);
                }
                ((ClassifyMoreFragment) fragment).setType(layoutType);
                break;
            case PageConfig.UPDATA_MORE_PAGE://更新
                fragment = new UpdataMoreFragment();
                break;
            case PageConfig.HOME_PAGE_GAME_MORE://新首页更多
                fragment = new HomePageMoreFragment();
                if (layoutType == 1 || layoutType == 3) {
                    findViewById(R.id.iv_down).setOnClickListener(this);
                    findViewById(R.id.iv_down).setVisibility(View.VISIBLE);
                }
                ((HomePageMoreFragment) fragment).setType(layoutType);
                break;
            case 3100://新礼包更多
                fragment = new GiftNewMoreFragment();
                break;
            case PageConfig.WEB_PAGE:
                // the web page: the game library's web screen (this store's WebFragment is built as welfare.web.WebFragment)
                JumpWebUtils.jumpWeb(this, null, getIntent().getStringExtra(COMMON_URL));
                break;
            case PageConfig.ARTICLE_DETAILS_PAGE://文章详情
                head_layout.setVisibility(View.GONE);
                // A null fragment is not an IStatusBarFragmentConfig, so this always ends in
                // setNotchScreenStatus(true).
                setNotchScreenStatusLocal(null, true);
                Intent intent = super.getIntent();
                // Extras for opening the article scrolled to its comments, optionally at a given
                // commentId, which is null if absent.
                boolean slideToComment = intent.getBooleanExtra("slideToComment", false);
                String commentId = intent.getStringExtra("commentId");
                fragment = new ArticleDetailsFr();
                ((ArticleDetailsFr) fragment).needSlideToComment(slideToComment, commentId);
                break;
            case PageConfig.DOWNLOAD_MANAGER_PAGE://管理游戏
                // the game manager is the game library's screen (GameManagerActivity)
                GameManagerActivity.Companion.jumpPage(this);
                break;
            case PageConfig.XIAOBIAN_MORE_PAGE:
                fragment = new XiaoBianMoreFragment();
                break;
            default:
                break;
        }
        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so requests started by fragments are still dispatched; this method only
        // acts on a successful image pick.
        if (resultCode == RESULT_OK) {
            // 图片选择结果
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (data != null) {
                    // Only the first selected item's real path is used, even if several were
                    // picked; an empty list does nothing.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && result.size() > 0) {
                        CommentDialog.show(result.get(0).getRealPath());
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_down) {
            // Opens the download manager through jumpPage and logs a statistics event for the tap.
            jumpPage(PageConfig.DOWNLOAD_MANAGER_PAGE);
            StatisticsUtils.onEvent(this, "下载按钮");

        }
    }

    @Override
    protected void onPreCreate() {
        // ADJUST_NOTHING stops the layout from resizing or panning when the keyboard opens;
        // without the extra, the window keeps its default input mode.
        if (getIntent().getBooleanExtra(COMMOM_ADJUSTPAN, false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Lets the fragment override the requested value. An IStatusBarFragmentConfig answering false
     * forces false, and one answering true passes hide through. Any other fragment, or null, also
     * passes hide through. For example, hide=true with a fragment answering false calls
     * setNotchScreenStatus(false).
     */
    public void setNotchScreenStatusLocal(BasePageFragment fragment, boolean hide) {
        if (fragment instanceof IStatusBarFragmentConfig) {
            if (((IStatusBarFragmentConfig) fragment).hasNotchScreenStatus()) {
                setNotchScreenStatus(hide);
            } else {
                setNotchScreenStatus(false);
            }
        } else {
            setNotchScreenStatus(hide);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the back press by returning true. Only a false result, or a
        // fragment without the interface, lets the activity handle it.
        if (mCurFragment != null && mCurFragment instanceof IOnBackPressFragmentConfig) {
            if (!((IOnBackPressFragmentConfig) mCurFragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}

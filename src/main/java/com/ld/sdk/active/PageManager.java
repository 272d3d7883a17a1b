/*
 * Keeps one shared stack of page fragments inside a single container, so that only the top
 * fragment is shown and the others stay added but hidden. init must run first, because it supplies
 * the FragmentManager and the orientation that later calls use. getFragment builds a fragment once
 * per page id, adds it to the container and caches it. pushView2Stack and popViewFromStack then
 * switch between cached fragments and tell registered listeners. A shared argument Bundle passes
 * data to the front page, and the launch helpers use it to carry a target page id into the main
 * page.
 */
package com.ld.sdk.active;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ld.sdk.active.api.OnActivePageListener;
import com.ld.sdk.active.apk.ApkManager;
import com.ld.sdk.active.util.ResourceUtil;
import com.ld.sdk.active.ui.fragment.ActiveDetailFragment;
import com.ld.sdk.active.ui.fragment.ActiveListFragment;
import com.ld.sdk.active.ui.fragment.ActiveRecordFragment;
import com.ld.sdk.active.ui.fragment.BaseFragment;
import com.ld.sdk.active.ui.fragment.ExchangeFragment;
import com.ld.sdk.active.ui.fragment.HomeFragment;
import com.ld.sdk.active.ui.fragment.LandscapeHomeFragment;
import com.ld.sdk.active.ui.fragment.PointsFragment;
import com.ld.sdk.active.ui.fragment.RulesFragment;
import com.ld.sdk.active.ui.fragment.TaskDetailFragment;
import com.ld.sdk.active.ui.fragment.WebFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class PageManager {
    private Activity activity = null;
	private FragmentManager fragmentManager = null;
	/**
	 * Created lazily by getInstance; the static launch helpers and the adapters all reach the
	 * stack through this one object.
	 */
	private static PageManager instance;
	/**
	 * The top entry is the visible page, and every entry below it is hidden but still added to the
	 * container.
	 */
	private Stack fragmentStack = new Stack();
	/**
	 * Keyed by boxed page id, so each id builds its fragment once and reuses it until init clears
	 * the map.
	 */
	private Map fragmentMap = new HashMap();
	/**
	 * Orientation taken from the activity at init; it picks the landscape or portrait home
	 * fragment and is handed to every new fragment.
	 */
	private int mCurrentDirection;
	/**
	 * Written before a page is pushed or refreshed, so the page can read it; it stays set until
	 * replaced.
	 */
	private Bundle mArguments;
	private View.OnClickListener clickListener;

	private PageManager() {

	}

	/**
	 * synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized PageManager getInstance() {
		if (instance == null) {
			instance = new PageManager();
		}
		return instance;
	}

	/**
	 * Clearing the stack, cache and listeners drops fragments and callbacks tied to a previous
	 * activity, so they are not reused with the new FragmentManager.
	 */
	public void init(Activity activity, FragmentManager fragmentManager) {
	    fragmentStack.clear();
	    fragmentMap.clear();
	    mOnPageListener.clear();
		this.fragmentManager = fragmentManager;
		this.activity = activity;
		mCurrentDirection = this.activity.getResources().getConfiguration().orientation;
	}

	/**
	 * Filled by setPageListener; listeners are notified in the order they were added, and a
	 * listener added twice is notified twice.
	 */
	private List mOnPageListener = new ArrayList();

	/**
	 * The old top is hidden and fg is shown in one transaction; listeners then receive
	 * onPageSwitch with the previous top, or null when the stack was empty.
	 */
	public void pushView2Stack(BaseFragment fg) {
		FragmentTransaction fractionTransaction = fragmentManager.beginTransaction();
		BaseFragment fragment = null;
		if (fragmentStack.size() > 0) {
			fragment = (BaseFragment) fragmentStack.peek();
			fractionTransaction.hide(fragment);

			fragment.onShowEnd();
		}
		try{
			// pushing the main page starts a new stack
			if(fragmentMap.get(1) == fg){
				// Pushing the cached main page (id 1) makes it the only entry, so a later pop from
				// it reports onStackEmpty instead of returning to older pages.
				fragmentStack.clear();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		fragmentStack.push(fg);
		fractionTransaction.show(fg);
		fg.onShowStart();
		// Allowing state loss lets the switch commit even after the activity has saved its state.
		fractionTransaction.commitAllowingStateLoss();
		if (mOnPageListener != null) {
			for (int i = 0; i < mOnPageListener.size(); i++) {
				((OnActivePageListener)mOnPageListener.get(i)).onPageSwitch(fragment, fg);
			}
		}
	}

	/**
	 * Example: with stack [home, points], points is hidden and home is shown and returned. With
	 * one entry or none, nothing is removed, no transaction is committed, listeners get
	 * onStackEmpty and null is returned.
	 */
	public BaseFragment popViewFromStack() {
		FragmentTransaction fractionTransaction = fragmentManager.beginTransaction();
		if (fragmentStack.size() > 1) {
			BaseFragment fg = (BaseFragment) fragmentStack.pop();
			fractionTransaction.hide(fg);

			fg.onShowEnd();

			BaseFragment nextFg = (BaseFragment) fragmentStack.peek();
			fractionTransaction.show(nextFg);
			nextFg.onShowStart();
			fractionTransaction.commitAllowingStateLoss();
			if (mOnPageListener != null) {
				for (int i = 0; i < mOnPageListener.size(); i++) {
					((OnActivePageListener)mOnPageListener.get(i)).onPageSwitch(fg, nextFg);
				}
			}
			return nextFg;
		} else {
			if (mOnPageListener != null) {
				for (int i = 0; i < mOnPageListener.size(); i++) {
					((OnActivePageListener)mOnPageListener.get(i)).onStackEmpty();
				}
			}
		}
		return null;
	}

	/**
	 * Every page is added to the same container id, looked up by name; visibility is then handled
	 * only by show and hide.
	 */
	private void addFragment(Fragment fg, Context context) {
		FragmentTransaction fractionTransaction = fragmentManager.beginTransaction();
		fractionTransaction.add(ResourceUtil.getResId(context, "id", "fragment_layout"), fg);
		fractionTransaction.commitAllowingStateLoss();
	}

	/**
	 * Ids 0 and 1 both give the orientation-dependent home page, but they are cached separately,
	 * so each gets its own instance. An id outside 0 to 9 returns null without adding or caching
	 * anything.
	 */
	public BaseFragment getFragment(int pagerId, Context context) {
		if(fragmentMap.containsKey(pagerId)){
			return (BaseFragment)fragmentMap.get(pagerId);
		}
		BaseFragment fragment = null;
		switch (pagerId) {
			case 1:
			case 0:
				if(mCurrentDirection == Configuration.ORIENTATION_LANDSCAPE){
					fragment = new LandscapeHomeFragment();
				}else {
					fragment = new HomeFragment();
				}
				break;
			case 2:
				fragment = new PointsFragment();
				break;
			case 3:
				fragment = new RulesFragment();
				break;
			case 4:
				fragment = new ExchangeFragment();
				break;
			case 5:
				fragment = new TaskDetailFragment();
				break;
			case 6:
				fragment = new ActiveListFragment();
				break;
			case 7:
				fragment = new ActiveDetailFragment();
				break;
			case 8:
				fragment = new ActiveRecordFragment();
				break;
			case 9:
				fragment = new WebFragment();
				break;
		}
		// One click listener is built on the first call, bound to that call's context, and shared
		// by all fragments.
		if(clickListener == null) {
			clickListener = new PageClickListener(this, context);
		}
		if(fragment != null){
			fragment.setOnClickListener(clickListener, mCurrentDirection);
			addFragment(fragment, context);
			fragmentMap.put(pagerId, fragment);
		}
		return fragment;
	}

	public int getCurrentDirection() {
		return mCurrentDirection;
	}

	/**
	 * The front fragment redraws from the current page arguments, for example after an install
	 * task is removed.
	 */
	public void refreshFrontFragment() {
		BaseFragment fg = (BaseFragment) fragmentStack.peek();
		if (fg != null) {
			fg.refreshView(getPageArguments());
		}
	}

	public void setPageListener(OnActivePageListener pListener) {
		this.mOnPageListener.add(pListener);
	}

	public Bundle getPageArguments() {
		return mArguments;
	}

	public void setPageArguments(Bundle arguments) {
		this.mArguments = arguments;
	}

	public static final String TAG_LAUNCHER_PAGE_ID_INT = "launchPageId";
	public static final String TAG_LAUNCHER_ACITVE_ID_STRING = "activeid";
	public static final String TAG_LAUNCHER_BUNDLE = "launchBundle";
	/**
	 * The page id is stored first and data is merged over it, so a launchPageId key inside data
	 * wins. The main page is then pushed, which clears the stack; a pageId of -1 does nothing.
	 */
	public static void launcherByPageId(Context context, int pageId, Bundle data) {
		if(pageId != -1){
			Bundle bundle = new Bundle();
			bundle.putInt(TAG_LAUNCHER_PAGE_ID_INT, pageId);
			bundle.putAll(data);
			getInstance().setPageArguments(bundle);
			getInstance().pushView2Stack(getInstance().getFragment(1, context));
		}
	}
	
	/**
	 * Returns true only after pushing the main page for a launch bundle whose id is neither -1 nor
	 * 1. The arguments are replaced only when both uid and token are non-empty, otherwise the
	 * earlier arguments remain. A missing bundle or any exception gives false.
	 */
	public boolean jumpLauncherPage(Context context, Intent intent){
	    if(intent != null){
			try{
				Bundle bundle = intent.getBundleExtra(TAG_LAUNCHER_BUNDLE);
				if(bundle != null && bundle.containsKey(TAG_LAUNCHER_PAGE_ID_INT)){
					int pageId = bundle.getInt(TAG_LAUNCHER_PAGE_ID_INT, -1);
					if(pageId == -1 || pageId == 1){
						return false;
					}

					String mUid = intent.getStringExtra("uid");
		            String mToken = intent.getStringExtra("token");
		            if(mUid != null && !mUid.equals("") && mToken != null && !mToken.equals("")) {
		            	getInstance().setPageArguments(bundle);
		            }
		            getInstance().pushView2Stack(getInstance().getFragment(1, context));
		            return true;
				}
			}catch(Exception e){
				
			}
	    }
	    return false;
	}
	
	public void finishSelf(){
	    try {
            if(activity != null){
                activity.finish();
                // Clearing the reference makes later calls do nothing until init supplies a new
                // activity.
                activity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public void dealActivityResult(int requestCode, int resultCode, Intent data){
		// request codes from 10000 up belong to ApkManager tasks
		if(resultCode == 0 && requestCode >= 10000){
			ApkManager.getInstance().removeTask(requestCode);
			getInstance().refreshFrontFragment();
		}
	}
}

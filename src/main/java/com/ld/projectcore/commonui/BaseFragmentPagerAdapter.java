/*
 * Base for fragment pager adapters that keep only the currently shown page in the resumed
 * lifecycle state; subclasses supply pages.
 */
package com.ld.projectcore.commonui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

  public BaseFragmentPagerAdapter(FragmentManager fm) {
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }

}

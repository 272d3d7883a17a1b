/*
 * Pager adapter over a replaceable list of fragments with parallel titles, where only the visible
 * page is resumed. Item ids come from the page title, falling back to the fragment class name, so
 * FragmentPagerAdapter reuses a cached fragment under the same id. After setData, getItemPosition
 * reports fragments missing from the new list as removed.
 */
package com.ld.main.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ld.projectcore.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    private static final String logTag = "b";


    public TitledFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * The id is title.hashCode(), so title "A" gives 65. With an empty or missing title it is the
     * hash of the fragment's class name, and with no fragment at that index it is the default id.
     * Equal titles give equal ids.
     */
    @Override
    public long getItemId(int position) {
        String name = getTitle(position);
        int hashcode;
        if (!TextUtils.isEmpty(name)) {
            hashcode = name.hashCode();
        } else {
            Fragment f = getFragmentAt(position);
            if (f == null) {
                return super.getItemId(position);
            } else {
                hashcode = f.getClass().getName().hashCode();
            }
        }
        return hashcode;
    }

    @Override
    public int getItemPosition(Object object) {
        // This label is used only in the log: the class name plus identity hash, or "null".
        String tag = object == null ? "null" : object.getClass().getSimpleName() + "@" + System.identityHashCode(object);
        if (fragments == null) {
            LogUtils.log(logTag, "getItemPosition remove, reason=fragmentsNull, object=" + tag);
            return POSITION_NONE;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // The comparison is by identity, so an equal but different instance counts as removed
            // and is destroyed.
            if (fragments.get(i) == object) {
                return i;
            }
        }
        LogUtils.log(logTag, "getItemPosition remove, reason=notFound, object=" + tag + ", fragmentSize=" + fragments.size() + ", titles=" + Arrays.toString(titles));
        return POSITION_NONE;
    }

    /**
     * Both lists are replaced before notifying, so the refresh sees the new fragments and titles
     * together.
     */
    public void setData(List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
        this.notifyDataSetChanged();
    }


    /**
     * An out-of-range index or missing titles yields "", which getItemId treats as no title.
     */
    private String getTitle(int index) {
        return index >= 0 && titles != null && index < titles.length ? titles[index] : "";
    }

    private Fragment getFragmentAt(int index) {
        return fragments != null && index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }
}

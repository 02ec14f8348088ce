/*
 * Feeds a ViewPager from a fixed list of fragments, with optional tab titles kept as a parallel
 * list. The page count, each page and each title all come from these two lists by index.
 */
package com.bz.ziti.diy.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrovik.overtime.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {


    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> f) {
        super(fm);
        fragments = f;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

    }

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> f, ArrayList<String> t) {
        super(fm);
        fragments = f;
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        titles = t;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when there is exactly one per fragment. Otherwise the base class
        // title is returned.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}

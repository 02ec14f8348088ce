/*
 * Serves a list of fragments as ViewPager pages, reporting the count and returning each fragment
 * by index. It returns its own page titles only when the title list matches the fragment list in
 * size.
 */
package com.telrovik.overtime.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrovik.overtime.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if (fragments == null){
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or one of a different length, falls back to the default title. For
        // example, 3 fragments with 2 titles show none of them.
        if (titles == null || titles.size() != fragments.size()){
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }
}

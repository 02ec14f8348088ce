/*
 * Serves a list of fragments as ViewPager2 pages through a state adapter hosted by a parent
 * fragment. createFragment hands back the stored instance for an index rather than building a new
 * one.
 */
package com.telrovik.overtime.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.telrovik.overtime.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {

    private ArrayList<BaseFragment> fragments;

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        return fragments.get(i);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    protected FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments) {
        super(fragment);
        // The list is stored as given and must be non-null, since getItemCount calls size on it.
        this.fragments = fragments;
    }
}

package com.syvonix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvonix.base.BaseFragment;

import java.util.List;

/**
 * Pages for a TabLayout whose tabs are built by hand, so no page titles are given.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public TabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

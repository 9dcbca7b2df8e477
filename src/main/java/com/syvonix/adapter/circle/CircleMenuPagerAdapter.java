/*
 * Serves fragment pages and their tab titles from two lists that are stored, not copied, so the
 * adapter sees later changes made to them.
 */
package com.syvonix.adapter.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvonix.base.BaseFragment;

import java.util.List;

/**
 * Menu pages with titles; page i is titled by titles.get(i) for the tab strip.
 */
public class CircleMenuPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public CircleMenuPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from fragments, so titles needs at least as many entries: with
        // three fragments and two titles, page 2 throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}

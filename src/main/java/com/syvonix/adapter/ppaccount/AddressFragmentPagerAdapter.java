package com.syvonix.adapter.ppaccount;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Address/bank level pages. The list is held as passed, so pages appended to it show up after
 * notifyDataSetChanged.
 */
public class AddressFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> datas;

    public AddressFragmentPagerAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.datas = datas;
    }

    public void setDatas(List<Fragment> datas) {
        this.datas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }
}

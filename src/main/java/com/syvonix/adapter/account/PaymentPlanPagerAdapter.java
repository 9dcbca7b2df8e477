package com.syvonix.adapter.account;

import android.support.v4.app.FragmentManager;

import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseFragment;

import java.util.List;

/**
 * Payment plan pages; page i is titled by titles.get(i) for the tab strip.
 */
public class PaymentPlanPagerAdapter extends CircleMenuPagerAdapter {

    public PaymentPlanPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}

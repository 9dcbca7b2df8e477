/*
 * Runs a tabbed circle screen: a ViewPager of list fragments under a collapsing app bar, plus
 * three shortcut rows that open web pages. processLogic builds one list fragment per menu string,
 * links the pager to the tab strip, opens on page 1 and installs the page, app bar and click
 * listeners. Page 0 and the my-circle row need the "login" preference to be true; otherwise
 * LoginActivity is started instead. The app bar listener turns pull-to-refresh on or off in every
 * list as the bar expands or leaves the expanded state. A local broadcast receiver, registered at
 * the end of processLogic and removed in onDestroyView, switches the pager back to page 1.
 */
package com.syvonix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.AppBarStateChangeListener;
import com.syvonix.keepaccount.circle.CircleListFragment2;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_select_recommend)
    LinearLayout ll_select_recommend;
    @BindView(R.id.ll_all_circle)
    LinearLayout ll_all_circle;
    @BindView(R.id.ll_my_circle)
    LinearLayout ll_my_circle;

    float toolBarPositionY = 20;
    private FragmentManager mFragmentManager;
    private List<String> mTopMenuList;
    private List<BaseFragment> mFragments;
    private CircleMenuPagerAdapter mAdapter;
    private int currentPostion = 0;

    /**
     * True only after the EXPANDED state has enabled refresh on the lists, so enableRefresh and
     * disableRefresh are each called once per transition rather than on every offset callback.
     */
    private boolean enableListRefresh = false;

    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_circle, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        // The length of this string array sets both the number of tabs and the number of list
        // fragments.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.circle_top_menu));

        mFragments = new ArrayList<>();
        for (int i = 0; i < mTopMenuList.size(); i++) {
            CircleListFragment2 listFragment = new CircleListFragment2();
            Bundle bundle = new Bundle();
            // Only the first two fragments get a "type" argument (1 and 2); any fragment from
            // index 2 on gets an empty bundle.
            if (i == 0) {
                bundle.putInt("type", 1);
            } else if (i == 1) {
                bundle.putInt("type", 2);
            }
            listFragment.setArguments(bundle);
            mFragments.add(listFragment);
        }

        mAdapter = new CircleMenuPagerAdapter(getChildFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        // Starts on page 1 because page 0 needs a login; this assumes the menu array has at least
        // two entries.
        viewpager.setCurrentItem(1);

        ll_select_recommend.setOnClickListener(this);
        ll_all_circle.setOnClickListener(this);
        ll_my_circle.setOnClickListener(this);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Selecting page 0 while logged out opens login and moves back to page 1, which
                // fires this callback again with position 1, so the redirect does not repeat.
                if (position == 0 && !SharedPreferencesMgr.getBoolean("login", false)) {
                    jumpToLogin();
                    viewpager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Example sequence EXPANDED, middle, COLLAPSED, middle: the first state enables
                // refresh, the first middle state disables it once, COLLAPSED only clears the
                // flag, and the second middle state skips the loop because the flag is already
                // false.
                if (state == State.EXPANDED) {
                    if (!enableListRefresh) {
                        // The cast holds because processLogic fills mFragments only with
                        // CircleListFragment2 instances.
                        for (int i = 0; i < mFragments.size(); i++) {
                            ((CircleListFragment2) mFragments.get(i)).enableRefresh();
                        }
                    }
                    enableListRefresh = true;
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    enableListRefresh = false;
                } else {
                    //中间状态
                    if (enableListRefresh) {
                        for (int i = 0; i < mFragments.size(); i++) {
                            ((CircleListFragment2) mFragments.get(i)).disableRefresh();
                        }
                    }
                    enableListRefresh = false;
                }
            }
        });

        // Registered last, after the pager exists, because the receiver's callback changes the
        // pager's page.
        registerLocalBoradcast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_recommend:
                intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_circle_select_recommend);
                break;
            case R.id.ll_all_circle:
                intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_circle_all);
                break;
            case R.id.ll_my_circle:
                // The my-circle page is personal, so a logged-out user is sent to login and the
                // early return skips opening the web page.
                if (!SharedPreferencesMgr.getBoolean("login", false)) {
                    jumpToLogin();
                    return;
                }
                intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_my_circle);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a repeat call harmless and keep the receiver from being
        // unregistered twice.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

    private void jumpLoginChangeFragment() {
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            viewpager.setCurrentItem(0);
        } else {
            viewpager.setCurrentItem(1);
        }
    }

    /**
     * The null check covers calls made before the views are bound, such as a broadcast arriving
     * early.
     */
    public void changeHotFragment() {
        if(viewpager != null) {
            viewpager.setCurrentItem(1);
        }
    }

    private void jumpToLogin() {
        intentActivity(LoginActivity.class);
    }

    /**
     * Created without an explicit Looper, so messages run on the thread that constructed the
     * fragment. For message 1 it redraws the pager, passes the tab strip container's second child
     * to onClick, then shows the pager.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    viewpager.invalidate();
                    onClick(tabStrip.getContainer().getChildAt(1));
                    viewpager.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach the
     * receiver.
     */
    private void registerLocalBoradcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("cpt_onReceive" + intent.getAction());
                // Repeats the filter's single action as a guard, then returns the pager to page 1
                // through changeHotFragment.
                if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH")) {
                    changeHotFragment();
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

}

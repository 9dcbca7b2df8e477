/*
 * Shows two pages of LiCaiListFragment in a ViewPager, switched by a two-segment SegmentView.
 * processLogic reads the top menu titles from a string array resource and builds two list
 * fragments, each given a "type" argument. It hands the fragments and the titles to a
 * CircleMenuPagerAdapter on the child fragment manager, then labels the segments from the same
 * titles and starts on page 0. onClick reacts to two view ids: one shows a toast, the other starts
 * CircleActivity with a web address in a nested bundle.
 */
package com.syvonix.pp.lc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.SegmentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiCaiFragment extends BaseFragment implements View.OnClickListener {

    private List<String> mTopMenuList;
    private List<BaseFragment> mFragments;
    private CircleMenuPagerAdapter mAdapter;
    private FragmentManager mFragmentManager;


    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    float toolBarPositionY = 20;
    /**
     * A message with what == 1 only invalidates the pager so it redraws; every other code is
     * ignored. The no-argument Handler binds to the looper of the thread that builds the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    viewpager.invalidate();
                    break;
                default:
                    break;

            }
        }
    };



    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_licai, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {

        // Arrays.asList gives a fixed-size list. Indexes 0 and 1 are read below, so the resource
        // must hold at least two entries or get throws.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.licai_top_menu));

        mFragments = new ArrayList<>();

        LiCaiListFragment newsListFragment = new LiCaiListFragment();
        LiCaiListFragment videoListFragment = new LiCaiListFragment();

        // The page at index 0 (newsListFragment) receives type "02" and the page at index 1
        // receives "01". LiCaiListFragment reads this key to pick its request filters and its
        // detail flag.
        Bundle xintuoBundle = new Bundle();
        xintuoBundle.putString("type", "01");

        Bundle zhuanrangBundle = new Bundle();
        zhuanrangBundle.putString("type", "02");

        newsListFragment.setArguments(zhuanrangBundle);
        videoListFragment.setArguments(xintuoBundle);

        mFragments.add(newsListFragment);
        mFragments.add(videoListFragment);

        // The child fragment manager makes both pages nested fragments, so their lifecycle follows
        // this fragment's.
        mAdapter = new CircleMenuPagerAdapter(getChildFragmentManager(), mFragments,
                mTopMenuList);
        viewpager.setAdapter(mAdapter);



        // The segment position is used directly as the pager index; both hold two entries, so
        // positions 0 and 1 line up.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                viewpager.setCurrentItem(position);
            }
        });

        viewpager.setEnabled(false);

        // Segment i is labelled with title i, the same list given to the adapter, so the label
        // matches the page it opens.
        segmentView.setSegmentText(mTopMenuList.get(0), 0);
        segmentView.setSegmentText(mTopMenuList.get(1), 1);
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabstrip:
                CustomToast.showToast(mContext, "我被点击了tabstrip");
                break;
            case R.id.ll_select_recommend:
                // The URL goes inside a Bundle stored under the extra key "bundle", so the
                // receiver must read getBundleExtra("bundle") and then "mWebUrl".
                Intent selectRecommendIntent = new Intent(mContext, CircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mWebUrl", "http://203.0.113.10:8088/H5_demo/demoapp.html\n");
                selectRecommendIntent.putExtra("bundle", bundle);
                startActivity(selectRecommendIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}

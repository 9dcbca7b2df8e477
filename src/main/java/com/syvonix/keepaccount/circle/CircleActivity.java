/*
 * Builds a tabbed circle screen with one list page per menu title, and opens a web page when the
 * recommend entry is tapped. loadViewLayout sets the layout and binds the view fields.
 * processLogic reads the titles from a string array and creates a CircleListFragment for each one.
 * It passes both lists to a pager adapter, attaches the tab strip to the pager and registers the
 * click listeners. processLogic uses fields that stay null until the binding step has run.
 */
package com.syvonix.keepaccount.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleActivity extends BaseActivity implements View.OnClickListener {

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
    private List<BaseFragment> mFragments;

    private CircleMenuPagerAdapter mAdapter;

    private List<String> mTopMenuList;
    private FragmentManager mFragmentManager;
    float toolBarPositionY = 20;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.frag_circle);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // layout that call installs.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // The number of titles sets the number of pages; Arrays.asList returns a fixed-size list.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.circle_top_menu));
        mFragments = new ArrayList<>();
        // Titles and fragments are matched by index, so page i shows title i; for example, three
        // titles give three pages.
        for (int i = 0; i < mTopMenuList.size(); i++) {
            CircleListFragment bf = new CircleListFragment();
            mFragments.add(bf);
        }
        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        tabStrip.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
        ll_select_recommend.setOnClickListener(this);//精选推荐
        ll_all_circle.setOnClickListener(this);//全部圈子
        ll_my_circle.setOnClickListener(this);//我的圈子
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_recommend://精选推荐
                Intent selectRecommendIntent = new Intent(CircleActivity.this,
                        WebViewActivity.class);
                Bundle bundle = new Bundle();
                // The URL goes inside a Bundle under key "mWebUrl", and that Bundle is stored as
                // extra "bundle", so the receiver has to read both keys.
                bundle.putString("mWebUrl", "http://203.0.113.61:8088/H5_demo/demoapp.html\n");
                selectRecommendIntent.putExtra("bundle", bundle);
                startActivity(selectRecommendIntent);
                break;
        }
    }
}

/*
 * Shows a titled screen with a two-page ViewPager of article lists and a TabStrip above it whose
 * labels come from the R.array.me_news_notice string array. processLogic builds two
 * NewsNoticeListFragment instances, passing "type" 2 to the first and 3 to the second through
 * their argument bundles, then gives them and the labels to CircleMenuPagerAdapter and attaches
 * the strip to the pager. The back icon closes the screen through clickView, while onClick handles
 * views by id, including the strip itself.
 */
package com.syvonix.keepaccount.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsNoticeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    private FragmentManager mFragmentManager;
    private CircleMenuPagerAdapter mAdapter;

    private List<String> mTopMenuList;
    private List<BaseFragment> mFragments;
    /**
     * On message 0x01 it redraws the pager, passes the strip's second child view to onClick (which
     * acts only on that view's id), and then makes the pager visible.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    viewpager.invalidate();
                    onClick(tabStrip.getContainer().getChildAt(1));
                    viewpager.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    float toolBarPositionY = 20;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * ButterKnife.bind must run after setContentView, because it looks up the annotated views in
     * the content just set; processLogic uses those fields.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("通知公告");

        //获取顶部滑动标签数据
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.me_news_notice));
        mFragments = new ArrayList<BaseFragment>();
        NewsNoticeListFragment videoListFragment1 = new NewsNoticeListFragment();
        NewsNoticeListFragment videoListFragment2 = new NewsNoticeListFragment();
        // The "type" value is what NewsNoticeListFragment reads to pick the category and article
        // type of its request; 2 and 3 select the two lists shown here.
        Bundle mNews = new Bundle();
        mNews.putInt("type",2);
        videoListFragment1.setArguments(mNews);
        Bundle mNotice = new Bundle();
        mNotice.putInt("type",3);
        videoListFragment1.setArguments(mNews);
        videoListFragment2.setArguments(mNotice);
        mFragments.add(videoListFragment1);//第一个fragment
        mFragments.add(videoListFragment2);
        // The pager gets its adapter before tabStrip.setViewPager, so it already holds both pages
        // when the strip is attached to it.
        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);

        // Opens on page 0, the fragment built with type 2.
        viewpager.setCurrentItem(0);

    }

    @OnClick({R.id.iv_back})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            default:
                break;
        }
    }

    /**
     * Registered on the strip in processLogic; the tabstrip case only shows a toast, and the
     * ll_select_recommend case opens CircleActivity with a web address stored under "mWebUrl"
     * inside a Bundle passed as the "bundle" extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabstrip:
                CustomToast.showToast(NewsNoticeActivity.this,"我被点击了tabstrip");
                break;
            case R.id.ll_select_recommend:
                Intent selectRecommendIntent = new Intent(NewsNoticeActivity.this, CircleActivity.class);
                Bundle mSelectBundle = new Bundle();
                mSelectBundle.putString("mWebUrl", "http://203.0.113.61:8088/H5_demo/demoapp.html\n");
                selectRecommendIntent.putExtra("bundle", mSelectBundle);
                startActivity(selectRecommendIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}

/*
 * Shows message notices as two swipeable pages under a two-button segment control. Each page is a
 * NewsNoticeListFragment that receives an int "type" argument: 2 for the first page and 3 for the
 * second. Tab titles come from the me_news_notice string array and feed both the pager adapter and
 * the segment labels, so titles, fragments and segment positions share one index. Tapping a
 * segment moves the pager to the same position, and the back arrow closes the screen.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.NewsNoticeListFragment;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.SegmentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知
 */
public class NewsNoticeActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Titles are indexed in step with mFragments: entry 0 labels the type 2 page and entry 1
     * labels the type 3 page.
     */
    private List<String> mTopMenuList;
    private List<BaseFragment> mFragments;
    private FragmentManager mFragmentManager;
    private CircleMenuPagerAdapter mAdapter;
    float toolBarPositionY = 20;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pp_news_notice);
        ButterKnife.bind(this);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);

        // Arrays.asList wraps the resource array in a fixed-size list. The array needs at least
        // two entries, because indices 0 and 1 are read below and fewer would throw
        // IndexOutOfBoundsException.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.me_news_notice));

        mFragments = new ArrayList<>();
        NewsNoticeListFragment newsListFragment = new NewsNoticeListFragment();
        NewsNoticeListFragment videoListFragment = new NewsNoticeListFragment();
        // Each fragment gets its own Bundle, so the two pages keep separate type values.
        Bundle newsBundle = new Bundle();
        newsBundle.putInt("type", 2);
        Bundle noticeBundle = new Bundle();
        noticeBundle.putInt("type", 3);

        newsListFragment.setArguments(newsBundle);
        videoListFragment.setArguments(noticeBundle);
        mFragments.add(newsListFragment);
        mFragments.add(videoListFragment);

        // The adapter takes fragments and titles as parallel lists, so their order must match.
        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);

        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // A segment index maps straight to a pager page, which relies on the shared
                // ordering of titles and fragments.
                viewpager.setCurrentItem(position);
            }
        });
        segmentView.setSegmentText(mTopMenuList.get(0), 0);
        segmentView.setSegmentText(mTopMenuList.get(1), 1);
        // Opens on the first page, the type 2 list.
        viewpager.setCurrentItem(0);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                intentActivity(ModifyPhoneActivity.class);
                break;
            case R.id.rl_login_pwd:
                intentActivity(ModifyPhoneActivity.class);
                break;
            case R.id.iv_back:
                finishMine();
                break;

            default:
                break;
        }
    }


    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // Parsing may yield null, which skips the state check.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        if (response != null) {
            response.isState();
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // A failure only closes the loading dialog.
        dismissLoadDialog();
    }

    private void httpProductList() {
        // These are the same parameters as the list request in ModifyPhoneByCardActivity:
        // issueType and rateType are both "01".
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("issueType", "01");
        reqParams.put("rateType", "01");
        String url_lc_list = ApiUrl.url_lc_list;


    }
}

/*
 * A coupon screen with two tabs, each holding a CouponListFragment, shown in a ViewPager driven by
 * a TabStrip. The "pageType" intent extra (my, history or select mode) sets the title, whether the
 * history link and the bottom exchange bar appear, and is passed to each fragment with a tab code
 * and the invest amount. The history link opens this same activity in history mode. The bottom bar
 * opens PopularValueExchangeActivity with pageType 1.
 */
package com.syvonix.pp.ppaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class CouponActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_bottom_exchange)
    RelativeLayout rl_bottom_exchange;

    private List<BaseFragment> mFragments;
    private List<String> mTopMenuList;
    private FragmentManager mFragmentManager;
    private CircleMenuPagerAdapter mAdapter;
    public static final int TYPE_PAGE_MY_TICKET = 0;        //我的优惠券
    public static final int TYPE_PAGE_HSITORY_TICKET = 1;        //过往优惠券
    public static final int TYPE_PAGE_SELECT_USE_TICKET = 2;        //选择优惠券
    private int pageType;
    /**
     * Set only in select mode. It must be read before addFragment runs, because it goes into each
     * fragment's arguments.
     */
    private String investMoney;

    float toolBarPositionY = 20;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    viewpager.invalidate();
                    onClick(tabStrip.getContainer().getChildAt(1));//跳转
                    viewpager.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Without the extra, the default of 0 opens "my coupons" mode.
        pageType = getIntent().getIntExtra("pageType", 0);
        if (pageType == TYPE_PAGE_MY_TICKET) {
            //我的优惠券
            tv_title.setText("优惠券");
            // Only this mode attaches the listener to the title-right link, so in history mode the
            // link does not open yet another history page.
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setText("历史优惠券");
            tv_title_right.setOnClickListener(this);
        } else if (pageType == TYPE_PAGE_HSITORY_TICKET) {
            tv_title.setText("历史优惠券");
            rl_bottom_exchange.setVisibility(View.GONE);
        } else if (pageType == TYPE_PAGE_SELECT_USE_TICKET) {
            tv_title.setText("选择优惠券");
            investMoney = getIntent().getStringExtra("money");
            rl_bottom_exchange.setVisibility(View.GONE);

        }
        // Titles and fragments are both added in the same order, so the first title pairs with the
        // "01" fragment and the second with "02".
        mTopMenuList = new ArrayList<String>();
        mTopMenuList.add("现金券");
        mTopMenuList.add("加息卷");


        mFragments = new ArrayList<BaseFragment>();
        addFragment("01", pageType);
        addFragment("02", pageType);

        // The adapter gets the support fragment manager directly, together with the fragment and
        // title lists built above.
        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(),
                mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);

        // The strip is given the pager after the pager has its adapter, so the tabs can be built
        // from the adapter's pages.
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);



        // Opens on the first tab, "01".
        viewpager.setCurrentItem(0);

        rl_bottom_exchange.setOnClickListener(this);

    }


    @OnClick({R.id.iv_back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom_exchange:
                // The exchange screen is opened with pageType 1; the bottom bar is hidden in
                // history and select modes, so this is reached only from "my coupons" mode.
                Intent jumpExchangeIntent = new Intent(this, PopularValueExchangeActivity.class);
                jumpExchangeIntent.putExtra("pageType", 1);
                startActivity(jumpExchangeIntent);
                break;
            case R.id.tabstrip:
                CustomToast.showToast(this, "我被点击了tabstrip");
                break;
            case R.id.tv_title_right:
                Intent jumpHistoryIntent = new Intent(this, CouponActivity.class);
                jumpHistoryIntent.putExtra("pageType", TYPE_PAGE_HSITORY_TICKET);
                startActivity(jumpHistoryIntent);
                break;
            case R.id.ll_select_recommend: {
                Intent selectRecommendIntent = new Intent(this, CircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mWebUrl", "http://203.0.113.61:8088/h5/demoapp.html\n");
                selectRecommendIntent.putExtra("bundle", bundle);
                startActivity(selectRecommendIntent);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds one tab's fragment with its arguments: the tab code, the page mode and the invest
     * amount, which is null outside select mode.
     */
    private void addFragment(String type, int pageType) {
        CouponListFragment licaiFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("pageType", pageType);
        bundle.putString("money", investMoney);
        licaiFragment.setArguments(bundle);
        mFragments.add(licaiFragment);
    }


}

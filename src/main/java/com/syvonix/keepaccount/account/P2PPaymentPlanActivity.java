/*
 * Shows a tabbed payment plan screen with one PaymentPlanListFragment per label in the
 * account_payment_plan_list string array, paged by a ViewPager and labelled by a TabStrip.
 * loadViewLayout inflates and binds the views, and processLogic then uses those bound fields, so
 * it must run after binding. The back icon and the right title text both close the screen.
 */
package com.syvonix.keepaccount.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.adapter.account.PaymentPlanPagerAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class P2PPaymentPlanActivity extends BaseActivity implements View.OnClickListener{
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
    /**
     * Built from the fragment list and the label list together, so both lists must keep the same
     * length and order for each page to match its label.
     */
    PaymentPlanPagerAdapter mPageerAdapter;
    private List<BaseFragment> mFragments; //Fragment集合
    private List<String> mTopMenuList;//Fragment标签名
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_p2p_payment_plan);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText(ResUtil.getResString(this,R.string.payment_plan));
        tv_title_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.account_payment_plan_list));
        mFragments = new ArrayList<BaseFragment>();
        // Each fragment gets a "type" argument of its index plus one, so with three labels the
        // pages receive types 1, 2 and 3, never 0.
        for (int i = 0; i < mTopMenuList.size(); i++) {
            PaymentPlanListFragment bf = new PaymentPlanListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i+1);
            bf.setArguments(bundle);
            mFragments.add(bf);
        }

        mPageerAdapter = new PaymentPlanPagerAdapter(getSupportFragmentManager(), mFragments,mTopMenuList);
        viewpager.setAdapter(mPageerAdapter);
        // Linked only after setAdapter, so the pager already holds every page when the strip is
        // attached to it.
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back icon and the right title are handled; any other id, including the tab
        // strip registered above, falls through with no action.
        switch (view.getId()){
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_title_right:
                CustomToast.showToast(this,"保存完成!");
                finishMine();
                break;
        }
    }
}

/*
 * Shows the user's account book list inside the same pager layout as the payment plan screen,
 * holding a single AccountListFragment page. The title and the only tab label are fixed strings,
 * and the tab strip is hidden, leaving just the one page on screen. The back icon and the right
 * title text both close the screen.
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
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class P2pAccountListActivity extends BaseActivity implements View.OnClickListener{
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
     * Given the fragment list and the one-entry label list in matching order, so the single page
     * lines up with the single label.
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
        tv_title.setText("我的账本");
        tv_title_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mTopMenuList = Arrays.asList("我的账本");
        mFragments = new ArrayList<BaseFragment>();
        // With one label the loop runs once, so the single fragment gets "type" 1.
        for (int i = 0; i < mTopMenuList.size(); i++) {
            AccountListFragment bf = new AccountListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i+1);
            bf.setArguments(bundle);
            mFragments.add(bf);
        }
        mPageerAdapter = new PaymentPlanPagerAdapter(getSupportFragmentManager(), mFragments,mTopMenuList);
        viewpager.setAdapter(mPageerAdapter);
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        // Hidden only after being linked to the pager, so the layout shows the page content
        // without tabs.
        tabStrip.setVisibility(View.GONE);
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
        // Clicks from the tab strip reach this method too but match no case; only the back icon
        // and the right title act.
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

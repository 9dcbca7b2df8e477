/*
 * Builds a tabbed screen whose pages are InvestRecordListFragment instances, each configured only
 * by an int "status" argument. processLogic reads the int "type" extra from the launching Intent.
 * Type 0 gives four pages with statuses 1 to 4 and a title from resources. Type 1 gives three
 * pages with statuses 1 to 3 and a fixed title. The fragment list and tab title list go together
 * into CircleMenuPagerAdapter, the ViewPager is attached to the TabStrip, and the back icon closes
 * the screen. processLogic uses views bound in loadViewLayout, so loadViewLayout must run first.
 */
package com.syvonix.pp.ppaccount;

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
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InvestRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;

    private List<BaseFragment> mFragments;
    private List<String> mTopMenuList;
    private CircleMenuPagerAdapter mAdapter;
    private FragmentManager mFragmentManager;
    /**
     * Screen mode taken from the "type" extra; only 0 and 1 are handled, and any other value sets
     * neither the title nor the lists.
     */
    private int pageType;
    float toolBarPositionY = 20;

    /**
     * On a message with what equal to 1, this redraws the pager, passes the tab container's second
     * child to onClick and makes the pager visible; any other code is ignored.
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_invest_record);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        pageType = getIntent().getExtras().getInt("type");
        if (pageType == 0) {
            tv_title.setText(ResUtil.getResString(this, R.string.invest_record));
            mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.invest_record_tab_list));
            mFragments = new ArrayList<>();
            // Tabs are added in status order, so page index i shows status i + 1; for example, the
            // third tab lists status 3.
            addFragment(1);
            addFragment(2);
            addFragment(3);
            addFragment(4);
        } else if (pageType == 1) {
            tv_title.setText("债权转让");
            mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.debt_tranfer_tab_list));
            mFragments = new ArrayList<>();
            addFragment(1);
            addFragment(2);
            addFragment(3);
            // The strip is told to fit three tabs, matching the three pages created in this mode.
            tabStrip.setmTabVisibleCount(3);//设置要显示的标签栏个数
        }

        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page alive on both sides; with four pages
        // and a limit of 4, switching tabs does not destroy a list that has already loaded.
        viewpager.setOffscreenPageLimit(mFragments.size());
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        viewpager.setCurrentItem(0);

    }

    /**
     * Only the back icon is bound here; it delegates to finishMine from the base class.
     */
    @OnClick({R.id.iv_back})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finishMine();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each page gets its own fragment carrying only "status". No "type" string is set, so the
     * fragment's isTransfer stays null.
     */
    private void addFragment(int status){
        InvestRecordListFragment licaiFragment = new InvestRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        licaiFragment.setArguments(bundle);
        mFragments.add(licaiFragment);
    }
}

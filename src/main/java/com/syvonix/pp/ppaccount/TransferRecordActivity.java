/*
 * Screen for debt transfer records with three TransferRecordListFragment tabs. processLogic builds
 * them with status arguments 2, 4 and 6, in that order. They are paired by position with the
 * R.array.debt_tranfer_tab_list titles through CircleMenuPagerAdapter and TabStrip. The views
 * bound by ButterKnife in loadViewLayout must exist before processLogic uses them. The back button
 * finishes the screen.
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

/**
 * 债权转让
 */

public class TransferRecordActivity extends BaseActivity implements View.OnClickListener {
    private int pageType;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    float toolBarPositionY = 20f;
    private CircleMenuPagerAdapter mAdapter;
    private FragmentManager mFragmentManager;
    private List<BaseFragment> mFragments;
    private List<String> mTopMenuList;
    /**
     * On message 1 it redraws the pager, passes the tab strip's second tab view to onClick and
     * makes the pager visible; other message codes are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    TransferRecordActivity.this.viewpager.invalidate();
                    TransferRecordActivity.this.onClick(TransferRecordActivity.this.tabStrip.getContainer().getChildAt(1));
                    TransferRecordActivity.this.viewpager.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_invest_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Launch intent must carry extras, since getExtras() is dereferenced directly.
        pageType = getIntent().getExtras().getInt("type");
        tv_title.setText("债权转让");
        // Title order must match the order of the addFragment calls below, because the adapter
        // pairs titles and pages by index.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.debt_tranfer_tab_list));
        mFragments = new ArrayList<BaseFragment>();
        addFragment(2);
        addFragment(4);
        addFragment(6);
        // Three visible tabs, one per fragment added above.
        tabStrip.setmTabVisibleCount(3);
        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        viewpager.setCurrentItem(0);

    }


    @OnClick({R.id.iv_back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Appends one record list filtered by status, so tab position follows call order.
     */
    private void addFragment(int status) {
        TransferRecordListFragment licaiFragment = new TransferRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        licaiFragment.setArguments(bundle);
        mFragments.add(licaiFragment);

    }
}

/*
 * Hosts the popularity-exchange screen: a TabStrip over a ViewPager with two
 * PopularValueExchangeFragment pages, told apart by a "status" argument of "01" and "02". On every
 * resume it posts an encrypted request for the account home data. When that succeeds, it parses
 * PPAccountIndexData and shows the user's popularity value in the header. Item and child taps
 * coming from an adapter open PopularValueExchangeDetailActivity.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPAccountIndexData;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人气值兑换
 */

public class PopularValueExchangeActivity extends BaseActivity implements HttpCallBack, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * These header views are looked up by hand in processLogic, while the tab strip and pager are
     * bound by ButterKnife.
     */
    private TextView tv_title, tv_popular_value;
    private ImageView iv_back;
    private final int markExchangeCashList = 1001;
    private final int markExchangeInterestList = 1002;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<BaseFragment> mFragments;
    private CircleMenuPagerAdapter mAdapter;
    private FragmentManager mFragmentManager;
    private List<String> mTopMenuList;
    private int pageType;
    /**
     * The request id that httpAccountIndex sends; onSuccess acts only when this mark comes back.
     */
    private final int mark_meHome = 1002;
    private PPAccountIndexData ppAccountIndexData;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.view_poplar_exchange_header);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_popular_value = (TextView) findViewById(R.id.tv_popular_value);
        tv_title.setText("人气值兑换");
        iv_back.setOnClickListener(this);

        mFragments = new ArrayList<>();
        // The launching intent must carry extras; if it has none, getExtras() returns null and
        // this line throws.
        pageType = getIntent().getExtras().getInt("type");
        // Adding order sets the page index, with "01" at 0 and "02" at 1. The adapter pairs each
        // page by position with the title of the same index in can_exchange_ticket_tab_list.
        addFragment("01");
        addFragment("02");
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.can_exchange_ticket_tab_list));
        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        // The pager must have its adapter before the strip is attached, because the strip reads
        // its tabs from the pager.
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        viewpager.setCurrentItem(0);
    }

    /**
     * The request runs on every resume, so the balance is fetched again after an exchange made on
     * the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        httpAccountIndex();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            default:
                break;
        }
    }

    /**
     * The tapped position is not used; the detail screen is opened with only its class.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        intentActivity(PopularValueExchangeDetailActivity.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        intentActivity(PopularValueExchangeDetailActivity.class);
    }

    /**
     * isSuccess can only become true when response is non-null, so response.getData() is reached
     * only for a parsed, successful reply. A null or failed reply leaves the header unchanged.
     */
    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case mark_meHome:
                if (isSuccess) {
                    // The data payload is parsed with fastjson, and a null result skips the
                    // update.
                    ppAccountIndexData = JSON.parseObject(response.getData(), PPAccountIndexData.class);
                    if (null != ppAccountIndexData) {
                        updateUI();
                    }
                }
                break;
        }
    }

    /**
     * Any request error is shown to the user as a toast with the raw error text.
     */
    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        CustomToast.showToast(this, errorStr);
    }

    /**
     * Each page gets a fresh fragment whose only argument is the status string, and it is appended
     * to mFragments, which the adapter is built from.
     */
    private void addFragment(String status) {
        PopularValueExchangeFragment licaiFragment = new PopularValueExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        licaiFragment.setArguments(bundle);
        mFragments.add(licaiFragment);
    }

    /**
     * The body is an empty map; the server identifies the account from the AUTHINFO credentials
     * that HttpClient attaches. The reply arrives in onSuccess or onError tagged with mark_meHome.
     */
    private void httpAccountIndex() {
        Map<String, Object> map = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_home, mark_meHome, map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * The popularity text is copied straight from the parsed data without formatting.
     */
    private void updateUI() {
        if (ppAccountIndexData != null)
            tv_popular_value.setText(ppAccountIndexData.getPopularity());
    }
}

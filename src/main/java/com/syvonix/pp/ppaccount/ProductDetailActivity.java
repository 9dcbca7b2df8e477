/*
 * Shows one project's detail: a header of figures above a list, a buy button, and three tabs over
 * a ViewPager. processLogic reads the project id and the isTransfer flag from the intent and
 * builds the views. onResume posts the detail request on every resume. onSuccess parses haveMoney
 * and the dataShow object into currentLiCai, and updateDeital then fills the header and stores the
 * remaining amount back on currentLiCai. The buy button hands that object to ProjectInvestActivity
 * once it has loaded and the login check passes.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.syvonix.adapter.TabAdapter;
import com.syvonix.adapter.ppaccount.ProjectDetailAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.WebFragment;
import com.syvonix.model.LiCaiItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功    能：项目详情
 */
public class ProductDetailActivity extends BaseActivity implements HttpCallBack, View.OnClickListener{
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.ll_detail_buy)
    LinearLayout ll_detail_buy;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_detail_buy)
    TextView tv_detail_buy;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<LiCaiItem> mDatas;
    private ProjectDetailAdapter mAdapter;
    private View headView;
    private LinearLayout ll_alert_scorll_look;
    /**
     * Sent as the detail request's projectId and appended to both H5 tab URLs.
     */
    private String projectId;
    /**
     * Stays null when the intent has no extras. Every read checks for null, and true disables the
     * buy button.
     */
    private Boolean isTransfer;
    /**
     * Null until a detail reply parses. Until then, a tap on buy does nothing past the login
     * check.
     */
    private LiCaiItem currentLiCai;
    /**
     * Amount already raised, from the reply's haveMoney. updateDeital subtracts it from the
     * project total.
     */
    private double haveMoney;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<BaseFragment> fragments;
    private TextView tv_year_rate, tv_invest_duration, tv_project_money;
    private TextView tv_project_name, tv_left_can_invest_money, tv_repay_method;
    private TextView tv_start_invest_money;
    /**
     * Request code returned in onSuccess and onError to identify the detail reply.
     */
    private final int markProductDetail = 1001;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    protected void processLogic(Bundle state) {
        if(getIntent().getExtras()!=null){
            projectId = getIntent().getExtras().getString("id");
            // Bundle.getBoolean returns false when the key is absent, so isTransfer is never null
            // once extras exist.
            isTransfer = getIntent().getExtras().getBoolean("isTransfer");
        }
        mDatas = new ArrayList<>();
        mAdapter = new ProjectDetailAdapter(this, R.layout.item_lv_invite_record_list, mDatas);
        DividerItemDecoration  dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcl_list.setLayoutManager(mLayoutManager);
        rcl_list.setAdapter(mAdapter);

        headView = View.inflate(this, R.layout.view_product_detail_header, null);
        tv_year_rate = (TextView) headView.findViewById(R.id.tv_year_rate);
        tv_invest_duration = (TextView) headView.findViewById(R.id.tv_invest_duration);
        tv_project_money = (TextView) headView.findViewById(R.id.tv_project_money);
        tv_project_name = (TextView) headView.findViewById(R.id.tv_project_name);
        tv_left_can_invest_money = (TextView) headView.findViewById(R.id.tv_left_can_invest_money);
        tv_start_invest_money = (TextView) headView.findViewById(R.id.tv_start_invest_money);
        tv_repay_method = (TextView) headView.findViewById(R.id.tv_repay_method);
        ll_alert_scorll_look = (LinearLayout) headView.findViewById(R.id.ll_alert_scorll_look);
        // Sizes the hint area to the window height minus 80dp. For example, a 1920 px window at
        // density 3 gives 1920 − 240 = 1680 px, and the int cast truncates any fraction. The cast
        // of the layout params requires this view's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        float phoneHeight = DensityUtils.getWindowHeight(this);
        float explaintLieHeight = phoneHeight - DensityUtils.dip2px(this, 80);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_alert_scorll_look.getLayoutParams();
        params.height = (int) explaintLieHeight;
        ll_alert_scorll_look.setLayoutParams(params);
        // A transfer project cannot be bought here, so the button is disabled and shows the
        // completed label.
        if(isTransfer!=null && isTransfer){
            tv_detail_buy.setEnabled(false);
            tv_detail_buy.setText("已完成");
        }
        tv_title.setText("项目详情");
        iv_back.setOnClickListener(this);
        tv_detail_buy.setOnClickListener(this);
        // As the adapter's header, the figures scroll with the list as its first row.
        mAdapter.addHeaderView(headView);

        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        myRefreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        // Pull gestures are set to Mode.NONE. If a refresh begins anyway, it ends at once without
        // reloading anything.
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                myRefreshLayout.refreshComplete();
            }
        });

        initTabFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_detail_buy:
                // isLogin(true) must pass first, otherwise the tap ends here.
                if(!isLogin(true)){
                    return;
                }
                if(currentLiCai!=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", currentLiCai);
                    // A null isTransfer is sent as false.
                    bundle.putBoolean("isTransfer", isTransfer != null && isTransfer);
                    intentActivity(ProjectInvestActivity.class, bundle);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog appears only on the first resume. The request itself repeats on every
        // resume, so the figures are fetched again whenever the screen returns to the foreground.
        if(isFirstEnter){
            showLoadDialog();
        }
        isFirstEnter = false;
        httpProductDetail();
    }

    /**
     * Adds three tabs and three pager fragments in the same order, so tab i and page i match. Both
     * listeners rely on this: getTabAt(position) is non-null for every page.
     */
    private void initTabFragment() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Only the first tab is added as selected, matching the pager's initial page 0.
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView("项目信息")), 0, true);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView("投资记录")), 1, false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView("还款计划")), 2, false);
        fragments = new ArrayList<BaseFragment>();
        //新建fragment
        WebFragment descriptFragment = WebFragment.newInstance(ApiUrl.h5_project_detail_imgs+projectId);
        WebFragment imageListFragment = WebFragment.newInstance(ApiUrl.h5_project_detail+projectId);
        ProductInvestRecordListFragment votesFragment = new ProductInvestRecordListFragment();
        RepayPlanListFragment repayFragment = new RepayPlanListFragment();
        ProductImageListFragment productImageListFragment = new ProductImageListFragment();

        Bundle detailBundle = new Bundle();
        detailBundle.putString("id", projectId);
        detailBundle.putString("url", ApiUrl.h5_project_detail + projectId);
        imageListFragment.setArguments(detailBundle);

        Bundle bundle = new Bundle();
        bundle.putString("id", projectId);
        votesFragment.setArguments(bundle);

        Bundle repayPlanBundle = new Bundle();
        repayPlanBundle.putString("id", projectId);
        repayFragment.setArguments(repayPlanBundle);

        productImageListFragment.setArguments(repayPlanBundle);

        Bundle images = new Bundle();
        images.putString("url", ApiUrl.h5_project_detail_imgs+projectId);
        descriptFragment.setArguments(images);


        fragments.add(imageListFragment);


        fragments.add(votesFragment);
        fragments.add(repayFragment);
        //ViewPager设置Adapter
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        //TabLayout加载viewpager
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        //viewpager加载TabLayout事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inflates one custom tab view from tab_top and sets its label text.
     */
    protected View getTabView(String desc) {
        View v = LayoutInflater.from(this).inflate(R.layout.tab_top, null);
        TextView text = (TextView) v.findViewById(R.id.tv_person_messge);
        text.setText(desc);
        return v;
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case markProductDetail:
                // When jsonMap returns null, nothing changes, and the header keeps its earlier
                // values.
                Map<String, String> map = AnalyzeRespons.jsonMap(this, successStr);
                if(map!=null){
                    // haveMoney must be a numeric string. A missing or non-numeric value makes
                    // parseDouble throw.
                    haveMoney = Double.parseDouble(map.get("haveMoney"));
                    currentLiCai = JSON.parseObject(map.get("dataShow"), LiCaiItem.class);
                    if(currentLiCai!=null){
                        // haveMoney is stored as its double text. For example, 35000 becomes
                        // "35000.0".
                        currentLiCai.setHaveMoney(""+haveMoney);
                        updateDeital();
                    }
                }
                break;

        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // A failed detail request only closes the dialog. Header values from any earlier reply
        // stay on screen.
        dismissLoadDialog();
        switch (mark) {
            case markProductDetail:
                break;
        }
    }

    private void httpProductDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        String url = ApiUrl.url_account_project_detail;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url,
                markProductDetail, params, HttpClient.Incoming.NORMAL, this);
    }

    /**
     * Fills each header TextView from currentLiCai, with "%", "元" or "天" appended. getProjectMoney
     * must hold a numeric string, or parseDouble throws NumberFormatException.
     */
    private void updateDeital() {
        if(currentLiCai!=null){
            tv_year_rate.setText(currentLiCai.getAccountRate()+"%");
            tv_project_name.setText(currentLiCai.getProjectName());
            tv_project_money.setText(DoubleFormatUtil.formatDecimal(currentLiCai.getProjectMoney(), DoubleFormatUtil.FORMAT_TWO_DOT)+"元");
            tv_invest_duration.setText(currentLiCai.getProjectTimelimit()+"天");
            tv_repay_method.setText(currentLiCai.getRepaymentTypeName());
            // Remaining amount = projectMoney − haveMoney. For example, 100000 − 35000 = 65000,
            // shown formatted with "元". Reckoned in double, so totals in the millions keep their
            // cents.
            double allMoney = Double.parseDouble(currentLiCai.getProjectMoney());
            double canInvestMoney = allMoney - haveMoney;
            tv_left_can_invest_money.setText(DoubleFormatUtil.formatDecimal(canInvestMoney+"", DoubleFormatUtil.FORMAT_TWO_DOT)+"元");
            tv_start_invest_money.setText(DoubleFormatUtil.formatDecimal(currentLiCai.getMinInvest(), DoubleFormatUtil.FORMAT_TWO_DOT)+"元");
            // The remaining amount is written back as double text, such as "65000.0", so the
            // object later handed to ProjectInvestActivity carries it.
            currentLiCai.setCanInvestMoney(""+canInvestMoney);
        }
    }

}

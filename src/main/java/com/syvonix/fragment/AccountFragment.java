/*
 * Shows the bookkeeping home screen as a 4-column RecyclerView. Its header holds a pie chart of
 * holdings by platform, followed by grid shortcut items and two repayment summary rows. Each
 * onResume posts a request through HttpClient tagged mark_account_index. onSuccess rebuilds the
 * shared accountItems list in a fixed order (grid items from buildData, then the today and month
 * items from buildBottomData) and redraws the chart, while onError puts the error text in the
 * empty view. The callbacks use the header views and adapter that processLogic creates, so they
 * expect it to have run first. Clicks are routed by list position or item type to the account
 * activities.
 */
package com.syvonix.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.syvonix.adapter.AccountRecyclerViewAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.account.MyPercentFormatter;
import com.syvonix.keepaccount.account.P2PKeepAccountActivity;
import com.syvonix.keepaccount.account.P2PPaymentCalendarActivity;
import com.syvonix.keepaccount.account.P2PPaymentPlanActivity;
import com.syvonix.keepaccount.account.P2PSafeSetActivity;
import com.syvonix.model.AccountHomeData;
import com.syvonix.model.AccountHomePlatformItem;
import com.syvonix.model.AccountHomeRepayItem;
import com.syvonix.model.AccountItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.IntentUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 记账主页。
 */
public class AccountFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * RecyclerView.
     */
    @BindView(R.id.rcv_account)
    RecyclerView mRecyclerView;

    /**
     * 空布局。
     */
    @BindView(R.id.fragVideo_emptyView)
    TextView emptyView;
    /**
     * 顶部饼图布局。
     */
    TextView tv_empty_graph;
    /**
     * Looked up inside the header view in processLogic rather than bound, like tv_empty_graph
     * above.
     */
    PieChart pieChart;

    /**
     * Icons for the grid items, matched by index to the R.array.account_grid strings in buildData,
     * so that array may hold at most five entries or the lookup runs past the end.
     */
    private int[] account_grid_img = {R.mipmap.img_keep_account, R.mipmap.img_repay_plan, R.mipmap.img_repay_calendar,
            R.mipmap.img_sate_set, R.mipmap.ic_launcher};

    private AccountHomeData accountHomeData;
    private List<AccountHomePlatformItem> platformItems;
    private PieDataSet pieDataSet;
    private List<String> labelList;
    private List<PieEntry> pointList;
    private List<IPieDataSet> pieDataSets;
    private PieData pieData;
    /**
     * Slice colors in entry order: the first six are fixed, and buildPieGraph appends one random
     * pick for each platform beyond the sixth.
     */
    private ArrayList<Integer> colors;
    private List<AccountHomeRepayItem> repayItems;

    /**
     * Backing list handed to the adapter; onSuccess clears and refills it, so positions follow
     * build order: grid items first, then today, then month.
     */
    List<AccountItem> accountItems = new ArrayList<AccountItem>();
    /**
     * Passed to HttpClient so that responses come back to this fragment's onSuccess and onError.
     */
    HttpCallBack callBack = this;
    AccountRecyclerViewAdapter mAdapter;
    private View headView;
    /**
     * Set on every click, before the login check in onItemClick runs.
     */
    private AccountItem selectedAccountItem;

    public AccountFragment() {  // 必须写空构造函数
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        LogUtil.e("video fragment onCreateView");
        return inflater.inflate(R.layout.frag_account, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        // 获取当前Activity所在的窗体
        Window dialogWindow = mContext.getWindow();
        dialogWindow.getAttributes();
        // 获取屏幕的宽、高用
        DisplayMetrics d = getResources().getDisplayMetrics();
        // 获取屏幕解析度
        int winheight = d.heightPixels;
        // 设置高度
        int itemHeight = (winheight - DensityUtils.dip2px(mContext, 90)) / 4;
        // Inflated here so pieChart and tv_empty_graph exist before any response reaches
        // buildPieGraph.
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_account_top_graph, null);
        pieChart = headView.findViewById(R.id.pieChart);
        tv_empty_graph = headView.findViewById(R.id.tv_empty_graph);

        mAdapter = new AccountRecyclerViewAdapter(itemHeight, R.layout.item_lv_account_grid, accountItems);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {// 拿到itemViewType
                int itemViewType = mAdapter.getItemViewType(position);
                // Grid items (type 1) take one of the four columns; every other type, including
                // the header and the repayment rows, takes a whole row.
                return itemViewType == 1 ? 1 : 4;  // 按照每行要显示的条数来
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @OnClick({R.id.fragVideo_emptyView})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.fragVideo_emptyView:
                // Only reachable while emptyView is enabled, which onError and the failed-parse
                // path set to offer a retry.
                onRefresh();
                break;
        }
    }

    @Override
    public void onResume() {
        // Data is fetched again every time the fragment resumes, not only on first display.
        super.onResume();
        // 获取记账主页数据
        httpAccountHome();
    }

    public void onRefresh() {
        // Shows the loading text with the view disabled so taps cannot start another refresh while
        // the request runs.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // Resets paging so that onError treats a failure as a first-page failure.
        pageId = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        httpAccountHome();
    }

    /**
     * 1得到第一部分：记账功能，还款计划，还款日历，安全设置
     */
    public void buildData() {
        String[] gridData = ResUtil.getResStringArray(mContext, R.array.account_grid);
        // Each string becomes a type-1 grid item carrying the icon at the same index.
        for (int i = 0; i < gridData.length; i++) {
            AccountItem item = new AccountItem(1);
            item.setName(gridData[i]);
            item.setImgRes(account_grid_img[i]);
            accountItems.add(item);
        }
    }

    /**
     * 2得到第二第三部分：今日还款，本月还款。
     *
     * @param homeData
     */
    public void buildBottomData(AccountHomeData homeData) {
        // Type 2 carries today's totals and type 3 the month's plus the repayment count; string
        // concatenation turns each value into text for the adapter.
        AccountItem todayItem = new AccountItem(2);
        todayItem.setTotalmoney("" + homeData.getTotalmoney());
        todayItem.setMoney("" + homeData.getMoney());
        todayItem.setInterset("" + homeData.getInterset());
        AccountItem monthResturnItem = new AccountItem(3);
        monthResturnItem.setTotalmoney("" + homeData.getMonthTotalmoney());
        monthResturnItem.setMoney("" + homeData.getMonthMoney());
        monthResturnItem.setInterset("" + homeData.getMonthInterset());
        monthResturnItem.setRepaymentSize(homeData.getRepaymentSize());
        // Appended after the grid items; onItemChildClick tells these two apart by item type, not
        // position.
        accountItems.add(todayItem);
        accountItems.add(monthResturnItem);
    }

    public void buildPieGraph(List<AccountHomePlatformItem> datas) {
        //模拟一些数据
        labelList = new ArrayList<>();
        labelList.add("货币基金");
        labelList.add("银行理财");
        labelList.add("股票");
        labelList.add("基金");
        labelList.add("保险");
        labelList.add("P2P");
        pointList = new ArrayList<>();
        pieDataSets = new ArrayList<>();

        PieEntry pieEntry1 = new PieEntry(25.0f, "25%");
        PieEntry pieEntry2 = new PieEntry(15.0f, "15%");
        PieEntry pieEntry3 = new PieEntry(25.0f, "25%");
        PieEntry pieEntry4 = new PieEntry(9.0f, "9%");
        PieEntry pieEntry5 = new PieEntry(13.0f, "保险");
        PieEntry pieEntry6 = new PieEntry(13.0f, "13%");

        pieEntry1.setData("货币基金");
        pieEntry2.setData("银行理财");
        pieEntry3.setData("股票");
        pieEntry4.setData("基金");
        pieEntry5.setData("保险");
        pieEntry6.setData("P2P");

        // 给每个点随机色彩
        Random random = new Random();
        colors = new ArrayList<>();
        List<Integer> randomColors = new ArrayList<>();
        colors.add(ResUtil.getResColor(mContext,R.color.graph_money_fund));
        colors.add(ResUtil.getResColor(mContext,R.color.graph_bank_finance));
        colors.add(ResUtil.getResColor(mContext,R.color.graph_stock));
        colors.add(ResUtil.getResColor(mContext,R.color.graph_fund));
        colors.add(ResUtil.getResColor(mContext,R.color.graph_ensurance));
        colors.add(ResUtil.getResColor(mContext,R.color.graph_p2p));
        randomColors.add(ResUtil.getResColor(mContext,R.color.graph_bank_finance));
        randomColors.add(ResUtil.getResColor(mContext,R.color.graph_stock));
        randomColors.add(ResUtil.getResColor(mContext,R.color.graph_fund));
        randomColors.add(ResUtil.getResColor(mContext,R.color.graph_ensurance));
        String totalMoney = "0";
        // With platforms, the total comes from the first item's getPlatNameAllLMoney and each
        // platform becomes one slice.
        if (datas.size()>0){
            totalMoney = datas.get(0).getPlatNameAllLMoney();
            for (int i = 0; i < datas.size(); i++) {
                AccountHomePlatformItem item = datas.get(i);
                // The slice value is the accounting string parsed as a float, so it must be
                // numeric; the label is its percent form and the data is the platform name.
                PieEntry pieEntry = new PieEntry(Float.parseFloat(item.getAccounting()),
                        DoubleFormatUtil.formatDecimalForPercent(item.getAccounting()));
                pieEntry.setData(item.getPlatName());
                pointList.add(pieEntry);
                // Indices 0 to 5 use the six fixed colors; from the seventh platform on, one of
                // four colors is picked at random, e.g. 8 platforms give 6 + 2 = 8 colors.
                if (i > 5) {
                    colors.add(randomColors.get(random.nextInt(4)));
                }
            }
        }else {
            new AccountHomePlatformItem();
            // Without platforms the chart gets one zero-value slice marked "暂无", and the
            // empty-graph text is shown.
            PieEntry pieEntry = new PieEntry(0.0f, 0);
            pieEntry.setData("暂无");
            pointList.add(pieEntry);
            tv_empty_graph.setVisibility(View.VISIBLE);
        }


        // 设置饼图相关
        pieChart.getLegend().setEnabled(false);// 关闭legend
        pieChart.getDescription().setEnabled(false);// 关闭描述
        /** 1饼图数据集 */
        pieDataSet = new PieDataSet(pointList, "总资产");

        pieDataSet.setColors(colors); //设置每个饼状图的颜色
        pieDataSet.setValueTextSize(12f);//设置每个饼状图的文本的大小


        /** 2饼图显示 */
        pieData = new PieData(pieDataSet);


        pieData.setDrawValues(true);// 绘制值
        pieData.setValueTextColor(Color.WHITE);

        // Values stay raw accounting numbers (setUsePercentValues(false) below) and
        // MyPercentFormatter decides how they are printed.
        pieData.setValueFormatter(new MyPercentFormatter());// 数据显示格式，百分比

        pieChart.setData(pieData);// 给饼图绑定数据


        pieChart.setUsePercentValues(false);// 不使用百分比
        pieChart.setDrawCenterText(true);// 绘制中间文字

        pieChart.setEntryLabelColor(Color.WHITE);// 设置饼图上数据的字体颜色
        pieChart.setEntryLabelTextSize(12f);// 饼图上数据的字体大小
        pieChart.setDrawEntryLabels(true);// 绘制饼图上的标签

        // 设置饼图中间的主体样式
        pieChart.setCenterTextColor(Color.BLACK);
        // Center text shows the total, which is "0" when there are no platforms.
        pieChart.setCenterText(generateCenterSpannableText(totalMoney));


        // Forces a redraw with the new data set.
        pieChart.invalidate();
    }

    /**
     * 设置饼图中间圆的样式
     */
    private SpannableString generateCenterSpannableText(String money) {
        // The title takes indices 0 to 2, and everything from index 3 (the newline and the amount)
        // gets the amount styling; e.g. money "1200" gives "总资产\n1200", with 0 to 3 enlarged 1.7
        // times and 3 to 8 in holo blue.
        SpannableString s = new SpannableString("总资产\n" + money);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 3, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 3, s.length(), 0);
        // Gray covers the whole string, and the blue span below covers the amount.
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1f), 3, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 3, s.length(), 0);
        return s;
    }

    /**
     * 条目点击
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes accountItems directly, and the item is recorded even when the login
        // check then stops the click.
        selectedAccountItem = accountItems.get(position);
        if (!isLogin(true)) {
            return;
        }
        // Only the first four grid positions open activities; any other position does nothing
        // here.
        switch (position) {
            case 0:
                intentActivity(P2PKeepAccountActivity.class);
                break;
            case 1:
                intentActivity(P2PPaymentPlanActivity.class);
                break;
            case 2:
                intentActivity(P2PPaymentCalendarActivity.class);
                break;
            case 3:
                intentActivity(P2PSafeSetActivity.class);
                break;
        }
    }

    /**
     * 局部点击
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 2 (today) opens the payment calendar on the day, type 3 (this month) on the month.
        selectedAccountItem = accountItems.get(position);
        // Only clicks on ll_content act; today and month rows are told apart by type.
        switch (view.getId()) {
            case R.id.ll_content:
                if (selectedAccountItem.getItemType() == 2) {
                    IntentUtil.showIntent(mContext, P2PPaymentCalendarActivity.class, ConstanceValue.INTENT_TYPE_REPAYMENT_CALENDAR_DAY, null);
                } else if (selectedAccountItem.getItemType() == 3) {
                    IntentUtil.showIntent(mContext, P2PPaymentCalendarActivity.class, ConstanceValue.INTENT_TYPE_REPAYMENT_CALENDAR_MONTH, null);
                }
                break;
        }
    }

    public void httpVideoSpecies() {
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // Parsed once for both marks; the paged branch uses it only for its message text.
        ProjectResponse response = JSON.parseObject(successStr, ProjectResponse.class);
        switch (mark) {
            // Paged list branch: rowCount is the total and must be a numeric string, the first
            // page replaces the data and later pages append to it.
            case mark_videoCategory:
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));

                    List<AccountItem> data = JSON.parseArray(jsonMap.get("videoList"), AccountItem.class);
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (data != null) {
                        mAdapter.getData().addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }

                    mAdapter.setEnableLoadMore(true);
                    // More remains while the loaded count is below the total, and pageId then
                    // advances; e.g. rowCount 25 with 10 loaded moves to page 2.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        pageId++;
                        // 刷新
                        mAdapter.loadMoreComplete();
                    } else {
                        // 没有更多数据
                        mAdapter.loadMoreEnd();
                    }

                    // An empty first page shows the empty-plus-error text with tapping disabled.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) +
                                mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(false);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // If the map could not be read, the message is shown with retry enabled, but
                    // only when the empty view is already visible.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText(response.getMsg() +
                                mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    }
                }
                break;
            case mark_account_index:
                // On a successful state the list is rebuilt in order: grid items, chart, then the
                // today and month rows.
                if (response != null && response.isState()) {
                    accountHomeData = JSON.parseObject(response.getData(), AccountHomeData.class);
                    if (accountHomeData != null) {
                        // Cleared first so that repeated resumes do not duplicate items.
                        accountItems.clear();
                        // 6.得到数据
                        buildData();
                        // 7得到饼图数据
                        repayItems = accountHomeData.getMapList();
                        platformItems = accountHomeData.getFormList();
                        // The chart is rebuilt only when platforms exist; otherwise the previous
                        // chart data stays and the empty-graph text shows.
                        if (platformItems != null && platformItems.size() > 0) {
                            tv_empty_graph.setVisibility(View.GONE);
                            buildPieGraph(platformItems);
                        } else {
                            tv_empty_graph.setVisibility(View.VISIBLE);
                        }
                        buildBottomData(accountHomeData);
                        // 8刷新
                        mAdapter.notifyDataSetChanged();
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    // On a failed or missing state the screen falls back to an empty
                    // AccountHomeData and platform list, so the grid still appears and the chart
                    // shows its single empty slice.
                    accountItems.clear();
                    // 6.得到数据
                    buildData();
                    // 7得到饼图数据
                    accountHomeData = new AccountHomeData();
                    platformItems = new ArrayList<>();
                    buildPieGraph(platformItems);
                    buildBottomData(accountHomeData);
                    // 8刷新
                    mAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // First-page failures go to the empty view, enabled so a tap retries through onRefresh;
        // later pages mark load-more as failed and show a toast.
        if (pageId == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(errorStr + mContext.getResources().getString(R.string.fragHomeList_error));
            emptyView.setEnabled(true);
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreFail();
            CustomToast.showToast(mContext, errorStr);
        }
        switch (mark) {
            case mark_account_index:
                // A home-data failure also shows the empty-graph text.
                tv_empty_graph.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        httpVideoSpecies();
    }

    /**
     * 获取还款信息，
     */
    public void httpAccountHome() {
        Map<String, Object> map = new HashMap<>();
        // Uses AUTHINFO when the stored "login" flag is true, otherwise NORMAL; the parameter map
        // is sent empty.
        HttpClient.Incoming incoming = SharedPreferencesMgr.getBoolean("login", false) ?
                HttpClient.Incoming.AUTHINFO : HttpClient.Incoming.NORMAL;
        // The reply comes back to onSuccess or onError tagged with mark_account_index.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST
                , ApiUrl.url_account_index, mark_account_index, map, incoming, callBack);
    }

    /**
     * Page counter for the paged branch; onRefresh resets it to 1, and onError uses it to tell a
     * first-page failure from a load-more failure.
     */
    int pageId = 1;
    /**
     * Request tags echoed back to onSuccess and onError to pick the branch.
     */
    public final int mark_videoCategory = 1, mark_account_index = 2;
}

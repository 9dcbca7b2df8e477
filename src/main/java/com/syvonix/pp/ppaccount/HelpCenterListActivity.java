/*
 * Shows a paged list screen built on LiCaiItem entries, with pull-to-refresh and load-more. The
 * list starts with ten blank items from pushTestData. onRefresh then requests page 1 through
 * httpProductList, and onLoadMore requests the next page. Replies come back to onSuccess and
 * onError under markProductList. onError shows the error text in the empty view and as a toast,
 * and enables tap-to-retry again. The back icon is handled through the @OnClick method clickView,
 * not through onClick.
 */
package com.syvonix.pp.ppaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.HelpCenterListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.model.LiCaiItem;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  消息
 */

public class HelpCenterListActivity extends BaseActivity implements  View.OnClickListener, HttpCallBack {
    /**
     * ButterKnife.bind in loadViewLayout fills these fields through
     * HelpCenterListActivity_ViewBinding; they are null before that call and after unbind.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;
    private RewardPointDialog rewardPointDialog;
    private int refreshTime = 0;
    private int times = 0;
    /**
     * Records asked for per request and sent unchanged with every page.
     */
    private int pageSize = 10;
    private int pageId = 1;//开始从1页，随着刷新而变化
    private RecyclerView.LayoutManager mLayoutManager;
    private List<LiCaiItem> mDatas;
    private HelpCenterListAdapter mAdapter;
    private int circleType;
    private final int markProductList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private String deleteFlagStr;
    private String attentionFlagStr;
    private String likeFlagStr;
    private String searchKey;
    private String isTransfer;
    private int investStatus = 0;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    private LiCaiItem selectedPostItem;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_repay_detail_list);
        // Must follow setContentView, since the binding looks up the views in the layout it just
        // set.
        ButterKnife.bind(this);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("我的消息");
        // Must come before the adapter is built: it creates mDatas when that is null and adds ten
        // items, and the adapter receives that same list reference.
        pushTestData();
        mAdapter = new HelpCenterListAdapter(this, R.layout.item_lv_help_center_list,
                mDatas);
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);
        fragMe_loginBtn.setOnClickListener(this);
        // Tapping the enabled empty view starts over from page 1; onRefresh disables it while
        // loading.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(); //下拉刷新的方法
            }
        });

        //下拉刷新的初始化
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        //设置刷新模式
        myRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        //设置刷新器
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        //上拉加载的初始化
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(); //下拉刷新的方法
            }
        });
        // Requests page 1 at once, while the ten blank items are already on screen.
        onRefresh();
    }
    /**
     * Appends ten default-constructed items, so each call adds ten more rather than resetting the
     * list.
     */
    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();

        }
        for (int i = 0; i < 10; i++) {
            LiCaiItem liCaiItem = new LiCaiItem();
            mDatas.add(liCaiItem);
        }
    }

    /**
     * Called through the binding's debouncing listener on iv_back; the back icon closes the screen
     * with finishMine.
     */
    @OnClick({R.id.iv_back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
        }
    }
    /**
     * Chooses the action by view id; the ll_select_recommend case opens CircleActivity with a
     * Bundle stored under the extra key "bundle".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabstrip:
                CustomToast.showToast(this, "我被点击了tabstrip");
                break;
            case R.id.ll_select_recommend:
                Intent selectRecommendIntent = new Intent(this, CircleActivity.class);
                Bundle webUrlBundle = new Bundle();
                String mWebUrl = "http://203.0.113.61:8088/H5_demo/demoapp.html\n";
                webUrlBundle.putString("mWebUrl", mWebUrl);
                selectRecommendIntent.putExtra("bundle", webUrlBundle);
                startActivity(selectRecommendIntent);
                break;
        }
    }
    @Override
    public void onResume() {super.onResume();}
    @Override
    public void onSuccess(int mark, String successStr) {
    }
    /**
     * Re-enables the empty view, so tapping it retries from page 1, and shows errorStr both in
     * that view and as a toast.
     */
    @Override
    public void onError(int mark, String errorStr) {
        emptyView.setEnabled(true);
        emptyView.setText(errorStr);
        CustomToast.showToast(this, errorStr);
    }
    /**************************业务逻辑****************************/
    /**
     * 获取产品列表
     */
    private void httpProductList() {
        // Besides paging, it sends isTransfer, which this class never assigns and so goes as null,
        // plus fixed issueType and rateType values.
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageId", pageId);
        map.put("isTransfer", isTransfer);
        map.put("issueType", "01");
        map.put("rateType","01");
        String url = ApiUrl.url_lc_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markProductList, map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Disables the empty view and shows the loading text so it cannot be tapped again during the
     * request, then restarts at page 1.
     */
    public void onRefresh() {
        //下拉刷新
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));
        //从第一页刷新数据
        pageId = 1;
        httpProductList();
    }
    /**
     * pageId is reset in onRefresh and advanced here, so load-more asks for the next page.
     */
    public void onLoadMore() {
        //上拉加载
        pageId++;
        // After a refresh sends page 1, the first load-more sends page 2 and the next one page 3.
        httpProductList();
    }
}

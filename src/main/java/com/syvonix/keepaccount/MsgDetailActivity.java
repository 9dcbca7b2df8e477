package com.syvonix.keepaccount;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.MsgCallMeAdapterOld;
import com.syvonix.base.BaseActivity;
import com.syvonix.model.CallMe;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息详情列表
 */

public class MsgDetailActivity extends BaseActivity implements HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Kept as a field so the request code can pass this activity as the context.
     */
    Activity mContext = this;
    HttpCallBack callBack = this;

    @BindView(R.id.uiMsgList_back)
    View backView;
    @BindView(R.id.uiMsgList_title)
    TextView titleTv;
    @BindView(R.id.uiMsgList_refreshLayout)
    MyRefreshLayout swipeRefreshLayout;
    @BindView(R.id.uiMsgList_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.uiMsgList_emptyView)
    TextView emptyView;

    MsgCallMeAdapterOld mAdapter;

    int typePosition;////0 艾特我的，1 回复我的   2 赞我的 3 打赏我的 4 送我的
    String url;

    /**
     * Request mark passed with every list request. onSuccess and onError ignore the mark, since
     * this screen sends only one kind of request.
     */
    public final int mark_list = 1;
    /**
     * After a successful page this advances only while rows remain, so it always names the page
     * the next request will fetch.
     */
    int pageId = 1;//当前第几页,默认从第一页开始

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_msglist);
        ButterKnife.bind(this);
        // Falls back to -1 when the extra is absent. MsgListActivity passes the tapped row index,
        // which the adapter receives unchanged.
        typePosition = getIntent().getIntExtra("typePosition", -1);
        titleTv.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Tapping the placeholder restarts from page 1. onRefresh disables the view while loading,
        // so repeated taps don't queue duplicate requests.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        List<CallMe> data = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MsgCallMeAdapterOld(this, R.layout.item_msg_callme_old, data, typePosition);
        mRecyclerView.setAdapter(mAdapter);

        //下拉刷新
        PullToRefreshUtil.initPtrFrameLayout(swipeRefreshLayout);
        swipeRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);// 只支持下拉刷新
        swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();//当达到pagesize时候才允许进行加载，当显示FooterView时候不让加载
        onRefresh();
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // Shown and disabled while the first page loads. onSuccess and onError re-enable it as a
        // retry target.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        updateList();
    }

    /**
     * 下拉刷新
     */
    public void updateList() {
        // Reset to the first page and switch load-more off first, so a scroll can't start a second
        // request with the same pageId while the refresh is running.
        pageId = 1;
        mAdapter.setEnableLoadMore(false);//刷新时禁用上拉加载
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        httpList();
    }

    @Override
    public void onLoadMoreRequested() {//上拉加载
        // Pull-to-refresh is blocked during a load-more, so it can't reset pageId mid-request.
        // onSuccess and onError turn it back on.
        swipeRefreshLayout.setEnabled(false);
        httpList();
    }

    public void httpList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageId", pageId);
        // Fixed page size. With rowCount 25, pages 1, 2 and 3 are fetched (10, 20, then 25 rows),
        // and pageId stays at 3 once the list is complete.
        map.put("pageSize", 10);

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, mark_list, map, HttpClient.Incoming.AUTHINFO, callBack);
    }

    @OnClick({R.id.uiMsgList_back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.uiMsgList_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // Parsed ahead of the map so its message is still available when jsonMap returns null.
        ProjectResponse project = JSON.parseObject(successStr, ProjectResponse.class);
        Map<String, String> map = AnalyzeRespons.jsonMap(mContext, successStr);
        if (map != null) {
            // rowCount is the server's total across all pages. Integer.parseInt throws if it is
            // missing or not numeric.
            int allCount = Integer.parseInt(map.get("rowCount"));
            LogUtil.e("总数：" + allCount);
            List<CallMe> list = JSON.parseArray(map.get("postsMapList"), CallMe.class);
            // A first-page result replaces whatever the list was showing.
            if (pageId == 1) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            if (list != null) {
                mAdapter.getData().addAll(list);
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.setEnableLoadMore(true);//开启上拉加载
            // Advance only while fewer rows are loaded than the server reports. Otherwise the
            // footer ends and no further load is requested.
            if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                pageId++;
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();//隐藏底部footerView
            }
            // pageId is still 1 here only when the first page did not advance, i.e. it brought
            // back no more than the total.
            if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));//点击屏幕重试
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setEnabled(true);//允许点击重试
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {//请求失败
            // The placeholder is visible only during a first load. A failed load-more leaves the
            // loaded rows on screen and retries from the footer.
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setText(project.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                emptyView.setEnabled(true);//允许点击重试
            }
            if (pageId > 1) {//上拉加载失败
                mAdapter.setEnableLoadMore(true);//开启上拉加载
                mAdapter.loadMoreFail();//显示重新加载
            }
        }
        // The refresh state ends whether or not the body parsed.
        swipeRefreshLayout.refreshComplete();
        swipeRefreshLayout.setEnabled(true);//结束刷新重新允许下拉刷新
    }

    @Override
    public void onError(int mark, String errorStr) {
        swipeRefreshLayout.refreshComplete();
        swipeRefreshLayout.setEnabled(true);//结束刷新重新允许下拉刷新

        // First-page failures use the full-screen retry text. Later pages show a toast plus a
        // footer retry. An empty errorStr adds no prefix.
        if (pageId == 1) {
            emptyView.setVisibility(View.VISIBLE);
            String str = TextUtils.isEmpty(errorStr) ? "" : (errorStr + "~");
            emptyView.setText(str + mContext.getResources().getString(R.string.click_retry));//点击屏幕重试
            emptyView.setEnabled(true);
        } else {
            CustomToast.showToast(mContext, errorStr);
        }
        if (pageId > 1) {//上拉加载失败
            mAdapter.setEnableLoadMore(true);//开启上拉加载
            mAdapter.loadMoreFail();//显示重新加载
        }
    }
}

/*
 * Shows video search results inside the search screen supplied by SearchActivity, switching
 * between the history list and a paged result list. A search starts from the search button or a
 * history item and goes through updateData, which records the term and shows the result list.
 * onRefresh then resets to page one and calls httpVideoList. The answer comes back in onSuccess or
 * onError under mark_videoList, and load-more requests reuse httpVideoList with the stored
 * videoTitle; pageId, the adapter's list and emptyView carry the paging and loading state between
 * these calls.
 */
package com.syvonix.keepaccount.video;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.VideoListAdapter;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.SearchActivity;
import com.syvonix.keepaccount.home.VideoActivity;
import com.syvonix.model.VideoList;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CommonUtil;
import com.syvonix.utils.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FileName:: com.syvonix.keepaccount.video.SearchVideoActivity
 * Description: 视频搜索结果列表
 */
public class SearchVideoActivity extends SearchActivity implements HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    //视频搜索结果列表相关
    RecyclerView mRecyclerView;
    VideoListAdapter mAdapter;
    TextView emptyView;
    List<VideoList> videos = new ArrayList<>();
    /**
     * Passed to HttpClient so answers return to this activity's onSuccess and onError.
     */
    HttpCallBack callBack = this;
    /**
     * Search term sent with every page request, load-more included, until the next search replaces
     * it.
     */
    String videoTitle;
    //请求MARK
    public final int mark_videoList = 1;
    /**
     * Next page to request, starting at 1; onSuccess advances it only while fewer than rowCount
     * rows are loaded, and a value of 1 marks a first load for the empty-view and error handling.
     */
    int pageId = 1;
    int pageSize = 10;

    @Override
    protected int addResultLayout() {
        return R.layout.view_video_list;
    }

    @Override
    protected void initView(View view) {
        //设置RecyclerView的父元素
        FrameLayout relativeLayout = (FrameLayout) view.findViewById(R.id.VideoList_view);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mRecyclerView = (RecyclerView) view.findViewById(R.id.uiVideoList_recyclerView);
        emptyView = (TextView) view.findViewById(R.id.uiVideoList_emptyView);
        // Tapping the empty view retries the search; onRefresh disables it while a request runs,
        // so taps then do nothing.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new VideoListAdapter(R.layout.item_video_list, videos, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new VideoListItemClickListener());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more off while the list cannot fill the screen; onSuccess turns it back on
        // after each page.
        mAdapter.disableLoadMoreIfNotFullPage();

        //初始化隐藏搜素结果列表，显示历史记录列表
        resultLayout.setVisibility(View.GONE);
        historyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Focusing the input swaps the results back for the history list; updateData makes the
        // field unfocusable so this does not fire right after a search.
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    //获取焦点，显示历史记录列表
                    resultLayout.setVisibility(View.GONE);
                    historyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected String setTablesName() {
        return "xlwayin_video";
    }

    @Override
    protected void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.uiSearch_backImage:
                finishMine();
                break;
            case R.id.uiSearch_inputEdit:
                // Tapping the field makes it focusable again, which the focus listener turns into
                // a switch back to history.
                CommonUtil.setEditTextFocusable(inputEdit,true);
                break;
            case R.id.uiSearch_searchTv:
                // The trimmed text is stored even when blank, but only a non-empty term starts a
                // search; a blank one just shows a toast.
                videoTitle = inputEdit.getText().toString().trim();
                if (videoTitle.isEmpty()){
                    CustomToast.showToast(this,"请输入搜索内容");
                }else {
                    updateData(videoTitle);
                }
                break;
            case R.id.uiSearch_delete:
                deleteData();
                break;
        }
    }

    /**
     * 根据输入更新数据
     * 收起键盘
     * 更新搜索结果列表
     */
    public void updateData(String title) {
        //重置TextView是否允许点击
        searchTv.setEnabled(false);
        //收起键盘
        hideSoftInputFrom();
        //输入框不能获得焦点
        CommonUtil.setEditTextFocusable(inputEdit, false);
        //插入数据
        insertData(title);
        //显示结果列表
        resultLayout.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.GONE);
        // onRefresh requests the term in videoTitle, not the title argument, so callers set
        // videoTitle first; searchTv, disabled above, is enabled again only in onSuccess or
        // onError.
        onRefresh();
    }

    /**
     * 收起软键盘
     */
    public void hideSoftInputFrom() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token lets this hide the keyboard whichever view in the window
        // has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void HistoryItemClick(String name) {
        videoTitle = name;
        inputEdit.setText(name);
        updateData(videoTitle);
    }

    //刷新视频列表
    public void onRefresh() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));
        // Resetting pageId to 1 makes onSuccess clear the list and treat the answer as a first
        // load.
        pageId = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        httpVideoList();
    }

    //请求数据
    public void httpVideoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageId",pageId);
        map.put("pageSize",pageSize);
        map.put("videoTitle",videoTitle);
        // mark_videoList tags the answer so onSuccess can pick its branch.
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_list, mark_videoList, map, HttpClient.Incoming.NORMAL, callBack);
    }

    //视频搜索结果列表点击监听
    class VideoListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(SearchVideoActivity.this, VideoActivity.class);
            intent.putExtra("video", (VideoList) adapter.getData().get(position));
            startActivity(intent);
        }
    }

    //请求成功
    @Override
    public void onSuccess(int mark, String resultData) {
        // mark_videoList is final with a constant value, which lets it serve as a case label.
        switch (mark) {
            case mark_videoList:
                ProjectResponse data = JSON.parseObject(resultData, ProjectResponse.class);
                Map<String, String> map = AnalyzeRespons.jsonMap(this, resultData);

                if (map != null) {
                    List<VideoList> videoList = JSON.parseArray(map.get("dataList"),VideoList.class);
                    // parseInt throws if rowCount is missing or not a number.
                    int allCount = Integer.parseInt(map.get("rowCount"));
                    // Determine whether to refresh
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    //add new data;
                    if (videoList != null) {
                        mAdapter.getData().addAll(videoList);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.setEnableLoadMore(true);
                    // Example: rowCount 25 with 10 rows per page gives list sizes 10, 20 and 25;
                    // pageId moves to 2 and then 3, and the third answer reaches loadMoreEnd with
                    // pageId left at 3.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        pageId++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                    // pageId is still 1 here only when the first answer asked for no further page,
                    // so an empty list means no results; enabling the view lets a tap retry.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty) + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        //有数据时隐藏空视图
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // While the empty view is still showing, the server message goes into it and a
                    // tap can retry; a failed page after the first is marked through loadMoreFail.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText(data.getMsg() + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    }
                    if (pageId != 1) {
                        mAdapter.loadMoreFail();
                    }
                }
                break;
        }
        //重置TextView是否允许点击
        searchTv.setEnabled(true);
    }

    //请求失败
    @Override
    public void onError(int mark, String errorVal) {
        //弹出土司
        CustomToast.showToast(this, errorVal);

        // First-page errors go to the retryable empty view, later pages mark load-more as failed;
        // the toast shows in both cases.
        if (pageId == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(errorVal + getResources().getString(R.string.fragHomeList_error));
            emptyView.setEnabled(true);
        } else {
            mAdapter.loadMoreFail();
        }
        //重置TextView是否允许点击
        searchTv.setEnabled(true);
    }

    //视频搜索结果列表上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        // Requests pageId as left by the last successful answer, so a failed page is asked for
        // again.
        httpVideoList();
    }
}

/*
 * Lists the videos of one category passed in by the caller, loading them page by page and opening
 * the player screen for a tapped item. processLogic reads the category, sets up the adapter and
 * starts onRefresh. httpVideoList posts the current page, and the answer arrives in onSuccess or
 * onError under mark_videoList. pageId, the adapter's list and emptyView carry the paging state
 * between those calls, and the empty view also serves as the loading message and a tap-to-retry
 * button.
 */
package com.syvonix.keepaccount.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.VideoListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.VideoActivity;
import com.syvonix.model.VideoList;
import com.syvonix.model.VideoSpecies;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FileName:: com.syvonix.keepaccount.video.VideoListActivity
 * Description: 视频列表
 */
public class VideoListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The views below are filled by ButterKnife.bind in loadViewLayout and stay null until it
     * runs.
     */
    @BindView(R.id.uiVideoList_back)
    View backView;//返回键
    @BindView(R.id.uiVideoList_title)
    TextView titleView;//视频种类标题
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    @BindView(R.id.uiVideoList_recyclerView)
    RecyclerView mRecyclerView;

    VideoListAdapter mAdapter;
    List<VideoList> videos = new ArrayList<>();
    Context mContext = this;
    /**
     * Passed to HttpClient so answers return to this activity's onSuccess and onError.
     */
    HttpCallBack callBack = this;

    //请求参数
    String categoryId;
    /**
     * Next page to request, starting at 1; onSuccess advances it only while fewer than rowCount
     * rows are loaded, and 1 marks a first load for empty-view and error handling.
     */
    int pageId = 1;
    int pageSize = 10;
    //请求MARK
    public final int mark_videoList = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_list);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //获取传过来的视频种类对象
        VideoSpecies video = (VideoSpecies) this.getIntent().getSerializableExtra("video");
        //获取视频种类ID
        categoryId = video.getId();
        //设置标题
        titleView.setText(video.getCategoryName());
        //初始化视频列表
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new VideoListAdapter(R.layout.item_video_list, videos, mContext);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        //将视频种类名称传到视频列表的适配器里
        mAdapter.setCategoryName(video.getCategoryName());
        // disableLoadMoreIfNotFullPage keeps load-more off while the list can't fill the screen;
        // onSuccess re-enables it after each page.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // The first request goes out only after the adapter and its load-more listener exist,
        // since onSuccess works through mAdapter.
        onRefresh();
    }

    /**
     * Back closes the screen; the empty view is enabled only after an empty or failed first load,
     * and a tap on it starts a fresh refresh.
     */
    @OnClick({R.id.uiVideoList_back, R.id.uiVideoList_emptyView})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.uiVideoList_back:
                finishMine();
                break;
            case R.id.uiVideoList_emptyView:
                onRefresh();
                break;
        }
    }

    //条目监听
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With no network, the tap only shows a toast and the player screen is not opened.
        if (!NetworkUtils.isNetWorkAvalible(VideoListActivity.this)) {
            CustomToast.showToast(this, getResources().getString(R.string.app_error_network));
        } else {
            Intent intent = new Intent(VideoListActivity.this, VideoActivity.class);
            intent.putExtra("video", (VideoList) adapter.getData().get(position));
            startActivity(intent);
        }
    }


    //刷新视频列表
    public void onRefresh() {
        // Shows the loading text and disables the empty view so taps can't start another refresh
        // while the request runs.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // pageId 1 makes onSuccess replace the list and treat the answer as a first load.
        pageId = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        httpVideoList();
    }

    //请求数据
    public void httpVideoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageId", pageId);
        // categoryId goes out under the key id, while pageId and pageSize pick the slice.
        map.put("id", categoryId);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_list, mark_videoList, map, HttpClient.Incoming.NORMAL, callBack);
    }

    //上拉刷新加载更多
    @Override
    public void onLoadMoreRequested() {
        // Requests pageId as left by the last successful answer, so a failed page is asked for
        // again.
        httpVideoList();
    }

    //请求成功
    @Override
    public void onSuccess(int mark, String resultData) {
        switch (mark) {
            case mark_videoList:
                ProjectResponse data = JSON.parseObject(resultData, ProjectResponse.class);
                Map<String, String> map = AnalyzeRespons.jsonMap(this, resultData);

                if (map != null) {
                    List<VideoList> videoList = JSON.parseArray(map.get("dataList"), VideoList.class);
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
                    // Example: rowCount 12 with 10 rows per page; the first answer leaves 10 < 12
                    // and moves pageId to 2, and the second brings 12 and ends load-more with
                    // pageId still 2.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        pageId++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                    // pageId stays 1 only when the first answer asked for no further page, so an
                    // empty list here means the category has no videos.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        //有数据时隐藏空视图
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // A visible empty view means a first load, so the server message and the retry
                    // go there; otherwise the failed page is marked for a load-more retry.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText(data.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    //请求失败
    @Override
    public void onError(int mark, String errorVal) {
        // Unlike onSuccess, this branches on pageId alone: first-page errors go to the retryable
        // empty view, while later ones re-enable load-more, mark it failed and show a toast.
        if (pageId == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(errorVal + mContext.getResources().getString(R.string.fragHomeList_error));
            emptyView.setEnabled(true);
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreFail();
            //弹出土司
            CustomToast.showToast(mContext, errorVal);
        }
    }
}

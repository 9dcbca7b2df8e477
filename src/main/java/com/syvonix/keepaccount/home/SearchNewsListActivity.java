/*
 * Searches news by title and shows paged results under the search box. A search-button press or a
 * history tap runs through updateData, which disables the button, closes the keyboard, records the
 * query, swaps the history view for the result layout and calls onRefresh. onRefresh resets to
 * page one, and httpVideoList posts pageId, pageSize and videoTitle. onSuccess and onError both
 * turn the button back on, and load-more reuses the same request with the advanced pageId.
 * videoTitle must be set before a refresh, since the request reads that field.
 */
package com.syvonix.keepaccount.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.FragHomeAdapter;
import com.syvonix.keepaccount.R;
import com.syvonix.model.News;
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

public class SearchNewsListActivity extends SearchActivity implements HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    RecyclerView mRecyclerView;
    /**
     * Doubles as loading text, empty message and retry button: taps call onRefresh, but only while
     * it is enabled.
     */
    TextView emptyView;

    FragHomeAdapter mAdapter;
    List<News> videos = new ArrayList<>();
    HttpCallBack callBack = this;
    /**
     * Request mark passed with the list call and matched in onSuccess to route the response.
     */
    final public int mark_videoList = 1;
    /** 查询列表数量 */
    int pageId = 1, pageSize = 10;

    String videoTitle;


    @Override
    protected int addResultLayout() {
        return R.layout.view_video_list;
    }


    @Override
    protected void initView(View rootView) {
        {
            FrameLayout frameLayout = rootView.findViewById(R.id.VideoList_view);
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mRecyclerView = rootView.findViewById(R.id.uiVideoList_recyclerView);
            // 空布局显示
            emptyView = rootView.findViewById(R.id.uiVideoList_emptyView);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        /** 设置样式 */
        //创建默认的线性LayoutManager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //创建并设置Adapter
        mAdapter = new FragHomeAdapter(this, R.layout.item_home);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new VideoListItemClickListener());
        // 点击事件
        mAdapter.setOnItemChildClickListener(this);
        // 设置加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Stops the adapter from asking for another page while the first page does not fill the
        // screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        // Starts with the history list showing and results hidden; updateData reverses this.
        resultLayout.setVisibility(View.GONE);
        historyView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initData() {
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the box again brings back the history view; losing focus changes
                // nothing, so results stay hidden until the next search.
                if (hasFocus) {
                    resultLayout.setVisibility(View.GONE);
                    historyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /** 搜索历史，历史记录表名称 */
    @Override
    protected String setTablesName() {
        return "xlwayin_homeinfo";
    }


    @Override
    protected void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.uiSearch_backImage:
                finishMine();
                break;
            case R.id.uiSearch_inputEdit:
                CommonUtil.setEditTextFocusable(inputEdit, true);
                break;
            case R.id.uiSearch_searchTv:
                videoTitle = inputEdit.getText().toString().trim();
                // An empty or whitespace-only query only shows a toast; nothing is requested and
                // the previous results stay.
                if (videoTitle == null || videoTitle.isEmpty()) {
                    CustomToast.showToast(this, "请输入搜索内容");
                    return;
                }
                updateData(videoTitle);
                break;
            case R.id.uiSearch_delete:
                deleteData();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.itemHome_newsview:
            case R.id.itemHome_comment: {
                Intent intent = new Intent(mContext, InfoDetailActivity.class);
                // Both targets open the detail screen with the item's id and the whole News item
                // under detail; the comment button also sets commentPosition to 0.
                intent.putExtra("id", mAdapter.getData().get(position).getId());
                if (view.getId() == R.id.itemHome_comment) {
                    // 跳转评论页面
                    intent.putExtra("commentPosition", 0);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("detail", mAdapter.getData().get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }


    public void updateData(String videoTitle) {
        // Disabled until onSuccess or onError runs, so a second search cannot start while one is
        // in flight.
        searchTv.setEnabled(false);
        // 关闭键盘
        hideSoftInputFrom();
        CommonUtil.setEditTextFocusable(inputEdit, false);

        insertData(videoTitle);

        resultLayout.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.GONE);
        // 请求接口信息
        onRefresh();
    }


    /**
     * 隐藏键盘
     */
    public void hideSoftInputFrom() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * 历史记录点击
     */
    @Override
    protected void HistoryItemClick(String value) {
        // Sets the videoTitle field before updateData, because updateData only passes its argument
        // to insertData and httpVideoList reads the field.
        videoTitle = value;
        inputEdit.setText(value);
        updateData(value);
    }


    /**
     * 刷新列表
     */
    public void onRefresh() {
        // 空布局显示
        emptyView.setVisibility(View.VISIBLE);
        // Disabled while loading, so taps on the loading text do not start another refresh.
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));
        pageId = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        /** 请求信息 */
        httpVideoList();
    }


    /**
     * 全部新闻列表
     */
    public void httpVideoList() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageId", pageId);
        reqParams.put("pageSize", pageSize);
        reqParams.put("informationTitle", videoTitle);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_home_list, mark_videoList, reqParams, HttpClient.Incoming.NORMAL, callBack);
    }


    @Override
    public void onSuccess(int mark, String successStr) {
        ProjectResponse response;
        Map<String, String> result;
        switch (mark) {
            case mark_videoList:
                response = JSON.parseObject(successStr, ProjectResponse.class);
                // A null map is handled as a failure and shown with the message parsed into
                // response.
                result = AnalyzeRespons.jsonMap(this, successStr);
                if (result != null) {
                    /** 展示请求信息 */
                    List<News> result_list = JSON.parseArray(result.get("dataList"), News.class);
                    // rowCount is compared with the number of loaded items to decide whether
                    // another page exists.
                    int allCount = Integer.parseInt(result.get("rowCount"));
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (result_list != null) {
                        mAdapter.getData().addAll(result_list);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.setEnableLoadMore(true);
                    // Example: rowCount 25 with pages of 10. After page one, 10 < 25, so pageId
                    // becomes 2; after page two, 20 < 25, so it becomes 3; after page three, 25 is
                    // not below 25, and the footer shows the end.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        pageId++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // pageId still equals 1 only when the first page did not advance it. So with
                    // rowCount 0 and no items, the empty view shows the empty and error text and
                    // is enabled for a retry tap.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty) + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    /** 展示操作提示 */
                    if (pageId > 1) {
                        mAdapter.loadMoreFail();
                    }
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText(response.getMsg() + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    }
                }
                break;
        }
        // Runs for every mark, so the search button is re-enabled even when the response failed.
        searchTv.setEnabled(true);
    }


    @Override
    public void onError(int mark, String errorStr) {
        CustomToast.showToast(this, errorStr);
        // Errors on later pages show a toast and mark the load-more footer as failed; the loaded list stays.
        if (pageId == 1) {
            // A first-page failure replaces the loading text with the error and enables the empty
            // view, so a tap retries through onRefresh.
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(errorStr + getResources().getString(R.string.fragHomeList_error));
            emptyView.setEnabled(true);
        } else {
            mAdapter.loadMoreFail();
        }
        searchTv.setEnabled(true);
    }


    @Override
    public void onLoadMoreRequested() {
        // 请求信息
        httpVideoList();
    }


    /**
     * Item taps build the same intent as onItemChildClick: the item's id, the News object under
     * detail, and commentPosition 0 when the clicked view is the comment view.
     */
    class VideoListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 跳转资讯详情页
            Intent intent = new Intent(mContext, InfoDetailActivity.class);
            intent.putExtra("id", mAdapter.getData().get(position).getId());
            if (view.getId() == R.id.itemHome_comment) {
                // 跳转评论页面
                intent.putExtra("commentPosition", 0);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("detail", mAdapter.getData().get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}

/*
 * Loads and shows a paged list of articles for one tab, choosing the request's category and
 * article type from the "type" argument (2, 3 or 4). processLogic sets up the RecyclerView with
 * ArticleListAdapter, wires pull-to-refresh and load-more, and then calls onRefresh, which resets
 * pageId to 1, clears the rows and sends the request. The fragment is its own HttpCallBack:
 * onSuccess adds each page and advances pageId while fewer rows are shown than the reported
 * rowCount, and onError reports failures, both keyed by the shared pageId. The empty view doubles
 * as loading message and retry button, and tapping a row opens AdWebViewActivity on a detail page
 * built from the article id.
 */
package com.syvonix.keepaccount.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ArticleListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.model.ArticleListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻公告列表fragment
 */

public class NewsNoticeListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.uiVideoList_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    @BindView(R.id.FragNewsList_swipeRefreshLayout)
    MyRefreshLayout refreshLayout;
    ArticleListAdapter mAdapter;
    /**
     * List passed to ArticleListAdapter; later code changes rows only through mAdapter.getData().
     */
    List<ArticleListItem> videos = new ArrayList<>();
    HttpCallBack callBack = this;
    String categoryId;
    private ArticleListItem selectedArticle;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * pageId is the next page to request, starting at 1; onRefresh resets it and onSuccess
     * advances it only after a page that still leaves rows to load. pageSize is sent with every
     * request.
     */
    int pageId = 1, pageSize = 10;

    /**
     * Read from the "type" argument; with no arguments or no such key it stays 0, so the request
     * carries no category or articleType and item taps open nothing.
     */
    private int frgType;
    @Override
    protected void processLogic() {
        if (getArguments() != null) {
            frgType = getArguments().getInt("type");
        }
        categoryId = "";
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ArticleListAdapter(R.layout.item_me_article_list, videos,mContext);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end;
        // disableLoadMoreIfNotFullPage keeps that from firing when the rows do not fill the
        // screen.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();


        PullToRefreshUtil.initPtrFrameLayout(refreshLayout);
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        // A pull gesture restarts loading from page 1 through onRefresh.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        // First load runs once the list, adapter and refresh layout are set up.
        onRefresh();

    }

    /**
     * The empty view is enabled only after an empty result or an error; onRefresh disables it
     * while loading, and a disabled view takes no clicks, so repeated taps cannot stack requests.
     */
    @OnClick({R.id.uiVideoList_emptyView})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.uiVideoList_emptyView:
                onRefresh();
                break;
        }
    }

    /**
     * Picks the detail page by frgType: 2 and 3 both use h5_news_notice_detail with different
     * titles, 4 uses h5_help_center_detail, and the article id is appended to the chosen base; any
     * other type opens nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedArticle = (ArticleListItem) adapter.getData().get(position);
        Intent intent = new Intent(mContext, com.syvonix.pp.ppaccount.ArticleDetailActivity.class);
        intent.putExtra("obj", selectedArticle);
        intent.putExtra("type", frgType);
        if(frgType == 2){
            intentWebActivity(AdWebViewActivity.class, ApiUrl.h5_news_notice_detail+selectedArticle.getArticleId(), "新闻详情");
        }else if(frgType == 3){
            intentWebActivity(AdWebViewActivity.class, ApiUrl.h5_news_notice_detail+selectedArticle.getArticleId(), "公告详情");
        }else if(frgType == 4){
            intentWebActivity(AdWebViewActivity.class, ApiUrl.h5_help_center_detail+selectedArticle.getArticleId(), "帮助详情");
        }
    }

    /**
     * Shows the loading text in a disabled empty view, resets pageId and clears the rows first, so
     * a reload replaces the list instead of adding to it.
     */
    public void onRefresh() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));

        pageId = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        httpNewsNoticeList();
    }

    /**
     * Tag sent with the request and matched in onSuccess to know which reply arrived.
     */
    public final int mark_videoList = 1;

    /**
     * Type 2 sends category "02" with articleType "05", type 3 "02" with "04", type 4 "02" with
     * "07", each with pageId and pageSize; the reply comes back to onSuccess or onError with
     * mark_videoList.
     */
    public void httpNewsNoticeList() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (frgType == 2) {
            map.put("category", "02");
            map.put("articleType", "05");
        } else if (frgType == 3) {
            map.put("category", "02");
            map.put("articleType", "04");
        }else if (frgType == 4) {
            map.put("category", "02");
            map.put("articleType", "07");
        }
        map.put("pageId", pageId);
        map.put("pageSize", pageSize);

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_account_articel_list,
                mark_videoList, map, HttpClient.Incoming.AUTHINFO, callBack);
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        switch (mark) {
            case mark_videoList:
                // response1 is read only when jsonMap returns null, to show its message in the
                // empty view.
                ProjectResponse response1 = JSON.parseObject(successStr, ProjectResponse.class);
                Map<String, String> map = AnalyzeRespons.jsonMap(mContext, successStr);
                if (map != null) {
                    // Integer.parseInt throws NumberFormatException if "rowCount" is missing or
                    // not a number.
                    int allCount = Integer.parseInt(map.get("rowCount"));
                    List<ArticleListItem> videos1 = JSON.parseArray(map.get("dataList"), ArticleListItem.class);
                    // A first-page reply replaces whatever rows are still shown.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (videos1 != null && videos1.size() > 0) {
                        mAdapter.getData().addAll(videos1);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mAdapter.setEnableLoadMore(true);
                    // Example with rowCount 25 and pageSize 10: page 1 shows 10 < 25 so pageId
                    // becomes 2; page 2 shows 20 so pageId becomes 3; page 3 brings 5, 25 is not <
                    // 25, so loading ends with pageId left at 3. An empty page also ends loading.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount && videos1 != null && videos1.size() > 0) {
                        pageId++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // pageId still 1 with no rows means the first page came back empty, so the
                    // empty view shows the empty and error text and is enabled for retry.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty)
                                + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // A visible empty view means no rows are on screen yet, so the message and
                    // retry go there; otherwise the load-more footer is marked failed.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText(response1.getMsg()
                                + mContext.getResources().getString(R.string.fragHomeList_error)
                        );
                        emptyView.setEnabled(true);
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
                // Both branches stop the pull-to-refresh animation and allow another pull.
                refreshLayout.refreshComplete();
                refreshLayout.setEnabled(true);
                break;

        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        CustomToast.showToast(mContext, errorStr);
        // A first-page failure turns the empty view into a retry button showing the error text. A
        // failure on a later page shows the toast and marks load-more as failed.
        if (pageId == 1) {
            emptyView.setVisibility(View.VISIBLE);
            // Example: errorStr "Timeout" gives "Timeout," followed by the retry text; a null or
            // empty errorStr shows only the retry text.
            String str = TextUtils.isEmpty(errorStr) ? "" : (errorStr + ",");
            emptyView.setText(str + mContext.getResources().getString(R.string.click_retry));
            emptyView.setEnabled(true);
        } else {
            mAdapter.loadMoreFail();
        }
        refreshLayout.refreshComplete();
        refreshLayout.setEnabled(true);
    }

    /**
     * Requests whatever pageId the last onSuccess left, without resetting it.
     */
    @Override
    public void onLoadMoreRequested() {
        httpNewsNoticeList();
    }


    @Override
    public void onPause() {
        super.onPause();

    }
}

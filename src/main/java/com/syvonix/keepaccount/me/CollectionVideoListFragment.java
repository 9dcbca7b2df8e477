/*
 * Lists the user's collected videos in a paged RecyclerView. onRefresh resets pageId to 1, clears
 * the list and posts a request. onSuccess appends rows, advances pageId while rows remain, and
 * switches emptyView between loading, empty and error states, while load-more requests reuse
 * httpVideoList with the current pageId. Tapping a row opens VideoActivity and remembers that row.
 * A local broadcast with that video's detail removes it when its isCollection is "02"; the
 * receiver is registered in processLogic and removed in onDestroyView.
 */
package com.syvonix.keepaccount.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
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
import com.syvonix.adapter.VideoListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.VideoActivity;
import com.syvonix.model.VideoDetail;
import com.syvonix.model.VideoList;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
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

public class CollectionVideoListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.uiVideoList_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;

    @BindView(R.id.FragNewsList_swipeRefreshLayout)
    MyRefreshLayout refreshLayout;
    VideoListAdapter mAdapter;

    String categoryId;
    /**
     * Last tapped row; the broadcast receiver acts only on a detail whose id matches it.
     */
    private VideoList selectedVideo;
    private BroadcastReceiver mItemViewListClickReceiver;
    List<VideoList> videos = new ArrayList<>();
    HttpCallBack callBack = this;

    /**
     * Next page to request, starting at 1; onSuccess increments it only after a page that still
     * leaves the list shorter than rowCount.
     */
    int pageId = 1;
    public final int mark_videoList = 1;

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fragment_video, null);
    }

    @Override
    protected void bindViews(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    protected void processLogic() {
        categoryId = "";
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new VideoListAdapter(R.layout.item_video_list, videos, mContext);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        PullToRefreshUtil.initPtrFrameLayout(refreshLayout);
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                CollectionVideoListFragment.this.onRefresh();
            }
        });
        // Registered before the first load so a change reported while the list is shown is not
        // missed.
        registerLocalBoradcast();
        onRefresh();
    }

    @OnClick(R.id.uiVideoList_emptyView)
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.uiVideoList_emptyView:
                onRefresh();
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedVideo = (VideoList) adapter.getData().get(position);
        Intent intent = new Intent(mContext,
                VideoActivity.class);
        intent.putExtra("video", selectedVideo);
        startActivity(intent);
    }
    public void onRefresh() {
        // Shown but disabled during loading, so tapping it cannot start a second request;
        // onSuccess or onError re-enables it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        pageId = 1;
        // The adapter's own list is the videos field, so clearing it empties both.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        httpVideoList();
    }
    public void httpVideoList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageId", pageId);
        // callBack is this fragment; the response comes back to onSuccess or onError with
        // mark_videoList.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_collection_list, mark_videoList, map, HttpClient.Incoming.AUTHINFO, callBack);

    }

    @Override
    public void onSuccess(int mark, String successStr) {
        switch (mark) {
            case mark_videoList:
                // Parsed up front only to supply the message text when jsonMap returns null.
                ProjectResponse errorResponse = JSON.parseObject(successStr, ProjectResponse.class);
                final Map<String, String> resultMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (null != resultMap) {
                    int allCount = Integer.parseInt(resultMap.get("rowCount"));
                    List<VideoList> videosList = JSON.parseArray(resultMap.get("dataList"), VideoList.class);
                    // Clears again on page 1 so rows added between onRefresh and the response are
                    // not duplicated.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    if (videosList != null && videosList.size() > 0) {
                        mAdapter.getData().addAll(videosList);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        mAdapter.loadMoreEnd();
                    }

                    mAdapter.setEnableLoadMore(true);
                    // Example: rowCount 25 with pages of 10 rows. After page 1 the size is 10,
                    // which is less than 25, so pageId becomes 2. After page 3 the size is 25, so
                    // loadMoreEnd stops further requests. An empty page also ends paging even if
                    // the size is below rowCount.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount && videosList != null && videosList.size() > 0) {
                        pageId++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // A page-1 success that returns rows below rowCount has already moved pageId
                    // to 2. The empty text therefore appears only when page 1 came back with no
                    // rows.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources()
                                .getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // A visible emptyView means the first page was loading, so the error replaces
                    // its text. Otherwise the failure belongs to a load-more and is shown in the
                    // footer.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText(errorResponse.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
                refreshLayout.refreshComplete();

                refreshLayout.setEnabled(true);
                break;
        }

    }

    @Override
    public void onError(int mark, String errorStr) {
        CustomToast.showToast(mContext, errorStr);
        refreshLayout.refreshComplete();
        refreshLayout.setEnabled(true);
        mAdapter.loadMoreFail();
        if (pageId == 1) {
            emptyView.setVisibility(View.VISIBLE);
            // For example, errorStr "timeout" gives "timeout," before the retry text; an empty
            // errorStr leaves only the retry text.
            String strError = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
            emptyView.setText(strError + mContext.getResources().getString(R.string.click_retry));
            emptyView.setEnabled(true);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        httpVideoList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver and nulls it, so a repeated onDestroyView does not unregister
        // twice.
        if (null != mItemViewListClickReceiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

    private void registerLocalBoradcast() {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.syvonix.massmediaACTION_NOTIFY_VEDIO_LIST_COUNT");

        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intentV) {
                LogUtil.d("cpt_onReceive" + intentV.getAction());

                VideoDetail item = (VideoDetail) intentV.getExtras().getSerializable("data");

                // Acts only on this action and only when the detail's id equals the last tapped
                // row, so broadcasts about other videos are ignored.
                if (intentV.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_VEDIO_LIST_COUNT")
                        && null != selectedVideo && null != item && selectedVideo.getId().equals(item.getId())) {
                    // Only isCollection "02" deletes the row; any other value just refreshes the
                    // list.
                    if ("02".equals(item.getIsCollection())) {
                        VideoList.deleteVideoById(mAdapter.getData(), item.getId());
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }

                }

            }
        };


        mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver, filter);
    }


}

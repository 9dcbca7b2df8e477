/*
 * Shows a pull-to-refresh, single-column list of News items backed by NewsAdapter. newInstance
 * stores three arguments; processLogic reads two of them, wires the refresh, load-more and
 * item-click callbacks, and runs an initial refresh when the HttpData flag is true. onRefresh
 * replaces the adapter's data with testData(), and onLoadMoreRequested appends testData(). Both
 * then reset the swipe spinner and the load-more state. testData builds a new empty list on each
 * call.
 */
package com.syvonix.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.NewsAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.News;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.FragNewsList_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.FragNewsList_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in processLogic; onRefresh and onLoadMoreRequested dereference it, so they must not
     * run before processLogic.
     */
    NewsAdapter mAdapter;

    private String mTitleCode = "";
    String frag;
    /**
     * An instance field, so if processLogic runs again on the same fragment instance, the initial
     * refresh is not repeated.
     */
    boolean httpFirst = true;
    int[] types = {3, 3, 3, 2, 2, 3};

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_newslist, null);
    }

    /**
     * processLogic reads these values through getArguments(), so the fragment expects to be
     * created here rather than through its bare constructor.
     */
    public static NewsListFragment newInstance(boolean httpData, String frag, String code) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ConstanceValue.HttpData, httpData);
        bundle.putString(ConstanceValue.FRAG, frag);
        bundle.putString(ConstanceValue.DATA, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // The title code taken from the arguments is only logged, in onRefresh.
        mTitleCode = getArguments().getString(ConstanceValue.DATA);
        frag = getArguments().getString(ConstanceValue.FRAG);

        List<News> lists = new ArrayList<>();
        mAdapter = new NewsAdapter(R.layout.item_news, lists);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter is attached before load-more is wired, because the adapter uses
        // mRecyclerView to decide whether the first page fills the screen. With a short or empty
        // list, load-more stays off and does not fire right away.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch has only a default branch, so a click reads the item type and then
                // returns.
                int itemType = ((News) mAdapter.getData().get(position)).getItemType();
                switch (itemType) {
                    default:
                        return;
                }
            }
        });
        LogUtil.e("初始化");

        if (getArguments().getBoolean(ConstanceValue.HttpData) && httpFirst) {
            httpFirst = false;
            LogUtil.e("第一个加载数据");
            onRefresh();
        }
    }

    public List<News> testData() {
        List<News> lists = new ArrayList<>();
        return lists;
    }

    @Override
    public void onRefresh() {
        LogUtil.e("code:" + mTitleCode);
        // Load-more is switched off while the data is cleared and refilled, then switched back on
        // and marked complete. This keeps the load-more footer from firing against the half-reset
        // list.
        mAdapter.setEnableLoadMore(false);
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.getData().addAll(testData());
        mAdapter.notifyDataSetChanged();
        refreshComplete();
        mAdapter.setEnableLoadMore(true);
        mAdapter.loadMoreComplete();
    }

    /**
     * The spinner is stopped only while the layout is shown on screen.
     */
    private void refreshComplete() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while data is appended, so a refresh cannot clear the list
        // in the middle of the append.
        swipeRefreshLayout.setEnabled(false);
        mAdapter.addData(testData());
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setEnabled(true);
        // loadMoreEnd marks that there is no more data, so the adapter stops requesting further
        // pages until onRefresh turns load-more back on.
        mAdapter.loadMoreEnd();
    }
}

/*
 * Shows video categories in a two-column grid, loaded page by page from the server. processLogic
 * builds the adapter with a row height derived from the screen. onRefresh, a tap on the status
 * text and the adapter's load-more callback all call httpVideoSpecies, which posts the shared
 * pageId. Replies come back through onSuccess or onError under mark_videoCategory. Those handlers
 * append rows, advance pageId while fewer rows than rowCount are held, and switch the status text
 * between loading, empty and retry states. Tapping a category opens VideoListActivity with that
 * item.
 */
package com.syvonix.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.syvonix.adapter.FragVideoAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.video.VideoListActivity;
import com.syvonix.model.VideoSpecies;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own item-click, HTTP and load-more listener, so all three paths run on this one
 * instance and share pageId.
 */
public class VideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.fragVideo_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragVideo_emptyView)
    TextView emptyView;

    FragVideoAdapter mAdapter;
    /**
     * List given to the adapter at construction; later rows are added and cleared through
     * mAdapter.getData().
     */
    List<VideoSpecies> species = new ArrayList<>();
    HttpCallBack callBack = this;

    /**
     * Next page to request, starting at 1. It is advanced only after a successful reply shows more
     * rows remain. So pageId == 1 means either no page has loaded yet or the first page held every
     * row.
     */
    int pageId = 1;

    /**
     * Tag passed with the request and matched in onSuccess. As a final int with a constant
     * initialiser it is a compile-time constant, which a case label requires.
     */
    public final int mark_videoCategory = 1;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        LogUtil.e("video fragment onCreateView");
        return inflater.inflate(R.layout.frag_video, null);
    }

    @Override
    protected void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    protected void processLogic() {
        Window dialogWindow = mContext.getWindow();
        dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸密度信息
        int winheight = d.heightPixels;

        // Each row gets a third of the screen height left after 90dp. For example, on a 1920px
        // screen where 90dp converts to 270px, each item is (1920-270)/3 = 550px, so three rows
        // fill the space.
        int itemHeight = (winheight-DensityUtils.dip2px(mContext,90))/3;
        mAdapter = new FragVideoAdapter(itemHeight,R.layout.item_video, species);
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();

    }

    /**
     * Resets to page 1 and empties the list before requesting, so onSuccess treats the reply as a
     * fresh first page. The status text shows a loading message and is disabled, so tapping it
     * cannot start a second refresh until an error or failure reply re-enables it.
     */
    public void onRefresh(){
        //刷新
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        pageId = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        httpVideoSpecies();
    }

    /**
     * Posts the current pageId; the reply arrives asynchronously in onSuccess or onError tagged
     * with mark_videoCategory.
     */
    public void httpVideoSpecies(){
        Map<String,Object> map = new HashMap<>();
        map.put("pageId",pageId);

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_video_category, mark_videoCategory, map, HttpClient.Incoming.NORMAL,callBack);
    }

    /**
     * Only the status text is wired here; tapping it retries from the first page whenever it is
     * enabled.
     */
    @OnClick({R.id.fragVideo_emptyView})
    public void clickView(View view){
        switch (view.getId()) {
            case R.id.fragVideo_emptyView:
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoSpecies video  = (VideoSpecies) adapter.getData().get(position);
        Intent intent = new Intent(mContext,VideoListActivity.class);
        // putExtra with a model object compiles only if VideoSpecies is Serializable or
        // Parcelable.
        intent.putExtra("video",video);
        mContext.startActivity(intent);
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        switch (mark) {
            case mark_videoCategory:
                // Parsed up front so its message can be shown when the reply yields no data map.
                ProjectResponse resp = JSON.parseObject(successStr, ProjectResponse.class);
                // A null map routes to the failure branch below.
                Map<String,String> map = AnalyzeRespons.jsonMap(mContext,successStr);
                if (map != null){
                    List<VideoSpecies> list = JSON.parseArray(map.get("dataList"),VideoSpecies.class);
                    // rowCount is the total over all pages.
                    int allCount = Integer.parseInt(map.get("rowCount"));
                    // The first page replaces the list; later pages append to it.
                    if (pageId == 1){
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (list != null) {
                        mAdapter.getData().addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.setEnableLoadMore(true);
                    // More rows exist while the held count is below rowCount. For example,
                    // rowCount 25 with 10 rows after page 1 sets pageId to 2 and keeps load-more
                    // open; once 25 rows are held, loadMoreEnd stops further requests.
                    if (mAdapter.getData()!=null && mAdapter.getData().size()<allCount){
                        pageId++;
                        mAdapter.loadMoreComplete();
                    }else {
                        mAdapter.loadMoreEnd();
                    }
                    // The empty state shows only when pageId is still 1 and there are no rows, for
                    // example when rowCount is 0. It stays disabled, so tapping it does not
                    // refetch.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(false);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }else {
                    // A visible status text means the list is still empty from a first load, so
                    // the server message and a retry prompt go there. Otherwise the failure is
                    // reported on the load-more footer.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText(resp.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // pageId 1 means no later page was being fetched, so the error replaces the list with a
        // tappable retry message. For later pages the rows already shown stay in place and only
        // the footer reports failure.
        if (pageId == 1){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(errorStr + mContext.getResources().getString(R.string.fragHomeList_error));
            emptyView.setEnabled(true);
        }else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreFail();
            CustomToast.showToast(mContext,errorStr);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        httpVideoSpecies();
    }
}

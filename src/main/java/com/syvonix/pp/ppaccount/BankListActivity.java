/*
 * Shows the bank cards returned by the card-list endpoint in a pull-to-refresh list, and opens the
 * add-card screen. Three triggers start the same POST request: a pull, the adapter's load-more
 * hook, and a tap on the status text. The reply comes back through onSuccess or onError under the
 * tag markBankList. pageId is the shared state: onRefresh resets it to 1 so the next response
 * replaces the rows, and any other value appends them. The status text serves as loading message,
 * empty message and retry button, and is disabled while a request is out.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.BankListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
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
 * 我的-银行卡列表
 */

public class BankListActivity extends BaseActivity implements HttpCallBack, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rcv_list)
    RecyclerView rcv_list;
    @BindView(R.id.mrl_list)
    MyRefreshLayout mrl_list;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    @BindView(R.id.tv_add_card_again)
    TextView tv_add_card_again;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Handed to the adapter when it is built; onSuccess edits the rows through mAdapter.getData()
     * rather than through this field.
     */
    private List<LiCaiItem> mDatas;
    private BankListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private View listEmptyView;

    /**
     * Request tag sent with httpBankCardList and matched in onSuccess and onError to select the
     * card-list branch.
     */
    private final int markBankList = 1001;

    /**
     * Page state: 1 means the next response replaces the rows and ends the pull-to-refresh; any
     * other value means it appends and ends a load-more.
     */
    private int pageId = 1;
    private int pageSize = 10;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState){
        // Runs before the adapter is built, so mDatas is already a list, empty until the first
        // page comes in, when it is handed to the adapter.
        mDatas = new ArrayList<>();
        mAdapter = new BankListAdapter(BankListActivity.this, R.layout.item_lv_bank_list, mDatas);
        mLayoutManager = new GridLayoutManager(this, 1);
        new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        rcv_list.setLayoutManager(mLayoutManager);
        rcv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        listEmptyView = View.inflate(this, R.layout.view_bank_list_empty_view, null);
        mAdapter.setEmptyView(listEmptyView);
        PullToRefreshUtil.initPtrFrameLayout(mrl_list);
        mrl_list.setMode(PtrFrameLayout.Mode.REFRESH);

        tv_title.setText("绑卡");
        iv_back.setOnClickListener(BankListActivity.this);
        tv_add_card_again.setOnClickListener(this);

        mrl_list.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        // The status text acts as a retry button; it is enabled only after a request finishes with
        // no rows or with an error.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Starts the first load as soon as the screen is set up.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Add-card opens BindBnakCardActivity; back closes this screen.
        switch (v.getId()){
            case R.id.tv_add_card_again:
                intentActivity(BindBnakCardActivity.class);
                break;
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void onRefresh() {
        // Shows the status text in its loading state and disables it, so a tap cannot start a
        // second request while this one is out.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));
        // Resetting pageId before the request makes onSuccess clear the rows and call
        // refreshComplete instead of loadMoreComplete.
        pageId = 1;
        httpBankCardList();
    }

    public void onLoadMore() {
        // Uses pageId as it stands; onSuccess treats 1 as a replacing refresh and any higher value
        // as an append.
        httpBankCardList();
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // pr is kept so the failure branch below can show its message.
        ProjectResponse pr = AnalyzeRespons.jsonToClass(this, successStr);
        if (pr != null) {
            pr.isState();
        }
        switch (mark) {
            case markBankList:
                // A null map sends control to the else branch below, which stops the spinner and
                // reports the error in the status text.
                Map<String, String> map = AnalyzeRespons.jsonMap(this, successStr);
                if (map != null) {
                    // A missing dataList parses to null and is turned into an empty list, so the
                    // reply is handled as an empty page rather than skipped.
                    List<LiCaiItem> nBackResponseDatas = JSON.parseArray(
                            map.get("dataList"), LiCaiItem.class);
                    if (nBackResponseDatas == null) {
                        nBackResponseDatas = new ArrayList<LiCaiItem>();
                    }
                    if (nBackResponseDatas != null) {
                        int count = Integer.valueOf(nBackResponseDatas.size());
                        // The first page replaces the current rows; later pages append.
                        if (pageId == 1) {
                            mAdapter.getData().clear();
                        }
                        if (nBackResponseDatas != null) {
                            mAdapter.getData().addAll(nBackResponseDatas);
                        }
                        if (pageId == 1) {
                            mrl_list.refreshComplete();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        // Example: a refresh that returns 0 cards leaves the adapter empty, so the
                        // text shows the empty and error strings and becomes tappable to retry. If
                        // any row is present, the text is hidden.
                        if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                            emptyView.setText(getResources().getString(R.string.fragHomeList_empty)
                                    + getResources().getString(R.string.fragHomeList_error));
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setEnabled(true);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // Example: a refresh page of 3 cards leaves 3 rows, which is not fewer
                        // than 3, so the else branch runs and loadMoreEnd stops further load-more
                        // calls.
                        if (mAdapter.getData() != null && mAdapter.getData().size() < count) {
                            pageId++;
                        } else {
                            // 不足一页，数据加载完毕
                            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                                mAdapter.loadMoreEnd();
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                } else {
                    // Stops the pull spinner; the status text is rewritten only while it is still
                    // visible.
                    mrl_list.refreshComplete();
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (pr != null) {
                            emptyView.setText(pr.getMsg() + getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }

                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Runs before the switch, so the dialog closes and the toast shows for every mark.
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(this, errorStr);
        switch (mark) {
            case markBankList:
                mrl_list.refreshComplete();
                // Both the refresh and the load-more indicators are stopped, because the failed
                // request could have come from either one.
                mAdapter.loadMoreFail();
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    // Example: errorStr "timeout" becomes "timeout," in front of the retry string;
                    // an empty or null errorStr puts nothing in front of it.
                    errorStr = TextUtils.isEmpty(errorStr) ? "" : (errorStr + ",");
                    emptyView.setText(errorStr + getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    private void httpBankCardList() {
        String url = "";
        // The parameter map is empty; the request is tagged markBankList, sent with AUTHINFO, and
        // answered through this activity's onSuccess or onError.
        Map<String, Object> map = new HashMap<>();
        url = ApiUrl.url_account_band_card_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markBankList,
                map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Appends ten default-constructed LiCaiItem objects to mDatas, creating the list first if it
     * is null.
     */
    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<LiCaiItem>();
        }
        for (int i = 0; i < 10; i++) {
            LiCaiItem liCaiItem = new LiCaiItem();
            mDatas.add(liCaiItem);
        }
    }

}

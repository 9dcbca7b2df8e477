/*
 * Shows a paged list of either charge records or withdraw records, chosen by the intent's "type"
 * extra (1 or 2), which sets both the title and the endpoint URL. Pull-to-refresh and taps on the
 * empty view go through onRefresh, which resets pageId to 1, while the adapter's load-more goes
 * through onLoadMore; both send a request via httpChargeWithdrawList. Replies come back to
 * onSuccess or onError tagged with markChargeWithdrawList. There, pageId decides whether the list
 * is replaced or appended, and whether the pull refresh or the load-more footer is completed.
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.ChargeWithdrawListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.model.PPChargeListItem;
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

public class ChargeWithdrawRecordListActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

	private int refreshTime = 0;
	private int times = 0;
	/**
	 * Sent with every request as the page length; it also sets the step in the paging example
	 * traced in onSuccess.
	 */
	private int pageSize = 10;
	/**
	 * Next page to request, starting at 1. onRefresh resets it, and onSuccess advances it while
	 * fewer items are held than the server's total.
	 */
	private int pageId = 1;

	/**
	 * Passed to HttpClient and handed back to onSuccess and onError, which act only on this mark.
	 */
	private final int markChargeWithdrawList = 1001;
	private final int markAttention = 1002;
	private final int markPointList = 1003;

	/**
	 * 1 selects charge records and 2 selects withdraw records; any other value leaves the title
	 * unchanged and the request URL empty.
	 */
	private int type = 0;

	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.rcv_circle_list)
	RecyclerView rcv_circle_list;
	@BindView(R.id.mrl_circle_list)
	MyRefreshLayout myRefreshLayout;

	private RecyclerView.LayoutManager mLayoutManager;

	@BindView(R.id.ll_no_login)
	LinearLayout ll_no_login;
	@BindView(R.id.fragMe_loginBtn)
	Button fragMe_loginBtn;
	@BindView(R.id.uiVideoList_emptyView)
	TextView emptyView;

	private List<PPChargeListItem> mDatas;
	private ChargeWithdrawListAdapter mAdapter;

	private View headView;

	private String isTransfer;

	private int circleType;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_finance_record_list);
		ButterKnife.bind(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// getExtras() must be non-null here. If the "type" key is missing, Bundle.getInt returns
		// 0, so no title or URL is chosen.
		type = getIntent().getExtras().getInt("type");
		if (type == 1) {
			tv_title.setText("充值记录");
		} else if (type == 2) {
			tv_title.setText("提现记录");
		}
		// Must run before the adapter is built so that mDatas is not null. The ten blank items it
		// adds stay on screen until the first page-1 reply clears the adapter's data.
		pushTestData();

		mAdapter = new ChargeWithdrawListAdapter(ChargeWithdrawRecordListActivity.this, R.layout.item_lv_charge_withdraw_list, mDatas);

		// Inflated without a parent and added as an adapter header, so it scrolls above the
		// records.
		headView = View.inflate(ChargeWithdrawRecordListActivity.this, R.layout.item_lv_charge_withdraw_list_head, null);
		mAdapter.addHeaderView(headView);

		DividerItemDecoration divider = new DividerItemDecoration(
				this,
				DividerItemDecoration.VERTICAL);

		mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rcv_circle_list.setLayoutManager(mLayoutManager);//这里用线性显示 类似于listview
		rcv_circle_list.setAdapter(mAdapter);

		fragMe_loginBtn.setOnClickListener(this);
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
		myRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
		myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRefresh();
			}
		});
		// Fires when the list reaches its end. It requests whatever pageId onSuccess last left, so
		// a load-more right after a first page of 10 of 25 asks for page 2.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				onLoadMore();
			}
		});


		emptyView.setOnClickListener(new View.OnClickListener() {//加载失败的时候
			@Override
			public void onClick(View view) {
				onRefresh();
			}
		});
		// Starts the first load as soon as the screen is set up.
		onRefresh();

	}

	private void pushTestData() {
		if (mDatas == null) {
			mDatas = new ArrayList<PPChargeListItem>();
		}
		for (int i = 0; i < 10; i++) {
			PPChargeListItem item = new PPChargeListItem();
			mDatas.add(item);
		}
	}

	@OnClick({R.id.iv_back})
	public void clickView(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finishMine();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tabstrip:
				CustomToast.showToast(this, "我被点击了tabstrip");
				break;
			case R.id.ll_select_recommend: {
				Intent selectRecommendIntent = new Intent(this, CircleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("mWebUrl", "http://203.0.113.61:8088/h5/demoapp.html\n");
				selectRecommendIntent.putExtra("bundle", bundle);
				startActivity(selectRecommendIntent);
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}


	@Override
	public void onSuccess(int mark, String successStr) {
		dismissLoadDialog();

		ProjectResponse response = AnalyzeRespons.jsonToClass(this,
				successStr);
		if (response != null && response.isState()) {

		} else {

		}
		switch (mark) {
			case markChargeWithdrawList:
				Map<String, String> jsonMap = AnalyzeRespons.jsonMap(ChargeWithdrawRecordListActivity.this, successStr);
				if (jsonMap != null) {
					// Total number of records on the server. parseInt throws if "rowCount" is
					// missing or not numeric.
					int allCount = Integer.parseInt(jsonMap.get("rowCount"));
					List<PPChargeListItem> data = JSON.parseArray(jsonMap.get("dataList"), PPChargeListItem.class);
					// Page 1 replaces the list, which also removes the blank seed items, while
					// later pages append.
					if (pageId == 1)
						this.mAdapter.getData().clear();
					if (data != null)
						this.mAdapter.getData().addAll(data);
					// Ends whichever gesture started the request: the pull refresh for page 1, the
					// load-more footer otherwise.
					if (pageId == 1) {
						myRefreshLayout.refreshComplete();
					} else {
						this.mAdapter.loadMoreComplete();
					}
					// An empty first page shows the empty and error texts and re-enables the view
					// so a tap calls onRefresh again.
					if (pageId == 1 && (this.mAdapter.getData() == null || this.mAdapter.getData().size() <= 0)) {
						emptyView.setText(getResources().getString(
								R.string.fragHomeList_empty)
								+ getResources().getString(
								R.string.fragHomeList_error));
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setEnabled(true);
					} else {
						emptyView.setVisibility(View.GONE);
					}
					// With rowCount 25 and pageSize 10: after page 1 there are 10 < 25, so pageId
					// becomes 2; after page 2, 20 < 25, so it becomes 3; after page 3 there are
					// 25, so loadMoreEnd stops further requests and pageId stays 3.
					if (this.mAdapter.getData() != null && this.mAdapter.getData().size() < allCount) {
						pageId++;
					} else {
						if (this.mAdapter.getData() != null && this.mAdapter.getData().size() > 0)
							this.mAdapter.loadMoreEnd();

						this.mAdapter.notifyDataSetChanged();
					}
					this.mAdapter.notifyDataSetChanged();
				} else {
					// Reached when the reply cannot be split into a map; it is handled like a
					// failed request.
					stopLoading();
					// The error text is written only while the empty view is showing, which is the
					// case on a failed page-1 load.
					if (emptyView.getVisibility() == View.VISIBLE) {
						if (response != null)
							emptyView.setText(response.getMsg() + getResources().getString(R.string.fragHomeList_error));
						else
							emptyView
									.setText(getResources().getString(R.string.fragHomeList_error));
						emptyView.setEnabled(true);
					}
				}
				break;

			default:
				break;
		}
	}


	@Override
	public void onError(int mark, String errorStr) {
		if (mark == markChargeWithdrawList) {
			stopLoading();
			if (emptyView.getVisibility() == View.VISIBLE) {
				emptyView.setText(getResources().getString(R.string.fragHomeList_error));
				emptyView.setEnabled(true);
			}
		}
	}

	/**
	 * On page 1 it ends the pull refresh and clears all rows, including the seed items. On a later
	 * page the current rows stay and the adapter's load-more is marked failed.
	 */
	private void stopLoading() {
		if (pageId == 1) {
			myRefreshLayout.refreshComplete();
			this.mAdapter.getData().clear();
			this.mAdapter.notifyDataSetChanged();
		} else {
			this.mAdapter.loadMoreFail();
		}
	}


	/**
	 * 获取充值提现 所有分页数据
	 */
	private void httpChargeWithdrawList() {
		// Stays empty when type is neither 1 nor 2.
		String url = "";
		Map<String, Object> reqParams = new HashMap<>();
		reqParams.put("pageSize", pageSize);
		reqParams.put("pageId", pageId);
		if (type == 1) {
			url = ApiUrl.url_account_charge_record;
		} else if (type == 2) {
			url = ApiUrl.url_account_withdraw_record;
		}
		// POSTs the paging parameters through the encrypted JSON call with AUTHINFO, using this
		// activity as the callback.
		HttpClient.getInstance().reqHttpJsonEncrypt(this,
				HttpClient.RetrofitHttpMethod.POST,
				url, markChargeWithdrawList,
				reqParams, HttpClient.Incoming.AUTHINFO, this);
	}


	/**
	 * 下拉时刷新
	 */
	public void onRefresh() {
		// Shows the loading text. The view is disabled so a tap cannot start a second request
		// while one is loading; onSuccess or onError re-enables it.
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setEnabled(false);// 不可用
		emptyView.setText(getResources().getString(R.string.fragHomeList_load));
		// Resetting to 1 makes onSuccess replace the list and complete the pull refresh, not
		// append.
		pageId = 1;
		httpChargeWithdrawList();

	}

	/**
	 * 加载更多
	 */
	public void onLoadMore() {

		// pageId is left unchanged here because onSuccess has already advanced it past the last
		// page received.
		httpChargeWithdrawList();

	}
}

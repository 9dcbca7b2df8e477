/*
 * Shows one news item: its header, HTML body in an embedded web view, a grid of linked goods, and
 * a paged list of comments with sort, reply and like. Startup and the retry view send two requests
 * at once, the detail (mark 1) and the first comment page, and post handler message 3. That
 * message polls every 100 ms until both infodetailFinish and webviewFinish are set, then reveals
 * the content. Every server reply comes back through onSuccess or onError, keyed by the mark
 * constants. Like, collect, comment and share actions require login, and their replies flip the
 * local "01"/"02" flags and counts.
 */
package com.syvonix.keepaccount.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.umeng.ImpleteUMShareListener;
import com.library.umeng.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.syvonix.adapter.InfoDetailAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.UserSmallInfoCardActivity;
import com.syvonix.listener.GoodsListener;
import com.syvonix.model.DetailGoods;
import com.syvonix.model.HomeCommentDetail;
import com.syvonix.model.HomeInfoDetail;
import com.syvonix.model.News;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CommonUtil;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.CommentDialog;
import com.syvonix.view.CommentPopupwindow;
import com.syvonix.view.WebViewDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class InfoDetailActivity extends BaseActivity implements View.OnClickListener, CommentDialog.CommentClickListener
	,HttpCallBack
	, BaseQuickAdapter.RequestLoadMoreListener
	, ImpleteUMShareListener.ShareListener, GoodsListener{
	/**
	 * The activity, goods listener and HTTP callback are held as fields so the anonymous listeners
	 * and request calls below can pass them without writing InfoDetailActivity.this.
	 */
	Activity mContext = this;
	GoodsListener goodsListener = this;
	HttpCallBack callBack = this;
	/**
	 * Request marks are echoed back to onSuccess and onError to tell the replies apart.
	 * mark_commentListStart equals 3, the same code the handler treats as "wait for both loads",
	 * which is why startup posts it to mHandler.
	 */
	final public int mark_infoDetail = 1;
	final public int mark_infoDetailUpdate = 9;
	final public int mark_commentList = 2;
	final public int mark_commentListStart = 3;
	final public int mark_collection = 4;
	final public int mark_publishComment = 5;
	final public int mark_praiseInfo = 6;
	final public int mark_praiseComment = 7;
	final public int mark_share = 8;

	/**
	 * Back is handled in clickView before the network check, so it works offline.
	 */
	@BindView(R.id.uiInfoDetail_back) View backView;

	@BindView(R.id.uiInfoDetail_view) View actView;
	@BindView(R.id.uiInfoDetail_dataView) View dataView;
	@BindView(R.id.uiInfoDetail_loadTv) TextView loadView;
	@BindView(R.id.uiInfoDetail_mark) ImageView markView;
	@BindView(R.id.viewInfoDetail_operate_comment) TextView commentView;
	@BindView(R.id.viewInfoDetail_operate_inputTv) TextView inputTv;
	@BindView(R.id.viewInfoDetail_operate_like) ImageView likeView;
	@BindView(R.id.viewInfoDetail_operate_likeNum) TextView likeNumTv;
	@BindView(R.id.viewInfoDetail_operate_share) ImageView shareView;
	@BindView(R.id.uiInfoDetail_recyclerView) RecyclerView recyclerView;

	/**
	 * Item id sent as informationId with every request; a data Uri's "id" query parameter
	 * overrides the intent extra.
	 */
	String id;
	HomeInfoDetail infoDetail;//详情
	TextView titleTv, dateTv, allCommentSizeTv, sortTv, emptyView;
	TextView sourceTv;
	View headView, goodsView;
	TextView recommendMoreTv;
	LinearLayout goodsLayout;
	LinearLayout sortView;
	ImageView sortImage;
	WebViewDetail webView;
	InfoDetailAdapter adapter;
	LinearLayoutManager layoutManager;
	int allCount;

	/**
	 * 1-based comment page requested next; onSuccess increments it only while fewer comments are
	 * held than the server's rowCount.
	 */
	int pageId = 1;
	String sortType = "01";//01、热度排序 02、时间排序
	CommentDialog commentDialog;
	CommentDialog.CommentClickListener commentClickListener = this;
	/**
	 * "01" shows the marked/liked icon and anything else the unmarked one; each successful toggle
	 * reply flips between "01" and "02".
	 */
	String isCollection = "02";
	String isPraise = "02";
	ImpleteUMShareListener umShareListener = new ImpleteUMShareListener(this);
	/**
	 * Comment last tapped for a like, and its adapter position; the like reply updates the row at
	 * praiseCommentPosition.
	 */
	HomeCommentDetail praiseInfo;
	int praiseCommentPosition = 0;
	/**
	 * Both flags must be true before message 3 stops polling and calls setActView(true, ...).
	 */
	boolean webviewFinish = false;//带图文资讯，是否加载完成
	boolean infodetailFinish = false;//接口信息，是否加载完成

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_infodetail);
		ButterKnife.bind(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// The share API instance is used by install() to test whether a platform app is present.
		mShareAPI= UMShareAPI.get(this);
		umShareListener.setShareListener(this);
		// The optional serialized News extra lets updateDetailUI fill the header before the detail
		// reply arrives.
		id = getIntent().getStringExtra("id");
		if(getIntent().getExtras() != null)
			newsDetail = (News)getIntent().getExtras().getSerializable("detail");
		Uri uri = getIntent().getData();
		if(uri != null)
			id = uri.getQueryParameter("id");

		// The header view holds title, source, date, web view, goods and comment-sort row, and
		// becomes the adapter's header, so it scrolls above the comments.
		headView = LayoutInflater.from(this).inflate(R.layout.head_infodetail, null);
		titleTv = (TextView) headView.findViewById(R.id.UIVideo_videoTitle);
		sourceTv = (TextView) headView.findViewById(R.id.UIVideo_sourcename);
		sourceTv.setOnClickListener(this);
		dateTv = (TextView) headView.findViewById(R.id.UIVideo_date);
		goodsView = headView.findViewById(R.id.headInfoDetail_goodsView);
		recommendMoreTv = (TextView) headView.findViewById(R.id.headInfoDetail_recommendMore);
		recommendMoreTv.setOnClickListener(this);
		goodsLayout = (LinearLayout) headView.findViewById(R.id.headInfoDetail_goodsLayout);
		allCommentSizeTv = (TextView) headView.findViewById(R.id.headInfoDetail_allCommentSize);
		sortView = (LinearLayout) headView.findViewById(R.id.headInfoDetail_sortView);
		sortTv = (TextView) headView.findViewById(R.id.headInfoDetail_sort);
		sortImage = (ImageView) headView.findViewById(R.id.headInfoDetail_sortIcon);
		sortView.setOnClickListener(this);
		emptyView = (TextView) headView.findViewById(R.id.headInfoDetail_commentEmpty);
		emptyView.setVisibility(View.VISIBLE);
		LinearLayout addWebView = (LinearLayout) headView.findViewById(R.id.headInfoDetail_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The web view is built in code and added to the header layout; onDestroy detaches it from
		// this parent before destroying it.
		webView = new WebViewDetail(this);
		webView.setLayoutParams(params);
		webView.setFocusable(false);
		addWebView.addView(webView);

		// Every link navigation inside the article opens WebViewActivity with the URL under
		// "mWebUrl" in a bundle. Returning true keeps the embedded view on the article.
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				LogUtil.e("地址拦截：" + url);
				Bundle bundle = new Bundle();
				// 加载文件路径
				bundle.putString("mWebUrl", url);
				Intent intent = new Intent(BaseApplication.getContext(), WebViewActivity.class);
				intent.putExtra("bundle", bundle);
				startActivity(intent);

				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				LogUtil.d("开始加载网页。");
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onLoadResource(WebView view, String url)
			{
				LogUtil.d("加载资源--" + url);
				super.onLoadResource(view, url);
			}

			// When the page finishes, image loading is switched on and message 4 is posted, which
			// sets webviewFinish on the main thread.
			@Override
			public void onPageFinished(WebView view, String url)
			{
				LogUtil.d("网页加载结束");
				getIntent().getIntExtra("commentPosition", -1);

				// 图片延迟加载
				webView.getSettings().setBlockNetworkImage(false);
				// 开启图片自动加载
				if (!webView.getSettings().getLoadsImagesAutomatically())
				{
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
				super.onPageFinished(view, url);
				mHandler.sendEmptyMessageDelayed(4, 0);
			}
		});


		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		List<HomeCommentDetail> infos = new ArrayList<>();
		// The adapter receives mHandler, so it can post handler messages 1 and 2 for rows.
		adapter = new InfoDetailAdapter(mHandler, this, R.layout.item_comment, infos);
		adapter.addHeaderView(headView);
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(this, recyclerView);
		// Load-more stays off until a comment reply calls setEnableLoadMore(true).
		adapter.disableLoadMoreIfNotFullPage();
		// Any child-view click in a comment row is treated as a comment like. It needs the network
		// and a login; otherwise it opens LoginActivity. The comment is sent as JSON in message 1.
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (!NetworkUtils.isNetWorkAvalible(mContext))
				{
					CustomToast.showToast(mContext, mContext.getResources().getString(R.string.app_error_network));
					return;
				}
				//判断是否登录
				if (!SharedPreferencesMgr.getBoolean("login", false)) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}else {
					praiseCommentPosition = position;
					praiseInfo = (HomeCommentDetail) adapter.getData().get(position);
					Message msg = mHandler.obtainMessage();
					msg.obj = JSON.toJSONString(praiseInfo);
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}
		});

		//判断网络
		if (!NetworkUtils.isNetWorkAvalible(this))
		{
			setActView(false, true, getResources().getString(R.string.app_error_network) + "," + getResources().getString(R.string.click_retry));
		}else{
			// Online: show the loading state and start the message-3 poll before the two requests,
			// so a fast reply is not missed.
			setActView(false, false, null);
			//等待详情和网页都加载完成后显示内容
			mHandler.sendEmptyMessage(mark_commentListStart);

			//如果传入了资讯对象，直接使用该数据
			updateDetailUI();
			httpInfoDetail(mark_infoDetail);
			httpCommentList(mark_commentList);
		}

	}

	/**
	 * httpResult true shows the content and the collect icon and hides the load text. false hides
	 * them and shows loadMsg, or keeps the current text when loadMsg is null. The text is enabled
	 * only when canLoad is true.
	 */
	public void setActView(boolean httpResult, boolean canLoad, String loadMsg)
	{
		if(httpResult){
			markView.setVisibility(View.VISIBLE);
			dataView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
		}else{
			markView.setVisibility(View.GONE);
			dataView.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			if(loadMsg != null)
				loadView.setText(loadMsg);
			loadView.setEnabled(canLoad);
		}
	}

	//清空列表，重新请求数据
	public void onRefresh(int mark){
		emptyView.setText(getResources().getString(R.string.fragHomeList_load));
		emptyView.setVisibility(View.VISIBLE);
		pageId = 1;
		adapter.setEnableLoadMore(false);
		adapter.getData().clear();
		adapter.notifyDataSetChanged();
		httpCommentList(mark);
	}
	@Override
	public void onLoadMoreRequested() {
		httpCommentList(mark_commentList);
	}


	/**
	 * 网络请求
	 * */
	public void httpInfoDetail(int mark){
		showLoadDialog();
		Map<String, Object> detailMap = new HashMap<>();
		detailMap.put("informationId", id);
		HttpClient.Incoming incoming = HttpClient.Incoming.NORMAL;
		//已登录时带上认证信息
		if(SharedPreferencesMgr.getBoolean("login", false))
			incoming = HttpClient.Incoming.AUTHINFO;
		HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_infoDetail,
			mark, detailMap, incoming, callBack);
	}
	/**
	 * Sends pageId, id and sortType. The reply is handled the same way for mark_commentList and
	 * mark_commentListStart.
	 */
	public void httpCommentList(int mark){
		Map<String, Object> commentListMap = new HashMap<>();
		commentListMap.put("pageId", pageId);
		commentListMap.put("informationId", id);
		commentListMap.put("sortType",sortType);
		HttpClient.Incoming incoming = HttpClient.Incoming.NORMAL;
		//已登录时带上认证信息
		if(SharedPreferencesMgr.getBoolean("login", false))
			incoming = HttpClient.Incoming.AUTHINFO;
		HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_infoDetail_commentList,
			mark, commentListMap, incoming, callBack);
	}
	/**
	 * Toggle requests always send AUTHINFO; callers check isLogin first.
	 */
	public void httpCollection(){
		Map<String, Object> collectionMap = new HashMap<>();
		collectionMap.put("informationId", id);
		HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_collection, mark_collection, collectionMap, HttpClient.Incoming.AUTHINFO, callBack);
	}
	public void httpPublishComment(String commentId, String commentContent){
		showLoadDialog();
		Map<String, Object> publishCommentMap = new HashMap<>();
		publishCommentMap.put("informationId", id);
		publishCommentMap.put("commentId", commentId);
		publishCommentMap.put("commentContent", commentContent);
		HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_publishComment, mark_publishComment, publishCommentMap, HttpClient.Incoming.AUTHINFO, callBack);
	}
	public void httpPraiseInfo(){
		Map<String, Object> praiseInfoMap = new HashMap<>();
		praiseInfoMap.put("informationId", id);
		HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_likeInfo, mark_praiseInfo, praiseInfoMap, HttpClient.Incoming.AUTHINFO, callBack);
	}
	/**
	 * itemType "01" is sent with the item id as itemId and the comment id.
	 */
	public void httpPraiseComment(String commentId){
		Map<String, Object> praiseCommentMap = new HashMap<>();
		praiseCommentMap.put("itemId", id);
		praiseCommentMap.put("commentId", commentId);
		praiseCommentMap.put("itemType", "01");
		HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_likeComment, mark_praiseComment, praiseCommentMap, HttpClient.Incoming.AUTHINFO, callBack);
	}
	/**
	 * Called from shareSuccess with the platform code chosen in itemsOnClick ("01" to "05").
	 */
	public void httpShare(String shareType){
		Map<String, Object> shareMap = new HashMap<>();
		shareMap.put("informationId", id);
		shareMap.put("shareType", shareType);
		HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_shareInfo, mark_share, shareMap, HttpClient.Incoming.AUTHINFO, callBack);
	}

	@OnClick({R.id.uiInfoDetail_back, R.id.uiInfoDetail_mark, R.id.viewInfoDetail_operate_comment, R.id.viewInfoDetail_operate_inputTv, R.id.viewInfoDetail_operate_like, R.id.viewInfoDetail_operate_share, R.id.uiInfoDetail_loadTv})
	public void clickView(View view){
		if(view.getId() == R.id.uiInfoDetail_back){
			finishMine();
			return;
		}
		if (!NetworkUtils.isNetWorkAvalible(this))
		{
			CustomToast.showToast(this, getResources().getString(R.string.app_error_network));
			return;
		}
		switch (view.getId()){
			case R.id.uiInfoDetail_mark:
				if(isLogin(true))
				{
					showLoadDialog();
					httpCollection();
				}
				break;
			// Retry repeats the startup sequence: loading state, message-3 poll, then detail and
			// first comment page.
			case R.id.uiInfoDetail_loadTv:
				setActView(false, false, getResources().getString(R.string.fragHomeList_load));
				mHandler.sendEmptyMessage(mark_commentListStart);
				httpInfoDetail(mark_infoDetail);
				httpCommentList(mark_commentList);
				break;
			// Sharing needs login and both PERMISSION_SHARE grants; if missing, request code 19 is
			// used and onRequestPermissionsResult opens the dialog once granted.
			case R.id.viewInfoDetail_operate_share:
				if(isLogin(true))
				{
					if (!PermissionUtil.checkPermissionShare())
					{
						ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_SHARE, 19);
						return;
					}
					shareDialog = new ShareDialog(this, itemsOnClick);
					shareDialog.show();
				}
				break;
			case R.id.viewInfoDetail_operate_like:
				if(isLogin(true)){
					showLoadDialog();
					httpPraiseInfo();
				}
				break;
			case R.id.viewInfoDetail_operate_inputTv:
				showPublishCommentDialog(null, null);

				break;
		}
	}
	/**
	 * The input bar passes null for both arguments; handler message 2 passes a comment's id and
	 * user name, so the dialog replies to that comment. Any open dialog is dismissed first, so
	 * only one is ever shown.
	 */
	public void showPublishCommentDialog(String commentId, String replyName){
		if(isLogin(true)) {
			if (commentDialog != null && commentDialog.isShowing())
				commentDialog.dismiss();
			commentDialog = new CommentDialog(this, commentId, commentClickListener);
			if(replyName != null)
				commentDialog.setReplyname(replyName);
			commentDialog.show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.pauseTimers();
		sendUpdateListBroadcast();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.resumeTimers();
		if(!isFirst) {
			httpInfoDetail(mark_infoDetailUpdate);
			onRefresh(mark_commentList);
		}
		isFirst = false;
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is parsed as a comment for every message; only cases 1 and 2 read it.
			HomeCommentDetail info = JSON.parseObject(String.valueOf(msg.obj), HomeCommentDetail.class);
			switch (msg.what){
				case 1://点赞
					showLoadDialog();
					httpPraiseComment(info.getId());
					break;
				case 2://评论回复
					showPublishCommentDialog(info.getId(), info.getUserName());
					break;
				case 3://等待详情和网页都加载完成
					// Rechecks every 100 ms. A failed detail reply removes message 3 to end the
					// loop.
					if(infodetailFinish && webviewFinish)
						setActView(true, false, null);
					else
						mHandler.sendEmptyMessageDelayed(3, 100);
					break;
				case 4://网页加载完成
					webviewFinish = true;
					break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.UIVideo_sourcename:
				if (infoDetail != null && infoDetail.getInformationSourceUserId() != null && !infoDetail.getInformationSourceUserId().equals(""))
				{
					if (!NetworkUtils.isNetWorkAvalible(this))
					{
						CustomToast.showToast(this, getResources().getString(R.string.app_error_network));
						return;
					}
					//判断是否登录
					if (!SharedPreferencesMgr.getBoolean("login", false))
					{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
					} else
					{
						Intent intent = new Intent(this, UserSmallInfoCardActivity.class);
						intent.putExtra("id", infoDetail.getInformationSourceUserId());
						startActivity(intent);
					}
				}
				break;
			case R.id.headInfoDetail_recommendMore:
				// Marks the app to open the shop tab, then closes this screen.
				BaseApplication.getInstance().setOpenShopFrag(true);
				finishMine();
				break;
			case R.id.headInfoDetail_sortView:
				// The arrow points up while the sort popup is open and down once a type is chosen.
				// Type 0 picks "01" and type 1 picks "02"; each choice reloads from page 1.
				sortImage.setImageResource(R.mipmap.triangle_up);
				new CommentPopupwindow(this, sortView, new CommentPopupwindow.CommentSortListener() {
					@Override
					public void sort(int type) {
						sortImage.setImageResource(R.mipmap.triangle_down);
						switch (type){
							case 0:
								sortType = "01";
								sortTv.setText(getResources().getString(R.string.detail_sort_heat));
								break;
							case 1:
								sortType = "02";
								sortTv.setText(getResources().getString(R.string.detail_sort_time));
								break;
						}
						onRefresh(mark_commentListStart);
					}
				});
				break;
		}
	}
	@Override
	public void commentClick(String commentId, String commentStr) {
		httpPublishComment(commentId, commentStr);
		if (commentDialog != null && commentDialog.isShowing())
			commentDialog.dismiss();
	}

	@Override
	public void onSuccess(int mark, String successStr) {
		// The loading dialog is dismissed for every reply, including marks that never showed it.
		dismissLoadDialog();
		switch (mark){
			case mark_infoDetail:
				infoDetail = AnalyzeRespons.jsonToInfoDetail(this, successStr);
				if(infoDetail != null){
					//分享缩略图获取
					String coverImage[] = null;
					if (infoDetail.getCoverImage() != null)
						coverImage = infoDetail.getCoverImage().split(",");
					if (coverImage != null && coverImage.length > 0 && coverImage[0] != null && !coverImage[0].equals(""))
					{
						shareBitmap = CommonUtil.returnBitMap(coverImage[0]);
					}
					//点赞、收藏状态
					isCollection = infoDetail.getIsCollection();
					if (isCollection.equals("01"))
						markView.setImageResource(R.mipmap.marked);
					else
						markView.setImageResource(R.mipmap.unmark);
					isPraise = infoDetail.getIsPraise();
					if (isPraise.equals("01"))
						likeView.setImageResource(R.mipmap.liked);
					else
						likeView.setImageResource(R.mipmap.like);

					titleTv.setText(infoDetail.getInformationTitle());
					sourceTv.setText(infoDetail.getInformationSource());
					dateTv.setText(infoDetail.getPublishTime());
					likeNumTv.setText(DoubleFormatUtil.formatDecimal1(infoDetail.getPraiseCount()));
					allCommentSizeTv.setText("全部评论 " + DoubleFormatUtil.formatDecimal1(infoDetail.getPariseCommentCount()));
					commentView.setText("" + DoubleFormatUtil.formatDecimal1(infoDetail.getPariseCommentCount()));

					// The inline stylesheet is prepended to the HTML, then getNewContent adjusts
					// the image tags before loading.
					webView.loadDataWithBaseURL(null, getNewContent(testStyle + infoDetail.getHtmlDiv()),"text/html", "UTF-8", null);
					LogUtil.e("详情h5：" + ApiUrl.url_home_detailh5 + infoDetail.getId());

					//商品显示
					List<DetailGoods> goodsList = infoDetail.getGoodsList();
					if(goodsList != null && goodsList.size() > 0){
						goodsView.setVisibility(View.VISIBLE);
						// Goods are paired into rows of two by stepping g twice per pass. Example:
						// 5 goods give rows (0,1), (2,3) and (4,null), so 3 views.
						for(int g = 0; g < goodsList.size(); g++){
							DetailGoods goods01 = goodsList.get(g);
							DetailGoods goods02 = null;
							g++;
							if (g < goodsList.size())
								goods02 = goodsList.get(g);
							goodsLayout.addView(new GoodsView(this, goodsListener, goods01, goods02).getGoodsView());
						}
					}else
						goodsView.setVisibility(View.GONE);
					infodetailFinish = true;
				}else{
					// A detail that fails to parse stops the poll only if the header was not
					// already filled from the intent's News, then shows an enabled retry.
					if(!infodetailFinish)
						mHandler.removeMessages(3);
					setActView(false, true, getResources().getString(R.string.uiInfoDetail_str01) + "," + getResources().getString(R.string.click_retry));
				}
				break;
			case mark_commentList:
			case mark_commentListStart:
				Map<String, String> jsonMap = AnalyzeRespons.jsonMap(this, successStr);
				if (jsonMap != null)
				{
					if(sortType.equals("01"))
						sortTv.setText(getResources().getString(R.string.detail_sort_heat));
					else
						sortTv.setText(getResources().getString(R.string.detail_sort_time));
					// rowCount is the server's total comment count; it also updates the header
					// totals and infoDetail's count that is broadcast on pause.
					allCount = Integer.parseInt(jsonMap.get("rowCount"));
					LogUtil.e("总数："+allCount);
					allCommentSizeTv.setText("全部评论 " + DoubleFormatUtil.formatDecimal1(String.valueOf(allCount)));
					commentView.setText("" + DoubleFormatUtil.formatDecimal1(String.valueOf(allCount)));
					if(infoDetail != null)
						infoDetail.setPariseCommentCount(String.valueOf(allCount));
					List<HomeCommentDetail> data = JSON.parseArray(jsonMap.get("commentDataList"), HomeCommentDetail.class);
					// The first page replaces the list; later pages append.
					if(pageId == 1){
						adapter.getData().clear();
						adapter.notifyDataSetChanged();
					}
					if(data != null){
						adapter.getData().addAll(data);
						adapter.notifyDataSetChanged();
					}
					adapter.setEnableLoadMore(true);
					// Example: rowCount 25, pages of 10: after page 1, 10 < 25, so pageId becomes
					// 2; after page 3, 25 is not below 25, so loadMoreEnd stops paging.
					if(adapter.getData() != null && adapter.getData().size() < allCount){
						pageId ++;
						adapter.loadMoreComplete();
					}else{
						adapter.loadMoreEnd();
					}
					if(adapter.getData().isEmpty()) {
						emptyView.setText(getResources().getString(R.string.fragHomeList_empty));
						emptyView.setVisibility(View.VISIBLE);
					}else {
						emptyView.setVisibility(View.GONE);
					}
				}else { //没有数据的情况
					// With no parsable data, the reply's own message is shown in the empty view.
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setText(JSON.parseObject(successStr, ProjectResponse.class).getMsg());
				}
				break;
			case mark_collection:
				ProjectResponse collectionJson = AnalyzeRespons.jsonToClass(this, successStr);
				if (collectionJson.isState())
				{
					// The local flag is flipped to match, with "01" meaning collected and "02" not.
					if(isCollection.equals("02")){
						markView.setImageResource(R.mipmap.marked);
						isCollection = "01";
					}else{
						markView.setImageResource(R.mipmap.unmark);
						isCollection = "02";
					}
					infoDetail.setIsCollection(isCollection);
				}
				break;
			case mark_publishComment:
				ProjectResponse publishCommentJson = AnalyzeRespons.jsonToClass(this, successStr);
				if (publishCommentJson.isState())
				{
					CustomToast.showToast(this, getResources().getString(R.string.uiInfoDetail_str02));
					onRefresh(mark_commentListStart);
				}
				break;
			case mark_praiseInfo:
				// A successful like reply flips isPraise and moves the count by one. Example: "12"
				// becomes "13" when liking and "11" when unliking.
				ProjectResponse praiseInfoJson = AnalyzeRespons.jsonToClass(this, successStr);
				if (praiseInfoJson.isState())
				{
					if(isPraise.equals("02")){
						likeView.setImageResource(R.mipmap.liked);
						isPraise = "01";
						infoDetail.setPraiseCount(String.valueOf(Integer.parseInt(infoDetail.getPraiseCount()) + 1));
						likeNumTv.setText(DoubleFormatUtil.formatDecimal1(infoDetail.getPraiseCount()));
					}else{
						likeView.setImageResource(R.mipmap.like);
						isPraise = "02";
						infoDetail.setPraiseCount(String.valueOf(Integer.parseInt(infoDetail.getPraiseCount()) - 1));
						likeNumTv.setText(DoubleFormatUtil.formatDecimal1(infoDetail.getPraiseCount()));
					}
					infoDetail.setIsPraise(isPraise);
				}
				break;
			case mark_praiseComment:
				// The comment at the position recorded on tap is flipped between "01" and "02",
				// and its count is adjusted by one the same way.
				ProjectResponse praiseCommentJson = AnalyzeRespons.jsonToClass(this, successStr);
				if (praiseCommentJson.isState())
				{
					HomeCommentDetail info = adapter.getData().get(praiseCommentPosition);
					if(info.getIsPraise().equals("01")){
						info.setIsPraise("02");
						info.setPraiseCommentCount(String.valueOf(Integer.parseInt(info.getPraiseCommentCount()) - 1));
					}
					else{
						info.setIsPraise("01");
						info.setPraiseCommentCount(String.valueOf(Integer.parseInt(info.getPraiseCommentCount()) + 1));
					}
					adapter.notifyDataSetChanged();
				}
				break;
			// After a resume, only the collect and like flags and icons are refreshed. infoDetail
			// is replaced, but the title, body and goods are left as shown.
			case mark_infoDetailUpdate:
				infoDetail = AnalyzeRespons.jsonToInfoDetail(this, successStr);
				if(infoDetail != null){
					//点赞、收藏状态
					isCollection = infoDetail.getIsCollection();
					if (isCollection.equals("01"))
						markView.setImageResource(R.mipmap.marked);
					else
						markView.setImageResource(R.mipmap.unmark);
					isPraise = infoDetail.getIsPraise();
					if (isPraise.equals("01"))
						likeView.setImageResource(R.mipmap.liked);
					else
						likeView.setImageResource(R.mipmap.like);
				}
				break;
			case mark_share:
				break;
		}
	}

	@Override
	public void onError(int mark, String errorStr) {
		dismissLoadDialog();
		switch (mark){
			case mark_infoDetail:
				if(!infodetailFinish)
					mHandler.removeMessages(3);
				setActView(false, false, errorStr);
				break;
			case mark_commentList:
			case mark_commentListStart:
				if(pageId == 1) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setText(errorStr);
				}else{
					adapter.setEnableLoadMore(true);
					adapter.loadMoreFail();
					CustomToast.showToast(this, errorStr);
				}
				break;
			default:
				CustomToast.showToast(this, errorStr);
				break;
		}
	}
	// 网页内容样式
	private String testStyle = "<style>*{font-size: 14px;background: #ffffff;color: #333333;padding:0;margin:0;}h1,h2,h3,h4,h5{font-size: 16px;color: #333333}p{font-size: 14px;line-height:1.3;text-indent: 2em;color: #333333}\n"
		+ "img[data-w-e]{display: inline-block; max-width: 100%; height: auto;width: auto;margin:0}img{display:block; width: 100%; height: auto;margin:15px auto}\n"
		+ "table{ width: 100%; table-layout:fixed;}table tr td,table tr th{ border:1px solid #ccc;text-align: center;padding:6px 0;  color: #333333  }\n</style>";
	//资讯详情，H5测试字符串
	private String testHtmlContent = "<div data-v-75d9fd00=\"\"></div><p>啦啦啦啦啦啦<img src=\"http://images.example/0d8ad4fafedab4488faf0428d466aba6.jpg\" style=\"max-width: 100%;\"><img src=\"http://images.example/08ecdc2893ddf862da337e764dcbf03e.jpg\" style=\"max-width: 100%;\"><img src=\"http://images.example/1d2de67ac527e7a656cd7b4f5c7f493a.jpg\" style=\"max-width: 100%;\"><img src=\"http://images.example/c3564785e49126879c5fb14218ebda31.jpg\" style=\"max-width: 100%;\"><img src=\"http://images.example/7dee61541a87721a12ec0a7a0e9fc749.jpg\" style=\"max-width: 100%;\"><img src=\"http://images.example/8f0ef028c5dd60714b5167aa12c7a09c.jpg\" style=\"max-width: 100%;\"></p>";
	boolean isFirst = true;

	/**
	 * Only img tags with a non-empty class attribute get width 100% and height auto; other images
	 * rely on the stylesheet. The whole parsed document is returned.
	 */
	private String getNewContent(String htmltext){
		Document doc= Jsoup.parse(htmltext);
		Elements elements=doc.getElementsByTag("img");
		for (Element element : elements)
		{
			if(element.className() != null && element.className().length() > 0)
				element.attr("width","100%").attr("height", "auto");
		}
		return doc.toString();
	}
	/////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK needs the activity result to finish a share and call umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	////////////////////////////////友盟分享代码///////////////////////////////////////////////////
	UMShareAPI mShareAPI;
	ShareDialog shareDialog;
	UMImage image;
	Bitmap shareBitmap = null;
	final int RequestCode_SharePermission = 123;
	/**
	 * WEIXIN_CIRCLE checks the WEIXIN app and QZONE checks QQ; SINA has no install check. A
	 * missing app returns without dismissing the dialog.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			SHARE_MEDIA platform = null;
			String shareType = null;
			switch (v.getId())
			{
				case R.id.popup_weixin:
					if (install(SHARE_MEDIA.WEIXIN))
					{
						platform = SHARE_MEDIA.WEIXIN;
						shareType = "01";
					}else
						return;
					break;
				case R.id.popup_weixin_circle:
					if (install(SHARE_MEDIA.WEIXIN))
					{
						platform = SHARE_MEDIA.WEIXIN_CIRCLE;
						shareType = "02";
					}else
						return;
					break;
				case R.id.popup_sina:
					platform = SHARE_MEDIA.SINA;
					shareType = "05";
					break;
				case R.id.popup_qq:
					if (install(SHARE_MEDIA.QQ))
					{
						platform = SHARE_MEDIA.QQ;
						shareType = "03";
					}else
						return;
					break;
				case R.id.popup_qzone:
					if (install(SHARE_MEDIA.QQ))
					{
						platform = SHARE_MEDIA.QZONE;
						shareType = "04";
					}else
						return;
					break;
				default:
					break;
			}
			// The detail must have loaded, since infoDetail's cover and title are read here. QZONE
			// uses the prefetched bitmap when there is one; other cases with a cover use its URL,
			// and no cover uses the launcher icon.
			if(platform != null){
				String coverImage[] = null;
				if (infoDetail.getCoverImage() != null)
					coverImage = infoDetail.getCoverImage().split(",");
				//QQ空间分享使用bitmap对象
				if (coverImage != null && coverImage.length > 0 && coverImage[0] != null && !coverImage[0].equals(""))
					if (platform == SHARE_MEDIA.QZONE && shareBitmap != null)
						image = new UMImage(InfoDetailActivity.this, shareBitmap);
					else
						image = new UMImage(InfoDetailActivity.this, coverImage[0]);
				else
					image = new UMImage(InfoDetailActivity.this, R.mipmap.ic_launcher);
				String url = ApiUrl.url_share + "type=0&id=" + id;
				UMWeb web = new UMWeb(url);
				web.setTitle(infoDetail.getInformationTitle());//标题
				web.setThumb(image);  //缩略图
				web.setDescription("　");//描述
				// The share type is stored on the listener so shareSuccess can report it to the
				// server.
				umShareListener.setShareType(shareType);
				new ShareAction(InfoDetailActivity.this).setPlatform(platform)
					.withMedia(web)
					.setCallback(umShareListener).share();
			}
			shareDialog.dismiss();
		}
	};
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results are read by index in PermissionUtil.PERMISSION_SHARE order; fewer than two
		// results are ignored.
		if(requestCode == 19 && grantResults.length >= 2){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
				shareDialog = new ShareDialog(this, itemsOnClick);
				shareDialog.show();
			}else
			{
				if(grantResults[0] == PackageManager.PERMISSION_DENIED)
					CustomToast.showToast(this, "读写权限文件已被禁止");
				else if(grantResults[1] == PackageManager.PERMISSION_DENIED)
					CustomToast.showToast(this, "定位权限已被禁止");
				else
					CustomToast.showToast(this, "权限已被禁止");
			}
		}
	}
	/**
	 * Returns whether the platform app is installed; when it is missing, a toast is shown only for
	 * WEIXIN and QQ.
	 */
	public boolean install(SHARE_MEDIA platform)
	{
		if (mShareAPI.isInstall(this, platform))
		{
			return true;
		}else
		{
			if (platform == SHARE_MEDIA.WEIXIN)
				CustomToast.showToast(this, "没有安装微信");
			else if (platform == SHARE_MEDIA.QQ)
				CustomToast.showToast(this, "没有安装QQ");
			return false;
		}
	}
	@Override
	public void shareSuccess(String shareType) {
		httpShare(shareType);
	}

	/**
	 * 选择商品，跳转商品详情
	 * @param goodsId
	 */
	@Override
	public void chooseGoods(String goodsId){
		intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_goods_detail + goodsId);
	}

	/**
	 * The HTML body is blanked on infoDetail itself before it is bundled, so the broadcast carries
	 * counts and flags but not the article body.
	 */
	private void sendUpdateListBroadcast(){
		if(infoDetail != null) {
			final Intent i = new Intent();
			Bundle bundle = new Bundle();
			infoDetail.setHtmlDiv("");
			bundle.putSerializable("data", infoDetail);
			i.putExtras(bundle);
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
			i.setAction("com.syvonix.massmediaACTION_NOTIFY_NEWS_LIST_COUNT");
			lbm.sendBroadcast(i);
		}
	}
	private News newsDetail;
	/**
	 * Fills the header from the intent's News so the page can show before the detail reply
	 * arrives. isCollection keeps its initial value here, and goods stay hidden until the detail
	 * reply. Setting infodetailFinish lets the poll wait only for the web view.
	 */
	private void updateDetailUI(){
		if(newsDetail != null) {
			//分享缩略图获取
			String coverImage[] = null;
			if (newsDetail.getCoverImage() != null)
				coverImage = newsDetail.getCoverImage().split(",");
			if (coverImage != null && coverImage.length > 0 && coverImage[0] != null && !coverImage[0].equals("")) {
				shareBitmap = CommonUtil.returnBitMap(coverImage[0]);
			}
			//点赞、收藏状态
			if (isCollection.equals("01"))
				markView.setImageResource(R.mipmap.marked);
			else
				markView.setImageResource(R.mipmap.unmark);
			isPraise = newsDetail.getIsPraise();
			if (isPraise.equals("01"))
				likeView.setImageResource(R.mipmap.liked);
			else
				likeView.setImageResource(R.mipmap.like);

			titleTv.setText(newsDetail.getInformationTitle());
			dateTv.setText(newsDetail.getPublishTime());
			likeNumTv.setText(DoubleFormatUtil.formatDecimal1(newsDetail.getPraiseCount() + ""));
			webView.loadDataWithBaseURL(null, getNewContent(testStyle + newsDetail.getInformationContent()), "text/html", "UTF-8", null);

			//商品显示
			goodsView.setVisibility(View.GONE);
			infodetailFinish = true;
		}
	}
}

/*
 * Shows one channel's page of the home news list, loading it page by page from the server and
 * handling taps on its rows. initView must run first: it builds the adapter, the pull-to-refresh
 * handler and the share objects, and ties a local broadcast receiver to the page view. List,
 * comment, like and share requests all go through HttpClient with this object as callback. Each
 * request carries one of the mark constants so onSuccess and onError can route the reply. Row taps
 * record selectedNews and currentPosition, which the praise, share and broadcast code later read
 * to know which item to update.
 */
package com.syvonix.fragment.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.umeng.ImpleteUMShareListener;
import com.library.umeng.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.syvonix.adapter.FragHomeAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.MainActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.keepaccount.home.InfoDetailActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.model.HomeInfoDetail;
import com.syvonix.model.News;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.CommentDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own load-more listener, HTTP callback, comment-dialog listener and share listener,
 * so every callback lands in this one object and works on the same fields.
 */
public class ViewPager_SingleView implements BaseQuickAdapter.RequestLoadMoreListener, HttpCallBack, CommentDialog.CommentClickListener, ImpleteUMShareListener.ShareListener {
    /**
     * channelId picks the endpoint and request fields in httpList. When it is "03", it also lets
     * the broadcast receiver drop items from the list.
     */
    private String frag, channelId = "";
    TextView emptyView;
    RecyclerView mRecyclerView;
    FragHomeAdapter mAdapter;

    /**
     * Index into the adapter data of the last row tapped for details, comment, like or share.
     * Praise and share handling read the item at this index when their replies or clicks arrive,
     * so the list must not be reordered in between.
     */
    private int currentPosition;
    MyRefreshLayout swipeRefreshLayout;
    /**
     * 页数
     */
    int pageId = 1;
    /**
     * pageId above starts at 1, is reset to 1 by updateList and is raised only in onSuccess when
     * more rows remain; pageSize is sent with every list request.
     */
    int pageSize = 10;
    /**
     * Number of ad rows inserted into the adapter since the last first-page load; subtracting it
     * from the adapter size gives the count of real news rows, which is compared against rowCount.
     */
    int adSize = 0;
    /**
     * 网络请求回调
     */
    HttpCallBack callBack = this;

    /**
     * Request tags passed to HttpClient and switched on in onSuccess and onError; the values must
     * stay distinct or a reply would be routed to the wrong branch.
     */
    public final int mark_list = 0x0001;
    public final int mark_publishComment = 0x0004;
    public final int mark_praiseInfo = 0x0005;
    public final int mark_share = 0x0007;

    /**
     * Set on every row child tap before the branch is chosen. It is the same object held in the
     * adapter, so the detail intent serializes it and the broadcast receiver updates the visible
     * row through it.
     */
    private News selectedNews;
    CommentDialog commentDialog;

    /**
     * Sent as informationTitle only for the second entry of home_channel_id; stays null until
     * setInformationTitle is called.
     */
    String informationTitle = null;
    Bitmap shareBitmap = null;
    Activity mContext;
    UMShareAPI mShareAPI;
    UMImage image;
    ShareDialog shareDialog;
    ImpleteUMShareListener umShareListener;

    /**
     * Only stores the arguments; nothing else works until initView has been called with the page's
     * root view.
     */
    public ViewPager_SingleView(Activity mContext, String frag, String channelId) {
        this.mContext = mContext;
        this.frag = frag;
        this.channelId = channelId;
    }

    /**
     * Must run before any other method: it creates the adapter, the share API and listener, and
     * sets up the broadcast receiver, which listens while the page's view is attached.
     */
    public void initView(View view) {

        // install() and the share click handler both need these objects, so share buttons must not
        // be reachable before this point.
        mShareAPI = UMShareAPI.get(mContext);
        umShareListener = new ImpleteUMShareListener(mContext);
        umShareListener.setShareListener(this);

        emptyView = (TextView) view.findViewById(R.id.FragNewsList_emptyView);
        // A tap on the empty or error view retries from page one. onRefresh disables the view
        // while that load runs, so repeated taps do not queue more requests.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        swipeRefreshLayout = (MyRefreshLayout) view.findViewById(R.id.FragNewsList_swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.FragNewsList_recyclerView);

        PullToRefreshUtil.initPtrFrameLayout(swipeRefreshLayout);
        swipeRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);//设置只能下拉刷新
        // Pull-down always restarts from page one through updateList.
        swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateList();
            }
        });

        List<News> data = new ArrayList<>();
        mAdapter = new FragHomeAdapter(mContext, R.layout.item_home);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView); //上拉加载更多
        mAdapter.disableLoadMoreIfNotFullPage();  //不满一页时不触发加载更多
        // Every tap on a row child lands here, and the id of the child that was hit decides
        // between ad, detail and like or share handling.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Connectivity is checked before touching the data, so with no network no row
                // action runs and nothing is recorded as selected.
                if(!NetworkUtils.isNetWorkAvalible(mContext)){
                    CustomToast.showToast(mContext,mContext.getResources().getString(R.string.app_error_network));
                    return;
                }
                selectedNews = (News) mAdapter.getData().get(position);
                // Ad banner taps open either the system browser or the in-app WebViewActivity,
                // depending on the item's link fields.
                if (view.getId() == R.id.itemHome_adView) {//展示广告详情
                    String jumpUrl = "";
                    boolean isNeedOpenPage = true;
                    if ("01".equals(selectedNews.getUrlType())) {
                        //使用浏览器打开【链接类型，01外链(用浏览器打开)，02站内链接(用自带的h5打开)】
                        jumpUrl = selectedNews.getAdvertisementUrl();
                        // 用浏览器打开网页
                        Intent browserIntent = new Intent("android.intent.action.VIEW");
                        // Opens the advertisement URL as-is through ACTION_VIEW, so the system
                        // picks the app that handles it.
                        browserIntent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(jumpUrl);
                        browserIntent.setData(content_url);
                        mContext.startActivity(browserIntent);
                    } else if ("02".equals(selectedNews.getUrlType())) {
                        //使用自带的h5打开
                        if ("01".equals(selectedNews.getAdLinkType())) {
                            //商品
                            jumpUrl = ApiUrl.url_h5_goods_detail + selectedNews.getInnerUrlId();
                        } else if ("02".equals(selectedNews.getAdLinkType())) {
                            //专题
                            jumpUrl = ApiUrl.url_h5_subject_page + selectedNews.getInnerUrlId() + "&title=" + selectedNews.getSpecialTitle();
                        } else if ("03".equals(selectedNews.getAdLinkType())) {
                            //链接
                            isNeedOpenPage = false;
                        }
                        // Link type 03 clears isNeedOpenPage, so nothing opens for it here. The
                        // goods and subject types build the H5 URL from innerUrlId, and the
                        // subject type also appends its title as a query parameter.
                        if (isNeedOpenPage) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("mWebUrl", jumpUrl);
                            bundle.putString("mTitle", selectedNews.getAdvertisementTitle());
                            intent.putExtra("bundle", bundle);
                            mContext.startActivity(intent);
                        }
                    }

                } else if (view.getId() == R.id.itemHome_newsview || view.getId() == R.id.itemHome_comment) {//展示咨询详情
                    // Stored so that praise, share and the detail flow all refer to the same row.
                    currentPosition = position;
                    Intent intent = null;
                    int t = ((News) mAdapter.getData().get(position)).getItemType();
                    // Item types 1 to 3 go to InfoDetailActivity with the id and the serialized
                    // News. Type 4 goes to AdWebViewActivity with the ad URL and title in a bundle
                    // under "bundle".
                    switch (t) {
                        case 1:
                        case 2:
                        case 3://资讯详情
                            intent = new Intent(mContext, InfoDetailActivity.class);
                            intent.putExtra("id", ((News) mAdapter.getData().get(position)).getId());
                            // Only the comment button adds the commentPosition extra; a tap on the
                            // row itself leaves it out.
                            if (view.getId() == R.id.itemHome_comment) {
                                intent.putExtra("commentPosition", 0);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("detail", selectedNews);
                            intent.putExtras(bundle);
                            break;
                        case 4://广告
                            intent = new Intent(mContext, AdWebViewActivity.class);
                            Bundle b = new Bundle();
                            b.putString("mWebUrl", ((News) mAdapter.getData().get(position)).getAdvertisementUrl());
                            b.putString("mTitle", ((News) mAdapter.getData().get(position)).getAdvertisementTitle());
                            intent.putExtra("bundle", b);
                            break;
                    }
                    mContext.startActivity(intent);
                } else {
                    // Like and forward take the id from the adapter passed to the callback, which
                    // is the same mAdapter that was set up above.
                    currentPosition = position;
                    String informationId = ((News) adapter.getData().get(position)).getId();
                    switch (view.getId()) {
                        case R.id.itemHome_like://点赞
                            httpPraiseInfo(informationId);
                            break;
                        case R.id.itemHome_forward://转发
                            // 分享
                            if (!PermissionUtil.checkPermissionShare()) {  //检查分享所需权限
                                // Without the share permissions, the permissions are requested and
                                // the method returns, so the dialog only appears on a later tap
                                // once permission is held. 19 is the request code handed back to
                                // the Activity's permission result callback.
                                ActivityCompat.requestPermissions(mContext, PermissionUtil.PERMISSION_SHARE, 19);
                                return;
                            }
                            // A new dialog is built on each tap, replacing the reference that
                            // itemsOnClick later dismisses.
                            shareDialog = new ShareDialog(mContext, itemsOnClick);
                            shareDialog.show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Registration itself waits for the view's attach state; this call only installs the
        // listener.
        registerLocalBoradcast(view);
    }

    /**
     * 评论弹窗
     *
     * @param id
     */
    public void showPublishCommentDialog(String id) {
        // Any dialog still open is dismissed first, so only one comment dialog exists at a time
        // and commentDialog always points at the visible one.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        commentDialog = new CommentDialog(mContext, id, commentClickListener);
        commentDialog.show();
    }

    /**
     * Points back at this object, whose commentClick receives the typed text.
     */
    CommentDialog.CommentClickListener commentClickListener = this;//监听事件
    @Override
    public void commentClick(String informationId, String commentContent) {
        // The request is sent before the dialog closes; its result comes back later through
        // onSuccess or onError with mark_publishComment.
        httpPublishComment(informationId, commentContent);
        //点击确定按钮之后让对话框消失
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    /**
     * 评论
     *
     * @param informationId  id
     * @param commentContent 评论内容
     */
    public void httpPublishComment(String informationId, String commentContent) {
        ((BaseActivity) mContext).showLoadDialog();

        // showLoadDialog above casts the host to BaseActivity, so this must run inside one. The
        // load dialog stays up until the reply reaches onSuccess or onError.
        Map<String, Object> publishCommentMap = new HashMap<>();
        publishCommentMap.put("informationId", informationId);
        publishCommentMap.put("commentContent", commentContent);
        // AUTHINFO is always used here, unlike the list request, which picks it only when logged
        // in.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_publishComment, mark_publishComment, publishCommentMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**
     * 点赞
     *
     * @param informationId id
     */
    public void httpPraiseInfo(String informationId) {
        ((BaseActivity) mContext).showLoadDialog();

        // The praise count is not touched here; changePraise flips the local state only after a
        // successful reply.
        Map<String, Object> praiseInfoMap = new HashMap<>();
        praiseInfoMap.put("informationId", informationId);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_likeInfo, mark_praiseInfo, praiseInfoMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**
     * Builds the list request from channelId and the current paging fields. The same call serves
     * first load, refresh and load-more, and pageId decides which page arrives.
     */
    public void httpList() {
        Map<String, Object> map = new HashMap<>();
        String url = ApiUrl.url_home_list;

        // The first two entries of home_channel_id send the id as recommend, and the third
        // switches to the collection endpoint. Any other id is sent as informationCategoryId.
        // Every branch also sends pageId, pageSize and id.
        if (channelId.equals(mContext.getResources().getStringArray(R.array.home_channel_id)[0]) || channelId.equals(mContext.getResources().getStringArray(R.array.home_channel_id)[1])) {
            map.put("recommend", channelId);
            if (channelId.equals(mContext.getResources().getStringArray(R.array.home_channel_id)[1])) {
                map.put("informationTitle", informationTitle);
            }
        } else if (channelId.equals(mContext.getResources().getStringArray(R.array.home_channel_id)[2])) {//收藏
            url = ApiUrl.url_index_collect_news;
        } else {
            map.put("informationCategoryId", channelId);
        }
        map.put("pageId", pageId);
        map.put("pageSize", pageSize);
        map.put("id", channelId);
        // The stored login flag chooses AUTHINFO or NORMAL; with no stored value it counts as
        // false and NORMAL is used.
        HttpClient.Incoming incomingStatus = SharedPreferencesMgr.getBoolean("login", false) == true ? HttpClient.Incoming.AUTHINFO : HttpClient.Incoming.NORMAL;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, mark_list, map, incomingStatus, callBack);
    }

    /**
     * 点击加载刷新
     */
    public void onRefresh() {
        // The empty view doubles as a loading message. It stays disabled until onSuccess or
        // onError re-enables it with a result or retry text.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        updateList();
    }

    public void updateList() {
        // Resetting pageId here makes the next reply take the page-one path in onSuccess, which
        // also resets adSize.
        pageId = 1;
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时进行上拉加载
        // Clearing before the request keeps the list empty while loading, so stale rows cannot mix
        // with the new first page.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        httpList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Disables pull-to-refresh while a later page loads, so a refresh cannot reset pageId
        // mid-request; both onSuccess and onError re-enable it for the list mark.
        swipeRefreshLayout.setEnabled(false);
        httpList();
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        switch (mark) {
            case mark_list:
                // The parsed response is used only for its message, when the map below is null.
                ProjectResponse response = JSON.parseObject(successStr, ProjectResponse.class);
                // A null map is handled as a failed request in the else branch.
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    List<News> data = JSON.parseArray(jsonMap.get("dataList"), News.class);
                    if (data == null) data = new ArrayList<>();
                    // The total over all pages that the response carries; ads are not in it.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));

                    News admap = null;
                    News topMap = null;
                    if (jsonMap.containsKey("advMap")) {
                        admap = JSON.parseObject(jsonMap.get("advMap"), News.class);
                    }
                    if (jsonMap.containsKey("topAdv")) {
                        topMap = JSON.parseObject(jsonMap.get("topAdv"), News.class);
                    }
                    // Page one clears the list again and resets adSize, so the ad count always
                    // matches the ads currently shown.
                    if (pageId == 1) {
                        adSize = 0;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // The top ad goes in front of this page's rows and the second ad after them.
                    // Each is added only when its advertisementId is non-null, and each raises
                    // adSize by one.
                    if (topMap != null && topMap.getAdvertisementId() != null) {
                        //添加置顶广告
                        data.add(0, topMap);
                        adSize++;//增加一条广告
                    }
                    if (admap != null && admap.getAdvertisementId() != null) {
                        data.add(admap);
                        adSize++;//增加一条广告
                    }
                    // Re-enables load more, which updateList turned off during the refresh.
                    mAdapter.setEnableLoadMore(true);
                    if (data == null || data.size() <= 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.getData().addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Example: rowCount 25, and page one returns 10 news plus both ads, so the
                    // adapter holds 12; 12 - 2 = 10 < 25 and pageId becomes 2. If page two brings
                    // 10 news and page three 5, with no ads, the adapter ends at 27; 27 - 2 = 25
                    // is not below 25, so loading ends. An empty batch also ends loading.
                    if (mAdapter.getData() != null && (mAdapter.getData().size() - adSize) < allCount && data != null && data.size() > 0) {
                        pageId++;
                        mAdapter.loadMoreComplete(); //继续获取下页
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // pageId can only still be 1 here if no further page was scheduled, so the
                    // empty message shows only when the first page left the list empty; otherwise
                    // the view is hidden.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    //请求出错了
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        // The message is rewritten only while the empty view is visible, which is
                        // during a first-page load. A failed later page instead marks the
                        // adapter's load-more footer as failed.
                        emptyView.setText(response.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    }
                    if (pageId > 1) {
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreFail();
                    }
                }
                // Runs for success and failure alike, ending the pull animation and undoing the
                // disable from onLoadMoreRequested.
                swipeRefreshLayout.refreshComplete(); //刷新完毕
                swipeRefreshLayout.setEnabled(true);
                break;
            case mark_publishComment:
                ((BaseActivity) mContext).dismissLoadDialog();
                // A non-null parsed result counts as success and shows a toast; otherwise nothing
                // more is shown here.
                if (AnalyzeRespons.jsonToClass(mContext, successStr) != null) {//评论成功
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiInfoDetail_str02));
                }
                break;
            case mark_praiseInfo:
                ((BaseActivity) mContext).dismissLoadDialog();
                // When the state is true, changePraise receives the row's current isPraise and
                // flips it.
                if (AnalyzeRespons.jsonToClass(mContext, successStr).isState()) {
                    String isPraise = ((News) mAdapter.getData().get(currentPosition)).getIsPraise();
                    changePraise(((News) mAdapter.getData().get(currentPosition)).getId(), isPraise);
                }
                break;
            // httpShare is only sent after the platform reported success, and its reply is not
            // used in either handler.
            case mark_share:
                break;
        }
    }

    /**
     * For comment and praise errors, the load dialog is dismissed through a cast to MainActivity,
     * so those requests need a MainActivity host.
     */
    @Override
    public void onError(int mark, String errorStr) {
        switch (mark) {
            case mark_list:
                swipeRefreshLayout.refreshComplete();
                swipeRefreshLayout.setEnabled(true);
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    // A non-empty message gets "~" as a separator before the retry text; an empty
                    // or null one is dropped, leaving only the retry text.
                    errorStr = TextUtils.isEmpty(errorStr) ? "" : errorStr + "~";
                    emptyView.setText(errorStr + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                } else {
                    CustomToast.showToast(mContext, errorStr);
                }

                // Only a failed later page marks the load-more footer as failed; a page-one
                // failure relies on the empty view set above.
                if (pageId > 1) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreFail();
                }
                break;
            case mark_publishComment:
            case mark_praiseInfo:
                ((MainActivity) mContext).dismissLoadDialog();
                CustomToast.showToast(mContext, errorStr);
                break;
            case mark_share:
                break;
        }
    }

    /******************************************************************************************/
    protected void intentActivity(Class<? extends Activity> tarActivity) {
        Intent intent = new Intent(mContext, tarActivity);
        mContext.startActivity(intent);
    }

    /**
     * Must be set before httpList runs for the value to reach the server, and it is sent only for
     * the second channel id.
     */
    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    /**
     * 处理点赞
     *
     * @param informationId id
     * @param praise        当前点赞状态
     */
    public void changePraise(String informationId, String praise) {
        // The loop only checks that some row carries informationId; the flip is applied to the row
        // at currentPosition, and the loop stops at the first match. If no row matches, nothing
        // changes.
        for (News bean : mAdapter.getData()) {
            if (bean.getId() != null && bean.getId().equals(informationId)) {
                // Example: isPraise "01" with praiseCount 5 becomes "02" and 4. Any other value,
                // including null, becomes "01" and the count goes up by one.
                if (praise != null && praise.equals("01")) {
                    ((News) mAdapter.getData().get(currentPosition)).setIsPraise("02");
                    ((News) mAdapter.getData().get(currentPosition)).setPraiseCount(((News) mAdapter.getData().get(currentPosition)).getPraiseCount() - 1);
                } else {
                    ((News) mAdapter.getData().get(currentPosition)).setIsPraise("01");
                    ((News) mAdapter.getData().get(currentPosition)).setPraiseCount(((News) mAdapter.getData().get(currentPosition)).getPraiseCount() + 1);
                }
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Maps each share dialog button to a platform and a share type id, then shares a web link for
     * the row at currentPosition.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SHARE_MEDIA type = null;
            String shareTypeId = null;
            switch (v.getId()) {
                case R.id.popup_weixin:
                    // WEIXIN and WEIXIN_CIRCLE both check that WEIXIN is installed, and QQ and
                    // QZONE both check QQ; SINA has no check. A failed check returns before the
                    // dismiss at the end, so the dialog stays open.
                    if (install(SHARE_MEDIA.WEIXIN)) {
                        type = SHARE_MEDIA.WEIXIN;
                        shareTypeId = "01";
                    } else {
                        return;
                    }
                    break;
                case R.id.popup_weixin_circle:
                    if (install(SHARE_MEDIA.WEIXIN)) {
                        type = SHARE_MEDIA.WEIXIN_CIRCLE;
                        shareTypeId = "02";
                    } else {
                        return;
                    }
                    break;
                case R.id.popup_sina:
                    type = SHARE_MEDIA.SINA;
                    shareTypeId = "05";
                    break;
                case R.id.popup_qq:
                    if (install(SHARE_MEDIA.QQ)) {
                        type = SHARE_MEDIA.QQ;
                        shareTypeId = "03";
                    } else {
                        return;
                    }
                    break;
                case R.id.popup_qzone:
                    if (install(SHARE_MEDIA.QQ)) {
                        type = SHARE_MEDIA.QZONE;
                        shareTypeId = "04";
                    } else {
                        return;
                    }
                    break;
            }

            // A click on any other view leaves type null, so nothing is shared and the dialog is
            // just dismissed.
            if (type != null) {
                // 分享
                String[] images = null;
                // coverImage holds comma-separated URLs and only the first is used; for example,
                // "a.jpg,b.jpg" gives "a.jpg".
                if (mAdapter.getData().get(currentPosition).getCoverImage() != null)
                    images = mAdapter.getData().get(currentPosition).getCoverImage().split(",");
                // QZONE always gets the launcher icon as thumbnail, as does any row without a
                // usable first image.
                if (type != SHARE_MEDIA.QZONE && images != null && images.length > 0 && images[0] != null && !images[0].equals(""))
                    image = new UMImage(mContext, images[0]);
                else {
                    image = new UMImage(mContext, R.mipmap.ic_launcher);
                }
                // The shared link is url_share with type=0 and the row's id appended, and it is
                // titled with the row's informationTitle.
                final UMWeb web = new UMWeb(ApiUrl.url_share + "type=0&id=" + mAdapter.getData().get(currentPosition).getId());
                web.setTitle(mAdapter.getData().get(currentPosition).getInformationTitle());
                web.setThumb(image);  //缩略图
                web.setDescription("　");
                // The share type id is stored on the listener before sharing starts; on success,
                // shareSuccess receives a type and posts it through httpShare.
                umShareListener.setShareType(shareTypeId);

                new ShareAction(mContext).setPlatform(type)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
            // Reached after a share starts or when no platform matched; install failures have
            // already returned.
            shareDialog.dismiss();
        }
    };

    /**
     * 调用相关接口判断这些app是否安装
     *
     * @param type
     * @return
     */
    public boolean install(SHARE_MEDIA type) {
        // Returns whether the platform app is installed. When it is not, a toast is shown for
        // WEIXIN or QQ; other platforms fail without a toast.
        boolean temp = true;
        boolean isInstall = mShareAPI.isInstall(mContext, type);
        if (!isInstall) {
            temp = false;
            if (type == SHARE_MEDIA.WEIXIN) {
                CustomToast.showToast(mContext, "没有安装微信");
            } else if (type == SHARE_MEDIA.QQ) {
                CustomToast.showToast(mContext, "没有安装QQ");
            }
        }
        return temp;
    }

    /**
     * Called through the share listener, and forwards the reported share type to the server.
     */
    @Override
    public void shareSuccess(String shareType) {
        httpShare(shareType);
    }

    /**
     * 分享
     */
    public void httpShare(String shareType) {
        // Uses the row at currentPosition at the moment the callback runs.
        Map<String, Object> shareMap = new HashMap<>();
        shareMap.put("informationId", mAdapter.getData().get(currentPosition).getId());//资讯id
        shareMap.put("shareType", shareType);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_shareInfo, mark_share, shareMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**
     * Builds a receiver that brings selectedNews in line with changes broadcast from elsewhere,
     * and ties its lifetime to the page view.
     */
    private void registerLocalBoradcast(View view) {
        //添加动态广播：通过本地广播接收点击list列表项的Receiver
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_NEWS_LIST_COUNT");
        final BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("cpt_onReceive" + intent.getAction());
                // The extras must carry a HomeInfoDetail under "data".
                HomeInfoDetail item = (HomeInfoDetail) intent.getExtras().getSerializable("data");
                // Updates only when the broadcast concerns the row last tapped; any other item is
                // ignored.
                if (selectedNews != null && item != null && selectedNews.getId().equals(item.getId())) {
                    //更新资讯list
                    if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_NEWS_LIST_COUNT")) {
                        // The counts arrive as strings and are parsed, so a non-numeric value
                        // throws here. The read count rises by one for every matching broadcast.
                        selectedNews.setPraiseCount(Integer.parseInt(item.getPraiseCount()));
                        selectedNews.setCommentCount(Integer.parseInt(item.getPariseCommentCount()));
                        selectedNews.setIsPraise(item.getIsPraise());
                        //直接+1
                        selectedNews.setReadCount(String.valueOf(Integer.parseInt(selectedNews.getReadCount()) + 1));

                        //取消收藏后从列表中移除
                        if ("03".equals(channelId) && "02".equals(item.getIsCollection())) {
                            // The removal happens before the notify below, so the row disappears
                            // in the same redraw.
                            News.deleteNewsById(mAdapter.getData(), item.getId());
                        }
                    }
                    // selectedNews is the adapter's own row object, so notifying is enough to show
                    // the new counts.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // 页面在 ViewPager 里时才收广播；换频道或界面销毁时页面被移除，随之注销，不再拖住 Activity
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Registering on attach and unregistering on detach keeps each registration
                // paired, so re-attaching the page does not add a second receiver.
                broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
            }
        });
    }

    /**
     * Opens the same share dialog as the forward button. The share then targets the row at
     * currentPosition, so a row should already have been selected.
     */
    public void popupShareWindow() {
        shareDialog = new ShareDialog(mContext, itemsOnClick);
        shareDialog.show();
    }
}

/*
 * Builds a home screen: a RecyclerView whose header holds a banner carousel, two rotating text
 * tickers, a recommended-product card and a container for one new-user product and one featured
 * product, all wrapped in a pull-to-refresh layout. processLogic wires the views and fires several
 * encrypted POST requests, each tagged with one of the mark constants. Every reply comes back
 * through onSuccess or onError, which switch on that mark to parse the JSON and fill the matching
 * views. A Handler posts itself a message every three seconds per ticker and steps shared index
 * counters through the fetched lists. Pull-to-refresh clears the product container and reissues
 * the same requests, so the list fields are replaced by whichever reply lands last.
 */
package com.syvonix.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.syvonix.adapter.LocalImageHolderView;
import com.syvonix.adapter.pphome.PPHomeListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.model.ArticleListItem;
import com.syvonix.model.HomeScorllListItem;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPHomeBannerItem;
import com.syvonix.model.PPHomeCheckSignData;
import com.syvonix.model.PPHomeSignData;
import com.syvonix.model.WaUserInfo;
import com.syvonix.pp.ppaccount.ArticleDetailActivity;
import com.syvonix.pp.ppaccount.ProductDetailActivity;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.MyUtils;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.view.AutoPlatformNewsScrollTextView;
import com.syvonix.view.AutoVerticalScrollTextView;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Implements HttpCallBack so that passing this to HttpClient routes replies back here, and
 * OnItemClickListener so that banner taps arrive in onItemClick.
 */
public class PPHomeFragment extends BaseFragment implements HttpCallBack, View.OnClickListener, OnItemClickListener {

    /**
     * Lives in the fragment layout rather than the list header, so ButterKnife binds it in
     * bindViews; the header views below are looked up by hand in processLogic.
     */
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    /**
     * These header views are null until processLogic looks them up on mHeadView, so any reply
     * handler that touches them depends on processLogic having run first.
     */
    private ConvenientBanner convenientBanner;
    private LinearLayout ll_home_recmend, ll_product_container;
    private AutoVerticalScrollTextView tvNotice;
    private AutoPlatformNewsScrollTextView tv_platform_notice;
    private RelativeLayout rltNotice;
    private TextView tvPrdName, tv_year_benefit, tv_duration, tv_start_invest_money, tv_immediate_buy;
    private RelativeLayout rltBuy;
    private WaUserInfo waUserInfo;
    /**
     * Refers to this same fragment; only httpNewsNoticeList passes it, while the other requests
     * pass this directly.
     */
    HttpCallBack callBack = this;

    /**
     * Each request hands its mark to HttpClient and receives it back in onSuccess, which uses it
     * as a switch label, so the values must stay distinct compile-time constants.
     */
    public final int mark_index_banner = 1001;//首页Banner
    public final int mark_home_invest_recommend = 1002;//首页投资推荐
    public final int mark_home_news = 1003;//平台资讯
    public final int mark_home_invest_new = 1004;//新手投资
    public final int mark_home_sign = 1005;//签到
    public final int mark_home_check_sign = 1006;//查询是否签到
    public final int mark_home_invest_common = 1007;//精选理财
    public final int mark_home_scroll_list = 1008;//首页底部scroll_list

    /**
     * Read only by httpNewsNoticeList and not changed in this class, so every news request asks
     * for page 1 with 10 items.
     */
    int pageId = 1;
    int pageSize = 10;
    /**
     * Index of the headline the news ticker shows on its next tick; onSuccess sets it to 1 when
     * more than one headline arrives, because item 0 is already on screen.
     */
    private int countScroll = 0;
    /**
     * Same role as countScroll, but for the platform-message ticker driven by scrollListItems.
     */
    private int countPlaftormNewsCount = 0;
    private LinearLayout lytTag1;
    private LinearLayout lytTag2;
    private LinearLayout lytTag3;
    /**
     * Message codes handled by mHandler; each code reschedules itself, so the two tickers run as
     * independent three-second loops.
     */
    private final int MSG_AUTO_SCROLL_NEWS = 1;
    private final int MSG_AUTO_SCROLL_PLATFORM_NEWS = 2;
    @BindView(R.id.rcv_home_list)
    RecyclerView rcv_home_list;
    /**
     * The adapter shows mLiCaiList as its rows; the header and footer views attached in
     * processLogic carry the rest of the home screen.
     */
    private PPHomeListAdapter mHomeListAdpter;
    private RecyclerView.ItemDecoration mItemDecoration;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<LiCaiItem> mLiCaiList;
    private View mHeadView;
    @BindView(R.id.mrl_home_list)
    MyRefreshLayout mrl_home_list;
    private View mFooterView;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pp_home, null);
    }

    @Override
    protected void bindViews(View view) {
        // processLogic uses mrl_home_list, rcv_home_list and iv_sign, so these bindings must be in
        // place before it runs.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        // A VmPolicy built from an empty builder enables no detections, so installing it on API 24
        // and above replaces whatever process-wide VM policy was active with one that checks
        // nothing.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        mLiCaiList = new ArrayList<>();

        mHomeListAdpter = new PPHomeListAdapter(mContext, R.layout.item_lv_pp_home, mLiCaiList);
        mItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext);

        PullToRefreshUtil.initPtrFrameLayout(mrl_home_list);

        //下拉刷新
        mrl_home_list.setMode(PtrFrameLayout.Mode.REFRESH);
        // On each pull, the product container is emptied first because buildProductList inserts
        // rows instead of replacing them; without the clear, every refresh would add another
        // new-user and featured row. The sign-in check is not re-requested here.
        mrl_home_list.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ll_product_container.removeAllViews();
                httpIndexBanner();
                httpIndexInvestRecommend();
                httpIndexInvestNew();
                httpIndexInvestCommon();
                httpNewsNoticeList(1);
                httpGetScrollList();

                mrl_home_list.refreshComplete();
            }
        });
        // The adapter is attached while mLiCaiList is still empty; the header and footer are added
        // a few lines later.
        rcv_home_list.setAdapter(mHomeListAdpter);
        rcv_home_list.setLayoutManager(mLayoutManager);
        // Header and footer are inflated without a parent and handed to the adapter, so every
        // findViewById below must run on mHeadView, not on the fragment's root view.
        mHeadView = View.inflate(mContext, R.layout.wywl_fragment_home_head, null);
        mFooterView = View.inflate(mContext, R.layout.view_home_bottom_footer,null);
        viewFlipper = (ViewFlipper) mHeadView.findViewById(R.id.vp);
        ll_product_container = (LinearLayout) mHeadView.findViewById(R.id.ll_product_container);
        ll_home_recmend = (LinearLayout) mHeadView.findViewById(R.id.ll_home_recmend);
        convenientBanner = (ConvenientBanner) mHeadView.findViewById(R.id.convenientBanner);
        tvNotice = (AutoVerticalScrollTextView) mHeadView.findViewById(R.id.tvNotice);
        tv_platform_notice = (AutoPlatformNewsScrollTextView) mHeadView.findViewById(R.id.tv_platform_notice);
        rltNotice = (RelativeLayout) mHeadView.findViewById(R.id.rltNotice);
        tvPrdName = (TextView) mHeadView.findViewById(R.id.tvPrdName);
        tv_year_benefit = (TextView) mHeadView.findViewById(R.id.tv_year_benefit);
        tv_duration = (TextView) mHeadView.findViewById(R.id.tv_duration);
        tv_start_invest_money = (TextView) mHeadView.findViewById(R.id.tv_start_invest_money);
        tv_immediate_buy = (TextView) mHeadView.findViewById(R.id.tv_immediate_buy);
        rltBuy = (RelativeLayout) mHeadView.findViewById(R.id.rltBuy);
        lytTag1 = (LinearLayout) mHeadView.findViewById(R.id.lytTag1);
        lytTag2 = (LinearLayout) mHeadView.findViewById(R.id.lytTag2);
        lytTag3 = (LinearLayout) mHeadView.findViewById(R.id.lytTag3);
        ll_home_recmend.setOnClickListener(this);
        lytTag1.setOnClickListener(this);
        lytTag2.setOnClickListener(this);
        lytTag3.setOnClickListener(this);
        // Added only after all header fields are resolved and their listeners set.
        mHomeListAdpter.addHeaderView(mHeadView);
        mHomeListAdpter.addFooterView(mFooterView);


        iv_sign.setOnClickListener(this);
        rltNotice.setOnClickListener(this);
        rltBuy.setOnClickListener(this);
        convenientBanner.setOnItemClickListener(this);

        // The initial load issues the same request set as a refresh. Replies can arrive in any
        // order, which is why buildProductList chooses each row's insertion index from the current
        // child count.
        httpIndexBanner();
        httpIndexInvestRecommend();
        httpIndexInvestNew();
        httpIndexInvestCommon();
        httpNewsNoticeList(1);

        // Starts both ticker loops after three seconds; from then on handleMessage re-posts them
        // until onDestroyView removes the pending messages.
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL_NEWS, 3 * 1000);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL_PLATFORM_NEWS, 3 * 1000);

        // The sign-in status is fetched only for a logged-in user, and the result lands in isSign
        // through the mark_home_check_sign branch.
        if (isLogin(false)) {
            httpCheckSign();
        }
        httpGetScrollList();
    }


    /**
     * The header's ViewFlipper, filled by fillView with pages of three platform messages.
     */
    ViewFlipper viewFlipper;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dropping every pending message with a null token ends both self-rescheduling ticker
        // loops; otherwise they would keep firing and writing to views of a destroyed layout.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {


        // Dispatches on the clicked view's id; the product card and the buy row both open the same
        // product, read from tv_immediate_buy's tag.
        switch (view.getId()) {
            case R.id.iv_sign:
                if (isLogin(true)) {
                    showLoadDialog();
                    httpSign();
                }
                break;
            case R.id.rltNotice:
                // The tag holds the index of the headline currently shown, set by onSuccess and by
                // each ticker step; with no tag or no headlines the tap is ignored.
                if (view.getTag() == null || homeNewsList == null || homeNewsList.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                // The tag is stored as an Integer, so it is turned into a string and parsed back
                // into a list index.
                int pos = Integer.parseInt(view.getTag().toString());
                intent.putExtra("obj", homeNewsList.get(pos));
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.lytTag1:
                intentWebActivity(AdWebViewActivity.class, ApiUrl.h5_home_sex_sure, "六重保障");
                break;
            case R.id.lytTag2:
                intentWebActivity(AdWebViewActivity.class, ApiUrl.h5_manager_data, "运营数据");
                break;
            case R.id.lytTag3:
                intentWebActivity(AdWebViewActivity.class, ApiUrl.h5_honor_info, "荣誉资质");
                break;
            case R.id.ll_home_recmend:
                // updateRecomendItem stores the recommended product's id on tv_immediate_buy as a
                // string; the card is made visible only in that same method.
                String id = tv_immediate_buy.getTag().toString();
                jumpToProjectDetail(id);
                break;
            case R.id.rltBuy:
                String projectId = tv_immediate_buy.getTag().toString();
                jumpToProjectDetail(projectId);
                break;

        }
    }

    /**
     * position indexes bannerItems directly. This works because initBannerAD removes every item
     * without an image, keeping bannerItems aligned with the pages built from networkImages.
     */
    @Override
    public void onItemClick(int position) {
        if (bannerItems != null && bannerItems.size() > 0) {
            if (!TextUtil.isEmpty(bannerItems.get(position).getBannerUrl())) {
                String title = bannerItems.get(position).getBannerTitle();
                // Falls back to a default page title when the banner item has none; banners
                // without a URL do nothing on tap.
                if (TextUtil.isEmpty(title)) {
                    title = "详情";
                }
                intentWebActivity(AdWebViewActivity.class, bannerItems.get(position).getBannerUrl(), title, -1);
            }
        }
    }


    @Override
    public void onSuccess(int mark, String successStr) {
        // isSuccess stays false when the body cannot be turned into a ProjectResponse, so the sign
        // and check-sign branches treat that case as a failure.
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        Map<String, String> jsonMap;
        switch (mark) {
            case mark_index_banner:
                // Banner data is read straight from response.getData() and replaces the previous
                // list; the carousel is rebuilt only when at least one item arrives.
                bannerItems = JSON.parseArray(response.getData(), PPHomeBannerItem.class);
                if (bannerItems != null && bannerItems.size() > 0) {
                    initBannerAD();
                }
                break;
            case mark_home_invest_recommend:
                // List replies carry a dataList field in the map from AnalyzeRespons.jsonMap; only
                // the first product of the recommend list is shown on the card.
                jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    int rowCount = Integer.parseInt(jsonMap.get("rowCount"));
                    List<LiCaiItem> data = JSON.parseArray(jsonMap.get("dataList"), LiCaiItem.class);
                    updateRecomendItem(data);
                }
                break;
            case mark_home_news:
                jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    // Shows the first headline at once and tags it 0. For example, with three
                    // headlines the screen shows 0 now and the ticker then shows 1, 2, 0, 1 and so
                    // on; with one headline countScroll keeps its old value, which the modulo in
                    // handleMessage reduces to 0.
                    homeNewsList = JSON.parseArray(jsonMap.get("dataList"), ArticleListItem.class);
                    if (homeNewsList != null && homeNewsList.size() > 0) {
                        tvNotice.setText(homeNewsList.get(0).getArticleName());
                        rltNotice.setTag(0);
                        if (homeNewsList.size() > 1) {
                            countScroll = 1;
                        }
                    }
                }
                break;
            case mark_home_invest_new:
                jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    int rowCount = Integer.parseInt(jsonMap.get("rowCount"));
                    // Only the first new-user product is passed on, through subList(0, 1), with
                    // type 0 so buildProductList places it at the top of the container.
                    newUserProjectList = JSON.parseArray(jsonMap.get("dataList"), LiCaiItem.class);
                    if (newUserProjectList != null && newUserProjectList.size() > 0) {
                        buildProductList(newUserProjectList.subList(0, 1), 0);
                    }
                }
                break;
            case mark_home_sign:
                if (isSuccess) {
                    // The success toast reports the popularity value from the sign reply; on
                    // failure the server message is shown instead.
                    PPHomeSignData signData = JSON.parseObject(response.getData(), PPHomeSignData.class);
                    CustomToast.showToast(mContext, "签到成功!送" + signData.getPopularity() + "个人气值!");
                } else {
                    if (response != null) {
                        CustomToast.showToast(mContext, response.getMsg());
                    }
                }
                break;
            case mark_home_check_sign:
                if (isSuccess) {
                    PPHomeCheckSignData checkSignData = JSON.parseObject(response.getData(), PPHomeCheckSignData.class);
                    // Stores whether the user has already signed in; in this class the field is
                    // written here and not read.
                    isSign = checkSignData.isFlag();
                }
                break;
            case mark_home_invest_common:
                jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    int rowCount = Integer.parseInt(jsonMap.get("rowCount"));
                    // Only the first featured product is passed on, with type 1, so it goes below
                    // any new-user row.
                    commonProjectList = JSON.parseArray(jsonMap.get("dataList"), LiCaiItem.class);
                    if (commonProjectList != null && commonProjectList.size() > 0) {
                        buildProductList(commonProjectList.subList(0, 1), 1);
                    }
                }
                break;
            case mark_home_scroll_list:
                // Platform messages feed the second ticker: the first is shown immediately with
                // tag 0, and the counter moves to 1 when more remain.
                scrollListItems = JSON.parseArray(response.getData(), HomeScorllListItem.class);
                if (scrollListItems != null && scrollListItems.size() > 0) {
                    tv_platform_notice.setText(scrollListItems.get(0).getMsg());
                    tv_platform_notice.setTag(0);
                    if (scrollListItems.size() > 1) {
                        countPlaftormNewsCount = 1;
                    }
                }
                break;
        }
        // Runs after every successful reply, which closes the loading dialog opened by a sign-in
        // tap.
        dismissLoadDialog();
    }

    private List<LiCaiItem> commonProjectList;

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        CustomToast.showToast(mContext, errorStr);
    }

    private List<HomeScorllListItem> scrollListItems;

    /**
     * The request helpers differ only in URL, parameters, mark and auth mode. The news, sign and
     * check-sign calls use Incoming.AUTHINFO; the others use NORMAL.
     */
    private void httpIndexBanner() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("displayType", "02");
        String url = ApiUrl.url_index_banner;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, mark_index_banner, reqParams, HttpClient.Incoming.NORMAL, this);
    }

    private List<LiCaiItem> newUserProjectList;

    /**
     * The three product helpers post to one endpoint and differ only in their isNew and
     * isProjectType values; the mark alone decides which onSuccess branch handles each reply.
     */
    private void httpIndexInvestRecommend() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("isProjectType", "04");
        String url = ApiUrl.url_account_home_invest_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, mark_home_invest_recommend, reqParams, HttpClient.Incoming.NORMAL, this);
    }

    private void httpIndexInvestNew() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("isNew", "01");
        reqParams.put("isProjectType", "01");
        String url = ApiUrl.url_account_home_invest_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, mark_home_invest_new, reqParams, HttpClient.Incoming.NORMAL, this);
    }

    private void httpIndexInvestCommon() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("isNew", "02");
        reqParams.put("isProjectType", "02");
        String url = ApiUrl.url_account_home_invest_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, mark_home_invest_common, reqParams, HttpClient.Incoming.NORMAL, this);
    }

    List<ArticleListItem> homeNewsList;

    /**
     * The type argument is not read; every call sends the fixed category, article type, page and
     * page size.
     */
    public void httpNewsNoticeList(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("category", "02");
        map.put("articleType", "04");
        map.put("pageId", pageId);
        map.put("pageSize", pageSize);

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_articel_list, mark_home_news, map, HttpClient.Incoming.AUTHINFO, callBack);
    }

    public void httpSign() {
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_sign, mark_home_sign, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }


    public void httpCheckSign() {
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_check_sign, mark_home_check_sign, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }


    public void httpGetScrollList() {
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_bottom_scroll_list, mark_home_scroll_list, reqParams, HttpClient.Incoming.NORMAL, this);
    }

    /**
     * The divider of the most recently added new-user row, kept so that a later featured row can
     * reveal it as the separator between the two.
     */
    private View itemLineView;

    /**
     * @param data
     * @param type 0新手专享理财  1精选理财
     */
    private void buildProductList(List<LiCaiItem> data, int type) {


        // Insertion order keeps the new-user row on top whatever order the replies arrive in. If
        // new-user comes first it goes to index 0, and featured then finds one child, goes to
        // index 1 and shows itemLineView. If featured comes first it goes to index 0 with its
        // divider hidden, and new-user then sees one child, shows its own divider and is inserted
        // at index 0 above it.
        for (int i = 0; i < data.size(); i++) {
            View itemView = View.inflate(mContext, R.layout.item_lv_pp_home, null);
            View view_item_line = itemView.findViewById(R.id.view_item_line);
            TextView tv_project_type_name = (TextView) itemView.findViewById(R.id.tv_project_type_name);
            TextView tv_chosen_title = (TextView) itemView.findViewById(R.id.tv_chosen_title);
            TextView tv_collect_money = (TextView) itemView.findViewById(R.id.tv_collect_money);
            TextView tv_invest_duration = (TextView) itemView.findViewById(R.id.tv_invest_duration);
            TextView tv_invest_money = (TextView) itemView.findViewById(R.id.tv_invest_money);
            TextView tv_year_rate = (TextView) itemView.findViewById(R.id.tv_year_rate);
            // The product id stored on the row view is read back by its click listener to open the
            // product detail.
            itemView.setTag(data.get(i).getId());

            tv_chosen_title.setText(data.get(i).getProjectName());
            tv_collect_money.setText(DoubleFormatUtil.formatDecimal1(data.get(i).getProjectMoney()));
            tv_invest_duration.setText(data.get(i).getProjectTimelimit());
            tv_year_rate.setText(data.get(i).getAccountRate());
            // Float.parseFloat throws on a null or non-numeric amount, which would abort building
            // the row before it is added.
            float countMoney = Float.parseFloat(data.get(i).getProjectMoney());
            float yitouMoney = Float.parseFloat(data.get(i).getHaveMoney());
            tv_invest_money.setText("" + data.get(i).getMinInvest());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = view.getTag().toString();
                    jumpToProjectDetail(id);
                }
            });


            if (type == 0) {
                tv_project_type_name.setText("新客专享");
                if (ll_product_container.getChildCount() > 0) {
                    view_item_line.setVisibility(View.VISIBLE);
                }
                itemLineView = view_item_line;
                // type is 0 here, so the new-user row is always inserted at the top.
                ll_product_container.addView(itemView, type);
            } else if (type == 1) {
                tv_project_type_name.setText("精选理财");
                // The featured row's own divider is hidden, because it sits last in the container.
                view_item_line.setVisibility(View.INVISIBLE);
                if (itemLineView != null) {
                    itemLineView.setVisibility(View.VISIBLE);
                }
                //精选理财
                if (ll_product_container.getChildCount() > 0) {
                    // With a new-user row present, index 1 puts the featured row right below it;
                    // in an empty container index 1 would be out of range, hence index 0.
                    ll_product_container.addView(itemView, type);
                } else {
                    ll_product_container.addView(itemView, 0);
                }
            }
        }
    }

    /**
     * Fills the recommended card from the first product and hides the card when the list is null
     * or empty; if the first element itself is null, visibility is left unchanged.
     */
    private void updateRecomendItem(List<LiCaiItem> datas) {
        if (datas != null && datas.size() > 0) {
            LiCaiItem liCaiItem = datas.get(0);
            if (liCaiItem != null) {
                tvPrdName.setText(liCaiItem.getProjectName());
                tv_duration.setText("期限" + liCaiItem.getProjectTimelimit() + "天");
                tv_start_invest_money.setText(liCaiItem.getMinInvest() + "起投");
                tv_year_benefit.setText(liCaiItem.getAccountRate());
                // Stored as a string because both click paths call toString on this tag and pass
                // the result as the product id.
                tv_immediate_buy.setTag(liCaiItem.getId() + "");

                ll_home_recmend.setVisibility(View.VISIBLE);
            }
        } else {
            ll_home_recmend.setVisibility(View.GONE);
        }
    }

    private List<PPHomeBannerItem> bannerItems;
    /**
     * Reused across refreshes and cleared at the start of initBannerAD, so the carousel never
     * keeps images from an earlier reply.
     */
    private List<String> networkImages = new ArrayList<>();

    private void initBannerAD() {
        int countAd = bannerItems.size();
        networkImages.clear();
        // Removing an item shifts the rest left, so i is stepped back and countAd shrunk. For
        // example, with three items where item 1 has no image: at i = 1 it is removed, i drops to
        // 0 and then rises to 1, which is now the old item 2, and countAd becomes 2. The result is
        // images [0, 2] matching bannerItems [0, 2].
        for (int i = 0; i < countAd; i++) {
            if (!MyUtils.isEmpty(bannerItems.get(i).getImgUrl())) {
                networkImages.add(bannerItems.get(i).getImgUrl());
            } else {
                bannerItems.remove(i--);
                countAd--;
            }
        }

        convenientBanner = convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, networkImages)
                .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue});
        // The carousel advances every 5000 ms.
        convenientBanner.startTurning(5000);
    }

    /**
     * Built without an explicit Looper, so the handler runs on the looper of the thread that
     * constructs the fragment, the same thread that owns the ticker views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_SCROLL_NEWS:
                    if (homeNewsList != null && homeNewsList.size() > 0) {
                        tvNotice.next();
                        // The modulo keeps pos a valid index even if a refresh returned a shorter
                        // list than the counter was counting for. The counter itself goes back to
                        // 0 once it reaches the last index.
                        int pos = countScroll % homeNewsList.size();
                        tvNotice.setText(homeNewsList.get(pos).getArticleName());
                        rltNotice.setTag(pos);
                        if (countScroll == homeNewsList.size() - 1) {
                            countScroll = 0;
                        } else {
                            countScroll++;
                        }
                    }
                    // Re-posted whether or not data exists, so a ticker that starts before its
                    // reply arrives keeps polling and begins rotating once the list is filled.
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL_NEWS, 3 * 1000);
                    break;
                case MSG_AUTO_SCROLL_PLATFORM_NEWS:
                    if (scrollListItems != null && scrollListItems.size() > 0) {
                        tv_platform_notice.next();
                        // Same modulo guard as the news ticker, protecting against a refreshed
                        // list that is shorter than the counter.
                        int pos = countPlaftormNewsCount % scrollListItems.size();
                        tv_platform_notice.setText(scrollListItems.get(pos).getMsg());
                        tv_platform_notice.setTag(pos);
                        if (countPlaftormNewsCount == scrollListItems.size() - 1) {
                            countPlaftormNewsCount = 0;
                        } else {
                            countPlaftormNewsCount++;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL_PLATFORM_NEWS, 3 * 1000);

                    break;
            }
        }
    };


    private boolean isSign = false;

    /**
     * ProductDetailActivity receives the product id as a string under the key "id".
     */
    private void jumpToProjectDetail(String id) {
        Bundle bundle = new Bundle();

        bundle.putString("id", id);
        intentActivity(ProductDetailActivity.class, bundle);
    }

    /**
     * The view argument is ignored; fillView always works on the header's viewFlipper.
     */
    private void initBottomScroll(View view) {
        fillView(viewFlipper);
    }

    /**
     * Lays out scrollListItems as pages of three rows, with count as the ceiling of size / 3. For
     * example, 7 messages give 3 pages: items 0–2, then 3–5, then item 6 alone with rows two and
     * three hidden. scrollListItems must be non-null; an empty list yields no pages.
     */
    private void fillView(ViewFlipper vp) {
        int count;
        if (scrollListItems.size() % 3 == 0) {
            count = scrollListItems.size() / 3;
        } else {
            count = scrollListItems.size() / 3 + 1;
        }


        boolean isBlock = false;
        int orderCount = 0;
        View view = null;

        // Clears old pages so that repeated calls do not stack duplicates.
        vp.removeAllViews();
        for (int i = 0; i < count; i++) {

            view = View.inflate(mContext, R.layout.view_home_platform_news_list, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_container01);
            LinearLayout ll_container02 = (LinearLayout) view.findViewById(R.id.ll_container02);
            LinearLayout ll_container03 = (LinearLayout) view.findViewById(R.id.ll_container03);

            TextView view1 = (TextView) view.findViewById(R.id.tv_date01);
            TextView view2 = (TextView) view.findViewById(R.id.tv_date02);
            TextView view3 = (TextView) view.findViewById(R.id.tv_date03);
            TextView tv_content01 = (TextView) view.findViewById(R.id.tv_content01);
            TextView tv_content02 = (TextView) view.findViewById(R.id.tv_content02);
            TextView tv_content03 = (TextView) view.findViewById(R.id.tv_content03);
            tv_content01.setText(scrollListItems.get(orderCount).getMsg());
            // Reaching the last item ends the loop through break before the page is added inside
            // the loop, so that final page is added by the isBlock block after it; for 6 messages
            // the second page leaves this way at item 5.
            if (orderCount == scrollListItems.size() - 1) {
                isBlock = true;
                ll_container02.setVisibility(View.INVISIBLE);
                ll_container03.setVisibility(View.INVISIBLE);
                break;
            }
            orderCount++;
            tv_content02.setText(scrollListItems.get(orderCount).getMsg());
            if (orderCount == scrollListItems.size() - 1) {
                isBlock = true;
                ll_container03.setVisibility(View.INVISIBLE);
                break;
            }
            orderCount++;
            tv_content03.setText(scrollListItems.get(orderCount).getMsg());
            if (orderCount == scrollListItems.size() - 1) {
                isBlock = true;
                break;
            }
            // Reached only when the page filled all three rows and more items remain, so full
            // pages are added inside the loop.
            orderCount++;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            vp.addView(view);
        }

        // view still holds the page that broke out of the loop, so this adds the last page exactly
        // once.
        if (isBlock) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            vp.addView(view);
        }

        // Flipping runs only with more than three messages, that is, more than one page; flips
        // happen every 3000 ms with push-up and push-down animations.
        if (scrollListItems.size() > 3) {
            vp.setAutoStart(true);
            vp.setFlipInterval(3000);
            vp.startFlipping();
            vp.setOutAnimation(mContext, R.anim.push_up_out);
            vp.setInAnimation(mContext, R.anim.push_down_in);
        } else {
            vp.setAutoStart(false);
            vp.stopFlipping();
        }
    }
}

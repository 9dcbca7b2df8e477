/*
 * Builds a screen with a horizontally scrolling row of server-supplied shortcut menus above a
 * two-tab pager of activity lists. processLogic wires up the pager, tabs and header buttons, then
 * requests the menu list. The reply arrives in onSuccess under its request mark and rebuilds the
 * row, and each item opens a web page for its entry. A local broadcast triggers the same request
 * again; its receiver is registered in processLogic and removed in onDestroyView. The app bar's
 * scroll offset decides whether pull-to-refresh is enabled in the list page being shown.
 */
package com.syvonix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.adapter.pphome.PPHomeListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.keepaccount.me.HelpCenterActivity;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPFindTopMenu;
import com.syvonix.model.WaUserInfo;
import com.syvonix.pp.ppaccount.ActivityListFragment;
import com.syvonix.pp.ppaccount.NewsNoticeActivity;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own HTTP callback and click listener, so request results and header clicks both come
 * back to this instance.
 */
public class PPMoreFragment extends BaseFragment implements HttpCallBack,View.OnClickListener {

    @BindView(R.id.mrl_home_list)
    MyRefreshLayout mrl_home_list;
    private PPHomeListAdapter mHomeListAdpter;
    private List<LiCaiItem> mLiCaiList;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Passed to HttpClient as the receiver of replies; since it is this fragment, results land in
     * onSuccess or onError.
     */
    HttpCallBack callBack = this;
    private WaUserInfo waUserInfo;
    public final int mark_meHome = 1;

    public static boolean isUpdateAvatar = true;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    private CircleMenuPagerAdapter mAdapter;
    private List<BaseFragment> mFragments;
    private List<String> mTopMenuList;
    private FragmentManager mFragmentManager;
    @BindView(R.id.ll_top_menu_container)
    LinearLayout ll_top_menu_container;
    @BindView(R.id.hsv_scroll)
    HorizontalScrollView hsv_scroll;
    @BindView(R.id.appBarLayout)
    AppBarLayout app_bar;
    /**
     * Holds the last parsed menu list. Click handlers index into it by the position stored in each
     * item's tag, so it must stay in step with the views in ll_top_menu_container.
     */
    private List<PPFindTopMenu> findTopMenus;
    /**
     * Kept in a field so onDestroyView can unregister the same receiver that
     * registerLocalBoradcast created.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pp_more, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void processLogic() {
        // On API 24 and above this replaces the process VM policy with an empty one, so no
        // VM-level StrictMode checks stay in force from here on.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        mLiCaiList = new ArrayList <>();
        mHomeListAdpter = new PPHomeListAdapter(mContext,R.layout.item_lv_pp_home, mLiCaiList);
        mItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext);

        PullToRefreshUtil.initPtrFrameLayout(mrl_home_list);
        mrl_home_list.setMode(PtrFrameLayout.Mode.REFRESH);


        // Tab titles come from this resource array by position, so its order must match the pages
        // added below: title 0 for status 1 and title 1 for status 2.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.tab_list_actiivty));

        mFragments = new ArrayList <>();
        // Each call appends one list page with the given status, and pages sit in the pager in
        // call order.
        addFragment(1);
        addFragment(2);

        mAdapter = new CircleMenuPagerAdapter(getChildFragmentManager(),mFragments,mTopMenuList);
        viewpager.setAdapter(mAdapter);
        // 在这几个子界面之间不是他们有一个先后顺序，所以不存在先加载哪个的问题，这里统一把所有的子界面都加到viewpager中
        viewpager.setOffscreenPageLimit(mFragments.size());
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        // Only the news and help rows get this listener here; onClick routes by view id.
        app_bar.findViewById(R.id.rl_news_notice).setOnClickListener(this);
        app_bar.findViewById(R.id.rl_help_center).setOnClickListener(this);
        viewpager.setCurrentItem(0);

        // Fires the menu request now; the row stays as laid out until the reply is parsed in
        // onSuccess.
        httpTopMenu();

        // Enables pull-to-refresh in the current list page only while the app bar is fully
        // expanded (offset 0). Once the bar starts collapsing, the negative offset turns refresh
        // off, so the pull gesture does not compete with scrolling the bar. The cast holds because
        // every page in mFragments is an ActivityListFragment.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ((ActivityListFragment)mFragments.get(viewpager.getCurrentItem())).getMyRefreshLayout().setEnabled( verticalOffset == 0 );
            }
        });
        registerLocalBoradcast();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away stops later broadcasts from calling httpTopMenu
        // on a destroyed view. The field is nulled so a repeat call skips this block.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked view's id; an id not listed does nothing.
        switch (v.getId()){
            case R.id.rl_news_notice://最新公告
                intentActivity(NewsNoticeActivity.class);
                break;
            case R.id.rl_about_us://关于我们
                intentWebActivity(AdWebViewActivity.class,ApiUrl.h5_about_us,"关于我们");
                break;
            case R.id.rl_help_center://帮助中心
                intentActivity(HelpCenterActivity.class);
                break;
            case R.id.rl_h5_app://网页更多
                intentWebActivity(WebViewActivity.class, ApiUrl.WebUrl);
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The loading dialog is closed for every mark before the reply is inspected.
        dismissLoadDialog();
        ProjectResponse baseResult = AnalyzeRespons.jsonToClass(mContext, successStr);
        if (baseResult != null) {
            boolean isState = baseResult.isState();
        }
        switch (mark){
            // Only the top-menu reply is handled; any other mark falls through with nothing done.
            case markTopMenu:
                Map<String, String> map = AnalyzeRespons.jsonMap(mContext, successStr);
                // A null map leaves the row exactly as it was, while a null or empty mapList hides
                // the whole scroll row.
                if(map != null){
                    findTopMenus = JSON.parseArray(map.get("mapList"),PPFindTopMenu.class);
                    if(findTopMenus != null && findTopMenus.size() > 0){
                        int topMenuCount = findTopMenus.size();
                        hsv_scroll.setVisibility(View.VISIBLE);
                        // Each item gets a quarter of the window width, so four fit on screen.
                        // With a 1080-pixel window every item is 270 pixels, and six items make a
                        // 1620-pixel row that scrolls.
                        float scrollW = DensityUtils.getWindowWidth(mContext) / 4f ;
                        // Clearing first makes a refetch replace the row rather than append to it,
                        // which keeps view positions equal to list indices.
                        ll_top_menu_container.removeAllViews();
                        for (int i = 0; i < findTopMenus.size(); i++) {
                            View scrollItemView = View.inflate(mContext, R.layout.view_fragment_more_head_menu_item,null);
                            ImageView iv_img = (ImageView)scrollItemView.findViewById(R.id.iv_img);
                            TextView tv_title = (TextView)scrollItemView.findViewById(R.id.tv_title);
                            ImageUtil.loadImage(mContext,iv_img,findTopMenus.get(i).getTabImg(), R.drawable.shape_circle_img_layer,false);
                            tv_title.setText(findTopMenus.get(i).getTabName());
                            // The index is stored as text and parsed back on click, so each
                            // listener looks up its entry in findTopMenus at click time.
                            scrollItemView.setTag(""+i);
                            scrollItemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For the third item the tag is "2", which gives position 2
                                    // and findTopMenus.get(2).
                                    int position = Integer.parseInt(v.getTag().toString());
                                    PPFindTopMenu topMenu = findTopMenus.get(position);
                                    intentWebActivity(AdWebViewActivity.class,topMenu.getTabUrl(), topMenu.getTabName());
                                }
                            });
                            LinearLayout.LayoutParams scrollItemParams = new LinearLayout.LayoutParams((int) scrollW,LinearLayout.LayoutParams.WRAP_CONTENT);
                            ll_top_menu_container.addView(scrollItemView,scrollItemParams);
                        }
                    }else{
                        hsv_scroll.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Shows the error text as a toast, whatever the mark.
        CustomToast.showToast(mContext, errorStr);
    }


    /***
     * 添加活动列表fragment
     */
    private void addFragment(int type) {
        // The type travels to the page as the "status" argument; setArguments keeps it available
        // if the fragment is recreated.
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",type);
        fragment.setArguments(bundle);
        mFragments.add(fragment);
    }

    /**
     * Request mark that is echoed back to onSuccess, where it selects which reply branch runs.
     */
    private final int markTopMenu = 1001;
    private void httpTopMenu() {
        // The request body carries this single parameter, and the reply is routed to callBack
        // under markTopMenu.
        Map <String, Object> mapParam = new HashMap <>();
        mapParam.put("model","01");
        // POSTs to the find-top-menu address with the AUTHINFO option.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_find_top_menu,
                markTopMenu, mapParam, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**注册广播*/
    private void registerLocalBoradcast() {
        // 初始化广播管理器
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        // 创建一个广播接收者意图过滤器
        final IntentFilter intentFilter = new IntentFilter();

        // 增加一个广播接收意图
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_PP_FIND_MENU_REFRESH");

        // 顶部菜单刷新广播接收器
        mItemViewListClickReceiver = new BroadcastReceiver() {

            // LocalBroadcastManager delivers on the main thread, so the request can be started
            // directly from here.
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked again even though the filter admits only this one.
                if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_PP_FIND_MENU_REFRESH")) {
                    httpTopMenu();
                }
            }
        };
        // 终端调用广播接收注册
        localBroadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

}

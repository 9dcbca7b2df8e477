/*
 * Builds the home screen's tab strip and swipeable channel pages, and keeps the chosen channels in
 * step with preferences and the server. processLogic loads the saved selected and unselected
 * channel lists, or asks the server for them. It then builds one inflated page view and one
 * ViewPager_SingleView per selected channel, and hands the channel list and views to the pager
 * adapter. The lists mSelectedDatas, views and utils stay index-aligned through the move
 * callbacks, and efreshChannel pushes them into the adapter and writes both channel lists back to
 * preferences. Network replies come back through onSuccess or onError, told apart by the mark
 * constants.
 */
package com.syvonix.fragment;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvonix.adapter.ChannelViewPagerAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.fragment.view.ViewPager_SingleView;
import com.syvonix.keepaccount.MainActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.HomeCategoryList;
import com.syvonix.listener.OnChannelListener;
import com.syvonix.model.Channel;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CommonUtil;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ColorTrackTabLayout;
import com.syvonix.view.SigninDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 首页
 */

public class HomeFragment2 extends BaseFragment implements OnChannelListener, ViewPager.OnPageChangeListener,HttpCallBack {

    private static final String FONT_DIGITAL_7 = "fonts" + File.separator + "founder.ttf";

    @BindView(R.id.fragHome_tab)
    ColorTrackTabLayout tab;

    @BindView(R.id.fragHome_vp)
    ViewPager mVp;

    @BindView(R.id.fragHome_signinView)
    View signinView;

    @BindView(R.id.fragHome_signinBtn)
    Button signinBtn;//每日打卡

    @BindView(R.id.fragHome_icon_category)
    ImageView iconCategory;

    private ChannelViewPagerAdapter mTitlePagerAdapter;

    /**
     * Page views for the pager, one per selected channel. Each view's tag is a Boolean that stays
     * false until the page has been selected and refreshed once.
     */
    private List<View> views;
    /**
     * Helpers that load each page's content. Each one sits at the same index as its view in views
     * and its channel in mSelectedDatas.
     */
    private List<ViewPager_SingleView> utils;

    private List<View> views_dialog;
    private List<ViewPager_SingleView> utils_dialog;

    /**
     * The server replies replace this list object rather than refilling it, so the adapter only
     * sees the new list after efreshChannel passes it in.
     */
    public List<Channel> mSelectedDatas = new ArrayList<Channel>();//首页展示标签
    public List<Channel> mUnSelectedDatas = new ArrayList<Channel>();
    public List<Channel> mSelectedDatas_dialog = new ArrayList<Channel>();//分类标签
    public List<Channel> mUnSelectedDatas_dialog = new ArrayList<Channel>();
    private Gson mGson = new Gson();
    /**
     * Passed to every HttpClient request so that replies land in this fragment's onSuccess and
     * onError.
     */
    HttpCallBack callBack = this;

    /**
     * Request codes handed to HttpClient with each call and matched in onSuccess to tell the
     * replies apart.
     */
    public final int mark_signin =1;
    public final int mark_list = 2;
    public final int mark_category = 3;//请求首页展示标签
    public final int mark_categoryList = 4;//请求分类标签

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_home, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void processLogic() {
        // Cached titles are loaded synchronously here. When nothing is cached, the request answers
        // later through onSuccess, so buildPages below builds no pages on this pass.
        getTitleData();
        // The page lists are created here, and buildPages clears them again before filling in one
        // page per selected channel.
        views = new ArrayList<View>();
        utils = new ArrayList<ViewPager_SingleView>();
        buildPages();
        mTitlePagerAdapter = new ChannelViewPagerAdapter
                (mSelectedDatas, views);
        mVp.setAdapter(mTitlePagerAdapter);
        // The offscreen limit equals the channel count, so every page stays alive once created
        // instead of being destroyed while swiping.
        mVp.setOffscreenPageLimit(mSelectedDatas.size());
        tab.setTabPaddingLeftAndRight(CommonUtil.dip2px(10), CommonUtil.dip2px(10));
        tab.setupWithViewPager(mVp);
        // A zero indicator height hides the underline under the selected tab.
        tab.setSelectedTabIndicatorHeight(0);
        mVp.setOnPageChangeListener(this);

        // Calls the selection handler directly for the starting page, so its content is loaded and
        // its tag is set to true.
        onPageSelected(currentPosition);
    }

    /**
     * Fills both channel lists from the JSON saved in preferences. Only when both saved strings
     * are empty does it show the loading dialog and post the home-category request, whose reply is
     * handled under mark_category.
     */
    private void getTitleData() {
        String selectTitle = SharedPreferencesMgr.getString(ConstanceValue.TITLE_SELECTED, null);
        String unselectTitle = SharedPreferencesMgr.getString(ConstanceValue.TITLE_UNSELECTED, null);
        if(TextUtils.isEmpty(selectTitle) && TextUtils.isEmpty(unselectTitle)){//都没有的话则请求后台接口
            ((MainActivity)mContext).showLoadDialog();
            // Requests carry auth info when the saved login flag is true; otherwise they go out as
            // normal requests.
            HttpClient.Incoming incoming = SharedPreferencesMgr.getBoolean("login",false)? HttpClient.Incoming.AUTHINFO: HttpClient.Incoming.NORMAL;
            HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_category, mark_category, null,
                    incoming, callBack);
        }else{
            if(selectTitle != null){
                List<Channel> selecteData = mGson.fromJson(selectTitle, new TypeToken<List<Channel>>() {
                }.getType());
                mSelectedDatas.addAll(selecteData);
            }
            if(unselectTitle != null){
                List<Channel> unselecteData = mGson.fromJson(unselectTitle, new TypeToken<List<Channel>>() {
                }.getType());
                mUnSelectedDatas.addAll(unselecteData);
            }
        }
    }

    @OnClick({R.id.fragHome_icon_category, R.id.fragHome_signinBtn})
    public void onClick(View view){
        switch (view.getId()){
            //每日打卡
            case R.id.fragHome_signinBtn:if(((MainActivity)mContext).isLogin(true)){
                ((MainActivity)mContext).showLoadDialog();
                HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_signin, mark_signin, null,
                        HttpClient.Incoming.AUTHINFO, callBack);
            }
            break;
            //分类选择按钮
            case R.id.fragHome_icon_category:if(((MainActivity)mContext).isLogin(true)){
                ((MainActivity)mContext).showLoadDialog();
                HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_categoryList, mark_categoryList, null,
                        HttpClient.Incoming.AUTHINFO, callBack);
            }
            default:break;
        }
    }

    /**
     * Makes the adapter show the current lists, then saves them. Example: after the picker leaves
     * three selected channels, the pager keeps three pages alive, the current page is refreshed if
     * its tag is still false, and both lists are stored as JSON for the next getTitleData.
     */
    public void efreshChannel() {
        mTitlePagerAdapter.updateData(mSelectedDatas, views);
        mTitlePagerAdapter.notifyDataSetChanged();
        mVp.setOffscreenPageLimit(mSelectedDatas.size());
        //若当前节点没刷新过,则刷新
        if(currentPosition < views.size() && !(boolean) views.get(currentPosition).getTag()){
            onPageSelected(currentPosition);
        }
        SharedPreferencesMgr.setString(ConstanceValue.TITLE_SELECTED,mGson.toJson(mSelectedDatas));
        SharedPreferencesMgr.setString(ConstanceValue.TITLE_UNSELECTED,mGson.toJson(mUnSelectedDatas));
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        listMove(mSelectedDatas, starPos, endPos);
        listMove(views, starPos, endPos);
        listMove(utils, starPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        Channel channel = mUnSelectedDatas.remove(starPos);
        mSelectedDatas.add(endPos, channel);
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_newslist, null);
        view.setTag(false);//标记是否刷新过
        ViewPager_SingleView singleViewUtil = new ViewPager_SingleView(mContext, ConstanceValue.FRAG_HOME, channel.id);
        singleViewUtil.initView(view);
        views.add(view);
        utils.add(singleViewUtil);
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        mUnSelectedDatas.add(endPos, mSelectedDatas.remove(starPos));
        views.remove(starPos);
        utils.remove(starPos);
    }

    /**
     * Takes a raw List so one helper serves channels, views and helpers alike. endPos is applied
     * after the removal, so it must be below the original size.
     */
    private void listMove(List datas, int starPos, int endPos) {
        Object channel = datas.get(starPos);
        datas.remove(starPos);
        datas.add(endPos, channel);
    }

    /**
     * Rebuilds the page views and helpers from scratch for the current mSelectedDatas, and every
     * view starts with tag false. An empty channel list leaves both lists empty.
     */
    private void buildPages() {
        views.clear();
        utils.clear();
        for (Channel channel : mSelectedDatas) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.frag_newslist, null);
            view.setTag(false);
            ViewPager_SingleView singleViewUtil = new ViewPager_SingleView(mContext, ConstanceValue.FRAG_HOME, channel.id);
            singleViewUtil.initView(view);
            views.add(view);
            utils.add(singleViewUtil);
        }
    }

    /**
     * Index of the page last selected. efreshChannel reads it, and onPageSelected clamps it.
     */
    int currentPosition = 0;

    public int getCurrentPosition(){
        return currentPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("home position:"+position);
        if(utils.size()==0){
            return;
        }
        if(position<utils.size()){
            currentPosition = position;
            views.get(currentPosition).setTag(true);
            utils.get(currentPosition).onRefresh();
        }else{
            //超出范围时定位到最后一页
            currentPosition = utils.size()-1;
            views.get(currentPosition).setTag(true);
            tab.setCurrentItem(currentPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onSuccess(int mark, String successStr) {
        ((MainActivity)mContext).dismissLoadDialog();
        switch (mark){
            //打卡返回
            case mark_signin:
                ProjectResponse signinResponse = AnalyzeRespons.jsonToClass(mContext, successStr);
                if(signinResponse != null){
                    SigninDialog dialog = new SigninDialog(mContext,"1");
                    dialog.show();
                    signinView.setVisibility(View.GONE);
                }break;
            //请求首页展示标签
            case mark_category:
                // This reply is read with fastjson. A false state leaves the lists and pages as
                // they were.
                ProjectResponse titleResponse = JSON.parseObject(successStr,ProjectResponse.class);
                if(titleResponse.isState()){
                    mSelectedDatas = JSON.parseArray(titleResponse.getData(),Channel.class);
                    // The pages must be rebuilt before efreshChannel, because efreshChannel hands
                    // the views list to the adapter.
                    buildPages();
                    String selectedStr = mGson.toJson(mSelectedDatas);
                    SharedPreferencesMgr.setString(ConstanceValue.TITLE_SELECTED,selectedStr);
                    efreshChannel();
                }
                break;
            //请求分类标签
            case mark_categoryList:
                // The category-list reply carries both the followed channels and the full list.
                // Their item types are set to 3 and 4 before both lists go to
                // ChannelDialogFragment.
                HomeCategoryList categoryList = (HomeCategoryList) AnalyzeRespons.jsonToClass(mContext, successStr, new
                        TypeToken<HomeCategoryList>() {}.getType());
                if(categoryList != null){//设置已关注标签的itemType
                    mSelectedDatas = categoryList.getFollowList();
                    if(mSelectedDatas == null){
                        mSelectedDatas = new ArrayList<Channel>();
                    }
                    buildPages();
                    mUnSelectedDatas = categoryList.getAllList();
                    // A missing follow list becomes an empty one. The unselected list may be null,
                    // and then its item-type loop is skipped.
                    if(mSelectedDatas != null){
                        for(Channel channel :mSelectedDatas){
                            channel.setItemType(3);
                        }
                    }
                    if(mUnSelectedDatas != null){
                        for(Channel channel :mUnSelectedDatas){
                            channel.setItemType(4);
                        }
                    }
                    //分类标签选择界面
                    ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedDatas, mUnSelectedDatas);
                    // The dialog can't be cancelled, and its move callbacks come back to this
                    // fragment, changing the lists while it is open. Dismissing it runs
                    // efreshChannel, which applies and saves the result.
                    dialogFragment.setCancelable(false);
                    dialogFragment.setOnChannelListener(this);
                    dialogFragment.show(this.getChildFragmentManager(), "CHANNEL");
                    dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //选择dialog消失
                            efreshChannel();
                        }
                    });
                }
                break;
            default:break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        ((MainActivity)mContext).dismissLoadDialog();
        CustomToast.showToast(mContext,errorStr);
    }

}

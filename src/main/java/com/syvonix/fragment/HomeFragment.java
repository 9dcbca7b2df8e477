/*
 * Shows the home screen as a row of channel tabs over a ViewPager, where each page is an inflated
 * news-list view driven by a ViewPager_SingleView controller at the same index. The channel list
 * comes from JSON saved in SharedPreferences, or from a server request whose reply rebuilds every
 * page and saves the list. The category icon fetches the channel list and opens
 * ChannelDialogFragment. Edits in that dialog are mirrored in three dialog lists kept in step by
 * index, and they are copied into the home lists when the dialog closes with a refresh. Every HTTP
 * reply returns through onSuccess or onError and is routed by its mark constant. currentPosition
 * and each page view's Boolean tag (true once the page has been selected) are shared by the tab,
 * search and refresh paths.
 */
package com.syvonix.fragment;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvonix.adapter.ChannelViewPagerAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseFragment;
import com.syvonix.fragment.view.ViewPager_SingleView;
import com.syvonix.keepaccount.MainActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.listener.OnChannelListener;
import com.syvonix.model.Channel;
import com.syvonix.model.ChannelObj;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the HttpCallBack for every request, as the channel dialog's
 * OnChannelListener and as the ViewPager's page-change listener.
 */
public class HomeFragment extends BaseFragment implements OnChannelListener, ViewPager.OnPageChangeListener, HttpCallBack {
    @BindView(R.id.fragHome_tab)
    ColorTrackTabLayout tab;
    @BindView(R.id.fragHome_vp)
    ViewPager mVp;
    @BindView(R.id.fragHome_icon_category)
    ImageView iconCategory;
    @BindView(R.id.fragHome_signinView)
    View signinView;
    @BindView(R.id.FragHome_emptyView)
    TextView emptyView;
    @BindView(R.id.fragHome_dataview)
    View dataView;
    @BindView(R.id.fragHome_signinBtn)
    Button signinBtn;

    private static final String FONT_DIGITAL_7 = "fonts" + File.separator + "founder.ttf";
    private ChannelViewPagerAdapter mTitlePagerAdapter;
    public List<Channel> mSelectedDatas_home = new ArrayList(); //首页默认显示出来的频道列表
    /**
     * This list, views_dialog and utils_dialog hold one entry per selected channel at the same
     * index, so every move or removal must touch all three lists.
     */
    public List<Channel> mSelectedDatas_dialog = new ArrayList(); //点击加号弹出来的 频道选择列表
    public List<Channel> mUnSelectedDatas_dialog = new ArrayList(); //点击加号弹出来的 频道选择列表
    /**
     * Index-aligned with mSelectedDatas_home, and created only in processLogic, so it is null
     * before that runs.
     */
    private List<View> views_home;
    private List<View> views_dialog = new ArrayList<>();
    private List<ViewPager_SingleView> utils_home;
    private List<ViewPager_SingleView> utils_dialog = new ArrayList<>();
    private Gson mGson = new Gson();
    /**
     * Passed as the callback to every reqHttpJsonEncrypt call, so all replies land in onSuccess or
     * onError.
     */
    HttpCallBack callBack = this;
    /**
     * Each request carries one of these marks, and the mark picks the branch in onSuccess and
     * onError.
     */
    public final int mark_signin = 1;
    public final int mark_categoryList = 2;
    public final int mark_category = 3;
    public final int mark_isSign = 4;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout params come from whatever container
        // BaseFragment adds it to.
        return inflater.inflate(R.layout.frag_home, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        // Must run before the loop below, because the loop builds pages only from channels
        // restored here. When nothing is stored, the list stays empty and the pages are built
        // later by the mark_category reply.
        getTitleData();
        //----------------------------------------------------------------
        views_home = new ArrayList<>();
        utils_home = new ArrayList<>();
        for (int i = 0; i < mSelectedDatas_home.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.frag_newslist, null);
            // false means this page has not been selected or refreshed yet; onPageSelected sets it
            // to true and efreshChannel reads it.
            view.setTag(false);
            ViewPager_SingleView singleViewUtil = new ViewPager_SingleView(mContext, ConstanceValue.FRAG_HOME, mSelectedDatas_home.get(i).id);
            singleViewUtil.initView(view);
            views_home.add(view);
            utils_home.add(singleViewUtil);
        }
        mTitlePagerAdapter = new ChannelViewPagerAdapter(mSelectedDatas_home, views_home);
        mVp.setAdapter(mTitlePagerAdapter);
        // The limit equals the channel count, so every page stays alive; for example, 5 channels
        // keep all 5 views attached while swiping.
        mVp.setOffscreenPageLimit(mSelectedDatas_home.size());

        tab.setTabPaddingLeftAndRight(CommonUtil.dip2px(10f), CommonUtil.dip2px(10f));//左右padding值
        tab.setupWithViewPager(mVp);
        tab.setSelectedTabIndicatorHeight(0);
        mVp.setOnPageChangeListener(this);
        // currentPosition starts at 0, so the first page is refreshed here. With no channels yet,
        // onPageSelected returns at its size guard.
        onPageSelected(currentPosition); //初始化 currentPosition
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs when the stored login flag is set. The mark_isSign reply decides whether the
        // sign-in view is shown.
        if (SharedPreferencesMgr.getBoolean("login", false))
            HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_isSign,
                    mark_isSign, null, HttpClient.Incoming.AUTHINFO,callBack);
    }

    private  void getTitleData() {
        // JSON array of the selected channels, written by efreshChannel with Gson and by the
        // mark_category reply with fastjson.
        String selectTitle = SharedPreferencesMgr.getString(ConstanceValue.TITLE_SELECTED, null);
        // TextUtils.isEmpty treats both null and "" as nothing saved, which triggers the server
        // request instead.
        if (TextUtils.isEmpty(selectTitle)) {
            httpCategory();
        } else {
            emptyView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
            if (selectTitle != null) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds Channel
                // objects rather than maps.
                List<Channel> selecteData = mGson.fromJson(selectTitle, new TypeToken<List<Channel>>() {
                }.getType());
                mSelectedDatas_home.addAll(selecteData);
            }
        }
    }

    public void httpCategory() {
        // Disabled while loading so a tap cannot start a second request. It is re-enabled only
        // when the reply is empty or fails.
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        HttpClient.Incoming incoming;
        // Auth info is attached only when the login flag is set; otherwise the request goes out as
        // a normal request.
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            incoming = HttpClient.Incoming.AUTHINFO;
        } else {
            incoming = HttpClient.Incoming.NORMAL;
        }
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_category,
                mark_category, null, incoming,callBack);
    }

    @OnClick({R.id.fragHome_icon_category, R.id.fragHome_signinBtn, R.id.FragHome_emptyView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragHome_icon_category:
                //添加或删除频道
                if (((MainActivity) mContext).isLogin(true)) {
                    ((MainActivity) mContext).showLoadDialog();
                    // The mark_categoryList reply builds the dialog lists and opens the channel
                    // dialog.
                    HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_categoryList,
                            mark_categoryList, null, HttpClient.Incoming.AUTHINFO,callBack);
                }
                break;
            case R.id.fragHome_signinBtn:
                //签到
                if (((MainActivity) mContext).isLogin(true)) {
                    ((MainActivity) mContext).showLoadDialog();
                    HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_signin,
                            mark_signin, null, HttpClient.Incoming.AUTHINFO,callBack);
                }
                break;
            case R.id.FragHome_emptyView:
                // Retry path: the empty view is clickable only after a failed or empty category
                // reply has re-enabled it.
                httpCategory();
                break;
        }
    }

    /**
     * 刷新频道 ,将频道dialog选择数据，同步到首页列表
     */
    public void efreshChannel() {
        // Hands the adapter the current home lists. The tag check below refreshes the current page
        // only if it has never been selected.
        mTitlePagerAdapter.updateData(mSelectedDatas_home, views_home);
        mTitlePagerAdapter.notifyDataSetChanged();
        mVp.setOffscreenPageLimit(mSelectedDatas_home.size());
        if (!(boolean) views_home.get(currentPosition).getTag())
            onPageSelected(currentPosition);
        // Saves the new selection so that getTitleData restores it on the next start.
        SharedPreferencesMgr.setString(ConstanceValue.TITLE_SELECTED, mGson.toJson(mSelectedDatas_home));
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Applies the same move to all three dialog lists so channel, view and controller stay at
        // the same index.
        listMove(mSelectedDatas_dialog, starPos, endPos);
        listMove(views_dialog, starPos, endPos);
        listMove(utils_dialog, starPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        // The channel is inserted at endPos, but its new view and controller are appended to the
        // end of views_dialog and utils_dialog.
        Channel channel = mUnSelectedDatas_dialog.remove(starPos);
        mSelectedDatas_dialog.add(endPos, channel);
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_newslist, null);
        view.setTag(false);
        ViewPager_SingleView singleViewUtil = new ViewPager_SingleView(mContext, ConstanceValue.FRAG_HOME, channel.id);
        singleViewUtil.initView(view);
        views_dialog.add(view);
        utils_dialog.add(singleViewUtil);
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        // Removes the entry at starPos from all three dialog lists, and the channel moves into the
        // unselected list at endPos.
        mUnSelectedDatas_dialog.add(endPos, mSelectedDatas_dialog.remove(starPos));
        views_dialog.remove(starPos);
        utils_dialog.remove(starPos);
    }

    /**
     * Removes the item and then inserts it at endPos. For example, [A,B,C] with 0→2 takes A,
     * leaves [B,C], then gives [B,C,A].
     */
    private void listMove(List datas, int starPos, int endPos) {
        Object object = datas.get(starPos);
        datas.remove(starPos);
        datas.add(endPos, object);
    }

    //--------------------------------------------------------------------HomeFragment typeFragment 方法集合------------------------------------------------
    int currentPosition = 0;

    public int getCurrentPosition() {
        return currentPosition;
    }

    //--------------------------------------------------------------------ViewPager.OnPageChangeListener begin------------------------------------------------

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("home position:" + position);
        // Pages may not exist yet (no saved channels and no server reply), so nothing can be
        // selected.
        if (utils_home.size() == 0)
            return;
        // Leaving page 1 clears the activity's home search and removes the search title from that
        // page's controller.
        if (currentPosition == 1 && currentPosition != position){
            ((MainActivity) mContext).clearHomeSearch();
            utils_home.get(currentPosition).setInformationTitle(null);
        }
        // A valid page becomes current, is marked as selected and reloads its data.
        if (position <utils_home.size() ) {
            currentPosition = position;

            views_home.get(currentPosition).setTag(true);
            utils_home.get(currentPosition).onRefresh();
        } else {  //position 超出当前列表范围时，退到最后一页
            // Out of range clamps to the last page without a refresh; for example, 3 pages with
            // position 5 gives currentPosition 2.
            currentPosition = utils_home.size() - 1;
            views_home.get(currentPosition).setTag(true);

            tab.setCurrentItem(currentPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 搜索回调：为指定位置的频道设置搜索标题并刷新
     *
     * @param informationTitle
     * @param position
     */
    public void searchCallBack(String informationTitle, int position) {
        // Same page: the title is set and the page refreshed directly. Another page: the title is
        // set and the tab is switched, with no onRefresh call here.
        if (currentPosition == position) {
            utils_home.get(currentPosition).setInformationTitle(informationTitle);
            utils_home.get(currentPosition).onRefresh();
        } else {
            currentPosition = position;
            utils_home.get(currentPosition).setInformationTitle(informationTitle);
            views_home.get(currentPosition).setTag(true);
            tab.setCurrentItem(currentPosition);
        }
    }



    @Override
    public void onSuccess(int mark, String successStr) {
        ((BaseActivity)mContext).dismissLoadDialog();
        switch (mark) {
            case mark_signin:
                // Any parsable reply hides the sign-in view. A non-null ruleValue is shown in
                // SigninDialog; otherwise the server message is toasted.
                ProjectResponse response = JSON.parseObject(successStr, ProjectResponse.class);
                if (response != null) {
                    signinView.setVisibility(View.GONE);
                    Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                    if (jsonMap != null && jsonMap.containsKey("ruleValue") && jsonMap.get("ruleValue") != null) {
                        new SigninDialog(mContext, jsonMap.get("ruleValue")).show();
                    } else {
                        CustomToast.showToast(mContext, response.getMsg());
                    }
                }
                break;
            case mark_categoryList:
                ProjectResponse response01 = JSON.parseObject(successStr, ProjectResponse.class);

                // Each null short-circuits the next parse, so a bad reply leaves followList null
                // and nothing in the dialog lists changes.
                ChannelObj channelObj01 = response01 == null ? null : JSON.parseObject(response01.getData(), ChannelObj.class);
                List<Channel> followList = channelObj01 == null ? null : channelObj01.getDataList();
                if (followList != null) {
                    mSelectedDatas_dialog.clear();
                    mUnSelectedDatas_dialog.clear();
                    views_dialog.clear();
                    utils_dialog.clear();
                    // The built-in channels from the resource arrays come first, followed by the
                    // followed channels. Titles and ids are paired by index, so the id array must
                    // be at least as long as the title array.
                    String[] defaultTitle = getResources().getStringArray(R.array.home_channel_title);
                    String[] defaultId = getResources().getStringArray(R.array.home_channel_id);
                    for (int c = 0; c < defaultTitle.length; c++) {
                        Channel channel = new Channel(defaultTitle[c], defaultId[c]);
                        mSelectedDatas_dialog.add(channel);
                    }
                    mSelectedDatas_dialog.addAll(followList);
                    // Replaced with a new empty list, so the unselected side of the dialog starts
                    // empty and the type-4 loop below runs zero times.
                    mUnSelectedDatas_dialog = new ArrayList<>();
                    if (mSelectedDatas_dialog != null) {
                        for (Channel selectChannel : mSelectedDatas_dialog) {
                            // Selected channels get item type 3 and unselected ones get type 4,
                            // and the dialog is given both lists.
                            selectChannel.setItemType(3);
                        }
                    }
                    if (mUnSelectedDatas_dialog != null) {
                        for (Channel selectChannel : mUnSelectedDatas_dialog) {
                            selectChannel.setItemType(4);
                        }
                    }
                    // Builds one untouched page per selected channel, aligned by index with
                    // mSelectedDatas_dialog.
                    for (int i = 0; i < mSelectedDatas_dialog.size(); i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_newslist, null);
                        view.setTag(false);
                        ViewPager_SingleView singleViewUtil = new ViewPager_SingleView(mContext, ConstanceValue.FRAG_HOME, mSelectedDatas_dialog.get(i).id);
                        singleViewUtil.initView(view);
                        views_dialog.add(view);
                        utils_dialog.add(singleViewUtil);
                    }
                    ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedDatas_dialog, mUnSelectedDatas_dialog);
                    // The dialog cannot be dismissed by back or an outside tap, so closing goes
                    // through CloseChannelDialogListener.
                    dialogFragment.setCancelable(false);
                    dialogFragment.setOnChannelListener(this);
                    dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                    dialogFragment.setCloseChannelDialogListener(new ChannelDialogFragment.CloseChannelDialogListener() {
                        @Override
                        public void closeChannelDialog(boolean isRefreshHome) {
                            if (isRefreshHome) {
                                mSelectedDatas_home.clear();
                                // Copies contents only: the home lists take the same Channel, View
                                // and controller objects, but they stay separate list instances
                                // from the dialog lists.
                                mSelectedDatas_home.addAll(mSelectedDatas_dialog);
                                views_home.clear();
                                views_home.addAll(views_dialog);
                                utils_home.clear();
                                utils_home.addAll(utils_dialog);
                                efreshChannel();
                            }
                        }
                    });
                }
                break;
            case mark_category:
                ProjectResponse response02 = JSON.parseObject(successStr, ProjectResponse.class);
                // Only a parsed reply whose state flag is true rebuilds the pages; anything else
                // shows the error text below.
                if (response02 != null && response02.isState()) {
                    mSelectedDatas_home.clear();
                    views_home.clear();
                    utils_home.clear();
                    getResources().getStringArray(R.array.home_channel_title);
                    getResources().getStringArray(R.array.home_channel_id);
                    ChannelObj channelObj = JSON.parseObject(response02.getData(), ChannelObj.class);
                    // A missing or empty channel list leaves the cleared home lists empty and
                    // shows the retry message instead.
                    if (channelObj != null && channelObj.getDataList() != null && channelObj.getDataList().size() > 0) {
                        List<Channel> list = channelObj.getDataList();
                        for (Channel channel : list) {
                            channel.setItemType(3);
                        }
                        mSelectedDatas_home.addAll(list);
                        // Saved with fastjson here but read back with Gson in getTitleData, so
                        // Channel must serialize the same way in both.
                        SharedPreferencesMgr.setString(ConstanceValue.TITLE_SELECTED,
                                JSON.toJSONString(mSelectedDatas_home));

                        for (int i = 0; i < mSelectedDatas_home.size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.frag_newslist, null);
                            view.setTag(false);
                            ViewPager_SingleView singleViewUtil = new ViewPager_SingleView(mContext, ConstanceValue.FRAG_HOME, mSelectedDatas_home.get(i).id);
                            singleViewUtil.initView(view);
                            views_home.add(view);
                            utils_home.add(singleViewUtil);
                        }
                        // A new adapter is built here instead of calling updateData, and the tab
                        // is rebound to it.
                        mTitlePagerAdapter = new ChannelViewPagerAdapter(mSelectedDatas_home, views_home);
                        mVp.setAdapter(mTitlePagerAdapter);

                        mVp.setOffscreenPageLimit(mSelectedDatas_home.size());
                        tab.setupWithViewPager(mVp);
                        // A fresh channel list always starts on the first page; the tab is moved
                        // only if another page was current.
                        if (currentPosition != 0) {
                            currentPosition = 0;
                            tab.setCurrentItem(currentPosition);
                        }
                        // Page 0 is marked selected and loaded here, since onPageSelected only
                        // runs when the page changes.
                        views_home.get(currentPosition).setTag(true);
                        utils_home.get(currentPosition).onRefresh();
                        dataView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        dataView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("暂无数据," + mContext.getString(R.string.click_retry));
                        emptyView.setEnabled(true);
                    }

                } else {
                    dataView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    // Prefixes the server message when one exists, otherwise "", followed by the
                    // error string resource.
                    emptyView.setText((response02 != null ? response02.getMsg() : "") + mContext.getString(R.string.fragHomeList_error));
                    emptyView.setEnabled(true);
                }
                break;
            case mark_isSign:
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    String isSign = jsonMap.get("isSign");
                    // Only the value "01" hides the sign-in view; any other value, or a missing
                    // one, shows it.
                    if (isSign != null && isSign.equals("01"))
                        signinView.setVisibility(View.GONE);
                    else
                        signinView.setVisibility(View.VISIBLE);
                }
                break;
        }


    }

    @Override
    public void onError(int mark, String errorStr) {
        // Only a failed category request changes the layout to the retry state. Every failure
        // dismisses the loading dialog and toasts errorStr.
        switch (mark) {
            case mark_category:
                dataView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(errorStr + mContext.getString(R.string.fragHomeList_error));
                emptyView.setEnabled(true);
                break;
        }
        ((BaseActivity)mContext).dismissLoadDialog();
        CustomToast.showToast(mContext, errorStr);

    }

    public String getCurrentDate() {
        // The pattern gives eight digits in year, month, day order with no separators.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String dateStr = formatter.format(curDate);
        return dateStr;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 19, and only when at least two results arrive; index 0 and
        // index 1 are read as a pair.
        if (requestCode == 19 && grantResults.length > 1) {
            // When both are granted, the share popup opens on the controller of the page the
            // ViewPager currently shows.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (utils_dialog != null && mVp != null) {
                    ViewPager_SingleView selectedView = utils_home.get(mVp.getCurrentItem());
                    selectedView.popupShareWindow();
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(mContext, "读写权限文件已被禁止");
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(mContext, "定位权限已被禁止");
            } else {
                CustomToast.showToast(mContext, "权限已被禁止");
            }
        }
    }
}

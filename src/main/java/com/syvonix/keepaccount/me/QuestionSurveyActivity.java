/*
 * Shows a questionnaire as a list, lets the user answer it, and submits the answers to get an
 * evaluation result. Every onResume calls onRefresh, which clears the list, resets paging and
 * fetches the questions. The reply comes back through onSuccess or onError, routed by the request
 * mark passed with each HttpClient call. QuestionSurveyListAdapter tracks the answers, and the
 * title-bar submit button sends them only once its answer count matches the number of questions. A
 * successful submission opens a result dialog whose cancel button closes the activity.
 */
package com.syvonix.keepaccount.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.account.QuestionSurveyListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.AnswerListObj;
import com.syvonix.model.QuestionSurveyResultObj;
import com.syvonix.model.RewardPointItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.QuestionSurveyResultDialog;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionSurveyActivity extends BaseActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener , HttpCallBack {
    //测试结果
    private QuestionSurveyResultObj resultObj;
    /**
     * Set from the tapped row on any item or child click; sendUpdateHomeListBroadcast sends only
     * when it is non-null.
     */
    private AnswerListObj selectedPostItem;
    private String deleteFlagStr;
    private String attentionFlagStr;
    private String likeFlagStr;
    private String searchKey;

    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.rcv_list)
    RecyclerView  rcv_list;
    @BindView(R.id.mrl_list)
    MyRefreshLayout mrl_list;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;
    //空数据
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private int refreshTime = 0;
    private int times = 0;
    private int pageSize = 10;
    /**
     * Page counter starting at 1; onRefresh resets it to 1, and the result handlers treat 1 as the
     * first page, where old rows are cleared and the empty view may appear.
     */
    private int pageId = 1;
    private QuestionSurveyListAdapter mAdapter;
    private List<AnswerListObj> mDatas;
    private QuestionSurveyResultDialog resultDialog;
    /**
     * Request marks: each HTTP call passes one, and the result handlers switch on it; onSuccess
     * handles the question-list and submit marks, onError only the question-list mark.
     */
    private final int markQuestionList = 1001 ;
    private final int markSubmitAnwser = 1002 ;
    private final int markPointList = 1003 ;
    private final int markConfirmReward = 1004 ;
    private final int markPaise = 1005 ;
    private final int markMyCollect = 1006 ;
    private final int markDelete = 1007 ;

    ConfirmDialog confrimClearDialog;
    //积分列表
    private RewardPointDialog rewardPointDialog;
    List<RewardPointItem> pointList;
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_question_survey);
        // ButterKnife.bind looks up the @BindView fields in the layout just set, so it must follow
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        tv_title.setText(ResUtil.getResString(this, R.string.danger_test));
        //右上角的头部
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");

        PullToRefreshUtil.initPtrFrameLayout(mrl_list);
        // Pull gestures are set to mode NONE; the handler below still routes any refresh that
        // begins to onRefresh.
        mrl_list.setMode(PtrFrameLayout.Mode.NONE);

        mDatas = new ArrayList<>();

        // The adapter keeps the per-question answer state, and submission relies on its answer
        // count and answer ids.
        mAdapter = new QuestionSurveyListAdapter(this, R.layout.item_question_survey, mDatas);
        mAdapter.setAllTextListener(myAllTextListener);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        rcv_list.setLayoutManager(mLayoutManager);
        rcv_list.setAdapter(mAdapter);

        fragMe_loginBtn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        mrl_list.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                QuestionSurveyActivity.this.onRefresh();
            }
        });

        // Tapping the empty view repeats only the list request, without clearing rows or resetting
        // pageId; onRefresh disables this view during a load and the result handlers re-enable it.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpQuestionList();// 重新加载数据
            }
        });
        // The receiver stays registered until onDestroy unregisters it.
        registerLocalBoradcast();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, including the first, means returning to this screen clears
        // the loaded questions and fetches them again.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // The null check and reset make the unregister happen once even if this path runs again.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroy();
    }

    private void pushTestData(){
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_title_right://提交
                // Submit needs at least one question and every question answered: with 10
                // questions and an answer count of 9, the toast shows and nothing is sent.
                if (mDatas.size()>0&&mAdapter.getAnswerCount()==mDatas.size()){
                    showLoadDialog();
                    httpSubmitAnswer();
                }else{
                    CustomToast.showToast(QuestionSurveyActivity.this,"问卷未完成！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mDatas, the list the adapter was built over; the row is remembered
        // before dispatching on the child id.
        selectedPostItem = mDatas.get(position);
        switch(view.getId()){
            case R.id.textView:
                // Tapping the row's textView asks for confirmation rather than submitting at once.
                showConfrimDialog();
                break;
            default:
                break;
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPostItem = mDatas.get(position);
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // The reply may not parse into a ProjectResponse, so every later use checks it for null
        // first.
        ProjectResponse projectResponse  = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isRequestSuc = false;
        if (projectResponse!=null){
            isRequestSuc = projectResponse.isState();
        }
        switch (mark) {
            case markQuestionList:
                List<AnswerListObj> tempList;
                // A null response gives a null list, which sends control to the error-text branch
                // below.
                tempList = projectResponse != null ? JSON.parseArray(projectResponse.getData(), AnswerListObj.class) : null;
                if (tempList != null) {
                    int allCount = tempList.size();
                    //防止没有调下拉刷新,先把数据置空
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (tempList != null) {
                        mAdapter.getData().addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // allCount is the size of this page only, and the adapter list already holds
                    // those items, so the size check below is false and loadMoreEnd runs, leaving
                    // pageId unchanged.
                    mAdapter.setEnableLoadMore(true);
                    // 是否加载完所有数据
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        if (tempList != null && tempList.size() > 0) {
                            pageId++;
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // 空页面处理
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        // The empty message joins the empty-list text and the error text, and
                        // enabling the view lets a tap retry.
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty)
                            + getResources().getString(R.string.fragHomeList_error));
                        ll_empty_view.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        ll_empty_view.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else if (emptyView.getVisibility() == View.VISIBLE) {
                    // With no parsed list and the empty view showing, as onRefresh leaves it, the
                    // server message is put before the error text when a response exists, and the
                    // view is re-enabled for a retry.
                    if (projectResponse!=null){
                        emptyView.setText(projectResponse.getMsg()+getResources().getString(R.string.fragHomeList_error));
                    }else{
                        emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                    }
                    emptyView.setEnabled(true);
                }
                //请求结束后把下拉关闭
                mrl_list.refreshComplete();
                // Whether or not a list arrived, the refresh indicator is closed and the layout
                // re-enabled.
                mrl_list.setEnabled(true);
                break;
            case markSubmitAnwser:
                // A result dialog appears only when the server reports success and the data parses
                // into a result object; otherwise only the load dialog closes.
                if (projectResponse!=null&&projectResponse.isState()){
                    //显示测评结果对话框
                    resultObj = JSON.parseObject(projectResponse.getData(),QuestionSurveyResultObj.class);
                    if (resultObj!=null){
                        showQuestionSurveyDialog(resultObj);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Every error closes the load dialog, redraws the list and shows errorStr as a toast
        // before the mark-specific handling.
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(this, errorStr);
        switch (mark) {
            case markQuestionList:
                // Only a first-page failure replaces the list with a retry message: errorStr
                // "timeout" shows "timeout," followed by the click-retry text, and an empty
                // errorStr shows the retry text alone.
                if (pageId == 1) {
                    ll_empty_view.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    String s = "";
                    if (TextUtils.isEmpty(errorStr)) {
                        s = "";
                    } else {
                        s = errorStr + ",";
                    }
                    emptyView.setText(s+ getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;
            default:
                break;
        }

    }

    private void httpQuestionList(){
        String url = ApiUrl.url_me_question_survey;
        // The list request sends no parameters; its reply comes back to this activity under
        // markQuestionList.
        Map<String, Object> reqParams = new HashMap();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markQuestionList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpSubmitAnswer() {
        Map<String, Object> reqParams = new HashMap();
        // Answers go as the adapter's answer ids under the key ids, and the reply comes back under
        // markSubmitAnwser.
        reqParams.put("ids",mAdapter.getAnswerIds());
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_me_submit_question, markSubmitAnwser, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    public void onRefresh() {
        //1.刷新先取消loadmore
        emptyView.setVisibility(View.VISIBLE);
        // The empty view stays visible but disabled during the load so a tap cannot start a second
        // request; the result handlers enable it again.
        emptyView.setEnabled(false);
        mAdapter.setEnableLoadMore(false);
        //2.重置pageId
        pageId = 1;
        //3.取消数据
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        //4.刷新数据
        showLoadDialog();
        httpQuestionList();
    }


    public void onLoadMore() {
        httpQuestionList();
    }

    private void jumpToLogin(){
        // Opens login only when the stored login flag is false or absent.
        if (! SharedPreferencesMgr.getBoolean("login", false)) {
            intentActivity(LoginActivity.class);
        }
    }

    //积分列表出来
    private void showPointListDailog(List<RewardPointItem> datas){
        if (datas==null){
            return;
        }
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (rewardPointDialog==null||!rewardPointDialog.isShowing()) {
            rewardPointDialog = new RewardPointDialog(this, datas);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }

    //注册本地通知
    private void registerLocalBoradcast(){
        LocalBroadcastManager mLocalBroadcastManager  = LocalBroadcastManager.getInstance(this);
        IntentFilter mItemViewListClickFilter = new IntentFilter();
        // The filter matches only this action, the same one sendUpdateHomeListBroadcast sends, so
        // that broadcast also reaches this activity's receiver.
        mItemViewListClickFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("cpt_onReceive" + intent.getAction());
                // 外部view发来的广播
                if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH")) {
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver, mItemViewListClickFilter);
    }
    private void sendUpdateHomeListBroadcast(){
        // Nothing is sent until a row has been tapped, since selectedPostItem starts as null.
        if (selectedPostItem!=null){
            Intent broadIntent = new Intent();
            LocalBroadcastManager mLocalBroadcastManager  = LocalBroadcastManager.getInstance(this);
            broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH");
            mLocalBroadcastManager.sendBroadcast(broadIntent);
        }

    }
    //确认提交问卷对话框
    private void showConfrimDialog(){
        confrimClearDialog = new ConfirmDialog(this, "测评结果",  "是否确定提交问卷?", 1);
        // Cancel closes the activity without submitting; confirm closes the dialog, shows the load
        // dialog and submits the current answers.
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();

                finishMine();
            }

            @Override
            public void doConfirm() {
                confrimClearDialog.dismiss();
                showLoadDialog();
                httpSubmitAnswer();
            }
        });
        confrimClearDialog.show();
    }

    public void showQuestionSurveyDialog(QuestionSurveyResultObj resultObj) {
        // The dialog shows the result and its detail; its cancel button finishes the activity, and
        // other buttons do nothing here.
        resultDialog = new QuestionSurveyResultDialog(this,resultObj.getResult(),
                resultObj.getResultDetail(),new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.popup_cancleBtn://放弃测评
                            finishMine();
                            break;
                        default:
                            break;
                    }
                }
            }
        );
        resultDialog.show();
    }
    //选择问卷回答
    private View.OnClickListener myAllTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must hold an Integer position; a null tag or one of another type makes this
            // cast throw.
            int currentPos = (int)v.getTag();
            CustomToast.showToast(QuestionSurveyActivity.this, "当前的位置"+currentPos);
        }
    };
}

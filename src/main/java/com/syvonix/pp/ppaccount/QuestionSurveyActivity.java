/*
 * Shows a list of survey questions fetched from the server below an inflated header, lets the user
 * submit the chosen answers, and opens QuestionSurveyResultActivity with the parsed result. Every
 * request passes one of the mark constants, and HttpClient hands it back to onSuccess or onError,
 * which switch on it to decide how to treat the reply. The adapter's list and pageId are shared
 * between onRefresh and the markQuestionList branch of onSuccess: onRefresh resets pageId to 1 and
 * clears the list before requesting, so the reply is handled as a first page. When the result
 * screen returns RESULT_OK, the selections are cleared and the list reloads.
 */
package com.syvonix.pp.ppaccount;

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
import com.syvonix.model.PPQuestionSurveyResult;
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

public class QuestionSurveyActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,HttpCallBack{
    @BindView(R.id.rcv_list)
    RecyclerView rcv_list;
    @BindView(R.id.mrl_list)
    MyRefreshLayout mrl_list;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;

    private RecyclerView.LayoutManager mLayoutManager;
    private QuestionSurveyListAdapter mAdapter;
    TextView tv_title;
    ImageView iv_back;
    private int refreshTime = 0;

    private int times = 0;
    private int pageSize = 10;
    private int pageId =1;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private List<AnswerListObj> mDatas;
    private  View headView;

    /**
     * Request marks: each is handed to HttpClient with a request and comes back unchanged as the
     * mark argument of onSuccess or onError, which picks the matching branch.
     */
    private final int markQuestionList = 1001;
    private final int markSubmitAnwser = 1002;
    private final int markPointList = 1003;
    private final int markConfirmReward = 1004;
    private final int markPaise = 1005;
    private final int markMyCollect = 1006;
    private final int markDelete = 1007;
    private String searchKey;// 搜索的关键字
    private String likeFlagStr;//当前这条数据的点赞、取消点赞状态
    private String attentionFlagStr;//当前这条数据的点赞、取消收藏状态
    private String deleteFlagStr ;//删除当前选中项的标识
    private AnswerListObj selectedPostItem;// 当前选中项
    private QuestionSurveyResultDialog resultDialog;// 展示测评结果dialog
    ConfirmDialog confrimClearDialog;
    private PPQuestionSurveyResult resultObj;
    /**
     * Request code for the result screen; onActivityResult reloads the survey only when this code
     * comes back with RESULT_OK.
     */
    private final int request_code_check_result = 2001;
    private RewardPointDialog rewardPointDialog;// 展示积分列表dialog

    List<RewardPointItem> pointList;//积分列表
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_question_survey);
        ButterKnife.bind(this);
    }
    @Override
    public void processLogic(Bundle savedInstanceState) {
        // Adds ten empty AnswerListObj entries to mDatas; mDatas is replaced by a new empty list a
        // few lines below, before the adapter is built.
        pushTestData();
        headView = View.inflate(this, R.layout.view_question_servey_header, null);
        tv_title =  (TextView) headView.findViewById(R.id.tv_title);
        iv_back =  (ImageView)headView.findViewById(R.id.iv_back);
        tv_title.setText(ResUtil.getResString(this,R.string.danger_test));
        iv_back.setOnClickListener(this);
        // Pull-to-refresh is set up and then put in mode NONE, so the handler below runs onRefresh
        // only if the mode is changed elsewhere; the load at the end of this method is what fills
        // the list.
        PullToRefreshUtil.initPtrFrameLayout(mrl_list);
        mrl_list.setMode(PtrFrameLayout.Mode.NONE);
        mDatas = new ArrayList<>();
        mAdapter = new QuestionSurveyListAdapter(this,R.layout.item_question_survey,mDatas);
        mAdapter.setAllTextListener(myAllTextListener);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.addHeaderView(headView);
        // 水平分割线
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_list.setLayoutManager(mLayoutManager);
        rcv_list.setAdapter(mAdapter);
        fragMe_loginBtn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        mrl_list.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        // Tapping the empty or error text retries the question list request, keeping the current
        // pageId.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpQuestionList();
            }
        });
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void pushTestData(){
        if (mDatas == null)
            mDatas = new ArrayList<>();

            for (int i = 0; i < 10; i++) {
                mDatas.add(new AnswerListObj());
            }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_submit:// 提交问卷答案
                showLoadDialog();
                httpSubmitAnswer();
                break;
            case R.id.tv_title_right:// 提交问卷答案
                // Submits only when every question has an answer. For example, with 10 questions
                // and 10 answers the request is sent; with 9 answers a "not finished" toast is
                // shown instead.
                if (mAdapter.getData().size() > 0 && mAdapter.getAnswerCount() == mAdapter.getData().size()) {
                    showLoadDialog();
                    httpSubmitAnswer();
                }else {
                    CustomToast.showToast(this,"测评未完成！");
                }
                break;
        }
    }

    /**
     * Expects each view it is attached to to carry an Integer position as its tag, because the
     * cast fails on any other tag type. It only shows that position in a toast.
     */
    private View.OnClickListener myAllTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentPos = (int) v.getTag();
            CustomToast.showToast(QuestionSurveyActivity.this,"当前的位置"+currentPos);
        }
    };
    /**点击功能点文字提示*/
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Records the item at this position in mDatas as the current selection, then opens the
        // submit confirmation when the tapped child is R.id.textView.
        selectedPostItem = mDatas.get(position);
        switch (view.getId()){
            case R.id.textView:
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
        // The response may be null when the text cannot be parsed, so every use below checks for
        // null first.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        if (response != null) {
            response.isState();
        }
        switch (mark) {
            case markQuestionList:
                // A null list (no response, or no data array) skips to the error-text branch
                // below, which leaves the current list as it is.
                List<AnswerListObj> keepAccountItemList = response != null
                        ? JSON.parseArray(response.getData(), AnswerListObj.class)
                        : null;
                if (keepAccountItemList != null) {
                    int allCount = keepAccountItemList.size();
                    // On the first page the old rows are removed before the new ones are added, so
                    // a refresh replaces the list rather than extending it.
                    if (pageId == 1) {
                        // refresh data
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    if (keepAccountItemList != null) {
                        mAdapter.getData().addAll(keepAccountItemList);
                        mAdapter.notifyDataSetChanged();
                    }

                    mAdapter.setEnableLoadMore(true);
                    // pageId advances only when the adapter holds fewer rows than this reply
                    // returned and the reply was not empty. For example, a first page of 10 rows
                    // leaves 10 rows in the adapter, so loadMoreEnd is called and pageId stays 1.
                    if (mAdapter.getData() != null
                            && mAdapter.getData().size() < allCount
                            && keepAccountItemList != null
                            && keepAccountItemList.size() > 0) {
                        pageId++;
                        mAdapter.loadMoreComplete();//加载结束
                    } else {
                        mAdapter.loadMoreEnd();// 加载更多结束，显示没有更多数据
                    }
                    // On the first page an empty list shows the empty-plus-error text and enables
                    // the view so a tap retries. Any other result hides the empty views.
                    if (pageId == 1) {// 空数据提示
                        if (mAdapter.getData() == null
                                || mAdapter.getData().size() <= 0) {
                            emptyView.setText(getResources()
                                    .getString(R.string.fragHomeList_empty)
                                    + getResources().getString(
                                    R.string.fragHomeList_error));
                            ll_empty_view.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setEnabled(true);
                        } else {
                            ll_empty_view.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                        }

                    } else {
                        ll_empty_view.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // emptyView is made visible by onRefresh, so this updates the text during a
                    // refresh and prefixes the server message when there is one. It also
                    // re-enables the view so a tap retries.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (response != null) {
                            emptyView.setText(response.getMsg() + getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }
                // The pull-to-refresh header is closed and the layout re-enabled after every list
                // reply, whether or not data arrived.
                mrl_list.refreshComplete();
                mrl_list.setEnabled(true);
                break;
            // 提交答案
            case markSubmitAnwser:
                if(response != null){
                    // Only a successful state leads on. The result is passed as a Serializable
                    // extra under "obj", the key QuestionSurveyResultActivity reads, and is opened
                    // for a result so that its retry can trigger a reload here.
                    if(response.isState()){
                         resultObj =  JSON.parseObject(response.getData()
                                , PPQuestionSurveyResult.class
                        );
                        Bundle resultBundle = new Bundle();
                        resultBundle.putSerializable("obj",resultObj);
                        Intent resultIntent = new Intent(this,QuestionSurveyResultActivity.class);
                        resultIntent.putExtras(resultBundle);
                        startActivityForResult(resultIntent, request_code_check_result);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        // The toast shows errorStr for every failed request. The retry text is set only when the
        // question list fails on the first page.
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(this, errorStr);
        switch (mark) {
            case markQuestionList:

                if (pageId == 1) {
                    ll_empty_view.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    // For example, an errorStr of "timeout" gives "timeout," followed by the retry
                    // prompt, and an empty errorStr gives only the prompt.
                    String s = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(s + getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;
            default:
                break;
        }

    }
    /**
     * 题目列表
     */
    private void httpQuestionList() {
        // Sends an empty parameter map as an encrypted POST carrying auth info. The reply arrives
        // in onSuccess or onError under markQuestionList.
        String url = ApiUrl.url_account_danger_test;
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markQuestionList,
                reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 提交答案
     */
    private void httpSubmitAnswer() {
        Map<String, Object> reqParams = new HashMap<>();
        // The adapter collects the ids of the chosen answers, and they are sent under the
        // "answerIds" key.
        reqParams.put("answerIds",mAdapter.getAnswerIds());
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_submit_test_answer, markSubmitAnwser,
                reqParams, HttpClient.Incoming.AUTHINFO, this);
    }
    public void onRefresh() {
        // The empty view is shown but disabled while loading so a tap cannot send a second
        // request. Load-more is switched off, and pageId is reset before the request so onSuccess
        // treats the reply as the first page.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        mAdapter.setEnableLoadMore(false);
        pageId = 1;
        // refresh data
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        showLoadDialog();
        httpQuestionList();
    }
    public void onLoadMore() {
        // Requests the list again without resetting pageId or clearing rows, so onSuccess appends
        // the reply.
        httpQuestionList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QuestionSurveyResultActivity returns RESULT_OK only from its retry button. The adapter's
        // selected views are cleared first so the reloaded list starts with no answers marked.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case request_code_check_result:
                    if(mAdapter.getSelectedViewMap() !=null){
                        mAdapter.getSelectedViewMap().clear();
                    }
                    onRefresh();
                    break;
                    default:
            }
        }
    }
    private void jumpToLogin() {
        // Opens LoginActivity only when the stored "login" flag is false; a missing flag counts as
        // logged out.
        boolean islogin = SharedPreferencesMgr.getBoolean("login", false);
        if (!islogin) {
            intentActivity(LoginActivity.class);
        }

    }
    /**显示积分列表*/
    private void showPointListDailog(List<RewardPointItem> datas) {
        // A new dialog is built only when there is data and no point dialog is showing, so
        // repeated calls do not stack dialogs. Its clicks are routed to this activity's onClick.
        if (datas!=null &&  (rewardPointDialog == null || !rewardPointDialog.isShowing())) {
            rewardPointDialog = new RewardPointDialog(this,datas);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }

    /**注册列表刷新本地广播*/
    private void registerLocalBoradcast() {

        // 初始化Broadcast管理者
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(this);
        // 初始化IntentFilter,并且将动作添加到IntentFilter
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one sent by sendUpdateHomeListBroadcast.
        // LocalBroadcastManager delivers it only within this app's process.
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH");
        // 定义接受器
        BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("cpt_onReceive" + intent.getAction());
                if (intent.getAction().equals(
                        "com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH")) {
                }
            }
        };
        // 注册接收器
        broadcastManager.registerReceiver(mItemViewListClickReceiver,
                intentFilter);
    }

    /**更新列表数据本地广播*/
    private void sendUpdateHomeListBroadcast() {
        // Sends the refresh broadcast only when an item has been selected by a tap in the list.
        if(selectedPostItem != null){
            Intent broadIntent = new Intent();
            // 1.初始化BroadCast管理者
            LocalBroadcastManager broadcastManager = LocalBroadcastManager
                    .getInstance(this);
            // 2.设置广播的动作
            broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH");
            broadcastManager.sendBroadcast(broadIntent);
        }
    }
    private void showConfrimDialog() {

        // Cancel dismisses the dialog and closes the activity. Confirm dismisses it, shows the
        // loading dialog and submits the current answers.
        confrimClearDialog = new ConfirmDialog(this, "测评结果", "是否确定提交问卷?", 1);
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
    public void showQuestionSurveyDialog(QuestionSurveyResultObj resultObj){
        // Shows the result text and detail from resultObj. Only the dialog's cancel button does
        // anything: it closes this activity, and other clicks are ignored.
        resultDialog = new QuestionSurveyResultDialog(this,
                resultObj.getResult(), resultObj.getResultDetail(),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int viewId = v.getId();
                        switch (viewId) {
                            case R.id.popup_cancleBtn:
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
}

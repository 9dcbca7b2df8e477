/*
 * Shows the repayment details of one recorded investment. The record id and list type come from
 * the intent. A summary header is inflated and attached to the list adapter, then the detail
 * request goes out. When it succeeds, the rows are replaced and updateUI fills the header. Tapping
 * a row's wait-repay button stores that row in selectedItem, asks for confirmation, and posts a
 * confirm-repay request that marks the row locally once it succeeds. Both requests report to the
 * same onSuccess/onError pair, are told apart by their mark constants, and each is preceded by
 * showLoadDialog, which both callbacks dismiss.
 */
package com.syvonix.keepaccount.account;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.account.AccountRepaymentDetailListListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.AccountDetailItem;
import com.syvonix.model.AccountDetailObj;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PAccountDetailActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, HttpCallBack {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    private View headerView;

    private List<AccountDetailItem> mDatas;
    private AccountRepaymentDetailListListAdapter mAdapter;

    /**
     * Request marks passed to HttpClient and returned in onSuccess/onError, so one callback can
     * tell the detail load from the repay confirmation.
     */
    private static final int markAccountDetail = 1001;
    private static final int markConfrimRepay = 1002;

    @BindView(R.id.rcv_list)
    RecyclerView rcv_list;

    @BindView(R.id.mrl_list)
    MyRefreshLayout mrl_list;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;

    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    TextView tv_wait_receive_total;
    TextView tv_wait_receive_value;

    TextView tv_annual_interest_rate_number;

    TextView tv_capital_number;

    TextView tv_interest_number;

    TextView tv_list_title;
    TextView tv_duration_count;

    private String detailId;
    private int repayType;

    /**
     * The row whose button was tapped, kept so the confirm request can send its id and onSuccess
     * can update that same object.
     */
    private AccountDetailItem selectedItem;

    /**
     * Last parsed detail response; it stays null until the first successful load, and updateUI
     * skips the header numbers while it is null.
     */
    private AccountDetailObj accountDetailObj;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_account_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            detailId = getIntent().getStringExtra("id");
            // A missing type leaves repayType at 0, which updateUI treats like the repaid list for
            // the title.
            repayType = getIntent().getIntExtra("type", 0); //1 代表待收明细  2 代表已还明细
        }

        // The header is inflated separately with no parent, so ButterKnife.bind on the activity
        // does not reach its views and each one is looked up by hand.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_account_detail_top_list, null);
        tv_wait_receive_total = (TextView) headerView.findViewById(R.id.tv_wait_receive_total);
        tv_wait_receive_value = (TextView) headerView.findViewById(R.id.tv_wait_receive_value);

        tv_annual_interest_rate_number = (TextView) headerView.findViewById(R.id.tv_annual_interest_rate_number);
        tv_capital_number = (TextView) headerView.findViewById(R.id.tv_capital_number);
        tv_interest_number = (TextView) headerView.findViewById(R.id.tv_interest_number);
        tv_list_title = (TextView) headerView.findViewById(R.id.tv_list_title);
        tv_duration_count = (TextView) headerView.findViewById(R.id.tv_duration_count);
        tv_title.setText(ResUtil.getResString(this, R.string.my_invest_record));

        tv_title_right.setText(ResUtil.getResString(this, R.string.edit));
        tv_title_right.setVisibility(View.GONE);
        tv_title_right.setOnClickListener(this);

        iv_back.setOnClickListener(this);

        PullToRefreshUtil.initPtrFrameLayout(mrl_list);
        mrl_list.setMode(PtrFrameLayout.Mode.NONE);
        mDatas = new ArrayList<>();
        mAdapter = new AccountRepaymentDetailListListAdapter(this, R.layout.item_lv_repayment_list, mDatas);
        // The header scrolls as the first item of the list instead of sitting above the
        // RecyclerView.
        mAdapter.setHeaderView(headerView);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_list.setLayoutManager(mLayoutManager);
        rcv_list.setAdapter(mAdapter);

        mrl_list.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        onRefresh();

        // The loading dialog stays up until onSuccess or onError dismisses it.
        showLoadDialog();
        httpDetailInfo();

        // This runs before any response arrives, so accountDetailObj is still null and only the
        // list title is set here; the header numbers fill in when onSuccess calls updateUI again.
        updateUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_title_right:
                intentActivity(P2PKeepAccountActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row comes from mDatas, the list handed to the adapter at construction.
        selectedItem = mDatas.get(position);
        switch (view.getId()) {
            case R.id.tv_wait_repay:
                showConfrimDialog();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The response is parsed once before the switch, and the loading dialog is dismissed after
        // it whichever mark arrived.
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(this, successStr);
        switch (mark) {
            case markAccountDetail:
                if (projectResponse != null && projectResponse.isState()) {
                    accountDetailObj = JSON.parseObject(projectResponse.getData(), AccountDetailObj.class);
                    if (accountDetailObj != null) {
                        // A null row list leaves the current rows in place, but the header is
                        // still refreshed from the new object.
                        if (accountDetailObj.getMapList() != null) {
                            mAdapter.getData().clear();
                            mAdapter.getData().addAll(accountDetailObj.getMapList());
                            mAdapter.notifyDataSetChanged();
                        }
                        updateUI();
                    }
                }
                break;
            case markConfrimRepay:
                if (projectResponse != null && projectResponse.isState()) {
                    // The row is updated in place to "02" and redrawn, without reloading the
                    // detail from the server.
                    selectedItem.setIncomeStatus("02");
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
        dismissLoadDialog();
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        CustomToast.showToast(this, errorStr);
    }

    private void httpDetailInfo() {
        String url = ApiUrl.url_account_get_repay_detail;
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("id", detailId);
        HttpClient.getInstance().reqHttpJsonEncrypt(this,
                HttpClient.RetrofitHttpMethod.POST, url, markAccountDetail, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpConfrimRepay() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // Concatenating with an empty string sends the id as a String whatever type getDetailId
        // returns.
        reqParams.put("detailId", "" + selectedItem.getDetailId());
        HttpClient.getInstance().reqHttpJsonEncrypt(this,
                HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_confrim_repay, markConfrimRepay, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Fills the header for the current repayType. For example, type 1 gives the pending title and
     * a label of platform name, project name and the pending-total text; type 2 gives the repaid
     * title and the platform name alone. Any other value, such as the default 0, gets the repaid
     * title and leaves the total label unchanged.
     */
    private void updateUI() {
        if (repayType == 1) {
            tv_list_title.setText("待收明细");
        } else {
            tv_list_title.setText("已还明细");
        }
        if (accountDetailObj != null) {
            if (repayType == 1) {
                tv_wait_receive_total.setText(accountDetailObj.getPlatName() + " " + accountDetailObj.getProjectName() + " 待收总额");
            } else if (repayType == 2) {
                tv_wait_receive_total.setText(accountDetailObj.getPlatName());
            }
            // The pending total is concatenated with an empty string to make it text, while the
            // other getters go to setText directly.
            tv_wait_receive_value.setText(accountDetailObj.getNotPayAll() + "");
            tv_annual_interest_rate_number.setText(accountDetailObj.getInvestRate() + "%");
            tv_capital_number.setText(accountDetailObj.getNotPayMoney());
            tv_interest_number.setText(accountDetailObj.getNotPayInterset());

            tv_duration_count.setText(accountDetailObj.getInvestMonth());
        }
    }

    /**
     * Held in a field so the anonymous listener below can dismiss the same dialog; each
     * showConfrimDialog call replaces it with a new instance.
     */
    ConfirmDialog confrimClearDialog;

    private void showConfrimDialog() {
        confrimClearDialog = new ConfirmDialog(this, "提示", "是否确定已还款", 1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
            }

            @Override
            public void doConfirm() {
                // Confirming closes the prompt, then shows the loading dialog before the request
                // so onSuccess or onError can dismiss it.
                confrimClearDialog.dismiss();
                showLoadDialog();
                httpConfrimRepay();

            }
        });
        confrimClearDialog.show();
    }

}

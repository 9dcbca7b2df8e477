/*
 * Loads one period of repayment rows from the server and shows them under a CalendarView with
 * their pending and received totals. The date picked in the calendar is kept in selectedDate.
 * httpCalendarList formats that date by mode and posts it, and the reply comes to onSuccess or
 * onError under markCalendarList; both refill mDatas, the totals and the empty view. A failed or
 * empty load leaves the empty view clickable to retry the same request.
 */
package com.syvonix.keepaccount.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.account.PaymentCalendarListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.RepayCalendarItem;
import com.syvonix.model.RepayCalendarList;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.CustomToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 还款日历: a month calendar above the totals and repayment rows of the chosen period. The mode
 * comes under ConstanceValue.KEY_DATA: INTENT_TYPE_REPAYMENT_CALENDAR_DAY lists the picked day,
 * anything else (month mode, also when no mode is given) lists the picked day's month. A row's
 * detail link opens P2PAccountDetailActivity as a to-be-received record.
 */
public class P2PPaymentCalendarActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, HttpCallBack {

    /**
     * Request mark; onSuccess handles only replies carrying it.
     */
    private static final int markCalendarList = 1001;

    private TextView tv_title;
    private TextView tv_not_paid;
    private TextView tv_has_paid;
    private TextView emptyView;
    private CalendarView calendarView;

    private List<RepayCalendarItem> mDatas;
    private PaymentCalendarListAdapter mAdapter;

    /**
     * Falls back to month mode when the intent has no KEY_DATA extra.
     */
    private int calendarType;
    /**
     * The picked date; the request sends it as yyyy-MM-dd (day mode) or yyyy-MM (month mode).
     */
    private Calendar selectedDate;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_p2p_payment_calendar);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        calendarType = getIntent().getIntExtra(ConstanceValue.KEY_DATA, ConstanceValue.INTENT_TYPE_REPAYMENT_CALENDAR_MONTH);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_not_paid = (TextView) findViewById(R.id.tv_calendar_not_paid);
        tv_has_paid = (TextView) findViewById(R.id.tv_calendar_has_paid);
        emptyView = (TextView) findViewById(R.id.tv_calendar_empty);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        RecyclerView rcv_list = (RecyclerView) findViewById(R.id.rcv_list);
        findViewById(R.id.iv_back).setOnClickListener(this);
        emptyView.setOnClickListener(this);

        tv_title.setText("还款日历");
        mDatas = new ArrayList<>();
        mAdapter = new PaymentCalendarListAdapter(this, R.layout.item_payment_calendar, mDatas);
        mAdapter.setOnItemChildClickListener(this);
        rcv_list.setLayoutManager(new LinearLayoutManager(this));
        rcv_list.setAdapter(mAdapter);

        // Starts at the current date, so the first request asks for today or for this month.
        selectedDate = Calendar.getInstance();
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Must be worked out before selectedDate.set, or the comparison would always see
                // the new month. Both month values count from 0, so they compare directly.
                boolean monthChanged = year != selectedDate.get(Calendar.YEAR) || month != selectedDate.get(Calendar.MONTH);
                selectedDate.set(year, month, dayOfMonth);
                // In month mode another day of the same month shows the same rows, so only a new
                // month is fetched.
                if (calendarType == ConstanceValue.INTENT_TYPE_REPAYMENT_CALENDAR_DAY || monthChanged) {
                    httpCalendarList();
                }
            }
        });
        // Shows 0.00 for both totals until the first reply.
        updateTotal(null);
        httpCalendarList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_calendar_empty:
                httpCalendarList();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.textView:
                Bundle bundle = new Bundle();
                // position indexes mDatas, the list the adapter was built on; type 1 is the
                // to-be-received case for the detail screen.
                bundle.putString("id", mDatas.get(position).getId());
                bundle.putInt("type", 1);
                intentActivity(P2PAccountDetailActivity.class, bundle);
                break;
        }
    }

    private void httpCalendarList() {
        // Day mode sends year-month-day and month mode only year-month, so every day of one month
        // gives the same month-mode request.
        String pattern = calendarType == ConstanceValue.INTENT_TYPE_REPAYMENT_CALENDAR_DAY ? "yyyy-MM-dd" : "yyyy-MM";
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("shouldIncomeTime", new SimpleDateFormat(pattern, Locale.CHINA).format(selectedDate.getTime()));
        // Disabled while a request is out, so taps on the empty view cannot start another;
        // showEmpty enables it again on every reply.
        emptyView.setEnabled(false);
        showLoadDialog();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_account_query_repay_plan_by_day, markCalendarList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void updateTotal(RepayCalendarList calendarList) {
        // A missing list or total shows as 0.00, so the labels never read null.
        String notPaid = calendarList == null || calendarList.getNotPaidAll() == null ? "0.00" : calendarList.getNotPaidAll();
        String hasPaid = calendarList == null || calendarList.getHasPaidAll() == null ? "0.00" : calendarList.getHasPaidAll();
        tv_not_paid.setText("待收 " + notPaid);
        tv_has_paid.setText("已收 " + hasPaid);
    }

    private void showEmpty(String text) {
        emptyView.setText(text);
        // The text is always set, but it shows only when no rows came back.
        emptyView.setVisibility(mDatas.size() == 0 ? View.VISIBLE : View.GONE);
        emptyView.setEnabled(true);
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        switch (mark) {
            case markCalendarList:
                ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
                // Cleared before parsing, so a failed reply never leaves the previous period's
                // rows on screen.
                mDatas.clear();
                if (response != null && response.isState()) {
                    RepayCalendarList calendarList = JSON.parseObject(response.getData(), RepayCalendarList.class);
                    // A reply with no mapList counts as an empty period: the totals still update
                    // and the plain empty text shows.
                    if (calendarList != null && calendarList.getMapList() != null) {
                        mDatas.addAll(calendarList.getMapList());
                    }
                    updateTotal(calendarList);
                    showEmpty(getString(R.string.fragHomeList_empty));
                } else {
                    updateTotal(null);
                    // With a response, the server message and a comma come before the retry
                    // prompt; without one, only the prompt shows.
                    showEmpty((response == null ? "" : response.getMsg() + ",") + getString(R.string.click_retry));
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        CustomToast.showToast(this, errorStr);
        // Other marks get only the toast; a failed calendar load also clears the rows and totals
        // and offers a retry with the error text.
        if (mark == markCalendarList) {
            mDatas.clear();
            updateTotal(null);
            showEmpty(errorStr + "," + getString(R.string.click_retry));
            mAdapter.notifyDataSetChanged();
        }
    }
}

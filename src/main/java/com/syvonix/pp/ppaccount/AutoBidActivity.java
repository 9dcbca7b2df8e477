/*
 * Loads, shows and submits a user's automatic-bidding settings through encrypted POST requests. On
 * start it wires the click listeners, reads the cached status under "STATUS_AUTO_BID" and queries
 * the server. The query reply fills the form through updateUI and copies the saved values into the
 * request fields. The checkbox switches between status "01" and "02" by resending those fields,
 * and the confirm button validates the form and submits with "01". Both requests answer through
 * onSuccess or onError, told apart by the mark codes, and currentOperation holds the status that
 * was sent until its reply arrives.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ldf.calendar.model.CalendarDate;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPAutoBidData;
import com.syvonix.model.RepayMethodItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.RepayMethodDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

public class AutoBidActivity extends BaseActivity implements HttpCallBack,View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_bid_fequency)
    TextView tv_bid_fequency;
    @BindView(R.id.tv_bid_project_type)
    TextView tv_bid_project_type;


    @BindView(R.id.et_bid_duration_start)
    EditText et_bid_duration_start;
    @BindView(R.id.et_bid_duration_end)
    EditText et_bid_duration_end;

    @BindView(R.id.tv_use_ticket)
    TextView tv_use_ticket;

    @BindView(R.id.et_invest_money)
    EditText et_invest_money;
    @BindView(R.id.tv_use_money)
    TextView tv_use_money;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.cb_auto_bid)
    CheckBox cb_auto_bid;
    @BindView(R.id.ll_auto_bid_param)
    LinearLayout ll_auto_bid_param;

    /**
     * The date view that the next date picked in showTimeSelector is written into; onClick sets it
     * just before the picker opens.
     */
    private TextView selectedTimeTV;
    private CalendarDate currentDate;
    private TimeSelector timeSelector;
    /**
     * Never assigned, so processLogic passes false and the parameter panel starts hidden until a
     * query reply or a checkbox tap shows it.
     */
    private boolean isOpenAutoBid;
    /**
     * 交易状态为（01-生效，02-终止）
     */
    private String currentOperation;
    /**
     * Last known status: "01" active, "02" stopped, or empty when nothing is saved. Kept in step
     * with the SharedPreferences key "STATUS_AUTO_BID".
     */
    private String enableStatus;
    /**
     * Id of the saved record, taken from the query reply in updateUI and sent with every submit;
     * null until a query succeeds.
     */
    private String autoInvestId;
    /**
     * These request fields are set from the server record in updateUI and overwritten from the
     * form on confirm. httpSetAutoBidData sends whatever they hold, so a checkbox toggle resends
     * the values last loaded or confirmed.
     */
    private String expireTimeBegin;
    private String expireTimeEnd;
    /**
     * Holds the two-digit code from the frequency view's tag, such as "02", not the label shown.
     */
    private String investRate;
    private String projectType;
    /**
     * 项目期限， 起始时间
     */
    private String projectCycleBegin;
    /**
     * 项目期限， 截止时间
     */
    private String projectCycleEnd;
    /**
     * 投资金额
     */
    private String investAmt;
    private String userCoupon;
    /**
     * Parsed query reply. Confirm creates one if none exists, but the request itself is built from
     * the separate string fields.
     */
    private PPAutoBidData autoBidData;


    /**
     * Passed with each request and handed back to onSuccess and onError to tell which call
     * replied.
     */
    private final int markSubmitAutoBidData = 1001;
    private final int markQueryAutoBidData = 1002;
    private boolean isSetAutoBid;

    @Override
    protected void loadViewLayout() {
        // The layout must be set before ButterKnife.bind, which finds the views in the window's
        // decor view.
        setContentView(R.layout.activity_auto_bid);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);
        tv_title.setText("自动投标");

        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);

        tv_bid_fequency.setOnClickListener(this);
        tv_bid_project_type.setOnClickListener(this);
        et_bid_duration_start.setOnClickListener(this);
        et_bid_duration_end.setOnClickListener(this);

        tv_use_ticket.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // Read up front so a checkbox tap before the query reply still has a status to act on.
        enableStatus = SharedPreferencesMgr.getString("STATUS_AUTO_BID","");
        updateParamLayout(isOpenAutoBid);
        // Each tap re-reads the cached status. Empty only reveals the form so the user can fill
        // and confirm it; "01" submits "02" to stop bidding; "02" submits "01" to resume, reusing
        // the fields last loaded or confirmed. The checkbox has already flipped when this runs,
        // and onSuccess or restoreAutoBidCheck settles its final state.
        cb_auto_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableStatus = SharedPreferencesMgr.getString("STATUS_AUTO_BID","");
                if(TextUtil. isEmpty(enableStatus)){
                    ll_auto_bid_param.setVisibility(View.VISIBLE);
                }
                else if("01".equals(enableStatus)){
                    showLoadDialog();
                    httpSetAutoBidData("02");
                }else if("02".equals(enableStatus)){
                    showLoadDialog();
                    httpSetAutoBidData("01");
                }
            }
        });

        // The reply overwrites the cached status, sets the checkbox and fills the form.
        httpQueryAutoBidData();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden panel takes no space in the layout.
     */
    private void updateParamLayout(boolean isAutoSet) {
        if(isAutoSet){
            ll_auto_bid_param.setVisibility(View.VISIBLE);
        }else {
            ll_auto_bid_param.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_phone:
                intentActivity(ModifyPhoneActivity.class);
                break;
            case R.id.rl_login_pwd:
                intentActivity(ModifyPhoneActivity.class);
                break;
            // Each date view records itself as the target, then opens the shared picker.
            case R.id.tv_start_time:
                selectedTimeTV = tv_start_time;
                showTimeSelector();
                break;
            case R.id.tv_end_time:
                selectedTimeTV = tv_end_time;
                showTimeSelector();
                break;
            // Each selector opens a list dialog; the chosen entry's name becomes the view's text
            // and its code becomes the view's tag.
            case R.id.tv_bid_fequency:
                showRepayMethodDailog(buildDialogData(R.array.auto_bid_frequency), tv_bid_fequency,"选择投标频率");
                break;
            case R.id.tv_bid_project_type:
                showRepayMethodDailog(buildDialogData(R.array.auto_bid_project_type), tv_bid_project_type,"选择项目类型");
                break;
            case R.id.tv_use_ticket:
                showRepayMethodDailog(buildDialogData(R.array.auto_bid_project_use_ticket), tv_use_ticket,"是否选择优惠券");
                break;
            case R.id.tv_confirm:
                // The three selector values come from view tags, which stay null until a dialog
                // choice or updateUI sets them.
                expireTimeBegin = tv_start_time.getText().toString();
                expireTimeEnd = tv_end_time.getText().toString();
                investRate = tv_bid_fequency.getTag() == null ? null : tv_bid_fequency.getTag().toString();
                projectType = tv_bid_project_type.getTag() == null ? null : tv_bid_project_type.getTag().toString();
                projectCycleBegin = et_bid_duration_start.getText().toString();
                projectCycleEnd = et_bid_duration_end.getText().toString();
                userCoupon = tv_use_ticket.getTag() != null ? tv_use_ticket.getTag().toString() : null;
                investAmt = et_invest_money.getText().toString();

                if(autoBidData == null){
                    autoBidData = new PPAutoBidData();
                }
                // The checks run in order, and only the first one that fails shows its message.
                if (TextUtils.isEmpty(expireTimeBegin)) {
                    CustomToast.showToast(this, "请选择开始时间");
                } else if (TextUtils.isEmpty(expireTimeEnd)) {
                    CustomToast.showToast(this, "请选择结束时间");
                } else if (TextUtils.isEmpty(investRate)) {
                    CustomToast.showToast(this, "请选择投标频率");
                } else if (TextUtils.isEmpty(projectType)) {
                    CustomToast.showToast(this, "请选择项目类型");
                } else if (TextUtils.isEmpty(projectCycleBegin)) {
                    CustomToast.showToast(this, "请输入起始区间");
                } else if (TextUtils.isEmpty(projectCycleEnd)) {
                    CustomToast.showToast(this, "请输入结束区间");
                }else if(!(Integer.parseInt(projectCycleBegin) >= 0 && Integer.parseInt(projectCycleBegin) <= 180)){
                    CustomToast.showToast(this, "起始区间要大于0，小于等于180");
                }else if(!(Integer.parseInt(projectCycleEnd) >= 0 && Integer.parseInt(projectCycleEnd) <= 180)){
                    CustomToast.showToast(this, "结束区间要大于0，小于等于180");
                }else if(! (Integer.parseInt(projectCycleEnd) >= Integer.parseInt(projectCycleBegin))){
                    CustomToast.showToast(this, "结束区间要大于等于起始区间");
                }
                else if (TextUtils.isEmpty(userCoupon)) {
                    CustomToast.showToast(this, "请选择是否使用优惠券");
                } else if (TextUtils.isEmpty(investAmt)) {
                    CustomToast.showToast(this, "请输入投资金额");
                } else {
                    // Only the status, dates and rate are copied into autoBidData. The request is
                    // built from the fields read above, and it is sent with "01", so confirming
                    // always turns bidding on.
                    autoBidData.setEnableStatus(enableStatus);
                    autoBidData.setExpireTimeBegin(expireTimeBegin);
                    autoBidData.setExpireTimeEnd(expireTimeEnd);
                    autoBidData.setInvestRate(investRate);
                    showLoadDialog();
                    httpSetAutoBidData("01");
                }

                break;
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // A reply that parses to null counts as a failure for both marks.
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr, false);
        boolean isSuccess = false;
        if (response !=null){
            isSuccess = response.isState();
        }
        switch (mark) {
            case markSubmitAutoBidData:
                if (isSuccess) {
                    CustomToast.showToast(this, "设置成功!");
                    isSetAutoBid = true;
                    // currentOperation holds the status most recently sent by httpSetAutoBidData.
                    // On success the local status, checkbox and panel follow that operation and
                    // are then cached. On failure the checkbox is set back to the known status.
                    if(currentOperation.equals("02")){
                        enableStatus = "02";
                        cb_auto_bid.setChecked(false);
                        ll_auto_bid_param.setVisibility(View.GONE);
                    }else if(currentOperation.equals("01")){
                        enableStatus = "01";
                        cb_auto_bid.setChecked(true);
                        ll_auto_bid_param.setVisibility(View.VISIBLE);
                    }
                    SharedPreferencesMgr.setString("STATUS_AUTO_BID",enableStatus);

                } else {
                    restoreAutoBidCheck();
                }
                break;

            case markQueryAutoBidData:
                if(isSuccess){
                    // A null parse result leaves the form and the cache as they were, but the
                    // panel is still set from the checkbox below.
                    autoBidData = JSON.parseObject(response.getData(), PPAutoBidData.class);
                    if(autoBidData != null){
                       enableStatus = autoBidData.getEnableStatus();
                       // Any status other than "01", including null, leaves the box unchecked.
                       if("01".equals(enableStatus)){
                           cb_auto_bid.setChecked(true);
                       }else {
                           cb_auto_bid.setChecked(false);
                       }
                        SharedPreferencesMgr.setString("STATUS_AUTO_BID",enableStatus);
                        updateUI();
                    }
                }else {
                    // A failed query is treated as no saved setting. Clearing the cache makes a
                    // later checkbox tap only reveal the form.
                    cb_auto_bid.setChecked(false);
                    SharedPreferencesMgr.setString("STATUS_AUTO_BID","");
                }
                // After either outcome, the panel shows only when the box ended up checked.
                updateParamLayout(cb_auto_bid.isChecked());
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Errors close the loading dialog; the status and cache are left as they were, and a
        // failed submit sets the checkbox back to the known status.
        dismissLoadDialog();
        if (mark == markSubmitAutoBidData) {
            restoreAutoBidCheck();
        }
    }

    /**
     * With an empty status the checkbox stays as the user left it; otherwise it is checked only
     * for "01". For example, with status "02", a tap checks the box, and a failed submit unchecks
     * it again.
     */
    private void restoreAutoBidCheck() {
        if (!TextUtils.isEmpty(enableStatus)) {
            cb_auto_bid.setChecked("01".equals(enableStatus));
        }
    }

    /**
     * 查询自动投标设置
     */
    private void httpQueryAutoBidData() {
        // The query adds no parameters of its own; the reply reaches onSuccess or onError with
        // markQueryAutoBidData.
        Map<String, Object> reqParams = new HashMap<>();
        String url = ApiUrl.url_account_query_auto_set;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                url, markQueryAutoBidData, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 交易状态为（01-生效，02-终止）
     */
    private void httpSetAutoBidData(String enableStatus ) {
        // Stored before sending so onSuccess knows which status to apply. The parameter hides the
        // field of the same name, so the field enableStatus changes only when the reply arrives.
        currentOperation = enableStatus;
        Map<String, Object> reqParams = new HashMap<>();
        // All ten values come from fields, nulls included, as last loaded or confirmed.
        reqParams.put("autoInvestId",autoInvestId);
        reqParams.put("enableStatus",enableStatus);
        reqParams.put("expireTimeBegin",expireTimeBegin);
        reqParams.put("expireTimeEnd",expireTimeEnd);
        reqParams.put("investRate",investRate);
        reqParams.put("projectType",projectType);
        reqParams.put("projectCycleBegin",projectCycleBegin);
        reqParams.put("projectCycleEnd",projectCycleEnd);
        reqParams.put("investAmt",investAmt);
        reqParams.put("userCoupon",userCoupon);
        String url = ApiUrl.url_account_set_auto_set;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                url, markSubmitAutoBidData, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }


    /**
     * Codes are one-based and padded to two digits: the third entry gets "03" and the tenth gets
     * "10". updateUI maps a code back to the entry at index code - 1.
     */
    private List<RepayMethodItem> buildDialogData(int arrayResId){
        List<String> list = Arrays.asList(ResUtil.getResStringArray(this, arrayResId));
        List<RepayMethodItem> datas = new ArrayList<>();
        if(list != null){
            for (int i = 1; i <= list.size(); i++) {
                String name = list.get(i - 1);
                RepayMethodItem item = new RepayMethodItem();
                if(i < 10){
                    item.setType("0" + i);
                }else {
                    item.setType("" + i);
                }
                item.setName(name);
                datas.add(item);
            }
        }
        return datas;
    }

    /**
     * Kept so that a tap while a dialog is open is ignored rather than opening a second one.
     */
    RepayMethodDialog repayMethodDialog;
    private void showRepayMethodDailog(final List<RepayMethodItem> datas,final View outerView,String title){
        if(repayMethodDialog == null || !repayMethodDialog.isShowing()){
            repayMethodDialog = new RepayMethodDialog(this,datas,title);
            repayMethodDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked row's tag is its zero-based index. For example, index 1 puts the
                    // second entry's name in the text and "02" in the tag, which confirm then
                    // reads.
                    int currentIndex = Integer.parseInt(view.getTag().toString());
                    ((TextView) outerView).setText(datas.get(currentIndex).getName());
                    outerView.setTag(datas.get(currentIndex).getType());
                    repayMethodDialog.dismiss();
                    LogUtil.d("cpt_outerView = " + outerView.getTag().toString());
                }
            });
            repayMethodDialog.show();
        }
    }

    /**
     * 时间选择器
     */
    private void showTimeSelector() {
        // The picker opens on today's date, built as year-month-day from CalendarDate.
        currentDate = new CalendarDate();
        //时间选择器
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked value is converted from the year-month-day-hour-minute format to
                // year-month-day before display. That text is what confirm sends as a time.
                String s = DateUtils.convertDate(time,
                        DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE,
                        DateUtils.FORMAT_YEAR_MONTH_DAY);

                selectedTimeTV.setText(s);
            }
        }, "1980-01-30 00:00", "2058-12-31 00:00",
                currentDate.getYear() + "-" + currentDate.getMonth() + "-" + currentDate.getDay(),"");
        timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        timeSelector.setTitle("选择生日");
        timeSelector.show();

    }

    /**
     * 赋值
     */
    private void updateUI() {
        // Each selector code selects the label at index code - 1. For example, an investRate of
        // "02" shows the second entry of auto_bid_frequency, and the tag keeps "02" so a later
        // confirm resends it unchanged.
        if(autoBidData != null){
            tv_start_time.setText(autoBidData.getExpireTimeBegin());
            tv_end_time.setText(autoBidData.getExpireTimeEnd());

            et_invest_money.setText(autoBidData.getInvestAmt());

            if(!TextUtil.isEmpty(autoBidData.getInvestRate())){
                int investRete = Integer.parseInt(autoBidData.getInvestRate());
                List<String> investReateList = Arrays.asList(ResUtil.getResStringArray(this, R.array.auto_bid_frequency));
                tv_bid_fequency.setText(investReateList.get(investRete - 1));
                tv_bid_fequency.setTag(autoBidData.getInvestRate());

            }

            if(!TextUtil.isEmpty(autoBidData.getProjectType())){
                int projectType = Integer.parseInt(autoBidData.getProjectType());
                List<String> projectTypeList = Arrays.asList(ResUtil.getResStringArray(this, R.array.auto_bid_project_type));
                tv_bid_project_type.setText(projectTypeList.get(projectType - 1));
                tv_bid_project_type.setTag(autoBidData.getProjectType());

            }
            if(!TextUtil.isEmpty(autoBidData.getProjectCycleBegin())){
                et_bid_duration_start.setText(autoBidData.getProjectCycleBegin());
            }
            if(!TextUtil.isEmpty(autoBidData.getProjectCycleEnd())){
                et_bid_duration_end.setText(autoBidData.getProjectCycleEnd());

            }
            if(!TextUtil.isEmpty(autoBidData.getUserCoupon())){
                int position = Integer.parseInt(autoBidData.getUserCoupon());
                List<String> investReateList = Arrays.asList(ResUtil.getResStringArray(this, R.array.auto_bid_project_use_ticket));
                tv_use_ticket.setText(investReateList.get(position - 1));
                tv_use_ticket.setTag(autoBidData.getUserCoupon());

            }

            // Copied into the request fields so that a checkbox toggle resends the stored
            // settings, including the record id.
            autoInvestId = autoBidData.getId();
            expireTimeBegin = autoBidData.getExpireTimeBegin();
            expireTimeEnd = autoBidData.getExpireTimeEnd();
            investRate = autoBidData.getInvestRate();
            projectType = autoBidData.getProjectType();
            projectCycleBegin = autoBidData.getProjectCycleBegin();
            projectCycleEnd = autoBidData.getProjectCycleEnd();
            investAmt = autoBidData.getInvestAmt();
            userCoupon = autoBidData.getUserCoupon();

        }
    }
}

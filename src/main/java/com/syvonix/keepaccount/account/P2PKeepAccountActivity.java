/*
 * Collects one investment record in a form and posts it to the server. The repayment method is
 * picked in a RepayMethodDialog from two fixed options, and the investment date is picked in a
 * TimeSelector. The title-bar finish button runs validateData, which copies every field into
 * string members and checks them in a fixed order. Only when that passes does httpWriteAccount
 * post those members, so the two must run in that order. One onClick serves the title bar, the
 * field taps and the dialog's confirm button, because the activity is registered as the dialog's
 * listener. A radio group toggles between two form sections.
 */
package com.syvonix.keepaccount.account;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ldf.calendar.model.CalendarDate;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.RepayMethodItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.RepayMethodDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;

public class P2PKeepAccountActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    //平台名称
    @BindView(R.id.et_grade_platform)
    EditText et_grade_platform;
    //标的名称
    @BindView(R.id.et_subject_name)
    EditText et_subject_name;
    //投资金额
    @BindView(R.id.et_grade_ammount)
    EditText et_grade_ammount;
    //年化利率
    @BindView(R.id.et_annual_interest_rate)
    EditText et_annual_interest_rate;
    //还款方式
    @BindView(R.id.tv_repay_method)
    TextView tv_repay_method;
    //投资期限
    @BindView(R.id.et_invest_duration)
    EditText et_invest_duration;
    //固定还款日
    @BindView(R.id.et_fixed_repayment_day)
    EditText et_fixed_repayment_day;
    //投资日期
    @BindView(R.id.tv_subject_date)
    TextView tv_subject_date;
    //备注
    @BindView(R.id.et_invest_note)
    EditText et_invest_note;

    @BindView(R.id.ll_p2p_plaform)
    LinearLayout ll_p2p_plaform;
    @BindView(R.id.ll_p2p_duration)
    LinearLayout ll_p2p_duration;

    @BindView(R.id.rg_switch_function)
    RadioGroup rg_switch_function;

    RepayMethodDialog repayMethodDialog;

    private List<RepayMethodItem> repayMethodItems;

    /**
     * The repayment option last confirmed in the dialog; validateData reads its type code, and it
     * stays null until a choice is made.
     */
    private RepayMethodItem selectedItem;

    private CalendarDate currentDate;

    private TimeSelector timeSelector;

    /**
     * Identifies the save request when its response comes back to onSuccess.
     */
    private final int mark_write_account = 1001;
    /**
     * validateData fills these form values and httpWriteAccount sends them, so they hold whatever
     * the last validation read.
     */
    String platName; //平台名称
    String projectName;//标的名称
    String investTime;//投资时间
    String rpmtType;//还款方式
    String investMoney;//投资金额
    String investMonth;//投资期限
    String investRate;//年化利率
    String rpmtDate;//固定还款日

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_p2p_keep_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText(ResUtil.getResString(this, R.string.keep_one_account));

        tv_title_right.setText(ResUtil.getResString(this, R.string.finish));
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setOnClickListener(this);


        iv_back.setOnClickListener(this);

        tv_repay_method.setOnClickListener(this);
        tv_subject_date.setOnClickListener(this);

        buildRepayMethodList();

        // Each button shows its own section and hides the other; any other checked id leaves both
        // sections as they are.
        rg_switch_function.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_p2p_platform:
                        ll_p2p_plaform.setVisibility(View.VISIBLE);
                        ll_p2p_duration.setVisibility(View.GONE);
                        break;
                    case R.id.rb_p2p_live_duration:
                        ll_p2p_plaform.setVisibility(View.GONE);
                        ll_p2p_duration.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_repay_method:
                showRepayMethodDailog(repayMethodItems);
                break;
            case R.id.tv_subject_date:
                showTimeSelector();
                break;
            // The confirm button's tag is parsed as an index into repayMethodItems. A view with no
            // tag keeps the previous choice and leaves the dialog open.
            case R.id.tv_confirm_gift:
                if (v.getTag() != null) {
                    int position = Integer.parseInt(v.getTag().toString());
                    selectedItem = repayMethodItems.get(position);
                    if (selectedItem != null) {
                        tv_repay_method.setText(selectedItem.getName());
                    }
                    repayMethodDialog.dismiss();
                }
                break;
            case R.id.tv_title_right:
                if (validateData()) {
                    showLoadDialog();
                    httpWriteAccount();
                }
            default:
                break;
        }
    }

    /**
     * Builds the fixed list of two options, none preselected; the type codes "01" and "02" are
     * what is sent as rpmtType.
     */
    private void buildRepayMethodList() {
        repayMethodItems = new ArrayList<>();
        RepayMethodItem item01 = new RepayMethodItem();
        item01.setSelected(false);
        item01.setType("01");
        item01.setName("等额本息");

        RepayMethodItem item02 = new RepayMethodItem();
        item02.setSelected(false);
        item02.setType("02");
        item02.setName("按月付息，到期还本");

        repayMethodItems.add(item01);
        repayMethodItems.add(item02);

    }

    /**
     * Checks the fields in order and stops at the first failure, showing its message. For example,
     * a duration of "400" passes the empty check, then fails the 360-month limit. A repayment day
     * of "0" fails the 1 to 31 range. Empty strings are caught before each Integer.parseInt call.
     * It returns true only when every check passes.
     */
    private boolean validateData() {
        boolean isValidate = false;
        platName = et_grade_platform.getText().toString();
        projectName = et_subject_name.getText().toString();
        investMoney = et_grade_ammount.getText().toString();
        investRate = et_annual_interest_rate.getText().toString();
        // Without a confirmed choice, rpmtType keeps its previous value, which is null on the
        // first attempt, so the missing-method message is shown.
        if (selectedItem != null) {
            rpmtType = selectedItem.getType();
        }
        investMonth = et_invest_duration.getText().toString();
        rpmtDate = et_fixed_repayment_day.getText().toString();

        // The date is taken from the label that the TimeSelector handler writes into.
        investTime = tv_subject_date.getText().toString();

        if (TextUtils.isEmpty(platName)) {
            CustomToast.showToast(this, "平台名称不能为空!");
        } else if (TextUtils.isEmpty(projectName)) {
            CustomToast.showToast(this, "标的名称不能为空!");
        } else if (TextUtils.isEmpty(investMoney)) {
            CustomToast.showToast(this, "投资金额不能为空!");
        } else if (TextUtils.isEmpty(investRate)) {
            CustomToast.showToast(this, "年化利率不能为空!");
        } else if (TextUtils.isEmpty(rpmtType)) {
            CustomToast.showToast(this, "没有选择还款方式!");
        } else if (TextUtils.isEmpty(investMonth)) {
            CustomToast.showToast(this, "投资期限不能为空!");
        } else if (Integer.parseInt(investMonth) > 360) {
            CustomToast.showToast(this, "投资期限不能超过30年!");
        } else if (TextUtils.isEmpty(rpmtDate)) {
            CustomToast.showToast(this, "固定还款日不能为空!");
        } else if (Integer.parseInt(rpmtDate) < 1 || Integer.parseInt(rpmtDate) > 31 ) {
            CustomToast.showToast(this, "固定还款日超过范围1-31!");
        } else if (TextUtils.isEmpty(investTime)) {
            CustomToast.showToast(this, "投资时间不能为空!");
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    private void showRepayMethodDailog(List<RepayMethodItem> repayMethodItems) {
        if (null != repayMethodItems) {
            // A new dialog is built only when none exists or the current one is not showing, so
            // repeated taps do not stack dialogs.
            if (repayMethodDialog == null || (repayMethodDialog != null && !repayMethodDialog.isShowing())) {
                repayMethodDialog = new RepayMethodDialog(this, repayMethodItems);
                repayMethodDialog.setOnClickListener(this);
                repayMethodDialog.show();
            }
        }
    }

    private void showTimeSelector() {
        currentDate = new CalendarDate();
        // The picker opens at today's date, built as year-month-day from CalendarDate without zero
        // padding. The chosen time is converted from year-month-day-hour-minute to year-month-day
        // before being shown.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                String timeStr = DateUtils.convertDate(time, DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE, DateUtils.FORMAT_YEAR_MONTH_DAY);
                tv_subject_date.setText(timeStr);
            }
        }, "2000-01-30 00:00", "2058-12-31 00:00", currentDate.getYear() + "-" + currentDate.getMonth() + "-" + currentDate.getDay(), "");
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setTitle("选择投资日期");
        timeSelector.show();
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(this, successStr);
        switch (mark) {
            case mark_write_account:
                // On success, the server message is shown and the form closes; otherwise the form
                // stays open with its input.
                if (projectResponse.isState()) {
                    CustomToast.showToast(this, projectResponse.getMsg());
                    finishMine();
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

    public void httpWriteAccount() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("platName", platName);
        reqParams.put("projectName", projectName);
        reqParams.put("investMoney", investMoney);
        reqParams.put("investRate", investRate);
        reqParams.put("rpmtType", rpmtType);
        reqParams.put("investMonth", investMonth);
        reqParams.put("rpmtDate", rpmtDate);
        reqParams.put("investTime", investTime);
        // The request is sent with auth info only when the stored "login" flag is true, and with
        // the normal mode otherwise.
        HttpClient.Incoming incoming = HttpClient.Incoming.NORMAL;
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            incoming = HttpClient.Incoming.AUTHINFO;
        }
        HttpClient.getInstance().reqHttpJsonEncrypt(this,
                HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_write_account, mark_write_account, reqParams, incoming, this);
    }
}

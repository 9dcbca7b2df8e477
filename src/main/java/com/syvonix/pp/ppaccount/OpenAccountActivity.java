/*
 * Screen for opening an account by binding a bank card. On creation it requests the bank list and
 * asks the server whether an account is already open, and on every resume it checks real-name
 * status and prefills name, ID and phone. Province, city and bank are picked in dialog fragments
 * that report back through updateTab and updateBank. The send-code button requests an SMS code and
 * keeps the returned mchntssn, and submit sends that mchntssn with the card, password and code.
 * Every reply arrives in onSuccess and is routed by the mark sent with its request; if an account
 * already exists, the form is locked and unbinding is offered instead.
 */
package com.syvonix.pp.ppaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syvonix.adapter.ppaccount.SelectBankListViewAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.BankListItem;
import com.syvonix.model.JDArea;
import com.syvonix.model.PPFlagData;
import com.syvonix.model.PPOpenAccountInfoData;
import com.syvonix.model.PPRealnameCerficateData;
import com.syvonix.model.UserAddress;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DialogUtil;
import com.syvonix.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Passes itself as the HttpCallBack on every request, so all replies come back to onSuccess or
 * onError tagged with that request's mark; it is also the callback target for both selection
 * dialogs.
 */
public class OpenAccountActivity extends BaseActivity implements HttpCallBack, View.OnClickListener, SelectAddressDialogFragment.ISelectAddressCallBack,SelectBankDialogFragment.ISelectBankCallBack {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_select_branch_bank)
    TextView tv_select_branch_bank;
    @BindView(R.id.tv_select_province)
    TextView tv_select_province;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_bank_account)
    EditText et_bank_account;
    @BindView(R.id.et_pay_pwd)
    EditText et_pay_pwd;
    @BindView(R.id.et_send_sms)
    EditText et_send_sms;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.rl_trade_pwd)
    RelativeLayout rl_trade_pwd;
    @BindView(R.id.rl_send_sms)
    RelativeLayout rl_send_sms;

    /**
     * Address dialog currently shown; updateTab dismisses it, so updateTab relies on
     * popAddressWindow having set it first.
     */
    private SelectAddressDialogFragment dialogFragment;
    private SelectBankDialogFragment bankDialogFragment;
    /**
     * A new timer is created on each successful code send and cancelled in onDestroy so that no
     * tick touches views after the screen is gone.
     */
    private TimeCount timeCount;
    private String bankAccount;
    private String phone;
    private String name;
    private String idcard;
    private String tradePwd;
    private String sms;
    /**
     * Value taken from the send-code reply and forwarded unchanged in the bind request; it stays
     * null until a send succeeds.
     */
    private String mchntssn;
    private BankListItem bankItem;
    private UserAddress userAddress;
    private JDArea provinceArea;
    private JDArea cityArea;
    /**
     * Text view that receives the address result; it is set together with selectType just before
     * popAddressWindow.
     */
    private TextView selectedTv;
    /**
     * Countdown length in milliseconds: 60000 with a 1000 ms interval shows about 60 seconds
     * counting down one per tick.
     */
    final int COUT_DOWN_TIME = 60000;
    /**
     * 1 means province and 2 means city; it is passed to the address dialog as "type" and read
     * again in updateTab to decide which level was picked.
     */
    private int selectType = 1;
    private PPRealnameCerficateData realnameCerficateData;
    private boolean isOpenAccount = false;
    private PPOpenAccountInfoData accountInfoData;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_open_account);
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);
        tv_title.setText("开户申请");
        tv_select_branch_bank.setOnClickListener(this);
        tv_select_province.setOnClickListener(this);
        tv_select_city.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        // Starts as an empty list so bankList is not null before the bank list reply replaces it.
        bankList = new ArrayList<>();
        // Both requests are sent at once; their replies are told apart by mark in onSuccess, not
        // by the order in which they arrive.
        httpBankList();
        httpIsOpenAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from the real-name screen checks the status again
        // and refills the fields.
        httpIsRealname();
    }

    @Override
    protected void onDestroy() {
        if(timeCount != null){
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private List<BankListItem> bankList;
    /**
     * Each request passes one of these marks, and onSuccess switches on it to pick the handler;
     * REQUEST_CODE_REAL_NAME is only the request code for launching the real-name screen.
     */
    private final int markFYBankList = 1001;
    private final int markFYBranchBankList = 1002;
    private final int markIsRealnameList = 1003;
    private final int markOpenAccount = 1004;
    private final int mark_is_open_account = 1005;
    private final int mark_get_open_account_info = 1006;
    private final int mark_send_open_account_sms = 1007;
    private final int mark_unbind_bank = 1008;
    private final int REQUEST_CODE_REAL_NAME = 2001;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_select_province:
                selectedTv = tv_select_province;
                selectType = 1;
                popAddressWindow();
                break;
            case R.id.tv_select_city:
                // City needs a province first, because the city dialog is given provinceArea to
                // list its cities.
                if(provinceArea == null){
                    CustomToast.showToast(this,"请先选择开户行所在省!");
                }else{
                    selectedTv = tv_select_city;
                    selectType = 2;
                    popAddressWindow();
                }
                break;
            case R.id.tv_select_branch_bank:
                popBankWindow();
                break;
            case R.id.tv_send_code:
                bankAccount = et_bank_account.getText().toString();
                if(TextUtil.isEmpty(bankAccount)){
                    CustomToast.showToast(this,"请先输入银行账号!");
                    break;
                }
                // Accepts 16 to 19 characters inclusive: a 15-digit number is rejected and a
                // 19-digit one is sent.
                if(bankAccount.length()<16 || bankAccount.length()>19){
                    CustomToast.showToast(this,"请先输入正确的银行账号!");
                }else{
                    // The loading dialog is closed again by onSuccess or onError.
                    showLoadDialog();
                    httpOpenAccountSMS();
                }
                break;
            case R.id.tv_submit:
                // All fields are read first and then checked in a fixed order; the first failing
                // check shows its toast and nothing is sent. selectBankCode stays "" until
                // updateBank stores a bank with type 0 or 2.
                name = et_name.getText().toString();
                phone = et_phone.getText().toString();
                idcard = et_id_card.getText().toString();
                bankAccount = et_bank_account.getText().toString();
                tradePwd = et_pay_pwd.getText().toString();
                sms = et_send_sms.getText().toString();
                if(TextUtil.isEmpty(name)){
                    CustomToast.showToast(this,"请先输入姓名!");
                }else if(TextUtil.isEmpty(idcard)){
                    CustomToast.showToast(this,"请先输入身份证号!");
                }else if(TextUtil.isEmpty(phone)){
                    CustomToast.showToast(this,"请先输入手机号!");
                }else if(TextUtil.isEmpty(selectBankCode)){
                    CustomToast.showToast(this,"请先选择开户行!");
                }else if(TextUtil.isEmpty(bankAccount)){
                    CustomToast.showToast(this,"请先输入银行账号!");
                }else if(bankAccount.length()<16 || bankAccount.length()>19){
                    CustomToast.showToast(this,"请先输入正确的银行账号!");
                }else if(TextUtil.isEmpty(tradePwd)){
                    CustomToast.showToast(this,"请先输入交易密码!");
                }else if(TextUtil.isEmpty(sms)){
                    CustomToast.showToast(this,"请先输入验证码!");
                }else{
                    showLoadDialog();
                    httpBindBankCard();
                }
                break;
            case R.id.tv_title_right:
                // Type 2 makes the confirm button send the unbind request.
                showConfrimDialog(2,"您确定解绑银行卡?");
                break;
        }
    }

    /**
     * Countdown shown on showTxt, which must be set before start because onTick and onFinish write
     * to it. The view is unclickable while counting, which blocks repeat code requests, and
     * onFinish restores the original label and clickability.
     */
    private class TimeCount extends CountDownTimer {

        private TextView showTxt;
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 45000 ms left shows "45秒".
            showTxt.setText(millisUntilFinished / 1000 + "秒");
            showTxt.setClickable(false);
        }

        @Override
        public void onFinish() {
            showTxt.setText(getResources().getString(R.string.UIRegist_str01));
            showTxt.setClickable(true);
        }

        public TextView getShowTxt() {
            return showTxt;
        }

        public void setShowTxt(TextView showTxt) {
            this.showTxt = showTxt;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The loading dialog is closed for every reply, whatever its mark.
        dismissLoadDialog();
        // isSuccess stays false when the reply cannot be parsed into a ProjectResponse.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this,successStr,false);
        boolean isSuccess = false;
        if(response != null){
            isSuccess = response.isState();
        }
        switch (mark){
            case markFYBankList:
                if (isSuccess){
                    // The list is replaced only on success; otherwise the empty list from
                    // processLogic remains.
                    bankList = JSON.parseArray(response.getData(),BankListItem.class);
                }
                break;
            case markIsRealnameList:
                // Parsed without checking isSuccess. A true flag fills the form from the server;
                // otherwise a type 1 prompt offers verification, and cancelling it closes this
                // screen.
                realnameCerficateData = JSON.parseObject(response.getData(),PPRealnameCerficateData.class);
                if(realnameCerficateData != null){
                    if(realnameCerficateData.isFlag()){
                        et_phone.setText(realnameCerficateData.getUserPhone());
                        et_id_card.setText(realnameCerficateData.getIdCard());
                        et_name.setText(realnameCerficateData.getRealName());
                    }else{
                        showConfrimDialog(1,"您还未完成实名认证，是否前往认证?");
                    }
                }
                break;
            case markOpenAccount:
                if(isSuccess){
                    CustomToast.showToast(this,"开户成功!");
                    finishMine();
                }else{
                    if(response != null){
                        CustomToast.showToast(this,response.getMsg());
                    }
                }
                break;
            case mark_is_open_account:
                if(isSuccess){
                    PPFlagData flagData = JSON.parseObject(response.getData(),PPFlagData.class);
                    // Only a true flag triggers the account info request; a false flag leaves the
                    // form editable for a new application.
                    if(flagData.isFlag()){
                        isOpenAccount = flagData.isFlag();
                        httpGetOpenAccountInfo();
                    }
                }
                break;
            case mark_get_open_account_info:
                if(isSuccess){
                    accountInfoData = JSON.parseObject(response.getData(),PPOpenAccountInfoData.class);
                    if(accountInfoData != null){
                        // An existing account locks every bank field, shows the saved province,
                        // city, bank and card, masks the password, disables submit under a success
                        // label and shows the unbind action in the title bar.
                        tv_select_province.setEnabled(false);
                        tv_select_branch_bank.setEnabled(false);
                        tv_select_city.setEnabled(false);
                        et_pay_pwd.setEnabled(false);
                        et_bank_account.setEnabled(false);
                        et_send_sms.setEnabled(false);
                        tv_send_code.setEnabled(false);
                        tv_select_province.setText(accountInfoData.getProvinceName());
                        tv_select_city.setText(accountInfoData.getCityName());
                        tv_select_branch_bank.setText(accountInfoData.getBankName());
                        et_bank_account.setText(accountInfoData.getBankCardNo());
                        et_pay_pwd.setText("******");

                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setEnabled(false);
                        tv_submit.setText("已开户成功");
                        tv_title_right.setVisibility(View.VISIBLE);
                        tv_title_right.setText("解绑");
                        rl_send_sms.setVisibility(View.GONE);
                        rl_trade_pwd.setVisibility(View.GONE);
                    }
                }
                break;
            case mark_send_open_account_sms:
                if(isSuccess){
                    // mchntssn is read from the raw reply as a map rather than from its data
                    // field, and the countdown starts only if that map could be parsed.
                    Map<String ,String> jsonMap = AnalyzeRespons.jsonMap(this,successStr);
                    if (jsonMap != null){
                        mchntssn = jsonMap.get("mchntssn");
                        // The countdown is attached to the send-code button, so it stays
                        // unclickable until onFinish.
                        timeCount = new TimeCount(COUT_DOWN_TIME, 1000);
                        timeCount.setShowTxt(tv_send_code);   //倒计时显示位置
                        timeCount.start();//计时器开始
                    }
                }else{
                    if(response != null){
                        CustomToast.showToast(this,response.getMsg());
                    }
                }
                break;
            case mark_unbind_bank:
                if(isSuccess){
                    CustomToast.showToast(this,"解绑成功!");
                    // After unbinding, the screen closes instead of resetting the form.
                    finishMine();
                }else{
                    if(response != null){
                        CustomToast.showToast(this,response.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Failures only close the loading dialog; no message is shown, and the screen keeps its
        // current state.
        dismissLoadDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void httpBankList(){
        Map<String, Object> reqParams = new HashMap<>();
        String url = ApiUrl.url_account_fuyou_bank_list;
        // Empty parameters; the reply is handled under markFYBankList.
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,url, markFYBankList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpBranchBankList(){
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("cityCode","01");
        reqParams.put("bankCode","01");
        String url = ApiUrl.url_account_fuyou_branch_bank_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,url, markFYBranchBankList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpBindBankCard(){
        Map<String, Object> reqParams = new HashMap<>();
        // bankId carries the code stored by updateBank, and mchntssn ties this request to the SMS
        // code sent earlier.
        reqParams.put("bankId",selectBankCode);
        reqParams.put("cardNo",bankAccount);
        reqParams.put("tradePassword",tradePwd);
        reqParams.put("msgCode",sms);
        reqParams.put("mchntssn",mchntssn);
        String url = ApiUrl.url_account_fuyou_bind_bank;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,url, markOpenAccount, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 判断是否实名认证
     */
    private void httpIsRealname(){
        Map<String, Object> reqParams = new HashMap<>();
        String url = ApiUrl.url_account_is_real_name;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,url, markIsRealnameList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 是否开户
     */
    private void httpIsOpenAccount(){
        Map<String, Object> map = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_is_open_account, mark_is_open_account, map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 获取开户信息
     */
    private void httpGetOpenAccountInfo(){
        Map<String, Object> map = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_open_account_info, mark_get_open_account_info, map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 发送开户验证码
     */
    private void httpOpenAccountSMS(){
        Map<String, Object> map = new HashMap<>();
        // Reads the card number again from the field, which is the value onClick has just
        // length-checked.
        map.put("cardNo",et_bank_account.getText().toString());
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_open_account_smsCode, mark_send_open_account_sms, map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 解绑银行卡
     */
    private void httpUnbindBankCard(){
        Map<String, Object> map = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_fuyou_unbind_bank, mark_unbind_bank, map, HttpClient.Incoming.AUTHINFO, this);
    }

    private void initBankDialog(int type){
        DialogUtil.getInstance().init(this);
        View bankSelectDialogView = View.inflate(this,R.layout.dialog_show_bank_select,null);
        TextView hintMessageTv = (TextView)bankSelectDialogView.findViewById(R.id.hint_dialog_message_tv);
        ImageView iv_close = (ImageView)bankSelectDialogView.findViewById(R.id.iv_close);
        ListView lv_bank = (ListView)bankSelectDialogView.findViewById(R.id.lv_bank);
        SelectBankListViewAdapter bankListViewAdapter = new SelectBankListViewAdapter(this,bankList);
        lv_bank.setAdapter(bankListViewAdapter);
        lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectBankCode = bankList.get(position).getBankCode();

                DialogUtil.closeMyDialogView();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.closeMyDialogView();
            }
        });
        DialogUtil.showMyDialogView(bankSelectDialogView,null,true);
    }

    private void popBankWindow(){
        // The bank dialog receives cityArea as "obj", which is null if no city has been picked
        // yet; its choice returns through updateBank.
        bankItem = new BankListItem();
        bankDialogFragment = new SelectBankDialogFragment();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putSerializable("obj",cityArea);
        bankDialogFragment.setArguments(dialogBundle);
        bankDialogFragment.setiUpdateTab(this);
        bankDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void popAddressWindow(){
        // A fresh UserAddress is made for each dialog, so the text written by updateTab only holds
        // the level just chosen.
        userAddress = new UserAddress();
        dialogFragment = new SelectAddressDialogFragment();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("type", selectType);
        if(selectType==2){
            // Only the city dialog gets the chosen province, under the key "area".
            dialogBundle.putSerializable("area",provinceArea);
        }
        dialogFragment.setArguments(dialogBundle);
        dialogFragment.setiUpdateTab(this);
        dialogFragment.show(getSupportFragmentManager(), "");
    }


    @Override
    public void updateTab(int type, JDArea area) {
        if(area != null){
            if(selectType == 1){
                userAddress.setProvinceId(area.getId());
                userAddress.setProvinceName(area.getAreaname());
                dialogFragment.dismiss();
                selectedTv.setText(userAddress.getFullAddress());
                // Storing provinceArea here is what lets onClick open the city dialog.
                provinceArea = area;
                updateInfoAddress();
            }else if(selectType==2){
                userAddress.setCityId(area.getId());
                userAddress.setCityName(area.getAreaname());
                dialogFragment.dismiss();
                selectedTv.setText(userAddress.getFullAddress());
                cityArea = area;
                updateInfoAddress();
            }
        }else{
            dialogFragment.dismiss();
            selectedTv.setText(userAddress.getFullAddress());
            updateInfoAddress();
        }
    }

    private String selectBankCode = "";
    private String selectBranchCode = "";
    @Override
    public void updateBank(int type, BankListItem area) {
        switch (type){
            case 0:
                selectBankCode = area.getBankCode();
                break;
            case 1:
                selectBranchCode = area.getBankCode();
                tv_select_branch_bank.setText(area.getBankName());
                bankDialogFragment.dismiss();
                break;
            case 2:
                selectBankCode = area.getBankCode();
                tv_select_branch_bank.setText(area.getBankName());
                bankDialogFragment.dismiss();
                break;
        }
    }

    private void updateInfoAddress(){
        if(selectedTv == tv_select_province){
        }else if(selectedTv == tv_select_city){

        }
    }

    private void showConfrimDialog(int type,String msg){
        // Assigned to the field before the listener is attached, so the listener can dismiss this
        // dialog through it.
        confrimClearDialog = new ConfirmDialog(this, "提示",msg, 1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
                // For the real-name prompt (type 1), cancelling also closes this screen, since
                // opening an account needs verification.
                if(type == 1){
                    finishMine();
                }
            }
            @Override
            public void doConfirm() {
                confrimClearDialog.dismiss();
                if(type == 1){
                    // Opens the real-name screen for a result; when it returns, onResume runs the
                    // real-name check again.
                    intentActivityForResult(RealNameCertificateActivity.class,REQUEST_CODE_REAL_NAME);
                }else if(type==2){
                    showLoadDialog();
                    httpUnbindBankCard();
                }
            }
        });
        confrimClearDialog.show();
    }

    /**
     * The confirmation dialog currently shown; each call to showConfrimDialog replaces it.
     */
    ConfirmDialog confrimClearDialog;
}

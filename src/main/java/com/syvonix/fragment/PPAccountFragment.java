/*
 * Runs the account screen as a list whose single header holds the account summary and the
 * navigation entries. On each resume it switches the header between logged-in and logged-out
 * states, and when logged in it sends two encrypted POST requests. Both results come back through
 * onSuccess, which tells them apart by their mark constants: the index response fills the header
 * text, and the open-account response stores a flag in shared preferences that the charge and
 * withdraw clicks read later. A local broadcast can ask for the index to be fetched again; its
 * receiver is registered in processLogic and released in onDestroyView.
 */
package com.syvonix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syvonix.adapter.pphome.PPHomeListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.RegistActivity;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPAccountIndexData;
import com.syvonix.model.PPFlagData;
import com.syvonix.model.WaUserInfo;
import com.syvonix.pp.ppaccount.BankListActivity;
import com.syvonix.pp.ppaccount.ChargeMoneyActivity;
import com.syvonix.pp.ppaccount.CouponActivity;
import com.syvonix.pp.ppaccount.FinanceRecordListActivity;
import com.syvonix.pp.ppaccount.InvestRecordActivity;
import com.syvonix.pp.ppaccount.MessageListActivity;
import com.syvonix.pp.ppaccount.OpenAccountActivity;
import com.syvonix.pp.ppaccount.PersonalInfoActivity;
import com.syvonix.pp.ppaccount.RealNameCertificateActivity;
import com.syvonix.pp.ppaccount.TransferRecordActivity;
import com.syvonix.pp.ppaccount.WithdrawCashActivity;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.BadgeView;
import com.syvonix.view.refresh.MyRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance acts as both the HTTP callback and the click listener for every header control, so
 * all responses and all clicks meet in onSuccess, onError and onClick.
 */
public class PPAccountFragment extends BaseFragment implements HttpCallBack, View.OnClickListener {
    @BindView(R.id.rcv_home_list)
    RecyclerView rcv_home_list;
    @BindView(R.id.mrl_home_list)
    MyRefreshLayout mrl_home_list;

    /**
     * These header views live in mHeadView, which is inflated by hand rather than bound by
     * ButterKnife, so processLogic assigns each one with findViewById.
     */
    RelativeLayout rl_bink_card, rl_real_name, rl_open_account, rl_debt_assignment, rl_finance_record, rl_news;
    TextView tv_charge, tv_withdraw;
    Button btn_logout;
    ImageView iv_avatar;
    LinearLayout ll_login_register, ll_total_money;
    TextView tv_login, tv_register;
    TextView tv_usernick, tv_total_money, tv_wait_capital, tv_wait_interest, tv_available_money, tv_news_num;
    /**
     * Holds the last index response that parsed into a non-null object; it stays null until the
     * first successful mark_meHome reply.
     */
    private PPAccountIndexData ppAccountIndexData = null;

    /**
     * Badge anchored to tv_news_num; processLogic styles it once and setBadge shows or hides it.
     */
    private BadgeView sizeBadge;

    private List<LiCaiItem> mLiCaiList = null;
    private PPHomeListAdapter mHomeListAdpter = null;
    private RecyclerView.LayoutManager mLayoutManager = null;
    private RecyclerView.ItemDecoration mItemDecoration = null;

    private View mHeadView = null;
    private RelativeLayout rl_invest_record, rl_coupon_list, rl_invite_friend;

    private WaUserInfo waUserInfo = null;

    private BroadcastReceiver mItemViewListClickReceiver = null;

    /**
     * Passed as the callback of every request below, so each response is routed back to this
     * fragment's onSuccess or onError.
     */
    HttpCallBack callBack = this;
    /**
     * onSuccess dispatches on these marks, so each value must stay distinct from the others.
     */
    public static final int mark_logout = 1001;
    public final int mark_meHome = 1;
    public final int mark_is_open_account = 2;

    public static boolean isUpdateAvatar = true;

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without a parent, so the root element's layout_* attributes are not resolved
        // against the container.
        return layoutInflater.inflate(R.layout.fragment_pp_account,null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        // On API 24 and above, this replaces the process-wide VM policy with a freshly built one
        // that enables no detections.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(localBuilder.build());
        }
        // The adapter is built around an empty list; the header view is attached further down,
        // once all of its controls have listeners.
        mLiCaiList = new ArrayList<>();
        mHomeListAdpter = new PPHomeListAdapter(mContext,R.layout.item_lv_pp_home,mLiCaiList);
        mItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext);
        rcv_home_list.setAdapter(mHomeListAdpter);
        rcv_home_list.setLayoutManager(mLayoutManager);

        // This header becomes the first row of the list (see addHeaderView below), so it scrolls
        // together with the list items.
        mHeadView = View.inflate(mContext,R.layout.view_fragment_account_head,null);
        rl_invest_record = (RelativeLayout)mHeadView.findViewById(R.id.rl_invest_record);
        rl_coupon_list = (RelativeLayout)mHeadView.findViewById(R.id.rl_coupon_list);
        rl_invite_friend = (RelativeLayout)mHeadView.findViewById(R.id.rl_invite_friend);

        rl_bink_card = (RelativeLayout) mHeadView.findViewById(R.id.rl_bink_card);
        rl_real_name = (RelativeLayout) mHeadView.findViewById(R.id.rl_real_name);
        iv_avatar = (ImageView) mHeadView.findViewById(R.id.iv_avatar);
        rl_open_account = (RelativeLayout) mHeadView.findViewById(R.id.rl_open_account);
        rl_debt_assignment = (RelativeLayout) mHeadView.findViewById(R.id.rl_debt_assignment);
        rl_finance_record = (RelativeLayout) mHeadView.findViewById(R.id.rl_finance_record);
        rl_news = (RelativeLayout) mHeadView.findViewById(R.id.rl_news);
        tv_charge = (TextView) mHeadView.findViewById(R.id.tv_charge);
        tv_withdraw = (TextView) mHeadView.findViewById(R.id.tv_withdraw);
        btn_logout = (Button) mHeadView.findViewById(R.id.btn_logout);
        ll_login_register = (LinearLayout) mHeadView.findViewById(R.id.ll_login_register);
        ll_total_money = (LinearLayout) mHeadView.findViewById(R.id.ll_total_money);
        tv_login = (TextView) mHeadView.findViewById(R.id.tv_login);
        tv_register = (TextView) mHeadView.findViewById(R.id.tv_register);
        tv_usernick = (TextView) mHeadView.findViewById(R.id.tv_usernick);
        tv_total_money = (TextView) mHeadView.findViewById(R.id.tv_total_money);
        tv_wait_capital = (TextView) mHeadView.findViewById(R.id.tv_wait_capital);
        tv_wait_interest = (TextView) mHeadView.findViewById(R.id.tv_wait_interest);
        tv_available_money = (TextView) mHeadView.findViewById(R.id.tv_available_money);
        tv_news_num = (TextView) mHeadView.findViewById(R.id.tv_news_num);

        // Every header control routes to this fragment's onClick, which decides what to open from
        // the view id.
        rl_invest_record.setOnClickListener(this);
        rl_coupon_list.setOnClickListener(this);
        rl_invite_friend.setOnClickListener(this);

        rl_bink_card.setOnClickListener(this);
        rl_real_name.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        rl_open_account.setOnClickListener(this);
        rl_debt_assignment.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        rl_finance_record.setOnClickListener(this);
        tv_charge.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        ll_total_money.setOnClickListener(this);
        ll_login_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        // The header must be added only after all of its views have been looked up and given
        // listeners above.
        mHomeListAdpter.addHeaderView(mHeadView);

        // Badge size, colours and position are set once here; only its text and visibility change
        // later, in setBadge.
        sizeBadge=new BadgeView(mContext,tv_news_num);
        sizeBadge.setTextSize(12);
        sizeBadge.setTextColor(mContext.getResources().getColor(R.color.colorApp));
        sizeBadge.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.white));
        sizeBadge.setBadgePosition(5);

        // Registered once per view creation; onDestroyView unregisters it, so the two calls stay
        // paired.
        registerLocalBoradcast();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so coming back from the login, personal info or other screens
        // refreshes the header. The logout branch of onSuccess also calls this method directly, to
        // reuse the reset to placeholders done in the else branch.
        if (isLogin(false)){
            ll_login_register.setVisibility(View.GONE);
            ll_total_money.setVisibility(View.VISIBLE);
            btn_logout.setVisibility(View.VISIBLE);

            // The two requests are independent, and their responses may arrive in either order,
            // because each one is handled under its own mark.
            httpAccountIndex();
            httpIsOpenAccount();
        }else {
            ll_login_register.setVisibility(View.VISIBLE);
            ll_total_money.setVisibility(View.GONE);
            iv_avatar.setImageResource(R.drawable.shape_circle_white);
            tv_usernick.setText("");
            tv_available_money.setText("0.00");
            btn_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Login and register must work without a session, so they are checked first; every other
        // control is gated by isLogin(true).
        if (view.getId() == R.id.tv_login || view.getId() == R.id.tv_register){
            switch (view.getId()){
                case R.id.tv_login:
                    intentActivity(LoginActivity.class);
                    break;
                case R.id.tv_register:
                    intentActivity(RegistActivity.class);
                    break;
                default:
                    break;
            }
        }else {
            if (isLogin(true)){
                switch (view.getId()){
                    case R.id.rl_real_name:
                        intentActivity(RealNameCertificateActivity.class);
                        break;
                    case R.id.rl_bink_card:
                        intentActivity(BankListActivity.class);
                        break;
                    case R.id.iv_avatar:
                        intentActivity(PersonalInfoActivity.class);
                        break;
                    case R.id.rl_news:
                        intentActivity(MessageListActivity.class);
                        break;
                    case R.id.tv_charge:
                        // Reads the flag written by onSuccess for mark_is_open_account, defaulting
                        // to false. If that response has not arrived yet or did not succeed, the
                        // user gets the "open an account first" toast instead of the charge
                        // screen.
                        if (SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", false)) {
                            intentActivity(ChargeMoneyActivity.class);
                        }else {
                            CustomToast.showToast(mContext,"请先开户!");
                        }
                        break;
                    case R.id.tv_withdraw:
                        if (SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", false)) {
                            intentActivity(WithdrawCashActivity.class);
                        }else {
                            CustomToast.showToast(mContext,"请先开户!");
                        }
                        break;
                    case R.id.rl_open_account:
                        intentActivity(OpenAccountActivity.class);
                        break;
                    case R.id.rl_invest_record:
                        // Both record screens receive a "type" extra: 0 for investment records
                        // here, 1 for transfer records below.
                        Bundle investBundle = new Bundle();
                        investBundle.putInt("type",0);
                        intentActivity(InvestRecordActivity.class,investBundle);
                        break;
                    case R.id.rl_debt_assignment:
                        Bundle debtBundle = new Bundle();
                        debtBundle.putInt("type",1);
                        intentActivity(TransferRecordActivity.class,debtBundle);
                        break;
                    case R.id.rl_finance_record:
                        intentActivity(FinanceRecordListActivity.class);
                        break;
                    case R.id.rl_coupon_list:
                        intentActivity(CouponActivity.class);
                        break;
                    case R.id.rl_invite_friend:
                        intentWebActivity(AdWebViewActivity.class, ApiUrl.h5_invite_good_friend,"邀请好友",1);
                        break;
                    case R.id.btn_logout:
                        // The dialog shown here is closed in onSuccess or onError, whichever
                        // receives the logout response.
                        showLoadDialog();
                        httpLoginOut();
                        break;
                    default:
                        break;
                }
            }else {
                CustomToast.showToast(mContext,"请先登录!");
            }
        }
    }

    //退出登录
    private void httpLoginOut(){
        // The body map is empty; the URL, the mark and HttpClient.Incoming.AUTHINFO are the only
        // inputs that differ between the three requests.
        Map<String,Object> valueMap = new HashMap<>();

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_logout, mark_logout, valueMap, HttpClient.Incoming.AUTHINFO,callBack);

    }
    //个人中心信息描述
    private void httpAccountIndex(){
        Map<String,Object> valueMap = new HashMap<>();

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_home, mark_meHome, valueMap, HttpClient.Incoming.AUTHINFO,callBack);

    }
    //查询是否已开户
    private void httpIsOpenAccount(){
        Map<String,Object> valueMap = new HashMap<>();

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_is_open_account, mark_is_open_account, valueMap, HttpClient.Incoming.AUTHINFO,callBack);

    }

    @Override
    public void onSuccess(int i, String s) {
        // If the parse returns null, isSuccess is set to false, and neither data branch touches
        // projectResponse.
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(mContext,s);
        boolean isSuccess =projectResponse ==null?false : projectResponse.isState();
        switch (i){
            case mark_meHome:
                if (isSuccess){
                    // The data field is parsed a second time into the typed model, and the UI is
                    // refreshed only when that parse yields an object.
                    ppAccountIndexData = JSON.parseObject(projectResponse.getData(),PPAccountIndexData.class);
                    if (ppAccountIndexData!= null){
                        updateAccountUI();
                    }
                }
                break;
            case mark_is_open_account:
                if (isSuccess){
                    PPFlagData ppFlagData = JSON.parseObject(projectResponse.getData(),PPFlagData.class);
                    SharedPreferencesMgr.setBoolean("SP_KEY_IS_OPEN_ACCOUNT",ppFlagData.isFlag());
                    LogUtil.d("cpt_isOpenAccount = " + ppFlagData.isFlag());
                }
                break;
            // This branch does not check isSuccess. Local logout state is cleared whatever the
            // server answered, and onResume is then called so the header switches to its
            // logged-out layout.
            case mark_logout:
                AnalyzeRespons.setLogout(mContext);
                CustomToast.showToast(mContext,"退出登录成功");
                onResume();
                break;
        }
        // Called after every mark, including the two requests that showed no dialog, so it must
        // tolerate having no dialog open.
        dismissLoadDialog();
    }

    @Override
    public void onError(int mark, String s) {
        // On failure only the dialog is closed; the header keeps whatever values it showed before.
        dismissLoadDialog();
    }


    /**
     * The avatar falls back to the shape_circle_white drawable when no image is loaded. All four
     * amounts go through DoubleFormatUtil with FORMAT_TWO_DOT, matching the "0.00" placeholder set
     * when logged out.
     */
    private void updateAccountUI(){
        if (ppAccountIndexData != null){
            ImageUtil.loadImage(mContext, iv_avatar, ppAccountIndexData.getUserHeadPortrait(),
                    R.drawable.shape_circle_white, true);
            tv_usernick.setText(ppAccountIndexData.getUserPhone());
            setBadge(ppAccountIndexData.getMessageCount());
            tv_total_money.setText(DoubleFormatUtil.formatDecimal(ppAccountIndexData.getAccountMoney(),DoubleFormatUtil.FORMAT_TWO_DOT));
            tv_wait_capital.setText(DoubleFormatUtil.formatDecimal(ppAccountIndexData.getShouldIncomeMoney(),DoubleFormatUtil.FORMAT_TWO_DOT));
            tv_wait_interest.setText(DoubleFormatUtil.formatDecimal(ppAccountIndexData.getShouldIncomeInterset(),DoubleFormatUtil.FORMAT_TWO_DOT));
            tv_available_money.setText(DoubleFormatUtil.formatDecimal(ppAccountIndexData.getUseMoney(),DoubleFormatUtil.FORMAT_TWO_DOT));
        }
    }

    /**
     * Turns the message count into badge text. A null value or the literal "null" becomes empty,
     * and empty or "0" hides the badge. A number above 99 shows "99+" (for example "150"), while
     * "7" shows "7". Text that cannot be parsed as a number, such as "abc", is shown as it is
     * instead of being dropped.
     */
    private void setBadge(String number) {
        if(number == null|| number.equals("null")){
            number = "";
        }
        if (number.equals("")|| number.equals("0")){
            if (sizeBadge.isShown()) {
                sizeBadge.hide();
            }
        }else {
            try {
                int rsult = Integer.parseInt(number);
                if (rsult > 99) {
                    sizeBadge.setText("99+");
                    sizeBadge.show();
                } else {
                    sizeBadge.setText(number);
                    sizeBadge.show();
                }
            }catch (Exception e){
                sizeBadge.setText(number);
                sizeBadge.show();
            }
        }
    }

    /**
     * The receiver only fetches the index again; it does not query the open-account flag, which is
     * refreshed only in onResume.
     */
    private void registerLocalBoradcast(){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter mIntentfilter = new IntentFilter();
        mIntentfilter.addAction("com.syvonix.massmediaACTION_NOTIFY_PP_ACCOUNT_INDEX_REFRESH");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.syvonix.massmediaACTION_NOTIFY_PP_ACCOUNT_INDEX_REFRESH")) {
                    httpAccountIndex();
                }

            }
        };
        localBroadcastManager.registerReceiver(mItemViewListClickReceiver,mIntentfilter);
    }

    @Override
    public void onDestroyView() {
        // The null check stops a second unregister, and clearing the field lets the next
        // processLogic register a new receiver.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

}

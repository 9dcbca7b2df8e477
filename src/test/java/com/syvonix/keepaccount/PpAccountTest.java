/*
 * Drives the app under Robolectric through the 账户 tab of the main screen and the money screens it
 * opens, checking each against BackendStub. accountTab starts the shell with status "02" and waits
 * until the tab shows the phone as its nickname. newUser resets the backend and adds a bare user,
 * so tests that need one call it before accountTab. Tests that need an existing account use the
 * users 13900139000 and 13800138000, whose data comes from the stub. Since the screens load
 * asynchronously, the helpers pump the main looper and poll with until, for up to ten seconds,
 * instead of asserting at once. Lookups go by visible text through find and row.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvonix.backend.BackendStub;
import com.syvonix.pp.ppaccount.BankListActivity;
import com.syvonix.pp.ppaccount.ChargeMoneyActivity;
import com.syvonix.pp.ppaccount.ChargeWithdrawRecordListActivity;
import com.syvonix.pp.ppaccount.CouponActivity;
import com.syvonix.pp.ppaccount.InvestRecordActivity;
import com.syvonix.pp.ppaccount.MessageDetailActivity;
import com.syvonix.pp.ppaccount.OpenAccountActivity;
import com.syvonix.pp.ppaccount.PopularValueExchangeActivity;
import com.syvonix.pp.ppaccount.PopularValueExchangeDetailActivity;
import com.syvonix.pp.ppaccount.RealNameCertificateActivity;
import com.syvonix.pp.ppaccount.RepayDetailListActivity;
import com.syvonix.pp.ppaccount.WithdrawCashActivity;
import com.syvonix.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The finance account tab (MainHomeActivity 账户) and the money screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PpAccountTest {

    /**
     * The one password used both to create users and to log the shell in, so the two always match.
     */
    private static final String PASSWORD = "abc123";

    /** The app from its start with status "02", logged in as phone (or logged out), on the 账户 tab. */
    private static Activity accountTab(String phone) throws Exception {
        Activity main = AppDriver.shell("02", phone, PASSWORD);
        main.findViewById(R.id.mainHome_tab_account).performClick();
        idle();
        // The nickname field shows the phone once the tab has loaded the logged-in user; waiting
        // for it keeps the later reads off half-loaded data.
        if (phone != null) {
            assertTrue(until(() -> phone.equals(text(main, R.id.tv_usernick))));
        } else {
            // Logged out there is no text to wait for, so a fixed 500 ms is pumped instead.
            AppDriver.pump(500);
        }
        return main;
    }

    /** A new user, as a registration makes one: no real name, no account, no money. */
    private static String newUser(String phone) throws Exception {
        // Resets the backend to status "02" before adding the user, so it must run before
        // accountTab, not after.
        AppDriver.backend("02");
        BackendStub.addUser(phone, PASSWORD);
        return phone;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition while pumping, for up to 10000 ms, and returns false if it never holds.
     */
    private static boolean until(Callable<Boolean> c) throws Exception {
        return AppDriver.pumpUntil(10000, c);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and follows the activity it starts. */
    private static <T extends Activity> T open(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
        return AppDriver.follow(5000);
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static boolean shows(View root, String s) throws Exception {
        return until(() -> AppDriver.texts(root).contains(s));
    }

    private static boolean shows(Activity a, String s) throws Exception {
        return shows(a.getWindow().getDecorView(), s);
    }

    /** The list row (the RecyclerView's child) holding a text. */
    private static View row(View root, String s) throws Exception {
        // A one-element array lets the lambda hand out the view it found, since a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        until(() -> (found[0] = find(root, s)) != null);
        View v = found[0];
        // Climbs from the matched TextView to the RecyclerView's direct child, so the result is
        // the whole row and its other views can be found by id. The text must appear inside a
        // RecyclerView row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Searches depth-first, returning the first shown TextView whose text contains s as a
     * substring. Hidden views are skipped, so a text sitting on an off-screen page does not match;
     * null means no match.
     */
    private static View find(View v, String s) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(s)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean toasted(String s) throws Exception {
        return AppDriver.toasted(s);
    }

    private static Dialog dialog() {
        // The most recently shown dialog, which the photo and confirm steps tap into right after
        // opening it.
        return ShadowDialog.getLatestDialog();
    }

    // ---- overview ----

    @Test
    public void overviewShowsLoginEntriesLoggedOutAndBalancesLoggedIn() throws Exception {
        Activity main = accountTab(null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(LoginActivity.class, open(main, R.id.tv_login).getClass());

        main = accountTab("13900139000");
        String use = BackendStub.user("13900139000").getString("useMoney");
        Activity m = main;
        assertTrue(until(() -> use.equals(text(m, R.id.tv_available_money))));
        assertEquals(View.GONE, main.findViewById(R.id.ll_login_register).getVisibility());
        assertEquals(InvestRecordActivity.class, open(main, R.id.rl_invest_record).getClass());
    }

    // ---- real-name certification ----

    /** A picture file as the gallery would hand over. */
    private static String picture(String name) throws Exception {
        // Writes a 640x480 PNG to the cache directory under the given name, giving the upload a
        // real file to read.
        File f = new File(AppDriver.app().getCacheDir(), name + ".png");
        Bitmap bmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps a photo slot, picks 相册 and hands back one picture as the picker does; waits for its upload. */
    private static void pickPhoto(Activity a, int slot, int image) throws Exception {
        // Camera and storage permissions are granted before the slot is tapped.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The old drawable is kept so that the wait below can tell, by identity, when the uploaded
        // picture has replaced it.
        Object before = ((ImageView) a.findViewById(image)).getDrawable();
        click(a.findViewById(slot));
        click(dialog().findViewById(R.id.dialog_photo_galleryText));
        // The picker intent is kept, because the result must be delivered against the intent that
        // was started.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Empties the application's queue of started activities, so a later read of it does not
        // return the picker.
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // the picker screen itself is not opened
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("id" + slot));
        // Answers as the picker does, with a list of paths under "outputList"; each slot gets its
        // own file ("id" plus the slot id).
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("outputList", paths));
        assertTrue(until(() -> ((ImageView) a.findViewById(image)).getDrawable() != before));
    }

    /** Real-name certification from the account tab: three photos, name and ID card, submit. */
    private static Activity certify(Activity main, String id) throws Exception {
        Activity rn = open(main, R.id.rl_real_name);
        assertEquals(RealNameCertificateActivity.class, rn.getClass());
        pickPhoto(rn, R.id.ll_front_pic, R.id.iv_front_pic);
        pickPhoto(rn, R.id.ll_back_pic, R.id.iv_back_pic);
        pickPhoto(rn, R.id.ll_hand_pic, R.id.iv_hand_pic);
        AppDriver.fill(rn, R.id.et_real_name, "王测试");
        AppDriver.fill(rn, R.id.et_id_card, id);
        // with the three photos shown, the form scrolls to 提交
        assertTrue(rn.findViewById(R.id.tv_confrim).getHeight() > 0);
        // Submits the form with the three photos, the name and the ID number filled in.
        click(rn.findViewById(R.id.tv_confrim));
        return rn;
    }

    @Test
    public void realNameUploadsThreePhotosThenIsCertified() throws Exception {
        String phone = newUser("13600000009");
        Activity main = accountTab(phone);
        Activity rn = open(main, R.id.rl_real_name);
        AppDriver.fill(rn, R.id.et_real_name, "王测试");
        AppDriver.fill(rn, R.id.et_id_card, "11010119900101123X");
        // Submitting with no photos must be refused with the upload toast before anything reaches
        // the backend.
        click(rn.findViewById(R.id.tv_confrim));
        assertTrue(toasted("请上传身份证照片"));

        rn = certify(main, "11010119900101123X");
        Activity r = rn;
        // The button text switching to the review state shows that the submission was accepted.
        assertTrue(until(() -> "正在审核中".equals(text(r, R.id.tv_confrim))));
        JSONObject info = BackendStub.user(phone).getJSONObject("realNameInfo");
        assertEquals("王测试", info.getString("realName"));
        // The hand-held photo was uploaded, so its stored URL points into the backend's /img/up
        // path.
        assertTrue(info.getString("imageHandUrl").startsWith(BackendStub.baseUrl() + "/img/up"));

        // Opened again: certified, the form locked and filled.
        Activity again = open(main, R.id.rl_real_name);
        assertTrue(until(() -> "王测试".equals(text(again, R.id.et_real_name))));
        assertEquals("已实名认证", text(again, R.id.tv_confrim));
        assertFalse(again.findViewById(R.id.tv_confrim).isEnabled());
    }

    // ---- open account, bank card ----

    @Test
    public void openAccountBindsACardThenUnbindsIt() throws Exception {
        String phone = newUser("13600000010");
        Activity main = accountTab(phone);
        certify(main, "110101199202021234");
        // The account screen reads the certified ID, so the backend must hold realNameInfo before
        // that screen opens.
        assertTrue(until(() -> BackendStub.user(phone).containsKey("realNameInfo")));

        OpenAccountActivity oa = open(main, R.id.rl_open_account);
        // The ID card field is filled from the certification done above.
        assertTrue(until(() -> "110101199202021234".equals(text(oa, R.id.et_id_card))));
        pickInDialog(oa, R.id.tv_select_province, "广东省");
        assertEquals("广东省", text(oa, R.id.tv_select_province));
        pickInDialog(oa, R.id.tv_select_city, "深圳市");
        assertEquals("深圳市", text(oa, R.id.tv_select_city));
        pickInDialog(oa, R.id.tv_select_branch_bank, "中国建设银行");
        assertEquals("中国建设银行", text(oa, R.id.tv_select_branch_bank));
        AppDriver.fill(oa, R.id.et_bank_account, "6217000011112222333");
        click(oa.findViewById(R.id.tv_send_code));
        assertTrue(until(() -> text(oa, R.id.tv_send_code).endsWith("秒")));
        AppDriver.fill(oa, R.id.et_pay_pwd, "112233");
        // Picks a code that differs from the last one sent: "111111" if the real code is "000000",
        // otherwise "000000". This makes the first submit fail.
        AppDriver.fill(oa, R.id.et_send_sms, "000000".equals(BackendStub.lastSmsCode(phone)) ? "111111" : "000000");
        click(oa.findViewById(R.id.tv_submit));
        assertTrue(toasted("验证码错误"));
        AppDriver.fill(oa, R.id.et_send_sms, BackendStub.lastSmsCode(phone));
        click(oa.findViewById(R.id.tv_submit));
        assertTrue(toasted("开户成功!"));
        assertTrue(oa.isFinishing());
        assertEquals("112233", BackendStub.user(phone).getString("payPasswd"));

        // The card list, under its title bar, holds the card, its row showing the bank and the masked number.
        BankListActivity cards = open(main, R.id.rl_bink_card);
        RecyclerView rv = cards.findViewById(R.id.rcv_list);
        assertTrue(until(() -> rv.getAdapter().getItemCount() == 1));
        // The masked form keeps the first and last four digits: 6217000011112222333 shows as "6217
        // **** **** 2333".
        View card = row(cards.getWindow().getDecorView(), "6217 **** **** 2333");
        assertEquals("中国建设银行", ((TextView) card.findViewById(R.id.tv_bank_name)).getText().toString());
        assertTrue(card.getHeight() > 0);
        // the title bar on top, above the list
        assertTrue(cards.findViewById(R.id.iv_back).getBottom() <= cards.findViewById(R.id.mrl_list).getTop());

        OpenAccountActivity opened = open(main, R.id.rl_open_account);
        // Opened again, the screen shows the bound state and the masked card number instead of an
        // empty form.
        assertTrue(until(() -> "已开户成功".equals(text(opened, R.id.tv_submit))));
        assertEquals("6217 **** **** 2333", text(opened, R.id.et_bank_account));
        // The right title action unbinds the card, but only once the confirm dialog is accepted.
        click(opened.findViewById(R.id.tv_title_right));
        click(dialog().findViewById(R.id.dialogConfirm_sureButton));
        assertTrue(toasted("解绑成功!"));
        assertFalse(BackendStub.user(phone).getBooleanValue("openAccount"));
    }

    /** Opens a picker dialog from a view and taps its list row holding the name. */
    private static void pickInDialog(Activity a, int opener, String name) throws Exception {
        click(a.findViewById(opener));
        assertTrue(until(() -> find(bankDialog(a), name) != null));
        View item = find(bankDialog(a), name);
        // Climbs to the list row with id ll_item, so the tap lands on the row's click target and
        // not on its label.
        while (item.getId() != R.id.ll_item) {
            item = (View) item.getParent();
        }
        click(item);
        // Gives the dialog 300 ms to close and pass the choice back before the field is read.
        AppDriver.pump(300);
    }

    private static View bankDialog(Activity a) {
        // The pickers are DialogFragments; the first one that has a view is searched. Without one,
        // the whole window is searched.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f instanceof android.support.v4.app.DialogFragment) {
                return f.getView();
            }
        }
        return a.getWindow().getDecorView();
    }

    // ---- recharge, withdraw ----

    @Test
    public void rechargeGoesToFuiouWhichLeavesItUnpaid() throws Exception {
        Activity main = accountTab("13900139000");
        String before = BackendStub.user("13900139000").getString("useMoney");
        // Waits until the tab has stored the open-account flag as true, so the recharge screen
        // opens for an account that is open.
        assertTrue(until(() -> SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", false)));
        ChargeMoneyActivity charge = open(main, R.id.tv_charge);
        AppDriver.fill(charge, R.id.et_trade_money, "88.50");
        click(charge.findViewById(R.id.tv_confirm));
        assertTrue(toasted("支付服务不可用，订单未支付"));
        // The payment step leaves the order unpaid, so the balance must be unchanged.
        assertEquals(before, BackendStub.user("13900139000").getString("useMoney"));

        Activity records = open(charge, R.id.tv_title_right);
        assertEquals(ChargeWithdrawRecordListActivity.class, records.getClass());
        // The new order shows in the record list with its amount and the unpaid state.
        View first = row(records.getWindow().getDecorView(), "88.50元");
        assertTrue(AppDriver.texts(first).contains("未支付"));
    }

    @Test
    public void chargeAndWithdrawNeedAnOpenAccount() throws Exception {
        Activity main = accountTab(newUser("13600000012"));
        // the tab's answer has said "not open" (before it the flag is unset)
        assertTrue(until(() -> !SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", true)));
        click(main.findViewById(R.id.tv_withdraw));
        assertTrue(toasted("请先开户!"));
    }

    @Test
    public void withdrawTakesTheAmountOffTheBalanceWithinIt() throws Exception {
        Activity main = accountTab("13900139000");
        double before = BackendStub.user("13900139000").getDoubleValue("useMoney");
        assertTrue(until(() -> SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", false)));
        WithdrawCashActivity w = open(main, R.id.tv_withdraw);
        // One more than the whole part of the balance is always above it: a balance of 5000.75
        // gives 5001.
        AppDriver.fill(w, R.id.et_trade_money, String.valueOf((long) before + 1));
        click(w.findViewById(R.id.tv_confirm));
        assertTrue(toasted("可用余额不足"));
        assertFalse(w.isFinishing());

        AppDriver.fill(w, R.id.et_trade_money, "100");
        click(w.findViewById(R.id.tv_confirm));
        assertTrue(toasted("提现成功"));
        assertTrue(w.isFinishing());
        // The stub stores the balance with two decimals, so 5000.75 - 100 is expected as
        // "4900.75".
        assertEquals(String.format("%.2f", before - 100), BackendStub.user("13900139000").getString("useMoney"));

        WithdrawCashActivity again = open(main, R.id.tv_withdraw);
        Activity records = open(again, R.id.tv_title_right);
        assertTrue(shows(records, "100.00元"));
    }

    // ---- investments, transfers, fund flows ----

    @Test
    public void investmentsShowByStateWithTheirRepaymentPlan() throws Exception {
        Activity main = accountTab("13800138000");
        Activity inv = open(main, R.id.rl_invest_record);
        assertTrue(shows(inv, "稳盈宝90天"));
        ((ViewPager) inv.findViewById(R.id.viewpager)).setCurrentItem(1);
        View r = row(inv.getWindow().getDecorView(), "稳盈季季120天");
        click(r.findViewById(R.id.tv_repay_detail));
        RepayDetailListActivity plan = AppDriver.follow(5000);
        assertTrue(shows(plan, "第1期/共4期"));
        ((RecyclerView) plan.findViewById(R.id.rcv_circle_list)).scrollToPosition(3);
        View last = row(plan.getWindow().getDecorView(), "第4期/共4期");
        assertEquals("10000.00元", ((TextView) last.findViewById(R.id.tv_capital)).getText().toString());

        Activity transfers = open(main, R.id.rl_debt_assignment);
        assertTrue(shows(transfers, "稳盈季季120天"));
        // A 可转让 row is transferred (confirmed) and shows under 转让中.
        ViewPager tabs = transfers.findViewById(R.id.viewpager);
        // The first page's fragment view is searched directly, so the row is found even while that
        // page is not current.
        View canTransfer = ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView();
        click(row(canTransfer, "稳盈季季120天").findViewById(R.id.tv_transfer));
        click(dialog().findViewById(R.id.dialogConfirm_sureButton));
        // Once the transfer is confirmed, the row leaves the first page; it is then looked for on
        // the second page.
        assertTrue(until(() -> find(canTransfer, "稳盈季季120天") == null));
        tabs.setCurrentItem(1);
        idle();
        View moving = row(((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView(), "稳盈季季120天");
        // its returned amount in 元, with no day unit
        assertTrue(((TextView) moving.findViewById(R.id.project_list_item_leave_time)).getText().toString().endsWith("元"));
        // A row under transfer shows an amount, so the day unit next to it is hidden.
        assertEquals(View.GONE, moving.findViewById(R.id.project_list_item_leave_time_day).getVisibility());

        Activity flows = open(main, R.id.rl_finance_record);
        assertTrue(shows(flows, "投资"));
        assertTrue(shows(flows, "充值"));
    }

    // ---- coupons, points ----

    @Test
    public void couponsListHistoryAndUseOneGoesToLiCai() throws Exception {
        Activity main = accountTab("13800138000");
        CouponActivity coupons = open(main, R.id.rl_coupon_list);
        // The row is taken before leaving the screen, because its use button is tapped at the end
        // of the test.
        View use = row(coupons.getWindow().getDecorView(), "投资金额≥1000元");
        assertNotNull(find(coupons.getWindow().getDecorView(), "投资金额≥1000元"));
        // The 500 coupon is not among the current coupons; it appears only in the history below.
        assertTrue(find(coupons.getWindow().getDecorView(), "投资金额≥500元") == null);

        CouponActivity history = open(coupons, R.id.tv_title_right);
        assertTrue(shows(history, "投资金额≥500元"));
        assertTrue(shows(history, "投资金额≥5000元"));

        click(use.findViewById(R.id.ll_use_ticket));
        // Using a coupon closes the list and switches the main screen to the licai tab.
        assertTrue(coupons.isFinishing());
        assertTrue(until(() -> ((RadioButton) main.findViewById(R.id.mainHome_tab_licai)).isChecked()));
    }

    @Test
    public void pointsBuyCouponsWhileThereAreEnough() throws Exception {
        String phone = "13800138000";
        Activity main = accountTab(phone);
        CouponActivity coupons = open(main, R.id.rl_coupon_list);
        PopularValueExchangeActivity ex = open(coupons, R.id.rl_bottom_exchange);
        int points = BackendStub.user(phone).getIntValue("popularity");
        assertTrue(until(() -> text(ex, R.id.tv_popular_value).contains(String.valueOf(points))));
        RecyclerView grid = ex.findViewById(R.id.rcv_list);
        assertTrue(until(() -> grid.findViewHolderForAdapterPosition(0) != null
                && "20".equals(((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_need_popular_value)).getText().toString())));
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        PopularValueExchangeDetailActivity detail = AppDriver.follow(5000);
        // n is one more than the points can pay for at 20 each: 130 points gives n = 7. Tapping
        // add n - 1 times from quantity 1 asks for 140, which is refused; one reduce brings it to
        // 120, which is accepted and leaves 10.
        int n = points / 20 + 1;
        for (int i = 1; i < n; i++) {
            click(detail.findViewById(R.id.tv_add));
        }
        click(detail.findViewById(R.id.tv_confirm));
        assertTrue(toasted("人气值不足"));

        click(detail.findViewById(R.id.tv_reduce));
        click(detail.findViewById(R.id.tv_confirm));
        assertTrue(toasted("兑换成功!"));
        assertEquals(points - 20 * (n - 1), BackendStub.user(phone).getIntValue("popularity"));
    }

    // ---- invite, messages ----

    @Test
    public void invitePageRecordsAndRewardDetail() throws Exception {
        Activity main = accountTab("13800138000");
        Activity page = open(main, R.id.rl_invite_friend);
        // The invite page's right title shows the entry to the invite records.
        assertEquals("邀请记录", text(page, R.id.uiAdWebViewRight));
        Activity records = open(page, R.id.uiAdWebViewRight);
        // Opens the record whose row contains 9000, and follows it to its reward detail.
        click(row(records.getWindow().getDecorView(), "9000"));
        Activity detail = AppDriver.follow(5000);
        assertTrue(shows(detail, "好友投资稳盈宝90天"));
        assertTrue(shows(detail, "200.00"));
    }

    @Test
    public void messageOpensItsDetailAndCountsAsRead() throws Exception {
        String phone = newUser("13600000020");
        Activity main = accountTab(phone);
        Activity list = open(main, R.id.rl_news);
        click(row(list.getWindow().getDecorView(), "欢迎加入"));
        MessageDetailActivity detail = AppDriver.follow(5000);
        assertEquals("消息详情", text(detail, R.id.tv_title));
        assertEquals("欢迎加入", text(detail, R.id.tv_article_title));
        // the detail's read mark reaches the backend with an answer that shows nothing: the list is
        // opened again until its answer counts the message read
        assertTrue(until(() -> {
            Activity again = open(main, R.id.rl_news);
            // Each retry reopens the list and waits up to 2000 ms for the first message to reach
            // status "02". The outer until repeats this within its ten seconds.
            return AppDriver.pumpUntil(2000, () -> "02".equals(firstStatus(again)));
        }));
    }

    /**
     * Reads the status of the adapter's first item. It returns null while the list is still empty,
     * so the poll above simply keeps waiting.
     */
    private static String firstStatus(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rcv_circle_list);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> a = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        return a.getData().isEmpty() ? null : ((com.syvonix.model.PPMessageListItem) a.getData().get(0)).getMessageStatus();
    }
}

/*
 * Robolectric tests that drive the finance screens against BackendStub. Each test resets the
 * backend to its seed state and starts MainHomeActivity through shell, then clicks views and
 * follows the activities they start. Helpers share the work: text reads labels including
 * switchers, rows and findShown find the RecyclerView on the shown pager page and force a layout
 * so its rows exist, and investScreen and pay walk a product through its detail screen, the invest
 * screen and the password keyboard. The assertions check both the screen and the backend's user
 * records afterwards, such as balance and popularity, so the order of steps inside a test matters.
 */
package com.syvonix.keepaccount;

import static com.syvonix.keepaccount.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextSwitcher;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syvonix.backend.BackendStub;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.pp.ppaccount.ArticleDetailActivity;
import com.syvonix.pp.ppaccount.CouponActivity;
import com.syvonix.pp.ppaccount.ProductDetailActivity;
import com.syvonix.pp.ppaccount.ProjectInvestActivity;
import com.syvonix.pp.ppaccount.RealNameCertificateActivity;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.KeyBoardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The finance home, its banners, notices and sign-in, the product lists, a product's detail and investing. */
@RunWith(RobolectricTestRunner.class)
public class PpInvestTest {

    /**
     * Used only by the sign-in test, and logged in only after the login screen has been checked.
     */
    private static final String PHONE = "13800138000";
    /** 10002: balance 1200.00, pay password 654321, the coupons of seed-pp.json. */
    private static final String INVESTOR = "13900139000";

    /** The stand-in restarted on its port (ApiUrl keeps it) with the seed's state, as the tests count on it. */
    private static void freshBackend() throws Exception {
        // When a backend is running, it is stopped and started again on the port parsed from its
        // base URL, which brings its state back to the seed. With no base URL nothing is
        // restarted, and AppDriver.backend("02") runs in both cases.
        String base = BackendStub.baseUrl();
        if (base != null) {
            BackendStub.stop();
            BackendStub.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        }
        AppDriver.backend("02");
    }

    /** MainHomeActivity from the start (status "02") on fresh state, logged in as a phone (registered if new), or logged out. */
    private static Activity shell(String phone) throws Exception {
        freshBackend();
        // The login flag is cleared first, so a login left by an earlier test does not carry over;
        // a null phone then keeps the app logged out.
        SharedPreferencesMgr.setBoolean("login", false);
        if (phone != null) {
            // A user is added only when unknown, so seeded users keep their data; the login below
            // is asserted with "abc123" in both cases.
            if (BackendStub.user(phone) == null) {
                BackendStub.addUser(phone, "abc123");
            }
            assertTrue(AppDriver.logIn(phone, "abc123"));
        }
        AppDriver.launch();
        Activity main = AppDriver.follow(10000);
        // The result of this wait is ignored, so a home card that never loads still returns the
        // activity and leaves the failure to the test's own checks.
        AppDriver.pumpUntil(5000, () -> text(main, R.id.tvPrdName).length() > 0);
        return main;
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        if (v instanceof TextSwitcher) {
            // Robolectric's ViewAnimator shadow keeps its own displayed index, so ViewSwitcher's
            // getNextView (on the real index, always 0) hands every setText child 1.
            v = ((TextSwitcher) v).getChildAt(1);
        }
        // A missing view reads as an empty string; a view that is not a TextView throws
        // ClassCastException.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * T is inferred from the caller's variable, so a different activity being started fails with
     * ClassCastException at the assignment.
     */
    private static <T extends Activity> T clickAndFollow(View v) throws Exception {
        click(v);
        return AppDriver.follow(5000);
    }

    /** The rows of the list with that id on screen, once it holds at least n. */
    private static RecyclerView rows(View root, int id, int n) throws Exception {
        // The one-element array lets the polling lambda store the list it found, since a lambda
        // may only capture effectively final locals.
        final RecyclerView[] list = new RecyclerView[1];
        AppDriver.pumpUntil(5000, () -> {
            list[0] = findShown(root, id);
            if (list[0] != null) {
                // A RecyclerView creates row views only during layout, so each poll measures and
                // lays it out at 320 by 2000 px before counting children; fewer rows than n
                // fitting in that height would keep the wait from ending.
                list[0].measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list[0].layout(0, 0, 320, 2000);
            }
            // Both counts must reach n, because the adapter's data can arrive before its rows are
            // laid out. On timeout the last list seen is returned, possibly null.
            return list[0] != null && list[0].getAdapter().getItemCount() >= n && list[0].getChildCount() >= n;
        });
        return list[0];
    }

    /** The first view with the id under root that is shown (the current page of a pager). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findShown(View root, int id) {
        // Visibility is checked at each level of the recursion, so nothing under a hidden view is
        // found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return (T) root;
        }
        // Inside a pager, when the current fragment's view is attached to a parent, every child
        // other than that view is skipped, so only the current page is searched. When that view is
        // null or detached, all children are searched in order.
        if (root instanceof ViewPager) {
            ViewPager p = (ViewPager) root;
            for (int i = 0; i < p.getChildCount(); i++) {
                View child = p.getChildAt(i);
                if (p.getAdapter() instanceof android.support.v4.app.FragmentPagerAdapter) {
                    android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) p.getAdapter()).getItem(p.getCurrentItem());
                    if (f.getView() != null && f.getView() != child && f.getView().getParent() != null) {
                        continue;
                    }
                }
                T t = findShown(child, id);
                if (t != null) {
                    return t;
                }
            }
            return null;
        }
        // Other groups are searched depth first in child order, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = findShown(((ViewGroup) root).getChildAt(i), id);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static double balance(String phone) {
        // Reads the "useMoney" field of the backend's user record; an unknown phone gives a
        // NullPointerException.
        return BackendStub.user(phone).getDoubleValue("useMoney");
    }

    @Test
    public void homeShowsBannersProductsAndRotatesBothNotices() throws Exception {
        Activity main = shell(null);
        ConvenientBanner<?> banner = main.findViewById(R.id.convenientBanner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The banner's pages come from a backend answer, so the adapter's count is polled until
        // both banners are there.
        assertTrue(AppDriver.pumpUntil(5000, () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));
        assertEquals("稳盈宝90天", text(main, R.id.tvPrdName));
        ViewGroup cards = main.findViewById(R.id.ll_product_container);
        assertTrue(AppDriver.pumpUntil(5000, () -> cards.getChildCount() == 2));
        assertEquals("新客专享", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_project_type_name)).getText());
        // Both tags are set once the notice lines are running; the loop below reads them as
        // Integer indexes.
        assertTrue(AppDriver.pumpUntil(5000, () -> main.findViewById(R.id.rltNotice).getTag() != null
                && main.findViewById(R.id.tv_platform_notice).getTag() != null));

        // Each 3-second tick moves each line on by one, round its list, never one twice in a row.
        View notice = main.findViewById(R.id.rltNotice);
        View roll = main.findViewById(R.id.tv_platform_notice);
        java.util.Set<String> titles = new java.util.HashSet<>();
        java.util.Set<String> lines = new java.util.HashSet<>();
        int lastNotice = (Integer) notice.getTag();
        int lastRoll = (Integer) roll.getTag();
        for (int i = 0; i < 8; i++) {
            // idleFor moves Robolectric's clock on by 3 s and runs the tasks that fall due, which
            // is one rotation tick.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            int n = (Integer) notice.getTag();
            int r = (Integer) roll.getTag();
            // Each tick must move an index up by one or wrap it to 0 from a positive value. With
            // two notices, 0, 1, 0, 1 passes, while 0, 0 fails because a wrap needs the last index
            // above 0.
            assertTrue(lastNotice + " -> " + n, n == lastNotice + 1 || n == 0 && lastNotice > 0);
            assertTrue(lastRoll + " -> " + r, r == lastRoll + 1 || r == 0 && lastRoll > 0);
            titles.add(text(main, R.id.tvNotice));
            lines.add(text(main, R.id.tv_platform_notice));
            lastNotice = n;
            lastRoll = r;
        }
        // Across the eight ticks, both seeded titles and both investment lines must have been
        // shown.
        assertTrue(titles.toString(), titles.contains("平台系统升级维护通知") && titles.contains("关于元旦假期提现安排的公告"));
        assertTrue(lines.toString(), lines.contains("137****7000 投资新手专享30天 1000.00元")
                && lines.contains("139****9000 投资稳盈宝90天 20000.00元"));
    }

    @Test
    public void bannerInfoBlocksAndNoticeOpenTheirPages() throws Exception {
        Activity main = shell(null);
        ConvenientBanner<?> banner = main.findViewById(R.id.convenientBanner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertTrue(AppDriver.pumpUntil(5000, () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));
        // Clicks the banner page the pager currently shows; the first banner opens its web page
        // with id 1.
        click(pages.getChildAt(pages.getCurrentItem()));
        Intent web = AppDriver.nextStarted(3000);
        assertEquals(AdWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BackendStub.baseUrl() + "/html/banner/index.html?id=1", web.getBundleExtra("bundle").getString("mWebUrl"));
        assertEquals("新手福利", web.getBundleExtra("bundle").getString("title"));
        assertNotNull(AppDriver.start(web));

        // This info block opens the fixed URL in ApiUrl.h5_honor_info rather than one from the
        // backend.
        click(main.findViewById(R.id.lytTag3));
        web = AppDriver.nextStarted(3000);
        assertEquals(ApiUrl.h5_honor_info, web.getBundleExtra("bundle").getString("mWebUrl"));
        assertEquals("荣誉资质", web.getBundleExtra("bundle").getString("title"));

        // The notice shown is the one opened.
        assertTrue(AppDriver.pumpUntil(5000, () -> main.findViewById(R.id.rltNotice).getTag() != null));
        // The title is read before the click because the rotation can change it; the detail screen
        // must match the title shown at that moment.
        String title = text(main, R.id.tvNotice);
        ArticleDetailActivity notice = clickAndFollow(main.findViewById(R.id.rltNotice));
        assertEquals("公告详情", text(notice, R.id.tv_title));
        assertEquals(title, text(notice, R.id.tv_article_title));
        // Which content is expected depends on which of the two seeded notices happened to be
        // shown.
        assertEquals(title.equals("平台系统升级维护通知") ? "12月20日凌晨2点至4点暂停服务。" : "元旦期间提现顺延至节后首个工作日到账。",
                text(notice, R.id.tv_article_content).trim());
    }

    /** Sign-in asks to log in first; then once a day, the points added to the user. */
    @Test
    public void dailySignInGivesPointsOnce() throws Exception {
        Activity main = shell(null);
        click(main.findViewById(R.id.iv_sign));
        Intent login = AppDriver.nextStarted(3000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        assertTrue(AppDriver.logIn(PHONE, "abc123"));
        // Popularity is read from the backend before signing in, so the check counts only the 10
        // points this sign-in adds.
        int before = BackendStub.user(PHONE).getIntValue("popularity");
        click(main.findViewById(R.id.iv_sign));
        assertTrue(AppDriver.toasted("签到成功!送10个人气值!"));
        assertEquals(before + 10, BackendStub.user(PHONE).getIntValue("popularity"));
        // A second sign-in the same day toasts the already-signed text and leaves popularity at
        // before + 10.
        click(main.findViewById(R.id.iv_sign));
        assertTrue(AppDriver.toasted("今日已签到"));
        assertEquals(before + 10, BackendStub.user(PHONE).getIntValue("popularity"));
    }

    /** 理财: the products list and the transfer list, each row opening its product. */
    @Test
    public void productListsOpenTheirProducts() throws Exception {
        Activity main = shell(null);
        click(main.findViewById(R.id.mainHome_tab_licai));
        // Waits until the shown page's list holds at least four laid-out rows.
        RecyclerView list = rows(main.findViewById(R.id.mainHome_content), R.id.rcv_circle_list, 4);
        assertTrue(AppDriver.texts(list).contains("月月盈60天"));
        assertEquals("稳盈宝90天", ((TextView) list.getChildAt(0).findViewById(R.id.project_item_name)).getText());
        // The second row is the product with id P1002, passed in the "id" extra.
        click(list.getChildAt(1));
        Intent detail = AppDriver.nextStarted(3000);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1002", detail.getStringExtra("id"));

        ViewPager pager = main.findViewById(R.id.viewpager);
        // Clicking the second segment moves the pager to page 1; rows then finds that page's list
        // because findShown skips the page that is not current.
        click(((ViewGroup) main.findViewById(R.id.segmentView)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView transfers = rows(main.findViewById(R.id.mainHome_content), R.id.rcv_circle_list, 4);
        assertTrue(AppDriver.texts(transfers).contains("稳盈宝转让01"));
    }

    /** A product's header from its detail call, then its investment records and repayment plan tabs. */
    @Test
    public void productDetailShowsHeaderRecordsAndPlan() throws Exception {
        Activity main = shell(null);
        // The home card's buy area opens the detail screen of the home product.
        ProductDetailActivity detail = clickAndFollow(main.findViewById(R.id.rltBuy));
        assertTrue(AppDriver.pumpUntil(5000, () -> text(detail, R.id.tv_project_name).equals("稳盈宝90天")));
        assertEquals("8.5%", text(detail, R.id.tv_year_rate));
        assertEquals("250000.00元", text(detail, R.id.tv_left_can_invest_money));
        assertEquals("按月付息，到期还本", text(detail, R.id.tv_repay_method));

        ViewPager pager = detail.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // Tab 1 holds the investment records and tab 2 the repayment plan; rows waits for each
        // list after the switch.
        RecyclerView records = rows(pager, R.id.rcv_circle_list, 3);
        String t = AppDriver.texts(records);
        assertTrue(t, t.contains("139****9000") && t.contains("20000.00") && t.contains("2026-12-06"));
        pager.setCurrentItem(2);
        RecyclerView plan = rows(pager, R.id.rcv_circle_list, 4);
        t = AppDriver.texts(plan);
        // 250000 raised at 8.5% for 90 days: the interest every 30 days, the principal with the last.
        assertTrue(t, t.contains("1\n1746.58元\n2026-12-31\n2\n1746.58元\n2027-01-30\n3\n251746.58元\n2027-03-01"));
    }

    /** The invest screen of a product, through its detail screen, as the home and the lists open it. */
    private static ProjectInvestActivity investScreen(Activity main, String projectId) throws Exception {
        // The detail screen is started directly with the product id, and the buy button is clicked
        // only after the name has loaded.
        Intent intent = new Intent(main, ProductDetailActivity.class);
        intent.putExtra("id", projectId);
        ProductDetailActivity detail = AppDriver.start(intent);
        assertTrue(AppDriver.pumpUntil(5000, () -> text(detail, R.id.tv_project_name).length() > 0));
        ProjectInvestActivity invest = clickAndFollow(detail.findViewById(R.id.tv_detail_buy));
        // The 500 ms pump runs the invest screen's startup calls, such as the pre-check that
        // investNeedsRealNameFirst waits on.
        AppDriver.pump(500);
        return invest;
    }

    /** Types the amount, confirms and enters the pay password on the keyboard dialog. */
    private static void pay(ProjectInvestActivity invest, String amount, String password) throws Exception {
        ((EditText) invest.findViewById(R.id.et_invest_money)).setText(amount);
        // Confirming must open a KeyBoardDialog. The amount set just above is what the confirm
        // reads, so a caller may pass a new amount each time.
        click(invest.findViewById(R.id.tv_confirm));
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard instanceof KeyBoardDialog && keyboard.isShowing());
        // Each key is found by the tag equal to its digit, and each click enters one digit; once
        // the last digit is in, the dialog must have closed.
        for (char k : password.toCharArray()) {
            keyboard.getWindow().getDecorView().findViewWithTag(String.valueOf(k)).performClick();
        }
        assertTrue(!keyboard.isShowing());
    }

    /** Amount, a cash coupon picked in CouponActivity, the pay password: the investment is recorded and shows. */
    @Test
    public void investWithCouponAndPayPasswordIsRecorded() throws Exception {
        Activity main = shell(INVESTOR);
        ProductDetailActivity detail = clickAndFollow(main.findViewById(R.id.rltBuy));
        assertTrue(AppDriver.pumpUntil(5000, () -> text(detail, R.id.tv_project_name).equals("稳盈宝90天")));
        ProjectInvestActivity invest = clickAndFollow(detail.findViewById(R.id.tv_detail_buy));
        assertEquals("立即投资", text(invest, R.id.tv_title));
        ((EditText) invest.findViewById(R.id.et_invest_money)).setText("1000");
        // For 1000 the coupon hint counts two usable coupons.
        assertTrue(AppDriver.pumpUntil(5000, () -> text(invest, R.id.tv_use_discount_ticket).equals("您有2张优惠券可用!")));
        // no coupon for 200: the count goes, the hint shows
        ((EditText) invest.findViewById(R.id.et_invest_money)).setText("200");
        // At 200 no coupon applies, so the count text empties; going back to 1000 must restore it.
        assertTrue(AppDriver.pumpUntil(5000, () -> text(invest, R.id.tv_use_discount_ticket).isEmpty()));
        ((EditText) invest.findViewById(R.id.et_invest_money)).setText("1000");
        assertTrue(AppDriver.pumpUntil(5000, () -> text(invest, R.id.tv_use_discount_ticket).equals("您有2张优惠券可用!")));

        click(invest.findViewById(R.id.tv_use_discount_ticket));
        Intent pick = AppDriver.nextStarted(3000);
        assertEquals(CouponActivity.class.getName(), pick.getComponent().getClassName());
        CouponActivity coupons = AppDriver.start(pick);
        RecyclerView list = rows(coupons.findViewById(R.id.viewpager), R.id.rcv_circle_list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        click(list.getChildAt(0));
        assertTrue(coupons.isFinishing());
        // Robolectric does not deliver activity results itself, so the coupon screen's result code
        // and intent are passed back to the invest screen by hand.
        shadowOf(invest).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("10元现金券", text(invest, R.id.tv_use_discount_ticket));

        click(invest.findViewById(R.id.uiRegist_protocolTv));
        Intent agreement = AppDriver.nextStarted(3000);
        // The agreement URL is ApiUrl.url_userAgree with "2" appended.
        assertEquals(ApiUrl.url_userAgree + "2", agreement.getBundleExtra("bundle").getString("mWebUrl"));

        pay(invest, "1000", "654321");
        assertTrue(AppDriver.toasted("购买成功!"));
        assertTrue(invest.isFinishing());
        // 1000 invested with the 10 cash coupon costs 990, so the balance goes from 1200 to 210,
        // shown later as "210.00".
        assertEquals(1200 - 990, balance(INVESTOR), 0.001);

        // The next answers show it: the product's remaining amount and records, the account's balance.
        ProductDetailActivity again = clickAndFollow(main.findViewById(R.id.rltBuy));
        // The remaining amount drops from 250000.00 to 249000.00 by the 1000 just invested.
        assertTrue(AppDriver.pumpUntil(5000, () -> text(again, R.id.tv_left_can_invest_money).equals("249000.00元")));
        ViewPager pager = again.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        String records = AppDriver.texts(rows(pager, R.id.rcv_circle_list, 4));
        // The new 1000.00 record must be listed before the seeded 20000.00 one.
        assertTrue(records, records.contains("1000.00") && records.indexOf("1000.00") < records.indexOf("20000.00"));
        click(main.findViewById(R.id.mainHome_tab_account));
        assertTrue(AppDriver.pumpUntil(5000, () -> text(main, R.id.tv_available_money).equals("210.00")));

        // The coupon is used up: only the interest coupon is left for that amount.
        ProjectInvestActivity next = investScreen(main, "P1001");
        ((EditText) next.findViewById(R.id.et_invest_money)).setText("1000");
        // The cash coupon is spent, so for 1000 the count falls from two to one.
        assertTrue(AppDriver.pumpUntil(5000, () -> text(next, R.id.tv_use_discount_ticket).equals("您有1张优惠券可用!")));
    }

    /** The stand-in refuses a wrong pay password, more than the balance or than is left; the app less than the minimum. */
    @Test
    public void investRefusals() throws Exception {
        Activity main = shell(INVESTOR);
        ProjectInvestActivity invest = investScreen(main, "P1001");
        // A wrong pay password is refused by the backend and leaves the balance alone.
        pay(invest, "1000", "123456");
        assertTrue(AppDriver.toasted("交易密码错误"));
        // 2000 is more than the 1200 balance.
        pay(invest, "2000", "654321");
        assertTrue(AppDriver.toasted("可用余额不足"));
        ((EditText) invest.findViewById(R.id.et_invest_money)).setText("50");
        // Below the minimum, the app refuses before any keyboard opens, which is why pay is not
        // used here.
        click(invest.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.toasted("最小投资金额为100.0元"));
        ((EditText) invest.findViewById(R.id.et_invest_money)).setText(".");
        // Recorded toasts are cleared before this click, so the check can only match a toast
        // raised by it.
        ShadowToast.reset();
        click(invest.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.toasted("请输入正确的金额!"));
        // a total in the millions keeps its cents in what is left
        ProjectInvestActivity small = investScreen(main, "P1005");
        assertEquals("2000.55元", text(small, R.id.tv_letf_invest_money));
        // 3000 is more than the 2000.55 left, so the backend refuses it with the exact remaining
        // amount in its message.
        pay(small, "3000", "654321");
        assertTrue(AppDriver.toasted("项目剩余可投金额为2000.55元"));
        // After all the refusals the balance is still the seeded 1200.
        assertEquals(1200, balance(INVESTOR), 0.001);
        // Neither invest screen closes after a refusal.
        assertTrue(!invest.isFinishing() && !small.isFinishing());
    }

    /** A user with no real name is asked for it before investing, and taken to certify. */
    @Test
    public void investNeedsRealNameFirst() throws Exception {
        // A newly registered user has no real name on record.
        Activity main = shell("13600136000");
        ProjectInvestActivity invest = investScreen(main, "P1001");
        // the screen's pre-check answers with the dialog
        assertTrue(AppDriver.pumpUntil(5000, () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        // The pre-check answers with a ConfirmDialog, which is waited on until shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请先完成实名认证", ((TextView) confirm.findViewById(R.id.dialogConfirm_descText)).getText());
        // The confirm button starts the real-name certification screen.
        click(confirm.findViewById(R.id.dialogConfirm_sureButton));
        assertEquals(RealNameCertificateActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
    }

    /** CouponActivity's own lists: the usable coupons of each tab, and the used or expired ones in the history. */
    @Test
    public void couponListsAndHistory() throws Exception {
        Activity main = shell(INVESTOR);
        click(main.findViewById(R.id.mainHome_tab_account));
        // The pump lets the account tab load before its coupon entry is clicked.
        AppDriver.pump(1000);
        CouponActivity mine = clickAndFollow(main.findViewById(R.id.rl_coupon_list));
        // The cash tab lists the two usable coupons; the 800 one is absent from it.
        String cash = AppDriver.texts(rows(mine.findViewById(R.id.viewpager), R.id.rcv_circle_list, 2));
        assertTrue(cash, cash.contains("投资金额≥500元") && cash.contains("投资金额≥5000元") && !cash.contains("800元"));
        // The title's right action opens the history as another CouponActivity.
        CouponActivity history = clickAndFollow(mine.findViewById(R.id.tv_title_right));
        assertEquals("历史优惠券", text(history, R.id.tv_title));
        RecyclerView used = rows(history.findViewById(R.id.viewpager), R.id.rcv_circle_list, 1);
        // The history holds only the one used or expired coupon, the 800 one.
        assertEquals(1, used.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(used).contains("投资金额≥800元"));
    }
}

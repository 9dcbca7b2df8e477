/*
 * Drives the bookkeeping tab end to end under Robolectric against BackendStub, as a user would.
 * accountTab registers and logs in a fresh phone number, starts the app with status 01 and keeps
 * MainActivity's controller in mainScreen. Most tests then call record() to save one investment
 * through the form. grid opens a home entry and stops MainActivity through that controller, and
 * backToMain restarts and resumes it, so the two must be paired in that order. row forces a layout
 * before each read, so view holders exist and can be polled inside pumpUntil.
 */
package com.syvonix.keepaccount;

import static com.syvonix.keepaccount.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.syvonix.backend.BackendStub;
import com.syvonix.keepaccount.account.AccountListFragment;
import com.syvonix.keepaccount.account.P2PAccountDetailActivity;
import com.syvonix.keepaccount.account.P2PKeepAccountActivity;
import com.syvonix.keepaccount.account.P2PPaymentCalendarActivity;
import com.syvonix.keepaccount.account.P2PPaymentPlanActivity;
import com.syvonix.keepaccount.account.P2pAccountListActivity;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.RepayMethodDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * The bookkeeping tab of MainActivity. Each test logs in a user of its own, records an
 * investment through the form (12 000 at 12% for 12 months, monthly interest and the principal at
 * the end, invested a month ago with today as the repayment day: period 1, 120.00 of interest, falls
 * due today), then follows the job.
 */
@RunWith(RobolectricTestRunner.class)
public class BookkeepingTest {

    /**
     * One month before today. With the repayment day set to today's day of month, period 1 of a
     * monthly plan falls due today: 12 000 × 12% / 12 = 120.00 of interest.
     */
    private static final LocalDate INVESTED = LocalDate.now().minusMonths(1);

    /** MainActivity, paused while a screen it opened is in front. */
    private static ActivityController<MainActivity> mainScreen;

    /** A new user logged in, the app started with status 01 and the bookkeeping tab shown. */
    static MainActivity accountTab(String phone) throws Exception {
        // The backend and ApiUrl's properties must be set up before logIn, which talks to it.
        // Status 01 also makes AppDriver.start wait for the status answer on SplashActivity.
        AppDriver.backend("01");
        // Each test passes its own phone, so its user starts with no records and the home shows
        // "本月回款(0笔)".
        BackendStub.addUser(phone, "pass1234");
        assertTrue(AppDriver.logIn(phone, "pass1234"));
        AppDriver.launch();
        // Built here rather than through AppDriver.follow so that the controller is kept for the
        // pause, stop, restart and resume steps later.
        mainScreen = Robolectric.buildActivity(MainActivity.class, AppDriver.nextStarted(10000)).setup();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.main_tab_account).performClick();
        // Row 6 of the home list is the month summary; once it is bound, the tab's first answer
        // has arrived.
        AppDriver.pumpUntil(5000, () -> row(main, R.id.rcv_account, 6) != null);
        return main;
    }

    /** Back on MainActivity once the screen in front has finished: it resumes (the tab reloads). */
    static void backToMain() throws Exception {
        // Brings MainActivity back from the stopped state grid left it in; its resume makes the
        // tab reload, and the pump lets that HTTP answer land.
        mainScreen.restart().resume();
        AppDriver.pump(1000);
    }

    /**
     * Same as the View form below, searching the activity's whole window.
     */
    static View row(Activity a, int listId, int position) {
        return row(a.getWindow().getDecorView(), listId, position);
    }

    /** The item view at an adapter position of a list under root (laid out first), or null. */
    static View row(View root, int listId, int position) {
        // Returns null while the list is not inflated yet, so callers can poll it inside
        // pumpUntil.
        RecyclerView list = root.findViewById(listId);
        if (list == null) {
            return null;
        }
        // Robolectric gives no window size here, so a fixed 480 × 4000 layout makes the
        // RecyclerView bind holders for the positions the tests read; without it
        // findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /**
     * Assumes id names a TextView under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A grid entry of the bookkeeping home (0 record, 1 plan, 2 calendar, 3 safety), followed. */
    static <T extends Activity> T grid(MainActivity main, int index) throws Exception {
        // The grid entries sit at adapter positions 1 to 4, one after the row at 0, so index 2
        // (calendar) taps position 3.
        click(row(main, R.id.rcv_account, 1 + index));
        // Pauses and stops MainActivity as Android would when the new screen covers it, which
        // keeps backToMain's restart a valid lifecycle step.
        mainScreen.pause().stop();
        return AppDriver.follow(5000);
    }

    /** Fills P2PKeepAccountActivity as a user would (the method by its row in the dialog, the date through the picker). */
    static void fill(Activity form, String platform, String money, int methodRow, String months, LocalDate date) throws Exception {
        AppDriver.fill(form, R.id.et_grade_platform, platform);
        AppDriver.fill(form, R.id.et_subject_name, "月月盈");
        AppDriver.fill(form, R.id.et_grade_ammount, money);
        AppDriver.fill(form, R.id.et_annual_interest_rate, "12");
        AppDriver.fill(form, R.id.et_invest_duration, months);
        // Today's day of month, so the first period lands on today when the date is INVESTED.
        AppDriver.fill(form, R.id.et_fixed_repayment_day, String.valueOf(LocalDate.now().getDayOfMonth()));
        // Opens RepayMethodDialog. record() checks that row 1 reads "按月付息，到期还本", and the calendar
        // test's sum treats row 0 as equal monthly instalments.
        click(form.findViewById(R.id.tv_repay_method));
        RepayMethodDialog methods = (RepayMethodDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = methods.findViewById(R.id.rcv_point_list);
        // The dialog's list gets the same forced layout as row() so the wanted holder exists.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        click(rows.findViewHolderForAdapterPosition(methodRow).itemView);
        click(methods.findViewById(R.id.tv_confirm_gift));
        // Confirming the method must close the dialog before the date picker is opened.
        assertFalse(methods.isShowing());
        click(form.findViewById(R.id.tv_subject_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so May is passed as 4.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Records the investment of the class comment from the home's "记一笔"; back on the home after. */
    static void record(MainActivity main, String platform) throws Exception {
        Activity form = grid(main, 0);
        fill(form, platform, "12000", 1, "12", INVESTED);
        assertEquals("按月付息，到期还本", text(form.getWindow().getDecorView(), R.id.tv_repay_method));
        assertEquals(INVESTED.toString(), text(form.getWindow().getDecorView(), R.id.tv_subject_date));
        // The title bar's right view is the form's save action.
        click(form.findViewById(R.id.tv_title_right));
        assertTrue(AppDriver.toasted("记账成功"));
        // A successful save finishes the form, which backToMain relies on.
        assertTrue(form.isFinishing());
        backToMain();
        // the home's reload has answered (each caller records its user's first investment)
        assertTrue(AppDriver.pumpUntil(5000, () -> "本月回款(1笔)".equals(text(row(main, R.id.rcv_account, 6), R.id.tv_today_wait_get))));
    }

    /**
     * Takes the latest dialog, so it must come right after the tap that opens the repayment
     * confirmation. It checks the prompt, then taps the sure button.
     */
    static void confirm() {
        ConfirmDialog d = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确定已还款", text(d.getWindow().getDecorView(), R.id.dialogConfirm_descText));
        click(d.findViewById(R.id.dialogConfirm_sureButton));
    }

    /** The rows a list's adapter holds. */
    static int rows(View root) {
        // Counts the adapter's data, not laid-out children, so rows beyond the screen count too.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.rcv_list)).getAdapter()).getData().size();
    }

    /**
     * Fragment order in the manager; on the plan screen 0 holds the periods to receive and 1 the
     * repaid ones.
     */
    static Fragment page(FragmentActivity a, int index) {
        return a.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void recordedInvestmentShowsOnTheHomeChartAndDueSums() throws Exception {
        // A new user: the empty-chart view shows and no repayment falls due this month.
        MainActivity main = accountTab("13911011001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty_graph).getVisibility());
        assertEquals("本月回款(0笔)", text(row(main, R.id.rcv_account, 6), R.id.tv_today_wait_get));

        record(main, "稳赚平台");

        View today = row(main, R.id.rcv_account, 5);
        // Principal is repaid only at the end, so today's sum is the 120.0 of interest and 0.0 of
        // capital.
        assertEquals("120.0", text(today, R.id.tv_today_wait_get_number));
        assertEquals("0.0", text(today, R.id.tv_capital_number));
        assertEquals("120.0", text(today, R.id.tv_interest_number));
        View month = row(main, R.id.rcv_account, 6);
        assertEquals("本月回款(1笔)", text(month, R.id.tv_today_wait_get));
        assertEquals("120.0", text(month, R.id.tv_interest_number));
        PieChart pie = main.findViewById(R.id.pieChart);
        assertEquals(View.GONE, main.findViewById(R.id.tv_empty_graph).getVisibility());
        // One platform gives one slice holding 100% of the holdings.
        assertEquals(1, pie.getData().getDataSet().getEntryCount());
        PieEntry slice = pie.getData().getDataSet().getEntryForIndex(0);
        assertEquals("稳赚平台", slice.getData());
        assertEquals(100f, slice.getValue(), 0.01f);

        // a second platform: each slice is its share of all holdings
        Activity form = grid(main, 0);
        // 36 000 over 6 months, again with today as the repayment day, so it also falls due this
        // month.
        fill(form, "安心平台", "36000", 0, "6", INVESTED);
        click(form.findViewById(R.id.tv_title_right));
        // Waits on isFinishing because the latest toast text would not change.
        assertTrue(AppDriver.pumpUntil(10000, form::isFinishing));   // record()'s 记账成功 is still the latest toast
        backToMain();
        AppDriver.pumpUntil(5000, () -> pie.getData().getDataSet().getEntryCount() == 2);
        // Shares of 48 000 in all: 12 000 / 48 000 = 25% and 36 000 / 48 000 = 75%, in the order
        // recorded.
        assertEquals(25f, pie.getData().getDataSet().getEntryForIndex(0).getValue(), 0.01f);
        assertEquals(75f, pie.getData().getDataSet().getEntryForIndex(1).getValue(), 0.01f);
        assertEquals("本月回款(2笔)", text(row(main, R.id.rcv_account, 6), R.id.tv_today_wait_get));
    }

    /** The form's own checks: nothing is sent until every field passes. */
    @Test
    public void recordFormRefusesMissingMethodAndDayOutOfRange() throws Exception {
        MainActivity main = accountTab("13911011002");
        Activity form = grid(main, 0);
        AppDriver.fill(form, R.id.et_grade_platform, "稳赚平台");
        AppDriver.fill(form, R.id.et_subject_name, "月月盈");
        AppDriver.fill(form, R.id.et_grade_ammount, "1000");
        AppDriver.fill(form, R.id.et_annual_interest_rate, "8");
        // Saving with no repayment method chosen is refused first.
        click(form.findViewById(R.id.tv_title_right));
        assertEquals("没有选择还款方式!", ShadowToast.getTextOfLatestToast());

        // Every field filled; only the day is then pushed out of range.
        fill(form, "稳赚平台", "1000", 0, "12", INVESTED);
        AppDriver.fill(form, R.id.et_fixed_repayment_day, "32");
        click(form.findViewById(R.id.tv_title_right));
        assertEquals("固定还款日超过范围1-31!", ShadowToast.getTextOfLatestToast());
        // Gives any request time to run; the form must still be open, since nothing was saved.
        AppDriver.pump(1000);
        assertFalse(form.isFinishing());
        // Closed by hand, as a refused form never finishes itself.
        form.finish();
        backToMain();
        // Nothing reached the backend, so the chart stays empty.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty_graph).getVisibility());
    }

    @Test
    public void repaymentPlanConfirmMovesAPeriodToTheRepaidTab() throws Exception {
        // Twelve monthly periods are recorded; the to-receive page loads ten at first.
        MainActivity main = accountTab("13911011003");
        record(main, "稳赚平台");
        P2PPaymentPlanActivity plan = grid(main, 1);
        // both tabs have answered: the first page of periods to receive (ten of twelve), none repaid (its empty view shows)
        assertTrue(AppDriver.pumpUntil(5000, () -> plan.getSupportFragmentManager().getFragments().size() == 2
                && page(plan, 0).getView() != null && page(plan, 1).getView() != null && rows(page(plan, 0).getView()) == 10
                && page(plan, 1).getView().findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE));
        View toReceive = page(plan, 0).getView();
        View repaid = page(plan, 1).getView();
        assertEquals(0, rows(repaid));
        View first = row(toReceive, R.id.rcv_list, 0);
        assertEquals(LocalDate.now().toString(), text(first, R.id.tv_time));
        assertEquals("稳赚平台 月月盈", text(first, R.id.tv_today_wait_get));
        assertEquals("120.0", text(first, R.id.tv_today_wait_get_number));
        // The confirm view is shown only on periods not yet repaid.
        assertEquals(View.VISIBLE, first.findViewById(R.id.textView).getVisibility());

        // the layout above asked for the second page: all twelve periods are in before one is confirmed
        assertTrue(AppDriver.pumpUntil(5000, () -> rows(toReceive) == 12));
        // All twelve periods, taken before one moves.
        int before = rows(toReceive);
        click(first.findViewById(R.id.textView));
        confirm();
        assertTrue(AppDriver.pumpUntil(5000, () -> rows(repaid) == 1));
        assertEquals(before - 1, rows(toReceive));
        // Only year and month are compared, since the next period's day can differ from today's in
        // a shorter month.
        assertEquals(LocalDate.now().plusMonths(1).toString().substring(0, 7),
                text(row(toReceive, R.id.rcv_list, 0), R.id.tv_time).substring(0, 7));
        View done = row(repaid, R.id.rcv_list, 0);
        assertEquals(LocalDate.now().toString(), text(done, R.id.tv_time));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_have_repay).getVisibility());
        // A repaid row swaps the confirm view for the repaid mark.
        assertEquals(View.GONE, done.findViewById(R.id.textView).getVisibility());

        // the confirmed period no longer counts as due on the home
        plan.finish();
        backToMain();
        // The home reload no longer counts today's period as due.
        AppDriver.pumpUntil(5000, () -> text(row(main, R.id.rcv_account, 5), R.id.tv_today_wait_get_number).equals("0.0"));
        assertEquals("本月回款(0笔)", text(row(main, R.id.rcv_account, 6), R.id.tv_today_wait_get));
    }

    @Test
    public void scheduleFromThePlanMarksAPeriodRepaid() throws Exception {
        MainActivity main = accountTab("13911011004");
        record(main, "稳赚平台");
        P2PPaymentPlanActivity plan = grid(main, 1);
        assertTrue(AppDriver.pumpUntil(5000, () -> !plan.getSupportFragmentManager().getFragments().isEmpty()
                && page(plan, 0).getView() != null && rows(page(plan, 0).getView()) > 0));
        click(row(page(plan, 0).getView(), R.id.rcv_list, 0));
        P2PAccountDetailActivity detail = AppDriver.follow(5000);
        // Position 0 is the header and periods 1 to 12 follow it, so row 12 being bound means the
        // whole schedule is in.
        AppDriver.pumpUntil(5000, () -> row(detail, R.id.rcv_list, 12) != null);
        View header = row(detail, R.id.rcv_list, 0);
        assertEquals("待收明细", text(header, R.id.tv_list_title));
        assertEquals("稳赚平台 月月盈 待收总额", text(header, R.id.tv_wait_receive_total));
        // Everything still to receive: 12 000 + 12 × 120.00 = 13 440.00.
        assertEquals("13440.00", text(header, R.id.tv_wait_receive_value));
        View period1 = row(detail, R.id.rcv_list, 1);
        assertEquals(LocalDate.now().toString(), text(period1, R.id.tv_time));
        assertEquals("120.00", text(period1, R.id.tv_interest));
        // The principal comes back only in the last period.
        assertEquals("12000.00", text(row(detail, R.id.rcv_list, 12), R.id.tv_capital));

        click(period1.findViewById(R.id.tv_wait_repay));
        confirm();
        AppDriver.pumpUntil(5000, () -> row(detail, R.id.rcv_list, 1).findViewById(R.id.tv_have_repay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(detail, R.id.rcv_list, 1).findViewById(R.id.tv_wait_repay).getVisibility());

        // the stand-in kept it: the schedule opened again shows it repaid and less to receive
        P2PAccountDetailActivity again = AppDriver.start(detail.getIntent());
        // One period of interest fewer: 13 440.00 − 120.00 = 13 320.00.
        AppDriver.pumpUntil(5000, () -> text(row(again, R.id.rcv_list, 0), R.id.tv_wait_receive_value).equals("13320.00"));
        assertEquals(View.VISIBLE, row(again, R.id.rcv_list, 1).findViewById(R.id.tv_have_repay).getVisibility());
        assertEquals(View.VISIBLE, row(again, R.id.rcv_list, 2).findViewById(R.id.tv_wait_repay).getVisibility());
    }

    @Test
    public void accountBookConfirmsTheNextPeriodAndOpensTheSchedule() throws Exception {
        MainActivity main = accountTab("13911011005");
        record(main, "稳赚平台");
        main.findViewById(R.id.main_tab_me).performClick();
        AppDriver.pump(1000);
        // On the Me tab this entry opens the account book, P2pAccountListActivity.
        click(main.findViewById(R.id.fragMe_myaddress));
        mainScreen.pause().stop();
        P2pAccountListActivity book = AppDriver.follow(5000);
        AppDriver.pumpUntil(5000, () -> row(book, R.id.rcv_list, 0) != null);
        View entry = row(book, R.id.rcv_list, 0);
        assertEquals("稳赚平台(月月盈)", text(entry, R.id.tv_duration_number));
        // The book lists the duration in months, the principal, the annual rate and the invested
        // date.
        assertEquals("12月", text(entry, R.id.tv_have_repay));
        assertEquals("¥12000", text(entry, R.id.tv_capital));
        assertEquals("12%", text(entry, R.id.tv_interest));
        assertEquals(INVESTED.toString(), text(entry, R.id.tv_time));

        click(entry.findViewById(R.id.tv_wait_repay));
        confirm();
        // the confirmed entry leaves the book's only row
        assertTrue(AppDriver.pumpUntil(5000, () -> rows(book.getWindow().getDecorView()) == 0));

        ((AccountListFragment) page(book, 0)).onRefresh();
        AppDriver.pumpUntil(5000, () -> row(book, R.id.rcv_list, 0) != null);
        click(row(book, R.id.rcv_list, 0));
        Intent opened = shadowOf(book).getNextStartedActivity();
        assertEquals(P2PAccountDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The schedule is opened with type 1, the same value the calendar's tap sends.
        assertEquals(1, opened.getIntExtra("type", 0));
        P2PAccountDetailActivity detail = AppDriver.start(opened);
        AppDriver.pumpUntil(5000, () -> row(detail, R.id.rcv_list, 1) != null);
        assertEquals("待收明细", text(row(detail, R.id.rcv_list, 0), R.id.tv_list_title));
        // Period 1 now shows as repaid in the schedule.
        assertEquals(View.VISIBLE, row(detail, R.id.rcv_list, 1).findViewById(R.id.tv_have_repay).getVisibility());
    }

    @Test
    public void calendarListsTodayFromTheTodayRowAndTheMonthFromTheGrid() throws Exception {
        MainActivity main = accountTab("13911011006");
        record(main, "稳赚平台");
        // A second investment whose first period falls in this month but not today.
        Activity form = grid(main, 0);
        fill(form, "安心平台", "6000", 0, "6", INVESTED);
        // its first period falls on another day of this month
        AppDriver.fill(form, R.id.et_fixed_repayment_day, LocalDate.now().getDayOfMonth() == 1 ? "2" : "1");
        click(form.findViewById(R.id.tv_title_right));
        assertTrue(AppDriver.pumpUntil(10000, form::isFinishing));   // record()'s 记账成功 is still the latest toast
        backToMain();

        // The today row's content opens the calendar for the single day.
        click(row(main, R.id.rcv_account, 5).findViewById(R.id.ll_content));
        Intent day = shadowOf(main).getNextStartedActivity();
        assertEquals(ConstanceValue.INTENT_TYPE_REPAYMENT_CALENDAR_DAY, day.getIntExtra(ConstanceValue.KEY_DATA, 0));
        P2PPaymentCalendarActivity calendar = AppDriver.start(day);
        AppDriver.pumpUntil(5000, () -> row(calendar, R.id.rcv_list, 0) != null);
        // Only the first investment is due today, so the list has one row and the sum is its
        // 120.00.
        assertNull(row(calendar, R.id.rcv_list, 1));
        assertEquals("待收 120.00", text(calendar.getWindow().getDecorView(), R.id.tv_calendar_not_paid));
        assertEquals("稳赚平台 月月盈", text(row(calendar, R.id.rcv_list, 0), R.id.tv_today_wait_get));

        click(row(calendar, R.id.rcv_list, 0).findViewById(R.id.textView));
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        assertEquals(P2PAccountDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", 0));

        // Grid index 2 opens the same calendar activity for the whole month.
        P2PPaymentCalendarActivity month = grid(main, 2);
        AppDriver.pumpUntil(5000, () -> row(month, R.id.rcv_list, 1) != null);
        // Both investments have their first period this month.
        assertEquals(2, rows(month.getWindow().getDecorView()));
        // 120.00 of interest + the first of six equal instalments of 6 000 at 1% a month (975.29 + 60.00)
        assertEquals("待收 1155.29", text(month.getWindow().getDecorView(), R.id.tv_calendar_not_paid));
    }
}

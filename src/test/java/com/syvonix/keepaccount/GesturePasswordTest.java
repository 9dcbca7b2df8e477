/*
 * Exercises the gesture-password screens by sending synthetic touches and reading the tip text,
 * reflected fields and SharedPreferences. The draw, segment and pad helpers turn a digit pattern
 * or a segment index into MotionEvents at computed coordinates. gestureScreen checks the Intent
 * the app started and builds that activity itself, and back hands its result to the safety screen.
 * Each test after a wrong pattern pumps 1500 before drawing again, so the pad has cleared before
 * the next attempt.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvonix.keepaccount.account.P2PSafeSetActivity;
import com.syvonix.keepaccount.gesture.GestrureSetActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.gestureview.GestureDrawline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The gesture password from the bookkeeping tab's 安全设置 (on, off, change, trail) and unlocking
 * with it from the H5 container's bridge. The pattern is local: SharedPreferences KEY_GESTURE_RESULT.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

    /** The 3x3 pad in front (the last one put into gesture_container), laid out. */
    static GestureDrawline pad(Activity a) {
        ViewGroup container = a.findViewById(R.id.gesture_container);
        // A zero width means the container was never laid out; without this, the cell size in draw
        // would be zero and every touch would land at the origin.
        if (container.getWidth() == 0) {
            container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
            container.layout(0, 0, 480, 480);
        }
        // The newest child of the container is taken, because the pad is read from whichever child
        // was added last.
        ViewGroup content = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        return (GestureDrawline) content.getChildAt(0);
    }

    /** Draws a pattern of points 1-9 (row by row) with the finger, then lifts it. */
    static void draw(Activity a, String code) {
        GestureDrawline pad = pad(a);
        // The pad is a 3x3 grid, so each cell is a third of its width; a 480-pixel pad gives
        // 160-pixel cells.
        float cell = pad.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < code.length(); i++) {
            // Digits 1-9 map to indexes 0-8, read row by row.
            int p = code.charAt(i) - '1';
            // The touch goes to the cell centre: for '6', p is 5, giving column 2 and row 1, so on
            // 160-pixel cells x=400 and y=240.
            x = cell * (p % 3) + cell / 2;
            y = cell * (p / 3) + cell / 2;
            // The first point is the finger going down and every later one is a move, so the pad
            // sees one continuous stroke.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift happens at the last point; with an empty code there is no down event and the
        // lift is at (0,0).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the work the pad posted on the main looper, so the tip text and preferences
        // are current when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a segment (0 关闭, 1 开启) of a SegmentControl. */
    static void segment(Activity a, int id, int index) {
        View control = a.findViewById(id);
        // Assuming two equal halves, this hits the centre of the chosen half: index 0 touches a
        // quarter of the width and index 1 three quarters. The y of 5 stays near the top edge.
        float x = control.getWidth() * (index + 0.5f) / 2;
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    static ActivityController<GestrureSetActivity> gestureScreen(int type) throws Exception {
        Intent next = AppDriver.nextStarted(5000);
        assertEquals(GestrureSetActivity.class.getName(), next.getComponent().getClassName());
        // The mode travels as the KEY_DATA int extra; a missing extra reads as 0.
        assertEquals(type, next.getIntExtra(ConstanceValue.KEY_DATA, 0));
        return Robolectric.buildActivity(GestrureSetActivity.class, next).setup();
    }

    /** The safety screen from the bookkeeping grid's 安全设置, of a new logged-in user. */
    static ActivityController<P2PSafeSetActivity> safetyScreen(String phone) throws Exception {
        MainActivity main = BookkeepingTest.accountTab(phone);
        // Row 4 of the bookkeeping grid is the one that opens the safety screen.
        AppDriver.click(BookkeepingTest.row(main, R.id.rcv_account, 4));
        ActivityController<P2PSafeSetActivity> safe = Robolectric.buildActivity(P2PSafeSetActivity.class,
                AppDriver.nextStarted(5000)).setup();
        AppDriver.pump(500);
        return safe;
    }

    /** Back on the safety screen: it gets the result, then resumes. */
    static void back(ActivityController<P2PSafeSetActivity> safe, ActivityController<GestrureSetActivity> gesture) {
        Activity done = gesture.get();
        assertTrue(done.isFinishing());
        // The pause, result, resume order matches the platform's, which delivers onActivityResult
        // between pausing and resuming.
        safe.pause();
        // A cancelled screen such as one left by back delivers nothing, the same as when no result
        // was set.
        if (shadowOf(done).getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(safe.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        safe.resume();
    }

    static void setPattern(String code) {
        SharedPreferencesMgr.setString(ConstanceValue.KEY_GESTURE_RESULT, code);
        // The pattern and the flag are written together because the tests expect both to be set
        // for a pattern to count as on.
        SharedPreferencesMgr.setBoolean(ConstanceValue.KEY_IS_SET_GESTURE_PWD, true);
    }

    @Test
    public void gesturePasswordIsTurnedOnByDrawingTwiceAndOffByTheRightPattern() throws Exception {
        ActivityController<P2PSafeSetActivity> safe = safetyScreen("13911011011");
        P2PSafeSetActivity screen = safe.get();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_modify_pwd).getVisibility());

        // 取消 on the notice leaves it off, so 开启 asks again
        segment(screen, R.id.sc_open_gesture_pwd, 1);
        // Cancelling the notice must leave the switch off; the second 开启 below shows the notice
        // again only if it did.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm_cancelButton));
        segment(screen, R.id.sc_open_gesture_pwd, 1);
        ConfirmDialog notice = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        AppDriver.click(notice.findViewById(R.id.dialogConfirm_sureButton));
        ActivityController<GestrureSetActivity> set = gestureScreen(ConstanceValue.TYPE_GESTURE_SET);
        GestrureSetActivity gesture = set.get();
        assertEquals("请绘制手势密码", tip(gesture));
        // Two points are below the four-point minimum, so the attempt is refused and the pad stays
        // on its first step.
        draw(gesture, "12");
        assertEquals("最少链接4个点, 请重新输入", tip(gesture));
        draw(gesture, "1235");
        assertEquals("绘制确认手势", tip(gesture));
        // A second draw that differs from the first is refused; after the pause the whole entry
        // starts over, which is why 1235 is then drawn twice.
        draw(gesture, "1478");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(gesture));
        AppDriver.pump(1500);
        draw(gesture, "1235");
        draw(gesture, "1235");
        assertEquals("1235", SharedPreferencesMgr.getString(ConstanceValue.KEY_GESTURE_RESULT, ""));
        assertEquals(Activity.RESULT_OK, shadowOf(gesture).getResultCode());
        back(safe, set);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_modify_pwd).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_show_gesture_pwd_print).getVisibility());

        // Turning it off does not clear the pattern straight away; the stored pattern must be
        // drawn on a LOGIN_CLOSE screen first.
        segment(screen, R.id.sc_open_gesture_pwd, 0);
        ActivityController<GestrureSetActivity> close = gestureScreen(ConstanceValue.TYPE_GESTURE_LOGIN_CLOSE);
        draw(close.get(), "1478");
        assertEquals("密码错误", tip(close.get()));
        assertFalse(close.get().isFinishing());
        AppDriver.pump(1500);
        draw(close.get(), "1235");
        // The default of true means this passes only if false was actually stored.
        assertFalse(SharedPreferencesMgr.getBoolean(ConstanceValue.KEY_IS_SET_GESTURE_PWD, true));
        back(safe, close);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_modify_pwd).getVisibility());
    }

    @Test
    public void changeChecksTheOldPatternThenSetsANewOneOnASinglePad() throws Exception {
        // Each test uses its own phone number so that it gets a new user.
        ActivityController<P2PSafeSetActivity> safe = safetyScreen("13911011012");
        setPattern("1235");
        // The pattern was stored behind the screen's back, and pause and resume let its resume
        // path see it.
        safe.pause().resume();
        AppDriver.click(safe.get().findViewById(R.id.ll_modify_pwd));
        ActivityController<GestrureSetActivity> modify = gestureScreen(ConstanceValue.TYPE_GESTURE_MODIFY);
        GestrureSetActivity gesture = modify.get();
        assertEquals("请绘制原手势密码", tip(gesture));

        // a wrong pattern stays on the pad in the error colour until it is cleared
        draw(gesture, "9658");
        assertEquals("密码错误", tip(gesture));
        // The four wrong points stay selected, marked with isError, until the delay runs.
        assertEquals(4, ((List<?>) field(pad(gesture), "selected")).size());
        assertTrue((Boolean) field(pad(gesture), "isError"));
        AppDriver.pump(1500);
        assertEquals(0, ((List<?>) field(pad(gesture), "selected")).size());

        draw(gesture, "1235");
        assertEquals("验证通过，请绘制新的手势密码", tip(gesture));
        // Verifying the old pattern leaves one pad in the container, so the new pattern is drawn
        // on the same pad as the check.
        assertEquals(1, ((ViewGroup) gesture.findViewById(R.id.gesture_container)).getChildCount());
        draw(gesture, "3698");
        draw(gesture, "3698");
        assertEquals("3698", SharedPreferencesMgr.getString(ConstanceValue.KEY_GESTURE_RESULT, ""));
        assertTrue(gesture.isFinishing());
    }

    /** 显示手势轨迹: the control shows the stored choice, and the pad then hides the trail. */
    @Test
    public void hiddenTrailIsKeptAndShown() throws Exception {
        ActivityController<P2PSafeSetActivity> safe = safetyScreen("13911011013");
        setPattern("1235");
        safe.pause().resume();
        P2PSafeSetActivity screen = safe.get();
        // With only the pattern stored, the trail control starts on index 1.
        assertEquals(1, field(screen.findViewById(R.id.sc_show_gesture_pwd_print), "selectedIndex"));
        segment(screen, R.id.sc_show_gesture_pwd_print, 0);
        // Choosing segment 0 stores the string -1 under this key rather than a boolean.
        assertEquals("-1", SharedPreferencesMgr.getString(ConstanceValue.TYPE_LOGIN_SHOW_GESTURE_PRINT, ""));

        AppDriver.click(screen.findViewById(R.id.ll_modify_pwd));
        GestrureSetActivity gesture = gestureScreen(ConstanceValue.TYPE_GESTURE_MODIFY).get();
        assertFalse((Boolean) field(pad(gesture), "isShowGesture"));

        // A new screen built from the same Intent must read the stored choice back, not keep its
        // own state.
        P2PSafeSetActivity again = Robolectric.buildActivity(P2PSafeSetActivity.class, screen.getIntent()).setup().get();
        assertEquals(0, field(again.findViewById(R.id.sc_show_gesture_pwd_print), "selectedIndex"));
    }

    /** The H5 page asks to unlock (bridge jumpGestureLogin); leaving by back unlocks nothing, a wrong pattern is refused, the right one unlocks. */
    @Test
    public void unlockFromTheWebBridgeRefusesAWrongPatternAndTakesTheRightOne() throws Exception {
        // Backend status 01 makes the app start MainActivity, which has the circle tab used below.
        AppDriver.backend("01");
        AppDriver.launch();
        MainActivity main = AppDriver.follow(10000);
        setPattern("1235");
        SharedPreferencesMgr.setBoolean(ConstanceValue.KEY_NEED_SHOW_GESTURE_PWD, true);
        main.findViewById(R.id.main_tab_circle).performClick();
        AppDriver.pump(1000);
        AppDriver.click(main.findViewById(R.id.ll_select_recommend));
        WebViewActivity web = AppDriver.follow(5000);
        // The bridge is the object the page's WebView was given under the name Hybid; its method
        // is called through reflection as the page script would call it.
        Object bridge = shadowOf(AppDriver.webView(web.getWindow().getDecorView())).getJavascriptInterface("Hybid");
        bridge.getClass().getMethod("jumpGestureLogin").invoke(bridge);
        // leaving by the back arrow unlocks nothing
        GestrureSetActivity left = gestureScreen(ConstanceValue.TYPE_GESTURE_LOCK_ACCOUNT).get();
        // The back arrow must finish the screen with RESULT_CANCELED, which leaves the unlock flag
        // set.
        AppDriver.click(left.findViewById(R.id.iv_back));
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        bridge.getClass().getMethod("jumpGestureLogin").invoke(bridge);

        ActivityController<GestrureSetActivity> lock = gestureScreen(ConstanceValue.TYPE_GESTURE_LOCK_ACCOUNT);
        GestrureSetActivity gesture = lock.get();
        assertEquals("手势解锁", ((TextView) gesture.findViewById(R.id.tv_title)).getText().toString());
        draw(gesture, "1478");
        assertEquals("密码错误", tip(gesture));
        assertFalse(gesture.isFinishing());
        // The default of false means this passes only if the flag is still stored as true after
        // the wrong pattern.
        assertTrue(SharedPreferencesMgr.getBoolean(ConstanceValue.KEY_NEED_SHOW_GESTURE_PWD, false));
        AppDriver.pump(1500);

        draw(gesture, "1235");
        assertTrue(gesture.isFinishing());
        // The right pattern clears the flag; the default of true makes the check meaningful.
        assertFalse(SharedPreferencesMgr.getBoolean(ConstanceValue.KEY_NEED_SHOW_GESTURE_PWD, true));
        assertEquals(Activity.RESULT_OK, shadowOf(gesture).getResultCode());
        // The web screen gets the result itself here, and it shows the success toast in response.
        shadowOf(web).receiveResult(gesture.getIntent(), shadowOf(gesture).getResultCode(), shadowOf(gesture).getResultIntent());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
    }

}

package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvonix.backend.BackendStub;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.keepaccount.me.MySettingActivity;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone + password, log out, and the expired-session path. */
@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc123";

    /** Starts the app (logged in as the demo user, or logged out) and returns the shell the status opens. */
    private static Activity openShell(String status, boolean logIn) throws Exception {
        return AppDriver.shell(status, logIn ? PHONE : null, PASSWORD);
    }

    /** Opens a shell tab (MainActivity / MainHomeActivity radio button) and lets its calls answer. */
    private static void tab(Activity shell, int tabId) throws Exception {
        shell.findViewById(tabId).performClick();
        AppDriver.pump(1500);
    }

    private static void type(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.uiLogin_nameEd)).setText(phone);
        ((EditText) login.findViewById(R.id.uiLogin_pwdEd)).setText(password);
    }

    private static boolean loggedIn() {
        return SharedPreferencesMgr.getBoolean("login", false);
    }

    private static String token() {
        return SharedPreferencesMgr.getString("appLoginTokenId", null);
    }

    @Test
    public void meTabLoginStoresTheSessionTheBackendKnows() throws Exception {
        Activity main = openShell("01", false);
        tab(main, R.id.main_tab_me);
        main.findViewById(R.id.fragMe_loginBtn).performClick();
        Activity login = AppDriver.follow(5000);
        assertEquals(LoginActivity.class, login.getClass());

        type(login, PHONE, PASSWORD);
        login.findViewById(R.id.uiLogin_loginBtn).performClick();
        assertTrue(AppDriver.pumpUntil(10000, LoginLogoutTest::loggedIn));
        assertEquals(PHONE, SharedPreferencesMgr.getString("appLoginPhone", null));
        assertEquals("小点", SharedPreferencesMgr.getString("KEY_SP_USER_NICK", null));
        assertEquals(PHONE, BackendStub.phoneOfToken(token()));
        assertTrue(login.isFinishing());
    }

    /** Finance account tab's 登录 entry: an empty password is the app's own check, a wrong one the backend's. */
    @Test
    public void emptyOrWrongPasswordDoesNotLogIn() throws Exception {
        Activity main = openShell("02", false);
        tab(main, R.id.mainHome_tab_account);
        main.findViewById(R.id.tv_login).performClick();
        Activity login = AppDriver.follow(5000);
        assertEquals(LoginActivity.class, login.getClass());

        type(login, PHONE, "");
        login.findViewById(R.id.uiLogin_loginBtn).performClick();
        AppDriver.pump(500);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, PHONE, "abc124");
        login.findViewById(R.id.uiLogin_loginBtn).performClick();
        assertTrue(AppDriver.pumpUntil(10000, () -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());
    }

    /** An isLogin(true) gate opens LoginActivity; after logging in there the same action goes through. */
    @Test
    public void loginGateOpensLoginThenAllowsTheAction() throws Exception {
        Activity main = openShell("01", false);
        tab(main, R.id.main_tab_me);
        main.findViewById(R.id.fragMe_attention).performClick();
        Activity login = AppDriver.follow(5000);
        assertEquals(LoginActivity.class, login.getClass());

        type(login, PHONE, PASSWORD);
        login.findViewById(R.id.uiLogin_loginBtn).performClick();
        assertTrue(AppDriver.pumpUntil(10000, LoginLogoutTest::loggedIn));
        main.findViewById(R.id.fragMe_attention).performClick();
        Intent next = AppDriver.nextStarted(2000);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiUrl.url_h5_focus_fans + 1, next.getBundleExtra("bundle").getString("mWebUrl"));
    }

    @Test
    public void settingsLogoutEndsTheSessionOnBothSides() throws Exception {
        Activity main = openShell("01", true);
        String token = token();
        tab(main, R.id.main_tab_me);
        main.findViewById(R.id.fragMe_mysetting).performClick();
        Activity settings = AppDriver.follow(5000);
        assertEquals(MySettingActivity.class, settings.getClass());

        settings.findViewById(R.id.uiSetting_logoutBtn).performClick();
        // the logout's own answer closes the settings (an expired answer to the Me tab's call also logs out)
        assertTrue(AppDriver.pumpUntil(10000, settings::isFinishing));
        assertFalse(loggedIn());
        assertNull(token());
        assertNull(BackendStub.phoneOfToken(token));
    }

    /** The account tab's logout must end the session on the backend too (it posted to /app/login). */
    @Test
    public void accountTabLogoutEndsTheSessionOnBothSides() throws Exception {
        Activity main = openShell("02", true);
        String token = token();
        tab(main, R.id.mainHome_tab_account);
        // the tab's own calls have answered before the token ends
        assertTrue(AppDriver.pumpUntil(5000, () -> PHONE.contentEquals(((TextView) main.findViewById(R.id.tv_usernick)).getText())
                && SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", false)));

        main.findViewById(R.id.btn_logout).performClick();
        assertTrue(AppDriver.pumpUntil(10000, () -> !loggedIn()));
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(BackendStub.phoneOfToken(token));
        assertNull(AppDriver.nextStarted(500));
    }

    /** A token the backend does not know: its "登录已过期" answer logs out and opens LoginActivity. */
    @Test
    public void unknownTokenLogsOutAndOpensLogin() throws Exception {
        Activity main = openShell("02", false);
        SharedPreferencesMgr.setBoolean("login", true);
        SharedPreferencesMgr.setString("appLoginTokenId", "unknown" + System.nanoTime());
        tab(main, R.id.mainHome_tab_account);

        Intent next = AppDriver.nextStarted(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(main.getString(R.string.login_expired)));
        assertFalse(loggedIn());
        assertNull(token());
    }
}

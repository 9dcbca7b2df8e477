/*
 * Drives the app under Robolectric to check that a password is reset from the login screen and
 * changed from settings, both by SMS code, against the stubbed backend. Each test starts logged
 * out with AppDriver.backend("01") and adds its own user under a distinct phone, so tests share no
 * account. Screens are walked by clicking views and following the activity each click starts.
 * loginFromMe must come before forgetFromLogin, since the reset screen is reached from the login
 * screen. Results are checked twice: by the toast shown and by the password stored in BackendStub.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.syvonix.backend.BackendStub;
import com.syvonix.keepaccount.me.MySettingActivity;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.SmsCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reset a forgotten password (from login) and change it when logged in (from settings), by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void loggedOut() throws Exception {
        AppDriver.backend("01");
        // Clears the stored login flag so every test begins logged out, whatever an earlier test
        // left behind.
        SharedPreferencesMgr.setBoolean("login", false);
    }

    private static LoginActivity loginFromMe() throws Exception {
        AppDriver.meTab().findViewById(R.id.fragMe_loginBtn).performClick();
        return AppDriver.follow(3000);
    }

    /** Login → 忘记密码: the reset screen (type 0) with the phone filled in. */
    private static ForgetChangeActivity forgetFromLogin(LoginActivity login, String phone) throws Exception {
        login.findViewById(R.id.uiLogin_forgetTv).performClick();
        ForgetChangeActivity forget = AppDriver.follow(3000);
        AppDriver.fill(forget, R.id.uiForget_phoneEd, phone);
        return forget;
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = "13600000001";
        BackendStub.addUser(phone, "old123");
        ForgetChangeActivity forget = forgetFromLogin(loginFromMe(), phone);
        // The code that AppDriver.smsCode obtains through the send-code view is typed back
        // unchanged, so the backend accepts it.
        AppDriver.fill(forget, R.id.uiForget_verificationEd, AppDriver.smsCode(forget, R.id.uiForget_verificationTv, phone));
        AppDriver.fill(forget, R.id.uiForget_pwdEd, "new456");
        forget.findViewById(R.id.uiForget_btn).performClick();
        assertTrue(AppDriver.toasted("修改成功"));
        assertTrue(forget.isFinishing());
        // The new password is checked in the backend record, and then again by a real login with
        // it.
        assertEquals("new456", BackendStub.user(phone).getString("userPasswd"));
        assertTrue(AppDriver.logIn(phone, "new456"));
    }

    @Test
    public void changePasswordWhenLoggedIn() throws Exception {
        String phone = "13600000002";
        BackendStub.addUser(phone, "old123");
        assertTrue(AppDriver.logIn(phone, "old123"));
        AppDriver.meTab().findViewById(R.id.fragMe_mysetting).performClick();
        MySettingActivity setting = AppDriver.follow(3000);
        View changePwd = setting.findViewById(R.id.uiSetting_changepwd);
        // The change entry must be visible, because the steps that follow tap it.
        assertEquals(View.VISIBLE, changePwd.getVisibility());
        changePwd.performClick();
        ForgetChangeActivity change = AppDriver.follow(3000);
        // On the change screen, the phone comes from the logged-in user and cannot be edited.
        assertEquals(phone, ((EditText) change.findViewById(R.id.uiForget_phoneEd)).getText().toString());
        assertFalse(change.findViewById(R.id.uiForget_phoneEd).isEnabled());
        AppDriver.fill(change, R.id.uiForget_verificationEd, AppDriver.smsCode(change, R.id.uiForget_verificationTv, phone));
        AppDriver.fill(change, R.id.uiForget_pwdEd, "new456");
        change.findViewById(R.id.uiForget_btn).performClick();
        assertTrue(AppDriver.toasted("修改成功"));
        assertEquals("new456", BackendStub.user(phone).getString("userPasswd"));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        String phone = "13600000003";
        BackendStub.addUser(phone, "old123");
        ForgetChangeActivity forget = forgetFromLogin(loginFromMe(), phone);
        String sms = AppDriver.smsCode(forget, R.id.uiForget_verificationTv, phone);
        // Replaces the sixth character with the next digit, wrapping 9 to 0, so the code is always
        // wrong by exactly one digit: "123456" becomes "123457", and "123459" becomes "123450".
        // The code must have at least six digits.
        AppDriver.fill(forget, R.id.uiForget_verificationEd, sms.substring(0, 5) + (char) ('0' + (sms.charAt(5) - '0' + 1) % 10));
        AppDriver.fill(forget, R.id.uiForget_pwdEd, "new456");
        forget.findViewById(R.id.uiForget_btn).performClick();
        assertTrue(AppDriver.toasted("验证码错误"));
        // Lets 300 ms pass, so a delayed finish would already show before isFinishing is checked.
        AppDriver.pump(300);
        assertFalse(forget.isFinishing());
        assertEquals("old123", BackendStub.user(phone).getString("userPasswd"));
    }

    @Test
    public void resetOfUnregisteredPhoneIsRefused() throws Exception {
        ForgetChangeActivity forget = forgetFromLogin(loginFromMe(), "13600000004");
        forget.findViewById(R.id.uiForget_verificationTv).performClick();
        assertTrue(AppDriver.toasted("该手机号未注册"));
        // No SMS dialog may open for a phone the backend does not know.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof SmsCodeDialog);
        }
    }
}

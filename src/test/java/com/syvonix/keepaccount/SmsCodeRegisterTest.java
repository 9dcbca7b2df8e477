/*
 * Robolectric tests of registering from the Me tab, covering the SmsCodeDialog image captcha, the
 * SMS code it sends, and the register form's own checks. BackendStub supplies the drawn image code
 * and the sent SMS code, so a test can type the right value or a deliberately wrong one.
 * AppDriver.captcha opens the dialog, and AppDriver.smsCode runs the whole code step. Each test
 * uses its own phone, apart from the refusal test, which uses the registered 13800138000.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.syvonix.backend.BackendStub;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.SmsCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The image captcha, then the SMS code (SmsCodeDialog), and registering with them from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeRegisterTest {

    @Before
    public void loggedOut() {
        // Every test starts with the login flag false, and registeredPhoneIsRefused checks that it
        // is still false at the end.
        SharedPreferencesMgr.setBoolean("login", false);
    }

    private static RegistActivity registFromMe(String phone) throws Exception {
        // The Me tab's register button opens RegistActivity, taken from follow within 3000 ms, and
        // the phone is filled in before any code is asked for.
        AppDriver.meTab().findViewById(R.id.fragMe_registBtn).performClick();
        RegistActivity regist = AppDriver.follow(3000);
        AppDriver.fill(regist, R.id.uiRegist_phoneEd, phone);
        return regist;
    }

    @Test
    public void registerWithCaptchaSmsCodeAndInvitation() throws Exception {
        String phone = "13500000001";
        RegistActivity regist = registFromMe(phone);
        SmsCodeDialog dialog = AppDriver.captcha(regist, R.id.uiRegist_verificationTv);
        assertNotNull(dialog);
        // the stand-in's PNG, decoded from the Base64 the dialog got
        Bitmap image = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.dialog_imageCode)).getDrawable()).getBitmap();
        // The width check shows that a real bitmap reached the ImageView.
        assertEquals(120, image.getWidth());
        ((EditText) dialog.findViewById(R.id.dialog_imageCodeEd)).setText(BackendStub.lastImageCode(phone));
        dialog.findViewById(R.id.dialog_sendSmsBtn).performClick();
        // The dialog closes once the SMS code has been sent, and the backend then holds that code.
        assertTrue(AppDriver.pumpUntil(10000, () -> !dialog.isShowing()));
        String sms = BackendStub.lastSmsCode(phone);
        assertNotNull(sms);

        AppDriver.fill(regist, R.id.uiRegist_verificationEd, sms);
        AppDriver.fill(regist, R.id.uiRegist_pwdEd, "pass1234");
        // Invitation YQ10001 is expected to be stored as inviterId 10001, without its letter
        // prefix.
        AppDriver.fill(regist, R.id.uiRegist_invitationEd, "YQ10001");
        regist.findViewById(R.id.uiRegist_registBtn).performClick();
        // Registering also logs in: the wait ends when the app saves this phone as appLoginPhone,
        // and the user id and token saved with it must match the backend's record.
        assertTrue(AppDriver.pumpUntil(10000, () -> phone.equals(SharedPreferencesMgr.getString("appLoginPhone", null))));
        assertTrue(SharedPreferencesMgr.getBoolean("login", false));
        assertTrue(regist.isFinishing());
        JSONObject user = BackendStub.user(phone);
        assertEquals("pass1234", user.getString("userPasswd"));
        assertEquals("10001", user.getString("inviterId"));
        assertEquals(user.getString("userId"), SharedPreferencesMgr.getString("appUserid", null));
        assertEquals(phone, BackendStub.phoneOfToken(SharedPreferencesMgr.getString("appLoginTokenId", null)));
    }

    @Test
    public void wrongImageCodeIsRefused() throws Exception {
        String phone = "13500000002";
        RegistActivity regist = registFromMe(phone);
        SmsCodeDialog dialog = AppDriver.captcha(regist, R.id.uiRegist_verificationTv);
        String drawn = BackendStub.lastImageCode(phone);
        // Moves the fourth character to the next digit, wrapping 9 to 0, so 1239 becomes 1230. The
        // drawn code needs at least four characters, with a digit at index 3.
        String wrong = drawn.substring(0, 3) + (char) ('0' + (drawn.charAt(3) - '0' + 1) % 10);
        ((EditText) dialog.findViewById(R.id.dialog_imageCodeEd)).setText(wrong);
        dialog.findViewById(R.id.dialog_sendSmsBtn).performClick();
        assertTrue(AppDriver.toasted("图形验证码错误"));
        // The dialog stays open for another try, and no SMS code was recorded.
        assertTrue(dialog.isShowing());
        assertNull(BackendStub.lastSmsCode(phone));
        // no code was sent, so registering is still refused by the app
        regist.findViewById(R.id.uiRegist_registBtn).performClick();
        assertTrue(AppDriver.toasted("请获取短信验证码"));
    }

    @Test
    public void passwordOutsideSixToTwelveLettersAndDigitsIsRefused() throws Exception {
        String phone = "13500000003";
        RegistActivity regist = registFromMe(phone);
        AppDriver.fill(regist, R.id.uiRegist_verificationEd, AppDriver.smsCode(regist, R.id.uiRegist_verificationTv, phone));
        // Five characters, thirteen characters and an underscore each break the rule of 6 to 12
        // letters and digits.
        for (String pwd : new String[]{"abc12", "abcdef1234567", "abc_123"}) {
            AppDriver.fill(regist, R.id.uiRegist_pwdEd, pwd);
            regist.findViewById(R.id.uiRegist_registBtn).performClick();
            assertTrue(pwd, AppDriver.toasted("请输入由数字、字母组成的6-12位密码"));
            // Clears the recorded toasts, so the next password's check cannot be met by this one's
            // toast.
            ShadowToast.reset();
        }
        // No record was created for the phone.
        assertNull(BackendStub.user(phone));
    }

    @Test
    public void registeredPhoneIsRefused() throws Exception {
        RegistActivity regist = registFromMe("13800138000");
        // Asking for a code with a registered phone is refused before any captcha: no
        // SmsCodeDialog was ever shown.
        regist.findViewById(R.id.uiRegist_verificationTv).performClick();
        assertTrue(AppDriver.toasted("该手机号已注册"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof SmsCodeDialog);
        }
        assertFalse(SharedPreferencesMgr.getBoolean("login", false));
    }
}

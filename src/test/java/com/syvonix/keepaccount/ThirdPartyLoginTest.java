/*
 * Drives the app through Robolectric from the splash screen to the login screen, then logs in with
 * QQ or WeChat and completes the binding screen. openLogin must run first in each test, because it
 * sets the backend status and launches the app. wechatLogin then plays WeChat's reply by handing
 * WXEntryActivity a SendAuth.Resp. bindExisting and confirmBound step through BindPhoneDialog, and
 * shown finds the dialog that is currently open. A login counts as done when the
 * SharedPreferencesMgr keys "login", "appLoginPhone" and "appLoginTokenId" are set and both the
 * binding and login activities are finishing.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvonix.backend.BackendStub;
import com.syvonix.keepaccount.wxapi.WXEntryActivity;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.BindPhoneDialog;
import com.syvonix.view.SmsCodeDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.UUID;

/** Log in with QQ or WeChat, then bind a phone (an existing account or a new one by SMS code). */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void qqBindsExistingPhoneThenLogsStraightIn() throws Exception {
        // openLogin selects backend "01" and launches the app, so it has to come before any other
        // step here.
        ActivityController<LoginActivity> login = openLogin();
        click(login.get(), R.id.uiLogin_qq);
        // A QQ click that the backend does not know yet leads to the binding screen; its intent
        // carries loginType "01" for QQ, while the WeChat path checks "02".
        LoginBindingActivity binding = AppDriver.follow(5000);
        assertNotNull(binding);
        assertEquals("01", binding.getIntent().getStringExtra("loginType"));

        bindExisting(binding, "13800138000", "abc123");
        assertTrue(binding.isFinishing());
        assertTrue(login.get().isFinishing());
        assertTrue(SharedPreferencesMgr.getBoolean("login", false));
        assertEquals("13800138000", SharedPreferencesMgr.getString("appLoginPhone", null));
        // The token is saved so the second login can be checked to issue a new one instead of
        // reusing this one.
        String token = SharedPreferencesMgr.getString("appLoginTokenId", null);

        // The backend now knows this QQ account: the next QQ login needs no binding.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.uiLogin_qq);
        // This time no binding screen is expected: the login activity finishes on its own once the
        // backend recognises the account.
        assertTrue(AppDriver.pumpUntil(5000, again::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", SharedPreferencesMgr.getString("appLoginPhone", null));
        // A different token shows that the second login created a new session.
        assertNotEquals(token, SharedPreferencesMgr.getString("appLoginTokenId", null));
    }

    @Test
    public void wechatRegistersNewPhoneBySmsCode() throws Exception {
        // A random number is very unlikely to be registered already, so the backend sends the
        // register path instead of the "already registered" dialog.
        String phone = freshPhone();
        ActivityController<LoginActivity> login = openLogin();
        LoginBindingActivity binding = wechatLogin(login);

        View codeRow = binding.findViewById(R.id.uiLoginBinding_verificationView);
        // The verification row stays hidden until the backend reports that the phone is new.
        assertEquals(View.GONE, codeRow.getVisibility());
        type(binding, R.id.uiLoginBinding_phoneEd, phone);
        click(binding, R.id.uiLoginBinding_btn);
        TextView btn = binding.findViewById(R.id.uiLoginBinding_btn);
        // The button label changes to "注册并绑定" only after that answer arrives; the row's visibility
        // is checked after the wait.
        assertTrue(AppDriver.pumpUntil(5000, () -> "注册并绑定".contentEquals(btn.getText())));
        assertEquals(View.VISIBLE, codeRow.getVisibility());

        click(binding, R.id.uiLoginBinding_verificationTv);
        // shown returns null when no SmsCodeDialog is open, so a missing dialog fails later at the
        // findViewById call.
        SmsCodeDialog sms = shown(SmsCodeDialog.class);
        ImageView captcha = sms.findViewById(R.id.dialog_imageCode);
        assertTrue(AppDriver.pumpUntil(5000, () -> captcha.getDrawable() != null));
        ((EditText) sms.findViewById(R.id.dialog_imageCodeEd)).setText(BackendStub.lastImageCode(phone));
        // The image code comes from the backend's record for this phone; the dialog is expected to
        // close once the SMS has been sent.
        sms.findViewById(R.id.dialog_sendSmsBtn).performClick();
        assertTrue(AppDriver.pumpUntil(5000, () -> !sms.isShowing()));

        // The SMS code that the backend generated for this phone.
        type(binding, R.id.uiLoginBinding_verificationEd, BackendStub.lastSmsCode(phone));
        type(binding, R.id.uiLoginBinding_pwdEd, "pass1234");
        click(binding, R.id.uiLoginBinding_btn);
        confirmBound(binding);
        assertTrue(binding.isFinishing());
        assertTrue(login.get().isFinishing());
        assertTrue(SharedPreferencesMgr.getBoolean("login", false));
        assertEquals(phone, SharedPreferencesMgr.getString("appLoginPhone", null));
        assertNotNull(SharedPreferencesMgr.getString("appLoginTokenId", null));
    }

    @Test
    public void bindingExistingPhoneNeedsItsPassword() throws Exception {
        ActivityController<LoginActivity> login = openLogin();
        LoginBindingActivity binding = wechatLogin(login);
        // A session already exists at this point, so an unchanged token at the end shows that
        // neither failed attempt replaced it.
        String token = SharedPreferencesMgr.getString("appLoginTokenId", null);

        // An empty password stops on the app's own check, so bindExisting skips confirmBound for
        // it.
        bindExisting(binding, "13800138000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(binding, R.id.uiLoginBinding_pwdEd, "wrong123");
        click(binding, R.id.uiLoginBinding_btn);
        // A wrong password leaves a toast from the backend's answer, and the binding screen stays
        // open.
        assertTrue(AppDriver.pumpUntil(5000, () -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(binding.isFinishing());
        assertEquals(token, SharedPreferencesMgr.getString("appLoginTokenId", null));
    }

    /** Splash → MainActivity → Me tab → 登录. */
    private static ActivityController<LoginActivity> openLogin() throws Exception {
        AppDriver.backend("01");
        AppDriver.launch();
        Activity main = AppDriver.follow(10000);
        click(main, R.id.main_tab_me);
        click(main, R.id.fragMe_loginBtn);
        Intent intent = AppDriver.nextStarted(3000);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /**
     * WeChat button, then WeChat's answer as the WeChat app ends it: WXEntryActivity gets a
     * SendAuth.Resp with a code of its own, and the login screen comes back to the front.
     */
    private static LoginBindingActivity wechatLogin(ActivityController<LoginActivity> login) throws Exception {
        // With no WeChat app installed, the click only shows a toast, so the next line sets the
        // state that a real click would have set.
        click(login.get(), R.id.uiLogin_wechat);
        // No WeChat app on this host: the app says so. With WeChat the click sets loginType "02"
        // and sends the SendAuth.Req that WeChat answers below.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        login.get().loginType = "02";
        // Pausing the login screen stands for WeChat coming to the front; it resumes only after
        // WXEntryActivity has handled the reply.
        login.pause();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A random auth code, so each run looks like a new WeChat authorisation.
        resp.code = UUID.randomUUID().toString();
        resp.state = "diandi_wx_login";
        entry.onResp(resp);
        // WXEntryActivity finishes itself after handling the reply.
        assertTrue(entry.isFinishing());
        // The binding screen is expected only after the login screen resumes.
        login.resume();
        LoginBindingActivity binding = AppDriver.follow(5000);
        assertNotNull(binding);
        assertEquals("02", binding.getIntent().getStringExtra("loginType"));
        return binding;
    }

    /** Phone → 下一步 → "already registered, bind?" → password → 绑定并登录 (→ confirm when bound). */
    private static void bindExisting(LoginBindingActivity binding, String phone, String password) throws Exception {
        type(binding, R.id.uiLoginBinding_phoneEd, phone);
        click(binding, R.id.uiLoginBinding_btn);
        // Waits until the "already registered, bind?" dialog is open.
        assertTrue(AppDriver.pumpUntil(5000, () -> shown(BindPhoneDialog.class) != null));
        shown(BindPhoneDialog.class).findViewById(R.id.dialog_bindPhone_btn).performClick();
        // Confirming that dialog shows the password field, which stays hidden on the register path
        // until its own step.
        assertEquals(View.VISIBLE, binding.findViewById(R.id.uiLoginBinding_pwdEd).getVisibility());
        type(binding, R.id.uiLoginBinding_pwdEd, password);
        click(binding, R.id.uiLoginBinding_btn);
        if (!password.isEmpty()) {
            confirmBound(binding);
        }
    }

    /** Waits for the "bound" dialog and confirms it. */
    private static void confirmBound(LoginBindingActivity binding) throws Exception {
        // Only the most recent dialog is checked, and it must still be open, so the earlier dialog
        // that was already confirmed does not count.
        assertTrue(AppDriver.pumpUntil(5000, () -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bindPhone_btn).performClick();
        // Lets the confirm click's follow-up work run before the caller checks whether the
        // activities are finishing.
        AppDriver.pump(200);
    }

    /** The last shown dialog of a class that is still showing, or null. */
    private static <T extends Dialog> T shown(Class<T> cls) {
        T found = null;
        // The loop keeps overwriting found, so it returns the last matching dialog that is still
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                found = cls.cast(d);
            }
        }
        return found;
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Pumping after each click lets posted work and short backend answers settle before the
        // next assertion.
        AppDriver.pump(300);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String freshPhone() {
        // nextInt gives 0 to 99999999, and %08d pads it to eight digits; for example 42 becomes
        // "16600000042", so the number always has 11 digits.
        return "166" + String.format("%08d", new Random().nextInt(100000000));
    }
}

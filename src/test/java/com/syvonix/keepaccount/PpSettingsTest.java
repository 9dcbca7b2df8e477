/*
 * Robolectric tests that drive the finance account's settings screens through their real views
 * against BackendStub, then check both what the screen shows and the record BackendStub holds.
 * Each test starts from accountTab or personalInfo, which log in, launch the app and take the
 * activities AppDriver.follow returns. From there, open and click step deeper, idling the main
 * looper after each tap so posted work runs before the next assertion. Pick lists, date pickers
 * and questionnaire answers are worked by their visible text through dialog, tap, tapInDialog and
 * pick. Some accounts are used by more than one test, so changeTradePassword puts back the trade
 * password it changes.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.library.picture.PhotoDialog;
import com.syvonix.backend.BackendStub;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.pp.ppaccount.AccountSafeActivity;
import com.syvonix.pp.ppaccount.AutoBidActivity;
import com.syvonix.pp.ppaccount.ElectricSignActivity;
import com.syvonix.pp.ppaccount.ModifyPasswordActivity;
import com.syvonix.pp.ppaccount.ModifyPayPwdActivity;
import com.syvonix.pp.ppaccount.ModifyPhoneActivity;
import com.syvonix.pp.ppaccount.ModifyPhoneByCardActivity;
import com.syvonix.pp.ppaccount.PersonalInfoActivity;
import com.syvonix.pp.ppaccount.PersonalMaterialActivity;
import com.syvonix.pp.ppaccount.QuestionSurveyActivity;
import com.syvonix.pp.ppaccount.QuestionSurveyResultActivity;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.RepayMethodDialog;
import com.syvonix.view.SmsCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The finance account's personal info screen (from the 账户 tab's avatar) and what it
 * opens: profile, login phone, login and trade passwords, risk test, auto-bid, e-sign.
 */
@RunWith(RobolectricTestRunner.class)
public class PpSettingsTest {

    /**
     * Sets backend status "02" before every test; accountTab sets it again, so its callers get the
     * same status either way.
     */
    @Before
    public void backend() throws Exception {
        AppDriver.backend("02");
    }

    /** Logs in, starts the app with status "02" and opens the 账户 tab. */
    static Activity accountTab(String phone, String password) throws Exception {
        AppDriver.backend("02");
        assertTrue(AppDriver.logIn(phone, password));
        AppDriver.launch();
        // The activity follow returns after launch is taken as the main screen with the tab bar,
        // and the tab click gets 1500 ms of pumping before it is returned.
        Activity main = AppDriver.follow(10000);
        main.findViewById(R.id.mainHome_tab_account).performClick();
        AppDriver.pump(1500);
        return main;
    }

    /** 账户 tab → avatar → 个人信息. */
    static PersonalInfoActivity personalInfo(String phone, String password) throws Exception {
        click(accountTab(phone, password), R.id.iv_avatar);
        return AppDriver.follow(5000);
    }

    /**
     * T is fixed by the caller's assignment, so landing on the wrong screen shows up as a
     * ClassCastException at the call site.
     */
    static <T extends Activity> T open(Activity a, int id) throws Exception {
        click(a, id);
        return AppDriver.follow(5000);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so the caller's next line sees its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The newest dialog of the type still showing. */
    static <T extends Dialog> T dialog(Class<T> type) {
        // Walks every dialog shown so far and keeps the last one that still shows and has the
        // type, so a later dialog wins over an earlier one. It returns null when none matches, and
        // the caller's next findViewById then throws.
        T front = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && type.isInstance(d)) {
                front = type.cast(d);
            }
        }
        return front;
    }

    /** Taps `text` in a showing dialog. */
    static boolean tapInDialog(String text) {
        // Searches each showing dialog's decor view in turn and stops at the first successful tap.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && tap(d.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown view whose text is `text` (its first ancestor that takes clicks). */
    static boolean tap(View root, String text) {
        // A match needs the exact text and a shown view. The climb starts at the TextView itself
        // and stops at the first view with a click listener, or at a parent that is not a View.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        // If the view has no match, or the match has no clickable ancestor, the search goes on
        // depth-first through the children in order. The first matching view that can be clicked
        // in layout order is the one tapped.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks `text` in the shown dialog once it shows it, waiting for its list to load. */
    static void pick(String text) throws Exception {
        // pumpUntil retries the tap until it succeeds or 5000 ms pass, which covers a list that is
        // still loading; the text is the failure message.
        assertTrue(text, AppDriver.pumpUntil(5000, () -> tapInDialog(text)));
    }

    /** 个人信息 → 个人资料, once the profile's answer (with the pick lists) is in: it replaces the layout's place text. */
    static PersonalMaterialActivity profile(String phone) throws Exception {
        PersonalMaterialActivity m = open(personalInfo(phone, "pass123"), R.id.rl_personal_material);
        assertTrue(AppDriver.pumpUntil(5000, () -> !"请选择现居住地".equals(text(m, R.id.tv_now_place))));
        return m;
    }

    /** A RepayMethodDialog pick list: the row, then 确定. */
    static void choose(Activity a, int field, String item) throws Exception {
        click(a, field);
        pick(item);
        // The confirm button is looked up in the newest showing RepayMethodDialog, the one the row
        // click opened.
        click(dialog(RepayMethodDialog.class), R.id.tv_confirm_gift);
    }

    /** Sets the shown date picker (TimeSelector's) and confirms it. */
    static void setDate(int year, int month, int day) {
        DatePickerDialog date = dialog(DatePickerDialog.class);
        // updateDate takes a 0-based month, as DatePicker does, so setDate(1992, 2, 8) is saved as
        // 1992-03-08.
        date.updateDate(year, month, day);
        // The positive button runs the dialog's date-set listener, and idling lets the screen's
        // update land.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the backend's record for the phone; tests use it to check what was really stored.
     */
    static JSONObject user(String phone) {
        return BackendStub.user(phone);
    }

    // ---- profile ----

    @Test
    public void profileFieldsAndAddressAreSaved() throws Exception {
        // This phone is used by no other test here, so the record checked below starts as addUser
        // made it.
        String phone = "13611110001";
        BackendStub.addUser(phone, "pass123");
        PersonalMaterialActivity m = profile(phone);
        AppDriver.fill(m, R.id.et_nickname, "理财小白");
        AppDriver.fill(m, R.id.et_email, "xb@example.com");
        choose(m, R.id.tv_sex, "女");
        choose(m, R.id.tv_education, "本科");
        choose(m, R.id.tv_month_salary, "10000-20000元");
        choose(m, R.id.tv_work, "个体经营");
        click(m, R.id.tv_birth_day);
        setDate(1992, 2, 8);
        click(m, R.id.tv_now_place);
        pick("广东省");
        pick("深圳市");
        pick("南山区");
        // The pick sets the address, then the picked town's page reloads (no level below: the dialog
        // is closed again and the address set anew); that answer is waited for before the next place.
        int[] set = new int[1];
        ((TextView) m.findViewById(R.id.tv_now_place)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int start, int count, int after) { }
            public void onTextChanged(CharSequence t, int start, int before, int count) { }
            public void afterTextChanged(Editable e) {
                // Counts every change of the place text; the one-element array lets the anonymous
                // watcher change a value the lambda below reads.
                set[0]++;
            }
        });
        // The watcher is added just before this pick, so both the pick's update and the reload's
        // update are counted.
        pick("粤海街道");
        // Two changes mean the reload's answer has set the address again; waiting on the text
        // alone could pass after the first set.
        assertTrue(AppDriver.pumpUntil(5000, () -> set[0] >= 2));
        assertEquals("广东省深圳市南山区粤海街道", text(m, R.id.tv_now_place));
        click(m, R.id.tv_account_place);
        pick("广东省");
        pick("广州市");
        pick("天河区");
        // Only three levels are picked for the registered place, and the wait is on the text
        // itself.
        assertTrue(AppDriver.pumpUntil(3000, () -> "广东省广州市天河区".equals(text(m, R.id.tv_account_place))));
        AppDriver.fill(m, R.id.et_detail_place, "科技园1号");
        // tv_title_right saves; a good save toasts and finishes the screen.
        click(m, R.id.tv_title_right);
        assertTrue(AppDriver.toasted("更新成功!"));
        assertTrue(m.isFinishing());

        JSONObject u = user(phone);
        assertEquals("理财小白", u.getString("nickName"));
        assertEquals("xb@example.com", u.getString("userEmail"));
        assertEquals("女", u.getString("userSex"));
        assertEquals("1992-03-08", u.getString("userBirth"));
        // Education, income and profession are stored as two-digit codes, not as the picked words.
        assertEquals("04", u.getString("userEducation"));
        assertEquals("04", u.getString("userIncome"));
        assertEquals("04", u.getString("userProfession"));
        assertEquals("南山区", u.getString("nowHouseContry"));
        assertEquals("广州市", u.getString("oldHouseCity"));
        assertEquals("天河区", u.getString("oldHouseContry"));
        assertEquals("科技园1号", u.getString("userAddress"));

        // Opened again, the screen shows what was saved (pick-list values by their 1-based index).
        PersonalMaterialActivity again = AppDriver.start(new Intent(AppDriver.app(), PersonalMaterialActivity.class));
        assertTrue(AppDriver.pumpUntil(5000, () -> "本科".equals(text(again, R.id.tv_education))));
        assertEquals("10000-20000元", text(again, R.id.tv_month_salary));
        assertEquals("1992-03-08", text(again, R.id.tv_birth_day));
        // The current place is shown as three levels, without the street picked above.
        assertEquals("广东省深圳市南山区", text(again, R.id.tv_now_place));
    }

    /** Gallery pick → crop (an app that answers the crop action) → upload → 更新头像: the new avatar everywhere. */
    @Test
    public void avatarIsCroppedUploadedAndSet() throws Exception {
        String phone = "13611110007";
        BackendStub.addUser(phone, "pass123");
        PersonalInfoActivity info = personalInfo(phone, "pass123");
        PersonalMaterialActivity m = open(info, R.id.rl_personal_material);
        shadowOf(AppDriver.app()).grantPermissions(PermissionUtil.PERMISSION);
        click(m, R.id.rl_upload_avatar);
        click(dialog(PhotoDialog.class), R.id.dialog_photo_galleryText);
        // The gallery intent is only captured, so its result can be delivered by hand below.
        Intent gallery = shadowOf(m).getNextStartedActivity();
        File picked = picture(new File(m.getCacheDir(), "picked.png"));
        Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(picked), "image/*");
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.example.crop";
        cropper.activityInfo.name = "com.example.crop.CropActivity";
        // Registering a ResolveInfo for the crop intent makes Robolectric's package manager
        // resolve the crop action to an app.
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(crop, cropper);
        // The gallery answer carries the picked file's path in an outputList string list.
        Intent chosen = new Intent().putExtra("outputList", new ArrayList<>(Collections.singletonList(picked.getPath())));
        shadowOf(m).receiveResult(gallery, Activity.RESULT_OK, chosen);
        Intent cropIntent = shadowOf(m).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
        // The screen names the crop output in the output extra. A real PNG is written there
        // because no crop app runs to write it.
        picture(new File(((Uri) cropIntent.getParcelableExtra("output")).getPath()));
        shadowOf(m).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
        assertTrue(AppDriver.toasted("上传头像成功!"));

        String url = user(phone).getString("userHeadPortrait");
        // The stored avatar URL must point under the backend's /img/ path, equal the one kept as
        // KEY_SP_AVATAR, and load as an image.
        assertTrue(url, url.startsWith(BackendStub.baseUrl() + "/img/"));
        assertEquals(url, SharedPreferencesMgr.getString("KEY_SP_AVATAR", null));
        assertTrue(BitmapFactory.decodeStream(new URL(url).openStream()) != null);
    }

    /**
     * Writes a 40 by 40 solid blue PNG to f, creating its parent folders; it serves as both the
     * gallery pick and the crop output.
     */
    static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void badEmailIsRefusedAndNothingSaved() throws Exception {
        String phone = "13611110002";
        BackendStub.addUser(phone, "pass123");
        PersonalMaterialActivity m = profile(phone);
        // Only the email is bad, and the nickname edit shows that nothing at all is saved when the
        // check fails.
        AppDriver.fill(m, R.id.et_email, "not-an-email");
        AppDriver.fill(m, R.id.et_nickname, "改不了");
        click(m, R.id.tv_title_right);
        assertTrue(AppDriver.toasted("邮箱格式错误"));
        assertFalse(m.isFinishing());
        // The screen stays open, and the backend still holds the nickname it had before.
        assertEquals("用户0002", user(phone).getString("nickName"));
    }

    // ---- login phone ----

    @Test
    public void changeLoginPhoneThenLogInWithIt() throws Exception {
        String phone = "13611110003";
        String newPhone = "13611119003";
        BackendStub.addUser(phone, "pass123");
        Activity main = accountTab(phone, "pass123");
        PersonalInfoActivity info = open(main, R.id.iv_avatar);
        ModifyPhoneActivity mp = open(open(info, R.id.rl_account_safe), R.id.rl_phone);
        assertEquals(phone, text(mp, R.id.tv_old_phone));
        AppDriver.fill(mp, R.id.et_old_rand_code, AppDriver.smsCode(mp, R.id.tv_send_code_old, phone));
        AppDriver.fill(mp, R.id.et_new_phone, newPhone);
        AppDriver.fill(mp, R.id.et_new_rand_code, AppDriver.smsCode(mp, R.id.tv_send_code_new, newPhone));
        // Read before confirming, so the old token can be checked as dropped afterwards.
        String token = SharedPreferencesMgr.getString("appLoginTokenId", null);
        click(mp, R.id.tv_confirm);
        assertTrue(AppDriver.toasted("修改成功!请用新手机号登录!"));
        // LoginActivity must be started within 3000 ms; the personal info screen closes while the
        // main screen stays.
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertFalse(main.isFinishing());
        // The app's login flag is cleared, and the backend forgets the old token and the old
        // phone's record. The new phone then logs in with the unchanged password.
        assertFalse(SharedPreferencesMgr.getBoolean("login", false));
        assertNull(BackendStub.phoneOfToken(token));
        assertNull(BackendStub.user(phone));
        assertTrue(AppDriver.logIn(newPhone, "pass123"));
    }

    @Test
    public void phoneChangeWithWrongOldCodeIsRefused() throws Exception {
        String phone = "13611110004";
        BackendStub.addUser(phone, "pass123");
        ModifyPhoneActivity mp = open(open(personalInfo(phone, "pass123"), R.id.rl_account_safe), R.id.rl_phone);
        String sms = AppDriver.smsCode(mp, R.id.tv_send_code_old, phone);
        // Picks a code sure to differ from the one sent: 111111 if the sent code happens to be
        // 000000, otherwise 000000.
        AppDriver.fill(mp, R.id.et_old_rand_code, sms.equals("000000") ? "111111" : "000000");
        // a number that is already an account's gets no code
        AppDriver.fill(mp, R.id.et_new_phone, "13800138000");
        click(mp, R.id.tv_send_code_new);
        assertTrue(AppDriver.toasted("该手机号已注册"));
        // After the refusal the latest dialog is not a showing SmsCodeDialog, so no captcha step
        // opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SmsCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        AppDriver.fill(mp, R.id.et_new_phone, "13611119004");
        AppDriver.fill(mp, R.id.et_new_rand_code, AppDriver.smsCode(mp, R.id.tv_send_code_new, "13611119004"));
        click(mp, R.id.tv_confirm);
        // With a valid new-phone code, the wrong old-phone code alone causes the refusal; the user
        // stays logged in and keeps the old record.
        assertTrue(AppDriver.toasted("验证码错误"));
        assertTrue(SharedPreferencesMgr.getBoolean("login", false));
        assertNotNull(BackendStub.user(phone));
    }

    // ---- login password ----

    @Test
    public void changeLoginPassword() throws Exception {
        String phone = "13611110005";
        BackendStub.addUser(phone, "pass123");
        ModifyPasswordActivity mp = open(open(personalInfo(phone, "pass123"), R.id.rl_account_safe), R.id.rl_login_pwd);
        // The new and confirm fields are filled only once, and the retry below changes only the
        // old password, so they must survive the refusal.
        AppDriver.fill(mp, R.id.et_old_pwd, "wrong1");
        AppDriver.fill(mp, R.id.et_new_pwd, "newpass9");
        AppDriver.fill(mp, R.id.et_new_confrim_pwd, "newpass9");
        click(mp, R.id.tv_confirm);
        assertTrue(AppDriver.toasted("原密码错误"));
        assertFalse(mp.isFinishing());
        AppDriver.fill(mp, R.id.et_old_pwd, "pass123");
        click(mp, R.id.tv_confirm);
        assertTrue(AppDriver.toasted("修改密码成功!"));
        assertTrue(mp.isFinishing());
        assertEquals("newpass9", user(phone).getString("userPasswd"));
    }

    // ---- trade password ----

    /** 10002's trade password changed, then back to the one the other finance tests pay with. */
    @Test
    public void changeTradePassword() throws Exception {
        String phone = "13900139000";
        // Null if the account has no trade password; 654321 is then set back instead.
        String before = user(phone).getString("payPasswd");
        changeTradePassword(phone, "135790");
        assertEquals("135790", user(phone).getString("payPasswd"));
        changeTradePassword(phone, before == null ? "654321" : before);
    }

    /** 个人信息 → 账户安全 → 交易密码, once the account tab's answer says the account is open. */
    static ModifyPayPwdActivity payPassword(String phone) throws Exception {
        PersonalInfoActivity info = personalInfo(phone, "abc123");
        // With a default of false, the wait ends only once the flag has been written true; a
        // missing key keeps it waiting.
        assertTrue(AppDriver.pumpUntil(5000, () -> SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", false)));
        return open(open(info, R.id.rl_account_safe), R.id.rl_pay_pwd);
    }

    static void changeTradePassword(String phone, String pwd) throws Exception {
        ModifyPayPwdActivity mp = payPassword(phone);
        assertEquals("修改交易密码", text(mp, R.id.tv_title));
        AppDriver.fill(mp, R.id.et_phone, phone);
        AppDriver.fill(mp, R.id.et_rand_code, AppDriver.smsCode(mp, R.id.tv_send_code_new, phone));
        AppDriver.fill(mp, R.id.et_new_pwd, pwd);
        AppDriver.fill(mp, R.id.et_new_pwd_confirm, pwd);
        click(mp, R.id.tv_confirm);
        assertTrue(AppDriver.pumpUntil(10000, mp::isFinishing));   // a second change toasts the same text
        assertEquals("修改交易密码成功!", ShadowToast.getTextOfLatestToast());
    }

    /** Without an opened account the row refuses; another phone's code is refused by the backend. */
    @Test
    public void tradePasswordNeedsOpenAccountAndOwnPhone() throws Exception {
        AccountSafeActivity safe = open(personalInfo("13700137000", "abc123"), R.id.rl_account_safe);
        // Here the default of true works the other way: the wait ends only once the flag has been
        // written false for this account.
        assertTrue(AppDriver.pumpUntil(5000, () -> !SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", true)));
        click(safe, R.id.rl_pay_pwd);
        assertEquals("您尚未开户,请先申请开户!", ShadowToast.getTextOfLatestToast());
        // nextStarted(300) finding nothing shows that the row started no screen.
        assertNull(AppDriver.nextStarted(300));

        // This account's trade password is expected to be 123456, and it is checked unchanged
        // after the refusal.
        String phone = "13800138000";
        ModifyPayPwdActivity mp = payPassword(phone);
        String other = "13611110006";
        AppDriver.fill(mp, R.id.et_phone, other);
        AppDriver.fill(mp, R.id.et_rand_code, AppDriver.smsCode(mp, R.id.tv_send_code_new, other));
        AppDriver.fill(mp, R.id.et_new_pwd, "111111");
        AppDriver.fill(mp, R.id.et_new_pwd_confirm, "111111");
        click(mp, R.id.tv_confirm);
        assertTrue(AppDriver.toasted("手机号与当前账号不符"));
        assertEquals("123456", user(phone).getString("payPasswd"));
    }

    // ---- risk test ----

    @Test
    public void riskPageAndQuestionnaire() throws Exception {
        PersonalInfoActivity info = personalInfo("13800138000", "abc123");
        // The web screen is checked only as the started intent and is never run.
        click(info, R.id.rl_danger_test);
        Intent web = AppDriver.nextStarted(3000);
        assertEquals(AdWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrl.h5_risk_test, web.getBundleExtra("bundle").getString("mWebUrl"));

        // The questionnaire is reached through the phone screen's tv_forget_phone to
        // ModifyPhoneByCardActivity, whose risk row opens QuestionSurveyActivity.
        ModifyPhoneByCardActivity byCard = open(open(open(info, R.id.rl_account_safe), R.id.rl_phone), R.id.tv_forget_phone);
        QuestionSurveyActivity q = open(byCard, R.id.rl_danger_test);
        // Waits until the first question's text appears anywhere in the window, meaning the
        // questions have loaded.
        assertTrue(AppDriver.pumpUntil(5000, () -> AppDriver.texts(q.getWindow().getDecorView()).contains("1、您的年龄是？")));
        View root = q.getWindow().getDecorView();
        assertTrue(tap(root, "18-30岁"));
        assertTrue(tap(root, "3年以上"));
        // Two answers are not enough, so submitting is refused.
        click(q, R.id.tv_submit);
        assertTrue(AppDriver.toasted("请完成全部题目，每题选一个答案"));
        ((RecyclerView) q.findViewById(R.id.rcv_list)).scrollToPosition(3);
        // Scrolling to position 3 and then pumping lets the RecyclerView bind and lay out the
        // later row, since tap only takes shown views.
        AppDriver.pump(300);
        assertTrue(tap(root, "本金的10%以内"));
        click(q, R.id.tv_submit);
        // Submitting starts the result screen, which is then started here by hand from the
        // captured intent.
        Intent result = AppDriver.nextStarted(5000);
        assertEquals(QuestionSurveyResultActivity.class.getName(), result.getComponent().getClassName());
        Activity r = AppDriver.start(result);
        assertEquals("进取型", text(r, R.id.tv_test_result));
        // The phone is shown masked to its first three and last four digits, and the backend
        // stores the same result as the screen.
        assertEquals("138****8000", text(r, R.id.tv_phone));
        assertEquals("进取型", user("13800138000").getString("riskResult"));

        // 重新测评: the questionnaire is reloaded with no answers kept.
        click(r, R.id.tv_retry);
        // Robolectric does not pass a finished activity's result to the one that started it, so
        // the retry result is handed to the questionnaire by hand.
        shadowOf(q).receiveResult(result, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        ShadowToast.reset();   // the first refusal toasted the same text
        click(q, R.id.tv_submit);
        assertTrue(AppDriver.toasted("请完成全部题目，每题选一个答案"));
    }

    // ---- auto-bid ----

    @Test
    public void autoBidIsReadChangedAndStopped() throws Exception {
        String phone = "13800138000";
        AutoBidActivity a = open(personalInfo(phone, "abc123"), R.id.rl_auto_bid);
        CheckBox cb = a.findViewById(R.id.cb_auto_bid);
        // The switch turning checked marks that this account's saved settings have loaded into the
        // fields.
        assertTrue(AppDriver.pumpUntil(5000, cb::isChecked));
        assertEquals("每周一次", text(a, R.id.tv_bid_fequency));
        assertEquals("精选标", text(a, R.id.tv_bid_project_type));
        assertEquals("1000", text(a, R.id.et_invest_money));

        // A duration end of 20 is refused as smaller than the start already in the form; the check
        // is synchronous, so the latest toast is read at once.
        choose(a, R.id.tv_bid_project_type, "新手标");
        AppDriver.fill(a, R.id.et_bid_duration_end, "20");
        click(a, R.id.tv_confirm);
        assertEquals("结束区间要大于等于起始区间", ShadowToast.getTextOfLatestToast());
        AppDriver.fill(a, R.id.et_bid_duration_end, "120");
        AppDriver.fill(a, R.id.et_invest_money, "5000");
        click(a, R.id.tv_end_time);
        // Month 11 is December with the 0-based picker, giving the 2027-12-31 checked below.
        setDate(2027, 11, 31);
        click(a, R.id.tv_confirm);
        assertTrue(AppDriver.toasted("设置成功!"));
        JSONObject bid = user(phone).getJSONObject("autoBid");
        // 新手标 is stored as projectType 01.
        assertEquals("01", bid.getString("projectType"));
        assertEquals("120", bid.getString("projectCycleEnd"));
        assertEquals("5000", bid.getString("investAmt"));
        assertEquals("2027-12-31", bid.getString("expireTimeEnd"));

        // Unchecking stops auto-bid: the backend's enableStatus becomes 02 and the settings form
        // is hidden.
        click(a, R.id.cb_auto_bid);
        assertTrue(AppDriver.pumpUntil(5000, () -> "02".equals(user(phone).getJSONObject("autoBid").getString("enableStatus"))));
        assertTrue(AppDriver.pumpUntil(5000, () -> a.findViewById(R.id.ll_auto_bid_param).getVisibility() == View.GONE));
        assertFalse(cb.isChecked());

        // A fresh screen shows the stopped settings, still 新手标, and checking the switch again sets
        // enableStatus back to 01.
        AutoBidActivity again = AppDriver.start(new Intent(AppDriver.app(), AutoBidActivity.class));
        assertTrue(AppDriver.pumpUntil(5000, () -> "新手标".equals(text(again, R.id.tv_bid_project_type))));
        assertFalse(((CheckBox) again.findViewById(R.id.cb_auto_bid)).isChecked());
        click(again, R.id.cb_auto_bid);
        assertTrue(AppDriver.pumpUntil(5000, () -> "01".equals(user(phone).getJSONObject("autoBid").getString("enableStatus"))));
    }

    /** No settings yet: the switch only opens the form; 确定 creates the settings, started. */
    @Test
    public void autoBidIsSetUpFirstTime() throws Exception {
        String phone = "13611110008";
        BackendStub.addUser(phone, "pass123");
        AutoBidActivity a = open(personalInfo(phone, "pass123"), R.id.rl_auto_bid);
        // the query's "no settings" answer
        assertTrue(AppDriver.pumpUntil(5000, () -> "".equals(SharedPreferencesMgr.getString("STATUS_AUTO_BID", null))));
        // The form stays hidden until the switch is checked.
        assertEquals(View.GONE, a.findViewById(R.id.ll_auto_bid_param).getVisibility());
        click(a, R.id.cb_auto_bid);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_auto_bid_param).getVisibility());
        click(a, R.id.tv_start_time);
        // Month 0 is January, so the start date is stored as 2027-01-01.
        setDate(2027, 0, 1);
        click(a, R.id.tv_end_time);
        setDate(2027, 5, 30);
        choose(a, R.id.tv_bid_fequency, "每天一次");
        choose(a, R.id.tv_bid_project_type, "普通标");
        choose(a, R.id.tv_use_ticket, "使用优惠券");
        // A duration of 0 to 60 passes the end-not-below-start check.
        AppDriver.fill(a, R.id.et_bid_duration_start, "0");
        AppDriver.fill(a, R.id.et_bid_duration_end, "60");
        AppDriver.fill(a, R.id.et_invest_money, "800");
        click(a, R.id.tv_confirm);
        assertTrue(AppDriver.toasted("设置成功!"));
        // The first save is stored enabled (01), with the picks as codes: 每天一次 as investRate 01,
        // 普通标 as projectType 03, and 使用优惠券 as userCoupon 01.
        JSONObject bid = user(phone).getJSONObject("autoBid");
        assertEquals("01", bid.getString("enableStatus"));
        assertEquals("2027-01-01", bid.getString("expireTimeBegin"));
        assertEquals("01", bid.getString("investRate"));
        assertEquals("03", bid.getString("projectType"));
        assertEquals("01", bid.getString("userCoupon"));
        // The app also keeps the enabled status under STATUS_AUTO_BID.
        assertEquals("01", SharedPreferencesMgr.getString("STATUS_AUTO_BID", null));
    }

    // ---- e-sign ----

    @Test
    public void eSignScreenOpens() throws Exception {
        // Checks only that the e-sign screen opens with its title and that back finishes it.
        ElectricSignActivity e = open(personalInfo("13800138000", "abc123"), R.id.rl_electric_sign);
        assertEquals("电子协议", text(e, R.id.tv_title));
        click(e, R.id.iv_back);
        assertTrue(e.isFinishing());
    }
}

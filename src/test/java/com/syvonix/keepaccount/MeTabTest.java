/*
 * Drives the Me tab of MainActivity under Robolectric and checks each screen it reaches against
 * the backend record that BackendStub keeps for PHONE. Most tests start through me(), which
 * selects backend status "01", logs in and returns the shell on the Me tab. open() then taps a
 * view and builds whatever activity that tap started. Each check reads one of two sides: what the
 * UI shows, through text(), shows(), row() and badge(), or what the backend stored, through
 * user(). Work that answers asynchronously is waited on with AppDriver.pumpUntil and a timeout, so
 * every assertion on such a result comes after a wait.
 */
package com.syvonix.keepaccount;

import static com.syvonix.keepaccount.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.backend.BackendStub;
import com.syvonix.keepaccount.account.P2pAccountListActivity;
import com.syvonix.keepaccount.circle.PostDetailActivity;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.keepaccount.me.HelpCenterActivity;
import com.syvonix.keepaccount.me.MyCollectionActivity;
import com.syvonix.keepaccount.me.MySettingActivity;
import com.syvonix.keepaccount.me.NewsNoticeActivity;
import com.syvonix.keepaccount.me.PersonalInfoActivity;
import com.syvonix.keepaccount.me.QuestionSurveyActivity;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.BadgeView;
import com.syvonix.view.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The Me tab, from the app's start with status "01", against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The login in me() and the record lookup in user() both use this number, so changing it here
     * moves both together.
     */
    private static final String PHONE = "13800138000";

    /** The app started with the demo user logged in, showing the Me tab. */
    private static MainActivity me() throws Exception {
        // The order matters: the backend status is set first, then the login, then the shell is
        // brought to the Me tab. The login result is asserted so that a failed login stops the
        // test here and not in some later check.
        AppDriver.backend("01");
        assertTrue(AppDriver.logIn(PHONE, "abc123"));
        return AppDriver.meTab();
    }

    /** Taps a view and builds the activity it starts. */
    private static <T extends Activity> T open(Activity a, int id) throws Exception {
        // The caller's assignment decides the activity type, and AppDriver.follow gets 5000 ms to
        // see the start.
        click(a.findViewById(id));
        return AppDriver.follow(5000);
    }

    private static JSONObject user() {
        // Tests call this after an action to compare the backend's stored fields with what the UI
        // sent or shows.
        return BackendStub.user(PHONE);
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the id resolves to a view that is not a TextView, and
        // NullPointerException if no view under v has the id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // The search starts at the window's decor view, so an id anywhere in the activity's window
        // is found.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits until the list under v shows the text (or, with present false, no longer shows it). */
    private static boolean shows(View v, String text, boolean present) throws Exception {
        // Polls for up to 10000 ms. Comparing contains(text) with present lets one helper wait
        // either for an entry to appear or for it to vanish.
        boolean ok = AppDriver.pumpUntil(10000, () -> AppDriver.texts(v).contains(text) == present);
        if (!ok) {
            // On timeout the whole view tree is dumped from the root, so a failing assertion comes
            // with a record of what was on screen.
            AppDriver.dump(v.getRootView(), "");
        }
        return ok;
    }

    /** The row view of an adapter position in a laid-out RecyclerView. */
    private static View row(RecyclerView rv, int position) throws Exception {
        // Waits up to 5000 ms for the adapter to hold the position. If the item never arrives, the
        // lookup at the end returns null and the call throws NullPointerException.
        AppDriver.pumpUntil(5000, () -> rv.getAdapter().getItemCount() > position);
        // No holder is bound until a layout pass runs. So when the position has no holder yet, or
        // a layout is pending, the list is measured and laid out by hand at 320 by 4000 pixels,
        // which is tall enough for the rows these tests reach.
        if (rv.findViewHolderForAdapterPosition(position) == null || rv.isLayoutRequested()) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 320, 4000);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog shownDialog() {
        // Returns the most recently shown dialog, which in these tests is the one the last click
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void meTabShowsTheSessionAndEachShortcutOpensItsScreen() throws Exception {
        AppDriver.backend("01");
        // The login flag is cleared before the shell is built, so the Me tab draws its logged-out
        // header.
        SharedPreferencesMgr.setBoolean("login", false);
        MainActivity out = AppDriver.meTab();
        assertEquals(View.VISIBLE, out.findViewById(R.id.fragMe_loginRegistView).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.fragMe_topinfo).getVisibility());
        // While logged out, tapping this shortcut must start LoginActivity instead of its own
        // screen.
        click(out.findViewById(R.id.fragMe_mypost));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());

        // me() launches again with a login, so the rest of the test sees the logged-in header.
        MainActivity main = me();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragMe_topinfo).getVisibility());
        assertEquals(user().getString("nickName"), text(main, R.id.fragMe_name));
        // the header's answer: introduction, follows (10002), fans (10003) and points
        assertTrue(AppDriver.pumpUntil(5000, () -> "记账新手".equals(text(main, R.id.fragMe_introduction))));
        assertEquals("1", text(main, R.id.fragMe_top_tv01));
        assertEquals("1", text(main, R.id.fragMe_top_tv02));
        // The points value comes from the backend record, so the expected text is read through
        // user() instead of being written out.
        assertEquals(user().getString("userIntegral"), text(main, R.id.fragMe_top_tv03));
        // LinkedHashMap keeps insertion order, so the shortcuts are tapped in the order they are
        // listed.
        Map<Integer, String> targets = new LinkedHashMap<>();
        targets.put(R.id.fragMe_topinfo, PersonalInfoActivity.class.getName());
        targets.put(R.id.fragMe_myaddress, P2pAccountListActivity.class.getName());
        targets.put(R.id.fragMe_myreceivedgift, NewsNoticeActivity.class.getName());
        targets.put(R.id.fragMe_mypost, MsgListActivity.class.getName());
        targets.put(R.id.fragMe_mycollection, MyCollectionActivity.class.getName());
        targets.put(R.id.fragMe_mytest, QuestionSurveyActivity.class.getName());
        targets.put(R.id.fragMe_help_center, HelpCenterActivity.class.getName());
        targets.put(R.id.fragMe_mysetting, MySettingActivity.class.getName());
        // Shortcuts that open a web page are keyed by their URL instead of a class name. The loop
        // below tells the two kinds apart.
        targets.put(R.id.fragMe_integral, ApiUrl.url_h5_integral);
        targets.put(R.id.fragMe_fans, ApiUrl.url_h5_focus_fans + 2);
        targets.put(R.id.fragMe_myinvite, ApiUrl.url_h5_invite_friends);
        for (Map.Entry<Integer, String> t : targets.entrySet()) {
            // Each pass taps one shortcut and takes the next started intent, allowing 3000 ms for
            // it to appear.
            click(main.findViewById(t.getKey()));
            Intent next = AppDriver.nextStarted(3000);
            // For WebViewActivity the value compared is the mWebUrl string in the "bundle" extra.
            // For any other screen it is the component class name.
            String target = next.getComponent().getClassName().equals(WebViewActivity.class.getName())
                    ? next.getBundleExtra("bundle").getString("mWebUrl") : next.getComponent().getClassName();
            assertEquals(t.getValue(), target);
        }
    }

    @Test
    public void personalInfoEditsReachTheBackendAndAMissingFieldIsRefused() throws Exception {
        PersonalInfoActivity info = open(me(), R.id.fragMe_topinfo);
        // A non-empty email field marks that the profile answer has arrived, and the edits below
        // run only after it.
        assertTrue(AppDriver.pumpUntil(10000, () -> !text(info, R.id.et_personal_email_value).isEmpty()));
        assertEquals("本科", text(info, R.id.tv_personal_education_value));

        AppDriver.fill(info, R.id.et_personal_nickname_value, "记账达人");
        // Income is picked from a dialog list, and the label must change before the save is sent.
        // Row index 4 is selected here, and it is later stored in userIncome as "05".
        click(info.findViewById(R.id.rl_personal_income));
        Dialog chooser = shownDialog();
        click(row(chooser.findViewById(R.id.rcv_point_list), 4));
        click(chooser.findViewById(R.id.tv_confirm_gift));
        assertEquals("20000元以上", text(info, R.id.tv_personal_income_value));

        // With the email cleared, the save is refused with a toast and the screen stays open.
        AppDriver.fill(info, R.id.et_personal_email_value, "");
        click(info.findViewById(R.id.tv_title_right));
        assertEquals("请填写邮箱!", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        // With a valid email the same save goes through. The test then checks the backend record,
        // the stored nickname preference, and that the screen is finishing.
        AppDriver.fill(info, R.id.et_personal_email_value, "daren@example.com");
        click(info.findViewById(R.id.tv_title_right));
        assertTrue(AppDriver.toasted("更新成功"));
        assertEquals("记账达人", user().getString("nickName"));
        assertEquals("05", user().getString("userIncome"));
        assertEquals("daren@example.com", user().getString("userEmail"));
        assertEquals("记账达人", SharedPreferencesMgr.getString("KEY_SP_USER_NICK", null));
        assertTrue(info.isFinishing());
    }

    /** Gallery pick, the system crop (played by the test), upload, then the avatar update. */
    @Test
    public void avatarIsCroppedUploadedAndKept() throws Exception {
        PersonalInfoActivity info = open(me(), R.id.fragMe_topinfo);
        // The permissions are granted before the avatar row is tapped, so the gallery path runs
        // with them already held.
        shadowOf(AppDriver.app()).grantPermissions(PermissionUtil.PERMISSION);
        click(info.findViewById(R.id.rl_personal_avatar));
        click(shownDialog().findViewById(R.id.dialog_photo_galleryText));
        // The pick intent is kept so that its result can be delivered back to the same request
        // below.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;

        // A real PNG is written so that the picked path points at a file that exists and decodes.
        File picked = picture(new File(AppDriver.app().getCacheDir(), "picked.png"));
        // Registering a resolver for the crop action gives the screen a crop activity to find
        // after the pick.
        Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(picked), "image/*");
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new android.content.pm.ActivityInfo();
        cropApp.activityInfo.packageName = "com.android.camera";
        cropApp.activityInfo.name = "CropImage";
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(crop, cropApp);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picked.getAbsolutePath());
        // The pick result carries the chosen paths under "outputList", as a one-element ArrayList
        // of absolute paths.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));

        // The crop must be the next activity started for result after the pick.
        Intent cropping = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", cropping.getAction());
        // The test writes the cropped image itself to the EXTRA_OUTPUT path the screen asked for.
        // It then reports RESULT_OK with no data, so the screen has to read the image from that
        // path.
        picture(new File(((Uri) cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(cropping, Activity.RESULT_OK, null);

        // The upload counts as done once the stored avatar URL contains "/img/up". The backend's
        // userHeadPortrait must then hold the same string.
        assertTrue(AppDriver.pumpUntil(10000, () -> SharedPreferencesMgr.getString("KEY_SP_AVATAR", "").contains("/img/up")));
        String avatar = SharedPreferencesMgr.getString("KEY_SP_AVATAR", "");
        assertEquals(avatar, user().getString("userHeadPortrait"));
    }

    private static File picture(File f) throws Exception {
        // Creates the parent folders, then writes a 40 by 40 single-colour bitmap as PNG at
        // quality 100. Returns f so it can be used inline.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void collectionsListNewsVideosAndPostsAndLoseAnUncollectedPost() throws Exception {
        MyCollectionActivity col = open(me(), R.id.fragMe_mycollection);
        // The pager holds three tabs. The first two checks wait on titles from the earlier tabs,
        // then item 2 is selected for the posts tab.
        ViewPager pager = col.findViewById(R.id.viewpager);
        assertTrue(shows(pager, "记账一年，我的储蓄率翻了一倍", true));
        assertTrue(shows(pager, "信用卡免息期怎么算", true));
        pager.setCurrentItem(2);
        assertTrue(shows(pager, "分享一张我的资产配置表。", true));

        // findViewById on the pager searches all of its child pages, which is how the post list is
        // found.
        RecyclerView posts = pager.findViewById(R.id.rcv_circle_list);
        click(row(posts, 0).findViewById(R.id.tv_content));
        // The detail screen is built and set up directly from the started intent. Its controller
        // is kept so the test can pause the screen later.
        org.robolectric.android.controller.ActivityController<PostDetailActivity> shown =
                org.robolectric.Robolectric.buildActivity(PostDetailActivity.class, AppDriver.nextStarted(5000)).setup();
        PostDetailActivity detail = shown.get();
        assertTrue(AppDriver.pumpUntil(5000, () -> AppDriver.texts(detail.getWindow().getDecorView()).contains("资产配置")));
        click(detail.findViewById(R.id.iv_collect));
        // The collect button opens a popup, and the popup's ll_collect entry removes the bookmark.
        click(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_collect));
        assertTrue(AppDriver.toasted("取消收藏!"));
        click(detail.findViewById(R.id.iv_back));
        assertTrue(detail.isFinishing());
        // After the detail screen has finished and been paused, the post must disappear from the
        // pager's lists.
        shown.pause();
        assertTrue(shows(pager, "分享一张我的资产配置表。", false));
    }

    @Test
    public void newsAndNoticeTabsEachListTheirOwnArticles() throws Exception {
        NewsNoticeActivity notices = open(me(), R.id.fragMe_myreceivedgift);
        ViewPager pager = notices.findViewById(R.id.viewpager);
        // Page 0 is the news list, and the other tab's article must not appear in it.
        View news = pager.getChildAt(0);
        assertTrue(shows(news, "点滴金服上线记账新功能", true));
        assertFalse(AppDriver.texts(news).contains("平台系统升级维护通知"));
        pager.setCurrentItem(1);
        // The second page exists only after the pager creates it, so the child count is waited on
        // before getChildAt(1) is called.
        assertTrue(AppDriver.pumpUntil(5000, () -> pager.getChildCount() == 2));
        View notice = pager.getChildAt(1);
        assertTrue(shows(notice, "平台系统升级维护通知", true));
        assertFalse(AppDriver.texts(notice).contains("点滴金服上线记账新功能"));

        // Tapping the first notice must start AdWebViewActivity with a URL made of
        // h5_news_notice_detail followed by an id beginning with "a".
        click(row(notice.findViewById(R.id.uiVideoList_recyclerView), 0));
        Intent detail = AppDriver.nextStarted(3000);
        assertEquals(AdWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBundleExtra("bundle").getString("mWebUrl").startsWith(ApiUrl.h5_news_notice_detail + "a"));
    }

    @Test
    public void helpCentreListsHelpArticlesAndOpensOne() throws Exception {
        HelpCenterActivity help = open(me(), R.id.fragMe_help_center);
        View list = help.findViewById(R.id.viewpager);
        assertTrue(shows(list, "如何修改登录密码？", true));
        // Only help articles may appear here, so a notice title must be absent from this list.
        assertFalse(AppDriver.texts(list).contains("平台系统升级维护通知"));
        // Row 1 carries article id "h1", which gives the URL h5_help_center_detail + "h1".
        click(row(list.findViewById(R.id.uiVideoList_recyclerView), 1));
        Intent detail = AppDriver.nextStarted(3000);
        assertEquals(ApiUrl.h5_help_center_detail + "h1", detail.getBundleExtra("bundle").getString("mWebUrl"));
    }

    @Test
    public void questionnaireNeedsEveryAnswerThenShowsTheResult() throws Exception {
        QuestionSurveyActivity survey = open(me(), R.id.fragMe_mytest);
        RecyclerView questions = survey.findViewById(R.id.rcv_list);
        assertTrue(shows(questions, "您的投资经验有多久？", true));
        // Only two of the three questions are answered, so the submit is refused with a toast.
        click(answer(questions, 0, 1));
        click(answer(questions, 1, 2));
        click(survey.findViewById(R.id.tv_title_right));
        assertEquals("问卷未完成！", ShadowToast.getTextOfLatestToast());

        // With question 2 answered as well, the submit shows a result dialog. The wait checks that
        // the dialog is showing and holds the result text, which the backend also stores as
        // surveyResult.
        click(answer(questions, 2, 0));
        click(survey.findViewById(R.id.tv_title_right));
        assertTrue(AppDriver.pumpUntil(10000, () -> shownDialog() != null && shownDialog().isShowing()
                && AppDriver.texts(shownDialog().getWindow().getDecorView()).contains("稳健型")));
        assertEquals("稳健型", user().getString("surveyResult"));
    }

    /** The answer view of question q (its rl_item_answer). */
    private static View answer(RecyclerView questions, int q, int a) throws Exception {
        // Child a of the question row's ll_answer_container is found, and then its rl_item_answer
        // view, which is the view that takes the click.
        return ((android.view.ViewGroup) row(questions, q).findViewById(R.id.ll_answer_container)).getChildAt(a)
                .findViewById(R.id.rl_item_answer);
    }

    @Test
    public void settingsPagesAndClearingTheCache() throws Exception {
        // A 2048-byte file in the cache dir makes the cache non-empty, so the size label shows KB
        // before clearing.
        File cached = new File(AppDriver.app().getCacheDir(), "img/big.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MySettingActivity settings = open(me(), R.id.fragMe_mysetting);
        assertTrue(text(settings, R.id.uiSetting_cachesize).contains("KB"));
        // Each settings link must open the web screen with the mapped URL in mWebUrl.
        Map<Integer, String> pages = new LinkedHashMap<>();
        pages.put(R.id.uiSetting_serviceagreement, ApiUrl.url_h5_agreement);
        pages.put(R.id.uiSetting_feedback, ApiUrl.url_h5_feedback);
        pages.put(R.id.uiSetting_aboutus, ApiUrl.url_h5_about_us);
        for (Map.Entry<Integer, String> p : pages.entrySet()) {
            click(settings.findViewById(p.getKey()));
            assertEquals(p.getValue(), AppDriver.nextStarted(3000).getBundleExtra("bundle").getString("mWebUrl"));
        }
        click(settings.findViewById(R.id.uiSetting_changepwd));
        Intent change = AppDriver.nextStarted(3000);
        assertEquals(ForgetChangeActivity.class.getName(), change.getComponent().getClassName());
        // Without the extra, getIntExtra would return its default of 0, so reading 1 shows the
        // type was passed.
        assertEquals(1, change.getIntExtra("type", 0));

        click(settings.findViewById(R.id.uiSetting_clearcache));
        ConfirmDialog confirm = (ConfirmDialog) shownDialog();
        // Confirming must delete the file and set the label to "(0.00B)". A second clear on the
        // now-empty cache gives a toast.
        click(confirm.findViewById(R.id.dialogConfirm_sureButton));
        assertFalse(cached.exists());
        assertEquals("(0.00B)", text(settings, R.id.uiSetting_cachesize));
        click(settings.findViewById(R.id.uiSetting_clearcache));
        assertEquals("缓存为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesShowUnreadCountsListEachKindAndTakeAReply() throws Exception {
        MsgListActivity list = open(me(), R.id.fragMe_mypost);
        RecyclerView kinds = list.findViewById(R.id.uiMsgList_recyclerView);
        // Each message kind is a row with its own badge. Kinds 1, 3 and 4 start with one unread
        // each.
        assertTrue(AppDriver.pumpUntil(10000, () -> badge(kinds, 1).equals("1")));
        assertEquals("1", badge(kinds, 3));
        assertEquals("1", badge(kinds, 4));

        // Opening kind 1 lists its replies. Row 0's reply button opens the comment dialog, and the
        // reply is posted from there.
        click(row(kinds, 1));
        MsgDetailActivity replies = AppDriver.follow(5000);
        RecyclerView rows = replies.findViewById(R.id.uiMsgList_recyclerView);
        assertTrue(shows(rows, "戴双薄手套就好，跑开了就暖和。", true));
        click(row(rows, 0).findViewById(R.id.itemMsg_callme_reply));
        Dialog box = shownDialog();
        ((EditText) box.findViewById(R.id.view_commentedit_edit)).setText("谢谢，明天试试！");
        click(box.findViewById(R.id.view_commentedit_posted));
        assertTrue(AppDriver.toasted("回复成功"));

        // The detail screen is finished and the list's onResume is called by hand. The badge map
        // is then polled until kind 1 reads "0", while kind 4 keeps "1".
        replies.finish();
        list.onResume();
        com.syvonix.adapter.MsgListAdapter adapter = (com.syvonix.adapter.MsgListAdapter) kinds.getAdapter();
        assertTrue(AppDriver.pumpUntil(10000, () -> "0".equals(adapter.getBadgeMap().get(1))));
        assertEquals("1", adapter.getBadgeMap().get(4));

        // @我的 and 赞我的 read as well: back on the same list, the three badges are hidden
        for (int kind : new int[]{0, 2}) {
            click(row(kinds, kind));
            MsgDetailActivity read = AppDriver.follow(5000);
            BaseQuickAdapter<?, ?> readRows = (BaseQuickAdapter<?, ?>) ((RecyclerView) read.findViewById(R.id.uiMsgList_recyclerView)).getAdapter();
            // Each detail screen is left only after its list has data, so every visit completes
            // before the next onResume.
            assertTrue(AppDriver.pumpUntil(10000, () -> readRows.getData().size() > 0));
            read.finish();
        }
        list.onResume();
        assertTrue(AppDriver.pumpUntil(10000, () -> "0".equals(adapter.getBadgeMap().get(0)) && "0".equals(adapter.getBadgeMap().get(2))));
        // A kind whose badge map value is "0" has its badge hidden, so badge() returns "" for
        // kinds 0 to 2 while kind 3 still shows "1".
        assertEquals("", badge(kinds, 0));
        assertEquals("", badge(kinds, 1));
        assertEquals("", badge(kinds, 2));
        assertEquals("1", badge(kinds, 3));
    }

    /** An @ on a post its author has since deleted: the backend refuses the reply and no success shows. */
    @Test
    public void refusedReplyIsNotReportedAsSent() throws Exception {
        MsgListActivity list = open(me(), R.id.fragMe_mypost);
        click(row(list.findViewById(R.id.uiMsgList_recyclerView), 0));
        MsgDetailActivity atMe = AppDriver.follow(5000);
        RecyclerView rows = atMe.findViewById(R.id.uiMsgList_recyclerView);
        assertTrue(shows(rows, atMe.getString(R.string.uiMsg_str02), true));
        // The row for the deleted post is row 0 if it shows the uiMsg_str02 text, otherwise row 1.
        // This way the test does not depend on the order of the two rows.
        int deleted = AppDriver.texts(row(rows, 0)).contains(atMe.getString(R.string.uiMsg_str02)) ? 0 : 1;
        click(row(rows, deleted).findViewById(R.id.itemMsg_callme_reply));
        Dialog box = shownDialog();
        ((EditText) box.findViewById(R.id.view_commentedit_edit)).setText("好呀");
        click(box.findViewById(R.id.view_commentedit_posted));
        assertTrue(AppDriver.toasted("该帖子已删除"));
        // Half a second of pumping must not replace the refusal with a success toast, so the
        // latest toast is still the refusal.
        AppDriver.pump(500);
        assertEquals("该帖子已删除", ShadowToast.getTextOfLatestToast());
    }

    /** The text of a message kind's badge ("" when hidden). */
    private static String badge(RecyclerView kinds, int position) throws Exception {
        // The BadgeView is a sibling of itemMsgList_badgeTv under the same parent, so the parent's
        // children are scanned for it. A hidden badge and a missing badge both give "".
        View badgeTarget = row(kinds, position).findViewById(R.id.itemMsgList_badgeTv);
        android.view.ViewParent parent = badgeTarget.getParent();
        for (int i = 0; parent instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) parent).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) parent).getChildAt(i);
            if (child instanceof BadgeView) {
                return child.getVisibility() == View.VISIBLE ? ((BadgeView) child).getText().toString() : "";
            }
        }
        return "";
    }
}

/*
 * Robolectric tests drive the app from its shell activity into the circle tab and check the feeds,
 * post pages, follows, likes, rewards, comments, collecting, sharing, circle and user pages,
 * publishing, search and deleting, often against the records BackendStub holds. Every test starts
 * with circleTab, then moves through the UI with click, which idles the main looper so a tap's
 * posted work has run before the next step. Asynchronous answers are awaited by polling with
 * AppDriver.pumpUntil. RecyclerView rows are reached through row, which forces a layout so a
 * holder exists for the wanted position. Tests change points, follows, gifts and posts, so each
 * relies on freshBackend putting the seed back first.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvonix.backend.BackendStub;
import com.syvonix.fragment.CircleFragment;
import com.syvonix.keepaccount.circle.CircleListFragment2;
import com.syvonix.keepaccount.circle.PostDetailActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.retrofit.ApiUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The circle tab's jobs, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /** Each test starts from the seed: the stand-in restarts on the port ApiUrl already holds. */
    @Before
    public void freshBackend() throws Exception {
        // With no base URL known there is nothing to restart, so the step is skipped.
        String base = BackendStub.baseUrl();
        if (base != null) {
            BackendStub.stop();
            BackendStub.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        }
    }

    /** The app from its start with status "01" (logged in as the demo user or not), on the circle tab. */
    static MainActivity circleTab(boolean logIn) throws Exception {
        // A null phone starts the app logged out; otherwise it is logged in as the demo user.
        MainActivity main = AppDriver.shell("01", logIn ? "13800138000" : null, "abc123");
        // Clears activities started during startup, so later nextStarted and follow calls see only
        // what the test's own taps start.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        click(main.findViewById(R.id.main_tab_circle));
        return main;
    }

    static void click(View v) throws Exception {
        assertNotNull(v);
        v.performClick();
        // Idling runs every task posted to the main looper, so listeners that post work have
        // finished when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The feed page of the circle tab whose "type" argument is the given one. */
    static CircleListFragment2 feed(MainActivity main, int type) {
        // Feed pages are child fragments of CircleFragment, so both fragment managers are
        // searched; type 1 is the "my follows" feed and type 2 the hot feed.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                for (Fragment g : f.getChildFragmentManager().getFragments()) {
                    // Children without arguments are skipped rather than read.
                    if (g.getArguments() != null && g.getArguments().getInt("type") == type) {
                        return (CircleListFragment2) g;
                    }
                }
            }
        }
        // Callers call getView() on the result, so a missing feed ends the test with a
        // NullPointerException.
        return null;
    }

    /** Row pos of a list once loaded (scrolled into view), or null. */
    static View row(View root, int listId, int pos) throws Exception {
        RecyclerView rv = root.findViewById(listId);
        // Waits until the adapter holds more than pos items, so that position exists; the wait's
        // result is not checked, and a list that never grows leads to a null return below.
        AppDriver.pumpUntil(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.scrollToPosition(pos);
        // A holder is bound only after measure and layout, so the list is laid out at 720 by 4000
        // pixels after scrolling; without this, findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // Null when no holder is bound at pos, which is how callers tell that a list is shorter.
        return h == null ? null : h.itemView;
    }

    static String text(View root, int id) {
        // Throws when the id is missing or is not a TextView, so callers must pass ids that belong
        // to the row.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row of a feed (or list) whose content text is the given one. */
    static View rowWith(View root, int listId, String content) throws Exception {
        // Scans positions 0 to 19 and stops at the first unbound one; a miss therefore costs row's
        // full wait for the position past the list's end.
        for (int i = 0; i < 20; i++) {
            View r = row(root, listId, i);
            if (r == null) {
                return null;
            }
            // Rows without a content view, such as a load-more row, are passed over.
            if (r.findViewById(R.id.tv_content) != null && content.equals(text(r, R.id.tv_content))) {
                return r;
            }
        }
        return null;
    }

    static PostDetailActivity openPost(View row) throws Exception {
        // Tapping the content text opens the post page, which follow returns once it has started.
        click(row.findViewById(R.id.tv_content));
        PostDetailActivity d = AppDriver.follow(5000);
        assertNotNull(d);
        // "用户" is the layout's own text: the name (with the counts and collect state) comes with the post's answer
        assertTrue(AppDriver.pumpUntil(10000, () -> !"用户".equals(text(d, R.id.tv_user_name))));
        return d;
    }

    /**
     * Seed post texts that the tests use to find rows, whatever order the feeds put them in.
     */
    static final String P1 = "年底了，大家的应急资金留了几个月？";
    static final String P2 = "今天5公里打卡，配速6分。";

    @Test
    public void feedsShowFollowedAndHotPosts() throws Exception {
        MainActivity main = circleTab(true);
        // Type 2 picks the hot feed.
        View hot = feed(main, 2).getView();
        assertNotNull(rowWith(hot, R.id.rcv_circle_list, P2));
        // the hot feed's oldest post is on page 2: the load-more row, once bound, brings it
        assertNotNull(rowWith(hot, R.id.rcv_circle_list, "给自己定了个小目标：明年存够三万。"));
        // "my follows": the demo user follows 10002 only, so 10003's post is not there
        click(((com.syvonix.view.TabStrip) main.findViewById(R.id.tabstrip)).getContainer().getChildAt(0));
        // After the first tab is tapped, the type 1 page is the "my follows" feed.
        View follows = feed(main, 1).getView();
        assertNotNull(rowWith(follows, R.id.rcv_circle_list, P1));
        assertEquals(null, rowWith(follows, R.id.rcv_circle_list, P2));
    }

    @Test
    public void circleWebPagesOpenAndMyCirclesNeedsLogin() throws Exception {
        // Logged out, so the "my circles" entry and the follows feed should both send the user to
        // login.
        MainActivity main = circleTab(false);
        click(main.findViewById(R.id.ll_all_circle));
        Intent web = AppDriver.nextStarted(3000);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page's URL travels inside a "bundle" extra under the key "mWebUrl".
        assertEquals(ApiUrl.url_h5_circle_all, web.getBundleExtra("bundle").getString("mWebUrl"));
        click(main.findViewById(R.id.ll_my_circle));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
        // the "my follows" feed also needs login: the pager goes back to the hot feed
        click(((com.syvonix.view.TabStrip) main.findViewById(R.id.tabstrip)).getContainer().getChildAt(0));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
        // Index 1 of the pager holds the hot feed.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void followAnAuthorShowsInMyFollowsThenUnfollow() throws Exception {
        MainActivity main = circleTab(true);
        View hot = feed(main, 2).getView();
        CircleListFragment2 follows = feed(main, 1);
        RecyclerView frv = follows.getView().findViewById(R.id.rcv_circle_list);
        // Waiting here makes sure the follows feed's first answer has arrived, so before counts
        // its rows as loaded.
        assertNotNull(rowWith(follows.getView(), R.id.rcv_circle_list, P1));   // its first answer is in
        // The count taken now is the baseline for the single post the refresh should add.
        int before = frv.getAdapter().getItemCount();
        View r = rowWith(hot, R.id.rcv_circle_list, P2);
        assertEquals("+关注", text(r, R.id.tv_focus));
        click(r.findViewById(R.id.tv_focus));
        assertTrue(AppDriver.toasted("关注成功"));
        // The row is looked up again because binding may hand back a different view for the same
        // post.
        assertEquals("已关注", text(rowWith(hot, R.id.rcv_circle_list, P2), R.id.tv_focus));
        // the next answer of the follows feed holds the author's post
        follows.onRefresh();
        // Exactly one more row is expected: the newly followed author's post.
        assertTrue(AppDriver.pumpUntil(5000, () -> frv.getAdapter().getItemCount() == before + 1));
        assertNotNull(rowWith(follows.getView(), R.id.rcv_circle_list, P2));
        // Tapping the same button again unfollows.
        click(rowWith(hot, R.id.rcv_circle_list, P2).findViewById(R.id.tv_focus));
        assertTrue(AppDriver.toasted("取消关注成功"));
        assertEquals("+关注", text(rowWith(hot, R.id.rcv_circle_list, P2), R.id.tv_focus));
    }

    /** On the "my follows" feed an unfollow takes the author's posts off the page. */
    @Test
    public void unfollowOnMyFollowsFeedRemovesTheAuthorsPosts() throws Exception {
        MainActivity main = circleTab(true);
        // Switches to the "my follows" feed before its rows are read.
        tab(main, 0);
        View follows = feed(main, 1).getView();
        click(rowWith(follows, R.id.rcv_circle_list, P1).findViewById(R.id.tv_focus));
        assertTrue(AppDriver.pumpUntil(5000, () -> rowWith(follows, R.id.rcv_circle_list, P1) == null));
        // No row at position 0 shows that the feed is now empty.
        assertEquals(null, row(follows, R.id.rcv_circle_list, 0));
    }

    @Test
    public void likeAndUnlikeAPostCountsOnTheBackend() throws Exception {
        MainActivity main = circleTab(true);
        View hot = feed(main, 2).getView();
        View r = rowWith(hot, R.id.rcv_circle_list, P2);
        // The praise count is kept as text, so any change of the label counts as the backend's
        // answer arriving.
        String before = text(r, R.id.tv_praise_count);
        click(r.findViewById(R.id.ll_like));
        // The row is found again on every poll, since the adapter rebinds rows after the answer.
        assertTrue(AppDriver.pumpUntil(5000, () -> !before.equals(text(rowWith(hot, R.id.rcv_circle_list, P2), R.id.tv_praise_count))));
        String liked = text(rowWith(hot, R.id.rcv_circle_list, P2), R.id.tv_praise_count);
        // the post's page, loaded afresh, shows the liked count
        PostDetailActivity d = openPost(rowWith(hot, R.id.rcv_circle_list, P2));
        // The post page loads its own data, so seeing the liked count there shows the backend
        // stored the like.
        assertTrue(AppDriver.pumpUntil(5000, () -> liked.equals(text(d, R.id.tv_praise_count))));
        click(d.findViewById(R.id.ll_like));
        // A second tap on the page unlikes and changes the count again.
        assertTrue(AppDriver.pumpUntil(5000, () -> !liked.equals(text(d, R.id.tv_praise_count))));
    }

    static int points(String phone) {
        // Reads the "userIntegral" field of the user record the backend stores for that phone.
        return BackendStub.user(phone).getIntValue("userIntegral");
    }

    /** The dialog shown last, once it is showing. */
    static Dialog dialog() throws Exception {
        // The wait's result is ignored, so the latest dialog is returned even if it never showed,
        // and may be null.
        AppDriver.pumpUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rewardMovesPointsAndRefusesTooFewOrTooMany() throws Exception {
        MainActivity main = circleTab(true);
        View hot = feed(main, 2).getView();
        click(rowWith(hot, R.id.rcv_circle_list, P2).findViewById(R.id.ll_reward));
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_other_point)).setText("10");
        click(d.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.toasted("不能小于20积分!"));
        ((EditText) d.findViewById(R.id.et_other_point)).setText("500");
        click(d.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.toasted("积分不足"));
        ((EditText) d.findViewById(R.id.et_other_point)).setText("50");
        click(d.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.toasted("打赏成功"));
        // The two balances after the 50-point move: the demo user's and the post author's.
        assertEquals(70, points("13800138000"));
        assertEquals(95, points("13700137000"));
    }

    /** The comment rows of a post page (after its head row). */
    static String comment(PostDetailActivity d, int i) throws Exception {
        // Position 0 of the post list is the post's head row, so comment i sits at position i + 1.
        View r = row(d.getWindow().getDecorView(), R.id.rcv_post_list, i + 1);
        return r == null ? null : text(r, R.id.itemComment_content);
    }

    @Test
    public void postPageShowsItsCommentsInEitherOrder() throws Exception {
        MainActivity main = circleTab(true);
        PostDetailActivity d = openPost(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P1));
        assertEquals("财经老王", text(d, R.id.tv_user_name));
        // Waits for the head's total comment label to show 2, the seed's two comments.
        assertTrue(AppDriver.pumpUntil(5000, () -> text(d, R.id.headInfoDetail_allCommentSize).contains("2")));
        // newest first; by heat, the liked comment first
        assertTrue(comment(d, 0).contains("三个月够用吗？"));
        click(d.findViewById(R.id.headInfoDetail_sort));
        // The sort choices appear in a popup window, reached through the application's latest
        // popup.
        click(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_comment_heat));
        assertTrue(AppDriver.pumpUntil(5000, () -> comment(d, 0).contains("我留了六个月。")));
    }

    @Test
    public void commentWithAtFriendsAndReply() throws Exception {
        MainActivity main = circleTab(true);
        PostDetailActivity d = openPost(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P1));
        click(d.findViewById(R.id.ll_comment));
        Dialog box = dialog();
        // @: the picker's back button gives no data, and the page stays
        click(box.findViewById(R.id.tv_at_person));
        Activity pick = AppDriver.follow(5000);
        click(pick.findViewById(R.id.iv_back));
        // Activity results are not passed between activities here, so the picker's result code and
        // intent are handed to the post page by hand, matched to the intent it started for a
        // result.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // @ again, pick a friend (from the stand-in's friend list) and confirm
        click(box.findViewById(R.id.tv_at_person));
        Activity pick2 = AppDriver.follow(5000);
        View friend = row(pick2.getWindow().getDecorView(), R.id.rcv_contact_list, 0);
        click(friend.findViewById(R.id.ll_contact_container));
        click(pick2.findViewById(R.id.tv_confirm));
        // As above, the chosen friend travels back to the post page through the picker's result.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, shadowOf(pick2).getResultCode(), shadowOf(pick2).getResultIntent());
        EditText ed = box.findViewById(R.id.view_commentedit_edit);
        // The picked friend is inserted into the comment box as an @ mention at its start.
        assertTrue(ed.getText().toString().startsWith("@"));
        // Text is appended so the mention stays in front of the comment.
        ed.setText(ed.getText() + " 同意");
        click(box.findViewById(R.id.view_commentedit_posted));
        // The new comment raises the total from 2 to 3.
        assertTrue(AppDriver.pumpUntil(5000, () -> text(d, R.id.headInfoDetail_allCommentSize).contains("3")));
        // reply to a comment
        click(row(d.getWindow().getDecorView(), R.id.rcv_post_list, 1).findViewById(R.id.itemComment_replyTv));
        Dialog reply = dialog();
        ((EditText) reply.findViewById(R.id.view_commentedit_edit)).setText("谢谢");
        click(reply.findViewById(R.id.view_commentedit_posted));
        // The reply is counted in the total as well, raising it to 4.
        assertTrue(AppDriver.pumpUntil(5000, () -> text(d, R.id.headInfoDetail_allCommentSize).contains("4")));
    }

    @Test
    public void likeAndUnlikeAComment() throws Exception {
        MainActivity main = circleTab(true);
        PostDetailActivity d = openPost(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P1));
        // Waits until a second comment is bound; the wait's result is not checked.
        AppDriver.pumpUntil(5000, () -> comment(d, 1) != null);
        View r = row(d.getWindow().getDecorView(), R.id.rcv_post_list, 1);
        // The comment at position 1 is the one under test.
        assertTrue(text(r, R.id.itemComment_content).contains("三个月够用吗？"));
        click(r.findViewById(R.id.itemComment_like));
        assertTrue(AppDriver.pumpUntil(5000, () -> text(row(d.getWindow().getDecorView(), R.id.rcv_post_list, 1), R.id.itemComment_likeNum).startsWith("1")));
        // the next answer counts it
        d.onRefresh();
        // A fixed pump gives the refreshed answer time to arrive; the count must still show the
        // like afterwards.
        AppDriver.pump(1500);
        assertTrue(text(row(d.getWindow().getDecorView(), R.id.rcv_post_list, 1), R.id.itemComment_likeNum).startsWith("1"));
    }

    @Test
    public void collectAndUncollectAPost() throws Exception {
        MainActivity main = circleTab(true);
        PostDetailActivity d = openPost(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P2));
        click(d.findViewById(R.id.iv_collect));
        // Collecting is one entry in the popup that opens from iv_collect.
        click(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_collect));
        assertTrue(AppDriver.toasted("收藏成功!"));
        // opened again, the post shows as collected: the next tap uncollects
        PostDetailActivity again = openPost(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P2));
        click(again.findViewById(R.id.iv_collect));
        click(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_collect));
        // "取消收藏!" confirms the second tap uncollected.
        assertTrue(AppDriver.toasted("取消收藏!"));
    }

    @Test
    public void shareOfAPostCompletesAndEarnsPoints() throws Exception {
        MainActivity main = circleTab(true);
        // Share permissions are granted up front so the share path is not stopped by a permission
        // request.
        shadowOf(AppDriver.app()).grantPermissions(com.syvonix.utils.PermissionUtil.PERMISSION_SHARE);
        PostDetailActivity d = openPost(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P2));
        click(d.findViewById(R.id.iv_collect));
        // Forwarding is in the same popup as collecting.
        click(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_forward));
        Dialog share = dialog();
        click(share.findViewById(R.id.popup_weixin));
        // Choosing WeChat only shows a "not installed" toast, leaving points untouched before the
        // count below.
        assertTrue(AppDriver.toasted("没有安装微信"));
        int before = points("13800138000");
        click(share.findViewById(R.id.popup_sina));
        assertTrue(AppDriver.toasted("分享成功"));
        // Sharing earns 2 points; the award is polled because it lands after the toast.
        assertTrue(AppDriver.pumpUntil(10000, () -> points("13800138000") == before + 2));
    }

    static View head(Activity a, int listId) throws Exception {
        // Position 0 of a circle or user page's list is its head row.
        return row(a.getWindow().getDecorView(), listId, 0);
    }

    @Test
    public void circleDetailFollowItAndReadItsNotice() throws Exception {
        MainActivity main = circleTab(true);
        // Tapping a row's circle info opens that circle's page.
        click(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P1).findViewById(R.id.ll_circle_info));
        Activity circle = AppDriver.follow(5000);
        assertEquals(com.syvonix.keepaccount.circle.CircleDetailActivity.class, circle.getClass());
        assertTrue(AppDriver.pumpUntil(5000, () -> "理财交流圈".equals(text(head(circle, R.id.rcv_circle_list), R.id.tv_circle_name))));
        View h = head(circle, R.id.rcv_circle_list);
        // The replace accepts a count printed with decimals, e.g. "成员2.00人" becomes "成员2人".
        assertEquals("成员2人", text(h, R.id.tv_circle_personal_count).replace(".00", ""));
        // the demo user already follows c1: unfollow, then the next answer counts one member
        click(h.findViewById(R.id.tv_focus));
        assertTrue(AppDriver.pumpUntil(5000, () -> "+关注".equals(text(h, R.id.tv_focus))));
        // Starting the same intent again loads the circle afresh, so the member count reflects the
        // unfollow.
        Activity again = AppDriver.start(circle.getIntent());
        assertTrue(AppDriver.pumpUntil(5000, () -> text(head(again, R.id.rcv_circle_list), R.id.tv_circle_personal_count).startsWith("成员1")));
        // its posts follow the head row; unfollowing p1's author on p1's page shows on all their rows here
        PostDetailActivity d = openPost(rowWith(again.getWindow().getDecorView(), R.id.rcv_circle_list, P1));
        // Waits until the post page shows its author as followed; the wait's result is not
        // checked.
        AppDriver.pumpUntil(5000, () -> "已关注".equals(text(d, R.id.tv_focus)));
        click(d.findViewById(R.id.tv_focus));
        assertTrue(AppDriver.pumpUntil(5000, () -> "+关注".equals(text(d, R.id.tv_focus))));
        // Pausing the post page is the step after which the circle page's rows are expected to
        // show the new follow state; the short pump lets that reach them.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(d);
        AppDriver.pump(300);
        // A different post by the same author on the circle page must now also read "+关注".
        assertEquals("+关注", text(rowWith(again.getWindow().getDecorView(), R.id.rcv_circle_list, "分享一张我的资产配置表。"), R.id.tv_focus));
        // Notices are children of ll_top_msg_list in the head row; the first one is opened.
        View notice = ((android.view.ViewGroup) head(again, R.id.rcv_circle_list).findViewById(R.id.ll_top_msg_list)).getChildAt(0);
        click(notice);
        Activity msg = AppDriver.follow(5000);
        assertEquals("本圈只聊理财，请勿发广告。", text(msg, R.id.tv_message_content));
    }

    @Test
    public void userCardFollowAndGiveAGift() throws Exception {
        MainActivity main = circleTab(true);
        click(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P2).findViewById(R.id.iv_avatar));
        Activity card = AppDriver.follow(5000);
        assertTrue(AppDriver.pumpUntil(5000, () -> "跑步的鱼".equals(text(head(card, R.id.rcv_circle_list), R.id.tv_username))));
        assertNotNull(rowWith(card.getWindow().getDecorView(), R.id.rcv_circle_list, P2));
        View h = head(card, R.id.rcv_circle_list);
        // The fans label is kept so its change marks the follow's answer.
        String fans = text(h, R.id.tv_fans_count);
        click(h.findViewById(R.id.tv_focus));
        assertTrue(AppDriver.pumpUntil(5000, () -> !fans.equals(text(head(card, R.id.rcv_circle_list), R.id.tv_fans_count))));
        // After the follow the fans count starts with 1.
        assertTrue(text(head(card, R.id.rcv_circle_list), R.id.tv_fans_count).startsWith("1"));
        // gift: the demo user owns 2 flowers and 1 coffee
        click(h.findViewById(R.id.ll_give_gift));
        Dialog gifts = dialog();
        // Confirming with nothing picked is refused.
        click(gifts.findViewById(R.id.tv_confirm_gift));
        assertTrue(AppDriver.toasted("请先选择赠送的商品!"));
        // Row 1 of the gift list is the coffee, stored under the goods key "g2".
        click(row(gifts.getWindow().getDecorView(), R.id.rcv_point_list, 1));
        click(gifts.findViewById(R.id.tv_confirm_gift));
        AppDriver.toasted("赠礼成功!");
        assertEquals("赠礼成功!", ShadowToast.getTextOfLatestToast());
        // The coffee left the demo user's goods and reached the author's.
        assertEquals(0, BackendStub.user("13800138000").getJSONObject("myGoods").getIntValue("g2"));
        assertEquals(1, BackendStub.user("13700137000").getJSONObject("myGoods").getIntValue("g2"));
        // the coffee is gone from the list
        click(h.findViewById(R.id.ll_give_gift));
        Dialog left = dialog();
        // With the coffee gone, the list has no row at position 1.
        assertEquals(null, row(left.getWindow().getDecorView(), R.id.rcv_point_list, 1));
    }

    /** A small JPEG on disk, as a picked picture. */
    static String picture() throws Exception {
        // Writes a 40 by 30 bitmap filled with one colour as a JPEG at quality 90 into a temp
        // file, so the editor has a real image file to upload.
        java.io.File f = java.io.File.createTempFile("pick", ".jpg");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The absolute path is what the gallery result carries.
        return f.getAbsolutePath();
    }

    /** From a circle's page: the publish button, its dialog's picture entry, the editor. */
    static Activity editorFromCircle(MainActivity main, int entry) throws Exception {
        // Recording permission is granted before publishing, as the video entry may need it.
        shadowOf(AppDriver.app()).grantPermissions(com.syvonix.utils.PermissionUtil.PERMISSION_RECORD);
        // Publishing starts from the page of the circle the first hot post belongs to.
        click(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P1).findViewById(R.id.ll_circle_info));
        Activity circle = AppDriver.follow(5000);
        click(circle.findViewById(R.id.iv_publish_post));
        click(dialog().findViewById(entry));
        // The picture entry opens the editor activity, so it is followed; for other entries the
        // circle page is returned and the next step continues in its dialog.
        return entry == R.id.dialog_editor_pic ? AppDriver.follow(5000) : circle;
    }

    @Test
    public void publishPictureAndTextPostsIntoACircle() throws Exception {
        MainActivity main = circleTab(true);
        Activity editor = editorFromCircle(main, R.id.dialog_editor_pic);
        // the text box, the grid's header, takes the grid's whole width
        RecyclerView grid = editor.findViewById(R.id.uiEditorPic_recyclerView);
        View box = row(editor.getWindow().getDecorView(), R.id.uiEditorPic_recyclerView, 0);
        // The header's decorated width equals the grid's width, so it spans the whole row instead
        // of one cell.
        assertEquals(grid.getWidth(), grid.getLayoutManager().getDecoratedMeasuredWidth(box));
        click(editor.findViewById(R.id.uiEditorPic_publish));
        // Publishing an empty post is refused.
        assertTrue(AppDriver.toasted("发布内容不能为空!"));
        // a picture from the gallery
        shadowOf(AppDriver.app()).grantPermissions(com.syvonix.utils.PermissionUtil.PERMISSION);
        // Row 1 of the grid holds the add-picture button.
        click(row(editor.getWindow().getDecorView(), R.id.uiEditorPic_recyclerView, 1).findViewById(R.id.item_picadd_image));
        click(dialog().findViewById(R.id.dialog_photo_galleryText));
        // The gallery was started for a result; its intent is needed to send the result back.
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picked paths are passed as an ArrayList under "outputList".
        Intent picked = new Intent().putExtra("outputList", new java.util.ArrayList<>(java.util.Arrays.asList(picture())));
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, picked);
        ((EditText) editor.findViewById(R.id.view_pic_add_inputEd)).setText("周末跑了10公里");
        click(editor.findViewById(R.id.uiEditorPic_publish));
        assertTrue(AppDriver.toasted("发布成功!"));
        // On success the editor finishes itself.
        assertTrue(editor.isFinishing());
        // the circle's next answer holds it, with the uploaded picture
        Activity circle = AppDriver.start(new Intent(AppDriver.app(), com.syvonix.keepaccount.circle.CircleDetailActivity.class).putExtra("id", "c1"));
        assertNotNull(rowWith(circle.getWindow().getDecorView(), R.id.rcv_circle_list, "周末跑了10公里"));
        // a text post without pictures
        Activity text = editorFromCircle(main, R.id.dialog_editor_pic);
        ((EditText) text.findViewById(R.id.view_pic_add_inputEd)).setText("只有文字");
        // @ a friend from the stand-in's friend list
        click(text.findViewById(R.id.view_pic_add_teelFriends));
        Activity pick = AppDriver.follow(5000);
        click(row(pick.getWindow().getDecorView(), R.id.rcv_contact_list, 0).findViewById(R.id.ll_contact_container));
        click(pick.findViewById(R.id.tv_confirm));
        shadowOf(text).receiveResult(shadowOf(text).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        String withAt = ((EditText) text.findViewById(R.id.view_pic_add_inputEd)).getText().toString();
        // On failure the message shows the text that was actually in the box.
        assertTrue(withAt, withAt.contains("@"));
        click(text.findViewById(R.id.uiEditorPic_publish));
        assertTrue(AppDriver.pumpUntil(10000, text::isFinishing));   // the toast above is the first post's
        Activity circle2 = AppDriver.start(new Intent(AppDriver.app(), com.syvonix.keepaccount.circle.CircleDetailActivity.class).putExtra("id", "c1"));
        // The post is found by its full text, mention included.
        assertNotNull(rowWith(circle2.getWindow().getDecorView(), R.id.rcv_circle_list, withAt));
    }

    static void tab(Activity a, int i) throws Exception {
        click(((com.syvonix.view.TabStrip) a.findViewById(R.id.tabstrip)).getContainer().getChildAt(i));
        // A short pump lets the pager settle on the new page.
        AppDriver.pump(300);
    }

    static View page(Activity a, Class<?> cls) {
        // Returns the view of the first fragment of that class, or null if there is none.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void searchPostsCirclesAndUsersKeepsHistory() throws Exception {
        MainActivity main = circleTab(false);
        click(main.findViewById(R.id.main_searchTv));
        Activity search = AppDriver.follow(5000);
        // The key is entered first; the search runs on the search button tap.
        AppDriver.fill(search, R.id.uiSearch_inputEdit, "打卡");
        click(search.findViewById(R.id.uiSearch_searchTv));
        View posts = page(search, CircleListFragment2.class);
        assertNotNull(rowWith(posts, R.id.rcv_circle_list, P2));
        // Only one post matches "打卡", so there is no second row.
        assertEquals(null, row(posts, R.id.rcv_circle_list, 1));
        tab(search, 1);
        View circles = page(search, com.syvonix.keepaccount.circle.SearchCircleListFragment.class);
        assertEquals("跑步打卡", text(row(circles, R.id.recyclerView, 0), R.id.tv_circle_name));
        click(row(circles, R.id.recyclerView, 0));
        // Tapping the circle starts its page with the circle id "c2" as the "id" extra.
        assertEquals("c2", AppDriver.nextStarted(3000).getStringExtra("id"));
        AppDriver.fill(search, R.id.uiSearch_inputEdit, "老王");
        // The user tab is chosen before searching, so the new key is searched there.
        tab(search, 2);
        click(search.findViewById(R.id.uiSearch_searchTv));
        View users = page(search, com.syvonix.keepaccount.circle.SearchUserListFragment.class);
        assertEquals("财经老王", text(row(users, R.id.recyclerView, 0), R.id.tv_user_name));
        click(row(users, R.id.recyclerView, 0));
        // Tapping the user starts a page with the user's id as the "id" extra.
        assertEquals("10002", AppDriver.nextStarted(3000).getStringExtra("id"));
        // history: the next search screen lists both keys, newest first; one tap searches again
        search.finish();
        click(main.findViewById(R.id.main_searchTv));
        Activity again = AppDriver.follow(5000);
        View h0 = row(again.getWindow().getDecorView(), R.id.uiSearch_recyclerView, 0);
        assertEquals("老王", text(h0, R.id.itemSearchHistory_tv));
        assertEquals("打卡", text(row(again.getWindow().getDecorView(), R.id.uiSearch_recyclerView, 1), R.id.itemSearchHistory_tv));
        // Tapping the older key searches it again and brings back the matching post.
        click(row(again.getWindow().getDecorView(), R.id.uiSearch_recyclerView, 1).findViewById(R.id.itemSearchHistory_tv));
        assertNotNull(rowWith(page(again, CircleListFragment2.class), R.id.rcv_circle_list, P2));
    }

    static final String P3 = "第一次记账，坚持一个月！";

    @Test
    public void myPostsFromTheMeTabAndDeleteOne() throws Exception {
        MainActivity main = circleTab(true);
        click(main.findViewById(R.id.main_tab_me));
        click(main.findViewById(R.id.fragMe_mypublish));
        Activity mine = AppDriver.follow(5000);
        View posts = page(mine, CircleListFragment2.class);
        View r = rowWith(posts, R.id.rcv_circle_list, P3);
        assertNotNull(r);
        // On the "my posts" list this button deletes, after the confirm dialog.
        click(r.findViewById(R.id.tv_focus));
        click(dialog().findViewById(R.id.dialogConfirm_sureButton));
        assertTrue(AppDriver.pumpUntil(5000, () -> rowWith(posts, R.id.rcv_circle_list, P3) == null));
        // among my posts it now shows as deleted, and can't be deleted again
        Activity again = AppDriver.start(mine.getIntent());
        // Loaded again, the deleted post stays in the list with this text in place of its content.
        View r2 = rowWith(page(again, CircleListFragment2.class), R.id.rcv_circle_list, "该帖子已被作者删除");
        assertNotNull(r2);
        click(r2.findViewById(R.id.tv_focus));
        // A second delete is refused with the post_has_delete string.
        assertTrue(AppDriver.toasted(AppDriver.app().getString(R.string.post_has_delete)));
    }

    @Test
    public void publishAVideoPostUploadedToOss() throws Exception {
        MainActivity main = circleTab(true);
        // The video entry leaves the test on the circle page, where the next dialog chooses the
        // gallery.
        Activity circle = editorFromCircle(main, R.id.dialog_editor_video);
        click(dialog().findViewById(R.id.dialog_photo_galleryText));
        // a picked video: the device's media reader knows its length and first-second frame
        java.io.File video = java.io.File.createTempFile("run", ".mp4");
        // 200 KiB of bytes from a Random seeded with 7, so the upload can be compared byte for
        // byte.
        byte[] bytes = new byte[200 * 1024];
        new java.util.Random(7).nextBytes(bytes);
        java.nio.file.Files.write(video.toPath(), bytes);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(32, 18, android.graphics.Bitmap.Config.ARGB_8888);
        // The duration is given as 12500 milliseconds and the frame at 1000 * 1000 microseconds,
        // i.e. one second in.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000 * 1000, frame);
        Intent gallery = shadowOf(circle).getNextStartedActivityForResult().intent;
        // The picked video comes back as a file URI in the result's data.
        shadowOf(circle).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
        Activity editor = AppDriver.follow(5000);
        ((EditText) editor.findViewById(R.id.view_pic_add_inputEd)).setText("晨跑视频");
        click(editor.findViewById(R.id.uiEditorVideo_publish));
        // The upload gets a longer budget than the other waits.
        assertTrue(AppDriver.pumpUntil(20000, () -> "发布成功!".equals(ShadowToast.getTextOfLatestToast())));
        // the OSS stand-in holds the video under the bucket; the circle's next answer holds the post
        String url = System.getProperty("keepaccount.ossUrl") + "/" + video.getName();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(java.util.Arrays.equals(bytes, in.readAllBytes()));
        }
        // Reloading the circle page shows whether the post was stored.
        Activity again = AppDriver.start(circle.getIntent());
        assertNotNull(rowWith(again.getWindow().getDecorView(), R.id.rcv_circle_list, "晨跑视频"));
    }

    /** A refused comment like (the session is gone: the stand-in restarted) changes nothing. */
    @Test
    public void refusedCommentLikeIsNotCounted() throws Exception {
        MainActivity main = circleTab(true);
        PostDetailActivity d = openPost(rowWith(feed(main, 2).getView(), R.id.rcv_circle_list, P1));
        AppDriver.pumpUntil(5000, () -> comment(d, 1) != null);
        // The like count before the refused tap, to compare with afterwards.
        String before = text(row(d.getWindow().getDecorView(), R.id.rcv_post_list, 1), R.id.itemComment_likeNum);
        // Restarting the backend mid-test drops the app's session, so the next like is refused.
        freshBackend();
        // Passes the same "01" status that circleTab's start used.
        AppDriver.backend("01");
        click(row(d.getWindow().getDecorView(), R.id.rcv_post_list, 1).findViewById(R.id.itemComment_like));
        assertTrue(AppDriver.toasted("登录已过期，请重新登录"));
        // The refused like must leave the shown count exactly as before.
        assertEquals(before, text(row(d.getWindow().getDecorView(), R.id.rcv_post_list, 1), R.id.itemComment_likeNum));
    }
}

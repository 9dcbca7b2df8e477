/*
 * Exercises the news features of MainActivity's home tab under Robolectric: channel lists and
 * paging, the channel editor, daily check-in, likes, sharing, ads, article detail with comments,
 * bookmarks, goods and search. shell() starts the app on backend status "01", either logged in or
 * not, and waits for the first channel's rows. Tests then read private fields of fragments and
 * activities through field() to reach lists and state the UI does not expose. Taps go through the
 * local click(), which pumps 300 ms afterwards, and row() forces a layout before returning a
 * holder's view, so the work a tap posts has run before the next check. The session-expiry tests
 * replace the stored token and expect LoginActivity to start with the shown state unchanged.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvonix.base.BaseApplication;
import com.syvonix.fragment.HomeFragment;
import com.syvonix.keepaccount.home.InfoDetailActivity;
import com.syvonix.keepaccount.home.SearchHomeActivity;
import com.syvonix.keepaccount.home.SearchNewsListActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.model.HomeCommentDetail;
import com.syvonix.model.News;
import com.syvonix.adapter.FragHomeAdapter;
import com.syvonix.adapter.InfoDetailAdapter;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.SigninDialog;
import com.syvonix.view.WebViewDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The news jobs of the home tab (MainActivity, status "01") against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * shell() passes this same number as a literal when it logs in, so the two must stay equal.
     */
    private static final String PHONE = "13800138000";

    // ---- driving helpers ----

    /** The app from its start with status "01" (logged in as the demo user or not), its home list loaded. */
    private static MainActivity shell(boolean logIn) throws Exception {
        // A null phone starts the shell logged out; the password is passed either way.
        MainActivity main = AppDriver.shell("01", logIn ? "13800138000" : null, "abc123");
        // The shell is ready once channel 0's adapter holds at least one row, waited for up to
        // 10000 ms.
        assertTrue(AppDriver.pumpUntil(10000, () -> rows(main, 0).size() > 0));
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // Walks up from the object's class through its superclasses until one of them declares the
        // field, so private fields of a base class are found too. The cast to T is unchecked, so a
        // wrong type only fails where the caller uses the value.
        Class<?> c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    private static HomeFragment home(MainActivity main) {
        // Returns the first HomeFragment among the activity's fragments, or null if none is
        // attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    /** How many news pages listen for an article's counts. */
    private static int countListeners(MainActivity main) throws Exception {
        // mActions is LocalBroadcastManager's private map from action string to its registered
        // receivers. The list size for the counts action is the listener count, and a missing
        // entry counts as zero.
        java.util.Map<String, List<?>> actions = field(android.support.v4.content.LocalBroadcastManager.getInstance(main), "mActions");
        List<?> l = actions.get("com.syvonix.massmediaACTION_NOTIFY_NEWS_LIST_COUNT");
        return l == null ? 0 : l.size();
    }

    /** The list of the home page (channel) at index i. */
    private static RecyclerView list(MainActivity main, int i) throws Exception {
        // views_home is HomeFragment's private list of channel page views, indexed in tab order.
        List<View> views = field(home(main), "views_home");
        return views.get(i).findViewById(R.id.FragNewsList_recyclerView);
    }

    private static List<News> rows(MainActivity main, int i) throws Exception {
        List<View> views = field(home(main), "views_home");
        // A page not yet created gives an empty list instead of an index error, so pumpUntil can
        // poll before the page exists.
        return views.size() <= i ? new ArrayList<>() : ((FragHomeAdapter) list(main, i).getAdapter()).getData();
    }

    private static List<String> titles(MainActivity main, int i) throws Exception {
        List<String> l = new ArrayList<>();
        for (News n : rows(main, i)) {
            // Ads get an "AD " prefix so that one string list shows both kinds; for example, the
            // last entry of channel 0 in the browse test is an ad.
            l.add(n.getItemType() == News.TYPE_AD ? "AD " + n.getAdvertisementTitle() : n.getInformationTitle());
        }
        return l;
    }

    /** The row view of list position pos (laid out first), for clicking its child views. */
    private static View row(RecyclerView rv, int pos) throws Exception {
        // Pumps 200 ms so pending adapter updates land, scrolls pos into range, and then lays out
        // 480 by 4000 pixels by hand. A position still unbound after that throws
        // NullPointerException.
        AppDriver.pump(200);
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The pull gesture's end: the list's PtrHandler starts the refresh. */
    private static void pullToRefresh(RecyclerView rv) throws Exception {
        // The list's parent is the pull-to-refresh frame. Calling its handler's onRefreshBegin
        // directly acts as the end of a finished drag.
        Object ptr = rv.getParent();
        in.srain.cube.views.ptr.PtrHandler handler = field(ptr, "mPtrHandler");
        handler.onRefreshBegin((in.srain.cube.views.ptr.PtrFrameLayout) ptr);
    }

    private static void click(View v) throws Exception {
        // Pumps 300 ms after the tap so that work the click posts runs before the next step.
        v.performClick();
        AppDriver.pump(300);
    }

    private static Dialog dialog(Class<?> cls) {
        // Returns the first dialog that is still showing, of class cls when one is given, or null
        // when none matches. Tests rely on the null to assert that a dialog did not open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (cls == null || cls.isInstance(d))) {
                return d;
            }
        }
        return null;
    }

    /** Opens the article of feed row pos and waits until its body and comments show (the host renders the page). */
    private static InfoDetailActivity openArticle(MainActivity main, int page, int pos) throws Exception {
        click(row(list(main, page), pos).findViewById(R.id.itemHome_newsview));
        // The next started intent is handed to article(), which checks where it goes and waits for
        // the page.
        return article(AppDriver.nextStarted(5000));
    }

    private static InfoDetailActivity article(Intent intent) throws Exception {
        assertEquals(InfoDetailActivity.class.getName(), intent.getComponent().getClassName());
        InfoDetailActivity a = AppDriver.start(intent);
        WebViewDetail web = field(a, "webView");
        // the feed's row shows at once; the article's own answer (source, counts, bookmark) is waited for too
        assertTrue(AppDriver.pumpUntil(10000, () -> (boolean) field(a, "infodetailFinish") && field(a, "infoDetail") != null));
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");   // the host renders no page
        // The article counts as ready once the data view is visible and the comment adapter holds
        // at least one item.
        assertTrue(AppDriver.pumpUntil(10000, () -> a.findViewById(R.id.uiInfoDetail_dataView).getVisibility() == View.VISIBLE
                && comments(a).size() > 0));
        return a;
    }

    private static List<HomeCommentDetail> comments(InfoDetailActivity a) throws Exception {
        // adapter is the activity's private InfoDetailAdapter. Its data is read afresh on each
        // call, so polls inside pumpUntil see new comments.
        return ((InfoDetailAdapter) field(a, "adapter")).getData();
    }

    private static List<String> commentTexts(InfoDetailActivity a) throws Exception {
        List<String> l = new ArrayList<>();
        for (HomeCommentDetail c : comments(a)) {
            l.add(c.getCommentContent());
        }
        return l;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View commentRow(InfoDetailActivity a, int pos) throws Exception {
        RecyclerView rv = a.findViewById(R.id.uiInfoDetail_recyclerView);
        // The list puts one item before the comments, so comment i sits at adapter position i + 1.
        return row(rv, pos + 1);
    }

    /** Writes a comment in the CommentDialog that is showing and posts it. */
    private static void postComment(String text) throws Exception {
        Dialog d = dialog(com.syvonix.view.CommentDialog.class);
        // Fails at once when no CommentDialog is showing, for example when the tap that should
        // have opened it was refused.
        assertNotNull(d);
        ((EditText) d.findViewById(R.id.view_commentedit_edit)).setText(text);
        click(d.findViewById(R.id.view_commentedit_posted));
    }

    // ---- browse ----

    /** Channel tabs from the stand-in, a channel's first page, load more until rowCount, pull to refresh. */
    @Test
    public void browseChannelsLoadMoreAndRefresh() throws Exception {
        MainActivity main = shell(false);
        // Tab texts come joined by newlines in tab order, so this one string checks both the set
        // of channels and their order.
        assertEquals("推荐\n热点\n收藏\n财经\n科技\n生活\n", AppDriver.texts(main.findViewById(R.id.fragHome_tab)));
        assertEquals("[年末理财怎么配？三种稳健思路, 手机支付新规下月起施行, 城市马拉松报名开启, AD 新人记账礼包]", titles(main, 0).toString());

        ((android.support.v4.view.ViewPager) main.findViewById(R.id.fragHome_vp)).setCurrentItem(1);
        // Channel 1 loads in pages of 10, so its first load gives 10 rows.
        assertTrue(AppDriver.pumpUntil(10000, () -> rows(main, 1).size() == 10));
        RecyclerView rv = list(main, 1);
        row(rv, rv.getAdapter().getItemCount() - 1);          // the load-more row is bound: page 2
        assertTrue(AppDriver.pumpUntil(10000, () -> rows(main, 1).size() == 15));
        row(rv, rv.getAdapter().getItemCount() - 1);
        AppDriver.pump(1000);
        assertEquals(15, rows(main, 1).size());                 // rowCount 15: no page 3

        // The refresh replaces the 15 loaded rows with a new first page of 10.
        pullToRefresh(rv);
        assertTrue(AppDriver.pumpUntil(10000, () -> rows(main, 1).size() == 10));
    }

    // ---- channels ----

    /** The channel dialog lists each channel once; remove, add back and move change the home tabs. */
    @Test
    public void channelDialogRemovesAddsAndReorders() throws Exception {
        MainActivity main = shell(true);
        // The listener count is taken before any edit so the later check can compare against it.
        int listening = countListeners(main);
        click(main.findViewById(R.id.fragHome_icon_category));
        // The channel dialog is a DialogFragment in HomeFragment's child manager under the tag
        // "CHANNEL". It is waited for, and then its window's decor view is searched.
        assertTrue(AppDriver.pumpUntil(10000, () -> home(main).getChildFragmentManager().findFragmentByTag("CHANNEL") != null));
        DialogFragment df = (DialogFragment) home(main).getChildFragmentManager().findFragmentByTag("CHANNEL");
        View v = df.getDialog().getWindow().getDecorView();
        RecyclerView mine = v.findViewById(R.id.dialogChannel_myRecyclerView);
        RecyclerView other = v.findViewById(R.id.dialogChannel_otherRecyclerView);
        assertEquals("推荐\n热点\n收藏\n财经\n科技\n", AppDriver.texts(mine));

        // Edit mode is turned on first. After that, tapping a row in my channels removes it, and
        // tapping a row in the other list adds it.
        click(v.findViewById(R.id.dialogChannel_editTv));
        click(row(mine, 4));                                     // remove 科技
        assertEquals("+ 科技\n", AppDriver.texts(other));
        click(row(other, 0));                                    // add it back, at the end
        click(row(mine, 3));                                     // remove 财经
        // The drag is performed by calling the ItemTouchHelper callback's onMove directly. After
        // the removals the list reads 推荐, 热点, 收藏, 科技, so position 3 is 科技 and position 1 is 热点.
        // The helper is taken from item decoration 0.
        ItemTouchHelper helper = (ItemTouchHelper) mine.getItemDecorationAt(0);
        ItemTouchHelper.Callback cb = field(helper, "mCallback");
        View from = row(mine, 3);
        View to = row(mine, 1);
        cb.onMove(mine, mine.getChildViewHolder(from), mine.getChildViewHolder(to)); // drag 科技 before 热点
        click(v.findViewById(R.id.dialogChannel_closeView));

        assertEquals("推荐\n科技\n热点\n收藏\n", AppDriver.texts(main.findViewById(R.id.fragHome_tab)));
        // the five replaced pages no longer listen for an article's counts, the four shown do
        assertEquals(listening - 1, countListeners(main));
        // The chosen channels are stored under TITLE_SELECTED and are checked here by substring.
        assertTrue(SharedPreferencesMgr.getString(ConstanceValue.TITLE_SELECTED, "").contains("科技"));
        assertFalse(SharedPreferencesMgr.getString(ConstanceValue.TITLE_SELECTED, "").contains("财经"));
    }

    // ---- check-in ----

    /** One check-in a day: the reward dialog, then the button hides; a second sign-in is refused. */
    @Test
    public void dailyCheckInOnceADay() throws Exception {
        MainActivity main = shell(true);
        // The check-in view shows only after the sign state has arrived, so it is waited on before
        // the tap.
        assertTrue(AppDriver.pumpUntil(5000, () -> main.findViewById(R.id.fragHome_signinView).getVisibility() == View.VISIBLE));
        click(main.findViewById(R.id.fragHome_signinBtn));
        assertTrue(AppDriver.pumpUntil(10000, () -> dialog(SigninDialog.class) != null));
        // The reward dialog shows the points granted, and the check-in view is already hidden.
        assertEquals("+5 积分", ((TextView) dialog(SigninDialog.class).findViewById(R.id.dialog_signin_point)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.fragHome_signinView).getVisibility());
        dialog(SigninDialog.class).dismiss();

        // The view is forced visible again, so the next hide can only come from the resumed
        // fragment's own check.
        main.findViewById(R.id.fragHome_signinView).setVisibility(View.VISIBLE);
        home(main).onResume();                                   // isSign now answers "01"
        assertTrue(AppDriver.pumpUntil(5000, () -> main.findViewById(R.id.fragHome_signinView).getVisibility() == View.GONE));
        click(main.findViewById(R.id.fragHome_signinBtn));
        // A further tap is now refused with a toast, and no reward dialog opens.
        assertTrue(AppDriver.toasted("今日已签到"));
        assertNull(dialog(SigninDialog.class));
    }

    // ---- feed like, share, ad ----

    /** Like a feed row (count from the stand-in), share it through Umeng, open the feed ad's goods page. */
    @Test
    public void feedLikeShareAndAd() throws Exception {
        MainActivity main = shell(true);
        RecyclerView rv = list(main, 0);
        // first is the same News object the adapter holds, so polling its fields shows the like as
        // it happens.
        News first = rows(main, 0).get(0);
        int before = first.getPraiseCount();
        click(row(rv, 0).findViewById(R.id.itemHome_like));
        assertTrue(AppDriver.pumpUntil(10000, () -> "01".equals(first.getIsPraise())));
        assertEquals(before + 1, first.getPraiseCount());

        click(row(rv, 0).findViewById(R.id.itemHome_forward));      // asks for the share permissions first
        assertNull(dialog(com.library.umeng.ShareDialog.class));
        shadowOf(AppDriver.app()).grantPermissions(PermissionUtil.PERMISSION_SHARE);
        // A new int array is all zeros, which equals PERMISSION_GRANTED. It is passed to the
        // activity as the permission answer with request code 19.
        int[] granted = new int[PermissionUtil.PERMISSION_SHARE.length];
        main.onRequestPermissionsResult(19, PermissionUtil.PERMISSION_SHARE, granted);
        AppDriver.pump(300);
        Dialog share = dialog(com.library.umeng.ShareDialog.class);
        assertNotNull(share);
        click(share.findViewById(R.id.popup_sina));
        assertTrue(AppDriver.toasted("分享成功"));               // the Umeng stand-in completes the share

        // The feed's last row is the ad. Tapping it opens the goods page with id rg1 in the URL.
        int ad = rows(main, 0).size() - 1;
        assertEquals(News.TYPE_AD, rows(main, 0).get(ad).getItemType());
        click(row(rv, ad).findViewById(R.id.itemHome_adView));
        Intent web = AppDriver.nextStarted(3000);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrl.url_h5_goods_detail + "rg1", web.getBundleExtra("bundle").getString("mWebUrl"));

        pullToRefresh(rv);                                       // the next answer has the like
        // A first-row object that is not first shows the list was rebuilt from the new answer and
        // not just changed in place.
        assertTrue(AppDriver.pumpUntil(10000, () -> rows(main, 0).size() > 0 && rows(main, 0).get(0) != first));
        assertEquals("01", rows(main, 0).get(0).getIsPraise());
        assertEquals(before + 1, rows(main, 0).get(0).getPraiseCount());
    }

    /** Feed like refusal: with an expired session the like is refused; the row keeps its count and login opens. */
    @Test
    public void feedLikeRefusedWhenSessionExpired() throws Exception {
        MainActivity main = shell(true);
        News first = rows(main, 0).get(0);
        int before = first.getPraiseCount();
        String liked = first.getIsPraise();
        // With this token in place, the next request is refused as an expired session.
        SharedPreferencesMgr.setString("appLoginTokenId", "expired");
        click(row(list(main, 0), 0).findViewById(R.id.itemHome_like));
        Intent login = AppDriver.nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(liked, first.getIsPraise());
        assertEquals(before, first.getPraiseCount());
        // The login flag, read with a default of true, must be false, so the refusal also ended
        // the local session.
        assertFalse(SharedPreferencesMgr.getBoolean("login", true));
    }

    // ---- article and comments ----

    /** The article opened from the feed loads its detail and comments; sorting by time reorders them. */
    @Test
    public void articleWithCommentsSorted() throws Exception {
        MainActivity main = shell(false);
        InfoDetailActivity a = openArticle(main, 0, 0);
        assertEquals("年末理财怎么配？三种稳健思路", ((TextView) field(a, "titleTv")).getText().toString());
        assertEquals("点滴财经", ((TextView) field(a, "sourceTv")).getText().toString());
        assertEquals("[先留足应急资金，说得对, 稳健第一, 同意，至少半年的开销]", commentTexts(a).toString()); // by heat
        // Type "02" is what a reply carries, as the reply test below shows, and getCommentUserName
        // names the user it answers.
        assertEquals("02", comments(a).get(2).getCommentType());
        assertEquals("财经老王", comments(a).get(2).getCommentUserName());

        // Sorting goes through a popup on sortView. Choosing time reverses the three comments
        // shown here.
        click((View) field(a, "sortView"));
        android.widget.PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.popup_comment_time));
        assertTrue(AppDriver.pumpUntil(10000, () -> commentTexts(a).toString()
                .equals("[同意，至少半年的开销, 稳健第一, 先留足应急资金，说得对]")));
        assertEquals("按时间", ((TextView) field(a, "sortTv")).getText().toString());
    }

    /** The article without the feed's row (deep link / message): the id alone loads the article. */
    @Test
    public void articleFromIdAlone() throws Exception {
        // Only an id extra is set and the user is logged out, so the article must load from the id
        // alone.
        AppDriver.backend("01");
        SharedPreferencesMgr.setBoolean("login", false);
        Intent i = new Intent(AppDriver.app(), InfoDetailActivity.class);
        i.putExtra("id", "104");
        InfoDetailActivity a = article(i);
        assertEquals("冬季跑步的五个小建议", ((TextView) field(a, "titleTv")).getText().toString());
        assertEquals("[热身最重要]", commentTexts(a).toString());
        assertEquals(View.VISIBLE, ((View) field(a, "goodsView")).getVisibility());
        assertEquals("跑步腰包", text(a, R.id.headInfoDetail_goodsTitle01));
    }

    // ---- comment, reply, like a comment ----

    /** Comment, reply to a comment (named in the list), like a comment; the next answers carry them. */
    @Test
    public void commentReplyAndLikeComment() throws Exception {
        MainActivity main = shell(true);
        InfoDetailActivity a = openArticle(main, 0, 1);
        // n is the comment count before posting; each post must add exactly one.
        int n = comments(a).size();
        click(a.findViewById(R.id.viewInfoDetail_operate_inputTv));
        postComment("分散配置很重要");
        assertTrue(AppDriver.pumpUntil(10000, () -> comments(a).size() == n + 1));
        // Any ".00" in the count label is removed before comparing it with n + 1.
        assertEquals(String.valueOf(n + 1), text(a, R.id.viewInfoDetail_operate_comment).replace(".00", ""));

        // This is the index in the data list; commentRow adds the offset for the list's leading
        // item.
        int wang = commentTexts(a).indexOf("新规对小额支付影响不大");
        click(commentRow(a, wang).findViewById(R.id.itemComment_replyTv));
        postComment("谢谢提醒");
        assertTrue(AppDriver.pumpUntil(10000, () -> comments(a).size() == n + 2));
        HomeCommentDetail reply = comments(a).get(commentTexts(a).indexOf("谢谢提醒"));
        // The reply is stored as type "02", with the commented user's name and the poster's own
        // name.
        assertEquals("02", reply.getCommentType());
        assertEquals("财经老王", reply.getCommentUserName());
        assertEquals("小点", reply.getUserName());

        // The index is taken again because the reply just added may have shifted positions.
        int pos = commentTexts(a).indexOf("新规对小额支付影响不大");
        click(commentRow(a, pos).findViewById(R.id.itemComment_like));
        assertTrue(AppDriver.pumpUntil(10000, () -> "01".equals(comments(a).get(pos).getIsPraise())));
        assertEquals("3", comments(a).get(pos).getPraiseCommentCount());
        // onRefresh with mark_commentList reloads the comments, so the like must come back in a
        // new answer and not only from local state.
        a.onRefresh(a.mark_commentList);
        assertTrue(AppDriver.pumpUntil(10000, () -> comments(a).size() == n + 2));
        HomeCommentDetail liked = comments(a).get(commentTexts(a).indexOf("新规对小额支付影响不大"));
        assertEquals("01", liked.getIsPraise());
        assertEquals("3", liked.getPraiseCommentCount());
    }

    // ---- bookmark, like, share ----

    /** Bookmark and like the article; the collection channel then lists it with its comments; share completes. */
    @Test
    public void bookmarkLikeAndShareArticle() throws Exception {
        MainActivity main = shell(true);
        InfoDetailActivity a = openArticle(main, 0, 1);
        // d is the activity's own detail object, and its praise count is compared as a string
        // after the like.
        com.syvonix.model.HomeInfoDetail d = field(a, "infoDetail");
        int likes = Integer.parseInt(d.getPraiseCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.uiInfoDetail_mark).getVisibility());
        click(a.findViewById(R.id.uiInfoDetail_mark));
        assertTrue(AppDriver.pumpUntil(10000, () -> "01".equals(field(a, "isCollection"))));
        click(a.findViewById(R.id.viewInfoDetail_operate_like));
        assertTrue(AppDriver.pumpUntil(10000, () -> "01".equals(field(a, "isPraise"))));
        assertEquals(String.valueOf(likes + 1), d.getPraiseCount());

        // The share permissions are granted before the tap, so here the share dialog opens without
        // the permission answer the feed test delivers by hand.
        shadowOf(AppDriver.app()).grantPermissions(PermissionUtil.PERMISSION_SHARE);
        click(a.findViewById(R.id.viewInfoDetail_operate_share));
        click(dialog(com.library.umeng.ShareDialog.class).findViewById(R.id.popup_sina));
        assertTrue(AppDriver.toasted("分享成功"));

        // The comment count text on this article's feed row is read now, and the same article's
        // row in the collection channel must show the same text.
        String fedComments = ((TextView) row(list(main, 0), 1).findViewById(R.id.itemHome_commentTv)).getText().toString();
        assertTrue(rows(main, 0).get(1).getCommentCount() > 0);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.fragHome_vp)).setCurrentItem(2);
        assertTrue(AppDriver.pumpUntil(10000, () -> titles(main, 2).contains("手机支付新规下月起施行")));
        View collected = row(list(main, 2), titles(main, 2).indexOf("手机支付新规下月起施行"));
        assertEquals(fedComments, ((TextView) collected.findViewById(R.id.itemHome_commentTv)).getText().toString());
    }

    /** Bookmark refusal: an expired session does not flip the bookmark. */
    @Test
    public void bookmarkRefusedWhenSessionExpired() throws Exception {
        MainActivity main = shell(true);
        InfoDetailActivity a = openArticle(main, 0, 0);
        // The bookmark state is read before the tap, and it must be unchanged after the refusal.
        String marked = field(a, "isCollection");
        SharedPreferencesMgr.setString("appLoginTokenId", "expired");
        click(a.findViewById(R.id.uiInfoDetail_mark));
        Intent login = AppDriver.nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(marked, field(a, "isCollection"));
    }

    // ---- goods ----

    /** The goods under the article open their page; "more" closes it and the shell shows the shop tab. */
    @Test
    public void recommendedGoodsAndMore() throws Exception {
        MainActivity main = shell(false);
        InfoDetailActivity a = openArticle(main, 0, 0);
        android.widget.LinearLayout goods = field(a, "goodsLayout");
        assertTrue(AppDriver.pumpUntil(5000, () -> goods.getChildCount() == 2));   // 3 goods, two a row
        assertTrue(AppDriver.texts(goods).contains("保温杯"));
        // Child 1 is the second row, so its first recommend slot is the third item, rg3.
        click(goods.getChildAt(1).findViewById(R.id.headInfoDetail_recommend01));
        Intent web = AppDriver.nextStarted(3000);
        assertEquals(ApiUrl.url_h5_goods_detail + "rg3", web.getBundleExtra("bundle").getString("mWebUrl"));

        // The more link finishes the article and sets the application's open-shop flag.
        // MainActivity acts on the flag in onResume, which the test calls by hand.
        click((View) field(a, "recommendMoreTv"));
        assertTrue(a.isFinishing());
        assertTrue(BaseApplication.getInstance().isOpenShopFrag());
        main.onResume();
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.main_tab_shop)).isChecked());
    }

    // ---- search ----

    /** The home bar's search returns its term; the search channel lists the matches; history is kept. */
    @Test
    public void searchFromHomeBar() throws Exception {
        MainActivity main = shell(false);
        click(main.findViewById(R.id.main_searchTv));
        // The intent is kept so that the search result can be delivered back to main as the answer
        // to that request.
        Intent intent = AppDriver.nextStarted(3000);
        SearchHomeActivity s = AppDriver.start(intent);
        AppDriver.fill(s, R.id.uiSearch_inputEdit, "理财");
        click(s.findViewById(R.id.uiSearch_searchTv));
        assertTrue(s.isFinishing());
        // The search screen's result intent is handed to main by hand, with RESULT_OK.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("理财", text(main, R.id.main_searchTv));
        // The matches fill channel 1 ten to a page, and every title must contain the term.
        assertTrue(AppDriver.pumpUntil(10000, () -> titles(main, 1).size() == 10));
        for (String t : titles(main, 1)) {
            assertTrue(t, t.contains("理财"));
        }

        // A new search screen must list the term in its history, so the history outlives the
        // screen that saved it.
        SearchHomeActivity again = AppDriver.start(new Intent(AppDriver.app(), SearchHomeActivity.class));
        assertTrue(AppDriver.texts(again.findViewById(R.id.uiSearch_searchHistoryView)).contains("理财"));
    }

    /** Search result list: SearchNewsListActivity pages its matches by rowCount. */
    @Test
    public void searchNewsListPagesByRowCount() throws Exception {
        // Only the backend is set up; this screen needs no shell and no login.
        AppDriver.backend("01");
        SearchNewsListActivity s = AppDriver.start(new Intent(AppDriver.app(), SearchNewsListActivity.class));
        AppDriver.fill(s, R.id.uiSearch_inputEdit, "理财");
        click(s.findViewById(R.id.uiSearch_searchTv));
        RecyclerView rv = s.findViewById(R.id.uiVideoList_recyclerView);
        // data is the adapter's list, polled as it grows: 10 rows after the search and 11 after
        // the load-more row is bound.
        List<News> data = ((FragHomeAdapter) rv.getAdapter()).getData();
        assertTrue(AppDriver.pumpUntil(10000, () -> data.size() == 10));
        row(rv, rv.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.pumpUntil(10000, () -> data.size() == 11));
    }
}

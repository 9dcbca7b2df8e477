/*
 * Robolectric tests of the discover tab of the main shell. Each test starts the shell with status
 * "02" through AppDriver and opens the tab by clicking its tab view. They then check the top menu,
 * the two pages of the activity pager and the notice and help entries against the data the
 * BackendStub serves. The helpers are shared across tests: tapped returns the next started intent,
 * assertWeb checks a web intent, and page and names read a pager page's list.
 */
package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.backend.BackendStub;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.keepaccount.me.HelpCenterActivity;
import com.syvonix.model.PPActivityListItem;
import com.syvonix.pp.ppaccount.NewsNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The 发现 tab: menu shortcuts, current and past activities, and the notice and help entries. */
@RunWith(RobolectricTestRunner.class)
public class PpDiscoverTest {

    /**
     * Idling the main looper runs the work posted by the tab switch, so callers find the tab's
     * views already in place.
     */
    static Activity discoverTab() throws Exception {
        Activity main = AppDriver.shell("02", null, null);
        main.findViewById(R.id.mainHome_tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The click comes first and pending looper work is run, so the intent it starts is recorded by
     * the time AppDriver waits up to 3000 ms for the next one.
     */
    static Intent tapped(View v) throws Exception {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppDriver.nextStarted(3000);
    }

    /**
     * Both the URL and the title come from the intent's "bundle" extra; an intent without that
     * bundle fails with a NullPointerException rather than an assertion.
     */
    static void assertWeb(Intent web, String url, String title) {
        assertEquals(AdWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getBundleExtra("bundle").getString("mWebUrl"));
        assertEquals(title, web.getBundleExtra("bundle").getString("title"));
    }

    @Test
    public void menuAndActivitiesOpenTheirPages() throws Exception {
        Activity main = discoverTab();
        ViewGroup menu = main.findViewById(R.id.ll_top_menu_container);
        // The menu fills from a backend answer, so its child count is polled; the expected string
        // ends every one of the three entries with a newline.
        assertTrue(AppDriver.pumpUntil(5000, () -> menu.getChildCount() == 3));
        assertEquals("邀请有礼\n积分商城\n风险测评\n", AppDriver.texts(menu));
        // Child 1 is the second entry, the points shop, which opens as a web page under the
        // backend's base URL.
        assertWeb(tapped(menu.getChildAt(1)), BackendStub.baseUrl() + "/shop/index/shop.html", "积分商城");

        ViewPager pager = main.findViewById(R.id.viewpager);
        // Page 1 is waited on first, then page 0; each poll rebuilds the names string from the
        // adapter data, so the wait ends as soon as the loaded list matches.
        assertTrue(AppDriver.pumpUntil(5000, () -> "[国庆理财节]".equals(names(pager, 1))));
        assertTrue(AppDriver.pumpUntil(5000, () -> "[年终加息周, 签到领人气]".equals(names(pager, 0))));
        assertTrue(PpSettingsTest.tap(page(pager, 0), "年终加息周"));
        assertWeb(AppDriver.nextStarted(3000), BackendStub.baseUrl() + "/html/banner/index.html?id=3", "年终加息周");
    }

    /** The view of the pager's page i (an ActivityListFragment). */
    static View page(ViewPager pager, int i) {
        // getView() is null until the fragment has created its view, so this is only used once the
        // tab is shown.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The activity names the page's list holds. */
    static String names(ViewPager pager, int i) {
        List<String> l = new ArrayList<>();
        RecyclerView rv = page(pager, i).findViewById(R.id.rcv_circle_list);
        // Every adapter item is cast to PPActivityListItem; an item of any other type throws
        // ClassCastException.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            l.add(((PPActivityListItem) o).getActivityName());
        }
        // List.toString gives "[]" for an empty list and "[a, b]" otherwise, which is the form the
        // tests compare against.
        return l.toString();
    }

    /** A first page of activities that fails leaves no rows, only the retry text; a tap on it loads the page. */
    @Test
    public void failedActivitiesPageShowsRetryAndNoBlankRows() throws Exception {
        // The shell starts while the backend is up; only the tab's own loads run after it is
        // stopped.
        Activity main = AppDriver.shell("02", null, null);
        String base = BackendStub.baseUrl();
        BackendStub.stop();
        TextView retry;
        ViewPager pager;
        try {
            main.findViewById(R.id.mainHome_tab_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            pager = main.findViewById(R.id.viewpager);
            retry = page(pager, 0).findViewById(R.id.uiVideoList_emptyView);
            String retryText = main.getString(R.string.click_retry);
            assertTrue(AppDriver.pumpUntil(5000, () -> retry.getText().toString().endsWith(retryText)));
            assertEquals("[]", names(pager, 0));
        } finally {
            // Restarts on the port taken from the base URL (a base ending in ":8080" gives 8080).
            // Being in finally, this leaves the backend up even when an assertion above fails.
            BackendStub.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        }
        // With the backend back, a tap on the retry text must reload page 0 into the same two
        // names.
        retry.performClick();
        assertTrue(AppDriver.pumpUntil(5000, () -> "[年终加息周, 签到领人气]".equals(names(pager, 0))));
    }

    @Test
    public void noticeAndHelpEntriesOpenTheirScreens() throws Exception {
        Activity main = discoverTab();
        // Each entry is tapped and its intent checked before the screen is started from it.
        Intent notice = tapped(main.findViewById(R.id.rl_news_notice));
        assertEquals(NewsNoticeActivity.class.getName(), notice.getComponent().getClassName());
        Activity n = AppDriver.start(notice);
        // The notice list comes from the backend, so the decor view's texts are polled until the
        // seeded notice title appears.
        assertTrue(AppDriver.pumpUntil(5000, () -> AppDriver.texts(n.getWindow().getDecorView()).contains("点滴金服获评年度安全平台")));

        Intent help = tapped(main.findViewById(R.id.rl_help_center));
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        Activity h = AppDriver.start(help);
        assertEquals("帮助中心", ((TextView) h.findViewById(R.id.tv_title)).getText().toString());
    }
}

package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RadioGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvonix.base.BaseApplication;
import com.syvonix.keepaccount.home.InfoDetailActivity;
import com.syvonix.utils.ActionConst;
import com.syvonix.keepaccount.home.SearchHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The splash asks the status and opens the shell it names, which shows its first load; the main shell's search bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void status01OpensMainActivityWithNews() throws Exception {
        AppDriver.backend("01");
        SplashActivity splash = (SplashActivity) AppDriver.launch();
        // the layout is inflated and ButterKnife bound its views
        assertNotNull(splash.mSplashView);
        assertNotNull(splash.mSkipReal);
        Activity main = AppDriver.follow(10000);
        assertNotNull(main);
        assertEquals(MainActivity.class, main.getClass());
        // the first channel's news list arrives from the backend (its page comes with the channels' answer)
        assertTrue(AppDriver.pumpUntil(5000, () -> {
            RecyclerView news = main.findViewById(R.id.FragNewsList_recyclerView);
            return news != null && news.getAdapter() != null && news.getAdapter().getItemCount() > 0;
        }));
    }

    @Test
    public void status02OpensMainHomeActivity() throws Exception {
        AppDriver.backend("02");
        AppDriver.launch();
        Activity main = AppDriver.follow(10000);
        assertNotNull(main);
        assertEquals(MainHomeActivity.class, main.getClass());
        // the recommended products arrive from the backend
        final ViewGroup products = main.findViewById(R.id.ll_product_container);
        assertTrue(AppDriver.pumpUntil(5000, () -> products.getChildCount() > 0));
    }

    @Test
    public void homeSearchBarReloadsTheSearchChannel() throws Exception {
        AppDriver.backend("01");
        AppDriver.launch();
        MainActivity main = AppDriver.follow(10000);
        // the home pages come with the channels' answer
        ViewPager pages = main.findViewById(R.id.fragHome_vp);
        assertTrue(AppDriver.pumpUntil(10000, () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1));
        main.findViewById(R.id.main_searchTv).performClick();
        AppDriver.pump(0); // ButterKnife takes the next click only after the looper idles
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_SEARCH_HOME, request.requestCode);
        assertEquals(SearchHomeActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchHomeActivity.class, request.intent).setup().get();
        ((EditText) search.findViewById(R.id.uiSearch_inputEdit)).setText("理财");
        search.findViewById(R.id.uiSearch_searchTv).performClick();
        AppDriver.pump(0);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // the bar keeps the title and the home tab shows the search channel (page 1) with it
        assertEquals("理财", ((TextView) main.findViewById(R.id.main_searchTv)).getText().toString());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fragHome_vp)).getCurrentItem());
    }

    @Test
    public void deepLinkOpensItsArticleInTheMainShell() throws Exception {
        AppDriver.backend("01");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("keepaccount://open?id=7&type=0"));
        link.setClass(AppDriver.app(), SplashActivity.class);
        AppDriver.start(link);
        MainActivity main = AppDriver.follow(10000);
        assertEquals("7", main.getIntent().getStringExtra("id"));
        Intent detail = AppDriver.nextStarted(1000);
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));
    }

    @Test
    public void shellsSwitchTabsWhenAsked() throws Exception {
        // an article's "more goods" sets the open-shop flag; the main shell shows the shop on resume
        AppDriver.backend("01");
        AppDriver.launch();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, AppDriver.nextStarted(10000)).setup();
        BaseApplication.getInstance().setOpenShopFrag(true);
        main.pause().resume();
        assertEquals(R.id.main_tab_shop, ((RadioGroup) main.get().findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
        // a coupon's "use" sends the jump-to-licai broadcast to the finance shell
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(ActionConst.ACTION_NOTIFY_PP_APP_JUMP_TO_LICAI));
        AppDriver.pump(500);
        assertEquals(R.id.mainHome_tab_licai, ((RadioGroup) home.findViewById(R.id.mainHome_tabs)).getCheckedRadioButtonId());
    }
}

package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvonix.keepaccount.home.SearchHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** S1: the splash asks the status and opens the shell it names, which shows its first load; the main shell's search bar. */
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
        // the first channel's news list arrives from the backend
        final RecyclerView news = main.findViewById(R.id.FragNewsList_recyclerView);
        assertTrue(AppDriver.pumpUntil(5000, () -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0));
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
        AppDriver.pump(2000);
        main.findViewById(R.id.main_searchTv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_SEARCH_HOME, request.requestCode);
        assertEquals(SearchHomeActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchHomeActivity.class, request.intent).setup().get();
        ((EditText) search.findViewById(R.id.uiSearch_inputEdit)).setText("理财");
        search.findViewById(R.id.uiSearch_searchTv).performClick();
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // the bar keeps the title and the home tab shows the search channel (page 1) with it
        assertEquals("理财", ((TextView) main.findViewById(R.id.main_searchTv)).getText().toString());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fragHome_vp)).getCurrentItem());
    }
}

package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: the splash asks the status and opens the shell it names, which shows its first load. */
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
}

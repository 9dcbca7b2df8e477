package com.syvonix.keepaccount;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in on 127.0.0.1, the manifest's launcher (SplashActivity) under
 * Robolectric, then each activity it starts and each tab of the main screen, printed and saved as
 * PNG under target/screenshots. Run: mvn -B test -Dtest=LaunchApp [-Dstatus=01|02]
 * (status "01": MainActivity, news/video/circle/shop; "02": MainHomeActivity, finance).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppDriver.backend(System.getProperty("status", "01"));
        Activity splash = AppDriver.launch();
        AppDriver.show(splash, "splash");
        Activity main = AppDriver.follow(10000);
        if (main == null) {
            System.out.println("The splash started no activity.");
            return;
        }
        AppDriver.pump(3000);
        AppDriver.show(main, "main");
        ViewGroup tabs = main.findViewById(main instanceof MainActivity ? R.id.main_tabs : R.id.mainHome_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.performClick();
            AppDriver.pump(3000);
            AppDriver.show(main, "main-tab" + i);
        }
        Activity next;
        while ((next = AppDriver.follow(500)) != null) {
            AppDriver.pump(2000);
            AppDriver.show(next, next.getClass().getSimpleName());
        }
    }
}

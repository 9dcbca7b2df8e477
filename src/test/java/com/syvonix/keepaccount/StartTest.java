package com.syvonix.keepaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: the splash asks the status and opens the shell it names, which shows its first load. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void status01OpensMainActivityWithNews() throws Exception {
        AppDriver.backend("01");
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity main = AppDriver.follow(10000);
        assertNotNull(main);
        assertEquals(MainActivity.class, main.getClass());
        AppDriver.pump(3000);
        AppDriver.show(main, "test-main");
    }

    @Test
    public void status02OpensMainHomeActivity() throws Exception {
        AppDriver.backend("02");
        AppDriver.launch();
        Activity main = AppDriver.follow(10000);
        assertNotNull(main);
        assertEquals(MainHomeActivity.class, main.getClass());
        AppDriver.pump(3000);
        AppDriver.show(main, "test-mainhome");
    }
}

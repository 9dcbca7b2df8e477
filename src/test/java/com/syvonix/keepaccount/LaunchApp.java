package com.syvonix.keepaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvonix.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: the backend stand-in on 127.0.0.1, the manifest's launcher (SplashActivity) under
 * Robolectric, then each activity it starts and each tab of the main screen, printed and saved as
 * PNG under target/screenshots. Run: mvn -B test -Dtest=LaunchApp [-Dstatus=01|02] [-Dsteps="..."]
 * (status "01": MainActivity, news/video/circle/shop; "02": MainHomeActivity, finance).
 * steps: space-separated "click:ID", "type:ID=TEXT" or "back", run one after another on the screen
 * in front (a dialog it shows, or the newest activity; an activity the app starts is followed).
 * ${sms:PHONE} and ${img:PHONE} in a text are the codes the backend stand-in sent to that phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /** The activities opened, newest last; the ones below the front are paused and stopped. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        AppDriver.backend(System.getProperty("status", "01"));
        Activity splash = AppDriver.launch();
        AppDriver.show(splash, "splash");
        Intent first = AppDriver.nextStarted(10000);
        if (first == null) {
            System.out.println("The splash started no activity.");
            return;
        }
        Activity main = open(first);
        AppDriver.show(main, "main");
        String steps = System.getProperty("steps", "").trim();
        if (steps.isEmpty()) {
            ViewGroup tabs = main.findViewById(main instanceof MainActivity ? R.id.main_tabs : R.id.mainHome_tabs);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                AppDriver.pump(3000);
                AppDriver.show(main, "main-tab" + i);
            }
            followStarted();
            return;
        }
        int n = 0;
        for (String step : steps.split("\\s+")) {
            Activity front = front();
            String arg = resolve(step.substring(step.indexOf(':') + 1));
            if (step.equals("back")) {
                front.onBackPressed();
            } else if (step.startsWith("type:")) {
                ((TextView) find(front, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("tap:")) {
                tap(front, arg).performClick();
            } else {
                find(front, arg).performClick();
            }
            AppDriver.pump(2000);
            followStarted();
            System.out.println("Step " + (++n) + " " + step + " -> toast: " + ShadowToast.getTextOfLatestToast());
            AppDriver.show(front(), "step" + n);
        }
    }

    /** Builds each activity the app asked to start and puts it in front. */
    private void followStarted() throws Exception {
        Intent next;
        while ((next = AppDriver.nextStarted(300)) != null) {
            if (next.getComponent() == null) {
                System.out.println("Not an activity of the app, not followed: " + next);
                continue;
            }
            Activity a = open(next);
            AppDriver.show(a, a.getClass().getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(cls, intent).setup());
        AppDriver.pump(2000);
        return front();
    }

    /**
     * The activity in front: finished ones are closed, their result goes to the one below when it
     * started them for a result, and the one below comes back.
     */
    private Activity front() throws Exception {
        while (screens.size() > 1 && screens.get(screens.size() - 1).get().isFinishing()) {
            Activity done = screens.remove(screens.size() - 1).pause().stop().destroy().get();
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            Intent result = shadowOf(done).getResultIntent();
            if (result != null || shadowOf(done).getResultCode() != Activity.RESULT_CANCELED) {
                shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result);
            }
            below.restart().resume();
            AppDriver.pump(2000);
        }
        return screens.get(screens.size() - 1).get();
    }

    private static View find(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return a.findViewById(id);
    }

    /** The nearest clickable view holding a text that equals TEXT (a list row, say), in a shown dialog or the screen. */
    private static View tap(Activity a, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return withText(a.getWindow().getDecorView(), text);
    }

    private static View withText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String resolve(String text) {
        Matcher m = Pattern.compile("\\$\\{(sms|img):(\\d+)}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String code = m.group(1).equals("sms") ? BackendStub.lastSmsCode(m.group(2)) : BackendStub.lastImageCode(m.group(2));
            m.appendReplacement(sb, code == null ? "" : code);
        }
        return m.appendTail(sb).toString();
    }
}

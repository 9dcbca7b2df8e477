package com.syvonix.keepaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvonix.backend.BackendStub;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.SmsCodeDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Drives the app as its host: one backend stand-in for the whole run, with ApiUrl pointed at it,
 * activities built from the Intents the app starts, and the main looper pumped while the app's
 * HTTP calls come back.
 */
public class AppDriver {

    /**
     * Starts the backend stand-in (once per sandbox, as ApiUrl is loaded once per sandbox) and points
     * the app's base addresses and WeChat's sign-in address at it, before ApiUrl loads.
     */
    public static synchronized String backend(String status) throws Exception {
        String base = BackendStub.start(0);
        System.setProperty("keepaccount.baseUrl", base);
        System.setProperty("keepaccount.webUrl", base + "/");
        System.setProperty("keepaccount.fileUrl", base);
        System.setProperty("keepaccount.wxUrl", base);
        BackendStub.setMasking(status);
        AppDriver.status = status;
        return base;
    }

    /** The status answer the stand-in gives. */
    private static String status;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its delayed messages) until the condition holds, for at most ms real milliseconds. */
    public static boolean pumpUntil(long ms, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    public static void pump(long ms) throws Exception {
        pumpUntil(ms, () -> false);
    }

    /** The launcher activity of the manifest, started and shown. */
    public static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        if (cls == SplashActivity.class) {
            // a fresh process: no status answer yet (the sandbox keeps the last test's)
            ConstanceValue.ISPROCESS = false;
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        T activity = controller.setup().get();
        if (cls == SplashActivity.class && "01".equals(status)) {
            // the status answer is waited for with the looper's clock held, so that the splash's own 4 s jump
            // (which pumpUntil's clock would reach in under a second) can't open the shell before it
            long end = System.currentTimeMillis() + 10000;
            while (!ConstanceValue.ISPROCESS && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        return activity;
    }

    /** The next activity the app asked to start, or null; waits up to ms for it. */
    public static Intent nextStarted(long ms) throws Exception {
        final Intent[] next = new Intent[1];
        pumpUntil(ms, () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Follows the next started activity: builds it from its Intent. */
    public static <T extends Activity> T follow(long ms) throws Exception {
        Intent intent = nextStarted(ms);
        return intent == null ? null : AppDriver.<T>start(intent);
    }

    /** The app from its start with a status, logged in as phone (or logged out when phone is null): the shell it opens. */
    public static <T extends Activity> T shell(String status, String phone, String password) throws Exception {
        backend(status);
        SharedPreferencesMgr.setBoolean("login", false);
        if (phone != null && !logIn(phone, password)) {
            throw new AssertionError("no login for " + phone);
        }
        launch();
        return follow(10000);
    }

    /** Clicks and runs what the click posted (which also lets ButterKnife take the next click). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on LoginActivity (phone, password, its login button); true once SP "login" is set. */
    public static boolean logIn(String phone, String password) throws Exception {
        SharedPreferencesMgr.setBoolean("login", false);
        Activity login = start(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.uiLogin_nameEd)).setText(phone);
        ((EditText) login.findViewById(R.id.uiLogin_pwdEd)).setText(password);
        login.findViewById(R.id.uiLogin_loginBtn).performClick();
        return pumpUntil(10000, () -> SharedPreferencesMgr.getBoolean("login", false));
    }

    /** The app from its start with status "01": MainActivity showing the Me tab. */
    public static MainActivity meTab() throws Exception {
        backend("01");
        launch();
        MainActivity main = follow(10000);
        main.findViewById(R.id.main_tab_me).performClick();
        pumpUntil(3000, () -> main.findViewById(R.id.fragMe_registBtn) != null);
        return main;
    }

    public static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Whether the latest toast shows the text, waiting up to 10 s for it. */
    public static boolean toasted(String text) throws Exception {
        return pumpUntil(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the screen's "get code" view; the SmsCodeDialog once its captcha image shows, or null. */
    public static SmsCodeDialog captcha(Activity a, int codeView) throws Exception {
        a.findViewById(codeView).performClick();
        final SmsCodeDialog[] d = new SmsCodeDialog[1];
        pumpUntil(10000, () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (x instanceof SmsCodeDialog && x.isShowing()
                        && ((ImageView) x.findViewById(R.id.dialog_imageCode)).getDrawable() != null) {
                    d[0] = (SmsCodeDialog) x;
                }
            }
            return d[0] != null;
        });
        return d[0];
    }

    /** Answers the captcha with the digits the stand-in drew; the SMS code it then sent, or null. */
    public static String smsCode(Activity a, int codeView, String phone) throws Exception {
        SmsCodeDialog d = captcha(a, codeView);
        if (d == null) {
            return null;
        }
        ((EditText) d.findViewById(R.id.dialog_imageCodeEd)).setText(BackendStub.lastImageCode(phone));
        d.findViewById(R.id.dialog_sendSmsBtn).performClick();
        return pumpUntil(10000, () -> !d.isShowing()) ? BackendStub.lastSmsCode(phone) : null;
    }

    /** The first WebView under v that is shown (the tab or page in view), else the first one. */
    public static WebView webView(View v) {
        WebView shown = webView(v, true);
        return shown != null ? shown : webView(v, false);
    }

    private static WebView webView(View v, boolean shownOnly) {
        if (v instanceof WebView && (!shownOnly || v.isShown())) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i), shownOnly);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Texts of all TextViews under v, for assertions and the printed screen. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static void dump(View v, String indent) {
        String id = v.getId() > 0 ? " #" + idName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    /** A permission request the activity started, answered as a user who taps Allow: granted, the result back to it. */
    public static String[] allow(Activity front, Intent ask) {
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app()).grantPermissions(names);
        shadowOf(front).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        return names;
    }

    /** Draws a window (an activity's, a dialog's or a pop-up's root view) into a PNG under target/screenshots. */
    public static File capture(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    /** Prints the screen (class, ids, texts) and saves its PNG. */
    public static void show(Activity a, String name) throws Exception {
        System.out.println("=== Screen " + name + ": " + a.getClass().getName());
        dump(a.getWindow().getDecorView(), "");
        System.out.println("Screenshot: " + capture(a.getWindow().getDecorView(), name).getAbsolutePath());
    }
}

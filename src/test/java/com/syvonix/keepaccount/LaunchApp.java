package com.syvonix.keepaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvonix.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: the backend stand-in on 127.0.0.1, the manifest's launcher (SplashActivity) under
 * Robolectric, then each activity it starts and each tab of the main screen, printed and saved as
 * PNG under target/screenshots. Run: mvn -B test -Dtest=LaunchApp [-Dstatus=01|02] [-Dsteps="..."]
 * (status "01": MainActivity, news/video/circle/shop; "02": MainHomeActivity, finance).
 * steps: space-separated "click:ID", "type:ID=TEXT", "tap:TEXT", "drag:ID=X1,Y1;X2,Y2;...",
 * "js:METHOD(ARG,ARG)" or "back", run one after another on the screen in front (its top dialog, its
 * pop-up, or the newest activity; an activity the app starts is followed). ${sms:PHONE} and
 * ${img:PHONE} in a text are the codes the backend stand-in sent to that phone. The start plays the
 * phone's part too: it allows permission requests, reports pages loaded, and answers picks, captures
 * and crops with the device's picture or video (see README, Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LaunchApp.PhoneWebView.class)
public class LaunchApp {

    /** The activities opened, newest last; the ones below the front are paused and stopped. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private DeviceMedia media;
    /** What the phone's camera and gallery app answers: captures, picks and crops. */
    private static final List<String> PHONE_APP_ACTIONS = Arrays.asList(MediaStore.ACTION_IMAGE_CAPTURE,
            MediaStore.ACTION_VIDEO_CAPTURE, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, "com.android.camera.action.CROP");
    /** The WebView's thread for calls from a page's script. */
    private static HandlerThread javaBridge;

    @Test
    public void launch() throws Exception {
        AppDriver.backend(System.getProperty("status", "01"));
        javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
        media = Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        media.onDevice();
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(AppDriver.app().getPackageManager()).addActivityIfNotPresent(camera);
        for (String action : PHONE_APP_ACTIONS) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(AppDriver.app().getPackageManager()).addIntentFilterForActivity(camera, filter);
            IntentFilter typed = new IntentFilter(action, "*/*");
            typed.addCategory(Intent.CATEGORY_DEFAULT);
            typed.addDataScheme("file");
            typed.addDataScheme("content");
            shadowOf(AppDriver.app().getPackageManager()).addIntentFilterForActivity(camera, typed);
        }
        // the phone's clock shows the time of day (Robolectric's starts at zero: calendars opened on January 1970)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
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
        int toasts = ShadowToast.shownToastCount();
        for (String step : steps.split("\\s+")) {
            Activity front = front();
            String arg = resolve(step.substring(step.indexOf(':') + 1));
            if (step.equals("back")) {
                back(front);
            } else if (step.startsWith("type:")) {
                ((TextView) find(front, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("tap:")) {
                View row = tap(front, arg);
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
                } else {
                    row.performClick();
                }
            } else if (step.startsWith("drag:")) {
                drag(find(front, arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("js:")) {
                script(front, arg);
            } else {
                find(front, arg).performClick();
            }
            AppDriver.pump(2000);
            followStarted();
            boolean toasted = ShadowToast.shownToastCount() > toasts;
            toasts = ShadowToast.shownToastCount();
            System.out.println("Step " + (++n) + " " + step + " -> toast: " + (toasted ? ShadowToast.getTextOfLatestToast() : null));
            show(front(), "step" + n);
        }
    }

    /** The screen in front, then each dialog and pop-up it shows, each saved as a PNG of its own (NAME-dialog, NAME-dialog2, NAME-popup). */
    private static void show(Activity a, String name) throws Exception {
        AppDriver.show(a, name);
        int n = 0;
        for (Dialog dialog : dialogs(a)) {
            System.out.println("=== Dialog " + dialog.getClass().getName());
            AppDriver.dump(dialog.getWindow().getDecorView(), "");
            System.out.println("Screenshot: " + AppDriver.capture(dialog.getWindow().getDecorView(), name + "-dialog" + (++n > 1 ? n : "")).getAbsolutePath());
        }
        PopupWindow popup = popup(a);
        if (popup != null) {
            System.out.println("=== Pop-up " + popup.getClass().getName());
            AppDriver.dump(popup.getContentView(), "");
            System.out.println("Screenshot: " + AppDriver.capture(popup.getContentView().getRootView(), name + "-popup").getAbsolutePath());
        }
    }

    /** The pop-up the activity shows, or null. */
    private static PopupWindow popup(Activity a) {
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && activityOf(popup.getContentView().getContext()) == a ? popup : null;
    }

    /** The dialogs the activity shows, the top one first. */
    private static List<Dialog> dialogs(Activity a) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == a) {
                shown.add(0, dialog);
            }
        }
        return shown;
    }

    private static Activity activityOf(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The back key: it closes the top dialog or the pop-up, else goes back from the activity. */
    private static void back(Activity a) {
        if (!dialogs(a).isEmpty()) {
            dialogs(a).get(0).onBackPressed();
        } else if (popup(a) != null) {
            popup(a).dismiss();
        } else {
            a.onBackPressed();
        }
    }

    /**
     * One finger's path through the points "X1,Y1;X2,Y2;..." in the view's own pixels: down, moves, up,
     * 20 ms apart on the main looper's clock; where a point is given twice in a row the finger rests
     * there for the long-press time (a long press fires, say one that starts an ItemTouchHelper drag).
     */
    private static void drag(View view, String path) {
        String[] points = path.split(";");
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            String[] xy = points[i].split(",");
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            long rest = i == 0 ? 0 : points[i].equals(points[i - 1]) ? ViewConfiguration.getLongPressTimeout() : 20;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(rest));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            if (i == points.length - 1) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                        Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            }
        }
    }

    /**
     * "METHOD(ARG,ARG)" called as the page's script calls it: on the bridge's own thread (a looper thread,
     * as the WebView's), on the object
     * the front screen's WebView was given ("Hybid", or "android"), each argument as the method takes it.
     */
    private static void script(Activity a, String call) throws Exception {
        String name = call.substring(0, call.indexOf('('));
        String inside = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        String[] args = inside.isEmpty() ? new String[0] : inside.split(",", -1);
        WebView web = AppDriver.webView(a.getWindow().getDecorView());
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("Hybid");
        bridge = bridge != null || web == null ? bridge : shadowOf(web).getJavascriptInterface("android");
        if (bridge == null) {
            throw new IllegalArgumentException("No WebView with a script interface on the screen");
        }
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = m.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(args[i].trim()) : type == long.class ? Long.valueOf(args[i].trim())
                            : type == double.class ? Double.valueOf(args[i].trim()) : type == float.class ? Float.valueOf(args[i].trim())
                            : type == boolean.class ? Boolean.valueOf(args[i].trim()) : args[i];
                }
                final Object target = bridge;
                final Object[] returned = new Object[1];
                CountDownLatch done = new CountDownLatch(1);
                new Handler(javaBridge.getLooper()).post(() -> {
                    try {
                        returned[0] = m.invoke(target, values);
                    } catch (Exception e) {
                        returned[0] = "an exception: " + (e.getCause() != null ? e.getCause() : e);
                    } finally {
                        done.countDown();
                    }
                });
                done.await();
                System.out.println("Script " + call + " returned " + returned[0]);
                return;
            }
        }
        throw new NoSuchMethodException(call);
    }

    /** Builds each activity the app asked to start and puts it in front, once the finished ones handed on their results. */
    private void followStarted() throws Exception {
        Intent next;
        while (front() != null && (next = AppDriver.nextStarted(300)) != null) {
            if (next.getComponent() == null) {
                answer(front(), next);
                continue;
            }
            Activity a = open(next);
            AppDriver.show(a, a.getClass().getSimpleName());
        }
    }

    /**
     * What the phone answers for the app: a permission request as a user who taps Allow, and a pick,
     * capture or crop started for a result as the phone's app would, with a picture (a video for a
     * video pick or capture) at the address the Intent names, or else one on the device's storage.
     */
    private void answer(Activity front, Intent intent) throws Exception {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            System.out.println("Allowed: " + Arrays.toString(AppDriver.allow(front, intent)));
            AppDriver.pump(1000);
            return;
        }
        Intent asked = intent;
        while (Intent.ACTION_CHOOSER.equals(asked.getAction()) && asked.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            asked = asked.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        String action = String.valueOf(asked.getAction());
        boolean video = MediaStore.ACTION_VIDEO_CAPTURE.equals(action) || String.valueOf(asked.getType()).startsWith("video");
        if (!PHONE_APP_ACTIONS.contains(action)) {
            System.out.println("Not an activity of the app, not followed: " + intent);
            return;
        }
        File file = video ? media.video : media.picture;
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Uri result = output != null ? output : Uri.fromFile(file);
        if (output != null) {
            try (OutputStream out = AppDriver.app().getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(file.toPath()));
            }
        }
        try {
            shadowOf(front).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(result));
        } catch (RuntimeException notForResult) {
            System.out.println("Not started for a result, not answered: " + intent);
            return;
        }
        System.out.println("Answered " + action + " for " + front.getClass().getSimpleName() + " with " + result);
        AppDriver.pump(2000);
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
        for (Dialog dialog : dialogs(a)) {
            if (dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        if (popup(a) != null && popup(a).getContentView().findViewById(id) != null) {
            return popup(a).getContentView().findViewById(id);
        }
        if (a.findViewById(id) == null) {
            throw new IllegalArgumentException("No view " + idName + " on the screen, in a dialog or in a pop-up");
        }
        View shown = shownWithId(a.getWindow().getDecorView(), id, true);
        shown = shown != null ? shown : shownWithId(a.getWindow().getDecorView(), id, false);
        return shown != null ? shown : a.findViewById(id);
    }

    /** Shown, and in view on the screen (its visible part is not empty), or only shown when inView is false. */
    private static boolean shown(View v, boolean inView) {
        return v.isShown() && (!inView || v.getGlobalVisibleRect(new Rect()));
    }

    /**
     * The first view with the id that is shown, and in view when inView is true: of the page a tab pager has in
     * view, not the page beside it that the pager keeps laid out.
     */
    private static View shownWithId(View v, int id, boolean inView) {
        if (v.getId() == id && shown(v, inView)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownWithId(((ViewGroup) v).getChildAt(i), id, inView);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest clickable view (or list row) holding a text that equals TEXT, in a dialog, the pop-up or the screen. */
    private static View tap(Activity a, String text) {
        for (Dialog dialog : dialogs(a)) {
            View v = withText(dialog.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
        }
        View inPopup = popup(a) == null ? null : withText(popup(a).getContentView(), text);
        View onScreen = inPopup != null ? inPopup : withText(a.getWindow().getDecorView(), text);
        if (onScreen == null) {
            throw new IllegalArgumentException("No text " + text + " shown on the screen, in a dialog or in a pop-up");
        }
        return onScreen;
    }

    /** The view holding the text that is in view on the screen, else one that is only shown (below a list's fold). */
    private static View withText(View root, String text) {
        View v = withText(root, text, true);
        return v != null ? v : withText(root, text, false);
    }

    private static View withText(View v, String text, boolean inView) {
        if (shown(v, inView) && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) {
                c = (View) c.getParent();
            }
            return c.isClickable() || c.getParent() instanceof AdapterView ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text, inView);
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

    /** The phone's WebView for this run: it draws no page, and reports each page it is given as finished. */
    @Implements(WebView.class)
    public static class PhoneWebView extends ShadowWebView {
        @RealObject
        private WebView web;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            if (!url.startsWith("javascript:")) {
                finished(url);
            } else {
                System.out.println("Script run on the page: " + url);
            }
        }

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            finished(baseUrl == null ? "about:blank" : baseUrl);
        }

        @Implementation
        protected void loadData(String data, String mimeType, String encoding) {
            super.loadData(data, mimeType, encoding);
            finished("about:blank");
        }

        private void finished(String url) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!wasDestroyCalled() && getWebViewClient() != null) {
                    System.out.println("Page finished: " + url);
                    getWebViewClient().onPageFinished(web, url);
                }
            });
        }
    }

    /**
     * The device's media store for this run (the phone's MediaProvider): rows with a file each, one picture
     * and one short video put on the device's storage first; an inserted row's file is written through it.
     */
    public static class DeviceMedia extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();
        File picture;
        File video;

        void onDevice() throws Exception {
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dcim.mkdirs();
            picture = new File(dcim, "start.png");
            Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.rgb(70, 130, 180));
            try (OutputStream out = new FileOutputStream(picture)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            video = new File(dcim, "start.mp4");
            byte[] bytes = new byte[64 * 1024];
            new Random(7).nextBytes(bytes);
            Files.write(video.toPath(), bytes);
            // the device's media reader knows the video's length and its frames
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000 * 1000, bmp);
            ContentValues p = new ContentValues();
            p.put(MediaStore.MediaColumns.DATA, picture.getPath());
            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, p);
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DATA, video.getPath());
            v.put(MediaStore.Video.Media.DURATION, 8000L);
            insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                boolean sameKind = row.getAsString("kind").equals(kind(uri));
                if (sameKind && (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(row.getAsString(MediaStore.MediaColumns._ID)))) {
                    Object[] values = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        values[i] = row.get(columns[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        private static String kind(Uri uri) {
            return uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put(MediaStore.MediaColumns._ID, String.valueOf(rows.size() + 1));
            row.put("kind", kind(uri));
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /** "scan_file": the file's row (added when new), as the Uri under EXTRA_STREAM. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri table = arg.endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            for (ContentValues row : rows) {
                if (arg.equals(row.getAsString(MediaStore.MediaColumns.DATA))) {
                    table = ContentUris.withAppendedId(table, Long.parseLong(row.getAsString(MediaStore.MediaColumns._ID)));
                }
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, table.getLastPathSegment().equals("media") ? insert(table, values) : table);
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            for (ContentValues row : rows) {
                if (row.getAsString(MediaStore.MediaColumns._ID).equals(uri.getLastPathSegment()) && row.getAsString("kind").equals(kind(uri))) {
                    return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
                }
            }
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

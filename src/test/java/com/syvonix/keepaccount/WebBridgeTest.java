package com.syvonix.keepaccount;

import static com.syvonix.keepaccount.AppDriver.click;
import static com.syvonix.keepaccount.AppDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.library.picture.PhotoDialog;
import com.library.picture.view.ImageSelectorActivity;
import com.syvonix.backend.BackendStub;
import com.syvonix.fragment.ShoppingFragment;
import com.syvonix.keepaccount.gesture.GestrureSetActivity;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.keepaccount.home.FYWebViewActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.keepaccount.shop.SearchShopActivity;
import com.syvonix.pp.ppaccount.ChargeWithdrawRecordListActivity;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.KeyBoardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The shop tab's H5 page and goods search, the H5 container's Hybid bridge, the invite
 * link and the Fuiou recharge/withdraw pages. No page script runs here, so the tests call the
 * bridge as a page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static final String PHONE = "13800138000";

    private static ShadowWebView web(Activity a) {
        return shadowOf(webView(a.getWindow().getDecorView()));
    }

    /** The method of the page's "Hybid" object with that name and number of arguments. */
    private static java.lang.reflect.Method bridgeMethod(Object hybid, String method, int count) throws Exception {
        for (java.lang.reflect.Method m : hybid.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == count) {
                return m;
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** Calls a method of the page's "Hybid" object, as the page's script would. */
    private static Object js(Activity a, String method, Object... args) throws Exception {
        Object hybid = web(a).getJavascriptInterface("Hybid");
        Object r = bridgeMethod(hybid, method, args.length).invoke(hybid, args);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    /** Calls a method of the page's "Hybid" object from a thread of its own, as the WebView's bridge thread does. */
    private static void jsFromBridgeThread(Activity a, String method, Object... args) throws Exception {
        Object hybid = web(a).getJavascriptInterface("Hybid");
        java.lang.reflect.Method m = bridgeMethod(hybid, method, args.length);
        Thread bridge = new Thread(() -> {
            try {
                m.invoke(hybid, args);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.os.Bundle page(String url) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("mWebUrl", url);
        return b;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The app from its start with status "01" (logged in or not), showing the shop tab. */
    private static MainActivity shopTab(boolean logIn) throws Exception {
        MainActivity main = AppDriver.shell("01", logIn ? "13800138000" : null, "abc123");
        click(main.findViewById(R.id.main_tab_shop));
        return main;
    }

    @Test
    public void shopTabShowsTheShopPageAndItsSearchOpensTheGoodsFound() throws Exception {
        MainActivity main = shopTab(false);
        // the shop page, then its cart refresh when the tab shows
        java.lang.reflect.Field shopUrl = ShoppingFragment.class.getDeclaredField("mWebUrl");
        shopUrl.setAccessible(true);
        Object shop = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            shop = f instanceof ShoppingFragment ? f : shop;
        }
        assertEquals(ApiUrl.url_h5_shop_store_index, shopUrl.get(shop));
        assertEquals("javascript:shopCar()", web(main).getLastLoadedUrl());
        assertTrue(fetch(ApiUrl.url_h5_shop_store_index).contains("Hybid.searchShop()"));
        assertEquals("", js(main, "getLoginData"));

        js(main, "searchShop");
        SearchShopActivity search = AppDriver.follow(5000);
        AppDriver.fill(search, R.id.uiSearch_inputEdit, "记账");
        click(search.findViewById(R.id.uiSearch_searchTv));
        WebViewActivity goods = AppDriver.follow(5000);
        String url = ApiUrl.url_h5_search_goods + "%E8%AE%B0%E8%B4%A6";
        assertEquals(url, webView(goods.getWindow().getDecorView()).getOriginalUrl());
        String page = fetch(url);
        assertTrue(page, page.contains("记账本（牛皮纸）") && !page.contains("计算器"));
    }

    /** A page's link that needs login opens the login screen when there is no session, and no page. */
    @Test
    public void shopLinkThatNeedsLoginOpensLogin() throws Exception {
        MainActivity main = shopTab(false);
        assertEquals(false, js(main, "jumpAppLogin"));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
        String link = ApiUrl.url_h5_my_shop_cart + "?isNeedLogin=1";
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        web(main).getWebViewClient().shouldOverrideUrlLoading(webView(main.getWindow().getDecorView()), link);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
        assertEquals(null, AppDriver.nextStarted(500));
    }

    /** A goods page opened from a shop link, its bridge: login data, pay password, Alipay, gesture, share, call. */
    @Test
    public void containerBridgeServesLoginPayPasswordPayGestureShareAndCall() throws Exception {
        MainActivity main = shopTab(true);
        String link = ApiUrl.url_h5_goods_detail + "g1";
        web(main).getWebViewClient().shouldOverrideUrlLoading(webView(main.getWindow().getDecorView()), link);
        WebViewActivity page = AppDriver.follow(5000);
        assertEquals(link, webView(page.getWindow().getDecorView()).getOriginalUrl());
        String token = SharedPreferencesMgr.getString("appLoginTokenId", null);
        assertEquals(SharedPreferencesMgr.getString("appMachineId", "") + token, js(page, "getLoginData"));

        // pay password: the sixth digit hands it to the page and closes the keypad
        js(page, "showPayPwdDialog", "34.50");
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad instanceof KeyBoardDialog && keypad.isShowing());
        for (String key : new String[]{"1", "2", "3", "4", "5", "6"}) {
            click(keypad.findViewById(android.R.id.content).findViewWithTag(key));
        }
        assertFalse(keypad.isShowing());
        AppDriver.pump(200);
        assertEquals("javascript:enterPwd(\"123456\")", web(page).getLastLoadedUrl());

        // Alipay: the stand-in's order goes to the Alipay SDK, which cannot pay here
        js(page, "callPayInterface", 0, "10");
        assertTrue(AppDriver.toasted("支付失败"));

        // gesture password: its result is not taken for a picture crop
        js(page, "setGestureLogin");
        Intent gesture = AppDriver.nextStarted(3000);
        assertEquals(GestrureSetActivity.class.getName(), gesture.getComponent().getClassName());
        shadowOf(page).receiveResult(gesture, Activity.RESULT_OK, new Intent());
        assertTrue(AppDriver.toasted("设置成功"));

        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int points = BackendStub.user(PHONE).getIntValue("userIntegral");
        js(page, "jumpShareShopGoods", "shop/shopDetails/shopDetails.html?id=g1", "", "记账本（牛皮纸）");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_sina));
        assertTrue(AppDriver.toasted("分享成功"));
        assertTrue(AppDriver.pumpUntil(10000, () -> BackendStub.user(PHONE).getIntValue("userIntegral") == points + 2));

        js(page, "callPhone", "4008001234");
        Intent dial = AppDriver.nextStarted(3000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    /**
     * Photo upload: once the camera permissions are allowed, each call goes on with what it asked for (photo
     * dialog, camera, album); an album picture goes to the upload address, and its address back to the page.
     */
    @Test
    public void photoPickedForThePageIsUploadedAndItsAddressHandedBack() throws Exception {
        MainActivity main = shopTab(true);
        web(main).getWebViewClient().shouldOverrideUrlLoading(webView(main.getWindow().getDecorView()), ApiUrl.url_h5_my_personal_info);
        WebViewActivity page = AppDriver.follow(5000);
        js(page, "uploadFile");
        AppDriver.allow(page, AppDriver.nextStarted(3000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // the camera's picture goes into the device's media store
        org.robolectric.Robolectric.setupContentProvider(LaunchApp.DeviceMedia.class, MediaStore.AUTHORITY);
        js(page, "takePhoto");
        AppDriver.allow(page, AppDriver.nextStarted(3000));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppDriver.nextStarted(3000).getAction());
        js(page, "pickPhoto");
        AppDriver.allow(page, AppDriver.nextStarted(3000));
        Intent album = AppDriver.nextStarted(3000);
        assertEquals(ImageSelectorActivity.class.getName(), album.getComponent().getClassName());
        java.io.File photo = new java.io.File(page.getCacheDir(), "album.jpg");
        java.nio.file.Files.write(photo.toPath(), "a picture".getBytes(StandardCharsets.UTF_8));
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("outputList", picked));

        assertTrue(AppDriver.pumpUntil(10000, () -> web(page).getLastLoadedUrl().startsWith("javascript:returnImg(")));
        String url = web(page).getLastLoadedUrl().replaceAll("^javascript:returnImg\\(\"|\"\\)$", "");
        assertTrue(url, url.startsWith(ApiUrl.BaseUrl + "/img/"));
        // the picture as uploaded: compressed into the cache folder
        try (InputStream in = new URL(url).openStream()) {
            byte[] sent = java.nio.file.Files.readAllBytes(new java.io.File(page.getCacheDir(), "compress_album.jpg").toPath());
            assertTrue(java.util.Arrays.equals(sent, in.readAllBytes()));
        }
    }

    /** A page from another host gets no bridge in the H5 container and no login data in the others; the goods search opens it elsewhere. */
    @Test
    public void outsidePagesGetNoBridgeNorLoginData() throws Exception {
        AppDriver.backend("01");
        SharedPreferencesMgr.setBoolean("login", false);
        assertTrue(AppDriver.logIn(PHONE, "abc123"));
        String login = SharedPreferencesMgr.getString("appMachineId", "") + SharedPreferencesMgr.getString("appLoginTokenId", null);
        String outside = "http://outside.example/shop/shopList/shopListcheck.html?goodsName=x";
        Activity container = AppDriver.start(new Intent(AppDriver.app(), WebViewActivity.class).putExtra("bundle", page(outside)));
        assertEquals(null, web(container).getJavascriptInterface("Hybid"));
        for (Class<?> cls : new Class<?>[]{AdWebViewActivity.class, FYWebViewActivity.class}) {
            Activity own = AppDriver.start(new Intent(AppDriver.app(), cls).putExtra("bundle", page(ApiUrl.h5_invite_good_friend)));
            assertEquals(login, js(own, "getLoginData"));
            Activity other = AppDriver.start(new Intent(AppDriver.app(), cls).putExtra("bundle", page(outside)));
            assertEquals("", js(other, "getLoginData"));
        }

        SearchShopActivity search = AppDriver.start(new Intent(AppDriver.app(), SearchShopActivity.class));
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        String ownList = ApiUrl.WebUrl + "shop/shopList/shopListcheck.html?goodsName=x";
        web(search).getWebViewClient().shouldOverrideUrlLoading(webView(search.getWindow().getDecorView()), ownList);
        assertEquals(ownList, web(search).getLastLoadedUrl());
        web(search).getWebViewClient().shouldOverrideUrlLoading(webView(search.getWindow().getDecorView()), outside);
        assertEquals(ownList, web(search).getLastLoadedUrl());
        assertEquals(WebViewActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
    }

    /** The loading and message dialogs a page asks for from the bridge's thread show on the main thread, in order. */
    @Test
    public void dialogsAskedFromTheBridgeThreadShow() throws Exception {
        AppDriver.backend("02");
        for (Class<?> cls : new Class<?>[]{AdWebViewActivity.class, FYWebViewActivity.class}) {
            Activity page = AppDriver.start(new Intent(AppDriver.app(), cls).putExtra("bundle", page(ApiUrl.h5_charge_money)));
            jsFromBridgeThread(page, "showLoading");
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading != null && loading.isShowing());
            jsFromBridgeThread(page, "hideLoading");
            assertFalse(loading.isShowing());
            jsFromBridgeThread(page, "showMsgDialog", "充值未完成");
            Dialog msg = ShadowDialog.getLatestDialog();
            assertTrue(msg instanceof com.syvonix.view.ConfirmDialog && msg.isShowing());
            assertEquals("充值未完成", ((TextView) msg.findViewById(R.id.dialogConfirm_descText)).getText().toString());
        }
    }

    /** The finance account tab's invite page copies the link the backend gives; Fuiou links open the Fuiou page. */
    @Test
    public void invitePageCopiesTheBackendsLinkAndFuiouLinksOpenTheFuiouPage() throws Exception {
        AppDriver.backend("02");
        SharedPreferencesMgr.setBoolean("login", false);
        assertTrue(AppDriver.logIn(PHONE, "abc123"));
        AppDriver.launch();
        Activity main = AppDriver.follow(10000);
        click(main.findViewById(R.id.mainHome_tab_account));
        AppDriver.pump(1500);
        click(main.findViewById(R.id.rl_invite_friend));
        AdWebViewActivity invite = AppDriver.follow(5000);
        assertEquals(ApiUrl.h5_invite_good_friend, webView(invite.getWindow().getDecorView()).getOriginalUrl());
        AppDriver.pump(1500);
        js(invite, "shareLink");
        assertTrue(AppDriver.toasted("复制分享地址成功,请在浏览器中打开!"));
        ClipboardManager clip = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString(), clip.getText().toString().startsWith(ApiUrl.BaseUrl + "/html/regist.html?inviteCode="));

        // the page's withdraw request goes to the Fuiou page, which sends a further withdraw request on
        String withdraw = ApiUrl.BaseUrl + "/fuiou/app500003_req_reto.action?amt=100";
        web(invite).getWebViewClient().shouldOverrideUrlLoading(webView(invite.getWindow().getDecorView()), withdraw);
        FYWebViewActivity fy = AppDriver.follow(5000);
        assertEquals("提现", ((TextView) fy.findViewById(R.id.uiAdWebView_title)).getText().toString());
        web(fy).getWebViewClient().shouldOverrideUrlLoading(webView(fy.getWindow().getDecorView()), withdraw);
        assertEquals(FYWebViewActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
    }

    /** The record button of a recharge (type 2) and a withdraw (type 3) page opens that kind of records. */
    @Test
    public void recordButtonsOpenChargeOrWithdrawRecords() throws Exception {
        AppDriver.backend("02");
        SharedPreferencesMgr.setBoolean("login", false);
        assertTrue(AppDriver.logIn(PHONE, "abc123"));
        String[] titles = {"充值记录", "提现记录"};
        Class<?>[] pages = {AdWebViewActivity.class, FYWebViewActivity.class};
        for (Class<?> cls : pages) {
            for (int type = 2; type <= 3; type++) {
                android.os.Bundle b = new android.os.Bundle();
                b.putString("mWebUrl", type == 2 ? ApiUrl.h5_charge_money : ApiUrl.h5_withdraw_money);
                b.putInt("type", type);
                Activity page = AppDriver.start(new Intent(AppDriver.app(), cls).putExtra("bundle", b));
                click(page.findViewById(R.id.uiAdWebViewRight));
                Activity records = AppDriver.follow(3000);
                assertEquals(ChargeWithdrawRecordListActivity.class, records.getClass());
                assertTrue(AppDriver.texts(records.getWindow().getDecorView()).contains(titles[type - 2]));
            }
        }
    }
}

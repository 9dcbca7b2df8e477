package com.syvonix.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ProgressBar;

import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.utils.AppManager;
import com.syvonix.utils.SharedPreferencesMgr;

/**
 * Base of every screen: onCreate runs loadViewLayout (setContentView + ButterKnife.bind in the
 * subclass), setStatusBar, then processLogic. Also the shared loading dialog, the login check and
 * the navigation helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** True until a subclass clears it (first onResume). */
    protected boolean isFirstEnter = true;

    private Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        loadViewLayout();
        setStatusBar();
        processLogic(savedInstanceState);
    }

    protected abstract void loadViewLayout();

    protected abstract void processLogic(Bundle savedInstanceState);

    /** Colours the status bar with the app colour; screens with their own style override it. */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorApp));
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void finishMine() {
        AppManager.getAppManager().finishActivity(this);
    }

    public void showLoadDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadDialog == null) {
            loadDialog = new Dialog(this);
            loadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadDialog.setContentView(new ProgressBar(this));
            loadDialog.setCanceledOnTouchOutside(false);
            loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Whether the user is logged in; when not and showLogin is set, opens the login screen.
     */
    public boolean isLogin(boolean showLogin) {
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            return true;
        }
        if (showLogin) {
            intentActivity(LoginActivity.class);
        }
        return false;
    }

    public void intentActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void intentActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void intentActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void intentWebActivity(Class<?> cls, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("mWebUrl", url);
        startWebActivity(cls, bundle);
    }

    public void intentWebActivity(Class<?> cls, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("mWebUrl", url);
        bundle.putString("title", title);
        startWebActivity(cls, bundle);
    }

    public void intentWebActivity(Class<?> cls, String url, String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("mWebUrl", url);
        bundle.putString("title", title);
        bundle.putInt("type", type);
        startWebActivity(cls, bundle);
    }

    // the web screens read their arguments from the Bundle extra "bundle"
    private void startWebActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Shows fragments[to] in the container and hides fragments[from] (-1 when none is shown yet);
     * a fragment is added the first time it is shown. Returns the index now shown.
     */
    protected int switchFragment(int containerId, Fragment[] fragments, int from, int to) {
        if (from == to) {
            return to;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (from >= 0) {
            ft.hide(fragments[from]);
        }
        if (fragments[to].isAdded()) {
            ft.show(fragments[to]);
        } else {
            ft.add(containerId, fragments[to]);
        }
        ft.commitNowAllowingStateLoss();
        return to;
    }
}

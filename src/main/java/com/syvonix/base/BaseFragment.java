/*
 * Lets subclasses build their views in three ordered steps and holds back loading until a pager
 * page is shown and its view exists; userVisible and isPrepared together decide when onVisible and
 * onInvisible fire.
 */
package com.syvonix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab and pager fragments: onCreateView runs loadViewLayout, bindViews, processLogic.
 * Lazy loading follows setUserVisibleHint (ViewPager pages): onVisible (which calls lazyLoad) runs
 * when the page becomes visible once its view exists, onInvisible when it is left.
 * Navigation, login check and loading dialog go through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;

    /** Set by setUserVisibleHint. */
    private boolean userVisible;
    private boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast to Activity here and to BaseActivity in host(), so the helpers below work only
        // inside a BaseActivity; any other host fails with ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadViewLayout(inflater, container);
        bindViews(view);
        processLogic();
        // Set only after processLogic, so onVisible never runs before the views are bound.
        isPrepared = true;
        // Replays an earlier hint: when setUserVisibleHint(true) arrives before onCreateView,
        // isPrepared is still false and nothing runs there, so the load happens here instead.
        if (userVisible) {
            onVisible();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared so hint changes while no view exists are only stored, not acted on, until
        // onCreateView checks userVisible again.
        isPrepared = false;
        super.onDestroyView();
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        // Runs each time the page turns visible with a view, not only the first time, so loading
        // once needs a flag in the subclass.
        lazyLoad();
    }

    protected void lazyLoad() {
    }

    protected void onInvisible() {
    }

    private BaseActivity host() {
        return (BaseActivity) mContext;
    }

    public boolean isLogin(boolean showLogin) {
        return host().isLogin(showLogin);
    }

    public void intentActivity(Class<?> cls) {
        host().intentActivity(cls);
    }

    public void intentActivity(Class<?> cls, Bundle bundle) {
        host().intentActivity(cls, bundle);
    }

    public void intentWebActivity(Class<?> cls, String url) {
        host().intentWebActivity(cls, url);
    }

    public void intentWebActivity(Class<?> cls, String url, String title) {
        host().intentWebActivity(cls, url, title);
    }

    public void intentWebActivity(Class<?> cls, String url, String title, int type) {
        host().intentWebActivity(cls, url, title, type);
    }

    public void showLoadDialog() {
        host().showLoadDialog();
    }

    public void dismissLoadDialog() {
        host().dismissLoadDialog();
    }
}

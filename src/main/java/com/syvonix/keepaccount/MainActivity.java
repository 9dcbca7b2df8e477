/*
 * Hosts six tab fragments in one container. The checked button's position among the RadioGroup's
 * children indexes the fragments array. showTab swaps the fragment, sets the search bar and loads
 * the video list once. The search bar's click opens the search screen for whichever tab currentTab
 * names, and the home search result comes back through onActivityResult to fill the bar and reload
 * HomeFragment. Activity callbacks that fragments need (share results, request 1001 and permission
 * request 19) are relayed to the fragment concerned.
 */
package com.syvonix.keepaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.fragment.AccountFragment;
import com.syvonix.fragment.CircleFragment;
import com.syvonix.fragment.HomeFragment;
import com.syvonix.fragment.MeFragment;
import com.syvonix.fragment.ShoppingFragment;
import com.syvonix.fragment.VideoFragment;
import com.syvonix.keepaccount.circle.PostDetailActivity;
import com.syvonix.keepaccount.circle.SearchCircleActivity;
import com.syvonix.keepaccount.home.InfoDetailActivity;
import com.syvonix.keepaccount.home.SearchHomeActivity;
import com.syvonix.keepaccount.home.VideoActivity;
import com.syvonix.keepaccount.video.SearchVideoActivity;
import com.syvonix.model.VideoList;
import com.umeng.socialize.UMShareAPI;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 资讯主页：首页、视频、圈子、商城、记账、我的 六个标签共用一个容器，顶部搜索栏打开当前标签的搜索页。
 * Opened by SplashActivity when the status answer is "01"; a deep link's id and type open the
 * matching detail (type 0 news, 1 video, 3 post, as in the share links).
 */
public class MainActivity extends BaseActivity {

    /** Request code of the home search; its result reloads the home search channel (page 1). */
    public static final int REQUEST_SEARCH_HOME = 100;
    /**
     * Indices into fragments and into the tab RadioGroup's child order; onClick switches on them,
     * and TAB_CIRCLE is the last tab that shows the search bar.
     */
    private static final int TAB_HOME = 0, TAB_VIDEO = 1, TAB_CIRCLE = 2, TAB_SHOP = 3, TAB_ACCOUNT = 4, TAB_ME = 5;

    @BindView(R.id.main_searchTv)
    TextView mSearchTv;
    @BindView(R.id.main_tabs)
    RadioGroup mTabs;

    /**
     * Home, video and me have their own fields because this activity calls them directly through
     * searchCallBack, onRefresh and onActivityResult.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private VideoFragment videoFragment = new VideoFragment();
    private MeFragment meFragment = new MeFragment();
    /**
     * The order must match the buttons' order inside main_tabs, because the checked button's child
     * index picks the fragment.
     */
    private Fragment[] fragments = {homeFragment, videoFragment, new CircleFragment(), new ShoppingFragment(),
            new AccountFragment(), meFragment};
    /**
     * -1 means no fragment has been shown yet; afterwards it holds whatever switchFragment
     * returns.
     */
    private int currentTab = -1;
    /**
     * Guards the one-time video load in showTab for this activity instance.
     */
    private boolean videoLoaded;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The listener is set before the home tab is checked, so that the check reaches showTab
        // and fills the container.
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        mTabs.check(R.id.main_tab_home);
        openDeepLink(getIntent().getStringExtra("id"), getIntent().getStringExtra("type"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "更多商品" on an article or video sets the flag and finishes; the shop tab is shown here.
        if (BaseApplication.getInstance().isOpenShopFrag()) {
            BaseApplication.getInstance().setOpenShopFrag(false);
            mTabs.check(R.id.main_tab_shop);
        }
    }

    private void showTab(int index) {
        currentTab = switchFragment(R.id.main_content, fragments, currentTab, index);
        // The search bar shows for home, video and circle (indices 0 to 2) and is gone for shop,
        // account and me.
        mSearchTv.setVisibility(index <= TAB_CIRCLE ? View.VISIBLE : View.GONE);
        // The video list is loaded the first time its tab is shown.
        if (index == TAB_VIDEO && !videoLoaded) {
            videoLoaded = true;
            videoFragment.onRefresh();
        }
    }

    private void openDeepLink(String id, String type) {
        // Without an id or a type there is nothing to open, as on a normal launch.
        if (TextUtils.isEmpty(id) || type == null) {
            return;
        }
        Intent intent = null;
        if (type.equals("0")) {
            intent = new Intent(this, InfoDetailActivity.class);
            intent.putExtra("id", id);
        } else if (type.equals("1")) {
            VideoList video = new VideoList();
            video.setId(id);
            intent = new Intent(this, VideoActivity.class);
            intent.putExtra("video", video);
        } else if (type.equals("3")) {
            intent = new Intent(this, PostDetailActivity.class);
            intent.putExtra("id", id);
        }
        // A type other than 0, 1 or 3 builds no intent, so nothing opens; for type 1 the VideoList
        // carries only the id.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @OnClick(R.id.main_searchTv)
    public void onClick(View view) {
        // Tabs without a case do nothing here; their search bar is hidden anyway.
        switch (currentTab) {
            case TAB_HOME:
                Intent intent = new Intent(this, SearchHomeActivity.class);
                // The bar's current text goes to the search screen under informationTitle, the
                // same key its result comes back under.
                intent.putExtra("informationTitle", mSearchTv.getText().toString());
                startActivityForResult(intent, REQUEST_SEARCH_HOME);
                break;
            case TAB_VIDEO:
                intentActivity(SearchVideoActivity.class);
                break;
            case TAB_CIRCLE:
                intentActivity(SearchCircleActivity.class);
                break;
        }
    }

    /** Called by HomeFragment when the search channel is left. */
    public void clearHomeSearch() {
        mSearchTv.setText(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a confirmed home search that carries data updates the bar and reloads HomeFragment
        // at page 1; a cancel leaves both as they were.
        if (requestCode == REQUEST_SEARCH_HOME && resultCode == RESULT_OK && data != null) {
            String informationTitle = data.getStringExtra("informationTitle");
            mSearchTv.setText(informationTitle);
            homeFragment.searchCallBack(informationTitle, 1);
        } else if (requestCode == 1001) {
            // the video picked from EditorPostDialog opened with this activity
            meFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the news list asks for the share permissions through this activity
        if (requestCode == 19) {
            homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

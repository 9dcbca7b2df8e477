/*
 * Hosts four tab fragments in one container and picks the fragment by the checked button's child
 * index. Other screens can switch it to the second tab through a local broadcast. The receiver is
 * registered in processLogic after the first tab is shown and unregistered in onDestroy.
 */
package com.syvonix.keepaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RadioGroup;

import com.syvonix.base.BaseActivity;
import com.syvonix.fragment.PPAccountFragment;
import com.syvonix.fragment.PPHomeFragment;
import com.syvonix.fragment.PPMoreFragment;
import com.syvonix.pp.lc.LiCaiFragment;
import com.syvonix.utils.ActionConst;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 理财主页：首页、理财、发现、账户 四个标签。Opened by SplashActivity when the status answer is not
 * "01"; a coupon's "use" jumps to the 理财 tab through ACTION_NOTIFY_PP_APP_JUMP_TO_LICAI.
 */
public class MainHomeActivity extends BaseActivity {

    @BindView(R.id.mainHome_tabs)
    RadioGroup mTabs;

    /**
     * The order must match the buttons in mainHome_tabs; LiCaiFragment sits at index 1, the tab
     * the broadcast selects.
     */
    private Fragment[] fragments = {new PPHomeFragment(), new LiCaiFragment(), new PPMoreFragment(), new PPAccountFragment()};
    private int currentTab = -1;

    /**
     * Checking the tab fires the RadioGroup listener, which does the fragment switch.
     */
    private BroadcastReceiver mJumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTabs.check(R.id.mainHome_tab_licai);
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main_home);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                currentTab = switchFragment(R.id.mainHome_content, fragments, currentTab,
                        group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        mTabs.check(R.id.mainHome_tab_home);
        LocalBroadcastManager.getInstance(this).registerReceiver(mJumpReceiver,
                new IntentFilter(ActionConst.ACTION_NOTIFY_PP_APP_JUMP_TO_LICAI));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in processLogic, so the manager does not keep
        // this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mJumpReceiver);
    }
}

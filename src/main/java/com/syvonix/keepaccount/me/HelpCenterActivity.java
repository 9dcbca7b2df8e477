/*
 * Shows a titled screen with a tab strip above a ViewPager whose pages come from a
 * CircleMenuPagerAdapter. loadViewLayout inflates and binds the views. processLogic then builds
 * the title list and a single list fragment, sets the adapter on the pager, and links the strip to
 * the pager. Back-arrow clicks go to clickView. Clicks on the strip, and views passed in by the
 * Handler, go to onClick, which switches on the view id.
 */
package com.syvonix.keepaccount.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    private CircleMenuPagerAdapter mAdapter;
    private List<String> mTopMenuList;
    private List<BaseFragment> mFragments;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentManager mFragmentManager;

    //工具条位置
    float toolBarPositionY=20.0F;
    /**
     * Acts only on what == 1, and ignores any other message code. For that code it redraws the
     * pager, sends the strip container's child at index 1 through onClick, then makes the pager
     * visible.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    viewpager.invalidate();
                    onClick(tabStrip.getContainer().getChildAt(1));
                    viewpager.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_help_center);
        // Binding must come after setContentView, because the bound fields are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("帮助中心");
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.me_help_center));

        mFragments = new ArrayList<BaseFragment>();
        NewsNoticeListFragment newsListFragment  = new NewsNoticeListFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the int 4 under the key "type". MyPublishPostActivity passes 3
        // under the same key.
        bundle.putInt("type",4);
        newsListFragment.setArguments(bundle);
        mFragments.add(newsListFragment);
        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(),mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        // The adapter is set first, so the pager already holds its pages when the strip is linked
        // to it.
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        viewpager.setCurrentItem(0);
    }

    @OnClick({R.id.iv_back})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    /**
     * Dispatches on the view id. The strip itself shows a toast. ll_select_recommend opens
     * CircleActivity with a Bundle nested under "bundle" that carries "mWebUrl". Any other id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tabstrip:
                CustomToast.showToast(this,"我被点击了tabstrip");
                break;
            case R.id.ll_select_recommend:
                Intent selectRecommendIntent =new Intent(this, CircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mWebUrl", "http://demo.example:8088/h5/demoapp.html\n");
                selectRecommendIntent.putExtra("bundle", bundle);
                startActivity(selectRecommendIntent );
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows the user's collection as a tabbed ViewPager with three pages: news, video and a circle
 * list. loadViewLayout binds the layout's views. processLogic takes the tab titles from a string
 * array, builds the fragments in page order, and hands both lists to CircleMenuPagerAdapter. The
 * pager gets its adapter before the TabStrip is linked to it. Back-arrow clicks reach clickView.
 * Strip clicks, and views handed over by mHandler, reach onClick.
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
import com.syvonix.keepaccount.circle.CircleListFragment2;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener{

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
     * Only message code 1 is handled. It invalidates the pager, sends the strip's second tab view
     * through onClick, and shows the pager. Other codes fall through.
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
        setContentView(R.layout.activity_my_collection);
        // Must run after setContentView, so the annotated fields resolve against this layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText(ResUtil.getResString(this,R.string.my_collection));
        // The titles and the fragments travel to the adapter as two separate lists. The array
        // order and the order of the adds below must describe the same pages.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.me_my_colletion_top_menu));

        mFragments = new ArrayList<BaseFragment>();
        CollectionNewsListFragment newsListFragment  = new CollectionNewsListFragment();
        CollectionVideoListFragment videoListFragment  = new CollectionVideoListFragment();
        CircleListFragment2 circleListFragment2 = new CircleListFragment2();
        Bundle bundle = new Bundle();
        // Only the circle fragment gets arguments, with "type" set to 4. The news and video
        // fragments are created with none.
        bundle.putInt("type",4);
        circleListFragment2.setArguments(bundle);

        // The order of these adds fixes page order: index 0 is news, 1 is video, 2 is the circle
        // list.
        mFragments.add(newsListFragment);
        mFragments.add(videoListFragment);
        mFragments.add(circleListFragment2);

        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(),mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        // Opens on the first page, the news list.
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
     * Switches on the view id. A click on the strip shows a toast. ll_select_recommend launches
     * CircleActivity with a nested "bundle" extra holding "mWebUrl". Unknown ids are ignored.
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

/*
 * Search screen for posts, circles and users, built on SearchActivity, which supplies the search
 * history calls insertData and deleteData. initData puts three result fragments into a ViewPager
 * with a tab strip. The search button, or a tap on a history item, shows the result area and asks
 * only the fragment on the current page to search. Selecting another page makes that page search
 * the current input text. isLoadingList holds one flag per page, so each page requests a given key
 * only once until the key changes or a new search is submitted. Clearing the input hides the
 * results again.
 */
package com.syvonix.keepaccount.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvonix.adapter.circle.CircleMenuPagerAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.SearchActivity;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchCircleActivity extends SearchActivity implements View.OnClickListener {
    private FragmentManager mFragmentManager; //fragment管理器
    private CircleMenuPagerAdapter mAdapter; //viewpager的adapter
    float toolBarPositionY = 20;
    TabStrip tabStrip;
    RelativeLayout rl_fragment_container;
    ViewPager viewpager;
    private List<String> mTopMenuList; //类型数据
    private List<BaseFragment> mFragments; //列表的数据
    @BindView(R.id.uiSearch_backImage)
    ImageView uiSearch_backImage;
    @BindView(R.id.uiSearch_inputEdit)
    EditText uiSearch_inputEdit;
    @BindView(R.id.uiSearch_searchTv)
    TextView uiSearch_searchTv;
    private CircleListFragment2 postSearchFragment;
    private SearchCircleListFragment circleSearchFragment;
    private SearchUserListFragment userSearchFragment;
    /**
     * Holds one flag per page index 0 to 2; a flag becomes true once that page has been asked to
     * search the current key.
     */
    private List<Boolean> isLoadingList; //fragment占坑list
    /**
     * Index of the page on screen, updated by the page listener; judgetLoadData uses it to pick
     * the fragment and its flag.
     */
    private int currentIndex = 0;
    /**
     * Starts empty, so the first non-empty key always counts as new.
     */
    private String previousKey = "";

    @Override
    protected int addResultLayout() {
        return R.layout.activity_circle_search;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // Creates the flags before any listener can call judgetLoadData, which would fail on a
        // null list.
        resetIsLodingList();
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (TabStrip) findViewById(R.id.tabstrip);
        uiSearch_inputEdit = (EditText) findViewById(R.id.uiSearch_inputEdit);
        uiSearch_searchTv = (TextView) findViewById(R.id.uiSearch_searchTv);
        rl_fragment_container = (RelativeLayout) findViewById(R.id.rl_fragment_container);
        //设置数据list
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.circle_search_menu));
        uiSearch_inputEdit.setHint("搜索圈子、帖子、用户");
        //设置列表中的数据
        mFragments = new ArrayList<>();
        postSearchFragment = new CircleListFragment2();
        Bundle b = new Bundle();
        b.putInt("type", 5);
        postSearchFragment.setArguments(b);
        circleSearchFragment = new SearchCircleListFragment();
        userSearchFragment = new SearchUserListFragment();
        mFragments.add(postSearchFragment);
        mFragments.add(circleSearchFragment);
        // The order added here fixes the page indices: 0 is posts, 1 is circles, 2 is users,
        // matching the switch in judgetLoadData and the three flags.
        mFragments.add(userSearchFragment);
        //设置adapter
        mAdapter = new CircleMenuPagerAdapter(getSupportFragmentManager(), mFragments, mTopMenuList);
        //关联adapter
        viewpager.setAdapter(mAdapter);
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);
        //设置默认选中
        viewpager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps the two off-screen fragments alive, so the fragment
        // fields stay attached and already loaded results are kept.
        viewpager.setOffscreenPageLimit(3); //防止重建
        uiSearch_searchTv.setOnClickListener(this);
        uiSearch_backImage.setOnClickListener(this);
        // The result area stays hidden until the first search.
        rl_fragment_container.setVisibility(View.INVISIBLE);
        uiSearch_inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only empty text hides the results; typing new text does not show them again,
                // only a submitted search does.
                judgeHiddenFL(editable.toString()); //判断是否隐藏冗余布局
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Example: after searching "cat" on page 0 the flags are [true, false, false];
                // swiping to page 1 makes the circle fragment search "cat" and sets [true, true,
                // false]; swiping back to 0 sends no new request.
                judgetLoadData(uiSearch_inputEdit.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void HistoryItemClick(String historyName) {
        inputEdit.setText(historyName);
        rl_fragment_container.setVisibility(View.VISIBLE);//显示结果界面
        // Resetting here forces the current page to search again even when the key matches
        // previousKey.
        resetIsLodingList();
        judgetLoadData(historyName);
        //存储搜索记录
        insertData(historyName);
    }

    @Override
    protected String setTablesName() {
        return "xlwayin_circle_quanzi";
    }

    @Override
    protected void OnClickView(View view) {
        switch (view.getId()){
            case R.id.uiSearch_delete: //删除历史记录
                deleteData();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tabstrip:
                CustomToast.showToast(this,"我被点击了tabstrip");
                break;
            case R.id.uiSearch_backImage:
                finishMine();
                break;
            case R.id.uiSearch_searchTv:
                String key = uiSearch_inputEdit.getText().toString();
                // Empty input shows a toast and sends no request.
                if(!TextUtils.isEmpty(key)){
                    rl_fragment_container.setVisibility(View.VISIBLE);//显示结果界面
                    resetIsLodingList();
                    judgetLoadData(key); //判断是否请求数据
                    //存储搜索记录
                    insertData(key);
                } else {
                    CustomToast.showToast(this,"搜索内容不能为空!");
                }
                break;
        }
    }

    /**
     * A Handler created without a Looper uses the creating thread's looper, the main thread here.
     * Message 1 refreshes the pager, passes the tab strip's second child to this activity's
     * onClick, then shows the pager.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    viewpager.invalidate();
                    onClick(tabStrip.getContainer().getChildAt(1));
                    viewpager.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 判断是否隐藏冗余布局
     */
    private void judgeHiddenFL(String toString) {
        if(TextUtils.isEmpty(toString))
            rl_fragment_container.setVisibility(View.GONE);
    }

    /**
     * 加载请求的数据
     */
    private void judgetLoadData(String key){
        // An empty key changes neither the flags nor previousKey.
        if(!TextUtils.isEmpty(key)){
            // A new key clears every flag, so each page will search it once when shown.
            if(!previousKey.equals(key)) { //与上次请求的key不同,清除loading标记
                resetIsLodingList(); //清空list
                previousKey = key;
            }
            // currentIndex must be 0 to 2 for this lookup and the switch.
            if(!isLoadingList.get(currentIndex)){ //为false时请求数据
                switch (currentIndex){
                    case 0:
                        postSearchFragment.httpSearchCircle(key);
                        break;
                    case 1:
                        circleSearchFragment.searchData(key);
                        break;
                    case 2:
                        userSearchFragment.searchData(key);
                        break;
                }
                // Because currentIndex is an int, remove takes the index overload; removing and
                // inserting at the same index replaces that page's flag with true.
                isLoadingList.remove(currentIndex); //改变请求的状态
                isLoadingList.add(currentIndex,true);
            }
        }
    }

    /**
     * 清空list
     */
    private void resetIsLodingList() {
        // Three false flags, one per fragment; the count must match the number of pages.
        isLoadingList = new ArrayList<>();
        isLoadingList.add(false);
        isLoadingList.add(false);
        isLoadingList.add(false);
    }
}

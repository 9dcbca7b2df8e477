/*
 * Search screen that shows a hot list and a recent list in one two-column grid, held in memory
 * only, so both reset with the activity. mDatas feeds the adapter: first recommendList (a header
 * plus ten entries), then, once anything is recorded, recordList's header and its entries. The
 * adapter calls back addRecord and removeItem through ItemSearchListener. A footer with a clear
 * button is shown while records exist.
 */
package com.syvonix.keepaccount.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvonix.adapter.SearchAdapter2;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.listener.ItemSearchListener;
import com.syvonix.model.Search;
import com.syvonix.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity2 extends BaseActivity implements ItemSearchListener {
    Context context = this;

    private Gson mGson = new Gson();

    @BindView(R.id.uiSearch_backImage)
    ImageView backImage;
    @BindView(R.id.uiSearch_inputEdit)
    EditText inputEdit;
    @BindView(R.id.uiSearch_searchTv)
    TextView searchTv;
    @BindView(R.id.uiSearch_recyclerView)
    RecyclerView mRecyclerView;

    SearchAdapter2 mAdapter;

    /**
     * Item types: 1 is the hot header, 3 a recommended entry, 2 the recent header and 4 a recorded
     * entry; getSpanSize relies on type 3.
     */
    List<Search> recommendList = new ArrayList<>();
    List<Search> recordList = new ArrayList<>();
    /**
     * The adapter's list; record rows always follow the recommended block, which the index
     * arithmetic in addRecord and removeItem depends on.
     */
    List<Search> mDatas = new ArrayList<>();

    TextView clearTv;
    View footView;

    /**
     * Holds the recommended items already recorded, so the same item is not added twice; its order
     * matches recordList without the header.
     */
    List<Search> lookList = new ArrayList<>();

    ItemSearchListener itemSearchListener = this;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        footView = LayoutInflater.from(this).inflate(R.layout.footview_search, null);
        clearTv = (TextView) footView.findViewById(R.id.footview_search_clearTv);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops every record row, header included, from mDatas; the header also leaves
                // recordList, so addRecord recreates it on the next add.
                showLoadDialog();
                lookList.clear();
                mDatas.removeAll(recordList);
                recordList.clear();
                mAdapter.notifyDataSetChanged();
                footView.setVisibility(View.GONE);
                dismissLoadDialog();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // initData runs first because the adapter is built on mDatas and needs it filled.
        initData();
        mAdapter = new SearchAdapter2(context, mDatas);
        mAdapter.setItemSearchListener(itemSearchListener);

        mAdapter.addFooterView(footView);
        // After initData, recordList holds only its header, so the footer starts hidden.
        if (recordList == null || recordList.size() <=1) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }

        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 3 entries take one of two columns, so recommendations sit two per row;
                // every other type spans the full width.
                return mAdapter.getItemViewType(position) == 3 ? 1 : 2;
            }
        });
    }

    public void initData() {
        Search search = new Search();
        search.setTitle("热门搜索");
        search.setItemType(1);
        recommendList.add(search);
        for (int i=0;i<10;i++){
            Search search1 = new Search();
            search1.setTitle("图解张三案罗门生"+(i+1));
            search1.setItemType(3);
            recommendList.add(search1);
        }

        mDatas.addAll(recommendList);

        Search search1 = new Search();
        search1.setTitle("最近搜索");
        search1.setItemType(2);
        recordList.add(search1);

    }

    @OnClick({R.id.uiSearch_backImage})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.uiSearch_backImage:
                finishMine();
                break;
        }
    }

    @Override
    public void addRecord(int position) {
        // An item that is already recorded returns early, so tapping it again changes nothing.
        if(lookList.contains(mDatas.get(position))){
            return;
        }
        lookList.add(mDatas.get(position));
        Search addBean = CommonUtil.modelA2B(mDatas.get(position),Search.class);
        // Type 4 marks the added row as a record, which the adapter and the span lookup treat
        // differently from type 3.
        addBean.setItemType(4);
        // A size equal to recommendList means no record section is shown yet, so the header and
        // all of recordList are appended; e.g. 11 recommended rows plus header and first record
        // give 13.
        if (mDatas.size() == recommendList.size()) {
            //第一次
            if (recordList == null || recordList.size() < 1) {
                Search search1 = new Search();
                search1.setTitle("最近搜索");
                search1.setItemType(2);
                recordList.add(search1);
            }
            recordList.add(addBean);
            mDatas.addAll(recordList);
        } else {
            recordList.add(addBean);
            mDatas.add(addBean);
        }
        mAdapter.notifyDataSetChanged();
        if (footView.getVisibility() == View.GONE) {
            footView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeItem(int position) {
        // With 11 recommended rows, position 12 maps to recordList index 1 (after the header) and
        // to lookList index 0.
        lookList.remove(lookList.get(position-recommendList.size()-1));
        recordList.remove(recordList.get(position-recommendList.size()));
        mDatas.remove(position);
        // Only the header left means no records remain, so the header leaves mDatas and the footer
        // hides; recordList keeps its header for the next addRecord.
        if (recordList.size() == 1) {
            mDatas.remove(recordList.get(0));
            footView.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }
}

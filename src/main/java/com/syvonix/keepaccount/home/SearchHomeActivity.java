/*
 * Search screen that hands its query back to the caller instead of showing results. It prefills
 * the box from the incoming intent. Every exit goes through setResult: back, the back image, a
 * valid search or a history tap. setResult records non-null queries, puts them under
 * informationTitle in the same intent, and finishes with RESULT_OK.
 */
package com.syvonix.keepaccount.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvonix.keepaccount.R;
import com.syvonix.utils.CustomToast;

public class SearchHomeActivity extends SearchActivity {

    /** 搜索历史，历史记录表名称 */
    @Override
    protected String setTablesName() {
        return "xlwayin_homeinfo";
    }


    @Override
    protected int addResultLayout() {
        // Returns a negative value instead of a layout id; SearchNewsListActivity returns a real
        // layout resource here.
        return -1;
    }


    @Override
    protected void initView(View rootView) {

    }


    @Override
    protected void initData() {
        // 从首页传递过来的搜索条件
        String informationTitle = getIntent().getStringExtra("informationTitle");
        inputEdit.setText(informationTitle);
    }


    @Override
    public void onBackPressed() {
        // Back does not call the superclass; it clears the box and returns a null title with
        // RESULT_OK, so the caller still sees an OK result.
        inputEdit.setText(null);
        setResult(null);
    }


    /**
     * 点击事件
     */
    @Override
    protected void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.uiSearch_backImage:
                inputEdit.setText(null);
                setResult(null);
                break;
            case R.id.uiSearch_searchTv:
                String historyName = inputEdit.getText().toString().trim();
                if (historyName == null || historyName.isEmpty()) {
                    CustomToast.showToast(this, "请输入搜索内容");
                    return;
                }
                setResult(historyName);
                break;
            case R.id.uiSearch_delete:
                deleteData();
                break;
            default:
                break;
        }
    }


    /**
     * 历史记录点击
     */
    @Override
    protected void HistoryItemClick(String historyName) {
        setResult(historyName);
    }


    /**
     * 设置返回
     */
    public void setResult(String informationTitle) {
        if (informationTitle != null) {
            insertData(informationTitle);
        }
        Intent intent = getIntent();
        intent.putExtra("informationTitle", informationTitle);
        setResult(Activity.RESULT_OK, intent);
        finishMine();
    }
}

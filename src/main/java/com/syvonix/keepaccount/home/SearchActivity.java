/*
 * Abstract base for search screens that keeps a search history in an SQLite table whose name the
 * subclass supplies. loadViewLayout sets the shared layout, binds views and, if asked, inflates a
 * subclass result view into resultLayout. processLogic then reads the table name, opens the
 * helper, loads the full history newest first into a SearchAdapter with a flow layout, and calls
 * initData. The history methods use helper and table_name, so they need processLogic to have run.
 * insertData moves a repeated name to the top and trims the history to ten rows.
 */
package com.syvonix.keepaccount.home;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.utils.DeviceConfig;
import com.syvonix.adapter.SearchAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.MyUtils;
import com.syvonix.utils.RecordSQLiteOpenHelper;
import com.syvonix.view.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchBar的基础
 */
public abstract class SearchActivity extends BaseActivity {
    Context mContext = this;

    /**
     * Reassigned on each write and closed right after it; reads go through
     * helper.getReadableDatabase instead.
     */
    private SQLiteDatabase db;
    private RecordSQLiteOpenHelper helper;

    /**
     * Set from setTablesName in processLogic and joined into every SQL statement, so it must name
     * a table with id and name columns.
     */
    String table_name;

    public SearchAdapter adapter;

    /**
     * Replaced by the full history in processLogic just before the adapter is built from it.
     */
    List<String> historys = new ArrayList<>();

    @BindView(R.id.uiSearch_backImage)
    ImageView backImage;
    @BindView(R.id.uiSearch_inputEdit)
    public  EditText inputEdit;
    @BindView(R.id.uiSearch_searchTv)
    public TextView searchTv;
    @BindView(R.id.uiSearch_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.uiSearch_delete)
    ImageView deleteView;
    @BindView(R.id.uiSearch_searchHistoryView)
    public View historyView;
    @BindView(R.id.uiSearch_searchResultView)
    public LinearLayout resultLayout;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // addResultLayout is called twice, so it must return the same id both times; -1 skips
        // inflating and also skips initView.
        if(-1!=addResultLayout()) {
            View view = LayoutInflater.from(this).inflate(addResultLayout(), null);
            // -1 is MATCH_PARENT, so the result view fills resultLayout in both directions.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            resultLayout.addView(view, params);
            initView(view);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        table_name = setTablesName();
        helper = new RecordSQLiteOpenHelper(this);
        // An empty filter makes the pattern %%, which matches every name, so this loads the whole
        // history.
        historys = queryData("");

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();

        mRecyclerView.setLayoutManager(flowLayoutManager);
        adapter = new SearchAdapter(this, R.layout.item_search_history, historys);
        mRecyclerView.setAdapter(adapter);
        initData();
    }

    public List<String> queryData(String tempName) {

        List<String> names = new ArrayList<>();

        /**获取Sqlite数据库实例*/
        Cursor cursor = helper.getReadableDatabase()
            .rawQuery("select id as _id,name from " + table_name + " where name like ? order by id desc ", new String[] { "%" + tempName + "%" });

        // tempName is bound with % on each side for a substring match, e.g. "ab" matches "cab",
        // and id descending puts the newest row first. moveToFirst is false for an empty result,
        // which leaves names empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int nameColumnIndex = cursor.getColumnIndex("name");
                String strValue = cursor.getString(nameColumnIndex);
                names.add(strValue);
                //将游标cursor移动到下一行
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return names;  //  查询后返回的模糊查询集合数据
    }

    public void deleteData() {
        db = helper.getWritableDatabase();
        db.delete(table_name, null, null);
        // Resetting this table's sqlite_sequence row lets new ids start again from 1 after all
        // rows are deleted.
        db.execSQL("update sqlite_sequence set seq=0 where name='" + table_name + "'");
        db.close();
        // Empties the adapter's list in place so the history view clears without another query.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses an exact match (=), unlike queryData's substring match; true when at least one row has
     * this name.
     */
    public boolean hasData(String tempName) {
        //从RecordSQLiteOpenHelper中获取数据
        Cursor cursor = helper.getReadableDatabase()
            .rawQuery("select id as _id,name from " + table_name + " where name =?", new String[] { tempName });
        //判断是否有下一个
        boolean result = cursor.moveToNext();
        cursor.close();
        return result;
    }

    public void insertData(String tempName) {
        /**
         *  1.如果有匹配项，就将相同项置顶
         *  2.如果没有匹配项，就直接加入数据库中。
         * */
        boolean hasData = hasData(tempName);

        if (hasData) {
            // Deleting the old row first means the insert below gives the name a new, highest id,
            // so it sorts to the top instead of appearing twice.
            deleteData(tempName); //删除相同数据
        }

        db = helper.getWritableDatabase();
        db.execSQL("insert into " + table_name + "(name) values(?)", new Object[] { tempName });

        db.close();

        /** 查询全部历史记录数据*/
        List<String> list = queryData("");

        /**最多保存10条历史数据，超出时删除最早的一条。*/
        if (list.size() > 10) {
            // queryData returns newest first, so the last element is the oldest; e.g. with 11 rows
            // the 11th is deleted, leaving 10. One removal per insert is enough because each
            // insert adds one row.
            deleteData(list.get(list.size() - 1));
            list.remove(list.size() - 1);
        }
        //刷新
        adapter.getData().clear();
        // The adapter's own list is refilled rather than replaced, so the adapter keeps the list
        // instance it was built with.
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void deleteData(String tempName) {
        db = helper.getWritableDatabase();
        // Removes every row with this exact name; insertData relies on this to drop the old copy
        // before re-adding it.
        db.execSQL("delete from " + table_name + " where name = ?", new Object[] { tempName });
        db.close();
    }

    @OnClick({R.id.uiSearch_searchTv,R.id.uiSearch_backImage,R.id.uiSearch_delete,R.id.uiSearch_deleteAll})
    public void clickView(View view){
        // Only the search button is screened: non-empty text containing emoji shows a toast and
        // returns without calling OnClickView. Every other click, and valid search text, passes
        // through.
        switch (view.getId()){
            case R.id.uiSearch_searchTv:
                String searchname = inputEdit.getText().toString().trim();
                if(!MyUtils.isEmpty(searchname) && MyUtils.containsEmoji(searchname)){
                    CustomToast.showToast(DeviceConfig.context, "存在不合法字符");
                    return;
                }
                break;
            default:
                break;
        }
        OnClickView(view);
    }

    /**
     * Forwards a history item's name to the subclass's HistoryItemClick.
     */
    public void itemClick(String name){
        HistoryItemClick(name);
    }

    /**
     *
     * @return 设置表名
     */
    protected abstract String setTablesName();

    /**
     * history点击
     * @param name
     */
    protected abstract void HistoryItemClick(String name);

    /**
     *
     * @return 添加结果自定义View 空就-1
     */
    protected abstract int addResultLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void OnClickView(View view);
}

/*
 * Shows the user's friends as a list sorted by pinyin initial, lets them tick several, and returns
 * the ticked ones to the caller. processLogic sets up the adapter and the letter-header decoration
 * over mDatas, wires the search box to filterData, and sends the friend-list request. onSuccess
 * converts the reply, sorts it, marks friends passed in through the selectAtUser extra, and copies
 * the full list into mBackDatas. mDatas is what is displayed, mBackDatas keeps the complete list,
 * and filterData rebuilds mDatas from it on every keystroke.
 */
package com.syvonix.keepaccount.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syvonix.adapter.circle.SelectContactAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.SetTopMessageActivity;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.PinyinComparator;
import com.syvonix.utils.PinyinUtils;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.CommentDialog;
import com.syvonix.view.EditorPostDialog;
import com.syvonix.view.recyclerview.SortModel;
import com.syvonix.view.recyclerview.TitleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactListActivity extends BaseActivity implements View.OnClickListener, CommentDialog.CommentClickListener, HttpCallBack{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rcv_contact_list)
    RecyclerView recyclerView;
    @BindView(R.id.et_search_contact)
    EditText et_search_contact;
    @BindView(R.id.tv_select_count)
    TextView tv_select_count;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Rows currently displayed. The adapter and the TitleItemDecoration were constructed with this
     * same list object, so it is only cleared and refilled in place and never reassigned.
     */
    List<SortModel> mDatas;
    List<SortModel> mBackDatas;  //备份集合数据
    List<SortModel> selectAtUser; //传递进来的已选择的好友

    private PinyinComparator mComparator;//根据拼音来排列RecyclerView里面的数据类

    private TitleItemDecoration mDecoration;

    SelectContactAdapter adapter;

    /**
     * Tag passed with the request and handed back to onSuccess/onError, where the switch uses it
     * to tell which call answered.
     */
    private final int mark_get_contact_list = 1001;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_contact_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(final Bundle savedInstanceState) {
        // Friends already chosen by the caller, sent as a JSON array string. onSuccess matches
        // them by id against the server list and checks for null or empty first.
        selectAtUser = JSON.parseArray(getIntent().getStringExtra("selectAtUser"), SortModel.class);
        tv_title.setText(ResUtil.getResString(this, R.string.select_contact_person));
        mComparator = new PinyinComparator();

        pushTestData();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        List<SortModel> mBlockItemList = new ArrayList<>();
        mDatas = new ArrayList<>();
        mBackDatas = new ArrayList<>();
        adapter = new SelectContactAdapter(this, R.layout.item_rcv_contact_list, mDatas);
        adapter.setSelectCountView(tv_select_count);
        recyclerView.setAdapter(adapter);

        mDecoration = new TitleItemDecoration(this, mDatas);
        recyclerView.addItemDecoration(mDecoration);

        //根据输入框输入值的改变来过滤搜索
        et_search_contact.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // The request goes out only after the adapter exists, since onSuccess fills mDatas and
        // notifies that adapter.
        httpContactList();
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK but with no intent, so the caller receives no "data" extra.
        setResult(RESULT_OK, null);
        finishMine();
    }


    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.tv_confirm:
                // The selection is taken relative to mBackDatas, the full unfiltered list, rather
                // than the displayed mDatas.
                if(adapter.getSelectedItem(mBackDatas) == null || adapter.getSelectedItem(mBackDatas).size() <= 0){
                    CustomToast.showToast(this, "未选择任何好友!");
                }else{
                    for (SortModel sortModel : adapter.getSelectedItem(mBackDatas)) {
                        LogUtil.e("@好友列表返回：" + sortModel.getName());
                    }
                    // The intent only carries the result back through setResult; the class it
                    // names is not started here.
                    Intent intent = new Intent(this, EditorPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", adapter.getSelectedItem(mBackDatas));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finishMine();
                }
                break;
            case R.id.iv_publish_post:
                new EditorPostDialog(this).show();
                break;
            case R.id.iv_back:
                setResult(RESULT_OK, null);
                finishMine();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_set_top_msg:
                jumpToSetTopMsg();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // A null response counts as failure. A failed state shows no message and leaves the list
        // untouched.
        ProjectResponse projectResponse = JSON.parseObject(successStr, ProjectResponse.class);
        boolean isSuccess = false;
        if (null != projectResponse) {
            isSuccess = projectResponse.isState();
        }
        switch (mark) {
            case mark_get_contact_list :
                if (isSuccess) {
                    Map<String,String> map =  AnalyzeRespons.jsonMap(this,successStr);
                    // The "result" entry holds the friend array as a JSON string, so it is parsed
                    // a second time into SortModel objects.
                    List<SortModel> datas = JSON.parseArray((String) map.get("result"), SortModel.class);
                    if (null != datas && datas.size() > 0) {
                        // filledData swaps the parsed objects for fresh SortModels whose name
                        // comes from nickName and whose header letter is computed.
                        datas = filledData(datas);
                        mDatas.addAll(datas);

                        // 根据a-z进行排序源数据
                        Collections.sort(mDatas, mComparator);

                        // Preselection runs after sorting and before the backup copy, so the
                        // backup holds the same objects with their selected flags set. Each
                        // passed-in friend is compared by id with every row: 3 preselected against
                        // 200 friends makes 600 comparisons.
                        if(selectAtUser != null && selectAtUser.size() > 0){
                            tv_select_count.setText("" + selectAtUser.size());
                            for(SortModel temp : selectAtUser){
                                for(SortModel temp2 : mDatas){
                                    if(temp.getId().equals(temp2.getId())){
                                        temp2.setSelected(true);
                                        adapter.addSelectList(temp2);
                                    }
                                }
                            }
                        }

                        // mBackDatas is rebuilt only here, once the sorted list is final;
                        // filterData reads it but never writes to it.
                        mBackDatas.clear();
                        mBackDatas.addAll(mDatas);

                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.showToast(this,"暂无好友!");
                    }

                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Any failure only dismisses the loading dialog and shows a toast; nothing retries the
        // request.
        dismissLoadDialog();
        CustomToast.showToast(this, "获取好友列表失败!");
    }

    private void httpContactList(){
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // POSTs an empty parameter map to ApiUrl.url_circle_good_friends with this activity as
        // callback, so the answer arrives in onSuccess or onError tagged mark_get_contact_list.
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,ApiUrl.url_circle_good_friends,mark_get_contact_list, reqParams,
                HttpClient.Incoming.AUTHINFO, this);
    }

    @Override
    public void commentClick(String createId, String id) {

    }

    private void pushTestData() {
    }

    /**
     * 跳转设置重要消息界面
     */
    private void jumpToSetTopMsg() {
        Intent setTopMsgIntent = new Intent(this, SetTopMessageActivity.class);
        startActivity(setTopMsgIntent);
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     * @param filterStr
     */
    private void filterData(String filterStr){
        // Each call starts again from mBackDatas, so deleting characters widens the result instead
        // of narrowing an already filtered list. A name matches when it contains the text
        // anywhere, or when the initials from PinyinUtils.getFirstSpell start with the text as
        // typed, lowercased or uppercased. For example, with initials "ZS", typing "z" matches
        // through the lowercase comparison.
        List<SortModel> filterDateList = new ArrayList<>();

        if(TextUtils.isEmpty(filterStr)){
            filterDateList.clear();
            filterDateList.addAll(mBackDatas);
        }else{
            filterDateList.clear();
            for(SortModel sortModel : mBackDatas){
                String name = sortModel.getName();
                if(name.indexOf(filterStr.toString())!=-1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        ||PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, mComparator);
        mDatas.clear();
        mDatas.addAll(filterDateList);
        adapter.notifyDataSetChanged();
    }


    /**
     * 为RecyclerView填充数据
     * @param list
     * @return
     */
    private List<SortModel> filledData(List<SortModel> list){
        // Only nickName, id and head portrait are carried over from the server objects.
        List<SortModel> mSortList = new ArrayList<>();

        for(int i = 0; i < list.size(); i++){
            SortModel sortModel = new SortModel();
            sortModel.setName(list.get(i).getNickName());//设置姓名
            sortModel.setId(list.get(i).getId());
            sortModel.setUserHeadPortrait(list.get(i).getUserHeadPortrait());
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(sortModel.getName());
            // The header letter is the first pinyin character, uppercased and kept only if it is
            // A–Z. Pinyin "zhang" gives "Z", while an empty pinyin or one starting with a digit or
            // symbol gives "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setLetters(sortString.toUpperCase());
            }else{
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

}

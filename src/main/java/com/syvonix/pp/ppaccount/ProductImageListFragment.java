/*
 * Loads the images of one project and lists them in a RecyclerView. processLogic reads the "id"
 * and "status" arguments and sets up the adapter over mDatas. It switches off pull gestures and
 * makes a tap on emptyView retry, then starts the first load through onRefresh. onRefresh shows
 * loading text, may send the user to login, resets pageId to 1 and posts the request. onSuccess
 * replaces the adapter data on page 1, or appends on other pages. On empty or failed answers it
 * puts a message in emptyView, and onError also shows a toast. emptyView doubles as the loading,
 * empty and retry indicator, and it is enabled only when a tap should reload.
 */
package com.syvonix.pp.ppaccount;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.ProductImageListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPProjectImageListItm;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品 -- 图片的加载及展示
 */
public class ProductImageListFragment extends BaseFragment implements View.OnClickListener,
        HttpCallBack, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;


    /**
     * Built over mDatas. onSuccess edits its list through getData() and then calls
     * notifyDataSetChanged.
     */
    private ProductImageListAdapter mAdapter;
    private List<PPProjectImageListItm> mDatas;
    private RecyclerView.LayoutManager mLayoutManager;
    private int refreshTime = 0;
    private int times = 0;
    private int pageSize = 10; // 页容纳条数
    /**
     * Set to 1 by onRefresh. When it is 1, onSuccess clears the list before adding results, and
     * onError takes over emptyView.
     */
    private int pageId = 1;
    private View headView;

    /**
     * Defaults to 0. jumpToLogin redirects only when this equals 1.
     */
    private int circleType;



    private String searchKey; // 搜索关键字
    private String deleteFlagStr; // 删除的标志
    private String likeFlagStr; // 点赞标志
    private String attentionFlagStr; // 关注标志

    private RewardPointDialog rewardPointDialog;

    private LiCaiItem selectedPostItem;


    private String projectId;
    private int investStatus = 0;


    /**
     * Only markProductList has a case in onSuccess and onError. Any other mark reaches default and
     * changes nothing.
     */
    private final int markProductList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

        // Inflated without a parent, like the detail fragment's layout.
        View view = inflater.inflate(R.layout.fragment_licai_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {
        if (getArguments() != null) {
            projectId = getArguments().getString("id");
            investStatus = getArguments().getInt("status");
        }
        mDatas = new ArrayList<>();
        headView = View.inflate(mContext, R.layout.item_lv_product_invest_record_head, null);
        /**
         * 适配数据
         */
        mAdapter = new ProductImageListAdapter(mContext, R.layout.item_lv_product_image_list, mDatas);
        /**
         * 分割线
         */
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);

        /**
         * 设置布局管理器
         */
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);


        //设置登录
        fragMe_loginBtn.setOnClickListener(this);
        // A tap reruns onRefresh. onRefresh disables emptyView while loading, so further taps do
        // nothing until a callback enables it again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        //初始化刷新布局
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        // Mode.NONE turns off pull gestures, so loading starts only from onRefresh and the
        // emptyView tap.
        myRefreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Runs last, after the adapter and listeners exist, because the callbacks touch both.
        onRefresh();
    }

    /**
     * Appends ten default-constructed items, creating the list first if it is null.
     */
    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {

            PPProjectImageListItm licaiItem = new PPProjectImageListItm();
            mDatas.add(licaiItem);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {


            default:
                break;
        }
    }


    @Override
    public void onSuccess(int mark, String successStr) {
        // The dialog is dismissed before any parsing, so it closes whatever the response holds.
        dismissLoadDialog();
        List<PPProjectImageListItm> datas;
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(mContext, successStr);
        if (projectResponse != null) {
            projectResponse.isState();
        }
        switch (mark) {
            case markProductList:
                // A null parse result and a state of false both take the else branch below.
                if (projectResponse != null && projectResponse.isState()) { //请求成功
                    datas = JSON.parseArray(projectResponse.getData(), PPProjectImageListItm.class);
                    if (datas != null && datas.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        // Page 1 replaces instead of appending. For example, with 10 rows shown, a
                        // refresh returning 3 items leaves 3 rows.
                        if (pageId == 1) {
                            mAdapter.getData().clear();
                        }
                        if (datas != null) {
                            mAdapter.getData().addAll(datas);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The text changes only while emptyView is still visible. It is then
                        // enabled, so a tap retries.
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty));
                            emptyView.setEnabled(true);
                        }
                    }
                } else {
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (projectResponse != null) {
                            // The server message is joined to the error text. Without a parsed
                            // response the empty text is shown instead.
                            emptyView.setText(projectResponse.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty));
                        }
                        emptyView.setEnabled(true);

                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        // Redraws the current rows even though the data did not change.
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        switch (mark) {
            case markProductList:
                // Only first-page failures take over emptyView. Failures on other pages show just
                // the toast.
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    // For example, "timeout" becomes "timeout," followed by the click_retry text.
                    // A null or empty error leaves only the click_retry text.
                    if (!TextUtils.isEmpty(errorStr)) {
                        errorStr += ",";
                    } else {
                        errorStr = "";
                    }
                    emptyView.setText(errorStr + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;


            default:
                break;
        }
    }

    /**
     * 请求项目图片列表
     */
    private void httpProductImageList() {
        // The body holds the project id from the arguments and the fixed imageType "03". The
        // answer is tagged markProductList.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("projectId", projectId);
        reqParams.put("imageType", "03");
        String action = ApiUrl.url_account_project_contract_image;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext,
                HttpClient.RetrofitHttpMethod.POST, action, markProductList, reqParams,
                HttpClient.Incoming.AUTHINFO, this);
    }


    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // 下拉刷新
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // The redirect check runs first, but the request below is sent whether or not the login
        // screen opens.
        jumpToLogin();
        pageId = 1;
        httpProductImageList();
    }

    /**
     * 加载更多数据
     */
    public void onLoadMore() {
        // Sends the same request without changing pageId. While pageId is 1, the response replaces
        // the list.
        httpProductImageList();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

    }


    /**
     * 未登录情况下，需要跳转登录
     */
    private void jumpToLogin() {
        // Redirects only when circleType is 1 and the stored "login" flag is false, which is also
        // the value read when the key is absent. It ends the load-more and refresh indicators
        // before opening LoginActivity.
        if (circleType == 1 &&
                !SharedPreferencesMgr.getBoolean("login", false)) {
            mAdapter.loadMoreComplete();
            myRefreshLayout.refreshComplete();
            intentActivity(LoginActivity.class);
        }
    }


}

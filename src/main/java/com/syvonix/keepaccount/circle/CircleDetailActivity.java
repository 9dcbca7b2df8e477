/*
 * Shows one circle, chosen by the "id" intent extra. A header holds the circle's avatar, name,
 * member and post counts, a follow button and pinned notices, and below it is a paged list of the
 * circle's posts. processLogic builds the header and list and fires the post-list and detail
 * requests. Every request reports back through onSuccess or onError, switched on its mark_*
 * constant. Taps store the touched post in selectedPostItem, which later responses and broadcasts
 * read and change. Local broadcasts keep counts in step with other screens, and onPause sends the
 * selected post back out.
 */
package com.syvonix.keepaccount.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;
import com.syvonix.adapter.circle.CircleListRecyclerViewAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.EditorVideoActivity;
import com.syvonix.model.CircleDetail;
import com.syvonix.model.CircleTopMsgItem;
import com.syvonix.model.PostDatailInfo;
import com.syvonix.model.PostListItem;
import com.syvonix.model.RewardPointItem;
import com.syvonix.model.SmallCardUserInfo;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CircleTransform;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DensityUtil;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;
import com.syvonix.view.CommentDialog;
import com.syvonix.view.EditorPostDialog;
import com.syvonix.view.RewardPointDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own listener for list rows and row children, for header views and the reward
 * dialog confirm button (View.OnClickListener), and for every HTTP request it sends
 * (HttpCallBack).
 */
public class CircleDetailActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        View.OnClickListener,CommentDialog.CommentClickListener,HttpCallBack {
    @BindView(R.id.rcv_circle_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_publish_post)
    ImageView iv_publish_post;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Filled only by a successful detail response, so it is null until then; the circle-follow tap
     * checks it before use.
     */
    CircleDetail circleDetail;
    View headView;
    ImageView iv_avatar;
    ImageView iv_top_bg_image;
    TextView tv_circle_name;
    TextView tv_circle_personal_count;
    TextView tv_circle_post_count;
    TextView tv_focus;
    LinearLayout ll_set_top_msg;
    LinearLayout ll_top_msg_list;
    ImageView iv_click_arrow;
    RelativeLayout rl_top_title_transprant;
    private String id;

    /**
     * Backing list handed to the adapter; the positions passed to the row and child click
     * callbacks index into it.
     */
    List<PostListItem> mDatas;
    CircleListRecyclerViewAdapter mAdapter;
    View emptyView;
    CommentDialog commentDialog;
    String[] types = {"01", "01", "01", "01", "01"};
    CommentDialog.CommentClickListener commentClickListener = this;
    String sortType = "01";
    List<RewardPointItem> pointList;
    private RewardPointDialog rewardPointDialog;
    private BroadcastReceiver mItemViewListClickReceiver;

    /**
     * Each request passes one of these marks, and onSuccess/onError switch on it to route the
     * response, so the values must stay distinct.
     */
    public final int mark_circleDetail =  1001 ,
            mark_commentList = 1002,
            mark_praiseComment = 1006,
            mark_circleList = 1007,
            mark_attention_user = 1009,
            mark_paise = 1010,
            mark_pointList = 1011,
            mark_confirmReward = 1012,
            mark_attention_circle = 1013;
    /**
     * Scroll threshold in pixels, converted from dp in processLogic so it can be compared with
     * RecyclerView scroll deltas.
     */
    private int imageHeight;
    /**
     * These three flags hold the follow or like state read when a request was sent; the matching
     * response flips the item relative to that saved value rather than rereading it.
     */
    private String attentionCircleFlag;
    private String attentionFlagStr;
    private PostListItem selectedPostItem;
    private String likeFlagStr;
    /**
     * Pinned notices from the detail response; the arrow toggle and each notice row's click read
     * from this list.
     */
    List<CircleTopMsgItem> topMsgItems;
    /**
     * pageSize is sent with every list request; pageId starts at 1, where a response replaces the
     * list, and moves on only after a full page arrives.
     */
    private int pageSize = 10,
            pageId = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_circle_detail);
       // Must run after setContentView so the annotated views exist in the inflated layout when
       // they are bound.
       ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // With no extras, id stays null and is put into the request maps as is.
        if(getIntent().getExtras()!=null){
            id= getIntent().getExtras().getString("id");
        }
        tv_title.setText("圈子详情");
        // The header is inflated without a parent and added to the adapter later, so its children
        // are looked up on headView; only the title bar comes from the activity's own layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_circle_detail_info_top,null);
        ll_set_top_msg = (LinearLayout) headView.findViewById(R.id.ll_set_top_msg);
        ll_top_msg_list = (LinearLayout) headView.findViewById(R.id.ll_top_msg_list);
        iv_click_arrow = (ImageView) headView.findViewById(R.id.iv_click_arrow);
        tv_circle_name = (TextView) headView.findViewById(R.id.tv_circle_name);
        tv_circle_personal_count = (TextView) headView.findViewById(R.id.tv_circle_personal_count);
        tv_circle_post_count = (TextView) headView.findViewById(R.id.tv_circle_post_count);
        iv_avatar = (ImageView) headView.findViewById(R.id.iv_avatar);
        iv_top_bg_image = (ImageView) headView.findViewById(R.id.iv_top_bg_image);
        tv_focus = (TextView) headView.findViewById(R.id.tv_focus);
        rl_top_title_transprant = (RelativeLayout) findViewById(R.id.rl_top_title_transprant);
        imageHeight=DensityUtil.dip2px(this,2.1313635E09F);

        // Only the arrow and the follow button in the header are wired here; both go to this
        // activity's onClick.
        iv_click_arrow.setOnClickListener(this);
        tv_focus.setOnClickListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mDatas = new ArrayList<>();

        mAdapter = new CircleListRecyclerViewAdapter(this,R.layout.item_rcv_circle_list,mDatas);
        mAdapter.addHeaderView(headView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Each load-more request fetches the page named by the current pageId, which onSuccess
        // advances.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                httpCircleList();
            }
        });

        // dy is the change since the last scroll event, not the total offset. Any upward or zero
        // move (say dy = -5) clears the title bar and hides the title. A downward step up to
        // imageHeight colours the bar and shows the title, and a larger step only colours it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy <= 0) { // 设置标题的背景颜色
                    rl_top_title_transprant.setBackgroundColor(ResUtil.getResColor(CircleDetailActivity.this,R.color.transparent));
                    tv_title.setVisibility(View.INVISIBLE);
                } else if (dy > 0 && dy <= imageHeight) { // 滑动距离小于banner图的高度时，设置背景颜色并显示标题
                    float scale = (float) dy / imageHeight;
                    float alpha = (255 * scale);
                    rl_top_title_transprant.setBackgroundColor(ResUtil.getResColor(CircleDetailActivity.this,R.color.t2898f2));
                    tv_title.setVisibility(View.VISIBLE);
                } else { // 滑动到banner下面设置普通颜色
                    rl_top_title_transprant.setBackgroundColor(ResUtil.getResColor(CircleDetailActivity.this,R.color.t2898f2));
                }
            }
        });
        // The list and detail requests run side by side; since each response is routed by its
        // mark, they can arrive in either order.
        httpCircleList();
        httpCircleDetail();
        registerLocalBoradcast();
    }



    /**
     * Publishing needs the recording permission set. When it is missing, a request goes out with
     * code 20, which onRequestPermissionsResult answers; when it is held, the post editor dialog
     * opens at once for this circle id.
     */
    @OnClick({R.id.iv_publish_post ,R.id.iv_back})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.iv_publish_post: // 发布帖子
                if (!NetworkUtils.isNetWorkAvalible(this)) {
                    UIHelper.openDialogOneMsg(this, getResources().getString(R.string.app_error_network));
                }
                if(!PermissionUtil.checkPermissionRecord()) {
                    ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_RECORD, 20);
                }else{
                    new EditorPostDialog(this,id).show();
                }
                break;
            case R.id.iv_back: // 返回
                finishMine();
                break;
        }
    }

    /**
     * Runs on every pause, including when this screen opens post detail, so the screen that
     * launched it gets the selected post's latest counts.
     */
    @Override
    public void onPause() {
        super.onPause();
        sendUpdateHomeListBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The receiver is created in processLogic; the null check covers a destroy that comes
        // before registration.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
        }
        super.onDestroy();
    }


    /**
     * Handles header taps and the reward dialog's confirm button, which reaches here because
     * showPointListDailog sets this activity as the dialog's click listener.
     */
    @Override
    public void onClick(View view) {
        if(!NetworkUtils.isNetWorkAvalible(this)){
            UIHelper.openDialogOneMsg(this,getResources().getString(R.string.app_error_network));
        }
        switch (view.getId()){
            case R.id.ll_set_top_msg: ///设置置顶信息
                jumpToSetTopMsg();
                break;
            case R.id.iv_click_arrow: //  箭头
                // Toggles the notice block. With more than two rows shown it collapses to two,
                // otherwise it expands to at most ten. For example, with five notices, two rows
                // become five on one tap and go back to two on the next.
                if(ll_top_msg_list.getChildCount()>2){
                    generateToMsgList(topMsgItems,2);
                }else{
                    generateToMsgList(topMsgItems,10);
                }
                break;
            case R.id.tv_focus: //圈子关注
                if(isLogin(true)){
                    if(circleDetail!=null){
                        // The current flag is saved for the response handler, and the opposite
                        // value is sent: "01" sends "02", anything else sends "01".
                        attentionCircleFlag = circleDetail.getAttentionEnable();
                        if("01".equals(attentionCircleFlag)){
                            httpFocusCircle("02",id);
                        }else{
                            httpFocusCircle("01",id);
                        }
                    }
                }

                break;
            case R.id.tv_confirm: //打赏弹窗
                // The stored user id is compared with the post author's id so users cannot reward
                // their own post. The button's tag carries the chosen amount as text. A tag of
                // "15" shows the below-20 toast, "50" sends the reward, and "abc" is caught as a
                // NumberFormatException and shows the non-digit toast.
                String userid = SharedPreferencesMgr.getString("appUserid","");
                if(userid!=null&&userid.equals(selectedPostItem.getPostsUserId())){
                    CustomToast.showToast(this,"自己不能打赏自己!");
                }else{
                    if(isLogin(true)&&view.getTag()!=null&&selectedPostItem!=null){
                        try{
                            String result = view.getTag().toString();
                            if(Integer.parseInt(result)<20){
                                CustomToast.showToast(this,"不能小于20积分!");
                            }else{
                                httpRewardConfirm(result,selectedPostItem.getId(),selectedPostItem.getPostsUserId(),selectedPostItem.getUserNickName());
                            }
                        }catch(NumberFormatException nfe){
                            CustomToast.showToast(this,"不能输入非数字字符!");
                            nfe.printStackTrace();
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 20 matches the publish request. At least three results are needed, taken in the
        // order of PermissionUtil.PERMISSION_RECORD. If all are granted the editor opens;
        // otherwise the toast names the first denied one by index: 0 for camera, 1 for recording,
        // 2 for reading files.
        if (requestCode == 20 && grantResults.length > 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                new EditorPostDialog(this,id).show();
            } else{
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    CustomToast.showToast(this,
                            "调用摄像头已被禁止");
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    CustomToast.showToast(this,
                            "录制已被禁止");
                } else {
                    CustomToast.showToast(this,
                            "读取手机文件已被禁止");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for code 1001, the returned content URI is turned into a file path and
        // handed to the video editor together with this circle's id.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                String filePath = ImageUtil.parsePicturePath(this, uri);
                jumpToEditorVideo(filePath,id);
            }
        }

    }

    /**
     * The editor reads the file path and circle id from the "path" and "id" extras.
     */
    private void jumpToEditorVideo(String savePath,String circleId) {
        Intent editorVideoIntent = new Intent(this, EditorVideoActivity.class);
        editorVideoIntent.putExtra("path", savePath);
        editorVideoIntent.putExtra("id", circleId);
        startActivity(editorVideoIntent);
    }

    /**
     * View被点击
     * 父类方法
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row tap records the post first, because isPostDelete reads selectedPostItem; deleted
        // posts get only a toast. The -1 opens detail without the "type" extra.
        selectedPostItem = mDatas.get(position);
        if(!isPostDelete()){
            jumpToPostDetail(-1);
        }
    }
    /**
     * 父类方法
     * 点击操作
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Sets selectedPostItem before the switch because isPostDelete and every branch depend on
        // it. Reward, comment and like also need a live post and a signed-in user.
        selectedPostItem = mDatas.get(position);
        switch (view.getId()) {
            case R.id.iv_avatar: // 头像跳转详情
            case R.id.tv_user_name: // 姓名
                selectedPostItem = mDatas.get(position);
                jumpToSmallInfoCard();
                break;
            case R.id.tv_focus: // 关注
                if(isLogin(true)){
                    selectedPostItem = mDatas.get(position);
                    if(selectedPostItem!=null){
                        // The saved flag tells the mark_attention_user response which way to flip.
                        // The opposite value is sent for the post's author.
                        attentionFlagStr = selectedPostItem.getAttentionEnable();
                        if("01".equals(attentionFlagStr)){
                            httpFocusUser("02",selectedPostItem.getPostsUserId());
                        }else{
                            httpFocusUser("01",selectedPostItem.getPostsUserId());
                        }
                    }
                }
                break;
            case R.id.tv_content: //帖子详情
            case R.id.tv_all_text: //全文
                if(!isPostDelete()){
                    selectedPostItem = mDatas.get(position);
                    jumpToPostDetail(-1);
                }
                break;

            case R.id.ll_reward: // 打赏
                if(!isPostDelete()){
                    if(isLogin(true)){
                        selectedPostItem = mDatas.get(position);
                        // The reward options are requested on demand; the response opens the
                        // dialog itself.
                        if(pointList==null){
                            httpPointList();
                        }else{
                            showPointListDailog(pointList);
                        }
                    }
                }
                break;
            case R.id.ll_comment: // 评论

                if(!isPostDelete()){
                    if(isLogin(true)){
                        selectedPostItem = mDatas.get(position);
                        // A positive type adds the "type" extra of 1 when post detail opens,
                        // unlike the plain content tap.
                        jumpToPostDetail(1);
                    }
                }
                break;

            case R.id.ll_like: // 赞
                if(!isPostDelete()){
                    if(isLogin(true)){
                        selectedPostItem = mDatas.get(position);
                        if(selectedPostItem!=null){
                            // Saved so the mark_paise response knows whether to add or remove one
                            // from the count.
                            likeFlagStr = selectedPostItem.getPraiseEnable();
                            if("01".equals(likeFlagStr)){
                                httpPraisePost(selectedPostItem.getId(),"02");
                            }else{
                                httpPraisePost(selectedPostItem.getId(),"01");
                            }

                        }
                    }
                }

                break;
        }
    }


    /**
     * A delFlag of "02" counts as deleted. The toast is shown here, so callers only need to skip
     * their action. selectedPostItem must already be set.
     */
    private boolean isPostDelete(){
        boolean isPostDelete = false;
        if("02".equals(selectedPostItem.getDelFlag())){
            isPostDelete = true;
            CustomToast.showToast(this, ResUtil.getResString(this,R.string.post_has_delete));
        }

        return isPostDelete;
    }
    @Override
    public void commentClick( String commentId, String commentStr) {

    }
    /**
     * Closes any loading dialog first, then parses the shared response envelope; a null envelope
     * leaves isSuccess false, so every case below skips its work.
     */
    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if(response!=null){
            isSuccess = response.isState();
        }
        Map<String,String> jsonMap ;
        switch (mark){
            case mark_circleDetail: ///显示顶部信息和圈子信息
                if(isSuccess){
                    jsonMap= AnalyzeRespons.jsonMap(this,successStr);
                    // Notices and circle details arrive as separate JSON strings in the data map.
                    // A null notice list hides the notice block, and the list starts collapsed to
                    // two rows.
                    topMsgItems = JSON.parseArray(jsonMap.get("noticeMapList"), CircleTopMsgItem.class);
                    circleDetail = JSON.parseObject(jsonMap.get("viewResult"),CircleDetail.class);
                    if(topMsgItems == null){
                        ll_set_top_msg.setVisibility(View.GONE);
                    }else{
                        ll_set_top_msg.setVisibility(View.VISIBLE);
                    }
                    generateToMsgList(topMsgItems,2);
                    updateDetailInfo(circleDetail);
                }
                break;
            case mark_circleList: //圈子帖子列表
                if(!isSuccess) break;
                jsonMap = AnalyzeRespons.jsonMap(this,successStr);
                // rowCount is the server's total, used below to decide whether more pages remain.
                int allCount = Integer.parseInt(jsonMap.get("rowCount")); //总条数
                List<PostListItem> data = JSON.parseArray(jsonMap.get("postsMapList"),PostListItem.class);
                // Page 1 replaces what is shown, so a reload does not duplicate rows; later pages
                // append.
                if(pageId==1){
                    mAdapter.getDatas().clear();
                }
                if(data!=null&&data.size()>0){
                    mAdapter.getDatas().addAll(data);
                }else{
                    mAdapter.loadMoreEnd();
                }
                if(pageId==1){ //第一页刷新
                    mAdapter.notifyDataSetChanged();
                }else{ //后续页追加
                    mAdapter.loadMoreComplete();
                }
                //未加载完成！
                if(mAdapter.getDatas()!=null&&mAdapter.getDatas().size()<allCount  && data!=null && data.size()==10){
                    pageId++;
                }else{ //数据加载完成了！
                    mAdapter.loadMoreEnd();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.notifyDataSetChanged();

                // An empty result after merging also ends loading and tells the user there are no
                // posts yet.
                if(mAdapter.getDatas()==null || mAdapter.getDatas().size()<=0){
                    mAdapter.loadMoreEnd();
                    CustomToast.showToast(this, "暂无任何帖子!");
                }
                break;
            case mark_attention_user: //  关注
                // Flips the follow flag relative to the value saved at request time, then passes
                // the author id and new flag to PostListItem.updatePostStatus with the loaded
                // list, then redraws.
                if(isSuccess&&selectedPostItem!=null){
                    selectedPostItem.setAttentionEnable("01".equals(attentionFlagStr)?"02":"01");
                    PostListItem.updatePostStatus(mAdapter.getDatas(),selectedPostItem.getPostsUserId(),selectedPostItem.getAttentionEnable());
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case mark_paise: // 帖子点赞
                if(isSuccess){
                    // Flips the like flag and moves the count by one in step. For example, a count
                    // of "7" with saved flag "01" becomes "6" with flag "02".
                    selectedPostItem.setPraiseEnable("01".equals(likeFlagStr)?"02":"01");
                    int praiseCount = Integer.parseInt(selectedPostItem.getPraiseCount());
                    if("01".equals(likeFlagStr)){
                        selectedPostItem.setPraiseCount((praiseCount-1)+"");
                    }else{
                        selectedPostItem.setPraiseCount((praiseCount+1)+"");
                    }

                    mAdapter.notifyDataSetChanged();
                    CustomToast.showToast(this, response.getMsg());
                }
                break;
            case mark_pointList: // 打赏列表
                if(isSuccess){
                    jsonMap = AnalyzeRespons.jsonMap(this,successStr);
                    // The parsed options go straight into the dialog.
                    List<RewardPointItem> pointList = JSON.parseArray(jsonMap.get("list"),RewardPointItem.class);
                    showPointListDailog(pointList);
                }

                break;
            case mark_confirmReward: //确定打赏
                if(isSuccess){
                    // A successful reward closes the picker and shows the server's message.
                    rewardPointDialog.dismiss();
                    CustomToast.showToast(this, response.getMsg());
                }
                break;
            case mark_attention_circle: //圈子关注
                if(isSuccess){
                    // Flips the circle follow flag, and the new flag picks both the label and the
                    // direction of the count. For example, a member count of "120" that was "02"
                    // becomes "01" with "121" and the followed label.
                    circleDetail.setAttentionEnable("01".equals(attentionCircleFlag)?"02":"01");
                    int circleFocusCount = Integer.parseInt(circleDetail.getAttentionNum());
                    if("01".equals(circleDetail.getAttentionEnable())){
                        tv_focus.setBackgroundResource(R.drawable.shape_circle_list_has_focus);
                        tv_focus.setText("已关注");
                        circleDetail.setAttentionNum((circleFocusCount+1)+"");
                    }else{
                        tv_focus.setBackgroundResource(R.drawable.shape_circle_list_focus);
                        tv_focus.setText("+关注");
                        circleDetail.setAttentionNum((circleFocusCount-1)+"");
                    }
                    tv_circle_personal_count.setText("成员"+DoubleFormatUtil.formatDecimal1(circleDetail.getAttentionNum()+"")+"人");


                }
                break;
        }

    }
    @Override
    public void onError(int mark, String errorStr) {
        // Beyond page 1, a failed list request marks load-more as failed; pageId is unchanged, so
        // a retry asks for the same page again. The loading dialog is always closed.
        if(!NetworkUtils.isNetWorkAvalible(this)){
            UIHelper.openDialogOneMsg(this,getResources().getString(R.string.app_error_network));
        }
        if(mark == mark_circleList && pageId > 1){
            mAdapter.loadMoreFail();
        }
        dismissLoadDialog();
    }

    /**
     * Rebuilds the notice rows from the first size items, clamped to the list length. The arrow is
     * hidden when there are two notices or fewer, or when the list is null. Each row's tag stores
     * its index, and tapping a row opens SetTopMessageActivity with that notice's text.
     */
    public void generateToMsgList(List<CircleTopMsgItem> msgList,int size){
        if(msgList!=null){
            ll_top_msg_list.removeAllViews();
            if(msgList.size()<=2){
                iv_click_arrow.setVisibility(View.GONE);
            }
            if(msgList.size()<=size)  size = msgList.size();
            for(int i=0;i<size;i++){
                CircleTopMsgItem msgItem = msgList.get(i);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View view = View.inflate(this, R.layout.item_circle_top_news, null);
                view.setTag(i);
                TextView tv_top_msg = (TextView) view.findViewById(R.id.tv_top_msg);
                tv_top_msg.setText(msgItem.getNoticeContent());
                ll_top_msg_list.addView(view, llParams);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the index set when the row was built; it is looked up in
                        // topMsgItems, the list this method is called with.
                        int position = Integer.parseInt(view.getTag().toString());
                        if(view.getTag()!=null){
                            CircleTopMsgItem msg = topMsgItems.get(position);
                            Intent topMsgIntent = new Intent(CircleDetailActivity.this, SetTopMessageActivity.class);
                            topMsgIntent.putExtra("msg", msg.getNoticeContent());
                            startActivity(topMsgIntent);
                        }
                    }
                });

            }

        }else{
            iv_click_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * The avatar is loaded only for a non-empty URL and cropped by CircleTransform. Counts are
     * parsed as ints and shown through DoubleFormatUtil.formatDecimal1. A follow flag of "01"
     * shows the followed style and label.
     */
    public void updateDetailInfo(CircleDetail detail){
        if(detail!=null){
            if(!TextUtils.isEmpty(detail.getCircleImage())){
                Picasso.with(this).load(detail.getCircleImage()).transform(new CircleTransform(this)).into(iv_avatar);
            }
            tv_circle_name.setText(detail.getCircleName());
            int focusCount = Integer.parseInt(detail.getAttentionNum());
            int postCount = Integer.parseInt(detail.getPostsNum());
            tv_circle_personal_count.setText("成员"+ DoubleFormatUtil.formatDecimal1(focusCount+"")+"人");
            tv_circle_post_count.setText("帖子"+ DoubleFormatUtil.formatDecimal1(postCount+"")+"个");
            if("01".equals(detail.getAttentionEnable())){
                tv_focus.setBackgroundResource(R.drawable.shape_circle_list_has_focus);
                tv_focus.setText("已关注");
            }else{
                tv_focus.setBackgroundResource(R.drawable.shape_circle_list_focus);
                tv_focus.setText("+关注");
            }
        }
    }

    /**
     * Shows a loading dialog that onSuccess or onError closes. The request always carries auth
     * info because the caller has already checked login.
     */
    private void httpFocusUser(String attentionEnable, String userid) {
        showLoadDialog();
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("attentionEnable", attentionEnable);
        reqParams.put("attentionUserId", userid);
        HttpClient
                .getInstance()
                .reqHttpJsonEncrypt(this,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_circle_attention_user,
                        mark_attention_user,
                        reqParams,
                        HttpClient.Incoming.AUTHINFO, this);
    }
    /**
     * Follows the same pattern as httpFocusUser, but targets the circle by id; the result arrives
     * as mark_attention_circle.
     */
    private void httpFocusCircle(String attentionEnable,String id){
        showLoadDialog();
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("attentionEnable", attentionEnable);
        reqParams.put("id", id);
        HttpClient
                .getInstance()
                .reqHttpJsonEncrypt(this,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_circle_focus_circle,
                        mark_attention_circle,
                        reqParams,
                        HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Sends no loading dialog, so liking does not block the list.
     */
    private void httpPraisePost(String postsId,String praiseEnable){
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("postsId", postsId);
        reqParams.put("praiseEnable", praiseEnable);
        HttpClient
                .getInstance()
                .reqHttpJsonEncrypt(this,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_circle_praise_post,
                        mark_paise,
                        reqParams,
                        HttpClient.Incoming.AUTHINFO, this);
    }
    /**
     * The amount comes straight from the dialog's tag as text; the minimum has already been
     * checked in onClick.
     */
    private void httpRewardConfirm(String integralNum,String postsId,String toUserId,String toUserName) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("integralNum", integralNum);
        reqParams.put("postsId", postsId);
        reqParams.put("toUserId", toUserId);
        reqParams.put("toUserName", toUserName);
        HttpClient
                .getInstance()
                .reqHttpJsonEncrypt(this,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_circle_reward_confrim,
                        mark_confirmReward,
                        reqParams,
                        HttpClient.Incoming.AUTHINFO, this);

    }

    /**
     * 圈子详情
     */
    public void httpCircleDetail(){
        // Auth info is attached only when the stored "login" flag is set, so signed-out users can
        // still view the circle.
        Map<String, Object> detailMap = new HashMap<>();
        detailMap.put("id", id);
        HttpClient.Incoming incoming;
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            incoming = HttpClient.Incoming.AUTHINFO;
        } else {
            incoming = HttpClient.Incoming.NORMAL;
        }
        HttpClient
                .getInstance()
                .reqHttpJsonEncrypt(this,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_circle_circle_detail,
                        mark_circleDetail,
                        detailMap,
                        incoming, this);
    }

    /**
     * 圈子动态(帖子列表)
     */
    private void httpCircleList(){
        // Sends the current pageId and pageSize; the response handler decides whether pageId moves
        // on.
        String url_circle_post_list = ApiUrl.url_circle_post_list;
        Map<String,Object> reqParams = new HashMap<>();
        reqParams.put("id", id);
        reqParams.put("pageSize",pageSize);
        reqParams.put("pageId", pageId);
        reqParams.put("type", "00");
        HttpClient.Incoming incoming;
        if(SharedPreferencesMgr.getBoolean("login",false)){
            incoming = HttpClient.Incoming.AUTHINFO;
        }else{
            incoming = HttpClient.Incoming.NORMAL;
        }
        HttpClient.getInstance()
                .reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,url_circle_post_list,mark_circleList,reqParams,incoming,this);
    }

    /**
     * 帖子评论列表
     */
    public void httpCommentList(){
        Map<String, Object> commentListMap = new HashMap<>();
        commentListMap.put("pageId", pageId);
        commentListMap.put("informationId", id);
        commentListMap.put("sortType", sortType);
        HttpClient.Incoming incoming;
        if(SharedPreferencesMgr.getBoolean("login",false)){
            incoming = HttpClient.Incoming.AUTHINFO;
        }else{
            incoming = HttpClient.Incoming.NORMAL;
        }
        HttpClient
                .getInstance()
                .reqHttpJsonEncrypt(this,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_circle_post_comment_list,
                        mark_commentList,
                        commentListMap,
                        incoming, this);
    }

    /**
     * Sends an empty parameter map; the caller is already known to be signed in.
     */
    private void httpPointList() {
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient
                .getInstance()
                .reqHttpJsonEncrypt(this,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_circle_reward_point_list,
                        mark_pointList,
                        reqParams,
                        HttpClient.Incoming.AUTHINFO, this);
    }
    /**
     * Opens the pinned-notice screen with no extras.
     */
    private void jumpToSetTopMsg(){
        Intent setTopMsgIntent = new Intent(this, SetTopMessageActivity.class);
        startActivity(setTopMsgIntent);
    }

    /**
     * Only a positive type adds "type" = 1; the post id is sent as a string.
     */
    private void jumpToPostDetail(int type){
        Intent postDetailIntent = new Intent(this, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + selectedPostItem.getId());
        if(type>0){
            bundle.putInt("type", 1);
        }
        postDetailIntent.putExtras(bundle);
        startActivity(postDetailIntent);
    }
    /**
     * Opens a new instance of this activity for the selected post's circle id.
     */
    private void jumpToCircleDetail(int type){
        Intent circleDetailIntent = new Intent(this, CircleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + selectedPostItem.getCircleId());
        if(type>0){
            bundle.putInt("type", 1);
        }
        circleDetailIntent.putExtras(bundle);
        startActivity(circleDetailIntent);
    }
    /**
     * Opens the user card for the selected post's author.
     */
    private void jumpToSmallInfoCard(){
        Intent postDetailIntent = new Intent(this, UserSmallInfoCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + selectedPostItem.getPostsUserId());
        postDetailIntent.putExtras(bundle);
        startActivity(postDetailIntent);
    }
    private void jumpToLogin() {
    }

    /**
     * A null list is ignored. A new dialog is built only when none is showing, so repeated taps
     * cannot stack dialogs. This activity is the click listener, so the confirm button reaches
     * onClick.
     */
    private void showPointListDailog(List<RewardPointItem> datas){
        if (datas==null){
            return;
        }

        if(rewardPointDialog == null || !rewardPointDialog.isShowing()){
            rewardPointDialog = new RewardPointDialog(this , datas);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }
    private void registerLocalBoradcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH");
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT");
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_SMALL_USER_INFO_DETAIL");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    LogUtil.d("cpt_onReceive"+intent.getAction());
                    PostDatailInfo item = null;
                    // Copies comment count, like count, like flag and follow flag from the detail
                    // screen's data into selectedPostItem. It then passes the author's follow flag
                    // to PostListItem.updatePostStatus for the loaded list.
                    if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT")) {
                        if(intent.getExtras()!=null){
                            item = (PostDatailInfo) intent.getExtras().getSerializable("data");
                        }
                        if(selectedPostItem!=null&&item!=null){

                            selectedPostItem.setCommentCount(item.getCommentCount());
                            selectedPostItem.setPraiseCount(item.getPraiseCount());
                            selectedPostItem.setPraiseEnable(item.getPraiseEnable());
                            selectedPostItem.setAttentionEnable(item.getAttentionEnable());
                            PostListItem.updatePostStatus(mAdapter.getDatas(),item.getPostsUserId(),item.getAttentionEnable());
                            if(mAdapter!=null)  mAdapter.notifyDataSetChanged();
                        }
                    }else if(intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_SMALL_USER_INFO_DETAIL")){
                        SmallCardUserInfo smallCardUserInfo = null;
                        if(intent.getExtras()!=null){
                            smallCardUserInfo = (SmallCardUserInfo) intent.getExtras().getSerializable("data_detail");
                        }
                        // Applies the card's follow flag only when the card's user is the selected
                        // post's author.
                        if(selectedPostItem!=null&&smallCardUserInfo!=null&&selectedPostItem.getPostsUserId().equals(smallCardUserInfo.getId())){
                            selectedPostItem.setAttentionEnable(smallCardUserInfo.getAttentionEnable());
                            PostListItem.updatePostStatus(mAdapter.getDatas(),smallCardUserInfo.getId(),smallCardUserInfo.getAttentionEnable());
                            if(mAdapter!=null)  mAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };

        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);

    }

    /**
     * Sends the selected post under an action this screen's own receiver does not register, so it
     * never handles its own update; nothing is sent when no post was touched.
     */
    private void sendUpdateHomeListBroadcast() {
        // 发本广播
        if (selectedPostItem != null) {
            Intent broadIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", selectedPostItem);
            broadIntent.putExtras(bundle);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_CIRCLE_DETAIL");
            broadcastManager.sendBroadcast(broadIntent);
        }

    }
}

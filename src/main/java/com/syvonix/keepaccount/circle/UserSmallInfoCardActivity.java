/*
 * Shows one user's profile card, a header with avatar, nickname, introduction, follow, fan and
 * point counts, a follow button and a gift button, above a paged list of that user's posts that
 * can be followed, liked, rewarded and commented on. processLogic reads an "id" or a "name" extra;
 * a name is first resolved to an id, and only then are the profile and the post list loaded. Every
 * request passes this activity as its HttpCallBack along with an integer mark, and onSuccess
 * switches on that mark. Click handlers store the touched post in selectedPostItem and the current
 * state in attentionFlagStr or likeFlagStr before sending a request, so the response handler knows
 * which object to flip and in which direction. A local broadcast receiver pulls changes back from
 * the post detail screen, and onPause broadcasts the current post and user info out again.
 */
package com.syvonix.keepaccount.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.syvonix.model.CircleTopMsgItem;
import com.syvonix.model.GiftListItem;
import com.syvonix.model.HomeCommentDetail;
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
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;
import com.syvonix.view.CommentDialog;
import com.syvonix.view.GivePresentDialog;
import com.syvonix.view.RewardPointDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSmallInfoCardActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener, CommentDialog.CommentClickListener, HttpCallBack {
    CircleListRecyclerViewAdapter mAdapter;
    @BindView(R.id.rcv_circle_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    List<PostListItem> mDatas;
    /**
     * Read once when the activity is built. Comparing it with id tells whether the card belongs to
     * the viewer: that hides follow and gift and sends list type "01" instead of "02".
     */
    String currentUserId = SharedPreferencesMgr.getString("appUserid", "");

    CommentDialog commentDialog;

    /**
     * Each of these five codes becomes the commentType of one HomeCommentDetail in processLogic.
     */
    String[] types = new String[]{"01", "01", "01", "01", "01"};

    private String id;
    private String username;
    ImageView iv_avatar;
    LinearLayout ll_give_gift;
    CommentDialog.CommentClickListener commentClickListener = this;
    private RewardPointDialog rewardPointDialog;
    TextView tv_focus;
    TextView tv_username;
    TextView tv_user_title;
    TextView tv_focus_count;
    TextView tv_fans_count;
    TextView tv_point_count;
    TextView tv_post_count;
    private GivePresentDialog givePresentDialog;
    RelativeLayout rl_top_title_transprant;

    /**
     * Praise state of the selected post, taken when the like button is pressed. The mark_paise
     * handler reads it to decide whether to flip to "02" or "01" and whether to subtract or add
     * one to the count.
     */
    private String likeFlagStr;

    /**
     * The post the user last touched. Click handlers, response handlers, the broadcast receiver
     * and the onPause broadcast all read this one reference, so any request about a post must set
     * it first.
     */
    private PostListItem selectedPostItem;
    private GiftListItem selectedGiftitem;
    /**
     * Follow state taken before a follow request. Both the post-author follow and the header
     * follow share it, and each response handler inverts it to get the new state.
     */
    private String attentionFlagStr;

    View headView;
    /**
     * Scroll distance in pixels that decides how the title bar reacts, set from a dp value in
     * processLogic.
     */
    private int imageHeight;

    List<CircleTopMsgItem> topMsgItems;

    SmallCardUserInfo smallCardUserInfo;

    private BroadcastReceiver mItemViewListClickReceiver;

    List<RewardPointItem> pointList;
    /**
     * Gift list from the latest gift-list response. The gift dialog's confirm tag is an index into
     * it.
     */
    List<GiftListItem> giftLists;

    /**
     * Request identifiers. Each is passed to HttpClient and handed back to onSuccess or onError to
     * pick a branch, so every value must be distinct.
     */
    public final int mark_userDetail = 1001;
    public final int mark_commentList = 1002;
    public final int mark_praiseComment = 1006;
    public final int mark_circleList = 1007;
    public final int mark_attention = 1009;
    public final int mark_paise = 1010;
    public final int mark_pointList = 1011;
    public final int mark_confirmReward = 1012;
    public final int mark_giftList = 1013;
    public final int mark_give_gift = 1014;
    public final int mark_normal_attention = 1015;
    public final int mark_get_id_by_nickname = 1016;

    @Override
    protected void loadViewLayout() {
        // Binding has to come after setContentView, because ButterKnife looks up the @BindView ids
        // in the layout that was just inflated.
        setContentView(R.layout.activity_small_info_card);

        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The "id" extra is a user id and "name" a nickname. If there are no extras, both stay
        // null.
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
            username = getIntent().getExtras().getString("name");
        }

        tv_title.setText("用户微名片");
        tv_title.setVisibility(View.INVISIBLE);
        // DensityUtil converts the dp value to pixels for this screen's density.
        imageHeight = DensityUtil.dip2px(this, 2.1313635E09F);

        // The header is inflated without a parent and later added to the adapter, so its children
        // are found through headView rather than the activity. The title bar below is part of the
        // activity layout and uses the activity's findViewById.
        headView = LayoutInflater.from(this).inflate(R.layout.head_circle_small_info_card_top, null);
        ll_give_gift = (LinearLayout) headView.findViewById(R.id.ll_give_gift);
        tv_focus = (TextView) headView.findViewById(R.id.tv_focus);
        tv_username = (TextView) headView.findViewById(R.id.tv_username);
        tv_user_title = (TextView) headView.findViewById(R.id.tv_user_title);
        tv_focus_count = (TextView) headView.findViewById(R.id.tv_focus_count);
        tv_fans_count = (TextView) headView.findViewById(R.id.tv_fans_count);
        tv_point_count = (TextView) headView.findViewById(R.id.tv_point_count);
        iv_avatar = (ImageView) headView.findViewById(R.id.iv_avatar);
        tv_post_count = (TextView) headView.findViewById(R.id.tv_post_count);
        rl_top_title_transprant = (RelativeLayout) findViewById(R.id.rl_top_title_transprant);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        List<HomeCommentDetail> datas = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            HomeCommentDetail info = new HomeCommentDetail();
            info.setCommentType(types[i]);
            datas.add(info);
        }

        mDatas = new ArrayList<>();
        mAdapter = new CircleListRecyclerViewAdapter(this, R.layout.item_rcv_circle_list, mDatas);
        // The profile header scrolls together with the post rows as the adapter's header view.
        mAdapter.addHeaderView(headView);
        mAdapter.setFocusAll(true);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Load-more sends the list request with the current pageId, which the mark_circleList
        // handler advances.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                httpCircleList();
            }
        });
        ll_give_gift.setOnClickListener(this);
        tv_focus.setOnClickListener(this);

        // dy is the change for one scroll event, not the total offset. Zero or upward steps clear
        // the bar and hide the title. A downward step up to imageHeight colours the bar and shows
        // the title. A larger step only colours the bar and leaves the title as it was.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0) {
                    rl_top_title_transprant.setBackgroundColor(ResUtil.getResColor(UserSmallInfoCardActivity.this, R.color.transparent));
                    tv_title.setVisibility(View.INVISIBLE);
                } else if (dy > 0 && dy <= imageHeight) {
                    float scale = (float) dy / imageHeight;
                    float alpha = (255 * scale);
                    rl_top_title_transprant.setBackgroundColor(ResUtil.getResColor(UserSmallInfoCardActivity.this, R.color.t2898f2));
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    rl_top_title_transprant.setBackgroundColor(ResUtil.getResColor(UserSmallInfoCardActivity.this, R.color.t2898f2));
                }
            }
        });

        // With a nickname, both loads depend on an id that isn't known yet, so they start from the
        // mark_get_id_by_nickname handler. Otherwise they are sent right away with the id extra.
        if (!TextUtils.isEmpty(username)) {
            httpGetIdByNickname();
        } else {
            httpCircleList();
            httpUserDetail();
        }
        // The receiver registered here is removed again in onDestroy.
        registerLocalBoradcast();
    }

    @OnClick(R.id.iv_back)
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();

                break;
            default:
                break;
        }
    }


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
        // The null check guards the case where processLogic never reached registration.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetWorkAvalible(this)) {
            UIHelper.openDialogOneMsg(this, getResources().getString(R.string.app_error_network));
        }
        if (isLogin(true)) {
            switch (view.getId()) {
                // Reward dialog confirm: the view tag holds the entered point amount. Rewarding
                // your own post is refused, and amounts are parsed before sending. For example, a
                // tag of "15" shows the minimum-20 toast and sends nothing, and "abc" lands in the
                // NumberFormatException toast.
                case R.id.tv_confirm:
                    String userid = SharedPreferencesMgr.getString("appUserid", "");
                    if (userid != null && userid.equals(selectedPostItem.getPostsUserId())) {
                        CustomToast.showToast(this, "自己不能打赏自己!");
                    } else {
                        if (isLogin(true) && view.getTag() != null && selectedPostItem != null) {
                            try {
                                String result = view.getTag().toString();
                                if (Integer.parseInt(result) < 20) {
                                    CustomToast.showToast(this, "不能小于20积分!");
                                    return;
                                }
                                httpRewardConfirm(result, selectedPostItem.getId(), selectedPostItem.getPostsUserId(), selectedPostItem.getUserNickName());
                            } catch (NumberFormatException nfe) {
                                CustomToast.showToast(this, "不能输入非数字字符!");
                                nfe.printStackTrace();
                            }
                        }
                    }
                    break;
                // Gift dialog confirm: the tag is an index into giftLists, so a tag of "2" sends
                // giftLists.get(2) to the profile's user, always with a quantity of "1".
                case R.id.tv_confirm_gift:
                    if (view.getTag() != null) {
                        int position = Integer.parseInt(view.getTag().toString());
                        selectedGiftitem = giftLists.get(position);
                        if (selectedGiftitem != null && smallCardUserInfo != null)
                            httpGiveGift(selectedGiftitem.getId(), "1", smallCardUserInfo.getId(), smallCardUserInfo.getNickName());
                    }
                    break;
                // Header follow toggle: current "01" sends "02", and anything else sends "01". It
                // uses httpFocusNormalUser so the response updates the header instead of a post
                // row.
                case R.id.tv_focus:
                    if (isLogin(true)) {
                        if (smallCardUserInfo != null) {
                            attentionFlagStr = smallCardUserInfo.getAttentionEnable();
                            if ("01".equals(attentionFlagStr)) {
                                httpFocusNormalUser("02", smallCardUserInfo.getId());
                            } else {
                                httpFocusNormalUser("01", smallCardUserInfo.getId());
                            }
                        }
                    }
                    break;
                case R.id.ll_set_top_msg:
                    jumpToSetTopMsg();
                    break;
                // The gift list is fetched again on every tap, and the dialog opens only from the
                // response handler.
                case R.id.ll_give_gift:
                    httpGiftList();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void commentClick(String commentId, String commentStr) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPostItem = mDatas.get(position);

        if (!isPostDelete()) {
            jumpToPostDetail(-1);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPostItem = mDatas.get(position);

        switch (view.getId()) {
            // The follow button in a post row follows or unfollows that post's author with
            // mark_attention, using the same "01"/"02" toggle as the header.
            case R.id.tv_focus:
                if (isLogin(true)) {
                    selectedPostItem = mDatas.get(position);
                    if (selectedPostItem != null) {
                        attentionFlagStr = selectedPostItem.getAttentionEnable();
                        if ("01".equals(attentionFlagStr)) {
                            httpFocusUser("02", selectedPostItem.getPostsUserId());
                        } else {
                            httpFocusUser("01", selectedPostItem.getPostsUserId());
                        }
                    }
                }
                break;
            case R.id.tv_content:
            case R.id.tv_all_text:
                if (!isPostDelete()) jumpToPostDetail(-1);
                break;
            case R.id.ll_circle_info:
                selectedPostItem = mDatas.get(position);

                jumpToCircleDetail(-1);
                break;
            // Reward needs a live post and a login. The points list is requested from the server
            // when pointList is null, otherwise the dialog opens from it.
            case R.id.ll_reward:
                if (!isPostDelete()) {
                    if (isLogin(true)) {
                        selectedPostItem = mDatas.get(position);
                        if (pointList == null) {
                            httpPointList();
                        } else {
                            showPointListDailog(pointList);
                        }
                    }
                }
                break;
            // Comment opens the post detail with type 1 instead of the -1 used for a plain open.
            case R.id.ll_comment:
                if (!isPostDelete()) {
                    if (isLogin(true)) {
                        selectedPostItem = mDatas.get(position);
                        jumpToPostDetail(1);
                    }
                }
                break;
            // Like toggles the praise state: "01" sends "02", and anything else sends "01". The
            // response handler adjusts the count.
            case R.id.ll_like:
                if (!isPostDelete()) {
                    if (isLogin(true)) {
                        selectedPostItem = mDatas.get(position);
                        if (selectedPostItem != null) {
                            likeFlagStr = selectedPostItem.getPraiseEnable();
                            if ("01".equals(likeFlagStr)) {
                                httpPraisePost(selectedPostItem.getId(), "02");
                            } else {
                                httpPraisePost(selectedPostItem.getId(), "01");
                            }
                            break;
                        }
                    }
                }
            default:
                break;
        }
    }

    /**
     * A delFlag of "02" makes this show the post_has_delete message and return true, so callers
     * skip their action. Any other value, including null, returns false.
     */
    private boolean isPostDelete() {
        if ("02".equals(selectedPostItem.getDelFlag())) {
            CustomToast.showToast(this, ResUtil.getResString(this, R.string.post_has_delete));
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if (response != null)
            isSuccess = response.isState();
        Map<String, String> jsonMap;
        int allCount;
        List<PostListItem> castDatas;
        switch (mark) {
            // The list branch doesn't check isSuccess and relies on jsonMap holding "rowCount"
            // (the total) and "postsMapList" (this page). Page 1 replaces the rows and later pages
            // append to them. pageId grows only while fewer rows than rowCount are loaded. With
            // rowCount 23 and pageSize 10: after page 1 there are 10 rows, so pageId becomes 2;
            // after page 2 there are 20, so it becomes 3; after page 3 there are 23, which ends
            // load-more.
            case mark_circleList:
                jsonMap = AnalyzeRespons.jsonMap(this, successStr);
                if (jsonMap != null) {
                    allCount = Integer.parseInt(jsonMap.get("rowCount"));

                    castDatas = JSON.parseArray(jsonMap.get("postsMapList"), PostListItem.class);
                    tv_post_count.setText("TA的发帖(" + allCount + ")");
                    if (pageId == 1)
                        mAdapter.getDatas().clear();

                    if (castDatas != null && castDatas.size() > 0) {
                        mAdapter.getDatas().addAll(castDatas);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    if (pageId == 1) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    if (mAdapter.getDatas() != null && mAdapter.getDatas().size() < allCount) {
                        pageId += 1;
                    } else if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
                        mAdapter.loadMoreEnd();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.loadMoreEnd();
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getDatas() != null && mAdapter.getDatas().size() <= 0) {
                        CustomToast.showToast(this, "暂无任何帖子!");
                    }
                }

                break;
            // The data payload becomes smallCardUserInfo, which the header follow, the gift and
            // the broadcasts all use afterwards.
            case mark_userDetail:
                if (isSuccess) {
                    jsonMap = AnalyzeRespons.jsonMap(this, successStr);
                    smallCardUserInfo = JSON.parseObject(response.getData(), SmallCardUserInfo.class);
                    updateDetailInfo(smallCardUserInfo);
                }
                break;
            // Flips the follow state of the selected post only, based on the value captured at
            // click time.
            case mark_attention:
                if (isSuccess) {
                    selectedPostItem.setAttentionEnable("01".equals(attentionFlagStr) ? "02" : "01");
                    mAdapter.notifyDataSetChanged();
                    CustomToast.showToast(this, response.getMsg());

                }
                break;
            // Flips praise and moves the count by one. With likeFlagStr "01" and a count of "5",
            // the state becomes "02" and the count "4". The count string must parse as an integer.
            case mark_paise:
                if (isSuccess) {
                    selectedPostItem.setPraiseEnable("01".equals(likeFlagStr) ? "02" : "01");
                    int praiseCout = Integer.parseInt(selectedPostItem.getPraiseCount());
                    if ("01".equals(likeFlagStr)) {
                        selectedPostItem.setPraiseCount("" + (praiseCout - 1));
                    } else {
                        selectedPostItem.setPraiseCount("" + (praiseCout + 1));
                    }

                    mAdapter.notifyDataSetChanged();
                    CustomToast.showToast(this, response.getMsg());

                }
                break;
            case mark_pointList:
                if (isSuccess) {
                    jsonMap = AnalyzeRespons.jsonMap(this, successStr);
                    List<RewardPointItem> list = JSON.parseArray(jsonMap.get("list"), RewardPointItem.class);
                    showPointListDailog(list);
                }
                break;
            // The reward dialog closes only after the server confirms, so a failed reward leaves
            // it open.
            case mark_confirmReward:
                if (isSuccess) {
                    rewardPointDialog.dismiss();
                    CustomToast.showToast(this, response.getMsg());
                }
                break;
            // The list is kept so the gift dialog's index tags can be resolved in onClick. An
            // empty list shows a toast instead of a dialog.
            case mark_giftList:
                if (isSuccess) {
                    jsonMap = AnalyzeRespons.jsonMap(this, successStr);
                    giftLists = JSON.parseArray(jsonMap.get("list"), GiftListItem.class);
                    if (giftLists != null && giftLists.size() > 0) {
                        showGiftListDailog(giftLists);
                    } else {
                        CustomToast.showToast(this, "没有可赠送的礼物!");
                    }
                }
                break;
            case mark_give_gift:
                if (isSuccess) {
                    givePresentDialog.dismiss();
                    CustomToast.showToast(this, "赠礼成功!");
                }
                break;
            // Inverts the header follow state, reads it back, and adjusts the fan count by the new
            // state. For example, going from "02" with fans "9" gives "01" and "10". judgeIsFocus
            // then redraws the button.
            case mark_normal_attention:
                if (isSuccess) {
                    smallCardUserInfo.setAttentionEnable("01".equals(attentionFlagStr) ? "02" : "01");

                    attentionFlagStr = smallCardUserInfo.getAttentionEnable();
                    int userFanCount = Integer.parseInt(smallCardUserInfo.getFansCount());
                    if ("01".equals(attentionFlagStr)) {
                        smallCardUserInfo.setFansCount("" + (userFanCount + 1));
                    } else {
                        smallCardUserInfo.setFansCount("" + (userFanCount - 1));
                    }
                    tv_fans_count.setText(DoubleFormatUtil.formatDecimal1(smallCardUserInfo.getFansCount()));
                    judgeIsFocus();

                }

                break;
            // A resolved userId starts both the profile and the list loads. A failed lookup hides
            // the follow button, the name and the gift button. An empty userId loads nothing.
            case mark_get_id_by_nickname:
                if (isSuccess) {
                    jsonMap = AnalyzeRespons.jsonMap(this, successStr);
                    id = jsonMap.get("userId");
                    if (!TextUtils.isEmpty(id)) {
                        httpUserDetail();
                        httpCircleList();
                    }
                } else {
                    tv_focus.setVisibility(View.INVISIBLE);
                    tv_username.setVisibility(View.INVISIBLE);
                    ll_give_gift.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        // Load-more is marked as failed only for pages after the first. A first-page failure just
        // dismisses the loading dialog.
        if (mark == mark_circleList && pageId > 1) {
            mAdapter.loadMoreFail();
        }
        if (!NetworkUtils.isNetWorkAvalible(this)) {
            UIHelper.openDialogOneMsg(this, getResources().getString(R.string.app_error_network));
        }
    }

    public void updateDetailInfo(SmallCardUserInfo detail) {
        // A null detail leaves the header unchanged. The avatar is loaded with a circular crop
        // only when its URL is non-empty.
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.getUserHeadPortrait())) {
                Picasso.with(this).load(detail.getUserHeadPortrait()).transform(new CircleTransform(this)).into(iv_avatar);
            }
            attentionFlagStr = detail.getAttentionEnable();
            judgeIsFocus();
            tv_username.setText(detail.getNickName());
            // Non-VIP users lose every compound drawable on the name view.
            if (!detail.judgeIsVIP())
                tv_username.setCompoundDrawables(null, null, null, null);

            // Your own card can't follow or send gifts, so both controls are hidden.
            if (currentUserId != null && id != null && currentUserId.equals(id)) {
                tv_focus.setVisibility(View.INVISIBLE);
                ll_give_gift.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(detail.getUserIntroduction())) {
                tv_user_title.setVisibility(View.GONE);
            } else {
                tv_user_title.setText(detail.getUserIntroduction());
            }

            // A delFlag of "02" on the profile hides the gift button as well.
            if ("02".equals(detail.getDelFlag())) {
                ll_give_gift.setVisibility(View.INVISIBLE);
            }
            tv_fans_count.setText(DoubleFormatUtil.formatDecimal1(detail.getFansCount()));
            tv_focus_count.setText(DoubleFormatUtil.formatDecimal1(detail.getAttentionCount()));
            // Points are shown as sent, without the decimal formatting used for the counts above.
            tv_point_count.setText(detail.getUserIntegral());
        }
    }


    /**
     * Same endpoint and parameters as httpFocusNormalUser. Only the mark differs, and it makes the
     * response flip the selected post instead of the header.
     */
    private void httpFocusUser(String attentionEnable, String userid) {
        showLoadDialog();
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("attentionEnable", attentionEnable);
        reqParams.put("attentionUserId", userid);

        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_attention_user, mark_attention, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpFocusNormalUser(String attentionEnable, String userid) {
        showLoadDialog();

        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("attentionEnable", attentionEnable);
        reqParams.put("attentionUserId", userid);

        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_attention_user, mark_normal_attention, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * No loading dialog is shown here, and onSuccess still dismisses one.
     */
    private void httpPraisePost(String postsId, String praiseEnable) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("postsId", postsId);
        reqParams.put("praiseEnable", praiseEnable);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_praise_post, mark_paise, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpRewardConfirm(String integralNum, String postsId, String toUserId, String toUserName) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("integralNum", integralNum);
        reqParams.put("postsId", postsId);
        reqParams.put("toUserId", toUserId);
        reqParams.put("toUserName", toUserName);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_reward_confrim, mark_confirmReward, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    public void httpUserDetail() {
        // Sends auth info only when the "login" preference is true, so logged-out users can still
        // view the card.
        showLoadDialog();
        Map<String, Object> detailMap = new HashMap<>();
        detailMap.put("userId", id);
        HttpClient.Incoming incoming = SharedPreferencesMgr.getBoolean("login", false) ? HttpClient.Incoming.AUTHINFO : HttpClient.Incoming.NORMAL;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_user_post_card, mark_userDetail, detailMap, incoming, this);
    }

    private int pageSize = 10;
    /**
     * One-based page counter. It is sent by httpCircleList and advanced only in the
     * mark_circleList handler.
     */
    private int pageId = 1;

    private void httpCircleList() {
        String url = ApiUrl.url_circle_post_list;
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        // Type "01" asks for the viewer's own posts and "02" for another user's.
        if (currentUserId != null && id != null && currentUserId.equals(id)) {
            reqParams.put("type", "01");
        } else {
            reqParams.put("type", "02");
        }

        reqParams.put("userId", id);

        HttpClient.Incoming incoming = SharedPreferencesMgr.getBoolean("login", false) ? HttpClient.Incoming.AUTHINFO : HttpClient.Incoming.NORMAL;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_post_list, mark_circleList, reqParams, incoming, this);
    }

    /**
     * The points list needs no parameters, only auth info.
     */
    private void httpPointList() {
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_reward_point_list, mark_pointList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpGiftList() {
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_gift_list, mark_giftList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * The id parameter here is the gift id, and it hides the field id inside this method.
     */
    private void httpGiveGift(String id, String num, String toUserId, String toUserName) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("id", id);
        reqParams.put("num", num);
        reqParams.put("userId", toUserId);
        reqParams.put("userNickName", toUserName);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_give_gift, mark_give_gift, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Nickname lookup is sent without auth info, so it works before login.
     */
    private void httpGetIdByNickname() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("nickName", username);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_get_id_by_nickname, mark_get_id_by_nickname, reqParams, HttpClient.Incoming.NORMAL, this);
    }

    private void jumpToSetTopMsg() {
        Intent setTopMsgIntent = new Intent(this, SetTopMessageActivity.class);
        startActivity(setTopMsgIntent);
    }

    /**
     * A positive type adds a "type" extra of 1. The plain-open callers pass -1 and leave it out.
     */
    private void jumpToPostDetail(int type) {
        Intent postDetailIntent = new Intent(this, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + selectedPostItem.getId());
        if (type > 0) {
            bundle.putInt("type", 1);
        }
        postDetailIntent.putExtras(bundle);
        startActivity(postDetailIntent);
    }

    /**
     * Opens the circle of the selected post with its circleId. The extra follows the same type
     * rule as jumpToPostDetail.
     */
    private void jumpToCircleDetail(int type) {
        Intent circleDetailIntent = new Intent(this, CircleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + selectedPostItem.getCircleId());
        if (type > 0) {
            bundle.putInt("type", 1);
        }
        circleDetailIntent.putExtras(bundle);
        startActivity(circleDetailIntent);
    }

    /**
     * Opens another card for the author of the selected post by passing that author's id.
     */
    private void jumpToSmallInfoCard() {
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
     * don't stack dialogs. Its confirm clicks arrive in onClick as tv_confirm.
     */
    private void showPointListDailog(List<RewardPointItem> datas) {
        if (datas == null) {
            return;
        }
        if (rewardPointDialog == null || !rewardPointDialog.isShowing()) {
            rewardPointDialog = new RewardPointDialog(this, datas);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }

    /**
     * Same guard as the points dialog. Gift confirm clicks arrive in onClick as tv_confirm_gift.
     */
    private void showGiftListDailog(List<GiftListItem> datas) {
        if (datas == null) {
            return;
        }
        if (givePresentDialog == null || !givePresentDialog.isShowing()) {
            givePresentDialog = new GivePresentDialog(this, datas);
            givePresentDialog.setOnClickListener(this);
            givePresentDialog.show();
        }
    }

    /**
     * "01" means the viewer already follows the user. Any other value, including null, draws the
     * unfollowed style.
     */
    private void judgeIsFocus() {
        if ("01".equals(attentionFlagStr)) {
            tv_focus.setBackgroundResource(R.drawable.shape_circle_list_has_focus);
            tv_focus.setText("已关注");
        } else {
            tv_focus.setBackgroundResource(R.drawable.shape_circle_list_focus);
            tv_focus.setText("关注");
        }
    }

    /**
     * 注册监听监听器
     */
    private void registerLocalBoradcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);// 创建实例标签
        IntentFilter intentFilter = new IntentFilter();// IntentFilter实例
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH");// 为BroadcastReceiver指定action，使之用于接收同action的广播
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT");// 为BroadcastReceiver指定action，使之用于接收同action的广播
        // The receiver only updates on the post-count action, and only when a post is selected and
        // the intent carries a "data" extra. It copies the comment count, praise count, praise
        // state and follow state into the selected post and mirrors the follow state into the
        // header.
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("cpt_onReceive" + intent.getAction());
                PostDatailInfo item = null;
                if (intent.getExtras() != null) {
                    item = (PostDatailInfo) intent.getExtras().getSerializable("data");
                }
                if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT") && selectedPostItem != null && item != null) {
                    selectedPostItem.setCommentCount(item.getCommentCount());
                    selectedPostItem.setPraiseCount(item.getPraiseCount());
                    selectedPostItem.setPraiseEnable(item.getPraiseEnable());
                    selectedPostItem.setAttentionEnable(item.getAttentionEnable());
                    if (smallCardUserInfo != null) {
                        smallCardUserInfo.setAttentionEnable(item.getAttentionEnable());

                        attentionFlagStr = smallCardUserInfo.getAttentionEnable();
                        judgeIsFocus();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }


    private void sendUpdateHomeListBroadcast() {
        // Both extras are always attached, even when null. If both objects are set, the second
        // setAction wins, so the profile action is sent. If neither is set, the broadcast goes out
        // with no action.
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", selectedPostItem);
        bundle.putSerializable("data_detail", smallCardUserInfo);
        broadIntent.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        if (selectedPostItem != null)
            broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_CIRCLE_DETAIL");
        if (smallCardUserInfo != null)
            broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_SMALL_USER_INFO_DETAIL");
        broadcastManager.sendBroadcast(broadIntent);
    }
}

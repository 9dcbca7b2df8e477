/*
 * Renders comment rows for a post: avatar, name, time, like count, a filled or hollow like icon,
 * and expandable content that gets a colored reply prefix when the comment answers another user.
 * Expand state is saved per adapter position by the ExpandableTextView callbacks and read back on
 * each bind, so recycled rows keep it. A reply tap sends the comment as JSON through the Handler
 * given to the constructor. Avatar and name taps open a user card, and both paths first check a
 * login flag in shared preferences.
 */
package com.syvonix.adapter.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysatia.PublicClass;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.UserSmallInfoCardActivity;
import com.syvonix.model.CircleCommentDetail;
import com.syvonix.utils.CircleTransform;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DensityUtil;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ExpandableTextView;

import java.util.List;

public class PostDetailAdapter extends BaseQuickAdapter<CircleCommentDetail, BaseViewHolder> implements ExpandableTextView.OnExpandListener {
    Handler mHandler;
    /**
     * Maps adapter position to the last expand state that row reported; a position with no entry
     * binds with state 0.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    /**
     * Width the ExpandableTextView uses to lay out its lines: screen width from PublicClass minus
     * 3dp converted to pixels.
     */
    private int etvWidth;

    public PostDetailAdapter(Handler mHandler, Activity activity, @LayoutRes int layoutResId, @Nullable List<CircleCommentDetail> data) {
        super(layoutResId, data);
        this.mHandler = mHandler;
        //取展开折叠文字布局的宽度
        etvWidth = PublicClass.getWidth(activity) - DensityUtil.dip2px(activity, 3f);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleCommentDetail info) {
        if (info.getUserHeadPortrait() != null) {
            ImageUtil.build(mContext)
                    .load(info.getUserHeadPortrait())
                    .transform(new CircleTransform(mContext))
                    .into((ImageView) baseViewHolder.getView(R.id.itemComment_headpic));
        } else {
            baseViewHolder.setImageResource(R.id.itemComment_headpic, R.mipmap.user2);
        }
        int resource;
        //已点赞显示实心图
        if (info.getPraiseEnable() != null && info.getPraiseEnable().equals("01")) {
            resource = R.mipmap.liked;
        } else {
            resource = R.mipmap.like;
        }
        baseViewHolder .setText(R.id.itemComment_name, info.getUserName())
                .setText(R.id.itemComment_time, info.getCreateDate())
                .setText(R.id.itemComment_likeNum, DoubleFormatUtil.formatDecimal1(info.getPraiseCount()))
                .setImageResource(R.id.itemComment_like, resource);
        // Only comment type "02" sets a reply name; "01" and any other type leave it null, so no
        // prefix is drawn.
        String replayName = null;
        switch (info.getCommentType()) {
            case "01":
                break;
            case "02":
                replayName = info.getReceiveUserName();
                break;
        }
        //通过position保存状态
        final int position = baseViewHolder.getAdapterPosition();
        baseViewHolder.getView(R.id.itemComment_content).setTag(position);
        ((ExpandableTextView) baseViewHolder.getView(R.id.itemComment_content)).setExpandListener(this);
        Integer state = mPositionsAndStates.get(position);
        int endInx=0;
        // endInx covers the whole prefix, i.e. the label, the name and the full-width colon; a
        // 3-character name gives 3 + 3 + 1 = 7 characters.
        if (replayName != null) {
            replayName = "回复 " + replayName + "：";
            endInx = replayName.length();
        }
        ((ExpandableTextView) baseViewHolder.getView(R.id.itemComment_content)).updateForRecyclerView(replayName,mContext.getResources().getColor(R.color.yellow), 2,endInx, info.getCommentContent(), etvWidth, state == null ? 0 : state);

        baseViewHolder.addOnClickListener(R.id.itemComment_like);
        baseViewHolder.setOnClickListener(R.id.itemComment_replyTv, new View.OnClickListener() {//回复
            @Override
            public void onClick(View view) {
                // When logged out, the login screen opens and no reply message reaches the
                // handler.
                if(!SharedPreferencesMgr.getBoolean("login", false)) {//未登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);//去登录
                    return;
                }
                // The receiver handles what = 2 and gets the whole comment as a JSON string, which
                // it must parse back.
                Message msg = mHandler.obtainMessage();
                msg.obj = JSON.toJSONString(info);
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        })
                .setOnClickListener(R.id.itemComment_headpic, new ClickListener(info.getUserId()))
                .setOnClickListener(R.id.itemComment_name, new ClickListener(info.getUserId()));//点击用户信息
    }

    @Override
    public void onExpand(ExpandableTextView view) {//展开
        // The view's current expand state is stored under its position tag; a view whose tag is
        // not an Integer is ignored. onShrink does the same.
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {//收缩
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }

    /**
     * Opens the user info card for one user id. Network is checked first, then login; if either
     * check fails, the tap shows a toast or the login screen and stops.
     */
    public class ClickListener implements View.OnClickListener {

        String userId;

        public ClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isNetWorkAvalible(mContext)) {
                CustomToast.showToast(mContext,  mContext.getResources().getString(R.string.app_error_network));
                return;
            }
            if(!SharedPreferencesMgr.getBoolean("login", false)) {//未登录
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);//去登录
                return;
            }
            Intent intent = new Intent(mContext, UserSmallInfoCardActivity.class);
            // The card activity receives the user id under the "id" extra.
            intent.putExtra("id", userId);
            mContext.startActivity(intent);
        }
    }
}

/*
 * Binds comment records into list rows showing avatar, name, time, like count, like icon and an
 * expandable body that may start with a highlighted reply label. Each body view is tagged with its
 * adapter position, so the expand and shrink callbacks can store its state in a sparse array that
 * convert reads back when the row is rebound. Reply taps post the comment as JSON to the supplied
 * handler, and avatar or name taps open a user card. Both first check the network and a stored
 * login flag, and send the user to login when not logged in.
 */
package com.syvonix.adapter;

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
import com.squareup.picasso.Picasso;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.UserSmallInfoCardActivity;
import com.syvonix.model.HomeCommentDetail;
import com.syvonix.utils.CircleTransform;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DensityUtil;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ExpandableTextView;

import java.util.List;

public class InfoDetailAdapter extends BaseQuickAdapter<HomeCommentDetail, BaseViewHolder> implements ExpandableTextView.OnExpandListener {
    /**
     * Maps adapter position to expand state, and rows with no entry render with state 0. Entries
     * are keyed by position, not by comment, so they stay tied to slots if the list changes.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<Integer>();
    private int etvWidth;
    Handler mHandler;
    Activity activity;

    public InfoDetailAdapter(Handler handler, Activity activity, @LayoutRes int layoutResId, @Nullable List<HomeCommentDetail> data) {
        super(layoutResId, data);
        mHandler = handler;
        this.activity = activity;
        // Computed once: screen width minus 30dp in pixels, e.g. 1080 px minus 90 px at density 3
        // gives 990, passed to the text view for each row.
        etvWidth = PublicClass.getWidth(activity) - DensityUtil.dip2px(activity, 30f);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeCommentDetail info) {
        if (info.getUserHeadPortrait() != null) {
            Picasso.with(mContext)
                    .load(info.getUserHeadPortrait())
                    .transform(new CircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.itemComment_headpic));
        } else {
            helper.setImageResource(R.id.itemComment_headpic, R.mipmap.user2);
        }
        // Only "01" selects the liked icon; any other value shows the unliked one.
        int likeRes = info.getIsPraise().equals("01") ? R.mipmap.liked : R.mipmap.like;
        helper.setText(R.id.itemComment_name, info.getUserName())
                .setText(R.id.itemComment_time, info.getCommentTime())
                .setText(R.id.itemComment_likeNum, DoubleFormatUtil.formatDecimal1(info.getPraiseCommentCount()))
                .setImageResource(R.id.itemComment_like, likeRes);
        String userName = null;
        // "02" uses the replied-to user's name as a prefix; "01" and any unmatched type leave no
        // prefix.
        switch (info.getCommentType()) {
            case "01":
                userName = null;
                break;

            case "02":
                userName = info.getCommentUserName();
                break;
        }
        int position =  helper.getAdapterPosition();
        // The position tag lets onExpand and onShrink find which entry to update.
        helper.getView(R.id.itemComment_content).setTag(position);
        ((ExpandableTextView) helper.getView(R.id.itemComment_content)).setExpandListener(this);
        Integer state = mPositionsAndStates.get(position);
        int endInx = 0;
        if (userName != null) {
            // The prefix length becomes endInx, e.g. name "Li" gives "回复 Li：", six characters.
            userName = "回复 " + userName + "：";
            endInx = userName.length();
        }
        ((ExpandableTextView) helper.getView(R.id.itemComment_content)).updateForRecyclerView(userName, mContext.getResources().getColor(R.color.yellow),2,endInx, info.getCommentContent(), etvWidth, state == null ? 0 : state);
        // Like taps go to the base adapter's child click listener, not to code here.
        helper.addOnClickListener(R.id.itemComment_like);
        helper.setOnClickListener(R.id.itemComment_replyTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetWorkAvalible(mContext)) {
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.app_error_network));
                    return;
                }
                if (!SharedPreferencesMgr.getBoolean("login", false)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = JSON.toJSONString(info);
                    // The handler tells reply requests apart by this code 2, with the serialized
                    // comment in obj.
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        }).setOnClickListener(R.id.itemComment_headpic, new ClickListener(info.getUserId()))
                .setOnClickListener(R.id.itemComment_name, new ClickListener(info.getUserId()));
    }

    @Override
    public void onExpand(ExpandableTextView view) {
        Object obj = view.getTag();
        // Views without an Integer tag are ignored, so no state is stored for them.
        if(obj!=null && obj instanceof Integer){
            mPositionsAndStates. put((Integer) obj, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        Object obj = view.getTag();
        if(obj!=null && obj instanceof Integer){
            mPositionsAndStates. put((Integer) obj, view.getExpandState());
        }
    }

    /**
     * Each instance captures one user id and, when the network check and login flag pass, opens
     * the user card with that id under "id".
     */
    public class ClickListener implements View.OnClickListener {
        String userId;

        public ClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isNetWorkAvalible(mContext)) {
                CustomToast.showToast(mContext, mContext.getResources().getString(R.string.app_error_network));
                return;
            }
            if (!SharedPreferencesMgr.getBoolean("login", false)) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, UserSmallInfoCardActivity.class);
                intent.putExtra("id", userId);
                mContext.startActivity(intent);
            }
        }

    }
}

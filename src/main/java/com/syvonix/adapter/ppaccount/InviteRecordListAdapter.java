/*
 * Binds invited-friend rows, showing the phone number after MyUtils.formatPhoneByStar and the
 * creation date cut to year, month and day. The bottom content area is hidden on every row.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPInviteFriendListItem;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.MyUtils;

import java.util.List;

/**
 * 邀请记录列表
 *
 */
public class InviteRecordListAdapter extends BaseQuickAdapter<PPInviteFriendListItem, BaseViewHolder> {

    private Context context;
    private int investStatus;

    public InviteRecordListAdapter(Context context, int layoutResId, List<PPInviteFriendListItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public InviteRecordListAdapter(Context context, int layoutResId, List<PPInviteFriendListItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPInviteFriendListItem item) {
        // Hidden at each bind, so no row shows the bottom section, whatever state the recycled
        // view had.
        helper.getView(R.id.ll_bottom_content).setVisibility(View.GONE);
        helper.setText(R.id.tv_title, MyUtils.formatPhoneByStar(item.getUserPhone()));
        // The date is read with the year-to-second pattern and rewritten with the year-month-day
        // pattern.
        helper.setText(R.id.tv_time, DateUtils.convertDate(item.getCreateDate(), DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, DateUtils.FORMAT_YEAR_MONTH_DAY));
    }

}

/*
 * Binds each message item to a list row. convert, which the BaseQuickAdapter base calls for every
 * row it binds, writes the title and a date-only form of the creation time, and shows or hides an
 * unread marker based on the message status code.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPMessageListItem;
import com.syvonix.utils.DateUtils;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<PPMessageListItem, BaseViewHolder> {

    private Context context;

    private int investStatus;

    public MessageListAdapter(Context context, int layoutResId, List<PPMessageListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public MessageListAdapter(Context context, int layoutResId, List<PPMessageListItem> data, int investStatus) {
        super(layoutResId, data);
        this.context = context;
        this.investStatus = investStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPMessageListItem item) {
        helper.setText(R.id.tv_title, item.getMessageTitle());
        // DateUtils.convertDate takes the source pattern and then the target pattern, so the
        // stored full timestamp is shown with only year, month and day.
        helper.setText(R.id.tv_time, DateUtils.convertDate(item.getCreateDate(), DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, DateUtils.FORMAT_YEAR_MONTH_DAY));
        // Status "01" marks the message unread. Both branches set visibility because row views are
        // reused, and INVISIBLE keeps the flag's space so the title does not shift.
        if ("01".equals(item.getMessageStatus())) {
            helper.getView(R.id.tv_unread_flag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_unread_flag).setVisibility(View.INVISIBLE);
        }
    }
}

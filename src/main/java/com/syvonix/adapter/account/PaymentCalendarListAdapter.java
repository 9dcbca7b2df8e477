/*
 * Binds RepayCalendarItem rows from the given layout: a name, the money and interest combined into
 * one text, and the due time as received. Taps on the textView child go to the library's
 * child-click listener. The nested ViewHolder and the two listener fields stand apart from
 * binding, since convert works through BaseViewHolder and reads neither listener.
 */
package com.syvonix.adapter.account;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.event.OnItemClickChildListener;
import com.syvonix.keepaccount.R;
import com.syvonix.model.RepayCalendarItem;

import java.util.HashMap;
import java.util.List;

public class PaymentCalendarListAdapter extends BaseQuickAdapter<RepayCalendarItem, BaseViewHolder> {
    private String[] titles;
    private final Context context;
    private final LayoutInflater layoutInflater;
    private HashMap<String, Boolean> markMap;
    private boolean isHasData = true;

    public PaymentCalendarListAdapter(final Context context, @LayoutRes int layoutResId, @Nullable
            List<RepayCalendarItem> data) {
        super(layoutResId, data);
        // Loaded once from the titles string-array resource when the adapter is built.
        titles = context.getResources().getStringArray(R.array.titles);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Starts empty, and nothing in this class adds entries.
        markMap = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, RepayCalendarItem item) {
        helper.setText(R.id.tv_today_wait_get, item.getPlatName());
        // The parentheses combine the two values before the empty-string prefix turns the result
        // into text; with numeric getters that is a sum, so 1000 and 12.5 show as 1012.5.
        helper.setText(R.id.tv_today_wait_get_number, "" + (item
                .getShouldIncomeMoney() + item.getShouldIncomeInterset()));
        // Shown as received, with no date reformatting.
        helper.setText(R.id.tv_time, item.getShouldIncomeTime());
        helper.addOnClickListener(R.id.textView);

    }

    /**
     * RecyclerView item view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_today_wait_get;
        TextView tv_today_wait_get_number;
        TextView tv_time;

        /**
         * Looks up the four TextViews of the item view once and keeps them in fields.
         */
        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            tv_today_wait_get = (TextView) itemView.findViewById(R.id.tv_today_wait_get);
            tv_today_wait_get_number = (TextView) itemView.findViewById(R.id.tv_today_wait_get_number);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            // A tap on the whole item only logs its position under the tag "ViewHolder".
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("ViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Held here with its accessors; convert does not read it, so setting it does not by itself
     * handle any taps.
     */
    private OnItemClickListener itemClickListener;

    public OnItemClickChildListener getItemClickChildListener() {
        return itemClickChildListener;
    }

    public void setItemClickChildListener(OnItemClickChildListener itemClickChildListener) {
        this.itemClickChildListener = itemClickChildListener;
    }

    private OnItemClickChildListener itemClickChildListener;

}

/*
 * Binds a list of BankListItem to ListView rows showing each bank name, keeping a ViewHolder in
 * each row's tag so recycled rows only get new text.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvonix.keepaccount.R;
import com.syvonix.model.BankListItem;

import java.util.List;

/**
 * Bank names for the bank-select dialog. Row clicks are left to the ListView's item click
 * listener, so the row sets no listener of its own. Reuses the address item layout (tv_name).
 */
public class SelectBankListViewAdapter extends BaseAdapter {
    private Context context;
    private List<BankListItem> lists;

    public SelectBankListViewAdapter(Context context, List<BankListItem> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with parent but attachToRoot false applies the root's layout params while
            // leaving the adding of the row to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_address_list, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds the holder set when it was inflated, so findViewById is
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call so a reused row never keeps the previous bank's name.
        holder.tv_name.setText(lists.get(position).getBankName());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}

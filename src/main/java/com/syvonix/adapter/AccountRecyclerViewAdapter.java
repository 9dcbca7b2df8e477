/*
 * Multi-type list adapter for account entries. Type 1 items draw as grid cells with an icon and a
 * title. Types 2 and 3 share a list layout that shows total, principal and interest. convert
 * branches on the view type, and for type 3 it scans the data list to decide whether to show the
 * top divider.
 */
package com.syvonix.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.AccountItem;

import java.util.List;

public class AccountRecyclerViewAdapter extends BaseMultiItemQuickAdapter<AccountItem, BaseViewHolder> {
    private RecyclerView mRecyclerView;
    private boolean isShowTopLine = true;
    int itemHeight;

    public AccountRecyclerViewAdapter(float totalHeight, @LayoutRes int layoutResId, @Nullable List<AccountItem> data) {
        super(data);

        // Types 2 and 3 reuse the same list layout and differ only in what convert binds.
        addItemType(1, R.layout.item_lv_account_grid);
        addItemType(2, R.layout.item_lv_account_list);
        addItemType(3, R.layout.item_lv_account_list);

    }


    @Override
    protected void convert(BaseViewHolder helper, AccountItem item) {

        switch (helper.getItemViewType()) {
            case 2:
                helper.addOnClickListener(R.id.ll_content);

                helper.setText(R.id.tv_today_wait_get_number, item.getTotalmoney());
                helper.setText(R.id.tv_capital_number, item.getMoney());
                helper.setText(R.id.tv_interest_number, item.getInterset());
                break;
            // Header views are subtracted so the position lines up with getData(). For example,
            // with one header, layout position 3 is data index 2.
            case 3:
                // only the first item of this type shows the top divider
                if (isFirstOfType(helper.getLayoutPosition() - getHeaderLayoutCount(), 3)) {
                    helper.setVisible(R.id.view_top_line, true);
                    isShowTopLine = false;
                } else {
                    helper.setVisible(R.id.view_top_line, false);
                }
                helper.setText(R.id.tv_today_wait_get, "本月回款(" + item.getRepaymentSize() + "笔)");
                // Appending an empty string turns each value into a String before it is passed to
                // setText.
                helper.setText(R.id.tv_today_wait_get_number, item.getTotalmoney()+"");
                helper.setText(R.id.tv_capital_number, item.getMoney()+"");
                helper.setText(R.id.tv_interest_number, item.getInterset()+"");
                helper.addOnClickListener(R.id.ll_content);
                break;
            case 1:
                if (helper.getLayoutPosition() % 3 == 0) {
                }
                helper.setVisible(R.id.view_right_line, false).setGone(R.id.view_left_line, true);

                helper.setImageResource(R.id.iv_image, item.getImgRes());
                helper.setText(R.id.tv_title, item.getName());
                break;
        }
    }

    /**
     * Returns true when no item of the given type comes before position. For example, data types
     * [1,1,3,3] give true at index 2 and false at index 3. Positions past the end are capped at
     * the list size.
     */
    private boolean isFirstOfType(int position, int type) {
        for (int i = 0; i < position && i < getData().size(); i++) {
            if (getData().get(i).getItemType() == type) {
                return false;
            }
        }
        return true;
    }

}

/*
 * Binds RepayMethodItem rows with a tick image and a name, taking selection state from each item's
 * isSelected flag rather than from the views. getSelectedItem scans the list given to the
 * constructor and returns the flagged items in list order.
 */
package com.syvonix.adapter.account;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.RepayMethodItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class RepayMethodAdapter extends BaseQuickAdapter<RepayMethodItem, BaseViewHolder> {
    private List<RepayMethodItem> mDatas;
    private Activity mContext;
    private int textViewWidth;
    private int currentIndex;
    private View selectedView;
    private View.OnClickListener allTextListener;

    public RepayMethodAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<RepayMethodItem> mData) {
        super(layoutResId, mData);
        mDatas = mData;
        mContext = context;
        // Window width less twice app_margin, with the dimension truncated to int before doubling.
        textViewWidth = DensityUtils.getWindowWidth(mContext) - ((int) ResUtil.getResDimen(mContext, R.dimen
                .app_margin) * 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepayMethodItem item) {
        int itemPosition = helper.getLayoutPosition();
        // Both branches set the tick background because a recycled row keeps the last item's
        // image.
        if (item.isSelected()) {
            ((ImageView) helper.getView(R.id.iv_select)).setBackgroundResource(R.mipmap.img_cb_select_s);
        } else {
            ((ImageView) helper.getView(R.id.iv_select)).setBackgroundResource(R.mipmap.img_cb_select_un);
        }
        helper.setText(R.id.tv_name, item.getName());
    }

    public View.OnClickListener getAllTextListener() {
        return allTextListener;
    }

    public void setAllTextListener(View.OnClickListener allTextListener) {
        this.allTextListener = allTextListener;
    }

    public int getTextViewWidth() {
        return textViewWidth;
    }

    public void setTextViewWidth(int textViewWidth) {
        this.textViewWidth = textViewWidth;
    }

    /**
     * Builds a new list on each call, which is empty when nothing is selected; it walks the list
     * given to the constructor, so that list must be non-null.
     */
    public ArrayList<RepayMethodItem> getSelectedItem() {
        ArrayList<RepayMethodItem> datas = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelected()) {
                datas.add(mDatas.get(i));
            }
        }
        return datas;
    }
}

/*
 * Binds gift items to rows that show a check image, an avatar loaded from a URL, and the gift's
 * name, spec value and integral cost. Selection is kept on each model object's own selected flag.
 * getSelectedItem reads those flags back from the same list that was handed to the base adapter.
 * Taps on tv_item go to the base adapter's child-click listener, which the owner sets.
 */
package com.syvonix.adapter.circle;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.GiftListItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class GivePresentAdapter extends BaseQuickAdapter<GiftListItem, BaseViewHolder> {

    private View.OnClickListener allTextListener;
    private List<GiftListItem> mDatas;
    private int textViewWidth;
    private Activity mContext;
    private int currentIndex = 0;
    private View selectedView;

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

    public GivePresentAdapter(Activity context, int layoutResId, List<GiftListItem> datas) {
        super(layoutResId, datas);

        // mDatas is the same list reference given to super, so selection flags changed on those
        // objects are what getSelectedItem later reads.
        this.mDatas = datas;
        this.mContext = context;

        /*背景最大宽度=屏幕宽度-左右边距*/
        textViewWidth = DensityUtils.getWindowWidth(mContext) - (int) ResUtil.getResDimen(mContext, R.dimen.app_margin) * 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListItem item) {
        helper.getLayoutPosition();
        // The check image is set from the model on every bind, so a recycled row never keeps the
        // previous item's state.
        if (item.isSelected()) {
            ((ImageView) helper.getView(R.id.iv_select)).setBackgroundResource(R.mipmap.img_cb_select_s);
        } else {
            ((ImageView) helper.getView(R.id.iv_select)).setBackgroundResource(R.mipmap.img_cb_select_un);
        }
        // Placeholder and error both use the default circle icon, so a slow load and a failed load
        // look the same.
        ImageUtil.build(mContext)
                .load(item.getImageUrl())
                .placeholder(R.mipmap.icon_default_circle)
                .error(R.mipmap.icon_default_circle).into((ImageView) helper.getView(R.id.iv_avatar));
        helper.addOnClickListener(R.id.tv_item);
        helper.setText(R.id.tv_present_name, item.getGoodsName());
        helper.setText(R.id.tv_color, item.getSpecvalue());
        helper.setText(R.id.tv_point, item.getGoodsBuyIntegral());
    }

    /**
     * Builds a new list of the items whose flag is set, in list order; with no selected items the
     * result is empty.
     */
    public ArrayList<GiftListItem> getSelectedItem() {

        ArrayList<GiftListItem> selectList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelected()) {
                selectList.add(mDatas.get(i));
            }
        }

        return selectList;
    }

}

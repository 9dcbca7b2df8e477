/*
 * Shows a contact list with one checkbox per row and tracks the selection in two places: each
 * SortModel's selected flag and a separate mSelectList. A tap on the checkbox or on the row
 * container calls updateCheckBox. That method flips the flag, updates mSelectList and selectCount,
 * writes the list size into an optional count view, and redraws every row. getSelectedItem
 * rebuilds the selection from the flags, not from mSelectList, using either the adapter's list or
 * one the caller passes in.
 */
package com.syvonix.adapter.circle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.view.recyclerview.SortModel;

import java.util.ArrayList;
import java.util.List;

public class SelectContactAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {

    private View.OnClickListener allTextListener;

    private List<SortModel> mDatas;

    /**
     * Holds the items chosen through updateCheckBox or added with addSelectList; its size is the
     * number the count view shows.
     */
    private List<SortModel> mSelectList;

    private int textViewWidth;

    private Activity mContext;

    /**
     * Moves by one on each toggle in updateCheckBox; addSelectList does not change it.
     */
    int selectCount = 0;

    /**
     * Optional view set by setSelectCountView; it is updated only when it is a TextView.
     */
    private View selectCountView;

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

    public SelectContactAdapter(Activity context, int layoutResId, List<SortModel> datas) {
        super(layoutResId, datas);

        this.mDatas = datas;
        this.mContext = context;

        /*背景最大宽度=屏幕宽度-左右边距*/
        textViewWidth = DensityUtils.getWindowWidth(mContext) - (int) ResUtil.getResDimen(mContext, R.dimen.app_margin) * 2;

        mSelectList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, final SortModel item) {

        LogUtil.d("cpt_position = " + helper.getLayoutPosition());

        helper.setText(R.id.tv_username, item.getName());
        ((CheckBox) helper.getView(R.id.cb_select)).setChecked(item.isSelected());
        if (!TextUtils.isEmpty(item.getUserHeadPortrait())) {
            ImageUtil.loadImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), item.getUserHeadPortrait(), R.mipmap.user1, true);
        } else {
            ((ImageView) helper.getView(R.id.iv_avatar)).setImageResource(R.mipmap.user1);
        }

        // The checkbox and the whole row container toggle the same item, so tapping either has the
        // same effect.
        helper.setOnClickListener(R.id.cb_select, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updateCheckBox(item);
            }
        });
        helper.setOnClickListener(R.id.ll_contact_container, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updateCheckBox(item);
            }
        });
    }


    /**
     * The row count comes straight from mDatas, the list given to the constructor.
     */
    @Override
    public int getItemCount() {

        return mDatas.size();
    }

    public ArrayList<SortModel> getSelectedItem() {

        ArrayList<SortModel> selectList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelected()) {
                selectList.add(mDatas.get(i));
            }
        }

        return selectList;
    }

    /**
     * Same flag scan as the no-argument version, but over the caller's list; a null list throws.
     */
    public ArrayList<SortModel> getSelectedItem(List<SortModel> lists) {

        ArrayList<SortModel> selectList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).isSelected()) {
                selectList.add(lists.get(i));
            }
        }

        return selectList;
    }


    public void updateCheckBox(SortModel item) {

        // Deselecting removes the item only if present and selecting adds it only if absent, so
        // toggling alone never duplicates entries. For example, two taps on the same row leave
        // mSelectList as it was.
        if (item.isSelected()) {
            item.setSelected(false);
            if (mSelectList.contains(item))
                mSelectList.remove(item);
            selectCount--;
        } else {
            item.setSelected(true);
            selectCount++;
            if (!mSelectList.contains(item))
                mSelectList.add(item);
        }

        // The count view shows mSelectList.size(), not selectCount, so it is refreshed here after
        // the list has changed.
        updateMainUIPersonCount();
        // Rebinds every row, and each bind re-reads its item's flag into the checkbox.
        notifyDataSetChanged();
    }

    /**
     * Adds without a duplicate check and without changing the item's flag or selectCount; the
     * count view shows the new size only once updateMainUIPersonCount runs.
     */
    public void addSelectList(SortModel item) {
        mSelectList.add(item);
    }

    /**
     * Does nothing until a TextView has been set as the count view.
     */
    public void updateMainUIPersonCount() {
        if (selectCountView instanceof TextView) {
            TextView textView = (TextView) selectCountView;
            textView.setText(mSelectList.size()+"");
        }
    }

    public View getSelectCountView() {
        return selectCountView;
    }

    public void setSelectCountView(View selectCountView) {
        this.selectCountView = selectCountView;
    }
}

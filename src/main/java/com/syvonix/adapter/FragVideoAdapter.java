/*
 * Binds video categories into two-column grid cells. Each cover image is stretched to full width
 * at the fixed pixel height given to the constructor. The category name is wrapped in '#' marks,
 * and the item's even or odd position decides which side divider line is drawn.
 */
package com.syvonix.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.VideoSpecies;
import com.syvonix.utils.ImageUtil;

import java.util.List;

public class FragVideoAdapter extends BaseQuickAdapter<VideoSpecies,BaseViewHolder> {
    /**
     * Pixel height applied to every cover image on every bind.
     */
    int itemHeight;
    public FragVideoAdapter(int height,@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        itemHeight = height;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoSpecies bean) {
        ImageView imageview = baseViewHolder.getView(R.id.itemVideo_pic);
        // FrameLayout params are used, so the image's parent in the item layout is expected to be
        // a FrameLayout.
        imageview.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        ImageUtil.loadImage(mContext,imageview,bean.getCoverImage(),R.mipmap.icon_default_video_species,false);
        baseViewHolder.setText(R.id.itemVideo_title,"#"+bean.getCategoryName()+"#");

        //设置下边框    2为一组 取余为0则为左布局
        boolean isLeft_playVideoAdapter = baseViewHolder.getLayoutPosition()%2==0?true:false;
        // Position 0 (left) shows only its right line, and position 1 (right) shows only its left
        // line.
        if (isLeft_playVideoAdapter) {
            baseViewHolder.setVisible(R.id.itemVideo_rightLine, true).setGone(R.id.itemVideo_leftLine, false);
        } else {
            baseViewHolder.setGone(R.id.itemVideo_rightLine, false).setVisible(R.id.itemVideo_leftLine, true);
        }
    }
}

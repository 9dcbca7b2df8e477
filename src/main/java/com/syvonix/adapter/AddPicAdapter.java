/*
 * Picture grid adapter whose entries are local file paths loaded with Glide. convert gives every
 * cell the fixed height passed in. It then compares the layout position with the data size: the
 * cell whose position equals the size is drawn as the add button, and every other cell is drawn as
 * a picture. Clicks on the image and the delete icon reach the host through the adapter's
 * child-click callback.
 */
package com.syvonix.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;

import java.io.File;
import java.util.List;

/**
 * Picture grid whose last cell is the "add picture" button.
 */
public class AddPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int itemHeight;
    private Context mContext;

    public AddPicAdapter(Context context, int maxHeight, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        itemHeight = maxHeight;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String uri) {
        if (getData() == null) {
            return;
        }
        //设置宽高
        ImageView imageview = (ImageView) helper.getView(R.id.item_picadd_image);
        // Height is fixed to the constructor value and the width fills the cell, so every tile has
        // the same height whatever the image size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        imageview.setLayoutParams(params);
        if (helper.getLayoutPosition() == getData().size()) {
            imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageview.setImageResource(R.mipmap.pic_add);
            helper.setVisible(R.id.ivDelete, false);
        } else {
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This static image shows until Glide replaces it. The placeholder and the error image
            // both fall back to the same drawable.
            imageview.setImageResource(R.mipmap.photo);
            Glide.with(mContext)
                    .load(new File(uri))
                    .centerCrop()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .dontAnimate()
                    .into(imageview);
            // The delete icon is shown and clickable only on picture cells, never on the add cell.
            helper.addOnClickListener(R.id.ivDelete);
            helper.setVisible(R.id.ivDelete, true);
        }
        helper.addOnClickListener(R.id.item_picadd_image);


    }

}

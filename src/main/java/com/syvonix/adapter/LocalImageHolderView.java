/*
 * Holder for the banner library: createView makes one ImageView and UpdateUI then loads the URL
 * into that same view, so createView must run first.
 */
package com.syvonix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.syvonix.keepaccount.R;
import com.syvonix.utils.ImageUtil;

/**
 * Banner page: one ImageView that loads the banner image URL.
 */
public class LocalImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageUtil.loadImage(context, imageView, data, R.drawable.shape_circle_img_layer, false);
    }
}

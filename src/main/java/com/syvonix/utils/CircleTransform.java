/*
 * Picasso transformation that scales each loaded bitmap to a set size, 62 by 62 unless given,
 * converted through DensityUtil.dip2px, then passes the result to BitmapUtils.circleBitmap.
 */
package com.syvonix.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

    private Context mContext;

    private int width;
    private int height;

    public CircleTransform(Context context) {
        this.mContext = context;
        width = 62;
        height = 62;
    }

    public CircleTransform(Context context, int width, int height) {
        this.mContext = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap b2 = BitmapUtils.zoom(source, DensityUtil.dip2px(mContext, width), DensityUtil.dip2px(mContext, height));
        Bitmap output = BitmapUtils.circleBitmap(b2);
        // Picasso expects the input bitmap to be recycled when a different bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "";
    }
}

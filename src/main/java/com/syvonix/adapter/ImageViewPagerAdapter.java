/*
 * Builds a new ImageView for a page each time the ViewPager asks for one and removes it when the
 * pager drops that page, so the adapter keeps no views of its own; the page count is the length of
 * the drawable array.
 */
package com.syvonix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages of local drawables, one full-size ImageView per resource id.
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private Context context;
    private int[] drawables;

    public ImageViewPagerAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(drawables[position]);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is that same ImageView.
        container.removeView((View) object);
    }
}

/*
 * Shows a list of image paths or URLs in a ViewPager. Each page holds one ImageView that Glide
 * loads, and a text indicator such as 3/10 is updated on every page change. A missing images extra
 * becomes an empty list, which gives zero pages and an empty indicator.
 */
package com.library.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvonix.keepaccount.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen image browser. Extras: "images" (ArrayList&lt;String&gt;), "position" (page to
 * open) and "imageType" (1 = local file paths, otherwise URLs). A tap on an image closes it.
 */
public class ImageBrowseActivity extends Activity implements ViewPager.OnPageChangeListener {

    public static final int TYPE_LOCAL = 1;

    private ArrayList<String> images;
    private int imageType;
    private TextView indicatorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        imageType = getIntent().getIntExtra("imageType", 0);
        int position = getIntent().getIntExtra("position", 0);

        indicatorTv = (TextView) findViewById(R.id.imageBrowse_indicatorTv);
        ViewPager viewPager = (ViewPager) findViewById(R.id.imageBrowse_viewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(this);
        // The pager clamps a position past the end to the last page.
        viewPager.setCurrentItem(position);
        // When the current item does not change, for example with position 0, no selection
        // callback arrives. Calling onPageSelected directly sets the indicator in every case,
        // using the page the pager actually settled on.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based and the indicator is one-based, so position 2 of 5 images shows
        // 3/5.
        indicatorTv.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object of each page is its ImageView itself, because instantiateItem returns
            // that view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageBrowseActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // A local path is wrapped in a File so that Glide reads it from disk. Any other
            // imageType value passes the string on as a URL.
            if (imageType == TYPE_LOCAL) {
                Glide.with(ImageBrowseActivity.this).load(new File(images.get(position))).into(imageView);
            } else {
                Glide.with(ImageBrowseActivity.this).load(images.get(position)).into(imageView);
            }
            // The page is added to the container before it is returned, as the PagerAdapter
            // contract requires. destroyItem removes that same view again.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

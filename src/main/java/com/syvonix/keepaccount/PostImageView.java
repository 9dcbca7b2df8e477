package com.syvonix.keepaccount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.syvonix.keepaccount.circle.PostDetailActivity;

/**
 * Builds a row of three images. An empty URL makes its slot INVISIBLE rather than GONE, so the
 * remaining images keep their positions.
 */
public class PostImageView {
    private View view;

    public PostImageView(Context mContext, String str1, String str2, String str3) {
        // Inflated without a parent. The caller attaches the result from getView.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_post_image, null);
        ImageView img01 = (ImageView) view.findViewById(R.id.itemMsg_callme_threePicView_one);
        ImageView img02 = (ImageView) view.findViewById(R.id.itemMsg_callme_threePicView_two);
        ImageView img03 = (ImageView) view.findViewById(R.id.itemMsg_callme_threePicView_three);
        if (!TextUtils.isEmpty(str1)) {
            // The placeholder shows while loading and the error image on failure.
            Picasso.with(mContext).load(str1).placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(img01);
            img01.setVisibility(View.VISIBLE);
        } else {
            img01.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(str2)) {
            Picasso.with(mContext).load(str2).placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(img02);
            img02.setVisibility(View.VISIBLE);
        } else {
            img02.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(str3)) {
            Picasso.with(mContext).load(str3).placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(img03);
            img03.setVisibility(View.VISIBLE);
        } else {
            img03.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * postion is the index of the third image. The tags carry postion-2, postion-1 and postion, so
     * postion 5 tags 3, 4 and 5 for the listener. Only slots with a URL get the listener, and
     * empty ones don't respond to taps.
     */
    public PostImageView(Context mContext, String str1, String str2, String str3, int postion, final PostDetailActivity.ImageClickListener listener) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_post_image, null);
        ImageView img01 = (ImageView) view.findViewById(R.id.itemMsg_callme_threePicView_one);
        ImageView img02 = (ImageView) view.findViewById(R.id.itemMsg_callme_threePicView_two);
        ImageView img03 = (ImageView) view.findViewById(R.id.itemMsg_callme_threePicView_three);
        if (!TextUtils.isEmpty(str1)) {
            // Unlike the other constructor, no placeholder or error image is set.
            Picasso.with(mContext).load(str1).into(img01);
            img01.setVisibility(View.VISIBLE);
            img01.setTag(postion - 2);
            img01.setOnClickListener(listener);
        } else {
            img01.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(str2)) {
            Picasso.with(mContext).load(str2).into(img02);
            img02.setVisibility(View.VISIBLE);
            img02.setTag(postion - 1);
            img02.setOnClickListener(listener);
        } else {
            img02.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(str3)) {
            Picasso.with(mContext).load(str3).into(img03);
            img03.setVisibility(View.VISIBLE);
            img03.setTag(postion);
            img03.setOnClickListener(listener);
        } else {
            img03.setVisibility(View.INVISIBLE);
        }
    }

    public View getView() {
        return view;
    }
}

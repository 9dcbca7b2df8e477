/*
 * Binds video rows: loads each cover image through ImageUtil and writes the title and a duration
 * label. The label uses categoryName when it is set, so callers set it with setCategoryName before
 * rows are bound. Rows already on screen keep the old label until they are rebound.
 */
package com.syvonix.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.VideoList;
import com.syvonix.utils.ImageUtil;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoList, BaseViewHolder> {

    private RecyclerView mRecyclerView;
    Context context;
    private String categoryName;

    public VideoListAdapter(@LayoutRes int layoutResId, @Nullable List<VideoList> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, VideoList video) {
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.itemVideoList_pic);
        // The same default icon is used both while the cover loads and when loading fails.
        ImageUtil.build(mContext)
                .load(video.getCoverImage())
                .placeholder(R.mipmap.icon_default_video_list)
                .error(R.mipmap.icon_default_video_list)
                .into(imageView);

        String showStr;
        // TextUtils.isEmpty treats null and "" alike; with category "Sports" and duration "03:20"
        // the label reads "Sports/03:20", otherwise the duration gets a fixed prefix.
        if (!TextUtils.isEmpty(categoryName)) {
            showStr = categoryName + "/" + video.getVideoDuration();
        } else {
            showStr = "时长:" + video.getVideoDuration();
        }

        baseViewHolder.setText(R.id.itemVideoList_time, showStr)
                .setText(R.id.itemVideoList_title, video.getVideoTitle());

    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}

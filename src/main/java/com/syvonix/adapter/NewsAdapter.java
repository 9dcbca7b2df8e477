/*
 * Switches news rows between a single-image and a multi-image arrangement by item type; it only
 * toggles view visibility and sets no text or images.
 */
package com.syvonix.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.News;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    public NewsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, News news) {
        switch (news.getItemType()) {
            // single image layout
            case 2:
                // Type 2 shows the single-image block and removes the play icon, video duration
                // and multi-image block from layout.
                baseViewHolder.setVisible(R.id.itemNews_singleView, true)
                        .setGone(R.id.itemNews_playImage, false)
                        .setGone(R.id.itemNews_videoTimeTv, false)
                        .setGone(R.id.itemNews_moreImageView, false);
                break;
            // multiple images layout
            case 3:
                baseViewHolder.setGone(R.id.itemNews_singleView, false)
                        .setVisible(R.id.itemNews_moreImageView, true);
                break;
            // Other types keep whatever visibility the recycled view already had.
            default:
                break;
        }

    }

}

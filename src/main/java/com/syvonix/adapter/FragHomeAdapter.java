/*
 * Binds each News item to a home-feed row that holds four alternative styles: left image, big
 * image, three images and advertisement. The item type picks one style and the others are hidden.
 * Every bind first sizes the image views from the screen width, registers the child click
 * listeners and sets the comment and like counts. The first switch then sets visibility and loads
 * images from the comma-separated cover string. The second switch fills title, read count, time
 * and like icon, but only for the three news styles.
 */
package com.syvonix.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysatia.PublicClass;
import com.squareup.picasso.Picasso;
import com.syvonix.keepaccount.R;
import com.syvonix.model.News;
import com.syvonix.utils.DensityUtil;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.ImageUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class FragHomeAdapter extends BaseQuickAdapter<News,BaseViewHolder> {
    /**
     * Used only for screen-width and dip-to-pixel conversion; image loading uses the base class's
     * mContext instead.
     */
    Activity activity;
    public FragHomeAdapter(Activity activity,@LayoutRes int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, News news) {
        // Stays null when there is no cover string, so every branch checks null and length before
        // indexing; "a.jpg,b.jpg" gives two entries.
        String[] images = null;
        if (news.getCoverImage() != null) {
            images = news.getCoverImage().split(",");
        }
        final int margin = DensityUtil.dip2px(activity, 15);
        // Example: on a 1080 px screen where 30 dp is 90 px, screenWidth is 990, so the ad and big
        // pictures are 495 px tall (2:1). If 45 dp is 135 px, threeWidth is (1080-135)/3 = 315.
        int screenWidth = PublicClass.getWidth(activity) - DensityUtil.dip2px(activity, 30);//屏幕宽度(减去左右边距)
        int threeWidth = (PublicClass.getWidth(activity) - DensityUtil.dip2px(activity, 45))/3;//三张图等比例宽度
        // 根据类型显示样式
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 2);
        baseViewHolder.getView(R.id.itemHome_adPic).setLayoutParams(params);
        LinearLayout.LayoutParams layoutParams_big = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth /2);
        layoutParams_big.setMargins(0,0,0,margin);
        baseViewHolder.getView(R.id.itemHome_bigPic).setLayoutParams(layoutParams_big);
        // Multiplying before dividing keeps integer precision: 315*2/3 = 210, a 3:2 thumbnail
        // shared by the left-image view and the three-image strip height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(threeWidth, threeWidth*2/3);
        layoutParams.setMargins(0,0,margin,0);
        baseViewHolder.getView(R.id.itemHome_leftPic).setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams_more = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, threeWidth*2/3);
        layoutParams_more.setMargins(0,margin,0,0);
        baseViewHolder.getView(R.id.itemHome_threePicView).setLayoutParams(layoutParams_more);

        //点赞、阅读、评论处理
        String commentCount = String.valueOf(news.getCommentCount());
        String praiseCount = String.valueOf(news.getPraiseCount());
        // The listeners are registered on child ids, so taps on the row, forward, comment, like
        // and ad areas reach the adapter's child-click callback, not the whole-item click.
        baseViewHolder.addOnClickListener(R.id.itemHome_newsview).addOnClickListener(R.id.itemHome_forward)
                .addOnClickListener(R.id.itemHome_comment).addOnClickListener(R.id.itemHome_like)
                .addOnClickListener(R.id.itemHome_adView)
                .setText(R.id.itemHome_commentTv, DoubleFormatUtil.formatDecimal1(commentCount))
                .setText(R.id.itemHome_likeTv, DoubleFormatUtil.formatDecimal1(praiseCount));

        //1.左图样式 2.大图样式 3.三图样式 4.广告样式
        switch (news.getItemType()){
            case 1://左图样式
                baseViewHolder.setGone(R.id.itemHome_adView,false)
                        .setVisible(R.id.itemHome_newsview,true)
                        .setGone(R.id.itemHome_bigPic,false).setVisible(R.id.itemHome_leftPic,true)
                        .setGone(R.id.itemHome_threePicView,false).setGone(R.id.itemHome_label,false)
                        .setVisible(R.id.itemHome_bottomview,true);
                // The left style shows only the first cover URL.
                if(images != null && images.length>0 )
                   ImageUtil.build(mContext)
                           .load(images[0]).placeholder(R.mipmap.icon_default_home_small)
                           .error(R.mipmap.icon_default_home_small).into((ImageView)baseViewHolder.getView(R.id.itemHome_leftPic));
                break;
            case 2://大图样式
                baseViewHolder.setGone(R.id.itemHome_adView,false)
                        .setVisible(R.id.itemHome_newsview,true)
                        .setVisible(R.id.itemHome_bigPic,true).setGone(R.id.itemHome_leftPic,false)
                        .setGone(R.id.itemHome_threePicView,false).setGone(R.id.itemHome_label,false)
                        .setVisible(R.id.itemHome_bottomview,true);
                // The big style falls back to the default big drawable when there is no cover; it
                // loads through Picasso directly rather than ImageUtil.
                if(images != null && images.length>0)
                    Picasso.with(mContext).load(images[0])
                            .placeholder(R.mipmap.icon_default_home_big)
                            .error(R.mipmap.icon_default_home_big).into((ImageView)baseViewHolder.getView(R.id.itemHome_bigPic));
                else
                    baseViewHolder.setImageResource(R.id.itemHome_bigPic, R.mipmap.icon_default_home_big);
                break;
            case 3:
                baseViewHolder.setGone(R.id.itemHome_adView,false)
                        .setVisible(R.id.itemHome_newsview,true).setGone(R.id.itemHome_bigPic,false)
                        .setGone(R.id.itemHome_leftPic,false).setVisible(R.id.itemHome_threePicView,true)
                        .setGone(R.id.itemHome_label,false).setVisible(R.id.itemHome_bottomview,true);
                // All three slots are reset to the default first, so a cover with fewer than three
                // URLs leaves the spare slots on the placeholder instead of a recycled row's
                // picture; "a,b" fills one and two, and three stays default.
                baseViewHolder.setImageResource(R.id.itemHome_threePicView_one, R.mipmap.icon_default_home_small)
                        .setImageResource(R.id.itemHome_threePicView_two, R.mipmap.icon_default_home_small)
                        .setImageResource(R.id.itemHome_threePicView_three, R.mipmap.icon_default_home_small);
                if(images != null && images.length>0) {
                    ImageUtil.build(mContext).load(images[0]).placeholder(R.mipmap.icon_default_home_small)
                            .error(R.mipmap.icon_default_home_small).into((ImageView) baseViewHolder.getView(R.id.itemHome_threePicView_one));
                    if(images.length>1)
                        ImageUtil.build(mContext).load(images[1]).placeholder(R.mipmap.icon_default_home_small)
                                .error(R.mipmap.icon_default_home_small).into((ImageView)baseViewHolder.getView(R.id.itemHome_threePicView_two));
                    if(images.length>2)
                        ImageUtil.build(mContext).load(images[2]).placeholder(R.mipmap.icon_default_home_small)
                                .error(R.mipmap.icon_default_home_small).into((ImageView)baseViewHolder.getView(R.id.itemHome_threePicView_three));
                }
                break;
            case 4://广告图片样式
                baseViewHolder.setVisible(R.id.itemHome_adView,true).setGone(R.id.itemHome_newsview,false)
                        .setVisible(R.id.itemHome_label,true).setGone(R.id.itemHome_bottomview,false);
                // Ads load advertisementImage, not the cover list, and show the title only when it
                // is non-null.
                ImageUtil.build(mContext).load(news.getAdvertisementImage()).placeholder(R.mipmap.img_default_img)
                        .error(R.mipmap.img_default_img).into((ImageView)baseViewHolder.getView(R.id.itemHome_adPic));
                if (news.getAdvertisementTitle() != null) {
                    baseViewHolder.setText(R.id.itemHome_adTitle, news.getAdvertisementTitle()+"")
                            .setVisible(R.id.itemHome_adTitle, true);
                } else {
                    baseViewHolder.setGone(R.id.itemHome_adTitle, false);
                }
                break;
            default:
                break;
        }
        // Type 4 and unknown types match no case here, so only the three news styles get title,
        // read count, time and like icon.
        switch (news.getItemType()){
            case 1:
            case 2:
            case 3:
                if (news != null) {
                    int praiseRes = R.mipmap.like_home;
                    // Only the exact value "01" selects the pressed like icon; null or any other
                    // value keeps the normal one.
                    if (news.getIsPraise()!=null && news.getIsPraise().equals("01")) {
                        praiseRes = R.mipmap.like_press;
                    }
                    baseViewHolder.setText(R.id.itemHome_title, news.getInformationTitle()).setText(R.id.itemHome_readNum,
                            "阅读 " + DoubleFormatUtil.formatDecimal1(news.getReadCount()))
                            .setText(R.id.itemHome_time,news.getPublishTime()).setImageResource(R.id.itemHome_like, praiseRes);
                    // Visibility is set on both paths, so a recycled row never keeps a hidden or
                    // shown time from a previous item.
                    if (TextUtil.isEmpty(news.getPublishTime())) {
                        baseViewHolder.getView(R.id.itemHome_time).setVisibility(View.GONE);
                    } else {
                        baseViewHolder.getView(R.id.itemHome_time).setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}

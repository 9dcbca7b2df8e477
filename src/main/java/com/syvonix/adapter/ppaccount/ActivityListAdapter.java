/*
 * Binds activity rows with a title, a time and an optional banner image. The window width is read
 * once in the constructor and reused for every row. Each image is laid out at full width and half
 * that height before ImageUtil.loadImage is called with its address. Rows whose image field is
 * empty hide the image view instead.
 */
package com.syvonix.adapter.ppaccount;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPActivityListItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ImageUtil;

import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ActivityListAdapter extends BaseQuickAdapter<PPActivityListItem, BaseViewHolder> {

    private Context context;
    private int investStatus;
    /**
     * Window width as DensityUtils reports it at construction; it is only assigned in the
     * constructors.
     */
    private float screenWidth;

    public ActivityListAdapter(Activity context, int layoutResId, List<PPActivityListItem> data) {
        super(layoutResId, data);
        this.context = context ;
        screenWidth = DensityUtils.getWindowWidth(context);
    }

    public ActivityListAdapter(Activity context, int layoutResId, List<PPActivityListItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
        screenWidth = DensityUtils.getWindowWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, PPActivityListItem item) {
        helper.setText(R.id.tv_title, item.getActivityName());
        helper.setText(R.id.tv_time, item.getActivityTime());
        // The layout parameters are cast to LinearLayout.LayoutParams, so the image view's parent
        // must be a LinearLayout. A width of 1080 yields a 1080 by 540 box, which is also set as
        // the view's maximum size.
        if(!TextUtil.isEmpty(item.getActivityImg())){
            ImageView imgView = (ImageView) helper.getView(R.id.iv_list_image);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)imgView.getLayoutParams();
            lp.width = (int)screenWidth;
            lp.height = (int)(screenWidth * 0.5);
            imgView.setLayoutParams(lp);
            imgView.setMaxWidth(lp.width);
            imgView.setMaxHeight(lp.height);
            ImageUtil.loadImage(context, imgView, item.getActivityImg(), R.drawable.shape_circle_img_layer, false);
            ((ImageView) helper.getView(R.id.iv_list_image)).setVisibility(View.VISIBLE);
        }else{
            ((ImageView) helper.getView(R.id.iv_list_image)).setVisibility(View.GONE);
        }
    }

}

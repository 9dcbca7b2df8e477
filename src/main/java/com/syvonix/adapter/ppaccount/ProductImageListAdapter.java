/*
 * Binds each project image item to a row holding one image. The constructor reads the window width
 * once, using the Activity it is given. convert then sizes every image to that full width at half
 * its height before loading the URL through ImageUtil. Rows without a URL collapse their image.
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
import com.syvonix.model.PPProjectImageListItm;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ImageUtil;

import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ProductImageListAdapter extends BaseQuickAdapter<PPProjectImageListItm, BaseViewHolder> {

    private Context context;

    private int investStatus;

    /**
     * Window width from DensityUtils, cached so each bind reuses it. Nothing here refreshes it if
     * the window later changes size.
     */
    private float screenWidth;

    public ProductImageListAdapter(Activity context, int layoutResId, List<PPProjectImageListItm> data) {
        super(layoutResId, data);
        this.context = context;
        screenWidth = DensityUtils.getWindowWidth(context);
    }

    public ProductImageListAdapter(Activity context, int layoutResId, List<PPProjectImageListItm> data, int investStatus) {
        super(layoutResId, data);
        this.context = context;
        this.investStatus = investStatus;
        screenWidth = DensityUtils.getWindowWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, PPProjectImageListItm item) {
        // An empty URL hides the image with GONE so the row takes no height. Setting visibility on
        // both branches keeps a reused row from showing the previous item's image.
        if (!TextUtil.isEmpty(item.getImageUrl())) {
            //读取iv_image的布局参数
            ImageView ivImage = helper.getView(R.id.iv_list_image);
            // The cast requires the image's parent in the row layout to be a LinearLayout.
            // Otherwise binding throws ClassCastException.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
            ll.width = (int) screenWidth;
            //设置图片的相对于屏幕的宽高比 1 : 0.5
            ll.height = (int) (screenWidth*0.5);
            ivImage.setLayoutParams(ll);
            ivImage.setMaxWidth(ll.width);
            ivImage.setMaxHeight(ll.height);
            ImageUtil.loadImage(context, ivImage, item.getImageUrl(), R.drawable.shape_circle_img_layer, false);
            ((ImageView)helper.getView(R.id.iv_list_image)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView)helper.getView(R.id.iv_list_image)).setVisibility(View.GONE);
        }
    }
}

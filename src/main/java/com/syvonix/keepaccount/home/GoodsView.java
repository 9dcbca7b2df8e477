/*
 * Builds a two-slot product recommendation view from an inflated layout. Each slot gets an image
 * loaded through Picasso, a name and a price in points. A click on either slot becomes that slot's
 * goods id, or null when the slot has no goods, and goes to the GoodsListener. Callers add the
 * view returned by getGoodsView to their own layout.
 */
package com.syvonix.keepaccount.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvonix.keepaccount.R;
import com.syvonix.listener.GoodsListener;
import com.syvonix.model.DetailGoods;
import com.syvonix.utils.LogUtil;

public class GoodsView implements View.OnClickListener {
    View goodsView;
    DetailGoods goods01, goods02;
    Activity activity;
    GoodsListener goodsListener;
    View recommendView01, recommendView02;
    ImageView goodsImage01, goodsImage02;
    TextView goodsTitleTv01, goodsTitleTv02, goodsPriceTv01, goodsPriceTv02;

    public GoodsView(Activity act, GoodsListener mGoodsListener, DetailGoods mGoods01, DetailGoods mGoods02) {
        this.activity = act;
        this.goodsListener = mGoodsListener;
        this.goods01 = mGoods01;
        this.goods02 = mGoods02;
        // Inflated without a parent, so the root's layout_ attributes are dropped until a caller
        // adds it to a container.
        goodsView = LayoutInflater.from(act).inflate(R.layout.item_view_goods, null);
        recommendView01 = goodsView.findViewById(R.id.headInfoDetail_recommend01);
        recommendView01.setOnClickListener(this);
        recommendView02 = goodsView.findViewById(R.id.headInfoDetail_recommend02);
        recommendView02.setOnClickListener(this);
        goodsImage01 = (ImageView) goodsView.findViewById(R.id.headInfoDetail_goodsImage01);
        goodsImage02 = (ImageView) goodsView.findViewById(R.id.headInfoDetail_goodsImage02);
        goodsTitleTv01 = (TextView) goodsView.findViewById(R.id.headInfoDetail_goodsTitle01);
        goodsTitleTv02 = (TextView) goodsView.findViewById(R.id.headInfoDetail_goodsTitle02);
        goodsPriceTv01 = (TextView) goodsView.findViewById(R.id.headInfoDetail_goodsPrice01);
        goodsPriceTv02 = (TextView) goodsView.findViewById(R.id.headInfoDetail_goodsPrice02);
        // The first slot is made visible only when it has goods; otherwise it keeps the layout's
        // own visibility. The second slot is set INVISIBLE when empty, so it still takes up its
        // space.
        if (goods01 != null) {
            recommendView01.setVisibility(View.VISIBLE);
            recommendView01.setTag(goods01.getGoodsId());
            // The default image shows while loading and if loading fails.
            Picasso.with(act)
                    .load(goods01.getImageUrl())
                    .placeholder(R.mipmap.icon_default_detail_goods)
                    .error(R.mipmap.icon_default_detail_goods)
                    .into(goodsImage01);
            goodsTitleTv01.setText(goods01.getGoodsName());
            // A price of 120 shows as "120 积分".
            goodsPriceTv01.setText(goods01.getPrice() + " 积分");
        }
        if (goods02 != null) {
            recommendView02.setTag(goods02.getGoodsId());
            Picasso.with(act)
                    .load(goods02.getImageUrl())
                    .placeholder(R.mipmap.icon_default_detail_goods)
                    .error(R.mipmap.icon_default_detail_goods)
                    .into(goodsImage02);
            goodsTitleTv02.setText(goods02.getGoodsName());
            goodsPriceTv02.setText(goods02.getPrice() + " 积分");
            recommendView02.setVisibility(View.VISIBLE);
        } else {
            recommendView02.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        String goodsId = null;
        switch (v.getId()) {
            case R.id.headInfoDetail_recommend01:
                // The id is read again from the goods, not from the view tag. A click on an empty
                // slot, or on any other view, sends null to the listener.
                goodsId = goods01 == null ? null : goods01.getGoodsId();
                break;
            case R.id.headInfoDetail_recommend02:
                goodsId = goods02 == null ? null : goods02.getGoodsId();
                break;
            default:
                break;
        }
        LogUtil.e("goodsId" + goodsId);

        goodsListener.chooseGoods(goodsId);
    }

    public View getGoodsView() {
        return this.goodsView;
    }
}

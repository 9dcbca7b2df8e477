/*
 * Shows three bundled images in a ViewPager, with a caption giving the position out of the total
 * followed by a fixed description. The like button only toggles its icon locally, and the back
 * button closes the screen. The comment box opens a comment dialog, but only for logged-in users.
 */
package com.syvonix.keepaccount.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvonix.adapter.ImageViewPagerAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.view.CommentDialog;

public class ImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CommentDialog.CommentClickListener{
    @BindView(R.id.UIImage_viewpager)
    ViewPager viewPager;
    @BindView(R.id.UIImage_backView)
    View backView;//返回按钮
    @BindView(R.id.viewInfoDetail_operate_likeNum)
    TextView likeNumTv;
    @BindView(R.id.UIImage_titleTv)
    TextView titleTv;
    @BindView(R.id.UIImage_descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.viewInfoDetail_operate_inputTv)
    TextView inputTv;
    @BindView(R.id.viewInfoDetail_operate_like)
    ImageView likeView;
    @BindView(R.id.viewInfoDetail_operate_share)
    ImageView shareView;



    boolean islike = false;

    /**
     * The caption total is this array's length, so adding an image updates the "n/3" count by
     * itself.
     */
    private static final int[] sDrawables = { R.drawable.a, R.drawable.aa,R.drawable.aaa };
    String description = "半斤包装的青菜，可以制作沙拉，2英镑，相当人民币16元。";

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(new ImageViewPagerAdapter(this, sDrawables));
        setDescription(1, sDrawables.length, description);
    }

    public void setDescription(int currentPoi, int allSize, String description) {
        // Position 2 of 3 builds "2<font><small>/3</small></font> " followed by the description,
        // so the slash and total render smaller than the current number.
        String desStr = currentPoi + "<font><small>" + "/" + allSize + "</small></font> " + description;
        descriptionTv.setText(Html.fromHtml(desStr));
    }
    @OnClick({R.id.UIImage_backView, R.id.viewInfoDetail_operate_like,R.id.viewInfoDetail_operate_inputTv,R.id.viewInfoDetail_operate_share})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.UIImage_backView:
                finishMine();
                break;
            case R.id.viewInfoDetail_operate_like:
                // The like state lives only in this field and does not outlast the screen.
                if (islike){
                    likeView.setImageResource(R.mipmap.like);
                    islike = false;
                }else {
                    likeView.setImageResource(R.mipmap.liked);
                    islike = true;
                }
                break;
            case R.id.viewInfoDetail_operate_inputTv:
                String fatherId = null;
                showPublishCommentDialog(fatherId);
                break;
        }
    }
    CommentDialog commentDialog;
    CommentDialog.CommentClickListener commentClickListener = this;
    public void showPublishCommentDialog(String fatherId) {
        // isLogin(true) gates the dialog. Once built, the dialog is reused, so it keeps the
        // fatherId and listener from its first creation.
        if(isLogin(true)){
            if(commentDialog == null){
                commentDialog = new CommentDialog(this, fatherId,commentClickListener);
            }else if(commentDialog.isShowing()){
                commentDialog.dismiss();
            }

            commentDialog.show();
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions start at 0, so position 0 shows as 1/3.
        setDescription(position + 1, sDrawables.length, description);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void commentClick(String fatherId, String comment) {

    }
}

/*
 * A drop-down popup with a forward item and a collect item. Each constructor stores its arguments
 * and immediately calls initView. initView inflates the layout, picks the collect icon from the
 * flag, configures the window and shows it under the anchor view. Tapping an item reports 0 or 1
 * to the listener and dismisses. A finger lifted above the inner content view also dismisses.
 */
package com.syvonix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.syvonix.keepaccount.R;

/**
 * @describe 收藏和转发
 */

public class CollectSharePopupwindow extends PopupWindow implements View.OnClickListener{
    private Context context;
    private  View showView;
    private CommentSortListener listener;
    /**
     * Only the exact string "01" shows the marked icon; any other value, including null, shows the
     * unmarked one.
     */
    private  String collectFlagStr;

    /**
     * Leaves collectFlagStr null, so the popup opens with the unmarked icon.
     */
    public CollectSharePopupwindow(Context context, View showview, CommentSortListener listener) {
        super(context);
        this.context=context;
        this.showView=showview;
        this.listener=listener;
        initView();
    }

    public  CollectSharePopupwindow(Context context,View showview,CommentSortListener listener,String collectFlagStr){
        super(context);
        this.context=context;
        this.showView=showview;
        this.listener=listener;
        this.collectFlagStr=collectFlagStr;
        initView();
    }

    /**
     * 初始化视图
     */
    public void initView(){
        final  View mPopView= LayoutInflater.from(context).inflate(R.layout.popup_collect_share,null);
        View heatView=mPopView.findViewById(R.id.ll_forward);
        View timeView=mPopView.findViewById(R.id.ll_collect);

        heatView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        ImageView collectImageView=mPopView.findViewById(R.id.imageView);
        // Calling equals on the literal keeps a null flag from throwing.
        if("01".equals(collectFlagStr)){
            collectImageView.setImageResource(R.mipmap.marked);
        }else{
            collectImageView.setImageResource(R.mipmap.unmark);
        }
        setContentView(mPopView);
        // 设置PopupWindow的视图内容
        setContentView(mPopView);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可获取焦点
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置PopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
        // Coordinates are relative to the popup root. Touches above the top edge of
        // popup_comment_view count as outside the content.
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Example: if the view's top is 40 and the finger lifts at y=20, the popup
                // dismisses; at y=60 it stays.
                int height = mPopView.findViewById(R.id.popup_comment_view).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including those that do not
                // dismiss.
                return true;
            }
        });
        setTouchable(true);
        // The popup is shown during construction, so showView must already be attached to a
        // window.
        showAsDropDown(showView);
    }

    public interface  CommentSortListener{
        public  void sort(int type);
    }

    @Override
    public void onClick(View view) {
        if(listener!=null){
            // Stays 0 for any view id other than the two items.
            int type=0;
            switch (view.getId()){
                case R.id.ll_forward:
                    type=0;
                    break;
                case R.id.ll_collect:
                    type=1;
                    break;
            }
            // With a null listener the whole branch is skipped, so the click neither reports nor
            // dismisses.
            listener.sort(type);
            dismiss();
        }
    }


}

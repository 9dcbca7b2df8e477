/*
 * A drop-down popup that lets the user choose a comment sort order, heat or time. The constructor
 * stores its arguments and immediately calls initView. initView inflates the layout, wires both
 * items, configures a focusable, transparent, wrap-content window and shows it under the anchor.
 * Choosing an item reports 0 for heat or 1 for time, then dismisses. A finger lifted above the
 * inner content view also dismisses the popup.
 */
package com.syvonix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvonix.keepaccount.R;

/**
 * @describe 评论排序
 */

public class CommentPopupwindow extends PopupWindow implements View.OnClickListener{
    private Context context;
    private  View showView;
    private CommentSortListener listener;

    public CommentPopupwindow(Context context,View showview,CommentSortListener listener){
        super(context);
        this.context=context;
        this.showView=showview;
        this.listener=listener;
        initView();
    }

    /**
     * 初始化视图
     */
    public void initView(){
        final  View mPopView= LayoutInflater.from(context).inflate(R.layout.popup_comment,null);
        View heatView=mPopView.findViewById(R.id.popup_comment_heat);
        View timeView=mPopView.findViewById(R.id.popup_comment_time);

        heatView.setOnClickListener(this);
        timeView.setOnClickListener(this);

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
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of popup_comment_view marks where the content starts. Example: top 50,
                // release at y=30 dismisses; release at y=80 does not.
                int height = mPopView.findViewById(R.id.popup_comment_view).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every touch on the root, whether or not it dismisses.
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
            // Any other view id keeps the default 0, the same value as heat.
            int type=0;
            switch (view.getId()){
                case R.id.popup_comment_heat:
                    type=0;
                    break;
                case R.id.popup_comment_time:
                    type=1;
                    break;
            }
            // Reports the type before dismissing. A null listener skips both steps, so the popup
            // stays open.
            listener.sort(type);
            dismiss();
        }
    }


}

/*
 * A bottom-anchored, full-width comment input dialog. Constructors store the comment id, the click
 * listener and either a type or the share flag. onCreate runs init, which inflates the layout and
 * shows an optional reply prefix. init also hides rows according to type and showShare, wires the
 * post button and the @ label, and asks for the soft keyboard to open. Posting trims the input and
 * either shows a toast for empty text or hands the id and text to the listener. The dialog does
 * not dismiss itself after posting.
 */
package com.syvonix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonix.keepaccount.R;
import com.syvonix.utils.CustomToast;

/**
 * @see  评论弹窗
 */


public class CommentDialog extends Dialog {
    private Context context;
    private String commentId;

    private TextView tv_at_person;
    /**
     * 是否显示下方的分享
     */
    private boolean showShare=true;
    /**
     * 1 hides the operate row and the @ label; constructors that do not take it leave it 0.
     */
    private int type;

    public CommentDialog(Context context,String commentId,int type, CommentClickListener clickListener){
        super(context, R.style.CommentDialogStyle);
        this.context=context;
        this.commentId=commentId;
        this.clickListener=clickListener;
        this.type=type;
    }

    /**
     * Uses type 0 and keeps showShare true, so every row stays visible.
     */
    public CommentDialog(Context context,String commentId, CommentClickListener clickListener){
        super(context,R.style.CommentDialogStyle);
        this.context=context;
        this.commentId=commentId;
        this.clickListener=clickListener;
    }

    /**
     * Leaves type 0; only the share row depends on showShare.
     */
    public CommentDialog(Context context,String commentId,CommentClickListener clickListener,boolean showShare){
        super(context,R.style.CommentDialogStyle);
        this.context=context;
        this.commentId=commentId;
        this.clickListener=clickListener;
        this.showShare=showShare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**回复对象的名称*/
    private String replyname=null;
    /**评论输入框*/
    private EditText commentEd;

    public interface CommentClickListener{
        void  commentClick(String commentId,String content);
    }

    private CommentClickListener clickListener;

    /**
     * 初始化
     */
    public  void  init(){
        // Runs once from onCreate, so replyname, type and showShare must be set before the dialog
        // is first shown.
        View dialogView= LayoutInflater.from(context).inflate(R.layout.view_commentedit,null);
        setContentView(dialogView);
        TextView replyNameTv=dialogView.findViewById(R.id.view_commentedit_replyName);
        // replyname is read only here, so calling setReplyname after the first show has no visible
        // effect.
        if (replyname!=null){
            replyNameTv.setVisibility(View.VISIBLE);
            // The name is placed inside a font tag, so it shows in orange after the "reply"
            // prefix.
            replyNameTv.setText(Html.fromHtml("回复 <font color=\"#FFA800\">"+replyname+"</font>："));
        }else {
            replyNameTv.setVisibility(View.GONE);
        }
        commentEd=(EditText)dialogView.findViewById(R.id.view_commentedit_edit);
        tv_at_person =(TextView)dialogView.findViewById(R.id.tv_at_person);

        LinearLayout ll_operate=dialogView.findViewById(R.id.ll_operate);
        // Type 1 hides these two views and never makes them visible again.
        if(type==1){//详情二级评论
            ll_operate.setVisibility(View.GONE);
            tv_at_person.setVisibility(View.GONE);
        }


        View bottomView=dialogView.findViewById(R.id.viewInfoDetail_operate_view);
        if(!showShare){
            bottomView.setVisibility(View.GONE);
        }


        dialogView.findViewById(R.id.view_commentedit_posted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the commentEd field at click time, so a field replaced through
                // setCommentEd is the one read. Trimming makes whitespace-only input count as
                // empty.
                String commentStr=commentEd.getText().toString().trim();
                if(commentStr==null||commentStr.equals("")){
                    CustomToast.showToast(context,"请输入评论内容");

                }else{
                    // Passes the id given at construction. Closing the dialog or clearing the
                    // input is left to the caller.
                    clickListener.commentClick(commentId,commentStr);
                }

            }
        });


        tv_at_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up on each click, so it may be set or changed after the
                // dialog is shown.
                if (viewClickListener!=null){
                    viewClickListener.onClick(view);
                }
            }
        });
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        // Full screen width in pixels, combined with bottom gravity to form a bottom sheet.
        lp.width =  d.widthPixels;
        dialogWindow.setAttributes(lp);
        // Clearing this flag lets the window's EditText connect to the input method. The next line
        // then requests the keyboard whenever the window gains focus.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
    }



    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    /**
     * Null until init has run.
     */
    public EditText getCommentEd() {
        return commentEd;
    }

    public void setCommentEd(EditText commentEd) {
        this.commentEd = commentEd;
    }

    public TextView getTv_at_person() {
        return tv_at_person;
    }

    /**
     * Replacing the field does not move the click listener, which stays on the view that init
     * found.
     */
    public void setTv_at_person(TextView tv_at_person) {
        this.tv_at_person = tv_at_person;
    }

    private View.OnClickListener viewClickListener;

    public View.OnClickListener getViewClickListener() {
        return viewClickListener;
    }

    public void setViewClickListener(View.OnClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

}

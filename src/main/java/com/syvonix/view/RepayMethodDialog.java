/*
 * Shows a full-width dialog that the back key and outside touches cannot close, listing repayment
 * options in a vertical list. Tapping a row, or that row's iv_select child, moves the selection:
 * the flag on the item at currentIndex is cleared, the tapped item is flagged, and the list is
 * redrawn. The confirm button hands currentIndex to the caller's onClickListener as the view's
 * tag, and the close icon dismisses. The layout and its listeners are wired in init from onCreate,
 * so viewOnClickListener must be replaced before the dialog is first shown.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.account.RepayMethodAdapter;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.EditorPicActivity;
import com.syvonix.keepaccount.me.EditorVideoActivity;
import com.syvonix.model.RepayMethodItem;
import com.syvonix.utils.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择还款方式弹框
 */

public class RepayMethodDialog extends Dialog {
    private RecyclerView mRecyclerView;
    private List<RepayMethodItem> mDatas;
    private RepayMethodAdapter mAdapter;
    private Context context;
    /**
     * Index into mDatas of the selected row. It starts at 0, so item 0 is cleared as the
     * "previous" selection on the first tap, and 0 is what confirm reports if the user taps
     * nothing.
     */
    private int currentIndex= 0;
    private EditText et_other_point;
    /**
     * Caller's confirm callback, which receives the confirm view with currentIndex as its Integer
     * tag; while it is null, confirm does nothing.
     */
    private View.OnClickListener onClickListener;
    private View selectedView;
    private String title;
    /**
     * Dispatches by view id. init attaches this instance to the confirm and close views, so
     * swapping it through setViewOnClickListener only matters if done before onCreate runs.
     */
    public View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_editor_pic:
                    intentActivity(EditorPicActivity.class);
                    break;
                case R.id.dialog_editor_video:
                    intentActivity(EditorVideoActivity.class);
                    break;
                case R.id.iv_close_dialog:
                    dismiss();
                    break;
                case R.id.tv_confirm_gift:
                    if(onClickListener!=null){
                        if(currentIndex<0){
                            CustomToast.showToast(context,"请先选择方式!");
                            break;
                        }
                        // The caller reads the chosen position back with view.getTag(); for
                        // example, tapping the third row and then confirm gives tag 2.
                        view.setTag(currentIndex);
                        onClickListener.onClick(view);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * mDatas may be null, in which case init replaces it with an empty list; setSelected is called
     * on the caller's own item objects.
     */
    public RepayMethodDialog(Context context, List<RepayMethodItem> mDatas) {
        super(context, R.style.AlertDialogStyle);
        this.mDatas = mDatas;
        this.context = context;
    }
    /**
     * Same as the two-argument form, plus a title that replaces the layout's heading text when it
     * is non-empty.
     */
    public RepayMethodDialog(Context context, List<RepayMethodItem> mDatas,String title) {
        super(context, R.style.AlertDialogStyle);
        this.mDatas = mDatas;
        this.context = context;
        this.title = title;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void init() {
        if(mDatas==null){
            mDatas = new ArrayList<>();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_repay_method,
                null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // A multiplier of 1.0 gives the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide display.
        lp.width = (int) (d.widthPixels * 1.0); // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_confirm_gift).setOnClickListener(viewOnClickListener);
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(viewOnClickListener);
        if(!TextUtils.isEmpty(title)){
            ((TextView)view.findViewById(R.id.tv_repay_title)).setText(title);
        }
        mRecyclerView = view.findViewById(R.id.rcv_point_list);
        et_other_point = view.findViewById(R.id.et_other_point);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The cast requires the dialog to be built with an Activity context; any other Context
        // throws ClassCastException here.
        mAdapter = new RepayMethodAdapter((Activity) context,R.layout.item_repay_method,mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(currentIndex<0){
                    currentIndex = position;
                }
                // The old row is cleared before the new one is marked, so tapping the already
                // selected row clears and re-sets the same item and it stays selected.
                // notifyDataSetChanged redraws every row so the old mark disappears.
                mDatas.get(currentIndex).setSelected(false);
                mDatas.get(position).setSelected(true);
                currentIndex = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        // A tap on a row's iv_select control runs the same selection steps as a tap on the row
        // itself.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch(view.getId()){
                    case R.id.iv_select:
                        if(currentIndex<0){
                            currentIndex = position;
                        }
                        mDatas.get(currentIndex).setSelected(false);
                        mDatas.get(position).setSelected(true);
                        currentIndex = position;
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }

            }
        });

    }
    /**
     * Starts the given screen from the dialog's context and then closes the dialog.
     */
    public void intentActivity(Class<? extends Activity> tarActivity) {
        Intent intent = new Intent(getContext(), tarActivity);
        context.startActivity(intent);
        dismiss();
    }
    public View.OnClickListener getViewOnClickListener() {
        return viewOnClickListener;
    }
    public void setViewOnClickListener(View.OnClickListener viewOnClickListener) {
        this.viewOnClickListener = viewOnClickListener;
    }
    public View.OnClickListener getOnClickListener(){
        return  onClickListener;
    }
    /**
     * Can be set before or after show, because the confirm handler reads this field at click time.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}

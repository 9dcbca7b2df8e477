/*
 * Shows a full-width dialog that the back key and outside touches cannot close, for picking a
 * reward point amount from a three-column grid of presets or typing one into a free-entry field.
 * The grid and the field exclude each other. Picking a cell while the input method is active
 * clears the field's focus, which empties it. Focusing the field re-enables the chosen cell and
 * forgets it. The chosen cell is shown by disabling it, and selectedView and currentIndex remember
 * it. On confirm the typed text is used if present, otherwise the preset's integral number, and
 * the string goes to the caller's listener as the view tag.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.circle.RewardPointAdapter;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.EditorPicActivity;
import com.syvonix.keepaccount.me.EditorVideoActivity;
import com.syvonix.model.RewardPointItem;
import com.syvonix.utils.CustomToast;

import java.util.List;

/**
 * 圈子动态打赏积分
 */

public class RewardPointDialog extends Dialog {
    /**
     * Used to hide the soft keyboard when a grid cell is picked.
     */
    private InputMethodManager mInputMethodManager;
    private RecyclerView mRecyclerView;
    private List<RewardPointItem> mDatas;
    private RewardPointAdapter mAdapter;
    private Context context;
    /**
     * Position of the chosen preset. On confirm it is read only when selectedView is non-null, so
     * its default of 0 does not reach the result when no cell is picked.
     */
    private int currentIndex;
    private EditText et_other_point;
    private View.OnClickListener onClickListener;
    /**
     * The grid cell currently disabled as the choice; it is null before any pick or after the free
     * field gains focus.
     */
    private View selectedView;
    public View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    // Typed "50" yields "50". Empty text with the cell at position 2 chosen yields
                    // mDatas.get(2).getIntegralNum(). Empty text with no cell chosen shows a toast
                    // and stops.
                    String integral_num = et_other_point.getText().toString();
                    int index = currentIndex;
                    if(TextUtils.isEmpty(integral_num)&&selectedView!=null){
                        integral_num = mDatas.get(index).getIntegralNum();
                    }
                    if(TextUtils.isEmpty(integral_num)){
                        CustomToast.showToast(context,"请选择积分");
                        break;
                    }
                    if(onClickListener!=null){
                        // The amount reaches the caller as a String tag, not a number, and the
                        // dialog stays open, so closing it is left to the caller.
                        view.setTag(integral_num);
                        onClickListener.onClick(view);
                    }
                    break;
                case R.id.dialog_editor_pic:
                    intentActivity(EditorPicActivity.class);
                    break;
                case R.id.dialog_editor_video:
                    intentActivity(EditorVideoActivity.class);
                    break;
                case R.id.iv_close_dialog:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The context must be an Activity, because init casts it when building the adapter.
     */
    public RewardPointDialog(Context context, List<RewardPointItem> mDatas) {
        super(context, R.style.AlertDialogStyle);
        this.mDatas = mDatas;
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void init() {
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_reward_point,
                null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // A multiplier of 1.0 gives the full screen width in pixels, and the height fills the
        // parent.
        lp.width = (int) (d.widthPixels * 1.0); // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(viewOnClickListener);
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(viewOnClickListener);
        mRecyclerView = view.findViewById(R.id.rcv_point_list);
        et_other_point = view.findViewById(R.id.et_other_point);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        mAdapter = new RewardPointAdapter((Activity) context,R.layout.item_reward_point,mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Plain row taps do nothing; in this code a pick only happens through the tv_item child
        // click below.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch(view.getId()){
                    case R.id.tv_item:
                        // Clearing focus fires the focus listener with hasFocus false, which
                        // empties the field, so picking a cell here discards a typed amount.
                        if(mInputMethodManager.isActive()){
                            et_other_point.clearFocus();
                            mInputMethodManager.hideSoftInputFromWindow(et_other_point.getWindowToken(),0);
                        }
                        et_other_point.setFocusable(true);
                        // On the first pick selectedView is seeded with the tapped cell, so the
                        // next lines re-enable and then disable that same view, and it ends up
                        // disabled.
                        if(selectedView==null){
                            selectedView = view;
                        }
                        if(currentIndex<0){
                            currentIndex = position;
                        }
                        // The previous cell is re-enabled before the new one is disabled, so only
                        // the latest pick carries the disabled state that marks the choice.
                        selectedView.setEnabled(true);
                        view.setEnabled(false);
                        selectedView = view;
                        currentIndex = position;
                        break;
                    default:
                        break;
                }

            }
        });
        et_other_point.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the field cancels any preset pick, so confirm then relies on the typed
                // text alone.
                if(hasFocus){
                    if(selectedView!=null){
                        selectedView.setEnabled(true);
                        selectedView = null;
                    }
                }else{
                    // Losing focus empties the field; for example, typing 30 and then tapping a
                    // cell leaves only that cell's amount.
                    et_other_point.setText("");
                }
            }
        });
    }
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
     * Read at confirm time, so it may be set before or after the dialog is shown.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}

/*
 * Presents a full-width list of gifts for the user to pick one from, then hands the chosen
 * position to a caller-supplied listener on confirm. The gift list passed to the constructor is
 * shared with the adapter and changed in place through each item's selected flag. currentIndex
 * tracks the single selected position. Row taps and taps on a row's select icon both run the same
 * selection update. The confirm button puts currentIndex into the view's tag before calling the
 * listener set by setOnClickListener.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.circle.GivePresentAdapter;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.EditorPicActivity;
import com.syvonix.keepaccount.me.EditorVideoActivity;
import com.syvonix.model.GiftListItem;
import com.syvonix.utils.CustomToast;

import java.util.List;

public class GivePresentDialog extends Dialog{

    private Context context;
    private RecyclerView mRecyclerView;
    private List<GiftListItem> mDatas;
    private GivePresentAdapter mAdapter;
    private EditText et_other_point;
    private View selectedView;
    /**
     * -1 until the first pick; afterwards, the position of the item whose selected flag was last
     * set to true.
     */
    private int currentIndex = -1;
    private View.OnClickListener onClickListener;

    /**
     * The context must be an Activity, since init casts it for the adapter. The list is kept by
     * reference, so selection changes are visible to the caller.
     */
    public GivePresentDialog(Context context,List<GiftListItem> mDatas){
        super(context, R.style.AlertDialogStyle);
        this.mDatas = mDatas;
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_give_present,null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Full screen width and a match-parent height.
        lp.width = (int)(d.widthPixels * 1.0);
        lp.height = ViewGroup.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);

        // Back presses and outside taps are ignored, so the close icon is the dialog's own way to
        // dismiss. The confirm handler leaves dismissing to the caller's listener.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_confirm_gift).setOnClickListener(viewOnClickListener);
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(viewOnClickListener);

        mRecyclerView = (RecyclerView)view.findViewById(R.id.rcv_point_list);
        et_other_point = (EditText) view.findViewById(R.id.et_other_point);

        // 创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context,(int)1,false));
        //设置adapter
        mAdapter = new GivePresentAdapter((Activity) context,R.layout.item_give_present,mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On the first pick, currentIndex is set to position, so the clear below hits the
                // same row and the next line marks it again. Example: tapping row 2 and then row 5
                // clears row 2, marks row 5 and leaves currentIndex at 5.
                if(currentIndex < 0){
                    currentIndex = position;
                }

                mDatas.get(currentIndex).setSelected(false);
                mDatas.get(position).setSelected(true);
                currentIndex = position;
                // A full refresh, so both the old and the new row redraw.
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_select:
                        // The same selection update as a row tap, for taps on the select icon
                        // inside a row.
                        if(currentIndex < 0){
                            currentIndex = position;
                        }

                        mDatas.get(currentIndex).setSelected(false);
                        mDatas.get(position).setSelected(true);
                        currentIndex = position;
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    public View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_close_dialog:
                    dismiss();
                    break;
                case R.id.dialog_editor_pic:
                    intentActivity(EditorPicActivity.class);
                    break;
                case R.id.dialog_editor_video:
                    intentActivity(EditorVideoActivity.class);
                    break;
                // With no listener set, confirm does nothing; with no pick yet, a toast asks the
                // user to choose a gift first. Otherwise the listener receives this view with the
                // selected position, an Integer, in its tag.
                case R.id.tv_confirm_gift:
                    if(onClickListener != null){
                        if(currentIndex < 0){
                            CustomToast.showToast(context, "请先选择赠送的商品!");
                        }else{
                            view.setTag(currentIndex);
                            onClickListener.onClick(view);
                        }
                    }
                    break;
            }
        }
    };

    public void intentActivity(Class<? extends Activity> tarActivity) {
        Intent intent = new Intent(getContext(), tarActivity);
        context.startActivity(intent);
        dismiss();
    }

    public View.OnClickListener getViewOnClickListener() {
        return viewOnClickListener;
    }

    /**
     * Replaces the field only; buttons already wired in init keep the instance they were given.
     */
    public void setViewOnClickListener(View.OnClickListener viewOnClickListener) {
        this.viewOnClickListener = viewOnClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Must be set for confirm to have any effect; see the tv_confirm_gift case.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

package com.syvonix.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvonix.keepaccount.R;
import com.syvonix.listener.OnChannelListener;
import com.syvonix.model.Channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理dialog: my channels (long press drags to sort; while editing a tap removes one) and the
 * other channels (a tap adds one to the end of my channels). Every change is reported to the
 * OnChannelListener with positions in the lists handed to newInstance, so the host applies the
 * same change to its own lists. The first of my channels is fixed: it can be neither moved nor
 * removed, so the home page always keeps one channel.
 */
public class ChannelDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String KEY_SELECTED = "dataSelected";
    private static final String KEY_UNSELECTED = "dataUnselected";

    /**
     * Item types set on the channels: 3 for my channels, 4 for the other channels.
     */
    private static final int TYPE_MY_CHANNEL = 3;
    private static final int TYPE_OTHER_CHANNEL = 4;

    private List<Channel> mSelectedDatas;
    private List<Channel> mUnSelectedDatas;

    private RecyclerView myRecyclerView;
    private ChannelAdapter mMyAdapter;
    private ChannelAdapter mOtherAdapter;
    private TextView editTv;

    private boolean isEdit = false;
    /**
     * Set by any move, add or remove; tells the close listener whether the home page must refresh.
     */
    private boolean isUpdate = false;

    private OnChannelListener mOnChannelListener;
    private CloseChannelDialogListener mCloseChannelDialogListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public interface CloseChannelDialogListener {
        void closeChannelDialog(boolean isRefreshHome);
    }

    public static ChannelDialogFragment newInstance(List<Channel> selectedDatas, List<Channel> unselectedDatas) {
        ChannelDialogFragment dialogFragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SELECTED, (Serializable) selectedDatas);
        bundle.putSerializable(KEY_UNSELECTED, (Serializable) unselectedDatas);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }

    public void setCloseChannelDialogListener(CloseChannelDialogListener closeChannelDialogListener) {
        mCloseChannelDialogListener = closeChannelDialogListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        // The dialog works on copies; the host changes its own lists through the listener.
        mSelectedDatas = new ArrayList<>();
        mUnSelectedDatas = new ArrayList<>();
        List<Channel> selected = (List<Channel>) getArguments().getSerializable(KEY_SELECTED);
        List<Channel> unselected = (List<Channel>) getArguments().getSerializable(KEY_UNSELECTED);
        if (selected != null) {
            mSelectedDatas.addAll(selected);
        }
        if (unselected != null) {
            mUnSelectedDatas.addAll(unselected);
        }

        view.findViewById(R.id.dialogChannel_closeView).setOnClickListener(this);
        editTv = (TextView) view.findViewById(R.id.dialogChannel_editTv);
        editTv.setOnClickListener(this);

        myRecyclerView = (RecyclerView) view.findViewById(R.id.dialogChannel_myRecyclerView);
        myRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        myRecyclerView.setNestedScrollingEnabled(false);
        mMyAdapter = new ChannelAdapter(mSelectedDatas, true);
        myRecyclerView.setAdapter(mMyAdapter);
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(myRecyclerView);

        RecyclerView otherRecyclerView = (RecyclerView) view.findViewById(R.id.dialogChannel_otherRecyclerView);
        otherRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        otherRecyclerView.setNestedScrollingEnabled(false);
        mOtherAdapter = new ChannelAdapter(mUnSelectedDatas, false);
        otherRecyclerView.setAdapter(mOtherAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogChannel_closeView:
                dismiss();
                break;
            case R.id.dialogChannel_editTv:
                setEdit(!isEdit);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCloseChannelDialogListener != null) {
            mCloseChannelDialogListener.closeChannelDialog(isUpdate);
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Shows or hides the delete marks on the cells in view; cells bound later follow isEdit.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        editTv.setText(edit ? "完成" : "编辑");
        for (int i = 0; i < myRecyclerView.getChildCount(); i++) {
            ChannelAdapter.ChannelHolder holder = (ChannelAdapter.ChannelHolder) myRecyclerView.getChildViewHolder(myRecyclerView.getChildAt(i));
            holder.deleteView.setVisibility(edit && holder.getAdapterPosition() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 我的频道 -> 其他频道: goes to the front of the other channels.
     */
    private void moveToOther(int position) {
        Channel channel = mSelectedDatas.remove(position);
        channel.setItemType(TYPE_OTHER_CHANNEL);
        mUnSelectedDatas.add(0, channel);
        mMyAdapter.notifyItemRemoved(position);
        mOtherAdapter.notifyItemInserted(0);
        isUpdate = true;
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToOtherChannel(position, 0);
        }
    }

    /**
     * 其他频道 -> 我的频道: goes to the end of my channels, where the host appends its new page.
     */
    private void moveToMy(int position) {
        Channel channel = mUnSelectedDatas.remove(position);
        channel.setItemType(TYPE_MY_CHANNEL);
        mSelectedDatas.add(channel);
        mOtherAdapter.notifyItemRemoved(position);
        mMyAdapter.notifyItemInserted(mSelectedDatas.size() - 1);
        isUpdate = true;
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(position, mSelectedDatas.size() - 1);
        }
    }

    /**
     * Long press starts a drag on my channels (editing turns on); each step moves the channel and is
     * reported as onItemMove. The fixed first channel neither moves nor is passed over.
     */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getAdapterPosition() == 0) {
                return 0;
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (toPosition == 0) {
                return false;
            }
            // Remove then insert, the same move the host makes in its lists.
            mSelectedDatas.add(toPosition, mSelectedDatas.remove(fromPosition));
            mMyAdapter.notifyItemMoved(fromPosition, toPosition);
            isUpdate = true;
            if (mOnChannelListener != null) {
                mOnChannelListener.onItemMove(fromPosition, toPosition);
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isEdit) {
                setEdit(true);
            }
        }
    }

    private class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

        private List<Channel> datas;
        private boolean isMyChannel;

        ChannelAdapter(List<Channel> datas, boolean isMyChannel) {
            this.datas = datas;
            this.isMyChannel = isMyChannel;
        }

        @Override
        public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
            return new ChannelHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ChannelHolder holder, int position) {
            holder.nameTv.setText(isMyChannel ? datas.get(position).categoryName : "+ " + datas.get(position).categoryName);
            holder.deleteView.setVisibility(isMyChannel && isEdit && position > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameTv;
            ImageView deleteView;

            ChannelHolder(View itemView) {
                super(itemView);
                nameTv = (TextView) itemView.findViewById(R.id.itemChannel_nameTv);
                deleteView = (ImageView) itemView.findViewById(R.id.itemChannel_deleteView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (!isMyChannel) {
                    moveToMy(position);
                } else if (isEdit && position > 0) {
                    moveToOther(position);
                }
            }
        }
    }
}

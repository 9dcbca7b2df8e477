/*
 * Extends RecyclerView with a pull-to-refresh header and a load-more footer that are built in
 * code. setAdapter wraps the caller's adapter in WrapAdapter, which serves mHeaderView and
 * mFooterView. onTouchEvent grows the header's height from raw finger movement and moves
 * mRefreshState between normal, release-to-refresh and refreshing; onScrollStateChanged starts
 * load-more when scrolling stops at the end. isLoadingData, isNoMore and mRefreshState are read by
 * both paths, so a load-more cannot start while a refresh runs or while another load is pending.
 */
package com.syvonix.view.irecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView with pull-down refresh and load-more at the end. The adapter set on it is wrapped
 * between a refresh header (position 0) and a footer (last position); the inner adapter still sees
 * its own positions in onBindViewHolder. A pull past the header height and release calls
 * onRefresh; scrolling to the end of a list longer than the screen calls onLoadMore. The owner
 * ends them with refreshComplete / loadMoreComplete, and setNoMore(true) stops load-more until the
 * next refresh.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * Negative view types keep the header and footer apart from the inner adapter's types; an
     * inner adapter returning these exact values would get the header or footer view instead.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    /**
     * Finger movement is divided by this, so a 300px drag opens the header by 100px.
     */
    private static final float DRAG_RATE = 3;

    /**
     * The order of these values matters: checks such as mRefreshState < STATE_REFRESHING treat
     * only NORMAL and RELEASE_TO_REFRESH as states in which the header can be pulled.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    /**
     * -1 means no finger position has been recorded yet; it is reset on up and cancel.
     */
    private float mLastY = -1;

    private LinearLayout mHeaderView;
    private ImageView mArrowView;
    private TextView mHeaderText;
    private int mHeaderHeight;
    private int mRefreshState = STATE_NORMAL;
    private LinearLayout mFooterView;
    private TextView mFooterText;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The header height, 60dp (for example 180px at density 3), is the pull threshold for
        // refreshing and the resting height while refreshing, and sets the footer height at two
        // thirds of it.
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        mArrowView = new ImageView(context);
        headerContent.addView(mArrowView);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.GRAY);
        mHeaderText.setText("下拉刷新");
        mHeaderText.setPadding(mHeaderHeight / 6, 0, 0, 0);
        headerContent.addView(mHeaderText);
        // The header keeps its content at the bottom and shows as much of it as has been pulled.
        mHeaderView = new LinearLayout(context);
        // With the content at a fixed height and gravity bottom, a header shorter than its content
        // shows only the lower part, so the text appears to slide in as it is pulled.
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // The header starts at height 0, hidden; its height is the amount pulled.
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setTextColor(Color.GRAY);
        mFooterText.setVisibility(View.GONE);
        mFooterView = new LinearLayout(context);
        // The footer wraps its content, so it takes no space while its text is GONE and 40dp while
        // it is shown.
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight * 2 / 3));
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setArrowImageView(int resId) {
        mArrowView.setImageResource(resId);
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * Hides the header and allows load-more again.
     */
    public void refreshComplete() {
        // A finished refresh shows "刷新完成" for 200ms before closing. In NORMAL or
        // RELEASE_TO_REFRESH the header closes at once; in DONE a close is already under way.
        if (mRefreshState == STATE_REFRESHING) {
            setRefreshState(STATE_DONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollHeaderTo(0);
                }
            }, 200);
        } else if (mRefreshState != STATE_DONE) {
            smoothScrollHeaderTo(0);
        }
        // setNoMore(false) also clears isLoadingData and hides the footer text.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // A "没有更多了" notice set by setNoMore(true) stays visible.
        if (!isNoMore) {
            mFooterText.setVisibility(View.GONE);
        }
    }

    /**
     * true shows "没有更多了" in the footer and stops load-more.
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (noMore) {
            mFooterText.setText("没有更多了");
            mFooterText.setVisibility(View.VISIBLE);
        } else {
            mFooterText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter clears the list; otherwise the wrapper registers its observer on the
        // inner adapter in its constructor.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Heights below 0, from pushing upward, are clamped so the header just stays hidden.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void smoothScrollHeaderTo(final int destHeight) {
        // The animation starts from the current height, so an interrupted pull closes or opens
        // from wherever it stands.
        ValueAnimator animator = ValueAnimator.ofInt(getHeaderVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        if (destHeight == 0) {
            // Back to the resting state once the header has closed.
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    // If a new refresh started during the 300ms close, its state is kept rather
                    // than reset to NORMAL.
                    if (mRefreshState != STATE_REFRESHING) {
                        setRefreshState(STATE_NORMAL);
                    }
                }
            });
        }
        animator.start();
    }

    private void setRefreshState(int state) {
        // Returning early keeps the arrow and text from being reset on every move event that
        // leaves the state unchanged.
        if (state == mRefreshState) {
            return;
        }
        // The arrow flips once the pull passes the threshold and is hidden while refreshing or
        // done.
        mArrowView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        mArrowView.setVisibility(state == STATE_REFRESHING || state == STATE_DONE ? View.INVISIBLE : View.VISIBLE);
        switch (state) {
            case STATE_NORMAL:
                mHeaderText.setText("下拉刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mHeaderText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                break;
            case STATE_DONE:
                mHeaderText.setText("刷新完成");
                break;
        }
        mRefreshState = state;
    }

    private boolean isOnTop() {
        // The header counts as on top only while it is attached, which means position 0 is laid
        // out, and the list cannot scroll further up.
        return mHeaderView.getParent() != null && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // While refreshing or done, moves do not change the header and go to the normal
                // scrolling below.
                if (pullRefreshEnabled && isOnTop() && mRefreshState < STATE_REFRESHING) {
                    int visible = getHeaderVisibleHeight();
                    // With the header closed, only a downward move opens it; upward moves fall
                    // through and scroll the list.
                    if (visible > 0 || deltaY > 0) {
                        // Example with a 180px threshold: visible 150 and a 60px move give 170,
                        // still NORMAL; another 60px gives 190, above 180, so RELEASE_TO_REFRESH.
                        setHeaderVisibleHeight((int) (visible + deltaY / DRAG_RATE));
                        setRefreshState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                    }
                    if (getHeaderVisibleHeight() > 0) {
                        // While the header is being pulled the list itself does not scroll.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing mLastY lets the next gesture start from its own first event.
                mLastY = -1;
                if (pullRefreshEnabled && isOnTop() && mRefreshState < STATE_REFRESHING) {
                    if (mRefreshState == STATE_RELEASE_TO_REFRESH) {
                        setRefreshState(STATE_REFRESHING);
                        // The header settles at exactly its full height while refreshing; the
                        // state is switched before onRefresh, so the owner sees a refresh already
                        // in progress.
                        smoothScrollHeaderTo(mHeaderHeight);
                        if (mLoadingListener != null) {
                            mLoadingListener.onRefresh();
                        }
                    } else {
                        // A release before the threshold closes the header, and the animation's
                        // end listener returns the state to NORMAL.
                        smoothScrollHeaderTo(0);
                    }
                }
                break;
        }
        // Except for the move case that returned early, the base class still gets every event, so
        // normal scrolling and flinging keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is considered only once scrolling has come to rest, with a listener set, no
        // load pending, load-more enabled, no no-more notice, and no refresh running or just
        // finished.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || mRefreshState >= STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // For other layout managers, the adapter position of the last laid-out child stands in
            // for the last visible position.
            lastVisible = getChildAdapterPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
        }
        // The footer must be in view, and there must be more items than laid-out children.
        // Example: 20 rows give 22 items and need lastVisible 21; with only 3 rows all 5 items are
        // laid out, so load-more never starts.
        if (lastVisible >= layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingData = true;
            mFooterText.setText("正在加载...");
            mFooterText.setVisibility(View.VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the refresh header before and the footer after the inner adapter's rows, and forwards
     * the inner adapter's change notices with the header offset.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Each inner position is shifted by one for the header before being passed on, so the
            // wrapper's positions stay in step with the inner data.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // notifyItemMoved takes a single item, so itemCount is not passed on.
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        private boolean isFooter(int position) {
            // The footer is always the last position, even for an empty inner adapter: 2 items,
            // header at 0 and footer at 1.
            return position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // The two extra items are the header and the footer.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // Inner positions are shifted back by one to skip the header.
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (position == 0 || isFooter(position)) {
                // The header and footer have no stable id.
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // The holder always wraps the single mHeaderView, the same object whose height
                // onTouchEvent and the animator change.
                return new SimpleViewHolder(mHeaderView);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFooterView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer content is managed by IRecyclerView itself, so there is nothing to
            // bind.
            if (position == 0 || isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position == 0 || isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1, payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Only holders created by the inner adapter are handed to its recycle hook.
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}

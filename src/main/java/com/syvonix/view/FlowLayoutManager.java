/*
 * Measures every item once per layout pass and stores its rectangle, in content coordinates, in
 * mItemRects, together with the content height in mTotalHeight. fill then attaches only the items
 * whose rectangles meet the window that starts at mVerticalOffset, and scrollVerticallyBy clamps
 * the offset and calls fill again. Both fill and the scroll depend on the rectangles from the last
 * onLayoutChildren, so that pass must run before either does anything.
 */
package com.syvonix.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and starts a new row when the next item no longer fits, like tags.
 * The rows scroll vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /** Where each adapter position sits, in content coordinates. */
    private SparseArray<Rect> mItemRects = new SparseArray<>();
    /**
     * How far the content is scrolled, kept between 0 and mTotalHeight - getVerticalSpace(); it is
     * subtracted from each rectangle's top when views are placed.
     */
    private int mVerticalOffset;
    /**
     * Content height including top and bottom padding, never less than the visible space, so the
     * largest offset is never negative.
     */
    private int mTotalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * With auto-measure the RecyclerView measures by running layout, which is why fill has its
     * UNSPECIFIED branch.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            mVerticalOffset = 0;
            mTotalHeight = 0;
            return;
        }
        // The pre-layout pass keeps the current children and rectangles, so no separate positions
        // are worked out for item animations.
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // The rectangles are rebuilt from scratch, so stale entries for removed positions must go.
        mItemRects.clear();

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child) + margins(child, true);
            int h = getDecoratedMeasuredHeight(child) + margins(child, false);
            // The item goes to a new row when it would cross the right edge, unless the row is empty.
            if (x + w > right && x > left) {
                // Example with left 0, right 300 and items 120 wide: item 0 takes 0–120, item 1
                // takes 120–240, and item 2 would end at 360, so it starts a new row at x 0.
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // The rectangle includes the margins; fill subtracts them again before placing the
            // view.
            mItemRects.put(i, new Rect(x, y, x + w, y + h));
            x += w;
            rowHeight = Math.max(rowHeight, h);
            // Only the geometry is kept here, and fill attaches the views that are visible.
            detachAndScrapView(child, recycler);
        }
        // Example: if the rows need 200 px and the visible space is 500 px, the total becomes 500,
        // so the scroll range is 0.
        mTotalHeight = Math.max(y + rowHeight + getPaddingBottom(), getVerticalSpace());
        // This pulls the offset back when the content has shrunk, e.g. offset 800 with a new total
        // of 1000 and a space of 500 becomes 500.
        mVerticalOffset = Math.min(mVerticalOffset, mTotalHeight - getVerticalSpace());
        fill(recycler);
    }

    private int margins(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Attaches the items that intersect the visible window and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        // Everything is scrapped first, so the views for positions that are still visible come
        // back out of the scrap through getViewForPosition.
        detachAndScrapAttachedViews(recycler);
        int top = mVerticalOffset;
        // While measured with no height limit every item is attached, so the wrap height is exact.
        int bottom = getHeightMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : mVerticalOffset + getHeight();
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = mItemRects.get(i);
            // An item is drawn when its content rectangle overlaps the window from top to bottom.
            if (rect == null || rect.bottom < top || rect.top > bottom) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Removing the margins gives the view's own bounds, and subtracting the offset moves
            // them from content into view coordinates.
            layoutDecorated(child, rect.left + lp.leftMargin, rect.top + lp.topMargin - mVerticalOffset,
                    rect.right - lp.rightMargin, rect.bottom - lp.bottomMargin - mVerticalOffset);
        }
        // Views left in the scrap were not reused and go back to the pool.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            // The scrap list is copied first because recycleView takes each view out of the scrap
            // while the loop runs.
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: at offset 100, a dy of -250 moves only -100; with a total of 1200, a space of
        // 500 and offset 650, a dy of 100 moves only 50.
        int travel = dy;
        if (mVerticalOffset + dy < 0) {
            travel = -mVerticalOffset;
        } else if (mVerticalOffset + dy > mTotalHeight - getVerticalSpace()) {
            travel = mTotalHeight - getVerticalSpace() - mVerticalOffset;
        }
        // Returning 0 tells the RecyclerView that the edge has been reached.
        if (travel == 0) {
            return 0;
        }
        mVerticalOffset += travel;
        fill(recycler);
        return travel;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // The offset, range and extent are all in pixels, so the scroll bar's thumb size and
        // position match the content.
        return mVerticalOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mTotalHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getVerticalSpace();
    }
}

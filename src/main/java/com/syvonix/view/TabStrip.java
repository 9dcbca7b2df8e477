/*
 * Draws a scrollable row of page titles tied to a ViewPager, with an underline beneath the current
 * one. setViewPager builds one clickable TextView per adapter page inside mContainer and registers
 * a page listener. Drags update mCurrentPosition and mCurrentOffset, which scrollToTab and onDraw
 * both read, and page selection recolours the titles. Titles start out sharing the width by
 * weight; updateTabWidths replaces that with fixed widths once the view width is known, from
 * setViewPager or onSizeChanged.
 */
package com.syvonix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of page titles over a ViewPager, with a line under the current title that follows the drag.
 * At most mTabVisibleCount titles share the width; more titles scroll sideways.
 */
public class TabStrip extends HorizontalScrollView {

    private static final int COLOR_SELECTED = 0xff2898f2;
    private static final int COLOR_NORMAL = 0xff666666;

    private LinearLayout mContainer;
    private ViewPager mViewPager;
    private Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorHeight;
    /**
     * updateTabWidths reads this when it runs and scrollToTab reads it on every drag, so a change
     * after setViewPager resizes the titles only on the next size change or setViewPager call.
     */
    private int mTabVisibleCount = 4;
    private int mCurrentPosition;
    private float mCurrentOffset;

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport keeps the container at least as wide as the strip, so the
        // weight-based titles cover it before fixed widths are set.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView skips onDraw by default; clearing this flag lets onDraw paint the
        // indicator.
        setWillNotDraw(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * How many titles fit the width at once; call before setViewPager.
     */
    public void setmTabVisibleCount(int count) {
        this.mTabVisibleCount = count;
    }

    public LinearLayout getContainer() {
        return mContainer;
    }

    /**
     * Builds one title per page of the pager's adapter, so the adapter must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Titles from an earlier call are dropped before the new ones are built.
        mContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A null adapter yields no titles, but the page listener is still registered below.
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only changes the page; the colours and the indicator follow through
                    // the page listener.
                    mViewPager.setCurrentItem(position);
                }
            });
            mContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the drag and positionOffset runs from 0
                // towards 1 as the next page slides in; onDraw interpolates between the two titles
                // from these.
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTextColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starting from the pager's current item makes colours and indicator match before any
        // scroll happens.
        mCurrentPosition = viewPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTextColors(mCurrentPosition);
        // Before layout getWidth is 0, so updateTabWidths returns and onSizeChanged applies the
        // widths later.
        updateTabWidths(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTabWidths(w);
    }

    /**
     * Up to mTabVisibleCount titles split the width evenly; beyond that each gets width/visibleCount.
     */
    private void updateTabWidths(int width) {
        final int count = mContainer.getChildCount();
        if (width <= 0 || count == 0) {
            return;
        }
        // Example: width 1080 with 3 titles and mTabVisibleCount 4 gives 360 each; with 6 titles
        // each gets 270, the row is 1620 wide and scrolls.
        final int tabWidth = width / Math.min(count, mTabVisibleCount);
        // The change is posted so the new layout params and requestLayout run after the current
        // size change or call returns, rather than inside it.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getChildAt(i).getLayoutParams();
                    lp.width = tabWidth;
                    // Weight 0 makes the fixed width take effect instead of sharing the width.
                    lp.weight = 0;
                }
                mContainer.requestLayout();
            }
        });
    }

    private void updateTextColors(int selected) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView tab = (TextView) mContainer.getChildAt(i);
            tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Keeps the current title in view, one visible slot from the left edge once the strip scrolls.
     */
    private void scrollToTab(int position, float offset) {
        View tab = mContainer.getChildAt(position);
        // No scrolling while every title fits in the width.
        if (tab == null || mContainer.getChildCount() <= mTabVisibleCount) {
            return;
        }
        // Example: titles 270 wide, position 3 at left 810 and offset 0.5 give 810 + 135 - 270 =
        // 675, leaving one slot to the left of the current title. Early positions give a negative
        // value, clamped to 0.
        int x = (int) (tab.getLeft() + tab.getWidth() * offset) - tab.getWidth();
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mContainer.getChildAt(mCurrentPosition + 1);
        // Example: current left 270, next left 540 and offset 0.25 put the line's left edge at 270
        // + 270 * 0.25 = 337.5.
        if (next != null && mCurrentOffset > 0) {
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        // Title coordinates are relative to mContainer, which sits at the strip's origin, and the
        // canvas already follows the scroll offset, so the line stays under the scrolled titles.
        int bottom = getHeight();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }
}

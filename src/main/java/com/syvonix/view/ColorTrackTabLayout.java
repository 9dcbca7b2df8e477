package com.syvonix.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TabLayout whose tab text colours follow the pager while it is dragged: the leaving tab fades from
 * the selected colour to the normal one as the arriving tab fades the other way. Colours come from
 * tabTextColor / tabSelectedTextColor.
 */
public class ColorTrackTabLayout extends TabLayout {

    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};

    private int tabPaddingLeft = -1;
    private int tabPaddingRight = -1;
    private ViewPager mViewPager;
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    private ViewPager.OnPageChangeListener trackListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            trackColor(position, positionOffset);
        }
    };

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left and right padding in pixels of every tab, also of tabs added later.
     */
    public void setTabPaddingLeftAndRight(int left, int right) {
        this.tabPaddingLeft = left;
        this.tabPaddingRight = right;
        for (int i = 0; i < getTabCount(); i++) {
            applyPadding(getTabView(i));
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(trackListener);
        }
        super.setupWithViewPager(viewPager, autoRefresh);
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(trackListener);
            trackColor(viewPager.getCurrentItem(), 0);
        }
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyPadding(getTabView(position));
        trackColor(mViewPager != null ? mViewPager.getCurrentItem() : getSelectedTabPosition(), 0);
    }

    /**
     * Selects the tab at position; a pager set up with this layout follows it.
     */
    public void setCurrentItem(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    private View getTabView(int position) {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        return strip == null ? null : strip.getChildAt(position);
    }

    private void applyPadding(View tabView) {
        if (tabView != null && tabPaddingLeft >= 0) {
            ViewCompat.setPaddingRelative(tabView, tabPaddingLeft, tabView.getPaddingTop(),
                    tabPaddingRight, tabView.getPaddingBottom());
        }
    }

    /**
     * position is the page on the left of the drag and offset how far (0..1) the next page has come
     * in.
     */
    private void trackColor(int position, float offset) {
        ColorStateList colors = getTabTextColors();
        if (colors == null) {
            return;
        }
        int normal = colors.getDefaultColor();
        int selected = colors.getColorForState(STATE_SELECTED, normal);
        for (int i = 0; i < getTabCount(); i++) {
            TextView textView = findTextView(getTabView(i));
            if (textView == null) {
                continue;
            }
            int color = normal;
            if (i == position) {
                color = (Integer) evaluator.evaluate(offset, selected, normal);
            } else if (i == position + 1) {
                color = (Integer) evaluator.evaluate(offset, normal, selected);
            }
            textView.setTextColor(color);
        }
    }

    private TextView findTextView(View tabView) {
        if (!(tabView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) tabView;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return (TextView) group.getChildAt(i);
            }
        }
        return null;
    }
}

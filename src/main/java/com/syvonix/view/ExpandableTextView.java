package com.syvonix.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Comment text that folds to MAX_LINES_ON_SHRINK lines with a "全文" link and unfolds with a "收起"
 * link. An optional prefix (e.g. "回复 Tom：") is put before the text and coloured from startInx to
 * endInx. Made for RecyclerView rows: the row's state comes in with updateForRecyclerView and goes
 * back out through OnExpandListener.
 */
public class ExpandableTextView extends TextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int MAX_LINES_ON_SHRINK = 3;
    private static final String ELLIPSIS = "...";
    private static final String TO_EXPAND_HINT = "全文";
    private static final String TO_SHRINK_HINT = " 收起";
    private static final int HINT_COLOR = 0xff2898f2;

    private OnExpandListener mOnExpandListener;
    private int mExpandState = STATE_SHRINK;
    private CharSequence mOrigText;
    private String mName;
    private int mMarkColor;
    private int mStartInx;
    private int mEndInx;
    private int mFutureTextViewWidth;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                // A tap outside the links goes to the row, so the row stays clickable.
                boolean handled = super.onTouchEvent(widget, buffer, event);
                if (!handled && event.getAction() == MotionEvent.ACTION_UP && widget.getParent() instanceof ViewGroup) {
                    return ((ViewGroup) widget.getParent()).performClick();
                }
                return true;
            }
        });
        setHighlightColor(0);
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public int getExpandState() {
        return mExpandState;
    }

    /**
     * @param name     prefix put before text, or null for none
     * @param startInx start of the coloured range within prefix + text
     * @param endInx   end of the coloured range
     * @param width    the width the view will have, used to count lines before it is laid out
     * @param state    STATE_SHRINK or STATE_EXPAND
     */
    public void updateForRecyclerView(String name, int markColor, int startInx, int endInx, CharSequence text,
                                      int width, int state) {
        mName = name;
        mMarkColor = markColor;
        mStartInx = startInx;
        mEndInx = endInx;
        mOrigText = text == null ? "" : text;
        mFutureTextViewWidth = width;
        mExpandState = state;
        setText(buildText());
    }

    private void toggle() {
        mExpandState = mExpandState == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
        setText(buildText());
        onExpandStateChanged();
    }

    /**
     * Tells the listener about a toggle; the state is already updated.
     */
    protected void onExpandStateChanged() {
        if (mOnExpandListener == null) {
            return;
        }
        if (mExpandState == STATE_EXPAND) {
            mOnExpandListener.onExpand(this);
        } else {
            mOnExpandListener.onShrink(this);
        }
    }

    /**
     * Colours the prefix range. Subclasses add their own spans over the full text.
     */
    protected void decorate(SpannableStringBuilder full) {
        if (mName != null && mStartInx < mEndInx && mEndInx <= full.length()) {
            full.setSpan(new ForegroundColorSpan(mMarkColor), mStartInx, mEndInx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private CharSequence buildText() {
        SpannableStringBuilder full = new SpannableStringBuilder();
        if (mName != null) {
            full.append(mName);
        }
        full.append(mOrigText);
        decorate(full);

        int width = (mFutureTextViewWidth > 0 ? mFutureTextViewWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        // Before the width is known the text is shown whole.
        if (width <= 0) {
            return full;
        }
        if (lineCount(full, width) <= MAX_LINES_ON_SHRINK) {
            return full;
        }
        if (mExpandState == STATE_EXPAND) {
            full.append(hint(TO_SHRINK_HINT));
            return full;
        }
        // Cuts from the end of the last kept line until text + "..." + hint fits in the kept lines.
        Layout layout = makeLayout(full, width);
        int cut = layout.getLineEnd(MAX_LINES_ON_SHRINK - 1);
        SpannableStringBuilder shrink;
        do {
            shrink = new SpannableStringBuilder(full.subSequence(0, cut));
            // A line break at the cut would push the hint to a new line.
            while (shrink.length() > 0 && shrink.charAt(shrink.length() - 1) == '\n') {
                shrink.delete(shrink.length() - 1, shrink.length());
            }
            shrink.append(ELLIPSIS).append(hint(TO_EXPAND_HINT));
            cut--;
        } while (cut > 0 && lineCount(shrink, width) > MAX_LINES_ON_SHRINK);
        return shrink;
    }

    private CharSequence hint(String text) {
        SpannableStringBuilder hint = new SpannableStringBuilder(text);
        hint.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(HINT_COLOR);
                ds.setUnderlineText(false);
            }
        }, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }

    private int lineCount(CharSequence text, int width) {
        return makeLayout(text, width).getLineCount();
    }

    @SuppressWarnings("deprecation")
    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }
}

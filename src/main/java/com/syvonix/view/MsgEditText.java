package com.syvonix.view;

import android.content.Context;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Post input box whose "@name" mentions (MentionSpan, set by SortModel.setAtSelectName) are deleted
 * as a whole: a backspace right behind a mention removes all of it and reports its text, e.g.
 * "@Tom", to the DeleteSpanListener.
 */
public class MsgEditText extends EditText {

    private DeleteSpanListener deleteSpanListener;

    public interface DeleteSpanListener {
        void deleteSpan(String spanValue);
    }

    /**
     * Marks one "@name" mention and colours it.
     */
    public static class MentionSpan extends ForegroundColorSpan {
        public MentionSpan() {
            super(0xff2898f2);
        }
    }

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDeleteSpanListener(DeleteSpanListener deleteSpanListener) {
        this.deleteSpanListener = deleteSpanListener;
    }

    /**
     * Removes the mention that ends at the cursor, if there is one.
     *
     * @return whether a mention was removed
     */
    private boolean deleteMention() {
        int start = getSelectionStart();
        if (start != getSelectionEnd() || start <= 0) {
            return false;
        }
        Editable editable = getText();
        MentionSpan[] spans = editable.getSpans(start, start, MentionSpan.class);
        for (MentionSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (spanEnd == start) {
                String value = editable.subSequence(spanStart, spanEnd).toString();
                editable.removeSpan(span);
                editable.delete(spanStart, spanEnd);
                if (deleteSpanListener != null) {
                    deleteSpanListener.deleteSpan(value);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMention()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Soft keyboards delete through the input connection rather than key events.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && deleteMention()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteMention()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }
        };
    }
}

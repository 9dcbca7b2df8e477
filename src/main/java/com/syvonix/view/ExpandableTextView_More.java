package com.syvonix.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.UserSmallInfoCardActivity;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.recyclerview.SortModel;

import java.util.List;

/**
 * ExpandableTextView for the "@me" message list: the "@name" mentions of atUser are coloured and
 * open that user's card, and toggles are reported with the expand type the row set, so one adapter
 * can keep separate states for its two text views.
 */
public class ExpandableTextView_More extends ExpandableTextView {

    private OnExpandListener mOnExpandListener;
    private int mExpandType;
    private List<SortModel> atUser;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView_More view, int type);

        void onShrink(ExpandableTextView_More view, int type);
    }

    public ExpandableTextView_More(Context context) {
        super(context);
    }

    public ExpandableTextView_More(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    /**
     * Passed back as the type of onExpand and onShrink.
     */
    public void setExpandType(int type) {
        mExpandType = type;
    }

    public void setAtUser(List<SortModel> atUser) {
        this.atUser = atUser;
    }

    @Override
    protected void onExpandStateChanged() {
        super.onExpandStateChanged();
        if (mOnExpandListener == null) {
            return;
        }
        if (getExpandState() == STATE_EXPAND) {
            mOnExpandListener.onExpand(this, mExpandType);
        } else {
            mOnExpandListener.onShrink(this, mExpandType);
        }
    }

    /**
     * Adds a span on the first "@name" of every mentioned user.
     */
    @Override
    protected void decorate(SpannableStringBuilder full) {
        super.decorate(full);
        if (atUser == null) {
            return;
        }
        String text = full.toString();
        for (final SortModel sortModel : atUser) {
            String mention = "@" + sortModel.getName();
            int start = text.indexOf(mention);
            if (start < 0) {
                continue;
            }
            full.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoUserMicroCard(sortModel);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.colorApp));
                    ds.setUnderlineText(false);
                }
            }, start, start + mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A logged-in user opens the mentioned user's card; anyone else goes to login.
     */
    private void gotoUserMicroCard(SortModel sortModel) {
        Intent intent;
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            intent = new Intent(getContext(), UserSmallInfoCardActivity.class);
            intent.putExtra("id", sortModel.getId());
        } else {
            intent = new Intent(getContext(), LoginActivity.class);
        }
        getContext().startActivity(intent);
    }
}

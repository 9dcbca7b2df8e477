/*
 * Text view for message text that colors one given name range and turns each mentioned "@name"
 * into a tappable, app-colored link. updateForRecyclerView stores the name range and sets the text
 * through setAtUserSpan, which reads the mention list from setAtUser, so that list has to be set
 * before the text. A tapped mention opens that user's info card if the stored login flag is true,
 * and the login screen otherwise. The custom movement method lets taps outside links reach the
 * parent.
 */
package com.syvonix.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.UserSmallInfoCardActivity;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.recyclerview.SortModel;

import java.util.List;

public class MsgTextView extends TextView {
    /**
     * Users who can be mentioned. Each is matched by "@" plus its display name in the text.
     */
    List<SortModel> atUser;
    private int markColor = 0xff999999;
    private int startInx, endInx;
    private Context mContext;
    private String name;

    public MsgTextView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // A movement method is needed for ClickableSpan taps to be delivered.
        setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * startInx and endInx are character offsets into text and must lie within it, since setSpan
     * rejects ranges outside the text. The range is colored only when name is not null.
     */
    public void updateForRecyclerView(String name, int markColor, int startInx, int endInx, CharSequence text) {
        this.name = name;
        this.markColor = markColor;
        this.startInx = startInx;
        this.endInx = endInx;
        setText(setAtUserSpan(text));
    }

    public CharSequence setAtUserSpan(CharSequence mOrigText) {
        SpannableStringBuilder ssbShrink = new SpannableStringBuilder(mOrigText);
        if (name != null) {
            ssbShrink.setSpan(new ForegroundColorSpan(markColor), startInx, endInx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (atUser != null) {
            for (SortModel sortModel : atUser) {
                String mOrigTextStr = ssbShrink.toString();
                // Only the first occurrence of each mention gets a span. Example: in "hi @Tom"
                // with name Tom, startIndex is 3 and endIndex is 3 + 1 + 3 = 7, covering "@Tom".
                if (mOrigTextStr.contains("@" + sortModel.getName())) {
                    // span starts at the leading "@"
                    int startIndex = mOrigTextStr.indexOf("@" + sortModel.getName());
                    int endIndex = startIndex + 1 + sortModel.getName().length();
                    // The span stores the exact matched "@name" text, so a click can be matched
                    // back to the user.
                    ssbShrink.setSpan(new TouchableSpanAt(mOrigTextStr.substring(startIndex, endIndex)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbShrink.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorApp)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ssbShrink;
    }

    public void gotoUserMicroCard(String clickContent) {
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            // The first user whose "@name" equals the tapped text wins; if none match, nothing
            // happens.
            for (SortModel sortModel : atUser) {
                LogUtil.e((clickContent + ";;;" + sortModel.getName()));
                if (clickContent != null && clickContent.equals("@" + sortModel.getName())) {
                    Intent intent = new Intent(mContext, UserSmallInfoCardActivity.class);
                    intent.putExtra("id", sortModel.getId());
                    mContext.startActivity(intent);
                    return;
                }
            }
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }

    }

    public List<SortModel> getAtUser() {
        return atUser;
    }

    public void setAtUser(List<SortModel> atUser) {
        this.atUser = atUser;
    }

    public class LinkTouchMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            boolean b = super.onTouchEvent(textView, spannable, event);
            // When no link consumed an ACTION_UP, the tap is passed to the parent as a click, so a
            // list row still responds. Every other event, and any consumed one, is reported as
            // handled.
            if (!b && event.getAction() == MotionEvent.ACTION_UP) {
                ViewParent parent = textView.getParent();
                if (parent instanceof ViewGroup) {
                    b = ((ViewGroup) parent).performClick();
                }
            } else
                b = true;
            return b;
        }
    }

    private class TouchableSpanAt extends ClickableSpan {
        String clickContent;

        public TouchableSpanAt(String clickContent) {
            this.clickContent = clickContent;
        }

        @Override
        public void onClick(View view) {
            LogUtil.e("ClickableSpan触发");
            gotoUserMicroCard(clickContent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link color but drops the default underline.
            ds.setUnderlineText(false);
        }
    }

}

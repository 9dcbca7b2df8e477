/*
 * A clickable text span drawn in a fixed resource color with no underline or shadow. On click it
 * tints the TextView's highlight, stores its own position as the view's tag, then passes the click
 * to an optional listener.
 */
package com.syvonix.utils.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

class CircleClickableSpan extends ClickableSpan {

	private final View.OnClickListener mListener;
	
	private Context context;
	
	private int currentPos;

	public CircleClickableSpan(Context c, View.OnClickListener listener, int pos) {
		this.mListener = listener;
		this.context=c;
		this.currentPos = pos;
	}

	@Override
	public void onClick(View widget) {
		
		if (widget instanceof TextView) {
			((TextView) widget).setHighlightColor(context.getResources().getColor(R.color.gray02));
		}
		// The listener only receives the view, so it reads this tag back with getTag to tell which
		// span was clicked. Each click overwrites the tag.
		widget.setTag(currentPos);
		if (mListener != null) {
			mListener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.circle_all_text));
		ds.setUnderlineText(false); 
	    ds.clearShadowLayer();
	}
}

/*
 * Progress bar that animates up to a new value one unit at a time instead of jumping. A static
 * Handler, shared by every instance, schedules each step 5 milliseconds after the previous one.
 * Each message carries the bar in obj and the last value in arg1, so the handler knows which bar
 * to advance and from where.
 */
package com.syvonix.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class IncreaseProgressBar extends ProgressBar{

	private int targetProgress;
	
	public IncreaseProgressBar(Context context) {
        this(context, null);
    }

    public IncreaseProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncreaseProgressBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Truncates toward zero; for example, 42.9 animates to 42.
     */
    public synchronized void setProgress(double progress) {
		setProgress((int)progress);
	}
	
	public synchronized void setProgressWithOutAnim(double progress) {
		super.setProgress((int)progress);
	}

    public synchronized void setProgress(int progress) {
    	// Drops this bar's pending steps (messages whose obj is this bar), so a new target
    	// restarts the animation from 0 instead of running alongside an old one. Values of 0 or
    	// below jump straight to 0.
    	handler.removeCallbacksAndMessages(this);
    	if (progress > 0) {
	    	targetProgress = progress;
	    	increase(0);
    	} else {
    		super.setProgress(0);
    	}
    }
    
    private void increase(int progress) {
		super.setProgress(++progress);
        // Example with target 3: the steps set 1, 2 and 3, then stop because 3 > 3 is false. A
        // target of 100 takes 99 delayed steps, about half a second.
        if (targetProgress > progress) {
	        handler.sendMessageDelayed(handler.obtainMessage(0, progress, 0, this), 5);
    	}
    }
    
    private void decrease(int progress) {
		super.setProgress(--progress);
        if (targetProgress < progress) {
	        handler.sendMessageDelayed(handler.obtainMessage(-1, progress, 0, this), 5);
    	}
    }
    
    private static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			IncreaseProgressBar bar = (IncreaseProgressBar) msg.obj;
			if (msg.what == 0) {
				bar.increase(msg.arg1);
			} else {
				bar.decrease(msg.arg1);
			}
		}
	};
}

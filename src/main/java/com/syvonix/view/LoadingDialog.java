/*
 * Builder collects the options, and create builds the view tree in code: a centred vertical box
 * with a rounded, translucent dark background, a spinner and, if enabled, a message line. create
 * only builds and configures the dialog; the caller shows and dismisses it.
 */
package com.syvonix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

/**
 * Small "loading" box with a spinner and an optional message, built through Builder.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    public static class Builder {
        private Context context;
        /**
         * The text shown under the spinner; the Builder has no setter for it.
         */
        private String message = "加载中...";
        private boolean isShowMessage = true;
        /**
         * By default neither the back key nor a tap outside closes the dialog.
         */
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the text under the spinner is shown. */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /** Whether a tap outside the box closes the dialog. */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDialog create() {
            float density = context.getResources().getDisplayMetrics().density;
            // Example: at density 2, pad is 40 px and the corner radius is 16 px.
            int pad = (int) (20 * density);

            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            // A black colour with an alpha of 0xcc, so the box is partly see-through.
            bg.setColor(0xcc000000);
            bg.setCornerRadius(8 * density);
            box.setBackgroundDrawable(bg);
            box.addView(new ProgressBar(context));
            if (isShowMessage) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.WHITE);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Half the padding separates the text from the spinner, e.g. 20 px at density 2.
                messageView.setPadding(0, pad / 2, 0, 0);
                box.addView(messageView);
            }

            LoadingDialog dialog = new LoadingDialog(context);
            // The window feature has to be requested before the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets only the rounded box show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The Builder flags are applied here, and the dialog is returned without being shown.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}

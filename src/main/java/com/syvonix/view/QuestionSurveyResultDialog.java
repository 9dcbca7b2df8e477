/*
 * Shows a survey result heading and its detail text in a full-width dialog with one button. The
 * texts come from the constructor and are applied when the dialog is created. The button is wired
 * straight to the caller's listener, and the dialog does not dismiss itself on that tap.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

public class QuestionSurveyResultDialog extends Dialog {

    private TextView tv_test_result;
    private TextView tv_test_result_detail;

    private String result;
    private String detail;

    Activity context;
    View.OnClickListener itemsOnClick;

    /**
     * Leaves result and detail null, so both text views are given null text.
     */
    public QuestionSurveyResultDialog(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.itemsOnClick = itemsOnClick;
    }

    public QuestionSurveyResultDialog(Activity context, String result, String detail, View.OnClickListener itemsOnClick) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.itemsOnClick = itemsOnClick;
        this.result = result;
        this.detail = detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_question_survey_resul, null);
        setContentView(mMenuView);

        tv_test_result = (TextView) mMenuView.findViewById(R.id.tv_test_result);
        tv_test_result_detail = (TextView) mMenuView.findViewById(R.id.tv_test_detail);
        tv_test_result.setText(result);
        tv_test_result_detail.setText(detail);

        Button cancleBtn = (Button) mMenuView.findViewById(R.id.popup_cancleBtn);
        // The caller's listener is the button's only handler, so it must dismiss the dialog if the
        // dialog should close.
        cancleBtn.setOnClickListener(itemsOnClick);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Full screen width in pixels; the height keeps the window's current value.
        lp.width = (int) (d.widthPixels);
        dialogWindow.setAttributes(lp);

    }

}

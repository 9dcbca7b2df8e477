/*
 * Builds a payment panel from an inflated layout plus six password boxes and a 4×3 keypad created
 * in code. Every key with a label sends it through onKey, which edits the password buffer and
 * redraws the boxes; the sixth digit hands the password to onSurePay. The cancel button calls
 * onCancelPay. The instance only builds the view, and the caller places it, for example in
 * KeyBoardDialog.
 */
package com.syvonix.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

/**
 * 支付密码输入面板：6 格密码框加数字键盘。第 6 位输入后把密码交给 onSurePay，关闭按钮调 onCancelPay。
 * The panel is shown by KeyBoardDialog through getView().
 */
public class PayPasswordView {

    /**
     * Sets both the number of boxes and the length at which the password is handed over.
     */
    private static final int PASSWORD_LENGTH = 6;
    /** Key labels, row by row; "" is an empty key and "删除" removes the last digit. */
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "删除"}};
    /**
     * Indexed by digit value, so DIGIT_IDS[Integer.parseInt("7")] is pay_key_7.
     */
    private static final int[] DIGIT_IDS = {R.id.pay_key_0, R.id.pay_key_1, R.id.pay_key_2, R.id.pay_key_3,
            R.id.pay_key_4, R.id.pay_key_5, R.id.pay_key_6, R.id.pay_key_7, R.id.pay_key_8, R.id.pay_key_9};

    private View mView;
    private Activity mContext;
    private OnPayListener listener;
    /**
     * Filled in order by initBoxes, so boxes[i] shows the i-th digit.
     */
    private TextView[] boxes = new TextView[PASSWORD_LENGTH];
    /**
     * Digits typed so far, from 0 up to PASSWORD_LENGTH characters.
     */
    private StringBuilder password = new StringBuilder();

    public interface OnPayListener {
        void onCancelPay();

        void onSurePay(String password);
    }

    /**
     * An empty total hides the amount line.
     */
    public static PayPasswordView getInstance(String total, Activity context, OnPayListener listener) {
        return new PayPasswordView(total, context, listener);
    }

    private PayPasswordView(String total, Activity context, OnPayListener listener) {
        this.mContext = context;
        this.listener = listener;
        // Inflated without a parent; it is attached wherever the caller puts getView().
        mView = LayoutInflater.from(context).inflate(R.layout.view_pay_password, null);

        TextView totalTv = (TextView) mView.findViewById(R.id.pay_password_total);
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(total)) {
            totalTv.setVisibility(View.GONE);
        } else {
            // The total is shown as given after the currency sign, e.g. "12.50" becomes "¥12.50".
            totalTv.setText("¥" + total);
        }
        mView.findViewById(R.id.pay_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the typed digits in the buffer.
                PayPasswordView.this.listener.onCancelPay();
            }
        });
        initBoxes((LinearLayout) mView.findViewById(R.id.pay_password_boxes));
        initKeyboard((LinearLayout) mView.findViewById(R.id.pay_password_keyboard));
    }

    private int dip(float value) {
        // Converts dp to pixels, e.g. 54 dp at density 3 is 162 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private void initBoxes(LinearLayout container) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(mContext);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke(1, 0xffcccccc);
            box.setBackgroundDrawable(bg);
            // A width of 0 with weight 1 splits the row equally among the six boxes.
            container.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }
    }

    private void initKeyboard(LinearLayout container) {
        View.OnClickListener keyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the key label, so onKey receives "7" or "删除".
                onKey((String) v.getTag());
            }
        };
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (String key : row) {
                TextView keyView = new TextView(mContext);
                keyView.setGravity(Gravity.CENTER);
                keyView.setText(key);
                keyView.setTag(key);
                // Only digit labels are one character long, so "" and "删除" get no id.
                if (key.length() == 1) {
                    keyView.setId(DIGIT_IDS[Integer.parseInt(key)]);
                }
                keyView.setTextColor(Color.BLACK);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 16);
                keyView.setBackgroundColor(key.length() == 1 ? Color.WHITE : 0xffe5e5e5);
                // The empty key has no listener, so tapping it does nothing.
                if (key.length() > 0) {
                    keyView.setOnClickListener(keyListener);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dip(54), 1);
                // 1 px margins leave thin gaps between the keys.
                lp.setMargins(1, 1, 1, 0);
                rowLayout.addView(keyView, lp);
            }
            container.addView(rowLayout);
        }
    }

    private void onKey(String key) {
        // Only "删除" is longer than one character; on an empty buffer it removes nothing, but the
        // boxes are still redrawn.
        if (key.length() > 1) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < PASSWORD_LENGTH) {
            password.append(key);
        } else {
            // A digit typed after six is ignored, with no redraw and no second handover.
            return;
        }
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Example: with three digits typed, the first three boxes show a dot and the rest are
            // empty.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // The password is handed over as soon as its last digit is typed.
        if (key.length() == 1 && password.length() == PASSWORD_LENGTH) {
            // This fires every time a digit brings the length to six, so deleting one digit and
            // typing another hands the password over again.
            listener.onSurePay(password.toString());
        }
    }

    public View getView() {
        return mView;
    }
}

/*
 * Compound view that pairs a code input field with a CountDownButton, inflated from a layout.
 * onFinishInflate looks up both children and makes this view the button's click listener. A button
 * press is then forwarded to the listener passed to setOnClickListener. getSmsCode reads the
 * field's current text.
 */
package com.valtatec.jlridecar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valtatec.jlridecar.R;

public class SmsCodeInputView extends ConstraintLayout implements View.OnClickListener {

    public CountDownButton countDownButton;
    public EditText smsCodeInput;
    public OnClickListener clickListener;

    public SmsCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        inflate(context, R.layout.view_smscode_input, this);
    }

    public String getSmsCode() {
        return smsCodeInput.getText().toString();
    }

    @Override
    public final void onClick(View v) {
        // Throws if no listener was set before the button is pressed.
        clickListener.onClick(v);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        countDownButton = findViewById(R.id.smcCodeButton);
        smsCodeInput = findViewById(R.id.smcCodeInput);

        // CountDownButton only stores this listener and keeps its own internal registration.
        countDownButton.setOnClickListener(this);
    }

    /**
     * super is not called, so taps on the layout outside the button are not delivered to l.
     */
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }
}

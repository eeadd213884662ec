package app.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.valtatec.jlridecar.R;

/**
 * A two-button dialog on the common_dialog layout: a title, a message whose clickable spans open
 * links, and a positive and a negative button with their listeners. The texts and listeners are
 * set after setContentView and are bound to the views each time the dialog starts. It can only
 * be closed through its buttons.
 */
public class AgreementDialog extends AppCompatDialog {

    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public OnAgreeListener positiveListener;
    public OnDisagreeListener negativeListener;

    public AgreementDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView titleView = findViewById(R.id.title);
        TextView messageView = findViewById(R.id.message);
        TextView positiveView = findViewById(R.id.positive);
        TextView negativeView = findViewById(R.id.negative);
        titleView.setText(title);
        messageView.setText(message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        positiveView.setText(positiveText);
        negativeView.setText(negativeText);
        positiveView.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onAgree();
            }
        });
        negativeView.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onDisagree();
            }
        });
    }

    public interface OnAgreeListener {
        void onAgree();
    }

    public interface OnDisagreeListener {
        void onDisagree();
    }
}

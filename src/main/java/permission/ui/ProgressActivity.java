package permission.ui;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import app.search.DismissRunnable;

public class ProgressActivity extends FragmentActivity {

    public ProgressDialog dialog;


    /** Shows the progress dialog with the message, on the UI thread. */
    public final void showLoading(final String message) {
        runOnUiThread(() -> {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setCancelable(false);
            }
            dialog.setMessage(message);
            if (!dialog.isShowing()) dialog.show();
        });
    }

    public final void dismissProgressDialog() {
        // Checks the dialog and performs the dismissal on the UI thread.
        runOnUiThread(new DismissRunnable(3, this));
    }
}

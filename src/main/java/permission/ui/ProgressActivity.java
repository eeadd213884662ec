package permission.ui;

import android.app.ProgressDialog;

import androidx.appcompat.widget.n1_2;
import androidx.fragment.app.FragmentActivity;

public class ProgressActivity extends FragmentActivity {

    public ProgressDialog dialog;


    public final void dismissProgressDialog() {
        // Checks the dialog on the calling thread and defers the dismissal to the UI thread.
        if (dialog != null && dialog.isShowing()) {
            runOnUiThread(new n1_2(3, this));
        }
    }
}

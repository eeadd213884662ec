package app.home;

import android.view.View;

import com.valtatec.jlridecar.ui.LoginActivity;

import account.UserSession;

/**
 * kind picks the action, and target must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ProfileClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // The profile header reads "log in" while nobody is signed in; once signed in it
                // shows the user name and leads nowhere (its arrow is hidden).
                if (UserSession.instance.getUser() == null) {
                    ((MyVehicleFragment) target).getViewModel(LoginActivity.class).start();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Finishes the stored EditCarActivity when the BaseToolActivity dismiss callback fires.
 */
package com.valtatec.jlridecar.ui;

import permission.ui.BaseToolActivity;

public final class ActivityFinishCallback implements BaseToolActivity.DismissCallback {

    public final EditCarActivity owner;

    public ActivityFinishCallback(EditCarActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.finish();
    }
}

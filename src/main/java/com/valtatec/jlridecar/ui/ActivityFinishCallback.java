package com.valtatec.jlridecar.ui;

import permission.ui.BaseToolActivity;

public final class ActivityFinishCallback implements BaseToolActivity.DismissCallback {

    public final EditCarActivity$SubmitCallback$ResultHandler owner;

    public ActivityFinishCallback(EditCarActivity$SubmitCallback$ResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        this.owner.this$1.this$0.finish();
    }
}

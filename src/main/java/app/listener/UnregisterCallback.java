/*
 * Handles the reply listing the account's cars on UnregistActivity. A non-empty list blocks
 * deletion: it shows a note and a tip and disables the unregister button. A null or empty list
 * opens a QMUI confirmation dialog, whose confirm action is handled by UnregistConfirmListener.
 * Failure and network error only show a tip.
 */
package app.listener;

import android.view.View;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.PageCarInfoResponse;
import com.valtatec.jlridecar.ui.UnregistActivity;
import app.callback.HttpCallback;
import app.home.DismissDialogListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.androidnetworking.error.ANError;

import java.util.ArrayList;

public final class UnregisterCallback implements HttpCallback {
    public final UnregistActivity activityView;
    public final UnregistActivity activity;

    @Override
    public final void onSuccess(BaseCodable response) {
        // The response is cast and read without a null check, so it must be a non-null
        // PageCarInfoResponse.
        PageCarInfoResponse infoResponse = (PageCarInfoResponse) response;
        ArrayList<CarInfoResponse> list = infoResponse.list;
        // A null list is treated like an empty one and leads to the confirmation dialog.
        if (list != null && !list.isEmpty()) {
            // 如果车辆列表不为空, 不能注销
            activityView.unregisterNoteView.setVisibility(View.VISIBLE);
            activity.showInfoTip("当前账号下车辆已有车辆,请先解绑再注销");
            activityView.unregisterButton.setEnabled(false);
        } else {
            // 如果车辆列表为空, 显示确认注销弹窗
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activityView);
            builder.setTitle("提示: 该操作将无法恢复");
            builder.setMessage("已清楚风险,确定删除");
            // The dialog is built on activityView; cancel gets a DismissDialogListener, and
            // confirm gets an UnregistConfirmListener bound to activityView.
            builder.addAction("取消", new DismissDialogListener());
            builder.addAction("确定", new UnregistConfirmListener(activityView));
            builder.show();
        }
    }

    public UnregisterCallback(UnregistActivity activityView, UnregistActivity activity) {
        this.activityView = activityView;
        this.activity = activity;
    }

    @Override
    public final void onFailure(String errMessage) {
        activity.showInfoTip(errMessage);
    }

    @Override
    public final void onListSuccess(ArrayList resultList) {
    }

    @Override
    public final void onError(ANError error) {
        activity.showInfoTip("网络错误");
    }
}

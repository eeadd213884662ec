/*
 * Base AppCompat activity that sets up its content from getLayoutId and initData, forwards
 * permission work to PermissionHelper, and offers small UI helpers. Tip dialogs are shown and then
 * closed by Runnable tasks posted to the root view 1500 ms later. The permission notice is a
 * floating window view that RemoveViewTask takes down after 5000 ms, and touches not handled by
 * any view hide the soft keyboard.
 */
package permission.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.home.BluetoothPermissionCallback;

import permission.PermissionHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.WebActivity;

import dispatch.DispatchRunnable;
import messages.MessageTask;
import permission.PermissionHost;
import result.PermissionResultCallback;

/**
 * 基础Activity类
 *
 */

@SuppressLint("Registered")
public abstract class BaseToolActivity extends AppCompatActivity implements PermissionHost {

    /**
     * 加载提示
     */
    public ProgressDialog progressDialog;
    /**
     * 提示框
     */
    public QMUITipDialog tipsDialog;



    @Override
    public final void requestPermission(Fragment fragment, BluetoothPermissionCallback callback, String... permissions) {
        PermissionHelper.request(this, fragment, "畅行正在向您获取“蓝牙”权限，同意后,app将为您提供精确的蓝牙服务", callback, permissions);
    }

    @Override
    public final void requestPermission(FragmentActivity activity, String permission, PermissionResultCallback callback, String... permissions) {
        PermissionHelper.request(this, activity, permission, callback, permissions);
    }

    /**
     * Not final here, unlike BaseActivity; an override must still call super so that the layout is
     * set before initData runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        initData(savedInstanceState);
    }

    /**
     * Subclass entries are written through the saveState hook before the framework adds its own
     * state to the same bundle; the default hook writes nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        /*
        填写相应的键值对存储
         */
        saveState(outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * 保存数据
     * @param outState 对象
     */
    public void saveState(Bundle outState) {
    }

    public abstract int getLayoutId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState 数据存储状态对象
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so this runs for taps on
     * empty areas. It hides the keyboard for the focused view, clears focus, and then still lets
     * the default handling run.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        /*
        点击空白区域需要隐藏手机键盘
         */
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            getWindow().getCurrentFocus().clearFocus();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean checkPermission(Context context, String permission) {
        return PermissionHelper.isGranted(context, permission);
    }

    @Override
    public final boolean checkPermissions(Context context, String... permission) {
        return PermissionHelper.allGranted(this, context, permission);
    }


    public final void setViewClickListener(int viewId, View.OnClickListener onClickListener) {
        // findViewById returns null when the id is not in the current layout, which makes this
        // throw NullPointerException; call it only after setContentView.
        findViewById(viewId).setOnClickListener(onClickListener);
    }

    public final void openWebPage(String url, String title) {
        // The target screen receives the address and title under the EXTRA_URL and EXTRA_TITLE
        // keys, so any reader must use exactly these strings.
        Intent webIntent = new Intent(this, WebActivity.class);
        webIntent.putExtra("EXTRA_URL", url);
        webIntent.putExtra("EXTRA_TITLE", title);
        startActivity(webIntent);
    }

    public final void showMessage(String msg) {
        /*
        这里使用runOnUiThread，确保在主线程中执行
         */
        runOnUiThread(new MessageTask(this, 1, msg));
    }

    public final void showToast(String tips) {
        // Toast.makeText needs a Looper on the calling thread, so unlike showMessage this should
        // be called from the UI thread.
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    public final void showPlainTip(String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setTipWord(msg);

        QMUITipDialog promptDialog = builder.create();
        promptDialog.show();
        // The delay is counted from show, so the tip stays up about 1.5 seconds before
        // DismissDialogOnceTask closes it on the UI thread.
        getWindow().getDecorView().getRootView().postDelayed(new DismissDialogOnceTask(promptDialog), 1500);
    }

    public final void showInfoTip(String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(3);
        builder.setTipWord(msg);

        QMUITipDialog promptDialog = builder.create();
        promptDialog.show();
        // Same 1500 ms timed dismissal as showPlainTip, here through DismissDialogTask; only the
        // icon setting differs.
        getWindow().getDecorView().getRootView().postDelayed(new DismissDialogTask(promptDialog), 1500);
    }



    public final void showPermissionTips(String msg) {
        // Inflated with a null parent because the view goes straight into its own window below
        // rather than into the activity layout.
        View floatingView = LayoutInflater.from(this).inflate(R.layout.layout_tips, null);
        TextView title = floatingView.findViewById(R.id.popTitle);
        TextView desc = floatingView.findViewById(R.id.popDesc);
        title.setText("权限使用说明");
        desc.setText(msg);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // These flags keep the notice from taking focus or touches, so input passes through to
            // the screen underneath while it is shown.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.format = PixelFormat.TRANSLUCENT;
            // Anchored to the top edge, offset 30 px down and 340 px tall; the width keeps the
            // LayoutParams constructor default of MATCH_PARENT.
            params.gravity = Gravity.TOP;
            params.y = 30;
            params.height = 340;
            params.windowAnimations = R.style.dialog_animation;
            windowManager.addView(floatingView, params);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the UI thread; the view is removed 5 seconds later.
            new Handler().postDelayed(new RemoveViewTask(windowManager, floatingView), 5000);
        }
    }

    /**
     * The callback, if given, runs only after the dialog is dismissed 1500 ms later, so the
     * caller's follow-up waits until the tip has closed.
     */
    public final void showTipThenCallback(String msg, DismissCallback callback) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(2);
        builder.setTipWord(msg);

        QMUITipDialog promptDialog = builder.create();
        promptDialog.show();
        getWindow().getDecorView().getRootView().postDelayed(new DismissDialogCallbackTask(promptDialog, callback), 1500);
    }


    public final void dismissProgressDialog() {
        // Checks the dialog and performs the dismissal on the UI thread.
        runOnUiThread(new DispatchRunnable(6, this));
    }


    /**
     * Invoked by DismissDialogCallbackTask right after the timed tip dialog closes.
     */
    public interface DismissCallback {

        void onDismiss();
    }
}

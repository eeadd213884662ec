/*
 * Holds the state of one scan: a weak reference to the activity, the camera selector and provider,
 * the use cases, and weak references to listening CameraViews. The constructor only creates the
 * lists and the activity reference, so camera and cameraProvider stay null until assigned. The
 * weak references let the activity and views be collected while the session is still alive.
 */
package app.scan;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;

import permission.ui.BaseToolActivity;

import com.valtatec.gxing.camera.CameraView;
import com.valtatec.jlridecar.ui.ScanCodeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @Description 扫描会话
 */
public final class ScanSession {

    /**
     * 活动参照对象
     */
    public final WeakReference<BaseToolActivity> activityRef;

    /**
     * 摄像头选择器
     */
    public CameraSelector camera;

    /**
     * 摄像头提供者
     */
    public androidx.camera.lifecycle.ProcessCameraProvider cameraProvider;

    /**
     * 用例列表
     */
    public final ArrayList<UseCase> useCases;

    /**
     * 收听者们
     */
    public final ArrayList<WeakReference<CameraView>> listeners;

    /**
     * Instantiates a new Scan session.
     * @param activity the activity
     */
    public ScanSession(ScanCodeActivity activity) {

        listeners = new ArrayList<>();
        activityRef = new WeakReference(activity);
        useCases = new ArrayList<UseCase>();

    }

}

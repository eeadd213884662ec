package tasks;

import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import app.scan.ScanSession;
import permission.ui.BaseToolActivity;

/**
 * Runs when the camera provider of a scan session is ready (kind 3, the only kind the code
 * creates): binds the session's use cases to the scanning screen's lifecycle, on the back camera
 * unless the session chose another.
 */
public final class CameraBindTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public CameraBindTask(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        ScanSession session = (ScanSession) owner;
        ProcessCameraProvider provider;
        try {
            provider = ((ListenableFuture<ProcessCameraProvider>) value).get();
        } catch (ExecutionException | InterruptedException e) {
            Log.e("ScanSession", "camera provider is not available", e);
            return;
        }
        session.cameraProvider = provider;
        BaseToolActivity activity = session.activityRef.get();
        // The screen may be gone by the time the provider is ready.
        if (activity == null) {
            return;
        }
        if (session.camera == null) {
            session.camera = CameraSelector.DEFAULT_BACK_CAMERA;
        }
        // A rebind after a result replaces the earlier binding.
        provider.unbindAll();
        try {
            provider.bindToLifecycle(activity, session.camera, session.useCases.toArray(new UseCase[0]));
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e("ScanSession", "binding the camera failed", e);
        }
    }
}

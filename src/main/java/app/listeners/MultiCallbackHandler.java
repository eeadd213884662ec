/*
 * Shared callback object whose owner is cast to a different type per callback: a debug log buffer
 * for accept, a ThrottledDispatcher for onChanged, a ResultHost for activity results and a
 * ScanCodeActivity for permission results. The permission path does most of the work. On grant it
 * builds a Scanner, gathers camera use cases and listeners onto the scanner and its session, then
 * binds the camera. On denial it shows a message and queues a DeferredTask.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.camera.core.Preview;

import app.decode.CodeAnalyzer;
import app.decode.FrameAnalyzer;
import app.event.EventCallback;
import app.func.ValueConsumer;
import result.PermissionResultCallback;
import app.result.ResultHost;
import app.result.ResultTask;
import app.route.ThrottledDispatcher;
import app.scan.ScanSession;
import app.tasks.DeferredTask;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.gxing.Scanner;
import com.valtatec.gxing.camera.CameraView;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import com.valtatec.jlridecar.ui.ScanCodeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MultiCallbackHandler implements PermissionResultCallback, OnItemChildClickListener, androidx.lifecycle.Observer, ValueConsumer, EventCallback, androidx.activity.result.ActivityResultCallback {
    public final Object owner;

    public MultiCallbackHandler(Object attachedTo) {
        this.owner = attachedTo;
    }

    @Override
    public void onItemChildClick(View view, int type) {
    }

    @Override
    public void accept(Object value) {
        DebugModeActivity.LogBuffer buffer = (DebugModeActivity.LogBuffer) owner;
        // The pushed value is ignored; the log view is redrawn from the whole buffer's text.
        buffer.activity.logView.setText(buffer.toString());
    }

    @Override
    public void onChanged(Object event) {
        ThrottledDispatcher dispatcher = (ThrottledDispatcher) owner;
        // The event is ignored; it only asks the dispatcher to schedule an update.
        dispatcher.scheduleUpdate();
    }

    @Override
    public void onActivityResult(Object result) {
        ResultHost host = (ResultHost) owner;
        host.handle(new ResultTask(host));
    }

    @Override
    public void onPermissionResult(boolean allGranted, ArrayList denied) {
        ScanCodeActivity activity = (ScanCodeActivity) owner;

        if (allGranted) {
            Scanner scanner = new Scanner(activity);
            Activity scanActivity = scanner.activityRef.get();
            ImmersionBar immersionBar = ImmersionBar.with(scanActivity);
            immersionBar.transparentStatusBar();
            immersionBar.init();
            ScanSession session = scanner.cameraHelper;
            CameraView cameraView;
            try {
                // Any failure here is caught and leaves cameraView null, so the view is not added
                // to scanner.listeners. This covers a missing activity or a missing camera view.
                cameraView = (CameraView) session.activityRef.get().findViewById(R.id.camera);
                session.listeners.add(new WeakReference(cameraView));
                Preview.SurfaceProvider surfaceProvider = cameraView.getSurfaceProvider();
                // Without a surface provider no Preview use case is added, though the view is
                // still registered.
                if (surfaceProvider != null) {
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(surfaceProvider);
                    session.useCases.add(preview);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cameraView = null;
            }
            if (cameraView != null) {
                scanner.listeners.add(cameraView);
            }
            FrameAnalyzer analyzer = new CodeAnalyzer();
            scanner.destroyables.add(analyzer);
            analyzer.scanner = scanner;
            ScanSession analyzerSession = scanner.cameraHelper;
            androidx.camera.core.ImageAnalysis analysisUseCase = analyzer.useCase;
            // A null analysis use case is skipped rather than added to the session.
            if (analysisUseCase != null) {
                analyzerSession.useCases.add(analysisUseCase);
            }
            scanner.viewCallbacks.add(activity);
            activity.scanner = scanner;
            // Binding comes last, after every use case, listener and callback above is attached
            // and the scanner is stored on the activity.
            scanner.bindCamera();
        } else {
            activity.showMessage("相机权限被拒绝");
            activity.executor.execute(new DeferredTask(4, activity));
        }
    }
}

/*
 * Connects a scan screen's lifecycle to a camera session and relays barcode decoding results.
 * bindCamera must run after the public callback lists are filled: it copies each view callback
 * into every camera view the session still holds, then asks for the camera provider and binds it
 * on the main thread once it is ready. When barcodes arrive, all camera use cases are unbound
 * before the results go to every decode callback, so scanning stops after one batch. Errors are
 * passed on the same way, and on destroy every registered releasable is released.
 */
package com.valtatec.gxing;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import barcode.BarcodeResult;
import barcode.BarcodeScanCallback;

import com.google.common.util.concurrent.ListenableFuture;

import com.valtatec.gxing.camera.CameraView;
import com.valtatec.jlridecar.ui.ScanCodeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import observer.ScanLifecycleObserver;

import permission.contract.PermissionContract;
import permission.ui.BaseToolActivity;

import app.scan.DecodeCallback;
import app.scan.Releasable;
import app.scan.ScanResultListener;
import app.scan.ScanSession;

import tasks.CameraBindTask;

public final class Scanner implements ScanLifecycleObserver, BarcodeScanCallback, PermissionContract {

    /**
     * Created from the same activity. It holds the weak references to camera views and the camera
     * provider this class reads.
     */
    public final ScanSession cameraHelper;

    /**
     * 持有上下文
     */
    public final WeakReference<BaseToolActivity> activityRef;

    /*
     * 扫码结果回调实现
     */
    public final ArrayList<DecodeCallback> listeners = new ArrayList<>();
    /*
     * 相机视图中 用于处理输入的TouchTarget对象的回调方法
     */
    public final ArrayList<ScanResultListener> viewCallbacks = new ArrayList<>();

    /**
     * Released in insertion order when onDestroy runs.
     */
    public final ArrayList<Releasable> destroyables = new ArrayList<>();

    public Scanner(ScanCodeActivity activity) {
        // Only a weak reference to the activity is kept. The scanner also registers itself as an
        // observer of the activity's lifecycle.
        this.activityRef = new WeakReference<>(activity);
        activity.getLifecycle().addObserver(this);
        this.cameraHelper = new ScanSession(activity);
    }

    public final void bindCamera() {
        // 设置相机视图中 用于处理输入的TouchTarget对象的回调方法
        for (ScanResultListener viewCallback : viewCallbacks) {
            // Each view callback is added to every camera view still held by the session; a view
            // keeps each callback once, so binding again adds none twice.
            for (WeakReference<CameraView> weakReference : cameraHelper.listeners) {
                CameraView cameraView = weakReference.get();
                if (cameraView != null && viewCallback != null) {
                    cameraView.listeners.add(viewCallback);
                }
            }
        }
        // 初始化相机提供者
        ScanSession session = this.cameraHelper;
        // Throws if the session's activity has already been garbage-collected, before any provider
        // request is made.
        Context context = session.activityRef.get();
        requireNonNull(context);
        // The provider is initialised at most once; repeated or concurrent calls share one
        // initialization.
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(context);
        // The bind task is posted to the main executor, so binding happens on the main thread.
        providerFuture.addListener(new CameraBindTask(session, 3, providerFuture), ContextCompat.getMainExecutor(session.activityRef.get()));
    }

    /**
     * Frames without a barcode are ignored: no callback is told.
     */
    @Override
    public final void onNoResult() {
    }

    @Override
    public final void onError(Exception exception) {
        if (listeners.size() > 0) {
            // Each decode callback receives the same exception, in the order it was added.
            for (DecodeCallback listener : listeners) {
                listener.onFailure(exception);
            }
        }
    }

    @Override
    public final void onBarcodes(int totalSize, ArrayList<BarcodeResult> barcodes, int rotationDegrees, int screenOrientation) {
        ProcessCameraProvider cameraProvider = cameraHelper.cameraProvider;

        if (cameraProvider != null) {
            // Unbinding every use case stops preview and analysis, so no further batches arrive
            // until the camera is bound again. A provider that is not ready yet is simply skipped.
            cameraProvider.unbindAll();
        }

        if (listeners.size() > 0) {
            for (DecodeCallback listener : listeners) {
                // Only the barcode list and screen orientation reach the callbacks. totalSize and
                // rotationDegrees are dropped here.
                listener.onResults(barcodes, screenOrientation);
            }
        }
    }

    @Override
    public final void onDestroy() {
        for (Releasable destroyable : destroyables) {
            destroyable.destroy();
        }
    }

}

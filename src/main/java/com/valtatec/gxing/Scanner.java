package com.valtatec.gxing;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import androidx.camera.lifecycle.ProcessCameraProvider;

import barcode.BarcodeResult;
import barcode.BarcodeScanCallback;

import base.BaseActivity;

import camera.CameraInitTask;
import camera.CameraRuntime;

import com.valtatec.gxing.camera.CameraView;
import com.valtatec.jlridecar.ui.ScanCodeActivity;

import concurrent.CallbackFutureAdapter;

import content.ContextHelper;

import executors.ExecutorProvider;

import futures.ChainedFuture;
import futures.FutureUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import observer.ScanLifecycleObserver;

import permission.contract.PermissionContract;

import app.scan.DecodeCallback;
import app.scan.Releasable;
import app.scan.ScanResultListener;
import app.scan.ScanSession;

import tasks.CameraBindTask;
import tasks.ProviderInitFunction;

/**
 * Links a ScanSession to decode results. It forwards barcodes and errors to every DecodeCallback,
 * and on destroy it releases every registered Releasable.
 */
public final class Scanner implements ScanLifecycleObserver, BarcodeScanCallback, PermissionContract {

    public final ScanSession cameraHelper;

    /**
     * 持有上下文
     */
    public final WeakReference<BaseActivity> activityRef;

    /*
     * 扫码结果回调实现
     */
    public final ArrayList<DecodeCallback> listeners = new ArrayList<>();
    /*
     * 相机视图中 用于处理输入的TouchTarget对象的回调方法
     */
    public final ArrayList<ScanResultListener> viewCallbacks = new ArrayList<>();

    public final ArrayList<Releasable> destroyables = new ArrayList<>();

    public Scanner(ScanCodeActivity activity) {
        // Holds the activity weakly and registers for its lifecycle, so onDestroy arrives without
        // the scanner keeping the activity alive.
        this.activityRef = new WeakReference<>(activity);
        activity.lifecycleRegistry.addObserver(this);
        this.cameraHelper = new ScanSession(activity);
    }

    public final void bindCamera() {
        // 设置相机视图中 用于处理输入的TouchTarget对象的回调方法
        for (ScanResultListener viewCallback : viewCallbacks) {
            // Each view callback is added to every camera view still held by the session. The
            // lists are plain ArrayLists, so calling this twice adds each callback twice and the
            // view then notifies it twice.
            for (WeakReference<CameraView> weakReference : cameraHelper.listeners) {
                CameraView cameraView = weakReference.get();
                if (viewCallback != null) {
                    cameraView.listeners.add(viewCallback);
                }
            }
        }
        // 初始化相机提供者
        ScanSession session = this.cameraHelper;
        Context context = session.contextRef.get();
        requireNonNull(context);
        ProcessCameraProvider provider = ProcessCameraProvider.f;
        CallbackFutureAdapter.ResultFuture initFuture;
        // The init future is created at most once, under the provider's lock, and is cached in
        // provider.b. Repeated or concurrent calls therefore share one initialization.
        synchronized (provider.a) {
            initFuture = provider.b;
            if (initFuture == null) {
                CameraRuntime runtime = new CameraRuntime(context);
                initFuture = CallbackFutureAdapter.getFuture(new CameraInitTask(provider, 1, runtime));
                provider.b = initFuture;
            }
        }
        ChainedFuture providerFuture = FutureUtils.transform(initFuture, new ProviderInitFunction(context), ExecutorProvider.directExecutor());
        // The transform runs on the direct executor, but the bind task is posted to the main
        // executor, so binding happens on the main thread.
        providerFuture.addListener(new CameraBindTask(session, 3, providerFuture), ContextHelper.getMainExecutor(session.contextRef.get()));
    }

    @Override
    public final void onNoResult() {
    }

    @Override
    public final void onError(Exception exception) {
        if (listeners.size() > 0) {
            for (DecodeCallback listener : listeners) {
                listener.onFailure(exception);
            }
        }
    }

    @Override
    public final void onBarcodes(int totalSize, ArrayList<BarcodeResult> barcodes, int rotationDegrees, int screenOrientation) {
        ProcessCameraProvider cameraProvider = cameraHelper.cameraProvider;

        // Skipped while the session has no provider.
        if (cameraProvider != null) {
            cameraProvider.b();
        }

        if (listeners.size() > 0) {
            for (DecodeCallback listener : listeners) {
                // screenOrientation is passed as the second argument, and rotationDegrees is not
                // forwarded.
                listener.onResults(barcodes, screenOrientation);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The list is not cleared afterwards.
        for (Releasable destroyable : destroyables) {
            destroyable.destroy();
        }
    }

}

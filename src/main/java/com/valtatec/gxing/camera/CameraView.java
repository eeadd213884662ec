/*
 * Shows the camera preview with a full-size overlay drawn over it, reads its look from XML
 * attributes, and turns decoded barcodes into result events. The constructor inflates the preview,
 * adds the overlay above it and maps the styled attributes to a scale type, an implementation mode
 * and highlight size, colours, stroke and alpha. Each onResults call stores the new batch, tells
 * every listener to cancel, and sends a single barcode on directly. When there are several
 * barcodes, the user picks one by tapping. Touch handling checks screen coordinates against the
 * touch targets and sends the chosen target's result to the same listeners.
 */
package com.valtatec.gxing.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.camera.core.Preview;
import androidx.camera.view.PreviewView;
import androidx.core.view.ViewCompat;

import barcode.BarcodeResult;

import com.valtatec.jlridecar.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.scan.DecodeCallback;
import app.scan.ScanMode;
import app.scan.ScanOverlayView;
import app.scan.ScanResultListener;
import scan.ScanScaleType;

import holder.CameraHolder;

public class CameraView extends FrameLayout implements DecodeCallback {

    public final PreviewView previewView;
    public final Paint borderPaint = new Paint();
    public final Paint fillPaint = new Paint();
    /**
     * Holds only the latest batch. Each onResults call replaces it.
     */
    public final ArrayList<BarcodeResult> scannedResults = new ArrayList<>();
    /**
     * Hit regions are in raw screen coordinates, because the touch code tests getRawX and getRawY
     * against their bounds.
     */
    public final ArrayList<TouchTarget> touchTargets = new ArrayList<>();
    /**
     * Each listener stands once, however often it is added (the scanner adds its callbacks on every
     * camera bind).
     */
    public final ArrayList<ScanResultListener> listeners = new ArrayList<ScanResultListener>() {
        @Override
        public boolean add(ScanResultListener listener) {
            // contains compares with equals, so two distinct listeners that are equal still count
            // as one.
            return !contains(listener) && super.add(listener);
        }
    };
    /**
     * The target pressed at ACTION_DOWN. It is cleared if the finger slides off it.
     */
    public final AtomicReference<TouchTarget> selectedTarget = new AtomicReference<>(null);

    public final ScanOverlayView overlayView;
    public int identifySize;
    public int identifyColor;
    public int identifyStrokeWidth;
    public int identifyStrokeColor;
    public int identifyAlpha;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        // Inflating with this view as root attaches the layout, and the lookup then finds the
        // preview inside it.
        this.previewView = (PreviewView) LayoutInflater
                .from(context)
                .inflate(R.layout.view_inner_preview, this)
                .findViewById(R.id.preview);
        CameraHolder geometryOverlay = new CameraHolder(this);
        ScanOverlayView scannerOverlay = new ScanOverlayView(getContext(), geometryOverlay);
        // Added after the inflated preview, so the overlay fills the view and draws on top of it.
        addView(scannerOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.overlayView = scannerOverlay;

        int[] set = R.styleable.CameraView;

        TypedArray a = context.obtainStyledAttributes(attrs, set);
        ViewCompat.saveAttributeDataForStyleable(this, context, set, attrs, a, 0, 0);
        try {

            // A missing attribute defaults to id 1. An id that matches no ScanScaleType throws
            // IllegalArgumentException, and the finally block still recycles the array.
            int scaleTypeId = a.getInteger(6, 1);

            for (ScanScaleType type : ScanScaleType.values()) {
                if (type.id == scaleTypeId) {
                    setScaleType(type);

                    // The mode is read only after a scale type matched. The return below leaves
                    // both loops, so reaching the throw means no ScanMode had this code.
                    int implModeId = a.getInteger(5, 0);

                    for (ScanMode mode : ScanMode.values()) {
                        if (mode.code == implModeId) {
                            setImplementationMode(mode);

                            // Rounded to whole pixels by adding 0.5 and truncating. With the
                            // default 20 and density 2.0 this gives (int) 40.5 = 40.
                            identifySize = (int) (a.getDimension(2, 20f) * getResources().getDisplayMetrics().density + 0.5f);
                            // 阴影颜色，默认为 Color.GREEN
                            identifyColor = a.getColor(1, -16711936);
                            // 描边宽度
                            identifyStrokeWidth = (int) (a.getDimension(4, 2f) * getResources().getDisplayMetrics().density + 0.5f);
                            // 描边颜色
                            identifyStrokeColor = a.getColor(3, -1);
                            // 透明度
                            float alpha = 1.0f;
                            if (a.hasValue(0)) {
                                TypedValue typedValue = a.peekValue(0);
                                // A fraction is resolved against a base of 1, so "50%" gives 0.5.
                                // Any other value is read as a plain float.
                                if (typedValue.type == TypedValue.TYPE_FRACTION) {
                                    alpha = typedValue.getFraction(1.0f, 1.0f);
                                } else {
                                    alpha = typedValue.getFloat();
                                }
                            }
                            // Truncated to the 0 to 255 range: 0.5 gives (int) 127.5 = 127.
                            identifyAlpha = (int) (alpha * 255);
                            return;
                        }
                    }
                    throw new IllegalArgumentException("Unknown implementation mode id " + implModeId);
                }
            }
            throw new IllegalArgumentException("Unknown scale type id " + scaleTypeId);
        } finally {
            // Runs on both the normal return and either exception, so the array is always
            // recycled.
            a.recycle();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a single-finger press on a target is taken from the children, so this view's
        // onTouchEvent handles the whole tap. Every other event follows the FrameLayout default.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1 && !touchTargets.isEmpty()) {
            for (TouchTarget target : touchTargets) {
                float x = event.getRawX();
                float y = event.getRawY();
                if (target.bounds.contains(x, y)) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        TouchTarget selected = selectedTarget.get();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The first target in list order that contains the point wins, and returning true
                // keeps the rest of the gesture coming here.
                for (TouchTarget touchTarget : touchTargets) {
                    if (touchTarget.bounds.contains(x, y)) {
                        selectedTarget.set(touchTarget);
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once cleared, moving back over the target does not select it again, so the
                // release will not count as a click.
                if (selected != null && !selected.bounds.contains(x, y)) {

                    // if we move off one it will not count either
                    selectedTarget.set(null);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // if we finished on a selected target, then dispatch
                if (selected != null && selected.bounds.contains(x, y)) {
                    dispatchTargetClick(selected.target);
                    return true;
                }
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Takes 0 to 1 and stores it scaled to 0 to 255. A call like setIdentifyAlpha(1) resolves to
     * the int overload and stores 1 of 255, so pass 1f for full opacity.
     */
    public void setIdentifyAlpha(float alpha) {
        this.identifyAlpha = (int) (alpha * 255);
        // Each setter invalidates the overlay so it redraws with the new value.
        this.overlayView.invalidate();
    }

    public void setIdentifyColor(int identifyColor) {
        this.identifyColor = identifyColor;
        this.overlayView.invalidate();
    }

    public void setIdentifySize(int identifySize) {
        this.identifySize = identifySize;
        this.overlayView.invalidate();
    }

    public void setIdentifyStrokeColor(int identifyStrokeColor) {
        this.identifyStrokeColor = identifyStrokeColor;
        this.overlayView.invalidate();
    }

    public void setIdentifyStrokeWidth(int identifyStrokeWidth) {
        this.identifyStrokeWidth = identifyStrokeWidth;
        this.overlayView.invalidate();
    }

    /**
     * Takes the 0 to 255 value as it is, with no scaling.
     */
    public void setIdentifyAlpha(int identifyAlpha) {
        this.identifyAlpha = identifyAlpha;
        this.overlayView.invalidate();
    }

    @Override
    public final void onResults(final ArrayList<BarcodeResult> barcodes, int rotationDegrees) {
        // The previous batch is replaced, not added to.
        scannedResults.clear();
        scannedResults.addAll(barcodes);


        // With no listeners, the batch is only stored and redrawn. Otherwise every listener first
        // gets onCancel, and with exactly one barcode its result follows at once. With two or
        // more, nothing is dispatched until a target is tapped. With none, listeners get onCancel
        // only.
        if (!listeners.isEmpty()) {
            for (ScanResultListener listener : listeners) {
                listener.onCancel();
            }
            //只有一个扫码结果时直接处理
            if (barcodes.size() == 1) {
                dispatchTargetClick(barcodes.get(0));
            }
        }


        // 刷新处理
        overlayView.invalidate();
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Log.e("CameraView", "onFailure: ***** ", throwable);
    }

    /**
     * 点击某一个扫码结果
     *
     * @param result 扫码结果
     */
    public final void dispatchTargetClick(BarcodeResult result) {
        // Used both for the single-result shortcut and for taps. Every listener receives the same
        // result, in the order it was added.
        if ((listeners != null) && (listeners.size() > 0)) {

            for (ScanResultListener listener : listeners) {
                listener.onResult(result);
            }
        }
    }

    @NonNull
    public Preview.SurfaceProvider getSurfaceProvider() {
        // Hands out the inner PreviewView's surface provider, which is what a Preview use case
        // needs to render into this view.
        return previewView.getSurfaceProvider();
    }

    /**
     * Sets the view implementation mode, which determines the graphics architecture used to display the camera preview.
     *
     * @param implementationMode the implementation mode, {@link ScanMode}
     */
    public void setImplementationMode(ScanMode implementationMode) {
        // A ScanMode without a case here leaves the preview's current mode unchanged.
        switch (implementationMode) {
            case COMPATIBLE:
                previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
                break;
            case PERFORMANCE:
                previewView.setImplementationMode(PreviewView.ImplementationMode.PERFORMANCE);
                break;
        }
        previewView.invalidate();
    }


    /**
     * Applies a scale type to the preview.
     *
     * @param scaleType - one of the values from {@link ScanScaleType}
     */
    public void setScaleType(ScanScaleType scaleType) {
        // Each ScanScaleType maps to the PreviewView scale type of the same name. A value with no
        // case leaves the current scale type as it was.
        switch (scaleType) {
            case FILL_CENTER:
                previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
                break;
            case FILL_END:
                previewView.setScaleType(PreviewView.ScaleType.FILL_END);
                break;
            case FILL_START:
                previewView.setScaleType(PreviewView.ScaleType.FILL_START);
                break;
            case FIT_CENTER:
                previewView.setScaleType(PreviewView.ScaleType.FIT_CENTER);
                break;
            case FIT_END:
                previewView.setScaleType(PreviewView.ScaleType.FIT_END);
                break;
            case FIT_START:
                previewView.setScaleType(PreviewView.ScaleType.FIT_START);
                break;
        }
        previewView.invalidate();
    }

    /**
     * Pairs a scanned result with its tap region in raw screen coordinates. Both fields can be
     * changed after construction.
     */
    public static final class TouchTarget {
        public BarcodeResult target;
        public RectF bounds;

        public TouchTarget(BarcodeResult target, RectF bounds) {
            this.target = target;
            this.bounds = bounds;
        }
    }

}

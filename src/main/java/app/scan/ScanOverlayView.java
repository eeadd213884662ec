/*
 * Transparent overlay that draws a marker at the centre of each barcode found by the holder's
 * CameraView. It also records a tap area around each marker in the camera view's touchTargets. The
 * constructor enables drawing for this layout. onDraw then reads scannedResults, styles the camera
 * view's two paints and rebuilds touchTargets on every pass that has results.
 */
package app.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.widget.FrameLayout;

import barcode.BarcodeResult;

import com.valtatec.gxing.camera.CameraView;

import holder.CameraHolder;

import java.util.Iterator;

/**
 * @Description 扫描覆盖视图
 */
@SuppressLint("ViewConstructor")
public final class ScanOverlayView extends FrameLayout {

    /**
     * 持有相机视图的对象
     */
    public final CameraHolder cameraHolder;

    /**
     * 在识别到的条码中心绘制标记，并记录可点击区域。
     * @param canvas the canvas
     */
    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // cameraHolder.view is cast to CameraView, so the holder must carry one. With no results
        // the method returns before clearing touchTargets, so the targets from the last pass stay.
        if (cameraHolder != null) {

            CameraView cameraView = (CameraView) cameraHolder.view;
            if (cameraView.scannedResults.size() == 0) {
                return;
            }

            cameraView.touchTargets.clear();

            // Despite its name, borderPaint is set up for the filled disc and fillPaint for the
            // outline. Both use identifyAlpha.
            cameraView.borderPaint.setStyle(Paint.Style.FILL);
            cameraView.borderPaint.setAntiAlias(true);
            cameraView.borderPaint.setColor(cameraView.identifyColor);
            cameraView.borderPaint.setAlpha(cameraView.identifyAlpha);

            cameraView.fillPaint.setStyle(Paint.Style.STROKE);
            cameraView.fillPaint.setAntiAlias(true);
            cameraView.fillPaint.setColor(cameraView.identifyStrokeColor);
            cameraView.fillPaint.setStrokeWidth((float) cameraView.identifyStrokeWidth);
            cameraView.fillPaint.setAlpha(cameraView.identifyAlpha);

            RectF rectF;
            for (Iterator<BarcodeResult> it = cameraView.scannedResults.iterator(); it.hasNext(); ) {
                BarcodeResult result = it.next();
                Rect rect = result.barcode.bounds;
                // A result with no bounds gets neither a marker nor a tap area.
                if (rect == null) {
                    rectF = null;
                } else {
                    rectF = new RectF(
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom
                    );
                }
                if (rectF != null) {
                    float centerX = rectF.centerX();
                    float centerY = rectF.centerY();
                    Log.d("CameraView", "onDraw: center x * y = " + centerX + " * " + centerY);
                    canvas.drawCircle(centerX, centerY, cameraView.identifySize, cameraView.borderPaint);
                    canvas.drawCircle(centerX, centerY, cameraView.identifySize, cameraView.fillPaint);
                    // The tap area is a square reaching twice the marker radius on each side of
                    // the centre. With identifySize 20 it spans from centre - 40 to centre + 40.
                    float touchRadius = (float) (cameraView.identifySize * 2);
                    cameraView.touchTargets.add(new CameraView.TouchTarget(result, new RectF(centerX - touchRadius, centerY - touchRadius, centerX + touchRadius, centerY + touchRadius)));
                }
            }

        }

    }

    /**
     * Instantiates a new Scan overlay view.
     * @param context the context
     * @param holder  the camera holder
     */
    public ScanOverlayView(Context context, CameraHolder holder) {

        super(context);

        // ViewGroups skip onDraw by default; this setting makes onDraw run. Clipping is turned off
        // so that markers can extend past the bounds.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setBackgroundColor(Color.TRANSPARENT);

        cameraHolder = holder;

    }

}

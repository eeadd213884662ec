package app.decode;

import androidx.camera.core.ImageAnalysis;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lifecycle.ExecutorKey;
import barcode.BarcodeAnalyzer;
import barcode.BarcodeResult;
import barcode.BarcodeScanCallback;

/**
 * Scans camera frames for codes: each frame goes to the barcode scanner, and its results go to
 * the scanner this analyzer belongs to. Only the latest frame is kept while one is being scanned.
 */
public final class CodeAnalyzer extends FrameAnalyzer implements BarcodeScanCallback {
    public final BarcodeScannerImpl barcodeScanner;
    public final ExecutorService analysisExecutor;

    public CodeAnalyzer() {
        this.barcodeScanner = new BarcodeScannerImpl(new ExecutorKey(1));
        this.analysisExecutor = Executors.newSingleThreadExecutor();
        this.useCase = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        this.useCase.setAnalyzer(analysisExecutor, new BarcodeAnalyzer(barcodeScanner, this));
    }

    @Override
    public final void onNoResult() {
        scanner.onNoResult();
    }

    @Override
    public final void onError(Exception exc) {
        scanner.onError(exc);
    }

    @Override
    public final void onBarcodes(int i, ArrayList<BarcodeResult> arrayList, int i2, int i3) {
        scanner.onBarcodes(i, arrayList, i2, i3);
    }

    /**
     * Stops analysing frames and frees the barcode scanner.
     */
    @Override
    public final void destroy() {
        useCase.clearAnalyzer();
        barcodeScanner.close();
        analysisExecutor.shutdown();
    }
}

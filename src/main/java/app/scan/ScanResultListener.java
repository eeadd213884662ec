package app.scan;

import barcode.BarcodeResult;

/**
 * @Description 扫描结果回调接口
 */
public interface ScanResultListener {

    /**
     * 收到扫描结果。
     * @param result 扫描结果
     */
    void onResult(BarcodeResult result);

    /**
     * 取消回调。
     */
    void onCancel();

}

package app.scan;

import barcode.BarcodeResult;

import java.util.ArrayList;

/**
 * @Description 解码回调
 */
public interface DecodeCallback {

    /**
     * decode 成功.
     * @param results 识别的条码。
     * @param mediaType  源媒体类型。
     */
    void onResults(ArrayList<BarcodeResult> results, int mediaType);

    /**
     * decode 失败.
     * @param error 失败原因。
     */
    void onFailure(Throwable error);

}

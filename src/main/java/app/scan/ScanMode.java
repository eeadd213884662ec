package app.scan;

/**
 * @Description 扫描模式
 */
public enum ScanMode {

    /**
     * 性能模式扫描功能。
     */
    PERFORMANCE(0),

    /**
     * 兼容模式扫描功能。
     */
    COMPATIBLE(1);

    /**
     * 代码
     */
    public final int code;

    /**
     * Instantiates a new Scan mode.
     * @param code the code
     */
    ScanMode(int code) {
        // code is 0 for PERFORMANCE and 1 for COMPATIBLE.
        this.code = code;
    }

}

package app.scan;

/**
 * @Description 可释放的接口
 */
public interface Releasable {

    /**
     * 释放此时正在使用的动态资源。
     */
    void destroy();

}

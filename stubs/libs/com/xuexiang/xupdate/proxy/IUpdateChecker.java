// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: reads the
// answer of a version check.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.UpdateManager;

public interface IUpdateChecker {
    void processCheckResult(String result, UpdateManager updateManager);
}

// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: reads
// the check's answer with the parser and hands a new version to the update manager.
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class DefaultUpdateChecker implements IUpdateChecker {

    @Override
    public void processCheckResult(String result, UpdateManager updateManager) {
        UpdateEntity entity;
        try {
            entity = updateManager.updateParser.parseJson(result);
        } catch (Exception e) {
            _XUpdate.onUpdateError(2006, e.getMessage());
            return;
        }
        if (entity == null) {
            _XUpdate.onUpdateError(2006, result);
        } else if (entity.isHasUpdate()) {
            updateManager.findNewVersion(entity);
        } else {
            _XUpdate.onUpdateError(2004);
        }
    }

    /** Receives the answer of one version check request. */
    public static class ResultCallback implements IUpdateHttpService.Callback {
        private final IUpdateChecker checker;
        private final String url;
        private final UpdateManager updateManager;

        public ResultCallback(IUpdateChecker checker, String url, UpdateManager updateManager) {
            this.checker = checker;
            this.url = url;
            this.updateManager = updateManager;
        }

        @Override
        public void onSuccess(String result) {
            _XUpdate.setCheckUpdate(url, false);
            checker.processCheckResult(result, updateManager);
        }

        @Override
        public void onError(Throwable throwable) {
            _XUpdate.setCheckUpdate(url, false);
            _XUpdate.onUpdateError(2000, throwable.getMessage());
        }
    }
}

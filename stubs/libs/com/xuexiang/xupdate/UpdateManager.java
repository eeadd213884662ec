// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: one update
// check as the Builder set it up, and what follows a new version: the prompt and the download.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xupdate.service.DownloadService;

import java.util.TreeMap;

public class UpdateManager {
    public final Context context;
    public final String updateUrl;
    public final TreeMap<String, Object> params;
    public final IUpdateHttpService updateHttpService;
    public final IUpdateChecker updateChecker;
    public final IUpdateParser updateParser;
    public final String apkCacheDir;
    public final boolean isWifiOnly;
    public final boolean isGet;

    private UpdateManager(Builder builder) {
        context = builder.context;
        updateUrl = builder.updateUrl;
        params = builder.params;
        updateHttpService = builder.updateHttpService;
        updateChecker = builder.updateChecker;
        updateParser = builder.updateParser;
        apkCacheDir = builder.apkCacheDir;
        isWifiOnly = builder.isWifiOnly;
        isGet = builder.isGet;
    }

    /** Asks the user whether to update; yes downloads the package (a forced update can't be declined). */
    public void findNewVersion(UpdateEntity entity) {
        _XUpdate.setShowUpdatePrompter(updateUrl, true);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", (d, which) -> DownloadService.start(context, this, entity))
                .setOnDismissListener(d -> _XUpdate.setShowUpdatePrompter(updateUrl, false));
        if (!entity.isForce()) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    @Override
    public String toString() {
        return "UpdateManager{updateUrl='" + updateUrl + "', params=" + params + ", isWifiOnly=" + isWifiOnly
                + ", isGet=" + isGet + ", apkCacheDir='" + apkCacheDir + "'}";
    }

    public static class Builder {
        public final Context context;
        public String updateUrl;
        public TreeMap<String, Object> params = new TreeMap<>();
        public IUpdateHttpService updateHttpService;
        public IUpdateChecker updateChecker = new DefaultUpdateChecker();
        public IUpdateParser updateParser;
        public String apkCacheDir;
        public boolean isWifiOnly;
        public boolean isGet;

        public Builder(Context context) {
            this.context = context;
            XUpdate xUpdate = XUpdate.get();
            updateHttpService = xUpdate.updateHttpService;
            isWifiOnly = xUpdate.isWifiOnly;
            isGet = xUpdate.isGet;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}

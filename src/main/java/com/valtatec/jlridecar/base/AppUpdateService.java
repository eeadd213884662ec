package com.valtatec.jlridecar.base;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import org.json.JSONObject;

import account.SessionHolder;
import permission.ui.DownloadCompleteListener;
import permission.ui.DownloadProgressListener;

/**
 * The app's side of the update library: it reads the vendor's version check answer and downloads
 * a new version with Fast Android Networking.
 */
public final class AppUpdateService implements IUpdateParser, IUpdateHttpService {
    /**
     * The answer is {code, msg, result:{versionCode, versionName, content, downloadUrl, size, force}};
     * code 0 with a versionCode above the installed one is a new version.
     */
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        JSONObject answer = new JSONObject(json);
        JSONObject result = answer.optJSONObject("result");
        if (answer.optInt("code", -1) != 0 || result == null) {
            return null;
        }
        Context context = XUpdate.getContext();
        int versionCode = result.optInt("versionCode");
        return new UpdateEntity()
                .setHasUpdate(versionCode > UpdateUtils.getVersionCode(context))
                .setVersionCode(versionCode)
                .setVersionName(result.optString("versionName"))
                .setUpdateContent(result.optString("content"))
                .setDownloadUrl(result.optString("downloadUrl"))
                .setSize(result.optLong("size"))
                .setForce(result.optBoolean("force"));
    }

    /** Downloads into path/fileName; the request is kept in SessionHolder under its URL until it ends. */
    @Override
    public void download(String url, String path, String fileName, DownloadCallback callback) {
        DownloadService.FileDownloadCallBack fileCallback = (DownloadService.FileDownloadCallBack) callback;
        ANRequest request = new ANRequest.DownloadBuilder<>(url, path, fileName)
                .setTag(url)
                .setPriority(Priority.MEDIUM)
                .build();
        SessionHolder.instance.register(url, request);
        request.setDownloadProgressListener(new DownloadProgressListener(fileCallback));
        callback.onStart();
        request.startDownload(new DownloadCompleteListener(url, path, fileName, fileCallback));
    }
}

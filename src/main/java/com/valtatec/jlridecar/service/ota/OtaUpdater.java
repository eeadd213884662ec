/*
 * Checks a remote service for a newer OTA package for the connected car, and downloads that
 * package into the app's files directory. Public calls post messages to a background
 * HandlerThread, where checkForUpdatesInternal and downloadUpdateFileInternal run blocking network
 * requests. Their results reach registered OtaUpdateListener instances on the main thread through
 * dispatchUpdaterEvent. The updater registers itself as the first listener, so its own callbacks
 * record the checking flag, the latest UpdateInfo and the UPDATE_NEED_DOWNLOAD state. A download
 * is accepted only in UPDATE_NEED_DOWNLOAD, so a check must first have found an update. The file
 * is written under a JL_ prefixed name and renamed to the bare version when it completes.
 */
package com.valtatec.jlridecar.service.ota;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.valtatec.jlridecar.base.App;
import com.valtatec.jlridecar.service.BleConnectionManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.internal.ANRequestQueue;

import account.SessionHolder;
import account.UserSession;
import app.bellano.Logger2;

/**
 * Process-wide singleton reached through INSTANCE; the private constructor keeps one work thread
 * and one listener set.
 */
public class OtaUpdater implements OtaUpdateListener {
    /**
     * Created eagerly at class load, which also starts the work thread.
     */
    public static final OtaUpdater INSTANCE = new OtaUpdater();
    private static final String TAG = OtaUpdater.class.getSimpleName();
    private static final String SERVER_HOST = "https://ota.example/api";
    private static final String API_CHECK_FOR_UPDATES = "/car/ota/detectionVersion/";

    private static final String API_LOGIN_WITH_PASSWORD = "/sys/auth/login";

    /**
     * Minimum time in milliseconds that a failed check takes as seen by listeners; waitingForUi
     * pads shorter runs up to this 1000 ms.
     */
    private static final long CHECK_FOR_UPDATE_MINIMUM_TIME = 1 * 1000;

    /**
     * Message codes handled by WorkThreadHandler; each public trigger removes pending messages of
     * its code before sending a new one.
     */
    private static final int MSG_CHECK_FOR_UPDATES = 1;
    private static final int MSG_DOWNLOAD_UPDATE_FILE = 2;

    /**
     * Set only by onCompleteCheckForUpdates after a successful check that reports an update.
     * Downloads, cancellation and clearCache derive file names and the download tag from its
     * otaVersion.
     */
    private UpdateInfo mUpdateInfo;
    /**
     * True from the main-thread delivery of onStartCheckForUpdates until
     * onCompleteCheckForUpdates; checkForUpdates drops requests while it is set.
     */
    private boolean mCheckingForUpdates = false;
    private boolean mIsDownloadingUpdateFile = false;
    /**
     * Token obtained by the re-login after a 401 response. Once set, later checks and downloads
     * use it instead of the session token. It is volatile because the work thread writes it.
     */
    private volatile String mAccessToken;

    /**
     * Current download lifecycle state; change it through updateState so that the start and stop
     * download events are dispatched.
     */
    private State mState = State.IDLE;

    /**
     * Background-priority thread whose looper runs the blocking network calls, off the thread that
     * calls the public methods.
     */
    private final HandlerThread mWorkThread = new HandlerThread("OtaUpdaterWorkThread",
            Process.THREAD_PRIORITY_BACKGROUND);

    private final WorkThreadHandler mWorkThreadHandler;
    /**
     * Listeners in insertion order, guarded by synchronizing on the set itself; registering the
     * same listener twice has no effect.
     */
    private final LinkedHashSet<OtaUpdateListener> mEventListeners = new LinkedHashSet<>();

    /**
     * The thread must be started before getLooper is called, since getLooper returns null for a
     * thread that was never started. Adding itself first puts the updater ahead of other listeners
     * in each dispatch.
     */
    private OtaUpdater() {
        mWorkThread.start();
        mWorkThreadHandler = new WorkThreadHandler(mWorkThread.getLooper());
        mEventListeners.add(this);
    }

    /**
     * Stops a running download by its tag, which is the otaVersion, and frees its registry entry
     * so that a later download starts a new request. Without a known version it only shows a
     * toast.
     */
    public void cancelDownloadotaFile() {
        if (mUpdateInfo != null && !TextUtils.isEmpty(mUpdateInfo.otaVersion)){
            String otaVersion = mUpdateInfo.otaVersion;
            // The true argument forces cancellation even when the download has passed the
            // percentage threshold set on its builder.
            ANRequestQueue.getInstance().cancelRequestWithGivenTag(otaVersion, true);

            // The registry key is the JL_ temporary name, the same key used when the download was
            // registered.
            SessionHolder.instance.unregister("JL_" + mUpdateInfo.otaVersion);
            updateState(State.UPDATE_NEED_DOWNLOAD);
            mState = State.UPDATE_NEED_DOWNLOAD;

        }else{
            // The toast is routed through the main-thread scheduler so it is shown on the main
            // thread, whatever thread calls this method.
            io.reactivex.rxjava3.core.Observable.just(Boolean.TRUE).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.rxjava3.functions.Consumer<Boolean>) OtaUpdater::showCancelUnavailableToast,
                            io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION);
        }
    }
    /**
     * Toast for a download request made in the wrong state; the Boolean parameter is there only to
     * fit the RxJava Consumer signature.
     */
    private static void showStateAbnormalToast(Boolean bool){
        Toast.makeText(App.instance,"\u72b6\u6001\u5f02\u5e38",Toast.LENGTH_LONG).show();
    }
    /**
     * Toast for a cancel request when no update version is known; it uses the same Consumer-shaped
     * signature.
     */
    private static void showCancelUnavailableToast(Boolean bool){
        Toast.makeText(App.instance,"\u6682\u65e0\u6cd5\u53d6\u6d88",Toast.LENGTH_LONG).show();
    }


    /**
     * Deletes only the completed package named by the bare otaVersion and leaves the JL_ temporary
     * file in place. It does nothing when the version would resolve outside the files directory.
     */
    public void clearCache() {
        if (mUpdateInfo != null && !TextUtils.isEmpty(mUpdateInfo.otaVersion)) {
            final String dir = App.instance.getFilesDir().getPath();
            if (!isInsideDir(dir, mUpdateInfo.otaVersion)) {
                return;
            }
            File file = new File(dir, mUpdateInfo.otaVersion);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Proceeds only in UPDATE_NEED_DOWNLOAD, which a check that found an update sets, as do a
     * failed or cancelled download. Any other state shows a toast and queues nothing.
     */
    public void downloadUpdateFile() {
        if (mState != State.UPDATE_NEED_DOWNLOAD) {

            io.reactivex.rxjava3.core.Observable.just(Boolean.TRUE).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.rxjava3.functions.Consumer<Boolean>) OtaUpdater::showStateAbnormalToast,
                            io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION);
            return;
        }
        // Removing a queued download message first collapses repeated requests into one pending
        // download.
        mWorkThreadHandler.removeMessages(MSG_DOWNLOAD_UPDATE_FILE);
        mWorkThreadHandler.sendEmptyMessage(MSG_DOWNLOAD_UPDATE_FILE);
    }

    @Override
    public void onCompleteCheckForUpdates(CheckForUpdatesResult result) {
        // This runs on the main thread as the first listener, so later listeners called for the
        // same result already see the flag cleared and the new state.
        mCheckingForUpdates = false;
        Logger2.info(TAG, "onCompleteCheckForUpdates " + result.success);
        // A failed check, or one that found no update, leaves the previous state and UpdateInfo
        // unchanged.
        if (result.success) {
            if (result.hasUpdate) {
                updateState(State.UPDATE_NEED_DOWNLOAD);
                mUpdateInfo = result.updateInfo;
            }
        }
    }

    /**
     * The updater keeps no progress of its own; only other listeners act on the percentages.
     */
    @Override
    public void onDownloadOtaFileProgressUpdated(int progress) {

    }

    @Override
    public void onStartCheckForUpdates() {
        Logger2.info(TAG, "onStartCheckForUpdates");
        // The flag is set here rather than in checkForUpdates. Until this main-thread delivery
        // runs, repeated calls are absorbed by removeMessages instead of by this flag.
        mCheckingForUpdates = true;
    }

    @Override
    public void onStartDownloadOtaFile() {

    }

    @Override
    public void onStopDownloadOtaFile() {

    }

    /**
     * A null listener is ignored.
     */
    public void registerEventListener(OtaUpdateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mEventListeners) {
            mEventListeners.add(listener);
        }
    }

    /**
     * Removing the updater itself would stop its own callbacks from tracking the checking flag,
     * the state and the UpdateInfo.
     */
    public void unregisterEventListener(OtaUpdateListener listener) {
        synchronized (mEventListeners) {
            mEventListeners.remove(listener);
        }
    }

    /**
     * Resolves both paths to canonical form, which follows ".." segments and symbolic links, then
     * requires the target to lie strictly below the base. For base files, the name "abc" gives
     * files/abc and passes, while "../abc" resolves beside files and fails. A name that resolves
     * to the base itself also fails, because of the appended separator. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Moves the finished temporary download onto its final name. Returns true when the final file
     * already exists or renameTo succeeds, and false for names outside path or a failed rename.
     */
    private boolean renameDownloadFile(String fileName, String newName, String path) {
        if (!isInsideDir(path, fileName) || !isInsideDir(path, newName)) {
            return false;
        }
        File f1 = new File(path, fileName);
        File f2 = new File(path, newName);
        if(f2.exists()){
            return true;
        }
        boolean result = f1.renameTo(f2);
        if (result) {
            f1.delete();
        }
        return result;
    }

    /**
     * A file named by the bare version means an earlier download completed and was renamed. This
     * method does not check the name with isInsideDir; callers do that first.
     */
    private boolean checkLocalOtaFile(String path, String ver) {
        File file = new File(path, ver);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A transition to the current state is ignored, so no event fires twice. Entering
     * UPDATE_DOWNLOADING dispatches onStartDownloadOtaFile and leaving it dispatches
     * onStopDownloadOtaFile. For example, moving from UPDATE_DOWNLOADING to UPDATE_DOWNLOADED
     * fires only the stop event.
     */
    private void updateState(State newState) {
        if (mState == newState) return;
        final State prevState = mState;
        mState = newState;
        if (newState == State.UPDATE_DOWNLOADING) {
            dispatchUpdaterEvent(OtaUpdateListener::onStartDownloadOtaFile);
        }
        if (prevState == State.UPDATE_DOWNLOADING) {
            dispatchUpdaterEvent(OtaUpdateListener::onStopDownloadOtaFile);
        }
    }

    /**
     * Sleeps the work thread until at least CHECK_FOR_UPDATE_MINIMUM_TIME has passed since
     * startTime. A failure after 300 ms sleeps 700 ms, and one after 1500 ms does not sleep. An
     * interrupt during the sleep is rethrown unchecked, which ends the handler call.
     */
    private void waitingForUi(long startTime) {
        final long now = System.currentTimeMillis();
        final long runningTime = now - startTime;
        if (runningTime <= CHECK_FOR_UPDATE_MINIMUM_TIME) try {
            Thread.sleep(CHECK_FOR_UPDATE_MINIMUM_TIME - runningTime);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Queues a check for currentVersion on the work thread; the call is ignored while a check is
     * flagged as running.
     */
    public void checkForUpdates(String currentVersion) {
        if (mCheckingForUpdates) {
            // 如果现在正在告查更新，忽略本次请求来防止重复检查
            return;
        }
        // 如果之前在检查更新可能在重复发送任务
        mWorkThreadHandler.removeMessages(MSG_CHECK_FOR_UPDATES);
        // obtainMessage carries the version in msg.obj, which WorkThreadHandler casts back to
        // String. removeMessages replaces only a queued check; a check already running on the work
        // thread still finishes.
        mWorkThreadHandler.sendMessage(
                mWorkThreadHandler.obtainMessage(MSG_CHECK_FOR_UPDATES, currentVersion));
    }

    /**
     * Reflects the latest state change; it stays IDLE until a check finds an update.
     */
    public State getState() {
        return mState;
    }

    /**
     * Null until a successful check reports an update; a later check that finds none does not
     * clear it.
     */
    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public boolean isCheckingForUpdates() {
        return mCheckingForUpdates;
    }

    /**
     * Runs on the work thread and blocks on each request. It fails early when the version or the
     * car identifier is empty; otherwise it requests the version endpoint with the current token.
     * Code 0 with data becomes a successful result, and code 401 triggers one login and one retry
     * with the new token. Every other outcome dispatches a failed result after waitingForUi.
     */
    private void checkForUpdatesInternal(String currentVersion) {
        final long startTime = System.currentTimeMillis();
        // The start event is dispatched before validation, so each return path below pairs it with
        // one complete event.
        dispatchUpdaterEvent(OtaUpdateListener::onStartCheckForUpdates);
        if (TextUtils.isEmpty(currentVersion)) {
            Logger2.warn(TAG, "checkForUpdatesInternal: versionName is empty");
            waitingForUi(startTime);
            dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(
                    new CheckForUpdatesResult(false)));
            return;
        }
        String CarIdentify = BleConnectionManager.getInstance().getCarInfo().getCarIdentify();
        if (TextUtils.isEmpty(CarIdentify)) {
            Logger2.warn(TAG, "checkForUpdatesInternal: CarIdentify is empty");
            waitingForUi(startTime);
            dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(
                    new CheckForUpdatesResult(false)));
            return;
        }
        // A token from an earlier re-login takes precedence over the session token.
        final String token = mAccessToken != null ? mAccessToken : UserSession.instance.getToken();
        // The path is the endpoint, then the car identifier, then the version; car ABC on version
        // 1.0 requests detectionVersion/ABC/1.0.
        String url = SERVER_HOST + API_CHECK_FOR_UPDATES + CarIdentify + "/" + currentVersion;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder<>(url);
        request.addHeaders("Authorization", token);
        // executeForObject is synchronous and parses the body into CheckForUpdatesRsp; a transport
        // or parse failure shows up as a non-null getError.
        final ANResponse<CheckForUpdatesRsp> res = new ANRequest<>(request).executeForObject(CheckForUpdatesRsp.class);
        if (res.getError() == null) {
            Logger2.debug(TAG, "checkForUpdates rsp " + res.getResult().code);
            Logger2.debug(TAG, "checkForUpdates rsp " + res.getResult().msg);
            if (res.getResult().code == 0 && res.getResult().data != null) {
                Logger2.info(TAG, "checkForUpdates rsp " + res.getResult().data.isNew);
                Logger2.info(TAG, "checkForUpdates rsp " + res.getResult().data.otaVersion);
                Logger2.info(TAG, "checkForUpdates rsp " + res.getResult().data.downloadRef);
                Logger2.info(TAG, "checkForUpdates rsp " + res.getResult().data.size);
                final CheckForUpdatesResult result = new CheckForUpdatesResult(true);
                // isNew means the car already has the latest package, so the value is inverted.
                // isNew false gives hasUpdate true and a filled UpdateInfo; isNew true gives a
                // successful result with no UpdateInfo.
                result.hasUpdate = !res.getResult().data.isNew;
                if (result.hasUpdate) {
                    result.updateInfo = new UpdateInfo();
                    result.updateInfo.otaVersion = res.getResult().data.otaVersion;
                    result.updateInfo.size = res.getResult().data.size;
                    result.updateInfo.downloadRef = res.getResult().data.downloadRef;
                    result.updateInfo.remark = res.getResult().data.remark;
                }
                // Success returns without waitingForUi, so it is reported as soon as the response
                // arrives.
                dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(result));
                return;
            } else if (res.getResult().code == 401) {
                // token失效，重新登录后再检查一次
                final String pwd = "YOUR_PASSWORD";
                final String acc = "10000000000";
                // The login body is a JSON object with username and password keys, posted to the
                // login endpoint.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("username", acc);
                    jsonObj.put("password", pwd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String logurl = SERVER_HOST + API_LOGIN_WITH_PASSWORD;
                ANRequest.PostRequestBuilder loginRequest = new ANRequest.PostRequestBuilder<>(logurl);
                loginRequest.addJSONObjectBody(jsonObj);
                final ANResponse<LoginRsp> logres = new ANRequest<>(loginRequest).executeForObject(LoginRsp.class);
                // A failed login request ends the check as failed, with no retry.
                if (logres.getError() != null) {//null表示成功
                    logres.getError().printStackTrace();
                    waitingForUi(startTime);
                    dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(
                            new CheckForUpdatesResult(false)));
                    return; // 不能获取到token
                } else {
                    // Login counts only with code 0 and data. Its access_token is kept in
                    // mAccessToken for later checks and downloads.
                    if (logres.getResult().code == 0 && logres.getResult().data != null) {

                        final String access_token = logres.getResult().data.access_token;
                        mAccessToken = access_token;
                        // The retry repeats the original request with only the token changed.
                        String cckurl = SERVER_HOST + API_CHECK_FOR_UPDATES + CarIdentify + "/" + currentVersion;
                        ANRequest.GetRequestBuilder cckRequest = new ANRequest.GetRequestBuilder<>(cckurl);
                        cckRequest.addHeaders("Authorization", access_token);
                        final ANResponse<CheckForUpdatesRsp> cckres =
                                new ANRequest<>(cckRequest).executeForObject(CheckForUpdatesRsp.class);
                        if (cckres.getError() == null) {
                            Logger2.info(TAG, "checkForUpdates rsp " + cckres.getResult().code);
                            Logger2.info(TAG, "checkForUpdates rsp " + cckres.getResult().msg);
                            // A retry with a non-zero code or no data skips this block and falls
                            // through to the shared failure dispatch after the outer branches.
                            if (cckres.getResult().code == 0 && cckres.getResult().data != null) {
                                Logger2.info(TAG, "checkForUpdates rsp " + cckres.getResult().data.isNew);
                                Logger2.info(TAG, "checkForUpdates rsp " + cckres.getResult().data.otaVersion);
                                Logger2.info(TAG, "checkForUpdates rsp " + cckres.getResult().data.downloadRef);
                                Logger2.info(TAG, "checkForUpdates rsp " + cckres.getResult().data.size);
                                final CheckForUpdatesResult result = new CheckForUpdatesResult(true);
                                result.hasUpdate = !cckres.getResult().data.isNew;
                                if (result.hasUpdate) {
                                    result.updateInfo = new UpdateInfo();
                                    result.updateInfo.otaVersion = cckres.getResult().data.otaVersion;
                                    result.updateInfo.size = cckres.getResult().data.size;
                                    result.updateInfo.downloadRef = cckres.getResult().data.downloadRef;
                                    result.updateInfo.remark = cckres.getResult().data.remark;
                                }
                                dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(result));
                                return;
                            }
                        } else {
                            cckres.getError().printStackTrace();
                            waitingForUi(startTime);
                            dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(
                                    new CheckForUpdatesResult(false)));
                            return;
                        }
                    } else {
                        Logger2.warn(TAG, "checkForUpdatesInternal: fail to get auth token");
                        waitingForUi(startTime);
                        dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(
                                new CheckForUpdatesResult(false)));
                        return; //没有返回数据,未获取到token
                    }
                }
            }


            // Shared failure for any code other than 0 or 401, for code 0 without data, and for a
            // retry that did not return code 0 with data.
            waitingForUi(startTime);
            dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(
                    new CheckForUpdatesResult(false)));
            return;
        } else {
            // Reached when the first request itself failed in transport or parsing; no re-login is
            // tried.
            Logger2.debug(TAG, "checkForUpdates error");
            res.getError().printStackTrace();
            waitingForUi(startTime);
            dispatchUpdaterEvent(listener -> listener.onCompleteCheckForUpdates(
                    new CheckForUpdatesResult(false)));
            return;
        }
    }

    /**
     * Runs on the work thread. It downloads downloadRef into the files directory under JL_ plus
     * the version, then renames the file to the bare version. No request is made when the
     * bare-version file already exists, and a download already registered in SessionHolder under
     * the temporary name is not restarted.
     */
    private void downloadUpdateFileInternal() {
        // Entering UPDATE_DOWNLOADING first dispatches onStartDownloadOtaFile. The early returns
        // and the local-file case change the state again, so a stop event follows.
        updateState(State.UPDATE_DOWNLOADING);
        if (mUpdateInfo == null) {
            mIsDownloadingUpdateFile = false;
            updateState(State.UPDATE_NEED_DOWNLOAD);
            return;
        }
        final String token = mAccessToken != null ? mAccessToken : UserSession.instance.getToken();
        final String path = App.instance.getFilesDir().getPath();
        final String fileName = "JL_"+mUpdateInfo.otaVersion;
        // Both the final name and the temporary name must stay inside the files directory. A
        // version that escapes it, for example through "..", aborts before any file access.
        if (!isInsideDir(path, mUpdateInfo.otaVersion) || !isInsideDir(path, fileName)) {
            Logger2.warn(TAG, "downloadUpdateFileInternal: invalid otaVersion");
            mIsDownloadingUpdateFile = false;
            updateState(State.UPDATE_NEED_DOWNLOAD);
            return;
        }
        // A completed package from an earlier run is reused as it is.
        if (checkLocalOtaFile(path, mUpdateInfo.otaVersion)) {

            updateState(State.UPDATE_DOWNLOADED);
        } else {
            // The registry is keyed by the temporary name. An entry exists from registration until
            // completion, error or cancelDownloadotaFile; while it exists nothing new starts and
            // the state stays UPDATE_DOWNLOADING.
            ANRequest task = SessionHolder.instance.entries.get(fileName);
            Logger2.debug(TAG, fileName);
            if (task == null) {
                Logger2.debug(TAG, "\u4e4b\u524d\u6ca1\u6709\u4e0b\u8f7d\u8fc7");
                // The download targets the temporary name, so a partial file never carries the
                // final name that checkLocalOtaFile accepts.
                ANRequest.DownloadBuilder builder = new ANRequest.DownloadBuilder<>(mUpdateInfo.downloadRef, path, fileName);
                builder.addHeaders("Authorization", token);
                // The tag is the bare version, which is what cancelDownloadotaFile cancels by.
                builder.setTag(mUpdateInfo.otaVersion);
                builder.setPriority(Priority.MEDIUM);
                // A cancel is refused once the download reaches this 50 percent threshold, unless
                // the cancel is forced.
                builder.setPercentageThresholdForCancelling(50);
                task = new ANRequest<>(builder);
                // The task is registered before it starts, so a second download request arriving
                // meanwhile finds this task.
                SessionHolder.instance.register(fileName, task);
                //设置下载回调
                task.setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long got, long max) {
                        // A non-positive total, such as an unknown content length, sends no
                        // progress event instead of a meaningless percentage.
                        if (max <= 0) {
                            return;
                        }
                        Logger2.info(TAG, "onProgress: " + ((float) got / max));
                        // Truncated to a whole percent: 512 of 1024 bytes gives 0.5 and then 50,
                        // and 1023 of 1024 gives 99.
                        int percent = (int) ((float) got / max * 100);
                        dispatchUpdaterEvent(listener -> listener.onDownloadOtaFileProgressUpdated(percent));
                    }
                });
                DownloadListener downloadListener = new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Logger2.info(TAG, "onDownloadComplete: ");
                        // The entry is removed first so that a later download request is not
                        // blocked by a finished task.
                        SessionHolder.instance.unregister(fileName);
                        // Moves JL_ plus the version to the bare version, the name
                        // checkLocalOtaFile looks for. A failed move returns to
                        // UPDATE_NEED_DOWNLOAD, which downloadUpdateFile accepts again.
                        if (new Boolean(renameDownloadFile(fileName, mUpdateInfo.otaVersion, path))) {

                            updateState(State.UPDATE_DOWNLOADED);
                        } else {

                            updateState(State.UPDATE_NEED_DOWNLOAD);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Unregistering and returning to UPDATE_NEED_DOWNLOAD lets
                        // downloadUpdateFile start a new request.
                        SessionHolder.instance.unregister(fileName);
                        Logger2.info(TAG, "onError: ");
                        updateState(State.UPDATE_NEED_DOWNLOAD);
                    }
                };
                // startDownload returns at once; the listeners above complete the state change
                // later.
                task.startDownload(downloadListener);
            }
        }
    }

    /**
     * Copies the listeners under the lock, so registering or unregistering during delivery cannot
     * disturb the iteration. It returns at once; updater is then called for each copied listener
     * on the main thread, one after another in registration order.
     */
    private void dispatchUpdaterEvent(DispatchEventTask updater) {
        Objects.requireNonNull(mEventListeners, "source is null");
        final List<OtaUpdateListener> listeners;
        synchronized (mEventListeners) {
            listeners = new ArrayList<>(mEventListeners);
        }
        io.reactivex.rxjava3.core.Observable.fromIterable(listeners)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.rxjava3.functions.Consumer<OtaUpdateListener>) listener -> updater.dispatchEvent(listener),
                        io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION);
    }

    /**
     * Callback shape for dispatchUpdaterEvent; callers pass a method reference or lambda that
     * invokes one OtaUpdateListener method.
     */
    public interface DispatchEventTask {
        void dispatchEvent(OtaUpdateListener listener);
    }

    public enum Event {
        START_CHECK_FOR_UPDATES, COMPLETE_CHECK_FOR_UPDATES
    }

    /**
     * IDLE is the starting state; updateState and cancelDownloadotaFile move among
     * UPDATE_NEED_DOWNLOAD, UPDATE_DOWNLOADING and UPDATE_DOWNLOADED.
     */
    public enum State {
        IDLE, CHECKING_FOR_UPDATES, UPDATE_NEED_DOWNLOAD,
        UPDATE_DOWNLOADING, UPDATE_DOWNLOADED
    }

    /**
     * Bound to the work thread's looper, so both internal methods run there one at a time, and a
     * download message waits behind a running check.
     */
    public class WorkThreadHandler extends Handler {
        public WorkThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown message codes are ignored.
            switch (msg.what) {
                case MSG_CHECK_FOR_UPDATES:
                    checkForUpdatesInternal((String) msg.obj);
                    break;
                case MSG_DOWNLOAD_UPDATE_FILE:
                    downloadUpdateFileInternal();
                    break;
            }
        }

    }

    /**
     * Login response body filled by executeForObject; code 0 with data means that access_token can
     * be used.
     */
    public static class LoginRsp{
        public  Integer code;
        public String msg;
        public LoginData data;
    }

    /**
     * access_token is the field that checkForUpdatesInternal reads.
     */
    public static class LoginData{
        public String access_token;
        public String refresh_token;
        public String accessTokenExpire;
        public String refreshTokenExpire;

    }
    // 将 JSON 中的字段映射到 Java 对象中的属性
    public static class CheckForUpdatesRsp{
        /**
         * Code 0 with data marks success, and 401 triggers the re-login; msg is only logged.
         */
        public Integer code;
        public String msg;
        public CheckForUpdatesRspData data;
    }
    /**
     * isNew true means no update; when it is false, the other four fields are copied into
     * UpdateInfo.
     */
    public static class CheckForUpdatesRspData{
        public String otaVersion;
        public Boolean isNew;
        public Long size;
        public String downloadRef;
        public String remark;
    }
}

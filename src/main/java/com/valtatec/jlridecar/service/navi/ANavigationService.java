/*
 * Runs turn-by-turn navigation through the AMapNavi singleton, using a NaviController that is kept
 * in a static reference so it outlives each service instance. onStartCommand turns START_NAVI and
 * STOP_NAVI actions into controller start and stop calls, then posts or removes the foreground
 * notification to match the navigation state. The controller receives AMapNavi callbacks. Each
 * navigation info update refreshes the notification text and forwards the info to the device
 * service's handler. Arrival or the end of emulated navigation calls handleIdle, which stops
 * navigation, removes the notification, stops the service and signals NavigationActivity to
 * finish. The controller also tracks whether the navigation page is resumed, and speaks a prompt
 * when that page is paused.
 */
package com.valtatec.jlridecar.service.navi;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.ui.NavigationActivity;

import app.bellano.Logger2;
import app.vehicle.TravelMode;

import launch.JobIntentHelper;

import notification.NavigationNotifier;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import compat.NotificationHelper;

public class ANavigationService extends Service {
    /**
     * Shared across service instances: onCreate reuses the controller stored here, so a recreated
     * service picks up the existing AMapNavi listener and navigation state instead of building
     * another.
     */
    public static final AtomicReference<NaviController> activeController = new AtomicReference<>(null);
    public NaviController controller;
    /**
     * Most recent startId, passed by handleIdle to stopSelfResult so that the stop is ignored if a
     * newer start request has arrived since.
     */
    public int lastStartId;
    /**
     * Set by onTaskRemoved and cleared by each onStartCommand; on API below 28 it makes handleIdle
     * call the unconditional stopSelf().
     */
    public boolean taskRemoved;
    /**
     * True once handleIdle has stopped the service, reset in onStartCommand;
     * NaviController.onStartNavi reads it to decide whether to start the service again.
     */
    public boolean selfStopped;
    /**
     * Set when a start intent carries isForeground=true or the RESTART action; once set it stays
     * true for this instance, so idle commands keep building the placeholder notification.
     */
    public boolean startedInForeground;
    public final ForegroundNotifier notifier = new ForegroundNotifier();

    /**
     * Groups the foreground notification state: the last built Notification, a lazily created
     * NavigationNotifier, and a main-looper Handler on which StartForegroundRunnable instances are
     * posted with this notifier.
     */
    public final class ForegroundNotifier {
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Created lazily under synchronized(this) by both onStartCommand and onNaviInfoUpdate, so
         * the two paths share one builder.
         */
        public NavigationNotifier builder;
        public Notification notification;
        /**
         * Checked by onStartCommand before posting while navigating; removeNotification resets it
         * to false.
         */
        public boolean posted = false;

        public final void removeNotification() {
            // Pending runnables are dropped first so that a queued foreground start cannot run
            // after the notification is cancelled.
            handler.removeCallbacksAndMessages(null);
            Context context = getApplicationContext();

            // 取消通知
            new NotificationHelper(context).notificationManager.cancel(null, 1);

            // 停止前台服务
            if (Build.VERSION.SDK_INT >= 24) {
                // STOP_FOREGROUND_REMOVE exists only from API 24; below that this method only
                // cancels the notification.
                ANavigationService.this.stopForeground(STOP_FOREGROUND_REMOVE);
            }
            // Lets the next navigating onStartCommand post the notification again.
            posted = false;
        }

        public ANavigationService getService() {
            return ANavigationService.this;
        }
    }

    /**
     * Shared teardown for arrival, the end of emulation, task removal and onDestroy. The order is:
     * stop navigation, cancel the pending background prompt so it cannot speak afterwards, remove
     * the notification, stop the service, then tell NavigationActivity to finish.
     */
    public final void handleIdle() {
        Logger2.debug("ANavigationService", "onIdle");
        if (controller != null && controller.navigating.get()) {
            // 主动调用 stopNavi
            controller.stopNavigation();

            // stopNavigation does not touch delayedTtsTask, so it is cancelled here.
            if (controller.delayedTtsTask != null) {
                controller.handler.removeCallbacks(controller.delayedTtsTask);
                controller.delayedTtsTask = null;
            }
        }

        if (notifier != null) {
            notifier.removeNotification();
        }

        if (!selfStopped) {
            // After task removal on API below 28 the service stops unconditionally; otherwise
            // stopSelfResult(lastStartId) stops it only if no later start arrived, and selfStopped
            // records whether that happened.
            if (Build.VERSION.SDK_INT < 28 && taskRemoved) {
                Logger2.debug("ANavigationService", "stopSelf()");
                stopSelf();
                selfStopped = true;
            } else {
                Logger2.debug("ANavigationService", "stopSelf()");
                selfStopped |= stopSelfResult(lastStartId);
            }
        }
        // Posted on every idle transition, even when navigation was not running.
        NavigationActivity.finishSignal.postValue(true);
    }

    @Override
    public final void onCreate() {
        Logger2.debug("ANavigationService", "onCreate");
        boolean createCompatFGS = false;

        if (!TextUtils.isEmpty("navigation_channel")) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // IMPORTANCE_DEFAULT with lights and vibration disabled; creating a channel whose
                // id already exists does not reapply every setting.
                NotificationChannel channel = new NotificationChannel("navigation_channel", getString(R.string.navigation_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }

        NaviController controller = activeController.get();
        if (controller == null) {
            if (notifier != null) {
                createCompatFGS = true;
            }

            JobScheduler jobScheduler;
            if (createCompatFGS) {
                Context context = getApplicationContext().getApplicationContext();
                ComponentName componentName = new ComponentName(context, ANavigationScheduler$SelfService.class);
                jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            }
            try {
                // The boolean decides how onStartNavi relaunches the service; notifier is a final
                // field initialised with the instance, so it is true here.
                controller = new NaviController(getApplication(), createCompatFGS, notifier);
                // Published before this instance binds, so a later service instance finds it
                // instead of registering another AMapNavi listener.
                activeController.lazySet(controller);
            } catch (AMapException e) {
                // On AMapException the controller stays null; onStartCommand then ignores
                // navigation actions and removes the notification.
                e.printStackTrace();
            }
        }
        this.controller = controller;
        // Binds only when no service is attached, so an instance still bound keeps ownership until
        // its own onDestroy clears it.
        if (controller != null && controller.service == null) {
            controller.service = this;  // 绑定本对象
        }
    }

    @Override
    public final void onDestroy() {
        Logger2.debug("ANavigationService", "onDestroy");
        NaviController controller = this.controller;
        // Clears the back-reference only if it points here; the controller itself stays in
        // activeController for the next instance.
        if (controller != null && controller.service == this) {
            controller.service = null;
        }
        // Runs even without a controller, so the notification is removed and the finish signal is
        // still posted.
        handleIdle();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // A new start means the task is live again, so the next handleIdle uses stopSelfResult.
        taskRemoved = false;

        String intentAction = null;
        if (intent != null) {
            intentAction = intent.getAction();
            if (intent.getBooleanExtra("isForeground", false)
                || "com.valtatec.jlridecar.service.navigationService.action.RESTART".equals(intentAction)) {
                startedInForeground = true;
            }
        }
        // A null intent or a missing action is treated as INIT, which maps to no command below.
        if (intentAction == null) {
            intentAction = "com.valtatec.jlridecar.service.navigationService.action.INIT";
        }
        Log.d("ANavigationService", "onStartCommand intentAction=" + intentAction
                + " startedInForeground=" + startedInForeground);

        int cmd;
        // Example: START_NAVI gives cmd 2 and STOP_NAVI gives 3; INIT and RESTART give -1, which
        // runs no command and only reconciles the notification.
        if (intentAction.equals("com.valtatec.jlridecar.service.navigationService.action.START_NAVI")) {
            cmd = 2;
        } else if (intentAction.equals("com.valtatec.jlridecar.service.navigationService.action.STOP_NAVI")) {
            cmd = 3;
        } else {
            cmd = -1;
        }

        switch (cmd) {
            case 2:
                if (this.controller != null) {
                    // A START_NAVI that arrives during navigation first ends the current session,
                    // because startNavigation proceeds only when navigating flips from false to
                    // true.
                    if (this.controller.navigating.get()) {
                        this.controller.stopNavigation();
                    }
                    this.controller.startNavigation(intent);
                }
                break;
            case 3:
                if (this.controller != null) {
                    this.controller.stopNavigation();
                }
                break;
        }

        if (this.controller != null) {
            // While navigating on API 26 and up, a StartForegroundRunnable is posted on the
            // main-thread handler unless posted is already true.
            if (this.controller.navigating.get() && Build.VERSION.SDK_INT >= 26 && !this.notifier.posted) {
                this.notifier.handler.post(new StartForegroundRunnable(6, this.notifier));
            }
        }

        if (this.controller != null) {
            // When the service was started as foreground but is not navigating, a placeholder
            // notification with a null second argument and the title 准备导航 is built and posted.
            if (!this.controller.navigating.get() && this.startedInForeground && Build.VERSION.SDK_INT >= 26) {
                ForegroundNotifier foregroundNotifier = this.notifier;
                NaviController naviController = this.controller;

                NavigationNotifier navigationNotifier;
                // Same lazy creation under the notifier's lock as in onNaviInfoUpdate.
                synchronized (foregroundNotifier) {
                    if (foregroundNotifier.builder == null) {
                        foregroundNotifier.builder = new NavigationNotifier(getApplicationContext());
                    }
                    navigationNotifier = foregroundNotifier.builder;
                }

                Context context = getApplicationContext();

                // The page intent is cached on the controller and reused for every PendingIntent.
                // With request code 100 and an equal intent, later getActivity calls return the
                // same PendingIntent.
                if (naviController.navigationIntent == null) {
                    naviController.navigationIntent = new Intent().setComponent(naviController.getNavigationComponent());
                }

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, naviController.navigationIntent,  PendingIntent.FLAG_IMMUTABLE);

                foregroundNotifier.notification = navigationNotifier.createNavigationNotification(pendingIntent, null, "准备导航");
                foregroundNotifier.handler.post(new StartForegroundRunnable(6, foregroundNotifier));
            }
        }

        // Reset after the command runs; handleIdle sets it again when the service stops.
        selfStopped = false;

        // Example: with a controller, a STOP_NAVI and startedInForeground false, navigating is
        // false, so the notification is removed. With startedInForeground true, the placeholder
        // posted above stays.
        if (this.controller == null || !this.controller.navigating.get() && !this.startedInForeground) {
            Logger2.debug("ANavigationService", "stopNotification()");
            this.notifier.removeNotification();
        }

        // If the process is killed, the system does not recreate this service; a relaunch comes
        // from NaviController.onStartNavi when navigation starts.
        return START_NOT_STICKY;
    }

    /**
     * Outlives service instances and holds the AMapNavi singleton, the navigating flag and a
     * back-reference to the current service. It becomes an AMapNavi listener in its constructor,
     * and an activity lifecycle listener from each successful start until stopNavigation.
     */
    public static final class NaviController implements Application.ActivityLifecycleCallbacks, AMapNaviListener {
        public final Handler handler;
        public final Context context;
        public final Application application;
        public final AMapNavi aMapNavi;

        /**
         * Flipped only through compareAndSet, so a start or stop takes effect once per transition
         * even when called twice.
         */
        public final AtomicBoolean navigating = new AtomicBoolean(false);
        /**
         * True while the navigation page is resumed; the resumed-to-paused transition schedules
         * the background prompt.
         */
        public final AtomicBoolean pageVisible = new AtomicBoolean(false);
        public final ForegroundNotifier notifier;
        /**
         * Selects how onStartNavi relaunches a stopped service: through startServiceCompat or
         * through a plain startService.
         */
        public final boolean foreground;

        /**
         * Pending background-prompt runnable on handler; cleared when it runs, when it is
         * replaced, or in handleIdle.
         */
        public Runnable delayedTtsTask;
        /**
         * Lazily built explicit intent for the navigation page, shared by the notification
         * PendingIntents and startNavigation.
         */
        public Intent navigationIntent;
        /**
         * Current service instance or null; set in onCreate and cleared in onDestroy.
         */
        public ANavigationService service;

        @Override
        public void onInitNaviFailure() {
        }

        @Override
        public void onInitNaviSuccess() {
        }

        @Override
        public void onStartNavi(int i) {
            AtomicReference<NaviController> naviServiceRef = activeController;
            Logger2.debug("ANavigationService", "onStartNavi ---> " + i + "   ");
            ANavigationService service = this.service;
            // 服务已停止时重新拉起
            if ((service == null || (service.selfStopped ? 1 : 0) != 0) ? true : false) {
                if (this.foreground) {
                    try {
                        Context context = this.context;
                        // Goes through startServiceCompat, which on API 26 and up hands the intent
                        // to JobIntentHelper. An IllegalStateException is logged and the restart
                        // is skipped.
                        ANavigationService.startServiceCompat(this.context, new Intent(context, ANavigationService.class)
                                        .setAction("com.valtatec.jlridecar.service.navigationService.action.RESTART")
                                        .putExtra("isForeground", true), true);
                    } catch (IllegalStateException e) {
                        Logger2.warn("ANavigationService", "Failed to restart (foreground launch restriction)");
                    }
                } else {
                    try {
                        Context context = this.context;
                        // startService can throw IllegalStateException on API 26 and up while the
                        // app is in the background; the restart is then skipped.
                        this.context.startService(new Intent(context, ANavigationService.class)
                                        .setAction("com.valtatec.jlridecar.service.navigationService.action.RESTART"));
                    } catch (IllegalStateException e) {
                        Logger2.warn("ANavigationService", "Failed to restart (process is idle)");
                    }
                }
            }
        }

        @Override
        public void onTrafficStatusUpdate() {
        }

        @Override
        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        }

        @Override
        public void onGetNavigationText(int i, String str) {
        }

        @Override
        public void onGetNavigationText(String Str) {
            AtomicReference<NaviController> naviServiceRef = activeController;
            Logger2.verbose("ANavigationService", "onGetNavigationText: ----> " + Str);
        }

        @Override
        public void onEndEmulatorNavi() {
            AtomicReference<NaviController> naviServiceRef = activeController;
            Logger2.debug("ANavigationService", "onEndEmulatorNavi");
            ANavigationService service = this.service;
            // With no bound service nothing happens, and navigating keeps its value.
            if (service != null) {
                service.handleIdle();
            }
        }

        @Override
        public void onArriveDestination() {
            AtomicReference<NaviController> naviServiceRef = activeController;
            Logger2.debug("ANavigationService", "onArriveDestination: ");
            ANavigationService service = this.service;
            if (service != null) {
                service.handleIdle();
            }
        }

        @Override
        public void onCalculateRouteFailure(int i) {
        }

        @Override
        public void onReCalculateRouteForYaw() {
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
        }

        @Override
        public void onArrivedWayPoint(int i) {
        }

        @Override
        public void onGpsOpenStatus(boolean enabled) {
        }

        /**
         * Called for each navigation info update. It forwards the info to the device service's
         * handler as message 19, then rebuilds the notification text and posts a foreground start.
         */
        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            DeviceConnectivityService deviceService = BleConnectionManager.getInstance().service;
            // Without a bound device service the update is only logged, and the notification is
            // still refreshed.
            if (deviceService == null) {
                Logger2.error("a", "sending nav info but service is not bind");
            } else {
                Handler handler = deviceService.deviceHandler;
                handler.sendMessage(handler.obtainMessage(19, naviInfo));
            }

            ForegroundNotifier foregroundNotifier = this.notifier;
            // A null naviInfo still goes to the device handler but skips the notification.
            if (foregroundNotifier != null && naviInfo != null) {
                NavigationNotifier navigationNotifier;
                synchronized (foregroundNotifier) {
                    if (foregroundNotifier.builder == null) {
                        foregroundNotifier.builder = new NavigationNotifier(foregroundNotifier.getService().getApplicationContext());
                    }
                    navigationNotifier = foregroundNotifier.builder;
                }
                Context context = foregroundNotifier.getService().getApplicationContext();
                // The controller is read from the notifier's owning service rather than from this
                // object.
                NaviController naviController = foregroundNotifier.getService().controller;

                if (naviController.navigationIntent == null) {
                    naviController.navigationIntent = new Intent().setComponent(naviController.getNavigationComponent());
                }

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, naviController.navigationIntent, PendingIntent.FLAG_IMMUTABLE);

                StringBuilder stringBuilder = new StringBuilder();
                // Under 1000 m the distance prints as whole metres, for example 850 gives 850 米.
                // From 1000 m up the remainder is rounded to tenths: 2460 gives kilometers 2, rest
                // 460, tenths 4, and 460 % 100 = 60 rounds tenths up to 5, giving 2.5 公里.
                int distance = naviInfo.getCurStepRetainDistance();
                String distanceText;
                if (distance >= 1000) {
                    int kilometers = distance / 1000;
                    int rest = distance % 1000;
                    int tenths = rest / 100;
                    if (rest % 100 >= 50) {
                        tenths++;
                    }
                    StringBuilder kilometerBuilder;
                    // A tenths value of 10 comes only from rounding up a remainder of 950 to 999
                    // and carries into the next kilometre: 1960 gives tenths 10, printed as 2 公里.
                    // A tenths value of 0 prints whole kilometres, for example 3020 gives 3 公里.
                    if (tenths <= 9 && tenths != 0) {
                        kilometerBuilder = new StringBuilder().append(kilometers).append(".").append(tenths);
                    } else {
                        kilometerBuilder = new StringBuilder().append(tenths != 0 ? kilometers + 1 : kilometers);
                    }
                    distanceText = kilometerBuilder.append(" 公里").toString();
                } else {
                    distanceText = distance + " 米";
                }

                // The notification text is the distance, 进入 and the next road name, with the title
                // 正在导航. A foreground start is posted on every update, without the posted check
                // used in onStartCommand.
                foregroundNotifier.notification = navigationNotifier.createNavigationNotification(pendingIntent, stringBuilder.append(distanceText)
                        .append(" 进入 ")
                        .append(naviInfo.getNextRoadName())
                        .toString(), "正在导航");
                foregroundNotifier.handler.post(new StartForegroundRunnable(6, foregroundNotifier));
            }
        }

        @Override
        public void onCalculateRouteSuccess(int[] ints) {
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        }

        @Override
        public void notifyParallelRoad(int i) {
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfoArr) {
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        }

        @Override
        public void showCross(AMapNaviCross aMapNaviCross) {
        }

        @Override
        public void hideCross() {
        }

        @Override
        public void showModeCross(AMapModelCross aMapModelCross) {
        }

        @Override
        public void hideModeCross() {
        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] aMapLaneInfoArr, byte[] bytes, byte[] otherBytes) {
        }

        @Override
        public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        }

        @Override
        public void hideLaneInfo() {
        }

        @Override
        public void onGpsSignalWeak(boolean weak) {
        }

        @Override
        public void onPlayRing(int i) {
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfoArr) {
        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfoArr) {
        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo firstCameraInfo, AMapNaviCameraInfo secondCameraInfo, int i) {
        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
            AtomicReference<NaviController> naviServiceRef = activeController;
            Logger2.debug("ANavigationService", "onNaviRouteNotify: ----> " + aMapNaviRouteNotifyData);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AtomicReference<NaviController> naviServiceRef = activeController;
            Logger2.debug("ANavigationService", "onActivityResumed: >>>> " + activity);
            // getNavigationComponent parses the resource on each call and throws
            // IllegalArgumentException if it is malformed; only the configured navigation page
            // changes pageVisible.
            if (getNavigationComponent().compareTo(activity.getComponentName()) == 0) {
                this.pageVisible.compareAndSet(false, true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AtomicReference<NaviController> naviServiceRef = activeController;
            Logger2.debug("ANavigationService", "onActivityPaused: >>>> " + activity);
            // Only a pause of the navigation page while it is marked visible schedules the prompt,
            // so pausing another activity or a repeated pause does nothing.
            if (getNavigationComponent().compareTo(activity.getComponentName()) == 0 && this.pageVisible.compareAndSet(true, false)) {
                // Cancels any earlier pending prompt so at most one stays queued.
                if (this.delayedTtsTask != null) {
                    this.handler.removeCallbacks(this.delayedTtsTask);
                    this.delayedTtsTask = null;
                }
                // Speaks the background prompt through AMapNavi's TTS 300 ms after the pause, then
                // clears its own reference.
                this.delayedTtsTask = new Runnable() {
                    @Override
                    public void run() {
                        NaviController.this.aMapNavi.playTTS(NaviController.this.context.getResources().getString(R.string.tts_start_navi_in_background, NaviController.this.context.getResources().getString(R.string.app_name)), true);
                        NaviController.this.delayedTtsTask = null;
                    }
                };
                this.handler.postDelayed(delayedTtsTask, 300L);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /**
         * Registers as an AMapNavi listener at construction, so callbacks arrive before any
         * navigation starts; the foreground flag and notifier come from the creating service.
         */
        public NaviController(Application application, boolean foreground, ForegroundNotifier foregroundNotifier) throws AMapException {
            this.application = application;
            this.context = application.getApplicationContext();
            this.foreground = foreground;
            this.notifier = foregroundNotifier;
            this.handler = new Handler(Looper.getMainLooper());
            this.aMapNavi = AMapNavi.getInstance(this.context);
            this.aMapNavi.addAMapNaviListener(this);
            ((PowerManager) application.getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "JLBellaNo:navigation");
        }

        public final ComponentName getNavigationComponent() {
            // The navigation_page resource holds package/class; a class starting with a dot gets
            // the package prefixed, so pkg/.Nav becomes pkg and pkg.Nav. Without a slash, indexing
            // [1] throws, and this is rethrown as IllegalArgumentException.
            String[] strArrSplit = TextUtils.split(this.context.getResources().getString(R.string.navigation_page), "/");
            try {
                if (strArrSplit[1].startsWith(".")) {
                    strArrSplit[1] = strArrSplit[0] + strArrSplit[1];
                }
                return new ComponentName(strArrSplit[0], strArrSplit[1]);
            } catch (Exception unused) {
                throw new IllegalArgumentException("导航页不存在");
            }
        }

        /**
         * Checks AMapNavi and the intent, then applies voice settings and an emulator speed for
         * the travel mode. It starts navigation only when navi_type is present and navigating
         * flips from false to true: it opens the page, starts GPS, speech and navigation,
         * registers lifecycle callbacks and notifies the device service.
         */
        void startNavigation(Intent intent) {
            byte result;
            AMapNavi aMapNavi = this.aMapNavi;

            if (aMapNavi == null || AMapNavi.isDestroyed()) {
                result = 101;
            } else if (intent == null) {
                result = 102;
            } else {
                boolean useInnerVoice = intent.getBooleanExtra("user_inner_voice", true);
                boolean useInnerVoiceWithText = intent.getBooleanExtra("user_inner_voice_with_text", true);
                aMapNavi.setUseInnerVoice(useInnerVoice, useInnerVoiceWithText);
                int naviMode = intent.getIntExtra("navi_mode", 2);
                TravelMode drive = TravelMode.DRIVE;
                // Maps navi_mode 1 to 7 onto DRIVE, RIDE, WALK, BUS, TRUCK, ELE_BIKE and PLAN, and
                // any other value onto DRIVE; the default 2 gives RIDE.
                TravelMode travelMode = naviMode != 1 ? naviMode != 2 ? naviMode != 3 ? naviMode != 4 ? naviMode != 5 ? naviMode != 6 ? naviMode != 7 ? drive : TravelMode.PLAN : TravelMode.ELE_BIKE : TravelMode.TRUCK : TravelMode.BUS : TravelMode.WALK : TravelMode.RIDE : drive;
                result = 100;

                // Emulator speed is set only for RIDE (60), DRIVE (75) and WALK (35); the other
                // modes keep AMapNavi's current speed.
                if (travelMode == TravelMode.RIDE) {
                    aMapNavi.setEmulatorNaviSpeed(60);
                }
                if (travelMode == drive) {
                    aMapNavi.setEmulatorNaviSpeed(75);
                }
                if (travelMode == TravelMode.WALK) {
                    aMapNavi.setEmulatorNaviSpeed(35);
                }
            }

            switch (result) {
                case 100:
                    // Without navi_type the request is dropped silently, after the voice and speed
                    // settings have already been applied.
                    int naviType = intent == null ? -1 : intent.getIntExtra("navi_type", -1);
                    if (naviType == -1) {
                        return;
                    }
                    if (this.navigating.compareAndSet(false, true)) {
                        if (this.navigationIntent == null) {
                            this.navigationIntent = new Intent().setComponent(getNavigationComponent());
                        }
                        Intent pageIntent = this.navigationIntent;
                        try {
                            // The context is the application context, and starting an activity
                            // from it without FLAG_ACTIVITY_NEW_TASK throws, so the call is
                            // retried with that flag.
                            this.context.startActivity(pageIntent);
                        } catch (Exception unused) {
                            this.context.startActivity(pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        this.aMapNavi.startGPS(500L);
                        this.aMapNavi.startSpeak();
                        this.aMapNavi.startNavi(naviType);
                        Application application = this.application;
                        if (application != null) {
                            // Registered on each start and unregistered in stopNavigation, so
                            // pageVisible is tracked only during navigation.
                            application.registerActivityLifecycleCallbacks(this);
                        }
                        BleConnectionManager manager = BleConnectionManager.getInstance();
                        DeviceConnectivityService deviceConnectivityService = manager.service;
                        // Without the device service, navigation still runs but the device gets no
                        // message 7; stopNavigation sends message 8 on the matching stop.
                        if (deviceConnectivityService == null) {
                            Logger2.error("a", "startNavigation: service is not init");
                            return;
                        }
                        Logger2.debug("DeviceConnectivityService", "startNavigation");
                        deviceConnectivityService.navigating = true;
                        Handler handler = deviceConnectivityService.deviceHandler;
                        handler.sendMessage(handler.obtainMessage(7));
                        return;
                    }
                    return;
                case 101:
                    Toast.makeText(this.context, "导航未准备好", Toast.LENGTH_SHORT).show();
                    return;
                case 102:
                    Toast.makeText(this.context, "Intent 为空", Toast.LENGTH_SHORT).show();
            }
        }

        public final void stopNavigation() {
            // AMapNavi is stopped and the device notified only on the true-to-false transition.
            // Lifecycle callbacks are unregistered on every call, which has no effect when they
            // are not registered.
            if (this.navigating.compareAndSet(true, false)) {
                this.aMapNavi.stopSpeak();
                this.aMapNavi.stopNavi();
                BleConnectionManager manager = BleConnectionManager.getInstance();
                DeviceConnectivityService deviceConnectivityService = manager.service;
                if (deviceConnectivityService == null) {
                    Logger2.error("a", "stopNavigation: service is not init");
                } else {
                    Logger2.debug("DeviceConnectivityService", "stopNavigation");
                    deviceConnectivityService.navigating = false;
                    Handler handler = deviceConnectivityService.deviceHandler;
                    handler.sendMessage(handler.obtainMessage(8));
                }
            }

            Application application = this.application;
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    public static void startServiceCompat(Context context, Intent intent, boolean foreground) {
        // On API 26 and up a foreground request is handed to JobIntentHelper.enqueueWork;
        // otherwise startService is called, which may throw IllegalStateException while the app is
        // in the background.
        if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobIntentHelper.enqueueWork(context, intent);
        } else {
            context.startService(intent);
        }
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; clients drive the service with start intents only.
        throw new IllegalStateException("未实现");
    }

    @Override // android.app.Service
    public final void onTaskRemoved(Intent intent) {
        // Set before teardown, so that handleIdle on API below 28 stops the service
        // unconditionally.
        this.taskRemoved = true;
        Logger2.debug("ANavigationService", "taskRemoved");
        handleIdle();
    }

}

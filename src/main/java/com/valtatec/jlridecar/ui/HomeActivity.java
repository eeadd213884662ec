/*
 * Hosts the main screen: a bottom tab bar of three tabs whose fragments are added to one
 * container, if not already present, and then only shown or hidden. initData binds the device
 * connectivity service, rebuilds the fragment list in tab order, and restores the previous and
 * current tab from saved state. For a logged-in user it also runs an app version check over the
 * network. A broadcast receiver registered there reacts to the vehicle reporting its version name
 * over Bluetooth by asking the server for an OTA update, and onCompleteCheckForUpdates offers an
 * update dialog when one exists. The tabHistory array is shared by tab selection, key dispatch,
 * showTab and state saving, and fragments must stay index-aligned with TABS.
 */
package com.valtatec.jlridecar.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valtatec.jlridecar.base.AppUpdateService;
import com.amap.api.maps.MapsInitializer;
import com.flyco.tablayout.CommonTabLayout;
import com.valtatec.commonNet.model.response.CheckOTAResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.service.ota.CheckForUpdatesResult;
import com.valtatec.jlridecar.service.ota.OtaUpdater;
import com.valtatec.jlridecar.service.ota.OtaUpdateListener;
import com.xuexiang.xupdate.service.DownloadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import account.UserSession;
import car.api.CarApiEndpoint;
import permission.ui.BaseToolActivity;
import com.androidnetworking.common.ANRequest;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.logs.UpdateLog;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xupdate.utils.UpdateUtils;
import permission.ui.ListenerForwarderA;
import permission.ui.ListenerForwarderB;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import permission.ui.BaseFragment;
import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.LocationPermissionFragment;
import app.home.MyVehicleFragment;
import app.listener.OtaCheckCallback;
import app.listener.PlainModel;
import app.net.ApiClient;
import app.bellano.ActivityNavigator;
import app.bellano.Logger2;

public class HomeActivity extends BaseToolActivity implements com.flyco.tablayout.listener.OnTabSelectListener, OtaUpdateListener {
    
    /**
     * Tab order here defines the index used by fragments, tabHistory, showTab and the saved state;
     * each entry's fragment is looked up by the simple class name of its fragment type.
     */
    public static final ArrayList<com.flyco.tablayout.listener.CustomTabEntity> TABS = new ArrayList<com.flyco.tablayout.listener.CustomTabEntity>() {{
        add(new TabItem("首页", R.drawable.ic_tab_home_selected, R.drawable.ic_tab_home, HomeFragment.class));
        add(new TabItem("导航", R.drawable.ic_tab_nav_selected, R.drawable.ic_tab_nav, LocationPermissionFragment.class));
        add(new TabItem("我的", R.drawable.ic_tab_profile_selected, R.drawable.ic_tab_profile, MyVehicleFragment.class));
    }};
    
    public static final class TabItem implements com.flyco.tablayout.listener.CustomTabEntity {
        public final String title;
        public final int selectedIcon;
        public final int unselectedIcon;
        public final String fragmentName;
        
        /**
         * Keeps only the simple class name, which doubles as the FragmentManager tag, so two
         * fragment classes with the same simple name would map to one fragment.
         */
        public TabItem(String title, int selectedIcon, int unselectedIcon, Class<? extends Fragment> fragmentClass) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
            this.fragmentName = fragmentClass.getSimpleName();
        }
        
        @Override
        public final int getTabSelectedIcon() {
            return selectedIcon;
        }
        
        @Override
        public final String getTabTitle() {
            return title;
        }
        
        @Override
        public final int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
    
    /**
     * Implemented by a tab fragment that wants key events before the activity handles them;
     * returning true consumes the event.
     */
    public interface KeyEventHandler {
        boolean dispatchKeyEvent(KeyEvent event);
    }
    
    /**
     * Filled in TABS order by initData, so index i is the fragment of tab i.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Slot 0 holds the previously selected tab and slot 1 the current one; both are written to and
     * restored from the saved instance state.
     */
    public final int[] tabHistory = new int[]{0, 0};
    
    public final HomeTabListener tabListener = new HomeTabListener() { };
    
    public CommonTabLayout tabLayout;
    
    public HomeActivity() {
        new BluetoothPermissionList();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home;
    }

    public String versionCheckUrl="https://www.vendor.example/api/android/version/detectionVersion";
    @Override
    public final void initData(Bundle savedInstanceState) {
        // 绑定设备连接服务
        BleConnectionManager bleManager = BleConnectionManager.getInstance();
        // The context is set before binding because the bind call goes through it; binding via the
        // application context ties the connection to the app rather than to this activity's
        // lifecycle.
        bleManager.context = getApplicationContext();
        bleManager.context.bindService(new Intent(bleManager.context, DeviceConnectivityService.class),
                bleManager.serviceConnection, Context.BIND_AUTO_CREATE);
        // Cleared so the list is rebuilt index-for-index with TABS each time initData runs.
        fragments.clear();
        Bundle args;
        
        // Restores tab positions after recreation; a missing key falls back to tab 0, and on a
        // fresh start both slots keep their initial 0.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("state_last_tab")) {
                tabHistory[0] = savedInstanceState.getInt("state_last_tab", 0);
            }else{
                tabHistory[0]=0;
            }
            if (savedInstanceState.containsKey("state_current_tab")) {
                tabHistory[1] = savedInstanceState.getInt("state_current_tab", 0);
            }else{
                tabHistory[1]=0;
            }
        }
        
        for (int i = 0; i < TABS.size(); i++) {
            final String fragmentName = ((TabItem) TABS.get(i)).fragmentName;
            // After recreation the FragmentManager has already restored fragments under their
            // tags, so reusing them avoids adding a second copy to the container.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
            
            if (fragment == null) {
                if (TextUtils.equals(fragmentName, HomeFragment.class.getSimpleName())) {
                    fragment = new HomeFragment();
                } else if (TextUtils.equals(fragmentName, LocationPermissionFragment.class.getSimpleName())) {
                    fragment = new LocationPermissionFragment();
                } else if (TextUtils.equals(fragmentName, HomeFragment2.class.getSimpleName())) {
                    fragment = new HomeFragment2();
                } else if (TextUtils.equals(fragmentName, MyVehicleFragment.class.getSimpleName())) {
                    fragment = new MyVehicleFragment();
                    args = new Bundle();
                    fragment.setArguments(args);
                } else {
                    // A tab whose fragment name matches none of the known classes stops
                    // initialisation with an exception.
                    throw new NullPointerException("not implements other home fragment");
                }
                
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // New fragments are added hidden; showTab later reveals exactly one of them.
                transaction.add(R.id.tab_container, fragment, fragmentName);
                transaction.hide(fragment);
                transaction.commit();
            }
            
            // Only the navigation tab's fragment receives the shared tab listener.
            if (fragment instanceof LocationPermissionFragment) {
                ((LocationPermissionFragment) fragment).homeListener = tabListener;
            } else if (fragment instanceof BaseFragment) {
                BaseFragment homeFragment = (BaseFragment) fragment;
            }
            
            fragments.add(fragment);
        }
        
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabData(TABS);
        
        // A restored index outside the tab range is ignored, so no fragment is revealed and the
        // tab layout keeps its default selection.
        if (tabHistory[1] >= 0 && tabHistory[1] < TABS.size()) {
            tabLayout.setCurrentTab(tabHistory[1]);
            showTab(tabHistory[1]);
        }
        
        // The listener is attached after the initial selection, so restoring the tab cannot reach
        // onTabSelect and shift tabHistory.
        tabLayout.setOnTabSelectListener(this);
        // The map SDK needs its privacy display and consent flags set before map features are
        // used.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        // 已登录时检查应用版本更新
        if (UserSession.instance.getUser() != null) {
            // Builds the update manager with the version-check URL and AppUpdateService as the
            // response parser; the builder must already carry an HTTP service, and an empty APK
            // cache directory gets the library default.
            UpdateManager.Builder builder = new UpdateManager.Builder(this);
            builder.updateUrl(versionCheckUrl);
            builder.updateParser(new AppUpdateService());
            if (builder.updateHttpService == null) {
                throw new NullPointerException("[UpdateManager.Builder] : updateHttpService == null");
            }
            if (TextUtils.isEmpty(builder.apkCacheDir)) {
                builder.apkCacheDir = UpdateUtils.getDefaultDiskCacheDirPath();
            }
            
            UpdateManager manager = builder.build();
            UpdateLog.d("XUpdate.update()启动:" + manager);
            if (manager.isWifiOnly) {
                // 仅在 WiFi 下检查
                ConnectivityManager connectivityManager = (ConnectivityManager) XUpdate.getContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo;
                // Network type 1 is ConnectivityManager.TYPE_WIFI, so this is true only for a
                // connected Wi-Fi network.
                boolean wifiConnected = connectivityManager != null
                        && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                        && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1;
                if (!wifiConnected) {
                    // Without the required network the check is abandoned with an error code, and
                    // the receiver is registered here because the early return skips the
                    // registration at the end of initData.
                    _XUpdate.onUpdateError(2001);
                    ContextCompat.registerReceiver(this, this.versionUpdateReceiver, BleConnectionManager.createActionFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
                    return;
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) XUpdate.getContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo;
                boolean networkConnected = connectivityManager != null
                        && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                        && activeNetworkInfo.isConnected();
                if (!networkConnected) {
                    _XUpdate.onUpdateError(2002);
                    ContextCompat.registerReceiver(this, this.versionUpdateReceiver, BleConnectionManager.createActionFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
                    return;
                }
            }
            
            UpdateLog.d("开始检查版本信息...");
            // An empty update URL is rejected before any request is built.
            if (TextUtils.isEmpty(manager.updateUrl)) {
                throw new NullPointerException("[UpdateManager] : mUpdateUrl 不能为空");
            }
            IUpdateChecker checker = manager.updateChecker;
            boolean isQueryRequest = manager.isGet;
            String url = manager.updateUrl;
            TreeMap param = manager.params;
            boolean result = true;
            // The check proceeds only when no download service is running and no check or update
            // prompt is already active for this URL; otherwise error code 2003 is reported and
            // nothing is sent.
            if (!DownloadService.isRunning() && !_XUpdate.isCheckUpdate(url)
                    && !_XUpdate.isShowUpdatePrompter(url)) {
                result = false;
            }
            if (result) {
                _XUpdate.onUpdateError(2003);
            } else {
                // Marks the URL as being checked before sending, so a repeat initData during the
                // request falls into the busy branch above.
                _XUpdate.setCheckUpdate(url, true);
                // isGet selects a GET with the manager's params as query parameters; otherwise a
                // POST carries them as body parameters when they are non-null.
                if (isQueryRequest) {
                    DefaultUpdateChecker.ResultCallback checkCallback = new DefaultUpdateChecker.ResultCallback(checker, url, manager);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", "android");
                    // Both request kinds send the session token as Authorization and a fixed
                    // User-Agent; the string response goes through a forwarder to the library's
                    // result callback, which holds the checker, URL and manager.
                    headers.put("Authorization", UserSession.instance.getToken());
                    ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url);
                    requestBuilder.addHeaders(headers);
                    requestBuilder.addQueryParameter(param);
                    ANRequest request = new ANRequest(requestBuilder);
                    ListenerForwarderA requestCallback = new ListenerForwarderA(checkCallback);
                    request.getAsString(requestCallback);
                } else {
                    DefaultUpdateChecker.ResultCallback checkCallback = new DefaultUpdateChecker.ResultCallback(checker, url, manager);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", "android");
                    headers.put("Authorization", UserSession.instance.getToken());
                    ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url);
                    if (param != null) {
                        requestBuilder.addBodyParameter(param);
                    }
                    requestBuilder.addHeaders(headers);
                    ANRequest request = new ANRequest(requestBuilder);
                    ListenerForwarderB requestCallback = new ListenerForwarderB(checkCallback);
                    request.getAsString(requestCallback);
                }
            }
        }
        // Reached when no user is logged in or after a request was started; with the two
        // early-return registrations, every normal exit from initData registers the receiver
        // exactly once, matching the unregister in onDestroy.
        ContextCompat.registerReceiver(this, this.versionUpdateReceiver, BleConnectionManager.createActionFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    public final BroadcastReceiver versionUpdateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Acts only when the Bluetooth link is up, car info exists with a type other than 2,
            // and the reported version name is non-empty.
            if ("com.valtatec.jlridecar.service.ACTION_BLE_VERSION_NAME_UPDATED".equals(intent.getAction())) {
                if (BleConnectionManager.getInstance().isBleConnected() && BleConnectionManager.getInstance()
                        .getCarInfo() != null && BleConnectionManager.getInstance()
                        .getCarInfo()
                        .getType() != 2) {
                    Logger2.d("OTA", BleConnectionManager.getInstance()
                            .getVersionName());
                    if (!TextUtils.isEmpty(BleConnectionManager.getInstance()
                            .getVersionName())) {
                        CarApiEndpoint carApiEndpoint = CarApiEndpoint.NEWCHECKOTA;
                        HashMap<String, String> carParams = new HashMap<>();
                        carParams.put("version", BleConnectionManager.getInstance()
                                .getVersionName());
                        carParams.put("carIdentify", BleConnectionManager.getInstance()
                                .getCarInfo().getCarIdentify());
                        // queryParams is assigned on the shared endpoint constant, so these values
                        // stay on it for any later use of NEWCHECKOTA until overwritten.
                        carApiEndpoint.queryParams = carParams;
                        // The reply is handled by an OtaCheckCallback built around this activity.
                        ApiClient.getModel(carApiEndpoint, new PlainModel(), CheckOTAResponse.class,
                                new OtaCheckCallback(HomeActivity.this));
                    }
                }
            }
            
        }
    };
    public interface HomeTabListener { }
    
    public final void showUpdateDialog(){
        // Shown only to a logged-in user; otherwise the update result is dropped silently.
        if (UserSession.instance.getUser()==null)return;
        
        QMUIDialog.MessageDialogBuilder builder=new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示: 发现新的车机系统");
        builder.setMessage("是否立即更新?");

        builder.addAction("取消", new CancelDialogListener());
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog alertDialog2, int index) {
                // Confirming opens the check-for-updates settings screen and then closes the
                // dialog.
                ActivityNavigator.create(HomeActivity.this, SettingCheckForUpdatesActivity.class).start();

                alertDialog2.dismiss();
            }
        });
        builder.show();
        
    }
    
    
    @Override
    public final void onTabSelect(int position) {
        // Shifts the old current tab into the previous slot before recording the new one, e.g.
        // history [0,2] becomes [2,1] when tab 1 is chosen.
        tabHistory[0] = tabHistory[1];
        tabHistory[1] = position;
        showTab(position);
    }
    
    @Override
    public final void onTabReselect(int position) { }
    
    @Override
    public final void saveState(Bundle outState) {
        // Keys match the ones read back in initData.
        outState.putInt("state_last_tab", tabHistory[0]);
        outState.putInt("state_current_tab", tabHistory[1]);
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        try {
            getCurrentFocus();
            
            // The current tab's fragment gets the event first; an exception, such as from an empty
            // fragment list, is printed and the event falls through to the default handling.
            final Fragment fragment = fragments.get(tabHistory[1]);
            if (fragment instanceof KeyEventHandler) {
                if (((KeyEventHandler) fragment).dispatchKeyEvent(event)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return super.dispatchKeyEvent(event);
    }
    
    public final void showTab(int position) {
        // Out-of-range positions are ignored, leaving the current visibility unchanged.
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        // One transaction shows the chosen fragment and hides every other one, so exactly one tab
        // is visible after commit.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == position) {
                FragmentManager attachedManager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
                // A fragment already added to a different FragmentManager cannot be shown by this
                // transaction, so it fails fast instead.
                if (attachedManager != null && attachedManager != fragmentManager) {
                    throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                            + fragment.toString() + " is already attached to a FragmentManager.");
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        
        transaction.commit();
    }

    @Override
    public final void onStartDownloadOtaFile() {

    }

    @Override
    public final void onStopDownloadOtaFile() {
        OtaUpdater.INSTANCE.getState();
    }

    @Override
    public final void onDownloadOtaFileProgressUpdated(int i) {

    }

    @Override
    public final void onStartCheckForUpdates() {

    }

    @Override
    public final void onCompleteCheckForUpdates(CheckForUpdatesResult result) {
        Logger2.d("OTA","success");
        // Only a result flagged as having an update leads to the update prompt.
        if (result.hasUpdate){
            showUpdateDialog();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in initData.
        unregisterReceiver(versionUpdateReceiver);
    }

    @Override
    public final void onResume() {
        // Lets the connection manager recheck Wi-Fi state each time the screen returns to the
        // foreground, before the base class resume runs.
        BleConnectionManager.getInstance()
                .checkWifiStateWhenResume();
        super.onResume();
    }
}

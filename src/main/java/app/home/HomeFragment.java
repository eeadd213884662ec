/*
 * Home screen fragment that shows the vehicle's name, Bluetooth connection state, battery level
 * and lock status above a horizontal strip of movies. initData looks up the views, seeds them from
 * the BleConnectionManager singleton, wires the click listeners, subscribes to login state and car
 * info, and ends with refreshCarList for the current login state. Later, broadcasts caught by
 * connectionReceiver (registered in onAttach, unregistered in onDetach) keep the header current.
 * Movie results arrive through the MovieLoadListener callbacks and are copied into movieList, the
 * list the adapter was built with.
 */
package app.home;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import permission.PermissionHelper;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valtatec.commonNet.model.request.SendListCarModel;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.RemoteCalbeVexResponse;
import com.valtatec.exo.MovieItem;
import com.valtatec.exo.MovieLoader.MovieLoadListener;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.BleConnectionManager.BleConnectState;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.widget.CarLocationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import account.UserSession;
import app.listeners.RouteClickListener;
import app.listeners.ViewClickListener;
import app.net.ApiClient;
import app.ride.adapter.HomeMovieAdapter;
import app.bellano.CarListCallback;
import app.bellano.CurrentCarStore;
import app.bellano.Logger2;
import app.search.ActionClickListener;
import car.api.CarApiEndpoint;
import calbevex.CarModel;
import carmap.CarLocationClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import divider.InsetDividerDecoration;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import location.LocationClickListener;
import movielist.LoadRetryListener;
import permission.ui.BaseFragment;
import permission.ui.BaseToolActivity;
import playback.ui.ActionClickListener2;
import playback.ui.DispatchClickListener;
import playback.ui.SwitchClickListener;
import shortcuts.GuideConnectClickListener;
import hint.HintClickListener;
import shortcuts.KeyShareClickListener;
import ui.status.ConnectionStatus;

public class HomeFragment extends BaseFragment implements MovieLoadListener
{
	public static final String TAG = HomeFragment.class.getSimpleName();
	public View emptyMoviesView;
	/**
	 * Set while the strip waits for a load result or shows the empty view; onLoadingChanged only
	 * toggles the loading indicator while it is true. updateMovieList clears it, but an empty
	 * result sets it again through showEmptyView.
	 */
	public boolean movieListPending;
	/**
	 * Reset to 10 on every pause.
	 */
	public int maxVideoCount = 10;
	/**
	 * Handed to HomeMovieAdapter in initData and then cleared and refilled in place rather than
	 * replaced, with notifyDataSetChanged following each refill.
	 */
	public final ArrayList<MovieItem> movieList = new ArrayList<>();
	/**
	 * Maps each service broadcast action to a header update; actions it does not list are ignored.
	 */
	public final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			if ("com.valtatec.jlridecar.service.ACTION_BLE_CONNECTED".equals(action)) {
				HomeFragment.this.updateConnectState(BleConnectState.CONNECTED);
			}
			else if ("com.valtatec.jlridecar.service.ACTION_BLE_DISCONNECTED".equals(action)) {
				HomeFragment.this.updateConnectState(BleConnectState.DISCONNECTED);
			}
			else if ("com.valtatec.jlridecar.service.ACTION_BLE_TARGET_DEVICE_CHANGED".equals(action)) {
				// A null or empty target name falls back to the default name string.
				final String deviceName = BleConnectionManager.getInstance().getTargetDeviceName();
				if (!TextUtils.isEmpty((CharSequence)deviceName)) {
					HomeFragment.this.vehicleNameText.setText((CharSequence)deviceName);
				}
				else {
					HomeFragment.this.vehicleNameText.setText(R.string.target_ble_device_default_name);
				}
			}
			else if ("com.valtatec.jlridecar.service.ACTION_BLE_BATTERY_INFO_CHANGED".equals(action)) {
				final DeviceConnectivityService service = BleConnectionManager.getInstance().service;
				byte batteryLevel;
				if (service == null) {
					Logger2.error("a", "getBatteryInfo: service is not init");
					// -1 lies outside 0 to 5, so updateBatteryInfo shows the null-battery icon.
					batteryLevel = -1;
				}
				else {
					batteryLevel = service.batteryLevel;
				}
				HomeFragment.this.updateBatteryInfo(batteryLevel);
			}
			else if ("com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_CONNECTED".equals(action)) {
				// 8 is View.GONE. hasCallbacks exists only from API 29, so older devices always
				// remove; on either path a pending tipRunnable is dropped before a new one is
				// posted, so this path never queues a second copy.
				HomeFragment.this.connectTipView.setVisibility(8);
				if (Build.VERSION.SDK_INT < 29 || HomeFragment.this.uiHandler.hasCallbacks(HomeFragment.this.tipRunnable)) {
					HomeFragment.this.uiHandler.removeCallbacks(HomeFragment.this.tipRunnable);
				}
				HomeFragment.this.uiHandler.post(HomeFragment.this.tipRunnable);
			}
			else if ("com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_DISCONNECTED".equals(action)) {
				// 0 is View.VISIBLE.
				HomeFragment.this.connectTipView.setVisibility(0);
			}
			else if ("com.valtatec.jlridecar.service.ACTION_BLE_CONNECT_TIMEOUT".equals(action)) {
				HomeFragment.this.updateConnectState(BleConnectState.DISCONNECTED);
			}
			else if ("com.valtatec.jlridecar.service.ACTION_BLE_CONNECTING".equals(action)) {
				HomeFragment.this.updateConnectState(BleConnectState.CONNECTING);
			}
			else if ("com.valtatec.jlridecar.service.ACTION_BLE_LOCK_DEVICE".equals(action)) {
				HomeFragment.this.vehicleStatusText.setText((CharSequence)"\u5df2\u4e0a\u9501");
			}
			else if ("com.valtatec.jlridecar.service.ACTION_BLE_UNLOCK_DEVICE".equals(action)) {
				HomeFragment.this.vehicleStatusText.setText((CharSequence)"\u5df2\u89e3\u9501");
			}
		}
	};
	public AppCompatTextView vehicleNameText;
	public AppCompatTextView vehicleStatusText;
	public AppCompatTextView connectStateText;
	public AppCompatImageView connectStateSign;
	public AppCompatImageView batteryIcon;
	/**
	 * Main-looper handler created in initData; tipRunnable is posted to and removed from it.
	 */
	public Handler uiHandler;
	public View homeGuideView;
	public FrameLayout homeContentLayout;
	public View lockButton;
	public AppCompatImageView lockIcon;
	public View unlockButton;
	public AppCompatImageView unlockIcon;
	public CircularProgressIndicator connectingProgress;
	public AppCompatTextView reconnectButton;
	public View connectTipView;
	public ObjectAnimator blinkAnimator;
	public SwipeRefreshLayout refreshLayout;
	public CarLocationView carLocationView;
	public final BluetoothPermissionList bluetoothPermissions = new BluetoothPermissionList();
	/**
	 * Holds the Rx subscriptions made in initData. onDestroyView calls clear rather than dispose,
	 * which disposes the current ones but lets the container accept new subscriptions if the view
	 * is created again.
	 */
	private final CompositeDisposable viewSubscriptions = new CompositeDisposable();

	static
	{
		new ArrayList<String>() {
			{
				add("android.permission.READ_PHONE_STATE");
			}
		};
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home_page;
	}

	/**
	 * Shows the loadMovies indicator while loading and hides it once loaded (GONE rather than
	 * INVISIBLE, so it takes no space), but only while movieListPending is set and the fragment is
	 * not hidden; any exception from the lookup is printed and swallowed.
	 */
	@Override
	public void onLoadingChanged(boolean loaded)
	{
		if (movieListPending)
		{
			try
			{
				if (!isHidden())
				{
					findView(R.id.loadMovies).setVisibility(loaded ? View.GONE : View.VISIBLE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onMoviesLoaded(List<MovieItem> movies)
	{
		updateMovieList(movies);
	}

	@Override
	public void onMoviesEmpty()
	{
		updateMovieList(null);
	}

	/**
	 * Replaces movieList with the given movies. Null or an empty list leaves it empty and shows
	 * the NO_VIDEO empty view. Example: three movies give a three-item strip and movieListPending
	 * false; zero movies give the empty view and movieListPending true. The adapter is notified
	 * only while the fragment is not hidden.
	 */
	public void updateMovieList(List<MovieItem> movies)
	{
		ConnectionStatus status = ConnectionStatus.NO_VIDEO;
		movieListPending = false;
		movieList.clear();
		if (movies == null || movies.size() == 0)
		{
			showEmptyView(status);
		}
		else
		{
			movieList.addAll(movies);
		}
		try
		{
			if (!isHidden())
			{
				getVideoList().getAdapter().notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: every view must be found before updateConnectState and updateBatteryInfo,
	 * which dereference them, and the adapter must be set before anything that can reach
	 * showEmptyView, which reads the adapter's retryListener.
	 */
	@Override
	public void initData(Bundle savedInstanceState)
	{
		final Looper looper = this.requireContext().getMainLooper();
		// Tied to the main looper, so every runnable posted here runs on the UI thread.
		this.uiHandler = new Handler(looper);
		this.vehicleNameText = (AppCompatTextView) this.findView(R.id.vehicleName);
		this.vehicleStatusText = (AppCompatTextView) this.findView(R.id.vehicleStatus);
		this.connectStateText = (AppCompatTextView) this.findView(R.id.textVehicleConnectState);
		final LinearLayoutCompat unlockAndBatteryView = (LinearLayoutCompat) this.findView(R.id.unlockAndBattery);
		this.connectStateSign = (AppCompatImageView) this.findView(R.id.vehicleConnectStateSign);
		this.batteryIcon = (AppCompatImageView) this.findView(R.id.batteryInfoView);
		this.homeGuideView = this.findView(R.id.homePageGuide);
		this.homeContentLayout = (FrameLayout) this.findView(R.id.homeContent);
		this.lockButton = this.findView(R.id.lockDeviceButton);
		this.lockIcon = (AppCompatImageView) this.findView(R.id.lockDeviceIcon);
		this.unlockButton = this.findView(R.id.unlockDeviceButton);
		this.unlockIcon = (AppCompatImageView) this.findView(R.id.unlockDeviceIcon);
		this.connectingProgress = (CircularProgressIndicator) this.findView(R.id.bleConnectingProgressBar);
		this.reconnectButton = (AppCompatTextView) this.findView(R.id.bleReconnectButton);
		this.refreshLayout = (SwipeRefreshLayout) this.findView(R.id.homeRefresh);
		this.refreshLayout.setColorSchemeResources(R.color.color_login_button);
		this.findView(R.id.homePageAddVehicleGuideTitleLogo).setOnClickListener(new LocationClickListener(5, this));
		this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
		if (this.batteryIcon != null) {
			// Only built when batteryIcon exists: it fades the icon's alpha from 1 to 0 and back
			// over 1.8 seconds.
			this.blinkAnimator = ObjectAnimator.ofFloat(this.batteryIcon, "alpha", new float[] { 1.0f, 0.0f, 1.0f });
			this.blinkAnimator.setDuration(1800L);
			this.blinkAnimator.setInterpolator(new CosineInterpolator());
			this.blinkAnimator.setInterpolator(new BlinkInterpolator());
			// -1 is ValueAnimator.INFINITE, so the fade repeats until the animator is cancelled.
			this.blinkAnimator.setRepeatCount(-1);
		}
		final CarInfoResponse currentCarInfo = BleConnectionManager.getInstance().getCarInfo();
		// Without car info the name falls back to fixed text.
		if (currentCarInfo != null) {
			this.vehicleNameText.setText((CharSequence)currentCarInfo.getShowName());
		}
		else {
			this.vehicleNameText.setText((CharSequence)"\u672a\u7ed1\u5b9a\u8f66\u8f86");
		}
		(this.connectTipView = this.findView(R.id.movieListConnectDeviceTipsView)).setVisibility(BleConnectionManager.getInstance().isTargetWifiConnected() ? 8 : 0);
		final View connectDeviceTipButton = connectTipView.findViewById(R.id.connectDeviceTipButton);
		connectDeviceTipButton.setOnClickListener(new RouteClickListener(2, this));
		this.updateConnectState(BleConnectionManager.getInstance().getBleConnectState());
		// Starts at -1 so that a missing service leaves updateBatteryInfo showing the null-battery
		// icon.
		byte batteryLevel = -1;
		final DeviceConnectivityService service = BleConnectionManager.getInstance().service;
		if (service == null) {
			Logger2.error("a", "getBatteryInfo: service is not init");
		}
		else {
			batteryLevel = service.batteryLevel;
		}
		this.updateBatteryInfo(batteryLevel);
		// Stays true until onMoviesLoaded or onMoviesEmpty delivers a result.
		movieListPending = true;
		// 0 is RecyclerView.HORIZONTAL, and the layout is not reversed.
		this.getVideoList().setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager((Context)this.requireContext(), 0, false));
		final HomeMovieAdapter movieAdapter = new HomeMovieAdapter(HomeFragment.this.movieList);
		// The same retryListener later becomes the click handler of the empty view in
		// showEmptyView.
		movieAdapter.retryListener = new LoadRetryListener(this);
		this.getVideoList().setAdapter(movieAdapter);
		this.getVideoList().addItemDecoration((RecyclerView.ItemDecoration)new InsetDividerDecoration(this.requireContext()));
		this.carLocationView = (CarLocationView) this.findView(R.id.carLocation);
		this.carLocationView.setOnClickListener(new CarLocationClickListener(2, this));
		this.findView(R.id.movies).setOnClickListener(new DispatchClickListener(1, this));
		this.findView(R.id.smart_service).setOnClickListener(new SmartServiceClickListener(0, this));
		this.findView(R.id.move_lock).setOnClickListener(new SwitchClickListener(3, this));
		this.findView(R.id.carTrack).setOnClickListener((View.OnClickListener)new ActionClickListener(2, this));
		this.vehicleStatusText.setOnClickListener((View.OnClickListener)new VehicleStatusClickListener());
		this.findView(R.id.newVehicle).setOnClickListener(new ActionClickListener2(1, this));
		this.findView(R.id.keyShare).setOnClickListener(new KeyShareClickListener(2, this));
		this.reconnectButton.setOnClickListener((View.OnClickListener)new ReconnectClickListener());
		this.lockButton.setOnClickListener((View.OnClickListener)new ViewClickListener(3, this));
		this.unlockButton.setOnClickListener(new HintClickListener(5, this));
		this.findView(R.id.homePageguideConnectButton).setOnClickListener(new GuideConnectClickListener(2, this));
		final Observable<Boolean> loginState = UserSession.instance.loginState;
		final ToggleConsumer toggleConsumer = new ToggleConsumer(this);
		// With ON_ERROR_MISSING, a stream error reaches RxJavaPlugins.onError as
		// OnErrorNotImplementedException instead of being handled here.
		final Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
		final Action onComplete = Functions.EMPTY_ACTION;
		viewSubscriptions.add(loginState.subscribe(toggleConsumer, onError, onComplete));
		final Observable<CarInfoResponse> carInfoObservable = BleConnectionManager.getInstance().carInfoObservable;
		final CarInfoConsumer carInfoConsumer = new CarInfoConsumer(this);
		viewSubscriptions.add(carInfoObservable.subscribe(carInfoConsumer, onError, onComplete));
		// A non-null user counts as logged in for the first pass.
		this.refreshCarList(UserSession.instance.getUser() != null);
	}

	/**
	 * Logged in: shows content, requests the car list, and passes the Bluetooth permissions to
	 * PermissionHelper.request only on API 31 and above (an empty list below that). Logged out: shows the guide (4
	 * hides content but keeps its space), resets the manager, disconnects, and clears the cached
	 * car list.
	 */
	public void refreshCarList(final boolean login) {
		if (login) {
			this.homeGuideView.setVisibility(4);
			this.homeContentLayout.setVisibility(0);
			final CurrentCarStore instance = CurrentCarStore.instance;
			final CarListRefresher carInfoRefresher = new CarListRefresher(this);
			final SendListCarModel model = new SendListCarModel();
			// Same request that RefreshListener sends on pull-to-refresh; the reply goes through
			// CarListCallback into CurrentCarStore and the CarListRefresher.
			ApiClient.requestModel(CarApiEndpoint.MYCARLIST, model, CarInfoResponse.class, new CarListCallback(instance, carInfoRefresher));
			final ArrayList<String> bleNeededPermissions = new ArrayList<String>();
			if (Build.VERSION.SDK_INT >= 31) {
				bleNeededPermissions.addAll(this.bluetoothPermissions);
			}
			PermissionHelper.request(this, this, new BluetoothPermissionCallback(4), bleNeededPermissions);
		}
		else {
			this.homeGuideView.setVisibility(0);
			this.homeContentLayout.setVisibility(4);
			BleConnectionManager.getInstance().bleDisconnect();
			// With the service present, reconnectBlocked is set and its connected state cleared;
			// without it only an error is logged.
			final DeviceConnectivityService service = BleConnectionManager.getInstance().service;
			if (service == null) {
				Logger2.error("a", "bleDisconnect: service is not init");
			}
			else {
				service.reconnectBlocked = true;
				service.updateBleConnectedState(false);
			}
			// Empties the shared car list held by CurrentCarStore.
			CurrentCarStore.instance.cars.clear();
		}
	}

	/**
	 * Sends a network lock request with type 0 (from LockConfirmListener) or another type
	 * (UnlockConfirmListener sends 1). Returns silently when there is no car or car identifier.
	 * The query parameters are written onto the shared MQTTSUBJECT endpoint value before the
	 * request, so each call replaces the previous call's parameters. A loading tip dialog is
	 * stored on the activity as tipsDialog, and VehicleLockCallback dismisses it when the reply,
	 * failure or error arrives.
	 */
	public void sendLockCommand(final int type) {
		final CarInfoResponse carInfo = BleConnectionManager.getInstance().getCarInfo();
		if (carInfo == null || carInfo.getCarIdentify() == null) {
			return;
		}
		final String carIdentify = carInfo.getCarIdentify();
		final CarApiEndpoint mqttsubject = CarApiEndpoint.MQTTSUBJECT;
		final HashMap<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("carIdentify", carIdentify);
		queryParams.put("type", String.valueOf(type));
		mqttsubject.queryParams = queryParams;
		// Type 0 selects the first text of each pair, any other type the second.
		final String processMessage = (type == 0) ? "\u6b63\u5728\u4e0a\u9501" : "\u6b63\u5728\u89e3\u9501";
		final String successMessage = (type == 0) ? "\u4e0a\u9501\u6210\u529f" : "\u89e3\u9501\u6210\u529f";
		// The cast requires the host activity to be a BaseToolActivity; any other host throws
		// ClassCastException here.
		final BaseToolActivity activity = (BaseToolActivity)this.getActivity();
		final QMUITipDialog.Builder builder = new QMUITipDialog.Builder(activity);
		builder.setIconType(1);
		builder.setTipWord(processMessage);
		(activity.tipsDialog = builder.create()).show();
		final CarModel model = new CarModel();
		ApiClient.getModel(mqttsubject, model, RemoteCalbeVexResponse.class, new VehicleLockCallback(this, activity, successMessage, carIdentify));
	}

	/**
	 * Becoming visible posts tipRunnable once; becoming hidden removes any pending copy, and below
	 * API 29, where hasCallbacks is missing, removal runs without the check.
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			this.uiHandler.post(this.tipRunnable);
			return;
		}
		if (Build.VERSION.SDK_INT < 29 || this.uiHandler.hasCallbacks(this.tipRunnable))
		{
			this.uiHandler.removeCallbacks(this.tipRunnable);
		}
	}

	/**
	 * Reapplies the ImmersionBar status bar on every resume: near-transparent (alpha 0.01) over a
	 * light color, dark status icons, with homePageMainView set as the title bar.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		final com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
		final com.gyf.immersionbar.BarParams barParams = immersionBar.getBarParams();
		barParams.statusBarAlpha = 0.01F;
		barParams.statusBarTempAlpha = 0.01F;
		immersionBar.getBarParams().statusBarColor = Color.parseColor("#F9F9F9");
		immersionBar.titleBar(R.id.homePageMainView);
		immersionBar.statusBarDarkFont(true);
		immersionBar.init();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		final IntentFilter filter = BleConnectionManager.createActionFilter();
		// Registered on the attaching context as not exported to other apps; onDetach unregisters
		// it through getContext().
		ContextCompat.registerReceiver(context, this.connectionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onDestroyView()
	{
		viewSubscriptions.clear();
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Releases the ImmersionBar state tied to this fragment after the superclass teardown.
		com.gyf.immersionbar.ImmersionBar.destroy(this);
	}

	@Override
	public void onDetach()
	{
		// Unregisters the receiver from onAttach and drops any pending tipRunnable so that it
		// cannot run after detach.
		super.onDetach();
		this.getContext().unregisterReceiver(this.connectionReceiver);
		if (Build.VERSION.SDK_INT < 29 || this.uiHandler.hasCallbacks(this.tipRunnable))
		{
			this.uiHandler.removeCallbacks(this.tipRunnable);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		maxVideoCount = 10;
	}

	/**
	 * A single runnable instance, posted and removed by identity on uiHandler. It is a field
	 * initializer, so it exists from construction, before any lifecycle callback posts it.
	 */
	public final MovieListRefresher tipRunnable = new MovieListRefresher(4, this);

	/**
	 * Picks a battery drawable for levels 0 to 5; any other byte, including the -1 used when the
	 * service or car data is missing, keeps battery_null. Example: level 3 gives battery_level_3,
	 * level 6 gives battery_null.
	 */
	public void updateBatteryInfo(byte level)
	{
		Logger2.info(TAG, String.format("updateBatteryInfo : %d", level));
		int resId = R.drawable.battery_null;
		switch (level)
		{
			case 0:
				resId = R.drawable.battery_level_0;
				break;
			case 1:
				resId = R.drawable.battery_level_1;
				break;
			case 2:
				resId = R.drawable.battery_level_2;
				break;
			case 3:
				resId = R.drawable.battery_level_3;
				break;
			case 4:
				resId = R.drawable.battery_level_4;
				break;
			case 5:
				resId = R.drawable.battery_level_5;
				break;
		}
		batteryIcon.setImageResource(resId);
	}

	/**
	 * Sets movieListPending so that later loading changes still toggle the indicator. It then
	 * fills the shared empty view with the status icon and text and hands it to the adapter. Any
	 * exception, such as a missing adapter, is printed and ignored.
	 */
	public void showEmptyView(ConnectionStatus status)
	{
		movieListPending = true;
		try
		{
			if (this.emptyMoviesView == null)
			{
				// Inflated once without a parent, then reused with new icon and text; a tap on it
				// loads the strip again.
				this.emptyMoviesView = LayoutInflater.from(this.requireContext()).inflate(R.layout.empty_movies_home_tip, null);
				this.emptyMoviesView.setOnClickListener(((HomeMovieAdapter) getVideoList().getAdapter()).retryListener);
			}
			((AppCompatImageView) this.emptyMoviesView.findViewById(R.id.icon)).setImageResource(status.iconRes);
			((AppCompatTextView) this.emptyMoviesView.findViewById(R.id.message)).setText(status.text);
			((HomeMovieAdapter) getVideoList().getAdapter()).setEmptyView(this.emptyMoviesView);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Connected hides the spinner and reconnect button and shows the connected sign. Disconnected
	 * shows the reconnect button and disconnected sign and resets the vehicle name. Connecting
	 * shows only the spinner and its text and leaves the text color from the previous state. Any
	 * other state changes nothing.
	 */
	public void updateConnectState(BleConnectState state)
	{
		if (state == BleConnectState.CONNECTED)
		{
			this.connectingProgress.setVisibility(View.GONE);
			this.reconnectButton.setVisibility(View.GONE);
			this.connectStateSign.setVisibility(View.VISIBLE);
			this.connectStateText.setText(R.string.vehicleConnected);
			this.connectStateText.setTextColor(getContext().getColor(R.color.main_tab_text_color_p));
			this.connectStateSign.setImageResource(R.drawable.vehicle_connected_sign);
		}
		else if (state == BleConnectState.DISCONNECTED)
		{
			this.connectingProgress.setVisibility(View.GONE);
			this.reconnectButton.setVisibility(View.VISIBLE);
			this.connectStateSign.setVisibility(View.VISIBLE);
			this.connectStateText.setText(R.string.vehicleDisconnected);
			this.connectStateText.setTextColor(getContext().getColor(R.color.home_page_vehicle_disconnect_sign_color));
			this.connectStateSign.setImageResource(R.drawable.vehicle_disconnected_sign);
			String targetDeviceName = BleConnectionManager.getInstance().getTargetDeviceName();
			// A null or empty target name falls back to the default name string.
			if (!TextUtils.isEmpty((CharSequence)targetDeviceName)) {
				this.vehicleNameText.setText((CharSequence)targetDeviceName);
				return;
			}
			this.vehicleNameText.setText(R.string.target_ble_device_default_name);
		}
		else if (state == BleConnectState.CONNECTING) {
			this.connectingProgress.setVisibility(View.VISIBLE);
			this.reconnectButton.setVisibility(View.GONE);
			this.connectStateSign.setVisibility(View.GONE);
			this.connectStateText.setText(R.string.connecting_vehicle);
		}
	}

	/**
	 * Looks the strip up by id on every call rather than caching it.
	 */
	public RecyclerView getVideoList()
	{
		return (RecyclerView) this.findView(R.id.videoList);
	}
}

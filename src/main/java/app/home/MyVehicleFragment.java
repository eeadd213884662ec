/*
 * Shows the signed-in user's cars in a pull-to-refresh list and keeps the list in step with login,
 * car-info and unbind events. initData binds the views, wires the tap and refresh handlers, loads
 * the list from the server, and subscribes to the session and to the static event sources. It
 * drops all of these subscriptions when the view is destroyed. The first car of a loaded list
 * becomes the BLE target, and tapping another car disconnects BLE, targets that car and moves it
 * to the top. A BLE broadcast receiver is registered on attach and unregistered on detach.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.request.SendListCarModel;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.ui.LoginActivity;
import com.valtatec.jlridecar.ui.SettingsActivity;

import account.UserSession;
import app.func.ValueConsumer;
import app.net.ApiClient;
import app.ride.adapter.CarListAdapter;
import app.bellano.CarListCallback;
import app.bellano.CurrentCarStore;
import app.bellano.Logger2;
import car.api.CarApiEndpoint;
import app.callback.HttpCallback;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import com.androidnetworking.error.ANError;
import permission.ui.BaseFragment;
import androidx.work.WorkManager;
import observable.ObservableValue;
import androidx.work.PeriodicWorkRequest;
import com.valtatec.jlridecar.work.UnBindCarWork;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class MyVehicleFragment extends BaseFragment {

    /**
     * Only the initial list given to the adapter. Later loads replace the adapter's list and leave
     * this one unchanged.
     */
    public ArrayList<CarInfoResponse> cars = new ArrayList<>();
    public CarListAdapter carAdapter;
    public String tag = MyVehicleFragment.class.getSimpleName();
    /**
     * These are static, so they outlive any one fragment; each view subscribes to them again and
     * drops its subscriptions when it is destroyed.
     */
    public static ObservableValue<Boolean> loginStateEvents = new ObservableValue<>();
    /**
     * Each posted car replaces the list entries that share its identifier.
     */
    public static ObservableValue<CarInfoResponse> carInfoEvents = new ObservableValue<>();
    /**
     * FAIL schedules a retry worker, SUCCESS reloads the list, and START is only logged.
     */
    public static ObservableValue<MyVehicleFragment.UnbindStatus> unbindStatusEvents = new ObservableValue<>();

    public ListView carListView;
    public AppCompatTextView usernameText;
    public AppCompatImageView moreButton;
    public SwipeRefreshLayout refreshLayout;
    public WorkManager workManager;
    /**
     * Holds this view's subscriptions and is cleared in onDestroyView, so a recreated view does
     * not receive each event twice.
     */
    private final CompositeDisposable viewSubscriptions = new CompositeDisposable();

    @Override
    public void initData (final @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = findView(R.id.toolbar);

        // Obtained with the application, not the activity.
        workManager = WorkManager.getInstance(getActivity().getApplication());

        ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        CollapsingToolbarLayout myToolbarLayout = findView(R.id.CollapsingToolbar);

        myToolbarLayout.setTitle(getString(R.string.my_vehicle));
        usernameText = findView(R.id.userProfileLogin);
        findView(R.id.userProfileContainer).setOnClickListener(new ProfileClickListener(1, this));
        moreButton = findView(R.id.userMore);
        refreshLayout = findView(R.id.myRefresh);
        CoordinatorLayout coordinator = findView(R.id.myCoordinator);

        final AppBarLayout appBar = findView(R.id.appbar);

        // Pull-to-refresh only while the app bar is fully expanded
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public final void onOffsetChanged (AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when the bar is fully expanded and negative while it collapses,
                // so on a collapsed bar a downward swipe expands the bar instead of refreshing.
                refreshLayout.setEnabled(offset >= 0);
            }
        });
        carAdapter = new CarListAdapter(cars, getActivity());
        carListView = findView(R.id.carListview);
        // Shows the placeholder whenever the adapter holds no cars, for example after logout.
        carListView.setEmptyView(findView(R.id.empty_list_item));
        carListView.setAdapter(carAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
                loadCars();
            }
        });
        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long currentTime = Calendar.getInstance().getTimeInMillis();

                // Ignores taps that come within 1500 ms of the last accepted one. With taps at
                // 10000, 11200 and 11600 ms, the second is dropped and the third is taken.
                if (currentTime - lastClickTime < 1500) return;
                lastClickTime = currentTime;

                CarInfoResponse car = (CarInfoResponse) carAdapter.getItem(position);

                // A null item is ignored.
                if (null == car) return;

                BleConnectionManager bleManager = BleConnectionManager.getInstance();

                // Position 0 already holds the target car. Tapping it only sets it again when BLE
                // is not connected, and it never disconnects.
                if (0 == position) {
                    if (!bleManager.isBleConnected()) {
                        BleConnectionManager.getInstance().setTargetCarInfo(car);
                    }
                    return;
                }

                DeviceConnectivityService service = bleManager.service;

                // Without a service the error is logged and the tapped car is still made the
                // target.
                if (null == service) {
                    Logger2.error("a", "bleDisconnect: service is not init");
                } else {
                    // Sets the service's reconnect block and marks BLE as disconnected before the
                    // new car becomes the target.
                    service.reconnectBlocked = true;
                    service.updateBleConnectedState(false);
                }
                BleConnectionManager.getInstance().setTargetCarInfo(car);

                // Move the chosen car to the top of the list
                CarListAdapter adapter = carAdapter;

                // The size check covers a list that changed since the tap. For example, tapping
                // position 2 of [A, B, C] gives [C, A, B].
                if (0 != position && position < adapter.cars.size()) {
                    CarInfoResponse selected = adapter.cars.get(position);
                    adapter.cars.remove(position);
                    adapter.cars.add(0, selected);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Loads once during setup. Later loads come from pull-to-refresh and from the events
        // below.
        loadCars();
        viewSubscriptions.add(UserSession.instance.loginState.subscribe(new ValueConsumer<Boolean>() {
            @Override
            public final void accept(final Boolean isCheck) {
                // Logging in reloads the list. Logging out resets the name label and empties the
                // adapter's list.
                if (isCheck) {
                    loadCars();
                    return;
                }

                usernameText.setText(R.string.my_profile_login);
                carAdapter.cars = new ArrayList<>();
                carAdapter.notifyDataSetChanged();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        viewSubscriptions.add(carInfoEvents.subscribe(new ValueConsumer<CarInfoResponse>() {
            @Override
            public final void accept(final CarInfoResponse response) {
                CarListAdapter adapter = carAdapter;
                int size = adapter.cars.size();

                for (int i = 0; i < size; i++) {
                    // equals is called on each list entry's identifier, so every entry needs a
                    // non-null one. All matching entries are replaced, not only the first.
                    if (adapter.cars.get(i).getCarIdentify().equals(response.getCarIdentify())) {
                        adapter.cars.set(i, response);
                    }
                }
                // Runs even when no entry matched.
                adapter.notifyDataSetInvalidated();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        viewSubscriptions.add(loginStateEvents.subscribe(new ValueConsumer<Boolean>() {
            @Override
            public final void accept(final Boolean isCheck) {
                // Reloads whatever boolean arrives, unlike the session subscription above.
                loadCars();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        viewSubscriptions.add(unbindStatusEvents.subscribe(new ValueConsumer<MyVehicleFragment.UnbindStatus>() {
            @Override
            public final void accept(final MyVehicleFragment.UnbindStatus status) {
                Logger2.debug(tag, "CarUnbindStatus");

                if (status == MyVehicleFragment.UnbindStatus.FAIL) {
                    // 15 minutes is the shortest periodic interval WorkManager accepts. No unique
                    // work name is used, so each FAIL enqueues another request.
                    PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(UnBindCarWork.class, 15, TimeUnit.MINUTES).build();
                    workManager.enqueue(Collections.singletonList(work));
                } else if (status == MyVehicleFragment.UnbindStatus.SUCCESS) {
                    loadCars();
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }

    @Override
    public int getLayoutId () {
        return R.layout.fragment_new_my;
    }

    /**
     * Requests the server's car list through CarListCallback, which also receives the current-car
     * store. A failure, an error or a list result all stop the refresh spinner.
     */
    public void loadCars() {
        CurrentCarStore store = CurrentCarStore.instance;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(String msg) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public final void onListSuccess(final ArrayList cars) {
                refreshLayout.setRefreshing(false);

                // The first car becomes the BLE target, which is why the tap handler treats
                // position 0 as the current car.
                if (!cars.isEmpty()) {
                    BleConnectionManager.getInstance().setTargetCarInfo((CarInfoResponse) cars.get(0));
                    carAdapter.cars = cars;
                    carAdapter.notifyDataSetChanged();
                } else {
                    // An empty list disconnects BLE and posts a blank car info, so observers are
                    // left with no current car.
                    BleConnectionManager.getInstance().bleDisconnect();
                    BleConnectionManager.getInstance().carInfoObservable.postValue(new CarInfoResponse());
                    carAdapter.cars = new ArrayList<>();
                    carAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError (ANError err) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess (BaseCodable baseCodable) {

            }
        };
        SendListCarModel model = new SendListCarModel();
        ApiClient.requestModel(CarApiEndpoint.MYCARLIST, model, CarInfoResponse.class, new CarListCallback(store, callback));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Not exported, so only broadcasts from this app reach the receiver. It pairs with the
        // unregister in onDetach.
        ContextCompat.registerReceiver(context, receiver, BleConnectionManager.createActionFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Created with the fragment, so it exists before onAttach registers it.
     */
    public final BleConnectionReceiver receiver = new BleConnectionReceiver();

    @Override
    public void onDestroyView() {
        // clear disposes the current subscriptions but leaves the container usable for the next
        // initData.
        viewSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in onAttach.
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu to be called for this fragment.
        this.setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.settings:
                // Opens login when no user is signed in and settings otherwise.
                getViewModel(
                        UserSession.instance.getUser() == null
                            ? LoginActivity.class
                            : SettingsActivity.class
                ).start();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Time of the last accepted list tap in milliseconds. Starting at 0 lets the first tap always
     * pass.
     */
    public long lastClickTime = 0l;

    @Override
    public void onResume() {
        super.onResume();

        LoginResponse user = UserSession.instance.getUser();

        // Refreshed on each resume so the label follows the current session. The more arrow shows
        // only when logged out.
        if (null != user) {
            usernameText.setText(user.getUsername());
            moreButton.setVisibility(View.INVISIBLE);
        } else {
            usernameText.setText(R.string.my_profile_login);
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted through unbindStatusEvents, where only SUCCESS and FAIL trigger any action.
     */
    public enum UnbindStatus {

        START,
        SUCCESS,
        FAIL
    }
}

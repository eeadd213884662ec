/*
 * Wraps another HttpCallback and, when the car list arrives, rebuilds the owner store's car list
 * before passing the list on. It drops cars whose identifier is in the session's pending-unbind
 * set, sending a PUT to the FAILUNBIND endpoint for each, then moves the car saved in preferences
 * to the front, or clears that saved entry when it is not in the list. The owner keeps only type-1
 * cars, while the delegate receives the whole remaining list. Failure, error and single-item
 * success are forwarded unchanged.
 */
package app.bellano;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

import account.UserSession;
import car.api.CarApiEndpoint;
import app.callback.HttpCallback;
import com.fasterxml.jackson.databind.ObjectMapper;
import app.net.ApiClient;
import com.androidnetworking.error.ANError;
import app.prefs.AppPreferenceHolder;

//车辆列表回调
public final class CarListCallback implements HttpCallback {

    //构造
    public CarListCallback(CurrentCarStore store, HttpCallback callback) {
        this.owner = store;
        this.delegate = callback;
    }

    //车辆列表加载完成
    @Override
    public final void onListSuccess(ArrayList list) {

        //清空所有车辆
        owner.cars.clear();

        //读取保存的当前车辆JSON
        String vin = "";
        SharedPreferences sp = AppPreferenceHolder.instance.preferences;

        if (sp != null) {
            vin = sp.getString("com.jink.bellaNo.currentCar", "");
        }

        CarInfoResponse currentCar = null;
        // Any IOException from parsing, such as malformed saved JSON, leaves currentCar null,
        // which skips the reordering step.
        try {
            //解析当前车辆
            currentCar = (CarInfoResponse) new ObjectMapper().readValue(vin, CarInfoResponse.class);
        } catch (IOException e) {
        }

        //遍历所有的车辆
        Iterator<CarInfoResponse> carIterator = list.iterator();
        // Cars whose identifier is waiting to be unbound are removed through the iterator, which
        // allows removal during the loop.
        while (carIterator.hasNext()) {
            CarInfoResponse car = carIterator.next();
            //车辆标识在待解绑集合中
            if (UserSession.instance.getUnbindCars().contains(car.getCarIdentify())) {
                //移除持有的车辆
                carIterator.remove();
                //通知服务器，车需要移除
                String carIdentify = car.getCarIdentify();
                // A car with an empty identifier is still dropped from the list, but no request is
                // sent for it.
                if (!TextUtils.isEmpty(carIdentify)) {
                    // The shared endpoint constant gets this car's carId and bindUuid maps just
                    // before each call; CarUnbindCallback removes the identifier from the pending
                    // set on success.
                    CarApiEndpoint endpoint = CarApiEndpoint.FAILUNBIND;
                    HashMap<String, String> pathParams = new HashMap<>();
                    pathParams.put("carId", carIdentify);
                    endpoint.queryParams = pathParams;
                    HashMap<String, String> queryParams = new HashMap<>();
                    queryParams.put("bindUuid", car.getBindUuid());
                    endpoint.urlQueryParams = queryParams;
                    ApiClient.putJson(endpoint, new JSONObject(), EmptyResponse.class, new CarUnbindCallback(car));
                }
            }
        }

        //如果有当前车，并且列表不为空
        if (currentCar != null && !list.isEmpty()) {
            //遍历所有车辆
            Iterator<CarInfoResponse> iterator = list.iterator();

            // Reordering example: with saved car B and list [A, B, C], the list becomes [B, A, C].
            boolean found = false;
            while (iterator.hasNext()) {
                CarInfoResponse car = iterator.next();
                //当前车辆移到首位
                if (car.getCarIdentify().equals(currentCar.getCarIdentify())) {
                    list.remove(car);
                    list.add(0, car);
                    found = true;
                    // Removing and re-adding the car changed the list mid-iteration, so the loop
                    // must stop here; advancing the iterator afterwards would throw
                    // ConcurrentModificationException.
                    break;
                }
            }

            //没有找到
            if (!found) {
                //清除保存的当前车辆
                AppPreferenceHolder.instance.remove("com.jink.bellaNo.currentCar");
            }
        }

        //仅保留类型为1的车辆
        List<CarInfoResponse> cars = (List) list.stream().filter(new CarTypeFilter()).collect(Collectors.toList());
        //车重新加载
        owner.cars = new ArrayList(cars);
        // The delegate gets the unfiltered list, with pending-unbind cars removed and the saved
        // car first, not the type-filtered copy kept by the owner.
        delegate.onListSuccess(list);
    }

    @Override
    public final void onFailure(String s) {
        delegate.onFailure(s);
    }

    @Override
    public final void onSuccess(BaseCodable response) {
        CarInfoResponse object = (CarInfoResponse) response;
        delegate.onSuccess(response);
    }

    @Override
    public final void onError(ANError error) {
        delegate.onError(error);
    }

    public final CurrentCarStore owner;

    public final HttpCallback delegate;
}

/*
 * Holds one shared car list and stores the current car as JSON in app preferences under the key
 * that CarListCallback reads back to reorder its list. A null car, or one that fails to serialize,
 * deletes the key instead, so no stale current car survives.
 */
package app.bellano;

import com.valtatec.commonNet.model.response.CarInfoResponse;

import java.util.ArrayList;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.core.JsonProcessingException;
import app.prefs.AppPreferenceHolder;

//保存车辆列表与当前车辆
public final class CurrentCarStore {

    //单例类
    public static CurrentCarStore instance = new CurrentCarStore();

    //车的数组
    public ArrayList<CarInfoResponse> cars = new ArrayList();

    //保存车的当前车的信息，为空或序列化失败时删除
    public static void saveCurrentCar(CarInfoResponse car) {
        if (car == null) {
            //删除车
            AppPreferenceHolder.instance.remove("com.jink.bellaNo.currentCar");
        } else {
            //序列转换工具
            ObjectMapper mapper = new ObjectMapper();
            //车的序列器
            ObjectWriter writer = mapper.writer();
            //构造完成
            ObjectWriter jsonWriter2 = writer;
            ObjectWriter jsonWriter = jsonWriter2;
            try {
                // Jackson writes the car's properties as a JSON object string; a
                // JsonProcessingException falls through to the removal below.
                String jsonstring = jsonWriter.writeValueAsString((Object) car);

                AppPreferenceHolder.instance.put("com.jink.bellaNo.currentCar", jsonstring);
            } catch (JsonProcessingException e) {
                AppPreferenceHolder.instance.remove("com.jink.bellaNo.currentCar");
            }
        }

    }

}

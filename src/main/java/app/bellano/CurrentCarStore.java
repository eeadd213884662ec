package app.bellano;

import com.valtatec.commonNet.model.response.CarInfoResponse;

import java.util.ArrayList;

import json.JsonMapper;
import json.JsonWriter;
import jsoncore.JsonException;
import preference.AppPreferenceHolder;

//保存车辆列表与当前车辆
public final class CurrentCarStore {

    //单例类
    public static CurrentCarStore instance = new CurrentCarStore();

    //车的数组
    public ArrayList<CarInfoResponse> cars = new ArrayList();

    //保存车的当前车的信息，为空或序列化失败时删除
    public static void saveCurrentCar(CarInfoResponse car) {
        // A null car, or one that fails to serialize, clears the stored entry instead of keeping
        // an old one.
        if (car == null) {
            //删除车
            AppPreferenceHolder.store.remove("com.jink.bellaNo.currentCar");
        } else {
            //序列转换工具
            JsonMapper mapper = new JsonMapper();
            //车的序列器
            JsonWriter writer = new JsonWriter(mapper, mapper.config);
            //构造完成
            JsonWriter jsonWriter2 = writer.build();
            JsonWriter jsonWriter = jsonWriter2;
            try {
                String jsonstring = jsonWriter.write((Object) car);

                // This is the same key CarListCallback reads to put the current car first.
                AppPreferenceHolder.store.put("com.jink.bellaNo.currentCar", jsonstring);
            } catch (JsonException e) {
                AppPreferenceHolder.store.remove("com.jink.bellaNo.currentCar");
            }
        }

    }

}

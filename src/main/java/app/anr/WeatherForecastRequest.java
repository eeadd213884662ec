/*
 * Builds the query parameters for a weather-forecast search and parses the JSON reply into the
 * weather SDK's forecast objects. buildRequestUrl adds JSON output, the encoded city when it is
 * not blank, all extensions and the key from KeyProvider. parseResponse reads only the first entry
 * of "forecasts", plus its list of daily casts. The base class holds the context and the query
 * passed through the constructor.
 */
package app.anr;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.util.ArrayList;

import hg.ExceptionFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherForecastRequest extends BaseSearchRequest {
    public WeatherForecastRequest(Context context, WeatherSearchQuery weatherSearchQuery) {
        super(context, weatherSearchQuery, 0);
        new LocalWeatherForecast();
    }

    @Override // app.anr.BaseSearchRequest
    public final Object parseResponse(String str) throws AMapException {
        LocalDayWeatherForecast localDayWeatherForecast;
        LocalWeatherForecast localWeatherForecast = null;
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("forecasts")) {
                localWeatherForecast = new LocalWeatherForecast();
                JSONArray jSONArray = jSONObject.getJSONArray("forecasts");
                if (jSONArray != null && jSONArray.length() > 0) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(0);
                    if (optJSONObject != null) {
                        localWeatherForecast.setCity(AMapUtil.jsonString(optJSONObject, "city"));
                        localWeatherForecast.setAdCode(AMapUtil.jsonString(optJSONObject, "adcode"));
                        localWeatherForecast.setProvince(AMapUtil.jsonString(optJSONObject, "province"));
                        localWeatherForecast.setReportTime(AMapUtil.jsonString(optJSONObject, "reporttime"));
                        if (optJSONObject.has("casts")) {
                            ArrayList<LocalDayWeatherForecast> arrayList = new ArrayList<>();
                            JSONArray optJSONArray = optJSONObject.optJSONArray("casts");
                            if (optJSONArray != null && optJSONArray.length() > 0) {
                                for (int i = 0; i < optJSONArray.length(); i++) {
                                    // A day object is created for every index, but it is added
                                    // only when the entry is a JSON object; null entries are
                                    // skipped without ending the loop.
                                    localDayWeatherForecast = new LocalDayWeatherForecast();
                                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                                    if (optJSONObject2 != null) {
                                        localDayWeatherForecast.setDate(AMapUtil.jsonString(optJSONObject2, "date"));
                                        localDayWeatherForecast.setWeek(AMapUtil.jsonString(optJSONObject2, "week"));
                                        localDayWeatherForecast.setDayWeather(AMapUtil.jsonString(optJSONObject2, "dayweather"));
                                        localDayWeatherForecast.setNightWeather(AMapUtil.jsonString(optJSONObject2, "nightweather"));
                                        localDayWeatherForecast.setDayTemp(AMapUtil.jsonString(optJSONObject2, "daytemp"));
                                        localDayWeatherForecast.setNightTemp(AMapUtil.jsonString(optJSONObject2, "nighttemp"));
                                        localDayWeatherForecast.setDayWindDirection(AMapUtil.jsonString(optJSONObject2, "daywind"));
                                        localDayWeatherForecast.setNightWindDirection(AMapUtil.jsonString(optJSONObject2, "nightwind"));
                                        localDayWeatherForecast.setDayWindPower(AMapUtil.jsonString(optJSONObject2, "daypower"));
                                        localDayWeatherForecast.setNightWindPower(AMapUtil.jsonString(optJSONObject2, "nightpower"));
                                        arrayList.add(localDayWeatherForecast);
                                    }
                                }
                            }
                            localWeatherForecast.setWeatherForecast(arrayList);
                        }
                    }
                }
            }
            return localWeatherForecast;
        } catch (JSONException e) {
            throw ExceptionFactory.create(e, "JSONHelper", "WeatherForecastResult", "\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");
        }
    }

    @Override // app.anr.BaseSearchRequest
    public final String buildRequestUrl() {
        // With city c this gives output=json&city=<encoded c>&extensions=all&key=<key>. A blank
        // city leaves out the city parameter entirely.
        StringBuffer c = new StringBuffer("output=json");
        // The cast holds because the constructor only accepts a WeatherSearchQuery for the base
        // class's query.
        String city = ((WeatherSearchQuery) this.query).getCity();
        if (!AMapUtil.isBlank(city)) {
            String e = UrlEncoderUtil.encode(city);
            c.append("&city=");
            c.append(e);
        }
        c.append("&extensions=all");
        c.append("&key=" + KeyProvider.getKey(this.context));
        return c.toString();
    }
}

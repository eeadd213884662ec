package account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.col._3nl.i9_2;
import com.valtatec.commonNet.model.response.LoginResponse;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import prefs.AppPreferenceHolder;
import observable.ObservableValue;
import jsonerror.JsonException;

import json.JsonMapper;
import json.JsonMapperConfig;
import json.JsonWriter;

/**
 * Process-wide session state: the logged-in user, the cached token and a per-user set of unbound
 * car ids. All of it is persisted through AppPreferenceHolder.PreferenceStore.
 */
public final class UserSession {

    public static UserSession instance = new UserSession();

    public UserSession() {
        loginState = new ObservableValue<Boolean>();
    }

    public String cachedToken;

    public LoginResponse user;

    /**
     * These are preference keys. Changing a value strands data already saved under the old key.
     */
    public String moveLockPowerKey = "move_lock_power";
    public String moveLockLevelKey = "move_lock_level";
    public String tokenKey = "user_token";
    public String passwordKey = "user_password";
    public String userInfoKey = "user_userInfo";
    public String unbindCarPrefix = "un_bind_car_";

    public ObservableValue<Boolean> loginState;

    /**
     * Returns without writing when there is no username or no preferences. Adding an id that is
     * already present leaves the set as it was.
     */
    public final void addUnbindCar(String carId) {
        String username;
        Set<String> carIds;
        username = getUser().getUsername();
        if (username == null) return;
        AppPreferenceHolder holder = AppPreferenceHolder.PreferenceStore;
        String key = i9_2.k(new StringBuilder(), unbindCarPrefix, username);
        SharedPreferences preferences = holder.preferences;
        // The empty default means a user with no saved set starts from an empty one. carIds is
        // therefore null only when preferences is null.
        carIds = preferences == null ? null : preferences.getStringSet(key, new HashSet<>());
        if (carIds == null) return;
        // The set returned by getStringSet must not be changed in place, or the change is not saved
        carIds = new HashSet<>(carIds);
        carIds.add(carId);
        SharedPreferences.Editor editor = holder.preferences.edit();
        editor.putStringSet(i9_2.k(new StringBuilder(), unbindCarPrefix, username), carIds);
        editor.apply();
    }

    /**
     * Only a stored value of exactly 1 counts as locked. A missing key reads as -1, which is
     * unlocked.
     */
    public final Boolean isMoveLocked() {
        int type = AppPreferenceHolder.PreferenceStore.preferences.getInt(moveLockPowerKey, -1);
        return type == 1;
    }

    /**
     * An empty cache is refilled from storage on each call. A missing or empty stored token is
     * therefore read again every time and returned as "".
     */
    public final String getToken() {
        String str;
        if (TextUtils.isEmpty(cachedToken)) {
            SharedPreferences preferences = AppPreferenceHolder.PreferenceStore.preferences;
            str = "";
            if (preferences != null) {
                str = preferences.getString(tokenKey, "");
            }
            cachedToken = str;
            return str;
        }
        return cachedToken;
    }

    /**
     * Returns null when there is no username or no preferences. Otherwise it returns the set from
     * getStringSet itself, which must not be changed in place.
     */
    public final Set<String> getUnbindCars() {
        String username;
        Set<String> carIds;
        username = getUser().getUsername();
        if (username == null) return null;
        AppPreferenceHolder holder = AppPreferenceHolder.PreferenceStore;
        String key = i9_2.k(new StringBuilder(), unbindCarPrefix, username);
        SharedPreferences preferences = holder.preferences;
        carIds = preferences != null ? preferences.getStringSet(key, new HashSet<>()) : null;

        return carIds;
    }

    /**
     * Once user is set, that in-memory object wins. Until then the stored JSON is parsed on every
     * call and not kept in user, so each call returns a new object. A parse failure, or no stored
     * JSON, gives null.
     */
    public final LoginResponse getUser() {
        String infoText = "";
        LoginResponse userInfo;

        SharedPreferences preferences = AppPreferenceHolder.PreferenceStore.preferences;
        if (preferences != null) {
            infoText = preferences.getString(userInfoKey, "");
        }
        if (user == null && !infoText.isEmpty()) {
            try {
                userInfo = (LoginResponse) new JsonMapper().readValue(LoginResponse.class, infoText);
                return userInfo;
            } catch (IOException e) {
                return null;
            }
        }

        return user;
    }

    /**
     * Clears the user, which also removes the stored info and posts false, then drops the password
     * and token.
     */
    public final void logout() {
        setUser(null);
        if (TextUtils.isEmpty(null))
            AppPreferenceHolder.PreferenceStore.remove(passwordKey);
        else
            AppPreferenceHolder.PreferenceStore.put(passwordKey, null);
        AppPreferenceHolder.PreferenceStore.remove(tokenKey);
        // Without this reset, getToken would keep returning the old token after it was removed
        // from storage.
        cachedToken = null;
    }

    /**
     * Removing an id that is not in the set still rewrites the same set.
     */
    public final void removeUnbindCar(String carId) {
        String username;
        Set<String> carIds;
        username = getUser().getUsername();
        if (username == null) return;
        AppPreferenceHolder holder = AppPreferenceHolder.PreferenceStore;

        String key = i9_2.k(new StringBuilder(), unbindCarPrefix, username);
        SharedPreferences preferences = holder.preferences;
        carIds = preferences == null ? null : preferences.getStringSet(key, new HashSet<>());

        // The set returned by getStringSet must not be changed in place, or the change is not saved
        carIds = new HashSet<>(carIds);
        carIds.remove(carId);

        SharedPreferences.Editor editor = holder.preferences.edit();
        editor.putStringSet(i9_2.k(new StringBuilder(), unbindCarPrefix, username), carIds);
        editor.apply();
    }

    /**
     * Null removes the stored info and posts false. Any other value posts true and is saved as
     * JSON.
     */
    public final void setUser(LoginResponse value) {
        String userInfoJSON;
        if (value == null) {
            AppPreferenceHolder.PreferenceStore.remove(userInfoKey);
            loginState.postValue(false);
        } else {
            loginState.postValue(true);
            JsonMapper mapper = new JsonMapper();
            JsonMapperConfig config = mapper.config;
            JsonWriter writer = new JsonWriter(mapper, config).prepare();
            try {
                userInfoJSON = writer.writeValueAsString(value);
                AppPreferenceHolder.PreferenceStore.put(userInfoKey, userInfoJSON);
            } catch (JsonException e) {
                // The stale JSON is dropped rather than kept, so storage never holds a different
                // user than memory.
                AppPreferenceHolder.PreferenceStore.remove(userInfoKey);
            }
        }

        // This is set even when serialising failed, so getUser still returns this user for the
        // rest of the process.
        user = value;
    }
}

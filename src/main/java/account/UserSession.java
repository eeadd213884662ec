/*
 * Keeps the logged-in user, the token and the unbound car ids both in memory and in
 * AppPreferenceHolder's shared preferences. setUser writes the user as JSON and posts loginState,
 * and getUser reads that JSON back. The unbound-car methods key their string set by the current
 * user's username, so without a user they do nothing or return null. logout clears the user, the
 * password and the token.
 */
package account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import util.StringUtil;
import com.valtatec.commonNet.model.response.LoginResponse;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.prefs.AppPreferenceHolder;
import observable.ObservableValue;
import com.fasterxml.jackson.core.JsonProcessingException;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ObjectWriter;

/**
 * Process-wide session state: the logged-in user, the cached token and a per-user set of unbound
 * car ids. All of it is persisted through AppPreferenceHolder.instance.
 */
public final class UserSession {

    public static UserSession instance = new UserSession();

    public UserSession() {
        loginState = new ObservableValue<Boolean>();
    }

    public String cachedToken;

    public LoginResponse user;

    /**
     * Preference keys; the unbound-car key joins unbindCarPrefix with the username, so each user
     * has a separate set.
     */
    public String moveLockPowerKey = "move_lock_power";
    public String moveLockLevelKey = "move_lock_level";
    public String tokenKey = "user_token";
    public String passwordKey = "user_password";
    public String userInfoKey = "user_userInfo";
    public String unbindCarPrefix = "un_bind_car_";

    /**
     * setUser posts false here for null and true for any other user, before the user field is
     * assigned.
     */
    public ObservableValue<Boolean> loginState;

    /**
     * Returns without writing when there is no user or no preferences object; adding an id that is
     * already present writes the same set back.
     */
    public final void addUnbindCar(String carId) {
        String username;
        Set<String> carIds;
        username = currentUsername();
        if (username == null) return;
        AppPreferenceHolder holder = AppPreferenceHolder.instance;
        String key = StringUtil.concat(unbindCarPrefix, username);
        SharedPreferences preferences = holder.preferences;
        carIds = preferences == null ? null : preferences.getStringSet(key, new HashSet<>());
        if (carIds == null) return;
        // The set returned by getStringSet must not be changed in place, or the change is not saved
        carIds = new HashSet<>(carIds);
        carIds.add(carId);
        SharedPreferences.Editor editor = holder.preferences.edit();
        editor.putStringSet(StringUtil.concat(unbindCarPrefix, username), carIds);
        editor.apply();
    }

    /**
     * Only a stored int of exactly 1 counts as locked; a missing key or missing preferences read
     * as -1 and give false.
     */
    public final Boolean isMoveLocked() {
        SharedPreferences preferences = AppPreferenceHolder.instance.preferences;
        int type = preferences == null ? -1 : preferences.getInt(moveLockPowerKey, -1);
        return type == 1;
    }

    /**
     * Null and empty both count as not cached, so an empty stored token is reread on every call. A
     * non-empty cached value is returned without reading preferences, so later writes to tokenKey
     * are not seen until logout clears the cache.
     */
    public final String getToken() {
        String str;
        if (TextUtils.isEmpty(cachedToken)) {
            SharedPreferences preferences = AppPreferenceHolder.instance.preferences;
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
     * Returns null without a user or preferences; otherwise returns the set as getStringSet gives
     * it, without the copy that addUnbindCar and removeUnbindCar make before changing it.
     */
    public final Set<String> getUnbindCars() {
        String username;
        Set<String> carIds;
        username = currentUsername();
        if (username == null) return null;
        AppPreferenceHolder holder = AppPreferenceHolder.instance;
        String key = StringUtil.concat(unbindCarPrefix, username);
        SharedPreferences preferences = holder.preferences;
        carIds = preferences != null ? preferences.getStringSet(key, new HashSet<>()) : null;

        return carIds;
    }

    /** The username of getUser(), or null without a user; the stored user is parsed only once. */
    private String currentUsername() {
        LoginResponse current = getUser();
        return current == null ? null : current.getUsername();
    }

    /**
     * An in-memory user wins. Only when it is null is the stored JSON parsed, and the parsed
     * result is not kept in user, so each such call parses again. Unreadable JSON gives null, and
     * so does having no stored text.
     */
    public final LoginResponse getUser() {
        String infoText = "";
        LoginResponse userInfo;

        SharedPreferences preferences = AppPreferenceHolder.instance.preferences;
        if (preferences != null) {
            infoText = preferences.getString(userInfoKey, "");
        }
        if (user == null && !infoText.isEmpty()) {
            try {
                userInfo = (LoginResponse) new ObjectMapper().readValue(infoText, LoginResponse.class);
                return userInfo;
            } catch (IOException e) {
                return null;
            }
        }

        return user;
    }

    /**
     * setUser(null) removes the stored user and posts false. TextUtils.isEmpty(null) is true, so
     * the password entry is removed. Clearing cachedToken together with tokenKey makes the next
     * getToken read an empty string.
     */
    public final void logout() {
        setUser(null);
        if (TextUtils.isEmpty(null))
            AppPreferenceHolder.instance.remove(passwordKey);
        else
            AppPreferenceHolder.instance.put(passwordKey, null);
        AppPreferenceHolder.instance.remove(tokenKey);
        cachedToken = null;
    }

    public final void removeUnbindCar(String carId) {
        String username;
        Set<String> carIds;
        username = currentUsername();
        if (username == null) return;
        AppPreferenceHolder holder = AppPreferenceHolder.instance;

        String key = StringUtil.concat(unbindCarPrefix, username);
        SharedPreferences preferences = holder.preferences;
        carIds = preferences == null ? null : preferences.getStringSet(key, new HashSet<>());
        if (carIds == null) return;

        // The set returned by getStringSet must not be changed in place, or the change is not saved
        carIds = new HashSet<>(carIds);
        // Removing an id that is not in the set still writes the unchanged set back.
        carIds.remove(carId);

        SharedPreferences.Editor editor = holder.preferences.edit();
        editor.putStringSet(StringUtil.concat(unbindCarPrefix, username), carIds);
        editor.apply();
    }

    /**
     * user is assigned last, after preferences and loginState. If serialization fails, the stored
     * JSON is removed, but user still holds the value and loginState stays true.
     */
    public final void setUser(LoginResponse value) {
        String userInfoJSON;
        if (value == null) {
            AppPreferenceHolder.instance.remove(userInfoKey);
            loginState.postValue(false);
        } else {
            loginState.postValue(true);
            ObjectMapper mapper = new ObjectMapper();
            SerializationConfig config = mapper.getSerializationConfig();
            ObjectWriter writer = mapper.writer();
            try {
                userInfoJSON = writer.writeValueAsString(value);
                AppPreferenceHolder.instance.put(userInfoKey, userInfoJSON);
            } catch (JsonProcessingException e) {
                AppPreferenceHolder.instance.remove(userInfoKey);
            }
        }

        user = value;
    }
}

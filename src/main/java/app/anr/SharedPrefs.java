/*
 * Writes and reads string values in the "amap_search" SharedPreferences file, opened in private
 * mode.
 */
package app.anr;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
	public static void putPref(Context context, String name, String value) {
	    SharedPreferences prefs = context.getSharedPreferences("amap_search",  0);
	    // The value is a String, so any non-null value takes the putString branch; a null value
	    // throws NullPointerException here.
	    String str = value.getClass().getSimpleName();
	    SharedPreferences.Editor editor = prefs.edit();
	    if ("String".equals(str)) {
	        editor.putString(name, value);
	    } else {
	        if ("Integer".equals(str)) {
	            editor.putInt(name, (Integer) (Object) value);
	        } else if ("Boolean".equals(str)) {
	            editor.putBoolean(name, (Boolean) (Object) value);
	        } else if ("Float".equals(str)) {
	            editor.putFloat(name, (Float) (Object) value);
	        } else if ("Long".equals(str)) {
	            editor.putLong(name, (Long) (Object) value);
	        }
	    }
	    // commit writes synchronously, and its success flag is ignored.
	    editor.commit();
	}

	public static Object getPref(Context context, String name) {
	    // The class name checked is that of "", so only the String branch runs and a missing key
	    // reads as an empty string.
	    String defValueClass = "".getClass().getSimpleName();
	    SharedPreferences sp = context.getSharedPreferences("amap_search", 0);
	    if ("String".equals(defValueClass)) {
	        return sp.getString(name, "");
	    } else if ("Integer".equals(defValueClass)) {
	        return sp.getInt(name, (Integer) (Object) "");
	    } else if ("Boolean".equals(defValueClass)) {
	        return sp.getBoolean(name, (Boolean) (Object) "");
	    } else if ("Float".equals(defValueClass)) {
	        return sp.getFloat(name, (Float) (Object) "");
	    }
	    else
	 if ("Long".equals(defValueClass)) {
	        return sp.getLong(name, (Long) (Object) "");
	    } else {
	        return null;
	    }
	}
}

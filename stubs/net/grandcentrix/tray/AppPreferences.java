// Stand-in for net.grandcentrix.tray.AppPreferences (Tray), which is not served here.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key-value store on SharedPreferences. Every value is kept as its text, so a value
 * written as an int can be read back as a long and the other way round.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + ".tray", Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so it reads back as the default.
     */
    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public long getLong(String key, long defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}

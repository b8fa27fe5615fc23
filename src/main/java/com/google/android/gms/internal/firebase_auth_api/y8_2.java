package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings store: values kept in one SharedPreferences file under "KEY_..." keys.
 * The application creates the three stores at start (PreferenceHelper.initSettings).
 */
public final class y8_2 {

    /**
     * Primary store ("preferences").
     */
    public static y8_2 prim;

    /**
     * Secondary store ("preferences_sec").
     */
    public static y8_2 sec;

    /**
     * Test store ("preferences_test").
     */
    public static y8_2 test;

    /**
     * Preferences that hold the values.
     */
    public final SharedPreferences c;

    public y8_2(Context context, String name) {
        this.c = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Reads the value stored under the key, as the type of the default; the default when nothing
     * usable is stored.
     */
    @SuppressWarnings("unchecked")
    public <T> T M0(T defaultValue, String key) {
        if (defaultValue instanceof byte[]) {
            return c.contains(key) ? (T) N0(key) : defaultValue;
        }
        Object stored = c.getAll().get(key);
        if (stored == null || defaultValue == null) {
            return stored == null ? defaultValue : (T) stored;
        }
        try {
            if (defaultValue instanceof String) {
                return (T) stored.toString();
            }
            if (defaultValue instanceof Boolean) {
                return (T) (stored instanceof Boolean ? stored : Boolean.valueOf(stored.toString()));
            }
            if (defaultValue instanceof Integer) {
                return (T) (Integer) (stored instanceof Number ? ((Number) stored).intValue() : Integer.parseInt(stored.toString().trim()));
            }
            if (defaultValue instanceof Long) {
                return (T) (Long) (stored instanceof Number ? ((Number) stored).longValue() : Long.parseLong(stored.toString().trim()));
            }
            if (defaultValue instanceof Float) {
                return (T) (Float) (stored instanceof Number ? ((Number) stored).floatValue() : Float.parseFloat(stored.toString().trim()));
            }
            if (defaultValue instanceof Double) {
                return (T) (Double) (stored instanceof Number ? ((Number) stored).doubleValue() : Double.parseDouble(stored.toString().trim()));
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return (T) stored;
    }

    /**
     * Stores the value under the key; null removes the key.
     */
    public void Y0(Object value, String key) {
        SharedPreferences.Editor editor = c.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof byte[]) {
            editor.putString(key, Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else {
            // strings, and doubles (no double type in SharedPreferences, kept as text)
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value stored under the key, as {@link #M0(Object, String)} does.
     */
    public <T> T getValue(T defaultValue, String key) {
        return M0(defaultValue, key);
    }

    /**
     * Removes the value stored under the key, as {@link #X0(String)} does.
     */
    public void remove(String key) {
        X0(key);
    }

    /**
     * True if a value is stored under the key.
     */
    public boolean Q0(String key) {
        return c.contains(key);
    }

    /**
     * Removes the value stored under the key.
     */
    public void X0(String key) {
        c.edit().remove(key).apply();
    }

    /**
     * Removes all values of this store.
     */
    public void J0() {
        c.edit().clear().commit();
    }

    /**
     * Stores bytes under the key.
     */
    public void Z0(String key, byte[] data) {
        Y0(data, key);
    }

    /**
     * Bytes stored under the key, empty if none.
     */
    public byte[] N0(String key) {
        String stored = c.getString(key, null);
        if (stored == null || stored.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(stored, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /**
     * Stores a list of values (as text) under the key.
     */
    public void a1(String key, List<?> values) {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(String.valueOf(value));
        }
        c.edit().putString(key, array.toString()).apply();
    }

    /**
     * List stored under the key by a1, empty if none.
     */
    public ArrayList<String> O0(String key) {
        ArrayList<String> result = new ArrayList<>();
        String stored = c.getString(key, null);
        if (stored == null || stored.isEmpty()) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getString(i));
            }
        } catch (JSONException e) {
            return result;
        }
        return result;
    }
}

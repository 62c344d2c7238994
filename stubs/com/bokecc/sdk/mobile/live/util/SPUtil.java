// Stand-in for SPUtil of the CC live SDK (com.bokecc), which no registry serves.
// Key/values kept in the app's SharedPreferences (file "SPUtil"); only getBoolean and put.
// The preferences are looked up on each call from MyAppliction.getApplication(), not cached.
package com.bokecc.sdk.mobile.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import mireto.mireto.MyAppliction;

public class SPUtil {

    private static final SPUtil INSTANCE = new SPUtil();

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MyAppliction.getApplication().getSharedPreferences("SPUtil", Context.MODE_PRIVATE);
    }

    /** 没有存过时为 false */
    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /** Boolean/Integer/Long/Float 按类型存, 其它存 String.valueOf */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}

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

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}

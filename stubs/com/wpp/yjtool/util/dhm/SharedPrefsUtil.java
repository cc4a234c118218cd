// Stand-in for the ad and payment SDK's preferences helper (com.wpp.yjtool), which is not rebuilt here.
package com.wpp.yjtool.util.dhm;

import android.content.Context;
import android.util.Log;

public class SharedPrefsUtil {
    public static final String NAME = "yjsdk";

    public static void putValue(Context context, String key, String value) {
        Log.d("StandIn", "putValue [" + key + ", " + value + "]");
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

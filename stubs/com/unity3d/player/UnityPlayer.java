// Plain stand-in for the Unity engine, which is not rebuilt here: a view in one solid colour
// that logs what reaches it.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Arrays;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "StandIn";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(34, 34, 68));
        log("UnityPlayer");
    }

    public static void UnitySendMessage(String object, String method, String argument) {
        log("UnitySendMessage", object, method, argument);
    }

    public void pause() {
        log("pause");
    }

    public void resume() {
        log("resume");
    }

    public void quit() {
        log("quit");
    }

    private static void log(String method, Object... args) {
        Log.d(TAG, method + " " + Arrays.toString(args));
    }
}

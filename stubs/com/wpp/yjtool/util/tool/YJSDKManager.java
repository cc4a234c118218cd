// Plain stand-in for the game's ad and payment SDK (com.wpp.yjtool), which is not rebuilt here.
// It logs each call; payment answers unpaid, no order is pending, the ad type is 0 and no ad is
// ready, unless a test's own call says otherwise.
package com.wpp.yjtool.util.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.wpp.yjtool.util.ad.interfac.AdAllCallBackListener;
import com.wpp.yjtool.util.tool.interfac.Callback;
import com.wpp.yjtool.util.tool.interfac.ExitGameInterface;
import com.wpp.yjtool.util.tool.interfac.PaySuccessInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YJSDKManager {
    private static YJSDKManager instance;
    private final Context context;
    private Activity activity;
    private boolean paying;
    private boolean adReady;
    private int ggType;
    private final List<Integer> paidOrders = new ArrayList<>();

    private YJSDKManager(Context context) {
        this.context = context;
    }

    static void start(Context context) {
        instance = new YJSDKManager(context);
        log("start", context);
    }

    public static YJSDKManager getInstance() {
        return instance;
    }

    /** A test's own call: payments succeed from now on. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /** A test's own call: the next order query hands this paid order on. */
    public void addPaidOrder(int index) {
        paidOrders.add(index);
    }

    /** A test's own call: the ad type that getGGType answers. */
    public void setGGType(int ggType) {
        this.ggType = ggType;
    }

    /** A test's own call: videos and interstitials show from now on. */
    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    public void init(Activity activity) {
        log("init", activity);
        this.activity = activity;
    }

    public void runUiThead(final Callback callback) {
        log("runUiThead");
        new Handler(Looper.getMainLooper()).post(callback::doCallBack);
    }

    public void toastShow(String msg) {
        log("toastShow", msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void pay(int index, float price, String name, PaySuccessInterface listener) {
        log("pay", index, price, name);
        if (paying) {
            listener.doPaySuccess(index);
        } else {
            listener.doPayFalse(index);
        }
    }

    public void orderQuery(PaySuccessInterface listener) {
        log("orderQuery");
        while (!paidOrders.isEmpty()) {
            listener.doPaySuccess(paidOrders.remove(0));
        }
    }

    public int getGGType() {
        log("getGGType", ggType);
        return ggType;
    }

    public void showVideoAd(AdAllCallBackListener listener) {
        log("showVideoAd");
        if (!adReady) {
            listener.onAdFailed("no ad ready");
            return;
        }
        listener.onAdShow();
        listener.onVideoPlayComplete();
    }

    public void showInertAd(AdAllCallBackListener listener) {
        log("showInertAd");
        if (!adReady) {
            listener.onAdFailed("no ad ready");
            return;
        }
        listener.onAdShow();
        listener.onAdClose();
    }

    public void exitGame(final ExitGameInterface listener) {
        log("exitGame");
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> {
                    listener.exit();
                    activity.finish();
                })
                .setNegativeButton("取消", (dialog, which) -> listener.cancel())
                .show();
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStart() {
        log("onStart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntentInvoked(Intent intent) {
        log("onNewIntentInvoked", intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    private static void log(String method, Object... args) {
        Log.d("StandIn", method + " " + Arrays.toString(args));
    }
}

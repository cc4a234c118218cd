/*
 * Connects a Unity game to an ad and payment SDK reached through the YJSDKManager singleton. Unity
 * calls the public methods by name to buy items, restore orders and show rewarded or interstitial
 * ads. Results go back through UnityPlayer.UnitySendMessage to a game object named by the caller.
 * The statime field is shared by the reward and interstitial paths, so either kind of ad request
 * delays the next interstitial. Between onPause and onResume a background thread counts seconds
 * spent out of the foreground in qt, and a long enough absence triggers an interstitial on return.
 */
package com.minezo.tkjs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.wpp.yjtool.util.ad.interfac.AdAllCallBackListener;
import com.wpp.yjtool.util.dhm.SharedPrefsUtil;
import com.wpp.yjtool.util.tool.YJSDKManager;
import com.wpp.yjtool.util.tool.interfac.Callback;
import com.wpp.yjtool.util.tool.interfac.ExitGameInterface;
import com.wpp.yjtool.util.tool.interfac.PaySuccessInterface;

import java.util.List;

public class UnityPlayerActivity extends com.minezo.tanke.UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //延迟初始化SDK
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread two seconds after onCreate, so any SDK call arriving
                // earlier comes before init.
                YJSDKManager.getInstance().init(UnityPlayerActivity.this);
            }
        },2000);
    }

    /**
     * UNITY 调用
     *
     * 查询订单是否有补单
     */
    public void order(final String  objname){
        // Each pending paid order the SDK reports is sent as buyItemResult, the same message
        // buyItem sends, so the game grants restored and new purchases through one handler;
        // failures and cancels send nothing.
        YJSDKManager.getInstance().orderQuery(new PaySuccessInterface() {
            @Override
            public void doPaySuccess(int index) {
               UnityPlayer.UnitySendMessage(objname,"buyItemResult", "" + index);
            }

            @Override
            public void doPayFalse(int index) {

            }

            @Override
            public void doPayCancel(int index) {

            }
        });
    }

    /**
     * UNITY RMB
     */
    float[] price = {
            2,
            4,
            8,
            16,
            32,
            6,6,6,
            16,
            10,
            19,
            2,4,8,
            10,14,18,
            26,

    };

    /**
     * Parallel to price: the buyItem index selects both entries, e.g. index 0 pays 2 for the first
     * item and index 17 pays 26 for the last. Both arrays hold 18 entries, so valid indexes are 0
     * to 17 and any other index throws ArrayIndexOutOfBoundsException inside the UI-thread
     * callback.
     */
    String[] goodItem = {
            "50000金钱",
            "120000金钱",
            "270000金钱",
            "560000金钱",
            "1200000金钱",
            "解锁地图",
            "敌军数量",
            "友军数量",
            "全员到齐！",
            "超值礼包",
            "豪华礼包",
            "俄式90坦克",
            "俄式95坦克 森林狼",
            "俄式95坦克 黑熊",
            "日式10坦克",
            "日式10坦克 雪貂",
            "日式10坦克 黑鹰",
            "日式10坦克 沙漠之狼",
    };

    /**
     * 发起支付
     */
    public void buyItem(int index, final String objname) {
        // The payment starts on the UI thread; the index parameter of the callbacks shadows the
        // outer index, and that callback value is what Unity receives.
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                YJSDKManager.getInstance().pay(index, price[index], goodItem[index], new PaySuccessInterface() {
                    @Override
                    public void doPaySuccess(int index) {
                        // The target object name is saved under the key objname before Unity is
                        // notified.
                        SharedPrefsUtil.putValue(UnityPlayerActivity.this, "objname", objname);
                        UnityPlayer.UnitySendMessage(objname, "buyItemResult", "" + index);

                        YJSDKManager.getInstance().toastShow("支付成功");
                    }

                    @Override
                    public void doPayFalse(int index) {
                        // On failure or cancel Unity receives no message at all.
                        YJSDKManager.getInstance().toastShow("支付失败");
                    }

                    @Override
                    public void doPayCancel(int index) {

                    }
                });
            }
        });
    }

    /**
     * UNITY 调用
     *
     * 得到广告类型
     */
    public int getGGType() {
        // The same value sets the interstitial tier in showInsertAd: 0 turns interstitials off,
        // and 1, 2 and 3 require 60, 30 and 15 seconds since statime.
        return YJSDKManager.getInstance().getGGType();
    }

    /**
     * Millisecond time of the last ad event, written by showAwardAd and by each interstitial that
     * passes the throttle, and read by showInsertAd.
     */
    long statime=0;
    public void showAwardAd(final String objinfo){//是否播完广告
        // Stamped at request time, so no interstitial follows a rewarded ad inside the throttle
        // window, even if that ad fails.
        statime= System.currentTimeMillis();
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                YJSDKManager.getInstance().showVideoAd(new AdAllCallBackListener() {
                    @Override
                    public void onAdShow() {
                        YJSDKManager.getInstance().toastShow("观看完整视频即可获得奖励");
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        YJSDKManager.getInstance().toastShow("暂时无广告请稍后再试");
                    }

                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onVideoPlayComplete() {
                        // Only a completed video grants the reward, sent as getAwardAd with an
                        // empty argument; restamping statime restarts the interstitial window
                        // after the video.
                        UnityPlayer.UnitySendMessage(objinfo, "getAwardAd", "");
                        YJSDKManager.getInstance().toastShow("恭喜获得奖励");
                        statime= System.currentTimeMillis();
                    }

                    @Override
                    public void onAdClose() {
                        // Close sends nothing to Unity and shows the no-reward toast
                        // unconditionally.
                        YJSDKManager.getInstance().toastShow("没有看完视频无法获得奖励");
                        statime= System.currentTimeMillis();
                    }
                });
            }
        });

    }

    /**
     * UNITY调用
     * <p>
     * 显示广告 TYPE为3时播放视频广告，否则显示插屏广告
     */
    public void showInsertAd(int type) {
        System.out.print("showInsertAd+index+"+type);
        // Each tier check below calls getGGType again; with a stable type only the matching tier
        // runs. Example at type 2: statime 20 s ago gives 20000 < 30000, so it returns; at 31 s it
        // restamps statime and continues. Types above 3 skip throttling and leave statime
        // unchanged.
        if(YJSDKManager.getInstance().getGGType()==0){
            return;
        }
        System.out.print("getGGType+"+YJSDKManager.getInstance().getGGType());
        if(YJSDKManager.getInstance().getGGType()==1){
            if((System.currentTimeMillis()-statime)<1000*60){
                return;
            }
            statime= System.currentTimeMillis();
        }
        if(YJSDKManager.getInstance().getGGType()==2){
            if((System.currentTimeMillis()-statime)<1000*30){
                return;
            }
            statime= System.currentTimeMillis();
        }
        if(YJSDKManager.getInstance().getGGType()==3){
            if((System.currentTimeMillis()-statime)<1000*15){
                return;
            }
            statime= System.currentTimeMillis();
        }

        // Type 3 plays a video ad with no reward; any other type shows an interstitial. All
        // callbacks are empty, so outcomes are ignored.
        if (type == 3) {
            YJSDKManager.getInstance().showVideoAd(new AdAllCallBackListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdFailed(String msg) {

                }

                @Override
                public void onAdReady() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onAdClose() {

                }
            });
        } else {
            YJSDKManager.getInstance().showInertAd(new AdAllCallBackListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdFailed(String msg) {

                }

                @Override
                public void onAdReady() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onAdClose() {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isrun ends the watcher loop started in onPause, while qt keeps the count from
        // the absence.
        isrun=false;
        isClickAd=false;
        YJSDKManager.getInstance().onResume();
        if(YJSDKManager.getInstance().getGGType()>=1){
            // qt counts one-second ticks spent neither foreground nor visible, so about ten
            // seconds away triggers an interstitial, still subject to the showInsertAd throttle.
            if(qt>=10){
                showInsertAd(2);
            }

        }
    }

    /**
     * Read in onPause: when true, no watcher starts, qt stays 0 and the next resume shows no
     * interstitial. onResume clears it.
     */
    public static boolean isClickAd=false;
    /**
     * Volatile so the watcher thread sees the write from onResume and stops.
     */
    volatile boolean isrun;
    @Override
    public void onPause() {
        super.onPause();
        YJSDKManager.getInstance().onPause();
        // isrun must be true before startWatcher starts its loop, and qt is reset so every pause
        // is counted from zero.
        isrun=true;
         rst=System.currentTimeMillis();
        qt=0;
        if(!isClickAd){
            //启动线程
            startWatcher(this);
        }


    }

    //伪后台
    long rst;
    /**
     * Reset in onPause and incremented only by the watcher; volatile so onResume reads the latest
     * count.
     */
    volatile int qt;
    /**
     * The loop runs continuously and acts at most once per second by comparing the clock with rst.
     * On each tick it scans the running processes for this package's entry and increments qt when
     * it is not foreground or visible. Ticks spent in the foreground add nothing.
     */
    public void  startWatcher(final Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isrun){
                    if(System.currentTimeMillis()-rst>=1000){
                        rst=System.currentTimeMillis();
                        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> runnings = am.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo running : runnings) {
                            if (running.processName.equals(context.getPackageName())) {
                                // Any importance but foreground and visible counts as away.
                                if (running.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                        && running.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                    //前台消失状态
                                    System.out.println("qt--" + qt);
                                    qt++;
                                }
                                // Stopping at the first matching process name gives at most one
                                // increment per tick.
                                break;
                            }
                        }
                    }

                }
            }
        }).start();

    }

    /**
     * Each lifecycle override from here down calls super first and then passes the same event to
     * the SDK.
     */
    @Override
    public void onStart() {
        super.onStart();
        YJSDKManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        YJSDKManager.getInstance().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJSDKManager.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YJSDKManager.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        YJSDKManager.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YJSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The SDK handles the exit prompt; both callbacks only print, and this class does
            // nothing more on either outcome.
            YJSDKManager.getInstance().exitGame(new ExitGameInterface() {
                @Override
                public void exit() {
                   System.out.println("exit====");
                }

                @Override
                public void cancel() {
                    System.out.println("cancel====");
                }
            });
            // With ads enabled, back also requests an interstitial (type 1, not video) under the
            // same throttle.
            if(YJSDKManager.getInstance().getGGType()>=1){
                showInsertAd(1);
             }
            // Returning false without calling super.onKeyDown skips the base class's handling of
            // the back key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

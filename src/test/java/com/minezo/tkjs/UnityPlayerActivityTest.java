/*
 * Robolectric tests that drive the game activity through its Unity bridge calls, back key and
 * lifecycle, and check the outcome through the debug lines that UnityPlayer and YJSDKManager log
 * under tag StandIn, together with toasts, dialogs and shared preferences. The activity is built
 * and brought up by a field initializer, and the test setters on the YJSDKManager instance switch
 * payment, ad readiness, ad type and pending orders. Main-looper time is moved on with idleFor so
 * that posted and delayed work runs.
 */
package com.minezo.tkjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.wpp.yjtool.util.dhm.SharedPrefsUtil;
import com.wpp.yjtool.util.tool.YJSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Taken before the controller field runs setup, because field initializers run in order, so
     * start can time the delayed init from before the activity existed.
     */
    private final long created = SystemClock.uptimeMillis();
    private final ActivityController<UnityPlayerActivity> controller =
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    private final UnityPlayerActivity activity = controller.get();
    private final YJSDKManager sdk = YJSDKManager.getInstance();

    /** What reached the stand-ins of Unity and the SDK, a line each. */
    private static List<String> logged() {
        // ShadowLog keeps every Log call. Each message has the form method plus
        // Arrays.toString(args), for example "orderQuery []".
        return ShadowLog.getLogsForTag("StandIn").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static long count(String line) {
        // Exact matches only, so the arguments count as part of the line.
        return logged().stream().filter(line::equals).count();
    }

    /**
     * Runs the main-looper tasks that fall due within the span. With 0 it runs only what is
     * already due, such as work posted through runUiThead.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        String init = "init [" + activity + "]";
        // Idles up to created + 1999 however long setup took. Init must not have run yet, but it
        // must have run once by created + 2099.
        idleFor(created + 1999 - SystemClock.uptimeMillis());
        assertEquals(0, count(init));
        idleFor(100);
        assertEquals(1, count(init));
    }

    @Test
    public void orderHandsEachPendingPaidOrderToUnityOnce() {
        sdk.addPaidOrder(3);
        sdk.addPaidOrder(7);
        // orderQuery empties the pending list as it reports it, so this second call finds nothing
        // and each index reaches Unity once.
        activity.order("shop");
        activity.order("shop");
        assertEquals(1, count("UnitySendMessage [shop, buyItemResult, 3]"));
        assertEquals(1, count("UnitySendMessage [shop, buyItemResult, 7]"));
    }

    @Test
    public void buyItem() {
        // Payment answers unpaid by default, so doPayFalse runs: a toast appears and nothing is
        // sent to Unity.
        activity.buyItem(5, "shop");
        idleFor(0);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(logged().stream().anyMatch(line -> line.startsWith("UnitySendMessage")));

        sdk.setPaying(true);
        activity.buyItem(5, "shop");
        idleFor(0);
        // Two because the failed call above logged the same pay line before this one.
        assertEquals(2, count("pay [5, 6.0, 解锁地图]"));
        assertEquals(1, count("UnitySendMessage [shop, buyItemResult, 5]"));
        assertEquals("shop", activity.getSharedPreferences(SharedPrefsUtil.NAME, Context.MODE_PRIVATE)
                .getString("objname", null));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showAwardAdRewardsOnlyAPlayedVideo() {
        // No ad is ready, so onAdFailed runs and no reward message is sent.
        activity.showAwardAd("player");
        idleFor(0);
        assertEquals("暂时无广告请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("UnitySendMessage [player, getAwardAd, ]"));

        // Once ready, showVideoAd calls onAdShow and then onVideoPlayComplete, and only after that
        // is the reward sent with an empty argument.
        sdk.setAdReady(true);
        activity.showAwardAd("player");
        idleFor(0);
        assertEquals(1, count("UnitySendMessage [player, getAwardAd, ]"));
        assertEquals("恭喜获得奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showInsertAdFollowsAdTypeAndCooldown() {
        activity.showInsertAd(2);
        sdk.setGGType(1);
        activity.showInsertAd(3);
        activity.showInsertAd(2);
        // Across all three calls exactly one video request and no interstitial are allowed.
        assertEquals(1, count("showVideoAd []"));
        assertEquals(0, count("showInertAd []"));
    }

    @Test(timeout = 30000)
    public void backFromBackgroundShowsAnInterstitial() throws InterruptedException {
        ActivityManager.RunningAppProcessInfo away =
                new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // ActivityManager now reports this process as cached, which is what the activity sees when
        // it pauses.
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(away));
        sdk.setGGType(1);
        controller.pause();
        // Polls the qt field in real time without idling the looper. The 30 s timeout stops the
        // test if qt never reaches 10.
        while (activity.qt < 10) {
            Thread.sleep(100);
        }
        controller.resume();
        assertEquals(1, count("showInertAd []"));
    }

    @Test
    public void backKeyAsksToExit() {
        // Lets the delayed init run, so that exitGame has an activity to build its dialog on.
        idleFor(2000);
        sdk.setGGType(1);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, count("showInertAd []"));
        // Cancel only calls listener.cancel, so the activity stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit button calls listener.exit and then finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAndUnity() {
        sdk.setGGType(1);
        controller.pause().stop().restart().resume().newIntent(new Intent());
        activity.startActivityForResult(new Intent(), 1);
        // Delivers the result for request code 1. -1 is Activity.RESULT_OK.
        shadowOf(activity).receiveResult(new Intent(), -1, null);
        controller.destroy();
        List<String> logged = logged();
        for (String line : new String[] {"onPause []", "onStop []", "onRestart []", "onStart []", "onResume []",
                "onDestroy []", "pause []", "resume []", "quit []"}) {
            assertTrue(line, logged.contains(line));
        }
        assertTrue(logged.stream().anyMatch(line -> line.startsWith("onNewIntentInvoked")));
        assertTrue(logged.stream().anyMatch(line -> line.startsWith("onActivityResult [1, -1")));
        assertEquals(0, count("showInertAd []"));
    }
}

package com.minezo.tkjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final long created = SystemClock.uptimeMillis();
    private final UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    /** What reached the stand-ins of Unity and the SDK, a line each. */
    private static List<String> logged() {
        return ShadowLog.getLogsForTag("StandIn").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static long count(String line) {
        return logged().stream().filter(line::equals).count();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        String init = "init [" + activity + "]";
        idleFor(created + 1999 - SystemClock.uptimeMillis());
        assertEquals(0, count(init));
        idleFor(100);
        assertEquals(1, count(init));
    }
}

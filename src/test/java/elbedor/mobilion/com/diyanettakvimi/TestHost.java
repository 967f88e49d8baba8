package elbedor.mobilion.com.diyanettakvimi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import elbedor.mobilion.com.diyanettakvimi.model.Konum;

import java.time.Duration;
import java.util.concurrent.Callable;

import namazvakti.StandInServer;

/**
 * The host's part for tests: the stand-in service, started once and reached through the JVM's
 * proxy setting, and a wait that runs the main looper while background work finishes.
 */
public final class TestHost {

    private static StandInServer server;

    private TestHost() {
    }

    public static void service() throws java.io.IOException {
        if (server == null) {
            server = StandInServer.start(0);
        }
        useProxy(server);
    }

    public static void useProxy(StandInServer target) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(target.port()));
    }

    public static Konum konum(int ilceId, String sehir, String ilce) {
        Konum konum = new Konum();
        konum.setIlceId(ilceId);
        konum.setSehir(sehir);
        konum.setIlce(ilce);
        return konum;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A tap at the middle of the view, sent through its window as a finger's would be. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f,
                    at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

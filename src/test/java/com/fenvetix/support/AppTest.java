package com.fenvetix.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.preference.PreferenceManager;

import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.launcher.BusinessLauncher;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the real app (the manifest's Application) against the server replacement on loopback,
 * with the app's server setting pointed at it, as the debug settings screen stores it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(com.fenvetix.platform.R.string.debug_key_server_address), backend.url())
                .commit();
        // singletons of an earlier test's application
        Field userDao = UserDao.class.getDeclaredField("instance");
        userDao.setAccessible(true);
        userDao.set(null, null);
        BusinessLauncher.getInstance().getActivityStack().clear();
        // a click bound by an injector blocks the next until a posted runnable of its test runs
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // the file provider keeps the folders that it found for the process's life; each test has its own
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // the image loader outlives the test's application: no load of this test may answer in the next
        ImageLoader.getInstance().destroy();
    }

    /**
     * Runs the main looper, its clock 100 ms a step, until the condition holds, for about ten
     * seconds of real time at most.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean held = condition.getAsBoolean();
        for (int step = 0; step < 1000 && !held; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            held = condition.getAsBoolean();
        }
        assertTrue("timed out", held);
    }

    /** The phone's position, as its location service has it. */
    protected void locate(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The next screen that the app starts, waiting for it. */
    protected Intent nextStarted() throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger's tap on the middle of the view, given to its window as the screen gives it. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // a list hands a row's tap on once the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static <T extends Activity> String name(Class<T> type) {
        return type.getName();
    }
}

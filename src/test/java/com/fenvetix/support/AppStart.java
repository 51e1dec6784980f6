package com.fenvetix.support;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.GuideActivity;
import com.fenvetix.side.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would (README): the launcher screen with the app's Application,
 * against the server replacement, then each screen that the app itself starts, printing each
 * screen's activity and visible texts (the guide is tapped through, as its user does). Run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        locate(39.915, 116.404);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int shown = 0; screen != null && shown < 20; shown++) {
            waitIdle();
            print(screen);
            if (screen instanceof GuideActivity) {
                // the user swipes to the guide's last page and taps on
                ViewPager pager = screen.findViewById(R.id.guide_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.guide_label).performClick();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            for (int step = 0; next == null && step < 50; step++) {
                waitIdle();
                next = shadowOf(app).getNextStartedActivity();
            }
            screen = null;
            if (next != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(type, next).setup().get();
                } catch (ClassNotFoundException e) {
                    System.out.println("== " + next.getComponent().getClassName() + " (not in the build yet)");
                }
            }
        }
    }

    private static void waitIdle() throws InterruptedException {
        waitFor(() -> true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Thread.sleep(50);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }
}

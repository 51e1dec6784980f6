/*
 * Tests the app's start. The splash screen sends a first run through the guide and later runs
 * straight home, it reports a saved user's push token to the backend, and two kinds of
 * BusinessRequest failure reach the failure callback. Screens are built with Robolectric from the
 * intents that nextStarted hands back, and server state is read from backend.
 */
package com.fenvetix.side.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.avos.avoscloud.AVInstallation;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.exception.TradeException;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

import backend.Backend;

public class StartTest extends AppTest {

    @Test
    public void firstRunGoesThroughTheGuideToHomeAndLaterRunsSkipIt() throws Exception {
        assertTrue(ApplicationEx.getInstance() instanceof SideApplication);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), screen(guide));
        // The guide is told which page follows it.
        assertEquals("home", guide.getStringExtra("KEY_NEXT_PAGE"));
        // the first launch upgraded the server's files
        assertTrue(new File(app.getFilesDir(), "upgrade/service_phone.txt").exists());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = guideActivity.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages 1 to 3 are shown in turn, ending on the last of the four.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
        }
        // The label looked up in the pager's last child must be visible; tapping it goes home,
        // finishes the guide and stores first_open_app as false.
        View last = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.guide_label);
        assertEquals(View.VISIBLE, last.getVisibility());
        last.performClick();
        assertEquals("com.fenvetix.side.activity.home.HomeActivity", screen(nextStarted()));
        assertTrue(guideActivity.isFinishing());
        assertFalse(LklPreferences.getInstance().getBoolean("first_open_app", true));

        // the next launch goes straight home
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("com.fenvetix.side.activity.home.HomeActivity", screen(nextStarted()));
    }

    @Test
    public void splashReportsThePushTokenOfALoggedInUser() throws Exception {
        User user = new User();
        user.setMobile("13800000000");
        user.setAccessToken("token-1");
        // The user is saved before the splash is built, so the splash finds a logged-in user.
        user.save();

        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !backend.callsTo("user/updpushtoken").isEmpty());
        Backend.Call call = backend.callsTo("user/updpushtoken").get(0);
        assertEquals("13800000000", call.get("mobile"));
        String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
        // The terminal code sent is this device's push installation id.
        assertEquals(installationId, call.get("terminalCode"));
        // Waits until the backend's first user holds that id as its pushToken.
        waitFor(() -> installationId.equals(backend.data.getJSONArray("users").getJSONObject(0).getString("pushToken")));
    }

    @Test
    public void serverErrorsReachTheFailurePath() throws Exception {
        // One listener serves both requests, and results grows by one per answer, so its size
        // tells which request has finished.
        final List<Object> results = new java.util.ArrayList<Object>();
        IHttpRequestEvents events = new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest request) {
                results.add("success");
            }

            @Override
            public void onFailure(HttpRequest request, BaseException exception) {
                results.add(exception);
            }
        };
        // an HTTP error: no such endpoint
        BusinessRequest missing = BusinessRequest.create(app, "no/such/endpoint", HttpRequest.RequestMethod.POST);
        missing.setRequestEvents(events);
        missing.execute();
        waitFor(() -> results.size() == 1);
        // An unknown endpoint ends in onFailure with a BaseException.
        assertTrue(results.get(0) instanceof BaseException);

        // an error code in the answer: an unknown user
        BusinessRequest refused = BusinessRequest.create(app, "user/updpushtoken", HttpRequest.RequestMethod.POST);
        refused.getRequestParams().put("mobile", "13999999999");
        refused.getRequestParams().put("terminalCode", "x");
        refused.setRequestEvents(events);
        refused.execute();
        waitFor(() -> results.size() == 2);
        assertEquals("000002", ((TradeException) results.get(1)).getTradeCode());
        assertEquals("000002", refused.getResponse().getErrorCode());
    }
}

/*
 * Runs AppUpgradeController.check against the backend from AppTest, whose appVersion data a test
 * edits before checking. Four flows are covered: an optional offer that starts the upgrade
 * service, a mandatory offer that survives the back key and leads to the installer, no offer when
 * the served version matches the installed one, and a failed download that posts a notification
 * and retries. Helpers find dialog texts and buttons by walking each dialog's view tree.
 */
package com.fenvetix.platform.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.core.upgrade.AppUpgradeService;
import com.fenvetix.platform.R;
import com.fenvetix.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The upgrade check that the home screen (and the settings page) runs, hosted by a plain screen. */
public class AppUpgradeControllerTest extends AppTest {

    @Test
    public void aNewerVersionIsOfferedAndTheDownloadWritesTheServedPackage() throws Exception {
        Dialog offer = check();
        // The check sends the installed version, 1.0, as preVersion in its first request.
        assertEquals("1.0", backend.callsTo("update/curversion").get(0).get("preVersion"));
        // containsAll ignores order; the mandatory test compares the exact list to prove that the
        // cancel button is gone.
        assertTrue(texts(offer).containsAll(List.of("发现新版本", "身边小店1.1：修复已知问题", "取消", "更新")));
        click(offer, "更新");

        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric records started services without running them, so the test builds the
        // service from the recorded intent and delivers one start command (flags 0, start id 1).
        Robolectric.buildService(AppUpgradeService.class, start).create().startCommand(0, 1);
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("side 1.1 package", Files.readString(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aMandatoryUpgradeCantBeDeclinedAndHandsThePackageToTheInstaller() throws Exception {
        backend.data.getJSONObject("appVersion").put("isMandatory", "1");
        // The service binding must be registered before check runs, or the mandatory path has
        // nothing to bind to.
        bindable();
        Dialog offer = check();
        assertEquals(List.of("发现新版本", "身边小店1.1：修复已知问题", "更新"), texts(offer));
        // The back key must leave a mandatory offer on screen.
        offer.onBackPressed();
        assertTrue(offer.isShowing());
        click(offer, "更新");

        waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("下载身边小店完成,确定安装"));
        click(ShadowDialog.getLatestDialog(), "确定");
        Intent install = shadowOf(app).getNextStartedActivity();
        // The package reaches the installer as a content URI from the app's file provider, and the
        // test reads it back through the content resolver.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.fenvetix.elephanttradepartner.fileProvider", install.getData().getAuthority());
        assertEquals("side 1.1 package", new String(app.getContentResolver().openInputStream(install.getData()).readAllBytes()));
    }

    @Test
    public void theInstalledVersionIsOfferedNothing() throws Exception {
        backend.data.getJSONObject("appVersion").put("version", "1.0");
        new AppUpgradeController(host()).check(true);
        // No dialog will ever appear, so the test waits for the version request and then lets any
        // late answer arrive before asserting that no dialog was shown.
        waitFor(() -> !backend.callsTo("update/curversion").isEmpty());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedDownloadPostsTheFailureNotificationAndOffersARetry() throws Exception {
        backend.data.getJSONObject("appVersion").put("isMandatory", "1");
        // A file name the backend does not serve makes the download fail.
        backend.data.getJSONObject("appVersion").put("file", "gone.apk");
        bindable();
        click(check(), "更新");

        waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("下载身边小店失败"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(R.layout.notification_upgrade_fail, shadowOf(notifications).getNotification(0x63).contentView.getLayoutId());
        click(ShadowDialog.getLatestDialog(), "确定");
        // Two requests for the file mean the first attempt and one retry after 确定.
        waitFor(() -> backend.callsTo("update/gone.apk").size() == 2);
    }

    private FragmentActivity host() {
        // A fresh host screen each time, brought through its whole start-up lifecycle.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Dialog check() throws InterruptedException {
        new AppUpgradeController(host()).check(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The phone's part of binding: the upgrade service that the controller binds to. */
    private void bindable() {
        // Registers the created service's binder with the application shadow, so binding to that
        // component name gets this service.
        AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppUpgradeService.class), service.onBind(null));
    }

    /** Lets an answer that needs no screen arrive. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms on the main looper's clock plus 20 ms of real sleep give 2 s of
        // looper time and at least 400 ms for background threads.
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<String>();
        // A null dialog gives an empty list, so wait conditions can be checked before any dialog
        // exists without throwing.
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Buttons are TextViews, so their labels are collected too, depth-first in view-tree
        // order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A match whose click has no listener returns false, and the search then goes on to
            // later views; the Dialog overload ignores the result, so a missing label fails
            // silently.
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Tests the scanning screen end to end by handing it QR codes and checking what it does with them.
 * Each test builds ScanActivity and fires surfaceCreated on its surface view so the scanner opens
 * the camera. A code then reaches it in one of two ways. frame delivers it as a single synthetic
 * preview frame. pick returns it as a PNG through the album chooser and the Gallery provider. The
 * test then checks the dialog, started screen or toast that follows. Both input paths need
 * openCamera first; frame also waits for the scanner's preview callback. Gallery.path is shared
 * state: pick sets it, and the provider's query returns it as the picked file's path.
 */
package com.fenvetix.side.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.home.ui.ShopDetailActivity;
import com.fenvetix.side.host.ExternalWebActivity;
import com.fenvetix.side.activity.home.utils.Constants;
import com.fenvetix.support.AppTest;
import com.fenvetix.ui.dialog.AlertDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ScanActivityTest extends AppTest {

    /**
     * Its psam query value, P001, is what the shop screen should receive as its "psam" extra.
     */
    private static final String SHOP = "http://m.shop.example/shops/shophome?psam=P001&from=scan";

    @Test
    public void theCameraAsksBeforeALinkAndOpensAShop() throws Exception {
        // setup() takes the activity through create, start and resume, so the surface view and its
        // holder callbacks exist before openCamera runs.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Camera camera = openCamera(scan);

        // A general web link is not opened at once; the scanner plays a tone and shows a confirm
        // dialog tagged "alert".
        frame(camera, "http://example.org/page");
        AlertDialog ask = waitForDialog(scan);
        assertEquals("是否访问该链接", text(ask, R.id.altert_dialog_title_textview));
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
        // scanning pauses while the dialog is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // frame cleared the preview callback, so if it is still null after a second of main-looper
        // time, the scanner has not asked for another frame while the dialog is up.
        assertFalse(framesWanted(camera));

        // After the left button closes the dialog, the next frame call waits until the scanner has
        // asked for a frame again, so scanning must resume for this test to go on.
        ask.getDialog().findViewById(R.id.alert_dialog_left_button).performClick();
        frame(camera, SHOP);
        // A shop link skips the dialog and starts ShopDetailActivity directly.
        Intent shop = nextStarted();
        assertEquals(name(ShopDetailActivity.class), screen(shop));
        assertEquals("P001", shop.getStringExtra("psam"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aPickedImageOfALinkAsksBeforeOpeningIt() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        openCamera(scan);
        // The same link given as an image takes the album path, so the code is decoded from a file
        // rather than from a preview frame.
        pick(scan, qrImage("http://example.org/page"));
        AlertDialog ask = waitForDialog(scan);
        assertEquals("http://example.org/page", text(ask, R.id.id_text_context));
        // The right button confirms, and the link opens in ExternalWebActivity. The boolean
        // extra's default is true, so the next assertion also fails if the extra is missing.
        ask.getDialog().findViewById(R.id.alert_dialog_right_button).performClick();
        Intent web = externalWeb();
        assertFalse(web.getBooleanExtra("isFenvetixUrl", true));
        assertTrue(scan.isFinishing());
        // Building the web screen from the captured intent checks that the link itself, not just
        // the screen name, reaches the page's WebView.
        ExternalWebActivity page = Robolectric.buildActivity(ExternalWebActivity.class, web).setup().get();
        assertEquals("http://example.org/page", shadowOf(page.page).getLastLoadedUrl());
    }

    @Test
    public void aPickedImageWithoutACodeSaysSo() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        openCamera(scan);
        File blank = new File(app.getCacheDir(), "blank.png");
        // A new TYPE_INT_RGB image starts with every pixel black, so it holds no code to find.
        ImageIO.write(new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB), "png", blank);
        pick(scan, blank);
        AlertDialog said = waitForDialog(scan);
        assertEquals("图片中没有找到二维码", text(said, R.id.id_text_context));
        // The scanner stays open after reporting that no code was found, so the user can try
        // again.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aCouponCodeOpensTheCouponPageAfterLogin() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A coupon link with no access token set first sends the user to the page that
        // BusinessLauncher resolves for "loginPage".
        frame(openCamera(scan), Constants.COUPON_URL + "get?psam=C7&n=1");
        Intent login = nextStarted();
        assertEquals(BusinessLauncher.getInstance().resolve("loginPage"), screen(login));
        // Result code 666 is what LoginActivity sets on a successful login (see
        // AccountTest.login), and it makes the scanner go on to the coupon page.
        shadowOf(scan).receiveResult(login, 666, new Intent());
        Intent coupon = externalWeb();
        assertTrue(coupon.getBooleanExtra("isFenvetixUrl", false));
        // The extra is everything after "psam=", including "&n=1". For "get?psam=C7&n=1" the
        // scanner takes the rest of the string rather than a single query parameter.
        assertEquals("C7&n=1", coupon.getStringExtra("psam"));

        // logged in: straight to the coupon page
        ApplicationEx.getInstance().getSessionUser().setAccessToken("token-1");
        // A fresh scanner is needed because the first one has already handed off.
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        frame(openCamera(scan), Constants.COUPON_URL + "get?psam=C8");
        assertEquals("C8", externalWeb().getStringExtra("psam"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void downloadLinksOpenTheShopOrSayTheAppIsInstalled() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A download link with a p parameter opens the shop, passing P9 from "p=P9" as the psam
        // extra.
        frame(openCamera(scan), "http://m.shop.example/download/c?p=P9&k=1");
        Intent shop = nextStarted();
        assertEquals(name(ShopDetailActivity.class), screen(shop));
        assertEquals("P9", shop.getStringExtra("psam"));

        // from the album the result comes back from a worker thread
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        openCamera(scan);
        // The same download path without a p parameter leads instead to the toast saying the app
        // is installed.
        pick(scan, qrImage("http://m.shop.example/download/c"));
        ScanActivity picked = scan;
        // waitFor polls because the decode and the toast happen off the main test thread.
        waitFor(() -> "您已安装身边小店".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(picked.isFinishing());
        // No confirm dialog appears for this case; the scanner only toasts and finishes.
        assertNull(picked.getSupportFragmentManager().findFragmentByTag("alert"));
    }

    @Test
    public void theTorchButtonSwitchesTheTorchAndAnIdleScannerCloses() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Camera camera = openCamera(scan);
        Camera.Parameters parameters = camera.getParameters();
        // Declaring torch and off as supported flash modes gives the torch button a mode to switch
        // to; parameters are copies, so setParameters is needed to store them.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        scan.findViewById(R.id.flash_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // Still open after four minutes of main-looper time but finishing by five, so the
        // scanner's idle timeout lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(scan.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(scan.isFinishing());
    }

    /** The host's web screen that the app opens. */
    private Intent externalWeb() throws Exception {
        // nextStarted and screen come from AppTest; they return the next started intent and its
        // target class name.
        Intent web = nextStarted();
        assertEquals(name(ExternalWebActivity.class), screen(web));
        return web;
    }

    /** The phone reports the preview surface: the scanner opens the camera (Robolectric's stand-in). */
    private static Camera openCamera(ScanActivity scan) {
        SurfaceView view = scan.findViewById(R.id.scan_surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterating over a copy means a callback that adds or removes holder callbacks cannot
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from the CameraManager's private "camera" field, so renaming that
        // field breaks every test here.
        return ReflectionHelpers.getField(scan.getCameraManager(), "camera");
    }

    private static boolean framesWanted(Camera camera) {
        // A non-null preview callback on the camera's shadow means the scanner has requested a
        // frame and not yet been answered.
        return ReflectionHelpers.getField(shadowOf(camera), "previewCallback") != null;
    }

    /** The camera yields one preview frame (NV21) that shows the QR code of the text. */
    private static void frame(Camera camera, String text) throws Exception {
        // Waiting first keeps the frame from being handed over before the scanner is listening.
        waitFor(() -> framesWanted(camera));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is width times height luma bytes followed by half that again of interleaved chroma;
        // at 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // Filling with 0xFF makes the whole luma plane white; only the first width*height bytes,
        // the luma plane, are written below.
        java.util.Arrays.fill(data, (byte) 0xFF);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // This centres the 300x300 code; at a width of 640, left is (640 - 300) / 2 = 170. The
        // preview must be at least 300 pixels each way, or the offsets go negative.
        int left = (size.width - 300) / 2;
        int top = (size.height - 300) / 2;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    // A dark module becomes luma 0 at row top + y and column left + x of the luma
                    // plane.
                    data[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // a one-shot request: the device answers it once
        Camera.PreviewCallback callback = ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
        // The field is cleared before the call, so after it framesWanted reports only whether the
        // scanner asked again.
        ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
        callback.onPreviewFrame(data, camera);
    }

    private static File qrImage(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Dark modules become black (0) and all other pixels white (0xFFFFFF), filling the
                // whole 240x240 image.
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Taps the album button and answers the chooser with the image, as the gallery would. */
    private void pick(ScanActivity scan, File image) throws Exception {
        Gallery.path = image.getPath();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        scan.findViewById(R.id.album_button).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Gallery.query ignores the URI, so the image id in it does not matter.
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, picked);
    }

    private static AlertDialog waitForDialog(ScanActivity scan) throws Exception {
        // The dialog may be added after a worker-thread decode, so this polls for the "alert"
        // fragment rather than checking once.
        waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("alert") != null);
        return (AlertDialog) scan.getSupportFragmentManager().findFragmentByTag("alert");
    }

    private static String text(AlertDialog dialog, int id) {
        // The dialog fragment must already have created its Dialog, or getDialog returns null.
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /** The gallery's media provider: each picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set the path the provider instance returns; the value stays set
         * between tests until pick overwrites it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single row with only the DATA column answers any query, which is how the scanner
            // turns the picked URI into a file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads: insert returns null, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

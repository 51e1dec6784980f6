/*
 * Drives a Bluetooth card reader end to end under Robolectric. Before each test the shadowed
 * adapter is switched on and MESeriesDriver is given READER and KSN, then
 * SwipeChooseBlueToothActivity discovers devices and connects to the one chosen on its list. The
 * helpers chain: found broadcasts one discovered device, choose opens the screen and confirms a
 * found row, and connected waits for that screen to finish, takes the controller's
 * SwiperAdapterBluetooth and attaches a recording listener. The card tests tell the driver which
 * card to present, start a search and compare the recorded callbacks and their arguments.
 */
package com.fenvetix.platform.swiper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.core.swiper.Adapter.SwiperAdapterBluetooth;
import com.fenvetix.core.swiper.Adapter.SwiperCollectionAdapterListener;
import com.fenvetix.core.swiper.Adapter.SwiperEmvAdapterListener;
import com.fenvetix.platform.activity.protocal.ProtocalActivity;
import com.fenvetix.side.R;
import com.fenvetix.support.AppTest;
import com.fenvetix.ui.dialog.AlertDialog;
import com.newland.me.MESeriesDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardReaderTest extends AppTest {

    static final String READER = "00:11:22:AA:BB:CC";
    static final String KSN = "FFFF9876543210E00001";
    static final String TRACK2 = "6222021234567890123=25121011234567";
    /**
     * Both startSearch calls in these tests are given these two module types.
     */
    static final ModuleType[] CARDS = {ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD};

    /** What the controller's listener heard, in order, and the arguments of each. */
    final List<String> heard = new ArrayList<String>();
    /**
     * Keyed by method name, so a callback heard twice keeps only its last arguments, while heard
     * keeps every call.
     */
    final Map<String, Object[]> args = new HashMap<String, Object[]>();

    @Before
    public void bluetoothOnAndAReaderInReach() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The unanswered-reader test chooses an address that differs from READER only in its last
        // byte, and it gets the failure alert instead of a connection.
        MESeriesDriver.inReach(READER, KSN);
    }

    /** The phone's discovery finds a named device of a Bluetooth device class. */
    private void found(String address, String name, int deviceClass) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // The device class is built by reading back a parcel that holds just the class int.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(deviceClass);
        // Rewinds to the start so that createFromParcel reads the int just written rather than
        // reading past it.
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Runs the broadcast's receivers on the main looper before returning, so the list already
        // shows the device.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reader at the address is found, chosen and confirmed on the screen. */
    private SwipeChooseBlueToothActivity choose(String address) {
        SwipeChooseBlueToothActivity screen = Robolectric.buildActivity(SwipeChooseBlueToothActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        found(address, "刷卡器", BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Binding a new row view and clicking it picks the device; the guide button is enabled
        // only once a row is picked, as the first test checks.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(screen.findViewById(R.id.id_common_guide_button).isEnabled());
        screen.findViewById(R.id.id_common_guide_button).performClick();
        return screen;
    }

    /** A reader connected through the screen, its events heard by a listener of its card data. */
    private SwiperAdapterBluetooth connected() throws Exception {
        SwipeChooseBlueToothActivity screen = choose(READER);
        // Finishing the screen signals a successful connection, and the controller's adapter is
        // read only after that.
        waitFor(screen::isFinishing);
        SwiperAdapterBluetooth reader = (SwiperAdapterBluetooth) SwiperManager.from(SwipeLauncher.getInstance()).getSwiperController().getAdapter();
        // The listener is set after connecting, so connection callbacks are not recorded and heard
        // starts with the search's events.
        reader.setListener((SwiperCollectionAdapterListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SwiperCollectionAdapterListener.class, SwiperEmvAdapterListener.class}, (proxy, method, values) -> {
                    heard.add(method.getName());
                    args.put(method.getName(), values);
                    return null;
                }));
        return reader;
    }

    @Test
    public void aFoundReaderIsListedAndConnects() throws Exception {
        SwipeChooseBlueToothActivity screen = Robolectric.buildActivity(SwipeChooseBlueToothActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Setting up the screen starts discovery; the test later checks that discovery stopped
        // once the reader connected.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // a phone nearby is no reader
        found("00:11:22:00:00:01", "手机", BluetoothClass.Device.PHONE_SMART);
        found(READER, "刷卡器", BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Of the two devices found, only the headset-class one is listed.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // A row shows the device name followed by its address in parentheses.
        assertEquals("刷卡器(" + READER + ")", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertFalse(screen.findViewById(R.id.id_common_guide_button).isEnabled());
        row.performClick();
        screen.findViewById(R.id.id_common_guide_button).performClick();

        waitFor(screen::isFinishing);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertTrue(SwiperManager.from(SwipeLauncher.getInstance()).getSwiperController().getAdapter().isConnected());
    }

    @Test
    public void aReaderThatDoesNotAnswerIsReportedAndTheHelpTellsHowToUseOne() throws Exception {
        SwipeChooseBlueToothActivity screen = choose("00:11:22:AA:BB:DD");
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("alert") != null);
        AlertDialog alert = (AlertDialog) screen.getSupportFragmentManager().findFragmentByTag("alert");
        assertEquals("读取刷卡器失败", ((TextView) alert.getDialog().findViewById(R.id.altert_dialog_title_textview)).getText().toString());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.help).performClick();
        ProtocalActivity help = Robolectric.buildActivity(ProtocalActivity.class, nextStarted()).setup().get();
        assertEquals(backend.url() + "html/swipeIntroduce.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aSwipedCardsDataReachesTheControllersListener() throws Exception {
        SwiperAdapterBluetooth reader = connected();
        MESeriesDriver.present(TRACK2, "996222021234567890123", false);
        reader.setTradeInfo(1, "1");
        reader.startSearch("12.50", CARDS);

        // Waits for the last expected callback, then compares the whole sequence, so an extra or
        // missing step fails.
        waitFor(() -> heard.contains("onDecodeCompleted"));
        assertEquals(Arrays.asList("onWaitingForCardSwipe", "onCardSwipeDetected", "onDecodingStart", "onDecodeCompleted"), heard);
        Object[] card = args.get("onDecodeCompleted");
        StringBuilder tracks = new StringBuilder();
        // The expected data is the uppercase hex of each byte of TRACK2 followed by the second
        // string, two digits per byte: the leading "62" becomes "3632" and '=' becomes "3D".
        for (byte b : (TRACK2 + "996222021234567890123").getBytes()) {
            tracks.append(String.format("%02X", b));
        }
        assertEquals(tracks.toString(), card[0]);
        // The digits of TRACK2 before '='.
        assertEquals("6222021234567890123", card[2]);
        // The first four digits after '='.
        assertEquals("2512", card[9]);
    }

    @Test
    public void aChipCardsPinGoesOnlineWithItsBlockAndAPinTimeoutTakesTheErrorPath() throws Exception {
        SwiperAdapterBluetooth reader = connected();
        MESeriesDriver.present(TRACK2, "", true);
        // The PIN is keyed once, before both rounds.
        MESeriesDriver.keyPin("123456");
        // Two searches run on one connection. The first must reach onRequestOnline and the second
        // onTimeout, with reset between them.
        for (int round = 0; round < 2; round++) {
            reader.setTradeInfo(1, "1");
            reader.setTradeInfo(4, 0);
            reader.setTradeInfo(5, 0);
            reader.setTradeInfo(6, true);
            reader.startSearch("12.50", CARDS);
            String until = round == 0 ? "onRequestOnline" : "onTimeout";
            waitFor(() -> heard.contains(until));
            reader.reset();
        }
        assertEquals(Arrays.asList("onWaitingForCardSwipe", "onCardSwipeDetected", "onPinInputRequested", "onRequestOnline",
                "onWaitingForCardSwipe", "onCardSwipeDetected", "onPinInputRequested", "onTimeout"), heard);
        // onRequestOnline is heard only in the first round, so args still hold that round's
        // arguments.
        EmvTransInfo online = (EmvTransInfo) args.get("onRequestOnline")[0];
        assertEquals(TRACK2, online.track2);
        assertEquals(KSN, online.ksn);
        // Only the length of the PIN block is checked: 16 characters.
        assertEquals(16, online.pinBlock.length());
    }
}

/*
 * Exercises LocationPlugin through the Cordova bridge of the page in LoginActivity, whose web view
 * is the first child of base_container. call packs the arguments into a JSON array, runs exec on
 * the _cordovaNative interface under a fresh callback id, then waits for the callback script with
 * that id and splits it into its three parts. The tests cover the position before and after
 * locate, the last stored location, place search and geocoding within a city, and the false answer
 * for unknown places.
 */
package com.fenvetix.platform.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.login.LoginActivity;
import com.fenvetix.support.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The location plug-in of the web pages: the test calls the bridge as the page's script would. */
public class LocationPluginTest extends AppTest {

    private CordovaWebView web;
    /**
     * Counts calls so that every callback id is unique and an older callback cannot satisfy a
     * newer wait.
     */
    private int calls;

    @Before
    public void openPage() {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        web = (CordovaWebView) ((ViewGroup) page.findViewById(R.id.base_container)).getChildAt(0);
    }

    @Test
    public void thePageGetsTheDevicePositionWithItsAddressAndTheLastChosenOne() throws Exception {
        // Before any position is known, the plug-in answers with failure.
        assertEquals("false", call("location")[0]);
        JSONObject none = new JSONObject(call("getLastLocation")[2]);
        // With no stored location, lat is an empty string rather than missing.
        assertEquals("", none.getString("lat"));

        locate(30.26, 120.16);
        JSONObject located = new JSONObject(call("location")[2]);
        assertEquals(30.26, located.getDouble("lat"), 1e-9);
        assertEquals("浙江省杭州市上城区延安路258号", located.getString("address"));
        assertEquals("延安路", located.getString("street"));
        assertEquals("258号", located.getString("streetNum"));

        // The location stored on the application is what getLastLocation reports, with lat and lon
        // as strings.
        SideApplication.getInstance().setLocation(new MyLocation(22.5405, 113.9532, "南山区科技南路18号", "科技园"));
        JSONObject last = new JSONObject(call("getLastLocation")[2]);
        assertEquals("22.5405", last.getString("lat"));
        assertEquals("113.9532", last.getString("lon"));
    }

    @Test
    public void placesAndAddressesAreLookedUpInTheirCityAndUnknownOnesAnswerAnError() throws Exception {
        JSONObject place = new JSONObject(call("poiSearch", "公园", "深圳市")[2]);
        assertEquals("深圳湾公园", place.getString("name"));
        assertEquals("南山区滨海大道3001号", place.getString("address"));
        assertEquals("深圳市", place.getString("city"));
        assertEquals(22.515, place.getDouble("lat"), 1e-9);
        // A place that exists only outside the given city is not found, so search is limited to
        // that city.
        assertEquals("false", call("poiSearch", "天河城", "深圳市")[0]);

        JSONObject position = new JSONObject(call("geoCodeSearch", "广州市", "天河路208号")[2]);
        assertEquals(23.1322, position.getDouble("lat"), 1e-9);
        assertEquals(113.3239, position.getDouble("lon"), 1e-9);
        assertEquals("false", call("geoCodeSearch", "广州市", "火星路1号")[0]);
    }

    /** The page's call through the bridge and what came back into the page: success, status and message. */
    private String[] call(String action, Object... args) throws InterruptedException {
        JSONArray json = new JSONArray();
        for (Object arg : args) {
            json.put(arg);
        }
        // The third call gets the id LocationPlugin3.
        String id = "LocationPlugin" + (++calls);
        ((CordovaWebView.JsApi) shadowOf(web).getJavascriptInterface("_cordovaNative")).exec("LocationPlugin", action, id, json.toString());
        // JSONObject.quote adds the JSON quotes, so the prefix reads
        // cordova.callbackFromNative("LocationPlugin3",.
        String prefix = "cordova.callbackFromNative(" + JSONObject.quote(id) + ",";
        // String.valueOf turns a null script, before anything is evaluated, into "null", so
        // startsWith cannot throw.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith(prefix));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // After the prefix and the last two characters are dropped, the split limit of 3 keeps any
        // commas inside the message: true,1,{"a":1,"b":2} gives three parts with the JSON intact.
        return script.substring(prefix.length(), script.length() - 2).split(",", 3);
    }
}

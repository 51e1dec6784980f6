package com.fenvetix.core.cordova.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the plug-in host's web view (see CordovaInterface). The plug-ins are those named in
 * the app's res/xml/config.xml (&lt;feature name="Service"&gt;&lt;param name="android-package"
 * value="class"/&gt;), each made on its first call. The page calls
 * _cordovaNative.exec(service, action, callbackId, argsJson); the call runs on the main thread,
 * and its answer comes back into the page as
 * cordova.callbackFromNative(callbackId, success, status, message).
 */
public class CordovaWebView extends WebView {
    private final CordovaInterface cordova;
    private final Map<String, String> pluginClasses = new HashMap<String, String>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public CordovaWebView(Context context) {
        super(context);
        cordova = (CordovaInterface) context;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsApi(), "_cordovaNative");
        readConfig(context);
    }

    /** The page's side of the bridge. */
    public class JsApi {
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String argsJson) {
            // Runs execute() on the main thread, where Cordova runs it on the bridge's own thread,
            // so a slow plug-in blocks the screen here.
            cordova.getActivity().runOnUiThread(() -> CordovaWebView.this.exec(service, action, callbackId, argsJson));
        }
    }

    private void exec(String service, String action, String callbackId, String argsJson) {
        CallbackContext callbackContext = new CallbackContext(callbackId, this);
        CordovaPlugin plugin = getPlugin(service);
        // Every failure goes back as a plain ERROR, where Cordova answers with the
        // CLASS_NOT_FOUND_EXCEPTION, INVALID_ACTION or JSON_EXCEPTION status.
        try {
            if (plugin == null) {
                callbackContext.error("no plug-in " + service);
            } else if (!plugin.execute(action, argsJson, callbackContext)) {
                callbackContext.error("invalid action " + action);
            }
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }

    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && pluginClasses.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(pluginClasses.get(service)).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e("CordovaWebView", "plug-in " + service, e);
                return null;
            }
            plugin.initialize(cordova, this);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    void sendPluginResult(PluginResult result, String callbackId) {
        final String script = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + (result.getStatus() == PluginResult.Status.OK) + "," + result.getStatus().ordinal() + ","
                + result.getMessage() + ");";
        post(() -> evaluateJavascript(script, null));
    }

    public void loadUrlIntoView(String url) {
        loadUrlIntoView(url, true);
    }

    /** Loads a page; with recreatePlugins the plug-ins of the page before are let go. */
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        if (recreatePlugins) {
            handleDestroy();
        }
        loadUrl(url);
    }

    public void handleDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        plugins.clear();
    }

    private void readConfig(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            String feature = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(parser.getName())) {
                    feature = parser.getAttributeValue(null, "name");
                } else if ("param".equals(parser.getName()) && "android-package".equals(parser.getAttributeValue(null, "name"))) {
                    // Only android-package is read: an onload param, which in Cordova makes the
                    // plug-in at startup, is ignored, so each plug-in waits for its first call.
                    pluginClasses.put(feature, parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            Log.e("CordovaWebView", "config.xml", e);
        } finally {
            parser.close();
        }
    }
}

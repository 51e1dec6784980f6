package backend;

import android.util.Log;

import com.fenvetix.platform.config.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the pay channels' own servers, which can't be had here: when a payment stand-in
 * (WeChat, Alipay, the cashier) answers paid, its channel tells the app's server so, as a
 * channel's notice does: a POST of pay/notify with the channel's code and the trade number that
 * the server gave the channel, to the server address in the app's settings.
 */
public class PayNotice {

    public static void paid(String channel, String tradeNo) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Config.getServerUrl() + "pay/notify").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("channel=" + channel + "&tradeNo=" + URLEncoder.encode(tradeNo, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().close();
        } catch (IOException e) {
            Log.e("PayNotice", "the notice of " + tradeNo + " was not taken", e);
        }
    }
}

package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Cash coupons on the server replacement: a daily shake allowance per user (data.shakesPerDay),
 * the batches that shakes draw from (data.couponBatches: amount, least order amount, days valid,
 * stock left), activation codes (data.couponCodes: code to batch, each serving once), and the
 * users' coupons, kept with OrderApi's in data.coupons. Also the activities' promotion pages
 * (data.activities with an activityUrl): their goods, each with a button that puts it into the
 * app's cart through the page bridge's ProductPlugin.
 */
class CouponApi {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Random random = new Random();

    static void install(final Backend backend) {
        backend.endpoint("client/getsharktodayleft", call -> {
            JSONObject user = UserApi.user(backend, call.need("memberno"));
            return new JSONObject().fluentPut("memberno", user.getString("mobile")).fluentPut("todayLeft", left(backend, user));
        });
        // a shake spends one of the day's shakes and draws from the batches that still have stock
        backend.endpoint("client/getsharkcoupon", call -> {
            JSONObject user = UserApi.user(backend, call.need("memberno"));
            int left = left(backend, user);
            if (left == 0) {
                throw new Backend.ApiError("000003", "达到今天可领取上限！");
            }
            user.put("shakesUsed", user.getIntValue("shakesUsed") + 1);
            List<JSONObject> stocked = new ArrayList<JSONObject>();
            for (Object o : backend.data.getJSONArray("couponBatches")) {
                if (((JSONObject) o).getIntValue("stock") > 0) {
                    stocked.add((JSONObject) o);
                }
            }
            JSONObject answer = new JSONObject().fluentPut("memberno", user.getString("mobile")).fluentPut("todayLeft", left - 1);
            if (stocked.isEmpty()) {
                return answer.fluentPut("couponAmount", 0).fluentPut("msg", "现金券已被领完，明天再来吧！");
            }
            JSONObject batch = stocked.get(random.nextInt(stocked.size()));
            batch.put("stock", batch.getIntValue("stock") - 1);
            give(backend, user, batch, String.format("YY%08d", random.nextInt(100000000)));
            return answer.fluentPut("couponAmount", batch.getIntValue("cost")).fluentPut("msg", "");
        });
        // the user's unused coupons, those past their end included (expireFlag 2)
        backend.endpoint("coupon/findcoupon", call -> {
            String mobile = AccountApi.signedIn(backend, call).getString("mobile");
            JSONArray list = new JSONArray();
            for (Object o : backend.data.getJSONArray("coupons")) {
                JSONObject coupon = (JSONObject) o;
                if (mobile.equals(coupon.getString("mobile")) && coupon.getIntValue("status") == 0) {
                    list.add(show(coupon));
                }
            }
            int page = Math.max(1, Integer.parseInt(call.need("page"))), size = Integer.parseInt(call.need("pageSize"));
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
                rows.add(list.get(i));
            }
            return new JSONObject().fluentPut("couponList", rows).fluentPut("count", String.valueOf(list.size()));
        });
        backend.endpoint("coupon/active", call -> {
            JSONObject user = AccountApi.signedIn(backend, call);
            String code = call.need("couponCode").trim().toUpperCase();
            JSONObject entry = backend.data.getJSONObject("couponCodes").getJSONObject(code);
            if (entry == null) {
                throw new Backend.ApiError("200001", "现金券号不存在");
            }
            if (entry.containsKey("activatedBy")) {
                throw new Backend.ApiError("200002", "该现金券已被激活");
            }
            entry.put("activatedBy", user.getString("mobile"));
            for (Object o : backend.data.getJSONArray("couponBatches")) {
                if (((JSONObject) o).getLongValue("batchtickeid") == entry.getLongValue("batchtickeid")) {
                    return show(give(backend, user, (JSONObject) o, code));
                }
            }
            throw new Backend.ApiError("200001", "现金券号不存在");
        });
        for (Object o : backend.data.getJSONArray("activities")) {
            final JSONObject activity = (JSONObject) o;
            if (!activity.getString("activityUrl").isEmpty()) {
                backend.download(activity.getString("activityUrl"), call -> page(backend, activity));
            }
        }
    }

    private static byte[] page(Backend backend, JSONObject activity) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + activity.getString("activityName")
                + "</title><script>var cordova = {n: 0, callbackFromNative: function () {}};\n"
                + "function add(goods) { _cordovaNative.exec('ProductPlugin', 'addGoods', 'add' + cordova.n++, JSON.stringify([goods])); }"
                + "</script></head><body><h3>" + activity.getString("activityName") + "</h3>");
        for (Object o : backend.data.getJSONArray("goods")) {
            JSONObject goods = (JSONObject) o;
            if (Arrays.asList(activity.getString("goodsIds").split(",")).contains(goods.getString("goodsId"))) {
                JSONObject row = ShopApi.row(backend, goods);
                html.append("<p>").append(row.getString("goodsName")).append(" ￥").append(row.getString("goodsSalePrice"))
                        .append(" <button onclick='add(").append(row.toJSONString()).append(")'>加入购物车</button></p>");
            }
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Shakes left today: the day's allowance less those used, counted afresh each day. */
    private static int left(Backend backend, JSONObject user) {
        String today = LocalDate.now().toString();
        if (!today.equals(user.getString("shakeDay"))) {
            user.put("shakeDay", today);
            user.put("shakesUsed", 0);
        }
        return Math.max(0, backend.data.getIntValue("shakesPerDay") - user.getIntValue("shakesUsed"));
    }

    /** A coupon of the batch for the user, valid from now for the batch's days. */
    private static JSONObject give(Backend backend, JSONObject user, JSONObject batch, String code) {
        long now = System.currentTimeMillis();
        JSONObject coupon = new JSONObject().fluentPut("mobile", user.getString("mobile")).fluentPut("favorablecode", code)
                .fluentPut("batchtickeid", batch.get("batchtickeid")).fluentPut("batchtickename", batch.get("batchtickename"))
                .fluentPut("cost", batch.get("cost")).fluentPut("orderamount", batch.get("orderamount"))
                .fluentPut("useRange", batch.get("useRange")).fluentPut("status", 0)
                .fluentPut("starttime", String.valueOf(now)).fluentPut("endtime", String.valueOf(now + batch.getIntValue("days") * DAY));
        backend.data.getJSONArray("coupons").add(coupon);
        return coupon;
    }

    /** The coupon as the list reads it: expireFlag 1 when it ends within three days, 2 when it has ended. */
    private static JSONObject show(JSONObject coupon) {
        long left = coupon.getLongValue("endtime") - System.currentTimeMillis();
        return ((JSONObject) coupon.clone()).fluentPut("tel", coupon.get("mobile"))
                .fluentPut("expireFlag", left <= 0 ? 2 : left <= 3 * DAY ? 1 : 0);
    }
}

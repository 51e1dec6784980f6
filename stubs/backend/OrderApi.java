package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

/**
 * Orders on the server replacement, kept in data.orders. order/topaySuceed makes one order of the
 * posted shops (their goods, delivery choice and remark), the receiver's address, the coupon and
 * the pay channel, for the user whose token it names; its totals are computed as cart/calculate
 * computes them. Cash on delivery (240) is placed at once ("state" toShip); the online channels
 * leave the order unpaid ("state" unpaid) and answer what the channel's client needs to pay it:
 * WeChat (432) a prepay, Alipay (239) the order text, the web payment page (237) its address, the
 * card reader (490) a bill token. A used coupon is spent. The channel's notice that an order was
 * paid (pay/notify in MyOrderApi) names it by the trade number that the channel holds. The users'
 * coupons are in data.coupons ("status" 0 unused, 1 used; "endtime" in epoch milliseconds, as the
 * coupon lists read it). After paying, drew/getDrew tells the share offer
 * (data.shareActivity) and client/getsharecoupon gives its coupon once per shared order, up to a
 * number a day.
 */
class OrderApi {
    static final String WX_APP_ID = "wx0side0app";
    static final String WX_PARTNER_ID = "1000000001";

    static void install(final Backend backend) {
        backend.endpoint("order/topaySuceed", call -> place(backend, call));
        backend.endpoint("drew/getDrew", call -> {
            AccountApi.signedIn(backend, call);
            JSONObject offer = backend.data.getJSONObject("shareActivity");
            if (offer == null) {
                return new JSONObject().fluentPut("hasActivity", 0);
            }
            if ("1".equals(call.get("shareCompleted"))) {
                return new JSONObject().fluentPut("couponAmount", offer.getIntValue("couponAmount"));
            }
            return new JSONObject().fluentPut("hasActivity", 1).fluentPut("messageTitle", offer.getString("title"))
                    .fluentPut("messageContent", offer.getString("content")).fluentPut("messageLink", offer.getString("link"));
        });
        backend.endpoint("client/getsharecoupon", call -> share(backend, call.need("memberno"), call.need("orderid")));
        // the web payment page: it only lets the payer leave unpaid, back to the app
        backend.download("pay/wap", call -> ("<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                + "<p>订单 " + order(backend, call.need("orderId")).getString("orderId") + "</p>"
                + "<a href=\"lklside://pay?orderId=" + call.get("orderId") + "&TransState=1\">取消支付</a></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject place(Backend backend, Backend.Call call) {
        JSONObject user = byToken(backend, call.need("token"));
        String channel = call.need("paychanel");
        if (!Arrays.asList("240", "432", "239", "237", "490").contains(channel)) {
            throw new Backend.ApiError("000001", "支付方式不正确");
        }
        JSONArray lines = new JSONArray(), shops = new JSONArray();
        JSONObject address = null;
        for (Object s : ShopApi.array(call.params.get("datajson"))) {
            JSONObject posted = (JSONObject) s;
            JSONArray goods = new JSONArray();
            int home = 0;
            for (Object g : posted.getJSONArray("orderGoodsVos")) {
                JSONObject line = (JSONObject) g;
                home = line.getIntValue("isexpresstohome");
                if (home == 1) {
                    address = line.getJSONObject("address");
                }
                lines.add(new JSONObject().fluentPut("goodsId", line.getString("tgoodinfoid")).fluentPut("skuId", line.getString("tgoodskuinfoid"))
                        .fluentPut("num", line.getIntValue("number")).fluentPut("ishome", home));
                goods.add(new JSONObject().fluentPut("goodsId", line.getString("tgoodinfoid")).fluentPut("skuId", line.getString("tgoodskuinfoid"))
                        .fluentPut("goodsName", line.getString("goodname")).fluentPut("number", line.getIntValue("number")));
            }
            shops.add(new JSONObject().fluentPut("psam", posted.getString("psam")).fluentPut("isexpresstohome", home)
                    .fluentPut("custremark", posted.getString("custremark")).fluentPut("goods", goods));
        }
        if (address != null && (empty(address.getString("name")) || empty(address.getString("addr")))) {
            throw new Backend.ApiError("000001", "请选择收货地址");
        }
        JSONObject totals = ShopApi.calculate(backend, lines, call.get("coupons"), user.getString("mobile"));
        for (Object s : shops) {
            JSONObject shop = (JSONObject) s;
            String psam = ShopApi.shop(backend, shop.getString("psam")).getString("psam");
            shop.fluentPut("goodsPrice", totals.getJSONObject("psamTotalPrice").getBigDecimal(psam))
                    .fluentPut("freight", totals.getJSONObject("psamFreightMap").getBigDecimal(psam));
        }
        String orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders(backend).size() + 1);
        String couponCode = totals.getString("couponCode");
        JSONObject order = new JSONObject().fluentPut("orderId", orderId).fluentPut("mobile", user.getString("mobile"))
                .fluentPut("state", "240".equals(channel) ? "toShip" : "unpaid").fluentPut("payChannel", channel)
                .fluentPut("shops", shops).fluentPut("address", address)
                .fluentPut("billType", call.get("billtype")).fluentPut("billTitle", call.get("billtitle"))
                .fluentPut("goodsTotalPrice", totals.get("goodsTotalPrice")).fluentPut("freightPrice", totals.get("freightPrice"))
                .fluentPut("couponCode", couponCode).fluentPut("couponPrice", totals.get("couponPrice"))
                .fluentPut("totalPrice", totals.get("totalPrice"))
                .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (Object c : coupons(backend)) {
            if (((JSONObject) c).getString("favorablecode").equals(couponCode)) {
                ((JSONObject) c).put("status", 1);
            }
        }
        orders(backend).add(order);
        JSONObject answer = new JSONObject().fluentPut("status", "1").fluentPut("orderId", orderId);
        if ("432".equals(channel)) {
            answer.fluentPut("appid", WX_APP_ID).fluentPut("partnerid", WX_PARTNER_ID).fluentPut("prepayid", "wx" + orderId)
                    .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", ""))
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("packageSign", "Sign=WXPay");
            answer.put("sign", Integer.toHexString((answer.getString("prepayid") + answer.getString("noncestr") + answer.getString("timestamp")).hashCode()));
        } else if ("239".equals(channel)) {
            answer.put("payurl", "out_trade_no=\"" + orderId + "\"&subject=\"订单" + orderId + "\"&total_fee=\"" + totals.getString("totalPrice") + "\"");
        } else if ("237".equals(channel)) {
            answer.put("payurl", backend.url() + "pay/wap?orderId=" + orderId);
        } else if ("490".equals(channel)) {
            answer.fluentPut("authToken", UUID.randomUUID().toString()).fluentPut("transName", "订单" + orderId);
            SwipeApi.issue(order, answer);
        }
        // what the channel's notice names the order by
        order.put("tradeNo", answer.containsKey("prepayid") ? answer.getString("prepayid") : orderId);
        // what the channel's client needs to pay the order later, from the list of unpaid orders
        order.put("paytoken", answer.containsKey("payurl") ? answer.getString("payurl") : answer.toJSONString());
        return answer;
    }

    /** The shared order's coupon for its member, once per order and up to the offer's number a day. */
    private static JSONObject share(Backend backend, String mobile, String orderId) {
        try {
            UserApi.user(backend, mobile);
        } catch (Backend.ApiError e) {
            throw new Backend.ApiError("000002", "参数memberno不合法");
        }
        JSONObject order = order(backend, orderId);
        if (!mobile.equals(order.getString("mobile"))) {
            throw new Backend.ApiError("000005", "此订单已被别人分享");
        }
        if (order.containsKey("sharedOn")) {
            throw new Backend.ApiError("000004", "此订单已分享");
        }
        JSONObject offer = backend.data.getJSONObject("shareActivity");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int left = offer.getIntValue("dailyLimit");
        for (Object o : orders(backend)) {
            left -= mobile.equals(((JSONObject) o).getString("mobile")) && today.equals(((JSONObject) o).getString("sharedOn")) ? 1 : 0;
        }
        if (left <= 0) {
            throw new Backend.ApiError("000003", "今天的分享券已领完");
        }
        order.put("sharedOn", today);
        int amount = offer.getIntValue("couponAmount");
        coupons(backend).add(new JSONObject().fluentPut("mobile", mobile).fluentPut("favorablecode", "S" + orderId)
                .fluentPut("batchtickename", "分享券").fluentPut("cost", amount).fluentPut("orderamount", 0)
                .fluentPut("status", 0).fluentPut("endtime", offer.getString("couponEnd")));
        return new JSONObject().fluentPut("couponAmount", amount).fluentPut("todayLeft", left - 1);
    }

    /** The user's unused, unexpired coupons that the goods total reaches, largest first. */
    static JSONArray coupons(Backend backend, String mobile, BigDecimal goodsTotal) {
        JSONArray found = new JSONArray();
        for (Object o : coupons(backend)) {
            JSONObject c = (JSONObject) o;
            if (c.getString("mobile").equals(mobile) && c.getIntValue("status") == 0 && c.getLongValue("endtime") >= System.currentTimeMillis()
                    && c.getBigDecimal("orderamount").compareTo(goodsTotal) <= 0) {
                found.add(c.clone());
            }
        }
        found.sort((a, b) -> ((JSONObject) b).getBigDecimal("cost").compareTo(((JSONObject) a).getBigDecimal("cost")));
        return found;
    }

    static JSONArray orders(Backend backend) {
        if (!backend.data.containsKey("orders")) {
            backend.data.put("orders", new JSONArray());
        }
        return backend.data.getJSONArray("orders");
    }

    static JSONObject order(Backend backend, String orderId) {
        for (Object o : orders(backend)) {
            if (((JSONObject) o).getString("orderId").equals(orderId)) {
                return (JSONObject) o;
            }
        }
        throw new Backend.ApiError("000006", "系统无此订单");
    }

    private static JSONArray coupons(Backend backend) {
        return backend.data.getJSONArray("coupons");
    }

    private static JSONObject byToken(Backend backend, String token) {
        for (Object o : backend.data.getJSONArray("users")) {
            if (token.equals(((JSONObject) o).getString("token"))) {
                return (JSONObject) o;
            }
        }
        throw new Backend.ApiError("100004", "登录已失效，请重新登录");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

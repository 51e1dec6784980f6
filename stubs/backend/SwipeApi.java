package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Card reader payment on the server replacement. An order placed for the card reader (490) gets
 * a bill (issue): its token and name and a one-time password, answered to the app and kept on the
 * order ("swipe"). swipe/verify checks the user's mobile against the password of one of the
 * user's unpaid bills and answers the user with the reader's terminal keys (made once a user);
 * swipe/billquery answers the unpaid bill that the token and name point at.
 */
class SwipeApi {
    private static final SecureRandom random = new SecureRandom();

    static void install(final Backend backend) {
        backend.endpoint("swipe/verify", call -> {
            JSONObject user = UserApi.user(backend, call.need("loginName"));
            String password = call.need("password");
            boolean issued = false;
            for (Object o : OrderApi.orders(backend)) {
                JSONObject order = (JSONObject) o;
                issued |= order.containsKey("swipe") && user.getString("mobile").equals(order.getString("mobile"))
                        && "unpaid".equals(order.getString("state")) && password.equals(order.getJSONObject("swipe").getString("password"));
            }
            if (!issued) {
                throw new Backend.ApiError("100003", "密码错误");
            }
            for (String key : new String[] {"TerminalId", "WorkKey", "MacKey", "PinKey"}) {
                if (!user.containsKey(key)) {
                    user.put(key, hex(key.equals("TerminalId") ? 4 : 16));
                }
            }
            return new JSONObject().fluentPut("Mobile", user.getString("mobile"))
                    .fluentPut("AccessToken", user.getString("token")).fluentPut("nickName", user.getString("nickName"))
                    .fluentPut("TerminalId", user.getString("TerminalId")).fluentPut("WorkKey", user.getString("WorkKey"))
                    .fluentPut("MacKey", user.getString("MacKey")).fluentPut("PinKey", user.getString("PinKey"));
        });
        backend.endpoint("swipe/billquery", call -> {
            String token = call.need("authToken");
            String name = call.need("transName");
            for (Object o : OrderApi.orders(backend)) {
                JSONObject order = (JSONObject) o;
                JSONObject bill = order.getJSONObject("swipe");
                if (bill != null && token.equals(bill.getString("authToken")) && name.equals(bill.getString("transName"))) {
                    if (!"unpaid".equals(order.getString("state"))) {
                        throw new Backend.ApiError("000003", "账单已支付");
                    }
                    StringBuilder goods = new StringBuilder();
                    for (Object s : order.getJSONArray("shops")) {
                        for (Object g : ((JSONObject) s).getJSONArray("goods")) {
                            goods.append(goods.length() == 0 ? "" : "、").append(((JSONObject) g).getString("goodsName"))
                                    .append("x").append(((JSONObject) g).getIntValue("number"));
                        }
                    }
                    return new JSONObject().fluentPut("OrderId", order.getString("orderId")).fluentPut("TransName", name)
                            .fluentPut("GoodsName", goods.toString()).fluentPut("Amount", order.getString("totalPrice"));
                }
            }
            throw new Backend.ApiError("000002", "账单不存在");
        });
        backend.download("html/swipeIntroduce.html", call -> ("<html><head><meta charset=\"utf-8\"><title>刷卡器使用说明</title></head>"
                + "<body><h3>刷卡器使用说明</h3><p>打开刷卡器电源和手机蓝牙，在列表中选中您的刷卡器并点确定。"
                + "付款时按提示刷卡或插入芯片卡，需要时在刷卡器上输入密码。</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The bill of an order placed for the card reader: its password joins the app's answer. */
    static void issue(JSONObject order, JSONObject answer) {
        answer.put("password", String.format("%06d", random.nextInt(1000000)));
        order.put("swipe", new JSONObject().fluentPut("authToken", answer.getString("authToken"))
                .fluentPut("transName", answer.getString("transName")).fluentPut("password", answer.getString("password")));
    }

    private static String hex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02X", random.nextInt(256)));
        }
        return hex.toString();
    }
}

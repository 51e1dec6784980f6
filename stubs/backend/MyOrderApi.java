package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The user's own orders on the server replacement ("my orders"), over the orders that OrderApi
 * keeps in data.orders. An order not yet paid (state unpaid, or cancelled before paying) is one
 * whole order, named by its orderId; its pay channel's notice (pay/notify) moves it on, with a
 * record "订单已支付". Once paid or placed cash on delivery (state toShip), each
 * of its shops is an order of its own, named orderId-1, orderId-2, ..., that moves on by itself:
 * the shop ships it (the shop's side is not in this app: its entry gets "state" shipped,
 * "logisName", "logisCode" and a record in "logs"), the user confirms receipt (received) or
 * cancels it before shipping (cancelled). Cancelled ones may be deleted ("deleted"): they leave
 * every list. Each move adds a logistics record. The app reads states as codes: 99 waiting
 * (unpaid or to ship), 102 shipped, 104 received, 137 cancelled, 216 refused; ispay 149 unpaid,
 * 150 paid.
 */
class MyOrderApi {
    private static final Map<String, String> CODES = Map.of("unpaid", "99", "toShip", "99", "shipped", "102",
            "received", "104", "cancelled", "137", "refused", "216");
    private static final Map<String, String> TABS = Map.of("2", "toShip", "3", "shipped", "4", "received");

    static void install(final Backend backend) {
        backend.endpoint("order/getorderlist", call -> {
            JSONObject user = AccountApi.signedIn(backend, call);
            String type = call.need("type");
            if (!"0".equals(type) && !TABS.containsKey(type)) {
                throw new Backend.ApiError("000001", "参数type不合法");
            }
            JSONObject answer = new JSONObject().fluentPut("orderlist", page(call, parts(backend, user, TABS.get(type), null)));
            return "0".equals(type) ? answer.fluentPut("nopayorderilist", page(call, unpaid(backend, user, true, null))) : answer;
        });
        backend.endpoint("order/getnopayorderlist", call -> page(call, unpaid(backend, AccountApi.signedIn(backend, call), false, null)));
        backend.endpoint("order/getmemberordernums", call -> {
            JSONObject user = AccountApi.signedIn(backend, call);
            return new JSONObject().fluentPut("nopaynums", unpaid(backend, user, false, null).size())
                    .fluentPut("nondeliverynums", parts(backend, user, "toShip", null).size())
                    .fluentPut("deliverynums", parts(backend, user, "shipped", null).size());
        });
        // the names of the user's goods that hold the words, each once, newest order first
        backend.endpoint("order/getgoodsnamebysearch", call -> {
            JSONObject user = AccountApi.signedIn(backend, call);
            String words = call.need("goodsname");
            JSONArray names = new JSONArray();
            List<String> seen = new ArrayList<String>();
            for (JSONObject order : mine(backend, user)) {
                for (Object s : order.getJSONArray("shops")) {
                    for (Object g : ((JSONObject) s).getJSONArray("goods")) {
                        String name = ((JSONObject) g).getString("goodsName");
                        if (!((JSONObject) s).getBooleanValue("deleted") && name.contains(words) && !seen.contains(name)) {
                            seen.add(name);
                            names.add(new JSONObject().fluentPut("goodsName", name).fluentPut("orderTime", order.getString("createTime")));
                        }
                    }
                }
            }
            return names;
        });
        backend.endpoint("order/getsearchorderlist", call -> {
            JSONObject user = AccountApi.signedIn(backend, call);
            String words = call.need("goodsname");
            return new JSONObject().fluentPut("orderlist", page(call, parts(backend, user, null, words)))
                    .fluentPut("nopayorderilist", page(call, unpaid(backend, user, true, words)));
        });
        backend.endpoint("order/getorderdetail", call -> {
            JSONObject user = AccountApi.signedIn(backend, call);
            String id = call.need("tallorderid");
            JSONObject order = order(backend, user, id.replaceFirst("-\\d+$", ""));
            if (isUnpaid(order)) {
                throw new Backend.ApiError("000006", "系统无此订单");
            }
            return part(backend, order, shop(order, id)).fluentPut("logisinfo", logs(order, shop(order, id), "订单已提交"));
        });
        backend.endpoint("order/getnopayorderdetail", call -> {
            JSONObject user = AccountApi.signedIn(backend, call);
            JSONObject order = order(backend, user, call.need("tallorderid"));
            if (!isUnpaid(order)) {
                throw new Backend.ApiError("000006", "系统无此订单");
            }
            return whole(backend, user, order).fluentPut("logisinfo", logs(order, order, "订单已提交，等待付款"));
        });
        backend.endpoint("order/cancelorder", call -> {
            JSONObject[] which = which(backend, call, "0".equals(call.get("type")) ? "unpaid" : "toShip", "该订单不可取消");
            which[1].put("state", "cancelled");
            return log(which[1], "订单已取消", 1);
        });
        backend.endpoint("order/deleteorder", call -> {
            JSONObject[] which = which(backend, call, "cancelled", "该订单不可删除");
            which[1].put("deleted", true);
            return null;
        });
        backend.endpoint("order/confirmorder", call -> {
            JSONObject[] which = which(backend, call, "shipped", "该订单不可确认收货");
            which[1].put("state", "received");
            return log(which[1], "已确认收货", 3);
        });
        // a pay channel's notice that the order it holds was paid: an unpaid order goes on to its shops
        backend.endpoint("pay/notify", call -> {
            for (Object o : OrderApi.orders(backend)) {
                JSONObject order = (JSONObject) o;
                if (call.need("tradeNo").equals(order.getString("tradeNo")) && call.need("channel").equals(order.getString("payChannel"))) {
                    if ("unpaid".equals(order.getString("state"))) {
                        order.put("state", "toShip");
                        for (Object s : order.getJSONArray("shops")) {
                            log((JSONObject) s, "订单已支付", 1);
                        }
                    }
                    return null;
                }
            }
            throw new Backend.ApiError("000006", "系统无此订单");
        });
    }

    /**
     * The user's order (type 0 or a paid order's id: one of its shops) that the call names, with
     * the entry that holds its state, refused unless the state is the one the move starts from.
     */
    private static JSONObject[] which(Backend backend, Backend.Call call, String from, String refusal) {
        JSONObject user = AccountApi.signedIn(backend, call);
        String id = call.need("tallorderid");
        JSONObject order = order(backend, user, id.replaceFirst("-\\d+$", ""));
        JSONObject holder = isUnpaid(order) ? order : shop(order, id);
        if (isUnpaid(order) != id.equals(order.getString("orderId")) || holder.getBooleanValue("deleted")
                || !(from.equals(state(order, holder)) || "cancelled".equals(from) && "refused".equals(state(order, holder)))) {
            throw new Backend.ApiError("000007", refusal);
        }
        return new JSONObject[] {order, holder};
    }

    /** The user's orders, newest first. */
    private static List<JSONObject> mine(Backend backend, JSONObject user) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : OrderApi.orders(backend)) {
            if (user.getString("mobile").equals(((JSONObject) o).getString("mobile")) && !((JSONObject) o).getBooleanValue("deleted")) {
                found.add(0, (JSONObject) o);
            }
        }
        return found;
    }

    private static JSONObject order(Backend backend, JSONObject user, String orderId) {
        JSONObject order = OrderApi.order(backend, orderId);
        if (!mine(backend, user).contains(order)) {
            throw new Backend.ApiError("000006", "系统无此订单");
        }
        return order;
    }

    private static JSONObject shop(JSONObject order, String id) {
        JSONArray shops = order.getJSONArray("shops");
        for (int i = 0; i < shops.size(); i++) {
            if (id.equals(order.getString("orderId") + "-" + (i + 1))) {
                return shops.getJSONObject(i).fluentPut("id", id);
            }
        }
        throw new Backend.ApiError("000006", "系统无此订单");
    }

    private static boolean isUnpaid(JSONObject order) {
        return "unpaid".equals(order.getString("state")) || "cancelled".equals(order.getString("state"));
    }

    private static String state(JSONObject order, JSONObject shop) {
        return shop.containsKey("state") ? shop.getString("state") : order.getString("state");
    }

    private static boolean holds(JSONObject shop, String words) {
        for (Object g : shop.getJSONArray("goods")) {
            if (words == null || ((JSONObject) g).getString("goodsName").contains(words)) {
                return true;
            }
        }
        return false;
    }

    /** The shops of the user's paid orders in the state (any with none), with goods that hold the words. */
    private static List<JSONObject> parts(Backend backend, JSONObject user, String state, String words) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject order : mine(backend, user)) {
            JSONArray shops = order.getJSONArray("shops");
            for (int i = 0; !isUnpaid(order) && i < shops.size(); i++) {
                JSONObject shop = shop(order, order.getString("orderId") + "-" + (i + 1));
                if (!shop.getBooleanValue("deleted") && (state == null || state.equals(state(order, shop))) && holds(shop, words)) {
                    found.add(part(backend, order, shop));
                }
            }
        }
        return found;
    }

    /** The user's unpaid orders (with those cancelled before paying, if asked) with goods that hold the words. */
    private static List<JSONObject> unpaid(Backend backend, JSONObject user, boolean cancelled, String words) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject order : mine(backend, user)) {
            boolean match = false;
            for (Object s : order.getJSONArray("shops")) {
                match |= holds((JSONObject) s, words);
            }
            if (match && ("unpaid".equals(order.getString("state")) || cancelled && "cancelled".equals(order.getString("state")))) {
                found.add(whole(backend, user, order));
            }
        }
        return found;
    }

    private static JSONArray page(Backend.Call call, List<JSONObject> rows) {
        int page = Math.max(1, Integer.parseInt(call.need("page"))), size = Integer.parseInt(call.need("pageSize"));
        return new JSONArray(new ArrayList<Object>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
    }

    /** An unpaid order as a whole, with its shops, its totals and what its pay channel needs to pay it. */
    private static JSONObject whole(Backend backend, JSONObject user, JSONObject order) {
        JSONArray shops = new JSONArray();
        int count = 0;
        for (int i = 0; i < order.getJSONArray("shops").size(); i++) {
            JSONObject part = part(backend, order, shop(order, order.getString("orderId") + "-" + (i + 1)));
            count += part.getIntValue("goodsnum");
            shops.add(part);
        }
        boolean cancelled = "cancelled".equals(order.getString("state"));
        return receiver(backend, order, ShopApi.shop(backend, order.getJSONArray("shops").getJSONObject(0).getString("psam"))).fluentPut("tallorderid", order.getString("orderId"))
                .fluentPut("ispay", "149").fluentPut("state", CODES.get(order.getString("state")))
                .fluentPut("cancelflag", cancelled ? 1 : 0).fluentPut("deletefalg", cancelled ? 0 : 1)
                .fluentPut("amount", order.getString("totalPrice")).fluentPut("actualamount", order.getString("totalPrice"))
                .fluentPut("logisfee", order.getString("freightPrice")).fluentPut("favmoney", order.getString("couponPrice"))
                .fluentPut("goodsnum", count).fluentPut("ordertime", order.getString("createTime"))
                .fluentPut("paychannel", order.getString("payChannel")).fluentPut("paytoken", order.getString("paytoken"))
                .fluentPut("orderproviderlist", shops);
    }

    /** One shop's part of an order, as the lists and the detail read it; the order's coupon is taken off the first. */
    private static JSONObject part(Backend backend, JSONObject order, JSONObject shop) {
        JSONObject seller = ShopApi.shop(backend, shop.getString("psam"));
        String state = state(order, shop);
        JSONArray items = new JSONArray();
        int count = 0;
        String kind = "";
        for (Object o : shop.getJSONArray("goods")) {
            JSONObject line = (JSONObject) o;
            JSONObject goods = ShopApi.goods(backend, g -> g.getString("goodsId").equals(line.getString("goodsId"))).get(0);
            JSONObject sku = goods.getJSONArray("skus").stream().map(s -> (JSONObject) s)
                    .filter(s -> s.getString("skuid").equals(line.getString("skuId"))).findFirst().get();
            kind = goods.getString("platOrSelf");
            count += line.getIntValue("number");
            items.add(new JSONObject().fluentPut("orderitemid", shop.getString("id") + "-" + (items.size() + 1))
                    .fluentPut("goodsid", line.getString("goodsId")).fluentPut("skuid", line.getString("skuId"))
                    .fluentPut("goodsname", line.getString("goodsName")).fluentPut("goodspic", "")
                    .fluentPut("goodssaleprice", sku.getBigDecimal("price").setScale(2).toPlainString())
                    .fluentPut("goodsfinalprice", sku.getBigDecimal("price").setScale(2).toPlainString())
                    .fluentPut("goodscount", line.getIntValue("number")).fluentPut("selforpalt", kind)
                    .fluentPut("skustr", "NONE".equals(sku.getString("skuIdStr")) ? "" : sku.getString("skuIdStr"))
                    .fluentPut("logisname", shop.getString("logisName")).fluentPut("logiscode", shop.getString("logisCode")));
        }
        BigDecimal coupon = shop.getString("id").endsWith("-1") ? order.getBigDecimal("couponPrice") : BigDecimal.ZERO;
        BigDecimal freight = shop.containsKey("freight") && shop.get("freight") != null ? shop.getBigDecimal("freight") : BigDecimal.ZERO;
        return receiver(backend, order, seller).fluentPut("orderproviderid", shop.getString("id")).fluentPut("tallorderid", shop.getString("id"))
                .fluentPut("providername", seller.getString("name")).fluentPut("shopname", seller.getString("name"))
                .fluentPut("providermobile", seller.getString("contactPhone")).fluentPut("shopaddr", seller.getString("address"))
                .fluentPut("selforpalt", kind).fluentPut("devicetype", shop.getIntValue("isexpresstohome") == 1 ? "87" : "86")
                .fluentPut("state", CODES.get(state)).fluentPut("ispay", "unpaid".equals(order.getString("state")) ? "149" : "150")
                .fluentPut("cancelflag", "toShip".equals(state) ? 0 : 1)
                .fluentPut("deletefalg", "cancelled".equals(state) || "refused".equals(state) ? 0 : 1)
                .fluentPut("paychannel", order.getString("payChannel")).fluentPut("ordertime", order.getString("createTime"))
                .fluentPut("goodsnum", count).fluentPut("favmoney", coupon.setScale(2).toPlainString())
                .fluentPut("logisfee", freight.setScale(2).toPlainString())
                .fluentPut("actualamount", shop.getBigDecimal("goodsPrice").add(freight).subtract(coupon).max(BigDecimal.ZERO).setScale(2).toPlainString())
                .fluentPut("custremark", shop.getString("custremark")).fluentPut("items", items);
    }

    /** Who receives the order: the delivery address, or for a pick-up the user at the shop's address. */
    private static JSONObject receiver(Backend backend, JSONObject order, JSONObject seller) {
        JSONObject address = order.getJSONObject("address");
        JSONObject user = UserApi.user(backend, order.getString("mobile"));
        return address != null
                ? new JSONObject().fluentPut("cusname", address.getString("name")).fluentPut("custel", address.getString("mobile")).fluentPut("fulladdr", address.getString("addr"))
                : new JSONObject().fluentPut("cusname", user.getString("nickName")).fluentPut("custel", user.getString("mobile")).fluentPut("fulladdr", seller.getString("address"));
    }

    /** The order's logistics records, oldest first, from its placing on. */
    private static JSONArray logs(JSONObject order, JSONObject holder, String placed) {
        JSONArray logs = new JSONArray().fluentAdd(new JSONObject().fluentPut("dis", placed).fluentPut("time", order.getString("createTime"))
                .fluentPut("type", 1).fluentPut("ispay", "1"));
        if (holder.containsKey("logs")) {
            logs.addAll(holder.getJSONArray("logs"));
        }
        return logs;
    }

    private static JSONObject log(JSONObject holder, String what, int type) {
        if (!holder.containsKey("logs")) {
            holder.put("logs", new JSONArray());
        }
        holder.getJSONArray("logs").add(new JSONObject().fluentPut("dis", what).fluentPut("type", type).fluentPut("ispay", "1")
                .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return null;
    }
}

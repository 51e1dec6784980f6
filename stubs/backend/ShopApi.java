package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The shop endpoints of the server replacement: shops near a position (data.shops), their
 * category menus (data.categories) and goods (data.goods, each with its skus and properties),
 * the goods search and sorting, one goods' detail, and the cart totals.
 */
class ShopApi {

    static void install(final Backend backend) {
        backend.endpoint("shop/findshop", call -> {
            String name = call.need("shopName");
            JSONArray stores = new JSONArray();
            for (JSONObject shop : near(backend, call.need("position_x"), call.need("position_y"))) {
                if (shop.getString("name").contains(name)) {
                    stores.add(shop);
                }
            }
            return new JSONObject().fluentPut("storesList", stores);
        });
        backend.endpoint("shop/shopinfo", call -> {
            JSONObject shop = store(shop(backend, call.need("psam")), call.need("position_x"), call.need("position_y"));
            return shop.fluentPut("isFar", shop.getDoubleValue("distance") > shop.getDoubleValue("radius") ? 1 : 0);
        });
        backend.endpoint("shop/goodsvirtualcate", call -> {
            String psam = shop(backend, call.need("psam")).getString("psam");
            JSONArray menus = new JSONArray();
            for (Object o : backend.data.getJSONArray("categories")) {
                JSONObject menu = (JSONObject) o;
                if (psam.equals(menu.getString("psam"))) {
                    JSONObject copy = (JSONObject) menu.clone();
                    JSONArray children = new JSONArray();
                    for (Object c : menu.getJSONArray("children")) {
                        children.add(((JSONObject) ((JSONObject) c).clone()).fluentPut("fathervirtualcateid", menu.get("tvirtualcateid")));
                    }
                    menus.add(copy.fluentPut("children", children));
                }
            }
            return menus;
        });
        // the goods of one shop: of its last-level category, else of its first-level one, else all
        backend.endpoint("shop/shopgoodsinfo", call -> {
            final String psam = shop(backend, call.need("psam")).getString("psam");
            final String child = call.get("lastVirtualCatId");
            final String parent = call.get("categoryId");
            return page(backend, call, goods(backend, g -> psam.equals(g.getString("psam"))
                    && (empty(child) ? empty(parent) || parent.equals(parentOf(backend, g.getString("virtualCatId")))
                    : child.equals(g.getString("virtualCatId")))));
        });
        backend.endpoint("goods/searchgoods", call -> search(backend, call));
        backend.endpoint("goods/sortgoods", call -> search(backend, call));
        backend.endpoint("goods/productsHot", call -> detail(backend, call.need("goodsId")));
        backend.endpoint("cart/calculate", call -> calculate(backend, array(call.params.get("cartList")),
                call.get("couponSerial"), call.get("mobile")));
    }

    /** Goods of the shops near the position whose name holds the keyword, with the filter and order asked for. */
    private static JSONObject search(Backend backend, Backend.Call call) {
        final String keyword = call.need("goodName");
        final String type = call.get("typeId");
        final List<String> near = near(backend, call.need("longitude"), call.need("latitude")).stream()
                .map(s -> s.getString("psam")).collect(Collectors.toList());
        List<JSONObject> found = goods(backend, g -> near.contains(g.getString("psam"))
                && g.getString("goodsName").contains(keyword)
                && (empty(type) || g.getJSONArray("screenings").contains(type)));
        String sort = call.get("sortType");
        Comparator<JSONObject> order = null;
        if ("1".equals(sort) || "2".equals(sort)) {
            order = Comparator.comparingDouble(g -> sku(g).getDoubleValue("price"));
        } else if ("5".equals(sort) || "6".equals(sort)) {
            order = Comparator.comparingLong(g -> g.getLongValue("shelfTime"));
        } else if (!empty(sort)) {
            throw new Backend.ApiError("000001", "排序方式不正确");
        }
        if (order != null) {
            found.sort("1".equals(sort) || "5".equals(sort) ? order.reversed() : order);
        }
        return page(backend, call, found);
    }

    /** One page of goods, as the list rows read them: {"goodsList":[...]} */
    static JSONObject page(Backend backend, Backend.Call call, List<JSONObject> goods) {
        int page = Math.max(1, Integer.parseInt(call.need("page")));
        int size = Integer.parseInt(call.need("pageSize"));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < goods.size() && i < page * size; i++) {
            rows.add(row(backend, goods.get(i)));
        }
        return new JSONObject().fluentPut("goodsList", rows);
    }

    /** A goods as the list rows read it, with its shop. */
    static JSONObject row(Backend backend, JSONObject g) {
        JSONObject sku = sku(g), shop = shop(backend, g.getString("psam"));
        boolean single = !g.containsKey("properties");
        return new JSONObject()
                .fluentPut("goodsId", g.get("goodsId")).fluentPut("goodsName", g.get("goodsName"))
                .fluentPut("goodname", g.get("goodsName")).fluentPut("goodsImgUrl", "").fluentPut("channelId", g.get("channelId"))
                .fluentPut("psams", g.get("psam")).fluentPut("kdbPsam", g.get("psam")).fluentPut("skuId", sku.get("skuid"))
                .fluentPut("goodsSalePrice", sku.get("price")).fluentPut("promotionPrice", sku.get("price"))
                .fluentPut("normalSalePrice", g.getString("normalSalePrice")).fluentPut("isDownSale", g.getIntValue("isDownSale"))
                .fluentPut("soldStock", g.getString("soldStock")).fluentPut("stock", sku.getString("skuStock"))
                .fluentPut("noneSku", single ? "NONE" : sku.get("skuIdStr")).fluentPut("skuidstr", sku.get("skuIdStr"))
                .fluentPut("limitCount", sku.getIntValue("limitCount")).fluentPut("platOrSelf", g.get("platOrSelf"))
                .fluentPut("virtualCatId", g.getString("virtualCatId")).fluentPut("isHomePay", g.getIntValue("isHomePay"))
                .fluentPut("kdbName", shop.get("name")).fluentPut("kdbAddress", shop.get("address"))
                .fluentPut("contactName", shop.get("contactName")).fluentPut("contactPhone", shop.get("contactPhone"));
    }

    /**
     * The detail of one goods: itself with its first sku (the sku that the buyer chooses is read
     * from skuId: the row's noneSku is left out), its shop, its properties and every sku.
     */
    private static JSONObject detail(Backend backend, final String goodsId) {
        List<JSONObject> found = goods(backend, g -> goodsId.equals(g.getString("goodsId")));
        if (found.isEmpty()) {
            throw new Backend.ApiError("000003", "商品不存在");
        }
        JSONObject g = found.get(0);
        JSONObject shop = shop(backend, g.getString("psam"));
        JSONObject goods = row(backend, g).fluentPut("terminalChannelId", g.get("channelId")).fluentPut("goodbigpic", "")
                .fluentPut("store", sku(g).getIntValue("skuStock")).fluentPut("brandName", g.get("brandName")).fluentPut("goodintroduce", g.get("goodintroduce"))
                .fluentPut("supplierName", g.get("supplierName"));
        goods.remove("noneSku");
        JSONArray skus = new JSONArray();
        for (Object o : g.getJSONArray("skus")) {
            JSONObject sku = (JSONObject) o;
            skus.add(new JSONObject().fluentPut("goodsId", goodsId).fluentPut("psam", g.get("psam"))
                    .fluentPut("skuid", sku.get("skuid")).fluentPut("skuIdStr", sku.get("skuIdStr"))
                    .fluentPut("price", sku.get("price")).fluentPut("skuStock", sku.getString("skuStock"))
                    .fluentPut("limitCount", sku.getIntValue("limitCount")).fluentPut("isDownSale", g.getIntValue("isDownSale")));
        }
        JSONObject kdb = new JSONObject().fluentPut("kdbPsam", shop.get("psam")).fluentPut("kdbName", shop.get("name"))
                .fluentPut("kdbAddress", shop.get("address")).fluentPut("contactPhone", shop.get("contactPhone"))
                .fluentPut("contactName", shop.get("contactName")).fluentPut("isInBusiness", shop.get("isInBusiness"));
        return new JSONObject().fluentPut("goods", goods).fluentPut("psam", g.get("psam")).fluentPut("selectPsam", g.get("psam"))
                .fluentPut("kdbList", new JSONArray().fluentAdd(kdb))
                .fluentPut("propertyList", g.containsKey("properties") ? g.get("properties") : new JSONArray())
                .fluentPut("propStrList", skus).fluentPut("imageList", g.get("imageList"));
    }

    /** A posted JSON array, whether it came as JSON or as its text. */
    static JSONArray array(Object posted) {
        return posted instanceof JSONArray ? (JSONArray) posted
                : posted instanceof String ? JSON.parseArray((String) posted) : new JSONArray();
    }

    /**
     * The totals of a cart (lines of goodsId, skuId, psam, num, ishome) at the seed's prices:
     * goods per shop, the shop's freight for home delivery below its free-freight amount, the
     * user's coupons that the goods reach (largest first) with the one named taken off (with none
     * named, the largest; "couponCode" tells which), the activities' cuts (data.activities with a
     * threshold) whose goods in the cart reach their threshold, and the sum. With such a discount
     * no coupon is taken off.
     */
    static JSONObject calculate(Backend backend, JSONArray lines, String couponSerial, String mobile) {
        if (lines.isEmpty()) {
            throw new Backend.ApiError("000004", "购物车为空");
        }
        JSONObject psamTotal = new JSONObject(), psamNum = new JSONObject(), freightMap = new JSONObject(), freightMsg = new JSONObject();
        JSONObject goodsAmount = new JSONObject();
        BigDecimal goodsTotal = BigDecimal.ZERO, freightTotal = BigDecimal.ZERO;
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            final String goodsId = line.getString("goodsId"), skuId = line.getString("skuId");
            List<JSONObject> found = goods(backend, g -> goodsId.equals(g.getString("goodsId")));
            JSONObject sku = found.isEmpty() ? null : found.get(0).getJSONArray("skus").stream().map(s -> (JSONObject) s)
                    .filter(s -> s.getString("skuid").equals(skuId)).findFirst().orElse(null);
            if (sku == null) {
                throw new Backend.ApiError("000003", "商品不存在");
            }
            String psam = found.get(0).getString("psam");
            BigDecimal amount = sku.getBigDecimal("price").multiply(BigDecimal.valueOf(line.getIntValue("num")));
            goodsTotal = goodsTotal.add(amount);
            psamTotal.put(psam, amount.add(psamTotal.containsKey(psam) ? psamTotal.getBigDecimal(psam) : BigDecimal.ZERO));
            psamNum.put(psam, psamNum.getIntValue(psam) + line.getIntValue("num"));
            goodsAmount.put(goodsId, amount.add(goodsAmount.containsKey(goodsId) ? goodsAmount.getBigDecimal(goodsId) : BigDecimal.ZERO));
            if (line.getIntValue("ishome") == 1) {
                freightMap.put(psam, 0);
            }
        }
        for (String psam : freightMap.keySet()) {
            JSONObject shop = shop(backend, psam);
            boolean free = psamTotal.getBigDecimal(psam).compareTo(shop.getBigDecimal("freeFreight")) >= 0;
            BigDecimal freight = free ? BigDecimal.ZERO : shop.getBigDecimal("freight");
            freightMap.put(psam, freight);
            freightMsg.put(psam, shop.getString("freightMsg"));
            freightTotal = freightTotal.add(freight);
        }
        JSONArray coupons = OrderApi.coupons(backend, mobile, goodsTotal);
        JSONObject coupon = null;
        for (Object o : coupons) {
            if (empty(couponSerial) ? coupon == null : couponSerial.equals(((JSONObject) o).getString("favorablecode"))) {
                coupon = (JSONObject) o;
            }
        }
        BigDecimal discount = BigDecimal.ZERO;
        for (Object o : backend.data.getJSONArray("activities")) {
            JSONObject activity = (JSONObject) o;
            BigDecimal reached = BigDecimal.ZERO;
            for (String goodsId : activity.getString("goodsIds").split(",")) {
                reached = reached.add(goodsAmount.containsKey(goodsId) ? goodsAmount.getBigDecimal(goodsId) : BigDecimal.ZERO);
            }
            if (activity.containsKey("threshold") && reached.compareTo(activity.getBigDecimal("threshold")) >= 0) {
                discount = discount.add(activity.getBigDecimal("cut"));
            }
        }
        if (discount.signum() > 0) {
            coupon = null;
        }
        BigDecimal couponPrice = coupon == null ? BigDecimal.ZERO : coupon.getBigDecimal("cost");
        return new JSONObject().fluentPut("goodsTotalPrice", money(goodsTotal)).fluentPut("freightPrice", money(freightTotal))
                .fluentPut("couponPrice", money(couponPrice)).fluentPut("discountPrice", money(discount))
                .fluentPut("totalPrice", money(goodsTotal.add(freightTotal).subtract(couponPrice).subtract(discount).max(BigDecimal.ZERO)))
                .fluentPut("psamTotalPrice", psamTotal).fluentPut("psamGoodsNum", psamNum)
                .fluentPut("psamFreightMap", freightMap).fluentPut("psamFreightMsgMap", freightMsg)
                .fluentPut("couponList", coupons).fluentPut("couponCode", coupon == null ? null : coupon.getString("favorablecode"));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject sku(JSONObject goods) {
        return goods.getJSONArray("skus").getJSONObject(0);
    }

    static List<JSONObject> goods(Backend backend, Predicate<JSONObject> which) {
        return backend.data.getJSONArray("goods").stream().map(o -> (JSONObject) o).filter(which).collect(Collectors.toList());
    }

    private static String parentOf(Backend backend, String childId) {
        for (Object o : backend.data.getJSONArray("categories")) {
            for (Object c : ((JSONObject) o).getJSONArray("children")) {
                if (((JSONObject) c).getString("tvirtualcateid").equals(childId)) {
                    return ((JSONObject) o).getString("tvirtualcateid");
                }
            }
        }
        return null;
    }

    static JSONObject shop(Backend backend, String psam) {
        for (Object o : backend.data.getJSONArray("shops")) {
            if (((JSONObject) o).getString("psam").equalsIgnoreCase(psam)) {
                return (JSONObject) o;
            }
        }
        throw new Backend.ApiError("000005", "店铺不存在");
    }

    /** The shops whose delivery radius holds the position, each with its distance. */
    static List<JSONObject> near(Backend backend, String longitude, String latitude) {
        return backend.data.getJSONArray("shops").stream().map(o -> store((JSONObject) o, longitude, latitude))
                .filter(s -> s.getDoubleValue("distance") <= s.getDoubleValue("radius")).collect(Collectors.toList());
    }

    /** A copy of the shop with its distance in metres from the position (great-circle). */
    private static JSONObject store(JSONObject shop, String longitude, String latitude) {
        double lat1 = Math.toRadians(Double.parseDouble(latitude)), lat2 = Math.toRadians(shop.getDoubleValue("latitude"));
        double dLon = Math.toRadians(shop.getDoubleValue("longitude") - Double.parseDouble(longitude));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return ((JSONObject) shop.clone()).fluentPut("distance", 6371000 * 2 * Math.asin(Math.sqrt(a)));
    }
}

package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The home screen's endpoints on the server replacement: the category menu of a position
 * (data.homeCategories, each child standing for some of the shops' own categories, kept only where
 * a shop near the position sells such goods) with the activities (data.activities), the shops
 * near it, and a page of a category's goods from those shops, nearest shop first.
 */
public class HomeApi {

    public static void install(final Backend backend) {
        backend.endpoint("home/index", call -> {
            List<JSONObject> near = ShopApi.near(backend, call.need("longitude"), call.need("latitude"));
            JSONArray groups = new JSONArray();
            for (Object o : backend.data.getJSONArray("homeCategories")) {
                JSONObject group = (JSONObject) o;
                JSONArray children = new JSONArray();
                for (Object c : group.getJSONArray("children")) {
                    JSONObject child = (JSONObject) c;
                    if (!goods(backend, near, child.getJSONArray("virtualCatIds")).isEmpty()) {
                        children.add(new JSONObject().fluentPut("categoryId", child.get("categoryId"))
                                .fluentPut("categoryName", child.get("categoryName")));
                    }
                }
                groups.add(new JSONObject().fluentPut("categoryId", group.get("categoryId"))
                        .fluentPut("categoryName", group.get("categoryName")).fluentPut("children", children));
            }
            JSONArray activities = new JSONArray();
            for (Object o : backend.data.getJSONArray("activities")) {
                JSONObject activity = (JSONObject) ((JSONObject) o).clone();
                String url = activity.getString("activityUrl");
                if (!url.isEmpty() && !url.startsWith("http")) {
                    activity.put("activityUrl", backend.url() + url);
                }
                activities.add(activity);
            }
            return new JSONObject().fluentPut("categoryList", groups).fluentPut("activityList", activities);
        });
        backend.endpoint("home/shoplist", call -> new JSONObject().fluentPut("shopList",
                sorted(ShopApi.near(backend, call.need("longitude"), call.need("latitude")))));
        backend.endpoint("home/goodslist", call -> {
            List<JSONObject> near = sorted(ShopApi.near(backend, call.need("longitude"), call.need("latitude")));
            String groupId = call.need("categoryId");
            String childId = call.need("childId");
            JSONArray catIds = new JSONArray();
            for (Object o : backend.data.getJSONArray("homeCategories")) {
                JSONObject group = (JSONObject) o;
                if (groupId.equals(group.getString("categoryId"))) {
                    for (Object c : group.getJSONArray("children")) {
                        JSONObject child = (JSONObject) c;
                        if (childId.equals(child.getString("categoryId"))) {
                            catIds.addAll(child.getJSONArray("virtualCatIds"));
                        }
                    }
                }
            }
            List<JSONObject> goods = goods(backend, near, catIds);
            JSONObject page = ShopApi.page(backend, call, goods);
            // the shop's header when the goods all come from one shop
            List<String> psams = goods.stream().map(g -> g.getString("psam")).distinct().collect(Collectors.toList());
            if (psams.size() == 1) {
                JSONObject shop = near.stream().filter(s -> s.getString("psam").equals(psams.get(0))).findFirst().get();
                page.put("shopInfo", new JSONObject().fluentPut("psam", shop.get("psam")).fluentPut("name", shop.get("name"))
                        .fluentPut("address", shop.get("address")).fluentPut("contactPhone", shop.get("contactPhone"))
                        .fluentPut("imgUrl", shop.get("imgUrl")).fluentPut("distance", shop.get("distance")).fluentPut("isFar", "0"));
            }
            return page;
        });
    }

    /** The goods of the given shops (in their order) that belong to one of the shops' categories. */
    private static List<JSONObject> goods(Backend backend, List<JSONObject> shops, JSONArray catIds) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject shop : shops) {
            found.addAll(ShopApi.goods(backend, g -> shop.getString("psam").equals(g.getString("psam"))
                    && catIds.contains(g.getInteger("virtualCatId"))));
        }
        return found;
    }

    private static List<JSONObject> sorted(List<JSONObject> shops) {
        shops.sort(Comparator.comparingDouble(s -> s.getDoubleValue("distance")));
        return shops;
    }
}

package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The delivery address endpoints of the server replacement: addresses are kept in data.addresses,
 * each under its user's mobile ("user"), with a number id; sorted ones carry their distance (km)
 * from the given position and whether it is past the service radius ("isfar").
 */
class AddressApi {
    static final double SERVICE_KM = 5;
    static final String[] FIELDS = {"name", "phone", "provinceId", "provinceName", "cityId", "cityName",
            "areaId", "areaName", "address", "addr", "isdefault", "position_x", "position_y"};

    static void install(final Backend backend) {
        backend.endpoint("address/findalladdress", call -> of(backend, call.need("phone")));
        backend.endpoint("address/findsortaddress", call -> {
            double x = Double.parseDouble(call.need("position_x"));
            double y = Double.parseDouble(call.need("position_y"));
            JSONArray sorted = of(backend, call.need("phone"));
            for (Object o : sorted) {
                JSONObject address = (JSONObject) o;
                double km = km(y, x, address.getDoubleValue("position_y"), address.getDoubleValue("position_x"));
                address.put("distance", km);
                address.put("isfar", km > SERVICE_KM);
            }
            sorted.sort((a, b) -> Double.compare(((JSONObject) a).getDoubleValue("distance"), ((JSONObject) b).getDoubleValue("distance")));
            return sorted;
        });
        backend.endpoint("address/addoreditAddress", call -> {
            String user = call.need("currentUser");
            call.need("name");
            call.need("phone");
            JSONObject address;
            if (call.get("id") != null) {
                address = find(backend, call.need("id"));
                if (!user.equals(address.getString("user"))) {
                    throw new Backend.ApiError("000003", "地址不存在");
                }
            } else {
                address = new JSONObject();
                int id = 0;
                for (Object o : all(backend)) {
                    id = Math.max(id, ((JSONObject) o).getIntValue("id"));
                }
                address.put("id", id + 1);
                address.put("user", user);
                all(backend).add(address);
            }
            for (String field : FIELDS) {
                address.put(field, call.get(field));
            }
            return address;
        });
        backend.endpoint("address/removeaddress", call -> {
            all(backend).remove(find(backend, call.need("id")));
            return null;
        });
    }

    static JSONArray all(Backend backend) {
        if (backend.data.getJSONArray("addresses") == null) {
            backend.data.put("addresses", new JSONArray());
        }
        return backend.data.getJSONArray("addresses");
    }

    /** Copies of the user's addresses, oldest first. */
    static JSONArray of(Backend backend, String user) {
        JSONArray found = new JSONArray();
        for (Object o : all(backend)) {
            if (user.equals(((JSONObject) o).getString("user"))) {
                found.add(((JSONObject) o).clone());
            }
        }
        return found;
    }

    static JSONObject find(Backend backend, String id) {
        for (Object o : all(backend)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw new Backend.ApiError("000003", "地址不存在");
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}

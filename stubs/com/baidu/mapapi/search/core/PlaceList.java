package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the map service stand-in (PoiSearch, GeoCoder): the service can't be had here, so its
 * places are the small list places.json beside this file (name, province, city, district,
 * street, number, position), searched by text and by distance.
 */
public class PlaceList {
    private static JSONArray places;

    private static synchronized JSONArray places() {
        if (places == null) {
            try (InputStream in = PlaceList.class.getResourceAsStream("places.json")) {
                places = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("place list", e);
            }
        }
        return places;
    }

    /** The full address of a place: province, city (when it is not the province), district, street and number. */
    public static String fullAddress(JSONObject place) {
        String city = place.optString("city");
        return place.optString("province") + (city.equals(place.optString("province")) ? "" : city)
                + place.optString("district") + place.optString("street") + place.optString("number");
    }

    /**
     * Places in the city (any city when it is empty) whose name or address holds the keyword, or
     * whose name or street and number the keyword holds (a typed full address), in list order.
     */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        String key = keyword == null ? "" : keyword.replaceAll("\\s", "");
        String in = city == null ? "" : city.replaceAll("\\s", "");
        for (int i = 0; i < places().length() && key.length() > 0; i++) {
            JSONObject place = places().optJSONObject(i);
            String full = fullAddress(place);
            String name = place.optString("name");
            if ((in.length() == 0 || full.contains(in))
                    && (name.contains(key) || full.contains(key) || key.contains(name)
                    || key.contains(place.optString("street") + place.optString("number")))) {
                found.add(poi(place));
            }
        }
        return found;
    }

    /** The place nearest to a position. */
    public static JSONObject nearest(LatLng point) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < places().length(); i++) {
            JSONObject place = places().optJSONObject(i);
            double dy = place.optDouble("lat") - point.latitude;
            double dx = (place.optDouble("lon") - point.longitude) * Math.cos(Math.toRadians(point.latitude));
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = place;
            }
        }
        return best;
    }

    static PoiInfo poi(JSONObject place) {
        PoiInfo poi = new PoiInfo();
        poi.name = place.optString("name");
        poi.address = place.optString("district") + place.optString("street") + place.optString("number");
        poi.city = place.optString("city");
        poi.location = new LatLng(place.optDouble("lat"), place.optDouble("lon"));
        return poi;
    }
}

package com.baidu.mapapi.model;

/** Stand-in for the map SDK's coordinate: a latitude and a longitude in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

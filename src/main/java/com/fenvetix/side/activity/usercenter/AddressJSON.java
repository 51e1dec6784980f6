/*
 * Read-only view over an address record. Every getter except getDistance returns a field inherited
 * from UserAddress, and distance is the one value this class adds.
 */
package com.fenvetix.side.activity.usercenter;

import com.fenvetix.side.activity.home.bean.UserAddress;

/**
 * 收货地址（服务器的地址记录，下单页以 UserAddress 读同一记录），另有离给定位置的距离（公里，按距离排序时给出）
 */
public class AddressJSON extends UserAddress {

    /**
     * There is no setter here, so distance stays 0.0 unless something outside these getters fills
     * it. A 0.0 therefore looks the same as an address that really sits at the given position.
     */
    private double distance;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public String getAddr() {
        return addr;
    }

    public String getPosition_x() {
        return position_x;
    }

    public String getPosition_y() {
        return position_y;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Returns the inherited isfar flag directly.
     */
    public boolean isfar() {
        return isfar;
    }
}

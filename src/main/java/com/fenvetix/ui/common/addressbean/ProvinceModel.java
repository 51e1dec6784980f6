/*
 * Bean for one province: name, id and its cities, with toString giving the name for list display.
 */
package com.fenvetix.ui.common.addressbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省：名称与编码
 */
public class ProvinceModel {

    private String name;
    private String id;
    /**
     * Starts empty and has no setter; callers add cities to the returned list directly.
     */
    private List<CityModel> cityList = new ArrayList<CityModel>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    /**
     * 列表中显示名称
     */
    @Override
    public String toString() {
        return name;
    }
}

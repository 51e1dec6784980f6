/*
 * Bean for one city: name, id and its districts, with toString returning the name so adapters that
 * call toString show it.
 */
package com.fenvetix.ui.common.addressbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 市：名称与编码
 */
public class CityModel {

    private String name;
    private String id;
    /**
     * Starts empty and has no setter; callers fill the returned list in place.
     */
    private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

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

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    /**
     * 列表中显示名称
     */
    @Override
    public String toString() {
        return name;
    }
}

/*
 * Bean for a district holding a name and an id, both null until set; toString returns the name so
 * adapters that call toString display it.
 */
package com.fenvetix.ui.common.addressbean;

/**
 * 区县：名称与编码
 */
public class DistrictModel {

    private String name;
    private String id;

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

    /**
     * 列表中显示名称
     */
    @Override
    public String toString() {
        return name;
    }
}

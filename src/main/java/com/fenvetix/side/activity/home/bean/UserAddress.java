/*
 * Holds one address in public fields; because it is Serializable with no declared
 * serialVersionUID, its stream identifier changes whenever the fields change.
 */
package com.fenvetix.side.activity.home.bean;

public class UserAddress implements java.io.Serializable {
    public String addr;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String areaId;
    public String areaName;
    public String address;
    public String name;
    public String phone;
    public String position_x;
    public String position_y;
    public int id;
    public boolean isfar;
}

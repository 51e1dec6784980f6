/*
 * Read-only store record with a getter for each field and no setters or constructor arguments.
 * Text fields are null and numbers 0 until filled. The int flags are returned as stored, so
 * callers compare them with the values noted on the fields.
 */
package com.fenvetix.side.activity.home.bean;

/**
 * 店铺：搜索结果的一行，也是店铺详情
 */
public class Stores {
    private String psam;
    private String name;
    private String address;
    private String contactPhone;
    private String imgUrl;
    private String businessTime;
    private String freightMsg;
    private String firstOrderMsg;
    private double distance; // 距离，米
    private int isFar; // 1 超出配送范围
    private int isInBusiness; // 0 休息中
    private int isHomeDelivery;
    private int isNight; // 1 夜间店
    private int isDownSale; // 1 有降价商品

    public String getPsam() {
        return psam;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getFreightMsg() {
        return freightMsg;
    }

    public String getFirstOrderMsg() {
        return firstOrderMsg;
    }

    /**
     * Returns the raw distance as stored, in the unit noted on the field, with no rounding or
     * conversion.
     */
    public double getDistance() {
        return distance;
    }

    public int getIsFar() {
        return isFar;
    }

    public int getIsInBusiness() {
        return isInBusiness;
    }

    public int getIsHomeDelivery() {
        return isHomeDelivery;
    }

    public int getIsNight() {
        return isNight;
    }

    public int getIsDownSale() {
        return isDownSale;
    }
}

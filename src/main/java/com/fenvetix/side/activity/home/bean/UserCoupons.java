/*
 * Holds one coupon record as seventeen values, exposed both as public fields and through getter
 * and setter pairs, so either route reads and writes the same state. Besides the coupon data, it
 * carries a selection flag, isSelected, which starts false and is changed through setSelected or a
 * direct write. TotalPriceBean keeps a list of these. Nothing validates or converts the values:
 * times stay strings and counts are plain ints.
 */
package com.fenvetix.side.activity.home.bean;

/**
 * Shares sixteen field names and types with UserAllCoupons but lacks favcode and tel; no
 * constructor here takes a UserAllCoupons, so values have to be copied across one field at a time.
 */
public class UserCoupons {
    public long batchtickeid;
    public String batchtickename;
    public int couponType;
    public int favusenum;
    public String frequencys;
    public double orderamount;
    public String starttime;
    public int status;
    public int usednum;
    public int usenum;
    public String endtime;
    public int cost;
    public String favorablecode;
    public String favorableid;
    /**
     * Defaults to false; its accessors are named getSelected and setSelected, and there is no
     * isSelected() method.
     */
    public boolean isSelected;
    public int expireFlag; // 到期标记
    public String useRange;    // 使用范围

    /**
     * Numbers start at 0, orderamount at 0.0, strings at null and isSelected at false.
     */
    public UserCoupons() {
    }

    /**
     * The parameter order differs from the UserAllCoupons constructor: here cost follows endtime,
     * and isSelected sits before expireFlag. Arguments copied across by position can therefore
     * land in the wrong fields or fail to compile. Adjacent ints such as usednum and usenum also
     * compile silently if swapped.
     */
    public UserCoupons(long batchtickeid, String batchtickename, int couponType, int favusenum, String frequencys, double orderamount, String starttime,
                       int status, int usednum, int usenum, String endtime, int cost, String favorablecode, String favorableid,
                       boolean isSelected, int expireFlag, String useRange) {
        this.batchtickeid = batchtickeid;
        this.batchtickename = batchtickename;
        this.couponType = couponType;
        this.favusenum = favusenum;
        this.frequencys = frequencys;
        this.orderamount = orderamount;
        this.starttime = starttime;
        this.status = status;
        this.usednum = usednum;
        this.usenum = usenum;
        this.endtime = endtime;
        this.cost = cost;
        this.favorablecode = favorablecode;
        this.favorableid = favorableid;
        this.isSelected = isSelected;
        this.expireFlag = expireFlag;
        this.useRange = useRange;
    }

    public long getBatchtickeid() {
        return batchtickeid;
    }

    public void setBatchtickeid(long batchtickeid) {
        this.batchtickeid = batchtickeid;
    }

    public String getBatchtickename() {
        return batchtickename;
    }

    public void setBatchtickename(String batchtickename) {
        this.batchtickename = batchtickename;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getFavusenum() {
        return favusenum;
    }

    public void setFavusenum(int favusenum) {
        this.favusenum = favusenum;
    }

    public String getFrequencys() {
        return frequencys;
    }

    public void setFrequencys(String frequencys) {
        this.frequencys = frequencys;
    }

    public double getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(double orderamount) {
        this.orderamount = orderamount;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUsednum() {
        return usednum;
    }

    public void setUsednum(int usednum) {
        this.usednum = usednum;
    }

    public int getUsenum() {
        return usenum;
    }

    public void setUsenum(int usenum) {
        this.usenum = usenum;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getFavorablecode() {
        return favorablecode;
    }

    public void setFavorablecode(String favorablecode) {
        this.favorablecode = favorablecode;
    }

    public String getFavorableid() {
        return favorableid;
    }

    public void setFavorableid(String favorableid) {
        this.favorableid = favorableid;
    }

    /**
     * Reads the public isSelected field directly, so this getter cannot tell a direct write to the
     * field from a call to setSelected.
     */
    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getExpireFlag() {
        return expireFlag;
    }

    public void setExpireFlag(int expireFlag) {
        this.expireFlag = expireFlag;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }
}

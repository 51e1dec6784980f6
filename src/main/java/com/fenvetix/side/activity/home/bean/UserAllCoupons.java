/*
 * Holds one coupon record as eighteen values that are public fields and are also reachable through
 * getter and setter pairs, so a direct field write and a setter call change the same state. It is
 * filled either all at once by the full constructor or piece by piece, and TotalCashBean keeps a
 * list of these. No method validates, parses or converts anything: the start and end times stay
 * strings, cost is an int while orderamount is a double, and nothing compares usednum with usenum.
 */
package com.fenvetix.side.activity.home.bean;

/**
 * Compared with UserCoupons, this class also has favcode and tel but lacks isSelected; no
 * conversion between the two appears here.
 */
public class UserAllCoupons {
    public long batchtickeid;
    public String batchtickename;
    public int cost;
    public int couponType;
    public String endtime;
    public String favcode;
    public String favorablecode;
    public String favorableid;
    public int favusenum;
    public String frequencys;
    /**
     * Held as a double, so fractional amounts are kept, but sums of them are subject to binary
     * floating-point rounding.
     */
    public double orderamount;
    public String starttime;
    public int status;
    public String tel;
    public int usednum;
    public int usenum;
    public int expireFlag;
    public String useRange;

    /**
     * Leaves the ints and the long at 0, orderamount at 0.0 and the strings at null; nothing marks
     * a record built this way as incomplete.
     */
    public UserAllCoupons() {
    }

    /**
     * Copies the eighteen arguments in declaration order; many adjacent parameters share the int
     * or String type, so a swapped pair such as usednum and usenum still compiles and stores each
     * value in the other's field.
     */
    public UserAllCoupons(long batchtickeid, String batchtickename, int cost, int couponType, String endtime, String favcode, String favorablecode,
                          String favorableid, int favusenum, String frequencys, double orderamount, String starttime, int status, String tel, int usednum
            , int usenum, int expireFlag, String useRange) {
        this.batchtickeid = batchtickeid;
        this.batchtickename = batchtickename;
        this.cost = cost;
        this.couponType = couponType;
        this.endtime = endtime;
        this.favcode = favcode;
        this.favorablecode = favorablecode;
        this.favorableid = favorableid;
        this.favusenum = favusenum;
        this.frequencys = frequencys;
        this.orderamount = orderamount;
        this.starttime = starttime;
        this.status = status;
        this.tel = tel;
        this.usednum = usednum;
        this.usenum = usenum;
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

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getFavcode() {
        return favcode;
    }

    public void setFavcode(String favcode) {
        this.favcode = favcode;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

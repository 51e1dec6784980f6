/*
 * Holds one flat record of twelve private values: seven ints, four strings and one long. The
 * values go in through the full constructor or one at a time through setters, and come back out
 * through matching getters. No method checks or converts anything, so nulls and negative numbers
 * are stored and returned unchanged. ShopGoodMenu repeats these same twelve fields and adds a list
 * of these records.
 */
package com.fenvetix.side.activity.home.bean;

public class ShopGoodChilden {
    private int tvirtualcateid;
    private String virtualcatedisc;
    private int fathervirtualcateid;
    private int virtualcatestatus;
    private String virtualcateicon;
    private int createuser;
    /**
     * The only long field, so values outside int range fit here; an int passed to the constructor
     * or setter widens without loss.
     */
    private long createdate;
    private int channelid;
    private String channelname;
    private int frequencyid;
    private String frequencyname;
    private int sort;

    /**
     * Leaves every int and the long at 0 and every String at null, so a record built here and then
     * only partly set still shows those defaults to readers.
     */
    public ShopGoodChilden() {
    }

    /**
     * Assigns the twelve arguments to fields in the order they are declared; many parameters share
     * the int type, so swapping two of them, such as channelid and frequencyid, still compiles and
     * stores each value under the other's name.
     */
    public ShopGoodChilden(int tvirtualcateid, String virtualcatedisc, int fathervirtualcateid, int virtualcatestatus, String virtualcateicon,
                           int createuser, long createdate, int channelid, String channelname, int frequencyid, String frequencyname, int sort) {
        this.tvirtualcateid = tvirtualcateid;
        this.virtualcatedisc = virtualcatedisc;
        this.fathervirtualcateid = fathervirtualcateid;
        this.virtualcatestatus = virtualcatestatus;
        this.virtualcateicon = virtualcateicon;
        this.createuser = createuser;
        this.createdate = createdate;
        this.channelid = channelid;
        this.channelname = channelname;
        this.frequencyid = frequencyid;
        this.frequencyname = frequencyname;
        this.sort = sort;
    }

    public int getTvirtualcateid() {
        return tvirtualcateid;
    }

    public void setTvirtualcateid(int tvirtualcateid) {
        this.tvirtualcateid = tvirtualcateid;
    }

    public String getVirtualcatedisc() {
        return virtualcatedisc;
    }

    public void setVirtualcatedisc(String virtualcatedisc) {
        this.virtualcatedisc = virtualcatedisc;
    }

    public int getFathervirtualcateid() {
        return fathervirtualcateid;
    }

    public void setFathervirtualcateid(int fathervirtualcateid) {
        this.fathervirtualcateid = fathervirtualcateid;
    }

    public int getVirtualcatestatus() {
        return virtualcatestatus;
    }

    public void setVirtualcatestatus(int virtualcatestatus) {
        this.virtualcatestatus = virtualcatestatus;
    }

    public String getVirtualcateicon() {
        return virtualcateicon;
    }

    public void setVirtualcateicon(String virtualcateicon) {
        this.virtualcateicon = virtualcateicon;
    }

    public int getCreateuser() {
        return createuser;
    }

    public void setCreateuser(int createuser) {
        this.createuser = createuser;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public int getFrequencyid() {
        return frequencyid;
    }

    public void setFrequencyid(int frequencyid) {
        this.frequencyid = frequencyid;
    }

    public String getFrequencyname() {
        return frequencyname;
    }

    public void setFrequencyname(String frequencyname) {
        this.frequencyname = frequencyname;
    }

    /**
     * Returns the stored int as it is; nothing in this class orders records by it.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

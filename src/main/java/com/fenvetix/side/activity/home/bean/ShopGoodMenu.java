/*
 * Holds the same twelve values as ShopGoodChilden, under the same names and types, plus a list of
 * ShopGoodChilden records, giving a two-level structure of one record over its child records.
 * Values pass in through the full constructor or setters and come out through getters, with no
 * checking or conversion. Nothing in the class fills, sorts or filters the child list; that is up
 * to whoever builds the object.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.List;

public class ShopGoodMenu {

    private int tvirtualcateid;
    private String virtualcatedisc;
    private int fathervirtualcateid;
    private int virtualcatestatus;
    private String virtualcateicon;
    private int createuser;
    private long createdate;
    private int channelid;
    private String channelname;
    private int frequencyid;
    private String frequencyname;
    private int sort;
    /**
     * Holds the list reference exactly as given; the class never creates a list of its own, so
     * this stays null until a constructor argument or setChildren supplies one.
     */
    private List<ShopGoodChilden> children;

    /**
     * Leaves the numbers at 0 and both the strings and children at null, so anyone calling
     * getChildren on an object built here must handle null rather than an empty list.
     */
    public ShopGoodMenu() {
    }

    /**
     * Uses the same positional order as the ShopGoodChilden constructor, with children appended
     * last, so a child's values line up argument for argument; the list is stored by reference,
     * not copied.
     */
    public ShopGoodMenu(int tvirtualcateid, String virtualcatedisc, int fathervirtualcateid, int virtualcatestatus, String virtualcateicon,
                        int createuser, long createdate, int channelid, String channelname, int frequencyid, String frequencyname, int sort, List<ShopGoodChilden> children) {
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
        this.children = children;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this menu's children for every holder of the same reference.
     */
    public List<ShopGoodChilden> getChildren() {
        return children;
    }

    /**
     * Replaces the whole reference; the previous list is not merged or cleared, and passing null
     * sets the field back to null.
     */
    public void setChildren(List<ShopGoodChilden> children) {
        this.children = children;
    }
}

/*
 * Mutable holder for data read from one card swipe: track data and lengths, card number, expiry, a
 * random value and the device serial. Fields are filled through setters; only some have getters,
 * so the device serial and track lengths can be written but not read back through this class.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * 刷卡读到的卡数据
 */
public class CardData {
    private String deviceSerial;
    /**
     * Second and third track data are kept together in one string.
     */
    private String secondThirdTrackData;
    private String firstTrackData;
    /**
     * Track lengths are stored as given; nothing here checks them against the track strings.
     */
    private int firstTrackLength;
    private int secondTrackLength;
    private int thirdTrackLength;
    private String random;
    private String pan;
    private String validDate;

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getSecondThirdTrackData() {
        return secondThirdTrackData;
    }

    public void setSecondThirdTrackData(String secondThirdTrackData) {
        this.secondThirdTrackData = secondThirdTrackData;
    }

    public String getFirstTrackData() {
        return firstTrackData;
    }

    public void setFirstTrackData(String firstTrackData) {
        this.firstTrackData = firstTrackData;
    }

    public void setFirstTrackLength(int firstTrackLength) {
        this.firstTrackLength = firstTrackLength;
    }

    public void setSecondTrackLength(int secondTrackLength) {
        this.secondTrackLength = secondTrackLength;
    }

    public void setThirdTrackLength(int thirdTrackLength) {
        this.thirdTrackLength = thirdTrackLength;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}

package com.newland.mtype.module.common.swiper;

/** Stand-in for the card reader SDK's swiped track data (outside code, not served). */
public class ReadSwiperResult {
    private final SwipRespCode code;
    private final String track2;
    private final String track3;
    private final byte[] random;

    /** The second track is "PAN=YYMM" followed by the service code and the issuer's data. */
    public ReadSwiperResult(SwipRespCode code, String track2, String track3, byte[] random) {
        this.code = code;
        this.track2 = track2;
        this.track3 = track3;
        this.random = random;
    }

    public SwipRespCode getResultCode() {
        return code;
    }

    public byte[] getSecondThirdTrackData() {
        return (track2 + track3).getBytes();
    }

    /** The played cards carry no first track. */
    public byte[] getFirstTrackData() {
        return null;
    }

    public int getFistTrackLen() {
        return 0;
    }

    public int getSecondTrackLen() {
        return track2.length();
    }

    public int getThirdTrackLen() {
        return track3.length();
    }

    public byte[] getRandom() {
        return random;
    }

    public String getPan() {
        return track2.substring(0, track2.indexOf('='));
    }

    public String getValidateDate() {
        return getExpiryDate();
    }

    public String getExpiryDate() {
        int at = track2.indexOf('=') + 1;
        return track2.substring(at, at + 4);
    }

    public String getServiceCode() {
        int at = track2.indexOf('=') + 5;
        return track2.substring(at, at + 3);
    }
}

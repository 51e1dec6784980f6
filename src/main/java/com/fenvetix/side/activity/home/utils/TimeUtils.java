/*
 * Time helpers that split the time left until a target instant into day, hour and minute parts,
 * and format an instant as text.
 */
package com.fenvetix.side.activity.home.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimeUtils {


    /**
     * 将指定时间减去当前时间后，以天，时，分方式返回
     * @param millionSecond 指定时间
     * @return 天、时、分组成的列表
     */
    public static ArrayList<Integer> splitRemainingTime(long millionSecond){
        ArrayList<Integer> result = new ArrayList<Integer> ();
        long diff = millionSecond - new Date().getTime();   //剩余的时间

        StringBuilder remainingTimeString = new StringBuilder();    //时间显示文字
        // Each division truncates toward zero, so 90,061,000 ms left gives [1, 1, 1], the leftover
        // second is dropped, and a past target gives zero or negative parts.
        result.add((int) (diff /(1000 *60 *60 *24)));
        diff = diff - (diff / (1000 *60 *60 *24)) *(1000 *60 *60 *24);
        remainingTimeString.append(diff/(1000 *60 *60)).append(":");
        result.add((int) (diff/(1000 *60 *60)));
        diff = diff - (diff/(1000 *60 *60 ))*(1000 *60 *60);
        result.add((int)(diff/(1000 *60)));
        return result;
    }


    /**
     * 返回指定格式时间
     * @param millisecond 指定时间毫秒
     * @return String
     */
    public static String formatDateTime(long millisecond){
        // Formatting uses the default time zone and a 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String  d = simpleDateFormat.format(millisecond);
        return d;
    }
}

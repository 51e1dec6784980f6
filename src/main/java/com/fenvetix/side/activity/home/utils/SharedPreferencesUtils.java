/*
 * Keeps a history for each search type as one comma-terminated string under key "history", in a
 * SharedPreferences file named by searchType. saveHistory puts the newest entry at the end, moving
 * an existing entry there instead of duplicating it. getHistory splits and reverses the string so
 * the newest entry comes first. Every write uses commit, which saves synchronously.
 */
package com.fenvetix.side.activity.home.utils;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.fenvetix.side.activity.SideApplication;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {
    
    public void saveHistory(String msg,String searchType){
        SharedPreferences sp = SideApplication.getInstance().
                getApplicationContext().getSharedPreferences(searchType, 0);
        String longhistory = sp.getString("history", "");
        // A msg containing a comma is later read back as several entries.
        String[] tmpHistory = longhistory.split(",");
        String[] tempHistory;
        //只存最新9条数据覆盖
        if(tmpHistory.length>9){
            tempHistory = new String[9];
            System.arraycopy(tmpHistory, tmpHistory.length-9, tempHistory, 0, 9);
            int i = 0;
            longhistory = "";
            while (i<tempHistory.length){
                longhistory += tempHistory[i]+",";
                i++;
            }
        }
        StringBuilder builder = new StringBuilder(longhistory);
            /*如果搜索项已经存在，则不要覆盖存入，
            那样会打乱历史存入记录顺序，
            应该把这一项挪到首位。实现LRU*/
        // 前面补一个逗号，只匹配完整的一项
        String paddedHistory = "," + longhistory;
        if(paddedHistory.contains("," + msg + ",")){
            int index = paddedHistory.indexOf("," + msg + ",");
            builder.delete(index, msg.length()+index+1);
            builder.append(msg + ",");
        }else {
            //不超过9条数据，且不包含这一项,存入
            builder.append(msg + ",");
        }
        //存入sp
        Editor editor = sp.edit();
        editor.putString("history", builder.toString());
        editor.commit();
    }
    
    public List<String> getHistory(String searchType) {
        List<String> reMsg = null;
        try{
            reMsg =  new ArrayList<String>();
            SharedPreferences sp = SideApplication.getInstance().
                    getApplicationContext().getSharedPreferences(searchType, 0);
            String longhistory = sp.getString("history", "");
            String[] tmpHistory;
            //避免第一次为 ""不存在的情况
            if(TextUtils.isEmpty(longhistory.trim())){
                return reMsg;
            }else {
                tmpHistory = longhistory.split(",");
                // The reversed loop puts the most recently saved entry first.
                for (int i = tmpHistory.length - 1; i >= 0; i--) {
                    reMsg.add(tmpHistory[i]);
                }
                return reMsg;
            }
        }catch (Exception e){
            e.printStackTrace();
            return reMsg;
        }
    }

    public void clearHistory(String searchType){
        SharedPreferences sp = SideApplication.getInstance().
                getApplicationContext().getSharedPreferences(searchType, 0);
        Editor editor = sp.edit();
        editor.putString("history", "");
        editor.commit();
    }
}

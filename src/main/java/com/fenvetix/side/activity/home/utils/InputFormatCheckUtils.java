/*
 * Validates input against fixed character-class patterns. When the whole string does not match, it
 * shows toastString through ToastUtil and returns false.
 */
package com.fenvetix.side.activity.home.utils;

import android.content.Context;

import com.fenvetix.library.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFormatCheckUtils {

    
    public static boolean checkAlnumUnderscoreChinese(Context context, String checkString,String toastString){
        String pattern = "^[a-zA-Z0-9_\u4e00-\u9fa5]+$";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(checkString);
        boolean b = matcher.matches();

        if(!b){
            ToastUtil.show(context,toastString);
            return false;
        }

        return true;
    }
    
    public static boolean checkAlphanumeric(Context context, String checkString,String toastString){
        // Letters and digits only, so "user_1" fails here though it passes the check above.
        String pattern = "^[a-zA-Z0-9]+$";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(checkString);
        boolean b = matcher.matches();

        if(!b){
            ToastUtil.show(context, toastString);
            return false;
        }

        return true;
    }
    
}

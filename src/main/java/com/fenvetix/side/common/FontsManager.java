/*
 * Loads one process-wide Typeface from assets and applies it to activity and view trees, but only
 * while SideApplication.useFonts is true. initTypeface must run first, because applyToActivity and
 * applyToView throw IllegalStateException while the font is unset. applyToGroup and
 * applyTypefaceToView call each other to walk nested ViewGroups, setting the font on every
 * TextView-based leaf; other views are skipped.
 */
package com.fenvetix.side.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvetix.side.activity.SideApplication;

/**
 * 字体工具类
 */
public class FontsManager {

    /**
     * Static, so one initTypeface call serves all later activities; stays null until a load
     * succeeds.
     */
    private static Typeface typeface                        = null;

    /**
     * 初始化Typeface
     *
     * @param fontsPath  assets下的字体文件路径
     */
    public static void initTypeface(Context context, String fontsPath){
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontsPath);
        }catch (Exception e){
            //文件名错误
            Log.e("FontsManagerException","初始化失败，请检查fontsPath是否错误");
            // Any load failure, such as a wrong asset path, becomes an IllegalStateException and
            // the previous typeface is kept.
            throw new IllegalStateException("初始化失败，请检查fontsPath是否错误");
        }
    }

    /**
     * 初始化Activity字体
     */
    public static void applyToActivity(Activity activity) {
        if(SideApplication.useFonts){
            if(typeface == null){
                Log.e("FontsManagerException","FontsManager使用该函数前必须先进行初始化");
                throw new IllegalStateException("FontsManager使用该函数前必须先进行初始化");
            }
            // The content frame holds only what setContentView placed, so window decor outside it
            // keeps its own font.
            ViewGroup cv = (ViewGroup)activity.findViewById(android.R.id.content);
            applyToGroup(cv,typeface);
        }
    }

    /**
     * 初始化View字体
     */
    public static void applyToView(View view){
        if(SideApplication.useFonts){
            if(typeface == null){
                Log.e("FontsManagerException","FontsManager使用该函数前必须先进行初始化");
                throw new IllegalStateException("FontsManager使用该函数前必须先进行初始化");
            }
            applyTypefaceToView(view,typeface);
        }
    }

    public static void applyToGroup(ViewGroup vg,Typeface typeface){
        if(SideApplication.useFonts){
            // An exception from any child ends the loop and is swallowed, so the remaining
            // siblings keep their font and no error reaches the caller.
            try {
                View v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    v = vg.getChildAt(i);
                    if (v instanceof ViewGroup) {
                        applyToGroup((ViewGroup)v, typeface);
                    } else if (v instanceof View) {
                        applyTypefaceToView(v,typeface);
                    }
                }
            } catch (Exception e) {}
        }
    }

    public static void applyTypefaceToView(View v,Typeface typeface){
        if(SideApplication.useFonts){
            try {
                if (v instanceof ViewGroup) {
                    applyToGroup((ViewGroup) v, typeface);
                } else if (v instanceof TextView) {
                    ((TextView) v).setTypeface(typeface);
                } else if (v instanceof Button) {
                    ((Button) v).setTypeface(typeface);
                } else if (v instanceof Switch) {
                    ((Switch) v).setTypeface(typeface);
                } else if (v instanceof EditText) {
                    ((EditText) v).setTypeface(typeface);
                }
            } catch (Exception e) {}
        }
    }
}

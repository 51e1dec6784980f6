/*
 * Shows a popup panel over this screen, with its placement and animation picked from text typed
 * into an edit field. onCreate reads a "data" extra into a toast, wires the button and stores the
 * display size, and each click then calls showPopup, which builds a new PopupWindow. Gravity and
 * animation style come from getGravity and getAnimationStyle. Popup height and vertical offset
 * come from getStatusBarHeight. A background image view is made visible when the popup opens and
 * hidden again when it is dismissed or closed.
 */
package com.fenvetix.platform.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.side.R;

import java.lang.reflect.Field;

public class TransparentBgActivity extends BaseActionBarActivity {
    int screenWidth;
    int screenHeight;
    ImageView transparentBgView;
    EditText editText;
    private Button popButton;
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the "data" extra is absent the value is null, and the string concatenation for the
        // toast then shows the text "null".
        String dataFromB = getIntent().getStringExtra("data");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transparent_bg);

        editText = (EditText) findViewById(R.id.edit);
        popButton = (Button) findViewById(R.id.popBtn);
        popButton.setOnClickListener(clickListener);

        ToastUtil.show(this, "B端传入C端的数据"+dataFromB);

        transparentBgView = (ImageView) findViewById(R.id.transparentbg);

       // The raw display size in pixels is kept in fields so the click listener can size the popup
       // without querying the display again.
       WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The popup is 300 pixels narrower than the screen, e.g. 1080 wide gives 780, and the
            // edit field text is the position key for gravity and animation.
            showPopup(screenWidth - 300,screenHeight,editText.getText().toString());
        }
    };

    final void showPopup( int screenWidth,  int screenHeight,  String position){
        // The background view is shown while the popup is open and hidden again when it is
        // dismissed.
        if(null != transparentBgView)
            transparentBgView.setVisibility(View.VISIBLE);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.pop, null,false);
        // Height subtracts the status bar, e.g. 1920 minus 63 gives 1857, and the last argument
        // makes the popup focusable.
        popupWindow = new PopupWindow(view, screenWidth, screenHeight - getStatusBarHeight(this),true);
        popupWindow.setAnimationStyle(getAnimationStyle(position));
        popupWindow.setOutsideTouchable(true);
        // The listener runs on every dismissal path, so the background is hidden even when the
        // close button is not used.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(null != transparentBgView)
                    transparentBgView.setVisibility(View.GONE);
            }
        });
        Button closeBtn =(Button)view.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the field is cleared, because the reference is
                // still needed for the call; each click creates a fresh window anyway.
                popupWindow.dismiss();
                popupWindow = null;
                if(null != transparentBgView)
                    transparentBgView.setVisibility(View.GONE);
            }
        });

        // The y offset equals the status bar height, so with top gravity the popup starts just
        // below the bar, and x stays 0.
        popupWindow.showAtLocation(popButton, getGravity(position), 0, getStatusBarHeight(this));
    }

    /**
     * Matching ignores case and falls through the groups in order, so any unmatched text,
     * including an empty field, keeps the left-or-right style that the right group also uses.
     */
    private int getAnimationStyle(String position){
        int animationStyle =R.style.AnimationFadeleftorright;
        if(position.equalsIgnoreCase("top")){
            animationStyle = R.style.AnimationFadetoportop;
            return animationStyle;

        }else if(position.equalsIgnoreCase("bottom")){
            animationStyle = R.style.AnimationFadetoporbottom;
            return animationStyle;

        }else if(position.equalsIgnoreCase("left") ||
                position.equalsIgnoreCase("lefttop") ||
                position.equalsIgnoreCase("leftbottom")){
            animationStyle = R.style.AnimationFadetoporleft;
            return animationStyle;

        }else if(position.equalsIgnoreCase("right") ||
                position.equalsIgnoreCase("righttop") ||
                position.equalsIgnoreCase("rightbottom")){
            animationStyle = R.style.AnimationFadeleftorright;
            return animationStyle;
        }

        return animationStyle;
    }

    private int getGravity(String position){
        // Unmatched text such as "center" keeps right and top, while single-word values like
        // "left" set only one axis.
        int gravity = Gravity.RIGHT | Gravity.TOP;
        if(position.equalsIgnoreCase("left")){
            gravity = Gravity.LEFT;

        }else if(position.equalsIgnoreCase("right")){
            gravity = Gravity.RIGHT;

        }else if(position.equalsIgnoreCase("top")){
            gravity = Gravity.TOP;

        }else if(position.equalsIgnoreCase("bottom")){
            gravity = Gravity.BOTTOM;

        } else if(position.equalsIgnoreCase("righttop")){
            gravity = Gravity.RIGHT | Gravity.TOP;

        }else if(position.equalsIgnoreCase("rightbottom")){
            gravity = Gravity.RIGHT | Gravity.BOTTOM;

        } else if(position.equalsIgnoreCase("lefttop")){
            gravity = Gravity.LEFT | Gravity.TOP;

        }else if(position.equalsIgnoreCase("leftbottom")){
            gravity = Gravity.LEFT | Gravity.BOTTOM;
        }
        return gravity;
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(android.app.Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame starts below the status bar, so its top is the bar height, but it can
        // be 0, for example before the window is laid out.
        int sbar = rect.top;
        if (sbar == 0) {
            try {
                // The fallback reads an internal dimension field by reflection to get a resource
                // id and converts it to pixels; any listed exception is printed and 0 is returned.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                sbar = activity.getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return sbar;
    }

}

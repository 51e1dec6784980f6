/*
 * Builds two full-screen, non-cancelable guide dialogs from their own layouts and attaches a
 * caller's click listener to each one's container and image. The dialog field keeps only the most
 * recently created dialog, so each set...ClickListener must follow its matching create call.
 * Called before any create, it throws NullPointerException; called after the other create, it
 * looks up its ids in the wrong dialog.
 */
package com.fenvetix.side.activity.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvetix.side.R;

public class GuideDialog {

    private Context context;
    private Dialog dialog;

    public GuideDialog(Context context){
        this.context = context;
    }
    
    public Dialog createFirstGuide(){
        dialog = new Dialog(context, R.style.dialog_Theme);
        dialog.setContentView(R.layout.layout_guide_home_one);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return dialog;
    }
    
    public void setFirstGuideClickListener(View.OnClickListener onClickListener){
        if(onClickListener != null){
            // The listener goes on both the container and the image, so a tap on either fires it;
            // a null listener or a view missing from the current dialog is simply skipped.
            LinearLayout lin = (LinearLayout)dialog.findViewById(R.id.guide_lin_one);
            ImageView image = (ImageView)dialog.findViewById(R.id.guide_image_one);
            if(lin != null)
                lin.setOnClickListener(onClickListener);
            if(image != null)
                image.setOnClickListener(onClickListener);
        }
    }
    
    public Dialog createSecondGuide(){
        dialog = new Dialog(context, R.style.dialog_Theme);
        dialog.setContentView(R.layout.layout_guide_home_two);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        return dialog;
    }
    
    public void setSecondGuideClickListener(View.OnClickListener onClickListener){
        if(onClickListener != null){
            LinearLayout lin = (LinearLayout)dialog.findViewById(R.id.guide_lin_two);
            ImageView image = (ImageView)dialog.findViewById(R.id.guide_image_two);
            if(lin != null)
                lin.setOnClickListener(onClickListener);
            if(image != null)
                image.setOnClickListener(onClickListener);
        }
    }
}

/*
 * Handles clicks on both buttons of CicleAddAndSubView2, choosing the branch by view id. Add works
 * as in CicleAddAndSubView. Subtract always shows the subtract button and label and, with
 * autoChange on, lowers the label by one with no lower bound. The listener receives the widget
 * itself, with what 1 for add or 0 for subtract, and the label's number.
 */
package com.fenvetix.side.activity.home.widget;

import android.text.TextUtils;
import android.view.View;
import com.fenvetix.side.R;

/*
 * Updates the number and the button views when the add or subtract button is clicked.
 */
class CicleAddAndSubView2$OnButtonClickListener implements View.OnClickListener {
    final CicleAddAndSubView2 addSubView;

    CicleAddAndSubView2$OnButtonClickListener(CicleAddAndSubView2 addSubView)
    {
        this.addSubView = addSubView;
    }

    @Override
    public void onClick(View v) {
        // An empty label resets the count to 0 without notifying the listener.
        if (TextUtils.isEmpty(addSubView.numLabel.getText().toString())) {
            addSubView.num = 0;
            addSubView.numLabel.setText("0");
        } else if (v.getId() == R.id.cicle_add_btn) {
            addSubView.num++;
            if (addSubView.num < 0) {
                addSubView.num--;
                addSubView.subButton.setVisibility(View.INVISIBLE);
                addSubView.numLabel.setVisibility(View.INVISIBLE);
                addSubView.setAddBtnBackgroudResource(R.drawable.cicle_add_enable);

            } else {
                addSubView.setAddBtnBackgroudResource(R.drawable.cicle_btn_disable);
                addSubView.subButton.setVisibility(View.VISIBLE);
                addSubView.numLabel.setVisibility(View.VISIBLE);
                if (addSubView.autoChange) {
                    // setNum also resets the add image to cicle_add_enable and writes the label.
                    addSubView.setNum(addSubView.num);
                } else {
                    addSubView.setNum(addSubView.num - 1);
                }
                if (addSubView.numChangeListener != null)
                    addSubView.numChangeListener.onNumChanged(addSubView, 1, addSubView.getNum());
            }
        } else if (v.getId() == R.id.cicle_sub_btn) {
            addSubView.setAddBtnBackgroudResource(R.drawable.cicle_add_enable);
            addSubView.subButton.setVisibility(View.VISIBLE);
            addSubView.numLabel.setVisibility(View.VISIBLE);

            // Example: with autoChange on and num 0 the label shows -1 and both views stay
            // visible; with autoChange off num is restored and the label is unchanged.
            addSubView.num--;
            if (addSubView.autoChange) {
                addSubView.numLabel.setText(String.valueOf(addSubView.num));
            } else {
                addSubView.num++;
            }
            if (addSubView.numChangeListener != null)
                addSubView.numChangeListener.onNumChanged(addSubView, 0, addSubView.getNum());
        }
    }
}

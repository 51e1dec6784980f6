/*
 * Click handler shared by the add and subtract buttons of CicleAddAndSubView, which it tells apart
 * by view id. It updates the widget's num, label and button visibility, then reports the label's
 * number to numChangeListener, with what 1 for add and 0 for subtract. With autoChange off, num
 * and the label keep their value and the listener gets the unchanged count, except when
 * subtracting below 1.
 */
package com.fenvetix.side.activity.home.widget;

import android.text.TextUtils;
import android.view.View;
import com.fenvetix.side.R;

/*
 * Updates the number and the button views when the add or subtract button is clicked.
 */
class CicleAddAndSubView$OnButtonClickListener implements View.OnClickListener {
    final CicleAddAndSubView addSubView;

    CicleAddAndSubView$OnButtonClickListener(CicleAddAndSubView addSubView)
    {
        this.addSubView = addSubView;
    }

    @Override
    public void onClick(View v) {
        // An empty label resets the count to 0 and ends the click without notifying the listener.
        if (TextUtils.isEmpty(addSubView.numLabel.getText().toString())) {
            addSubView.num = 0;
            addSubView.numLabel.setText("0");
        } else if (v.getId() == R.id.cicle_add_btn) {
            addSubView.num++;
            // Only true when num started below -1; the increment is undone and the controls are
            // hidden.
            if (addSubView.num < 0) {
                addSubView.num--;
                addSubView.subButton.setVisibility(View.INVISIBLE);
                addSubView.numLabel.setVisibility(View.INVISIBLE);
                addSubView.setAddBtnBackgroudResource(R.drawable.cicle_add_enable);

            } else {
                // setNum below resets the add image to cicle_add_enable, so this image is replaced
                // straight away.
                addSubView.setAddBtnBackgroudResource(R.drawable.cicle_btn_disable);
                addSubView.subButton.setVisibility(View.VISIBLE);
                addSubView.numLabel.setVisibility(View.VISIBLE);
                if (addSubView.autoChange) {
                    addSubView.setNum(addSubView.num);
                } else {
                    // Example with autoChange off and label 3: num becomes 4, setNum(3) puts it
                    // back, and the listener receives 3.
                    addSubView.setNum(addSubView.num - 1);
                }
                if (addSubView.numChangeListener != null)
                    addSubView.numChangeListener.onNumChanged(v, 1, addSubView.getNum());
            }
        } else if (v.getId() == R.id.cicle_sub_btn) {

            addSubView.num--;
            // Going below 1 hides the subtract button and label and sets the label text to the
            // new count, so after subtracting from 1 the listener receives 0.
            if (addSubView.num < 1) {
                addSubView.numLabel.setText(String.valueOf(addSubView.num));
                addSubView.subButton.setVisibility(View.INVISIBLE);
                addSubView.numLabel.setVisibility(View.INVISIBLE);
                addSubView.setAddBtnBackgroudResource(R.drawable.cicle_add_enable);
                if (addSubView.numChangeListener != null)
                    addSubView.numChangeListener.onNumChanged(v, 0, addSubView.getNum());
            } else {

                addSubView.setAddBtnBackgroudResource(R.drawable.cicle_add_enable);
                addSubView.subButton.setVisibility(View.VISIBLE);
                addSubView.numLabel.setVisibility(View.VISIBLE);

                // Example with autoChange on and num 3: the label becomes 2 and the listener
                // receives 2.
                if (addSubView.autoChange) {
                    addSubView.numLabel.setText(String.valueOf(addSubView.num));
                } else {
                    addSubView.num++;
                }
                if (addSubView.numChangeListener != null)
                    addSubView.numChangeListener.onNumChanged(v, 0, addSubView.getNum());
            }
        }
    }
}

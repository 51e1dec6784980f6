/*
 * Callback pair the dialog helpers call as onCancel or onConfirm.
 */
package com.fenvetix.side.activity.home.utils;

public interface DialogUtil$DialogClickListener {
   void onCancel();

   void onConfirm();
}

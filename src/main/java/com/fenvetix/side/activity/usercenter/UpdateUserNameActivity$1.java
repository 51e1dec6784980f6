package com.fenvetix.side.activity.usercenter;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UpdateUserNameActivity$1 implements TextWatcher {

    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

    /**
     * Caps the text at 20 characters and keeps the cursor inside the shortened text.
     */
    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      Editable editable = activity.inputTxt.getText();
      int len = editable.length();

      Pattern p = Pattern.compile("^[\u4E00-\u9FA5]+$");

      Matcher m = p.matcher(editable.toString());

      // Example: pasting to 25 characters with the cursor at 25 cuts the text to 20 and clamps the
      // cursor to 20. setText re-enters this method, which then sees length 20 and stops.
      if (len > 20) {
        int selEndIndex = Selection.getSelectionEnd(editable);
        String str = editable.toString();
        String newStr = str.substring(0, 20);
        if (!newStr.equals(activity.inputTxt.getText().toString())) {
          activity.inputTxt.setText(newStr);
        }
        editable = activity.inputTxt.getText();

        //新字符串的长度
        int newLen = editable.length();
        //旧光标位置超过字符串长度
        if (selEndIndex > newLen) {
          selEndIndex = editable.length();
        }
        //设置新光标所在的位置
        Selection.setSelection(editable, selEndIndex);

      }
    }

    @Override public void afterTextChanged(Editable editable) {

      }

    final UpdateUserNameActivity activity;

  UpdateUserNameActivity$1(UpdateUserNameActivity activity) {
        this.activity = activity;
    }
}
